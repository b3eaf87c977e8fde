package syrator.hzy.app.zhibo

import android.widget.FrameLayout

/**
 * Removes the tip without requesting a new layout pass, unlike removeView.
 */
internal class RemoveLikeTipRunnable(
    private val rootView: FrameLayout,
    private val tip: LayoutLikeTip,
) : Runnable {
    override fun run() {
        rootView.removeViewInLayout(tip)
    }
}
