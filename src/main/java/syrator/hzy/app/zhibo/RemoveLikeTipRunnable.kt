package syrator.hzy.app.zhibo

import android.widget.FrameLayout

/**
 * Removes the tip, requesting a new layout pass and redraw.
 */
internal class RemoveLikeTipRunnable(
    private val rootView: FrameLayout,
    private val tip: LayoutLikeTip,
) : Runnable {
    override fun run() {
        rootView.removeView(tip)
    }
}
