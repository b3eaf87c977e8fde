// Stand-in for com.github.florent37:viewanimator (ViewAnimator by florent37), which no registry
// serves. A small implementation on android.animation: every property of every view becomes an
// ObjectAnimator, and one AnimatorSet plays them together.
package com.github.florent37.viewanimator;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.Interpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * One animation run over one or more views, built with {@link #animate(View...)} and started with
 * {@link AnimationBuilder#start()}. Keep the returned instance to {@link #cancel()} it.
 */
public class ViewAnimator {

    /** The library's default when no duration is set. */
    private static final long DEFAULT_DURATION = 3000;

    private final List<AnimationBuilder> animationList = new ArrayList<>();
    private long duration = DEFAULT_DURATION;
    private long startDelay = 0;
    private Interpolator interpolator = null;
    private int repeatCount = 0;
    private AnimationListener.Stop stopListener;
    private AnimatorSet animatorSet;

    public static AnimationBuilder animate(View... views) {
        ViewAnimator viewAnimator = new ViewAnimator();
        return viewAnimator.addAnimationBuilder(views);
    }

    AnimationBuilder addAnimationBuilder(View... views) {
        AnimationBuilder animationBuilder = new AnimationBuilder(this, views);
        animationList.add(animationBuilder);
        return animationBuilder;
    }

    void duration(long duration) {
        this.duration = duration;
    }

    void startDelay(long startDelay) {
        this.startDelay = startDelay;
    }

    void interpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    void repeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    void onStop(AnimationListener.Stop stopListener) {
        this.stopListener = stopListener;
    }

    private AnimatorSet createAnimatorSet() {
        List<Animator> animators = new ArrayList<>();
        for (AnimationBuilder animationBuilder : animationList) {
            animators.addAll(animationBuilder.createAnimators());
        }
        // Repeats are set on each animator: an AnimatorSet itself has no repeat count.
        for (Animator animator : animators) {
            if (animator instanceof ValueAnimator) {
                ValueAnimator valueAnimator = (ValueAnimator) animator;
                valueAnimator.setRepeatCount(repeatCount);
                valueAnimator.setRepeatMode(ValueAnimator.RESTART);
            }
        }
        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setDuration(duration);
        set.setStartDelay(startDelay);
        if (interpolator != null) {
            set.setInterpolator(interpolator);
        }
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (stopListener != null) {
                    stopListener.onStop();
                }
            }
        });
        return set;
    }

    public ViewAnimator start() {
        animatorSet = createAnimatorSet();
        animatorSet.start();
        return this;
    }

    /**
     * Stops the run where it is. As with the AnimatorSet beneath, a run that had started ends
     * with this, so its stop listener is called.
     */
    public void cancel() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }
}
