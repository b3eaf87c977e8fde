package hzy.app.vodlibrary.musicanim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;

/**
 * The turning record at the corner of a playing video that has music: start() turns it while the
 * video plays, cancel() stops it.
 */
public class MusicalNoteLayout extends FrameLayout {

    private static final long TURN_MS = 4000;
    private boolean isRunning;

    public MusicalNoteLayout(Context context) {
        super(context);
    }

    public MusicalNoteLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start() {
        if (isRunning) {
            return;
        }
        isRunning = true;
        RotateAnimation turn = new RotateAnimation(0f, 360f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        turn.setDuration(TURN_MS);
        turn.setRepeatCount(Animation.INFINITE);
        turn.setInterpolator(new LinearInterpolator());
        startAnimation(turn);
    }

    public void cancel() {
        isRunning = false;
        clearAnimation();
    }
}
