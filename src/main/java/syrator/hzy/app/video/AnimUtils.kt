package syrator.hzy.app.video

import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import android.view.animation.ScaleAnimation
import android.view.animation.TranslateAnimation

/**
 * The pieces of the flying-heart animation (double-tap like, live likes): each one starts after
 * delay ms, lasts duration ms and keeps its end state, so they can be put in one AnimationSet.
 */
object AnimUtils {

    /** Turns the view to degrees around its centre (duration 0 = tilted from the start). */
    fun rotateAnim(duration: Long, delay: Long, degrees: Float): Animation =
            RotateAnimation(degrees, degrees, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                setup(duration, delay)
            }

    /** Scales from `from` to `to` around the view's centre. */
    fun scaleAnim(duration: Long, from: Float, to: Float, delay: Long): Animation =
            ScaleAnimation(from, to, from, to, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
                setup(duration, delay)
            }

    fun alphaAnim(from: Float, to: Float, duration: Long, delay: Long): Animation =
            AlphaAnimation(from, to).apply {
                setup(duration, delay)
            }

    /** Moves by the given pixel deltas. */
    fun translationAnim(duration: Long, fromX: Float, toX: Float, fromY: Float, toY: Float, delay: Long): Animation =
            TranslateAnimation(fromX, toX, fromY, toY).apply {
                setup(duration, delay)
            }

    private fun Animation.setup(duration: Long, delay: Long) {
        this.duration = duration
        startOffset = delay
        fillAfter = true
    }
}
