// Stand-in for com.github.florent37:viewanimator (ViewAnimator by florent37), which no registry
// serves. Only the listener the app uses.
package com.github.florent37.viewanimator;

/**
 * Callbacks of a {@link ViewAnimator} run.
 */
public class AnimationListener {

    private AnimationListener() {
    }

    /**
     * Called when the run ends: when it finishes, and also when it is cancelled, since cancelling
     * the underlying AnimatorSet ends it too.
     */
    public interface Stop {
        void onStop();
    }
}
