package syrator.hzy.app.zhibo

import android.widget.FrameLayout

class LikeTipRemover(private val rootView: FrameLayout, private val iv: LayoutLikeTip) : Runnable {
    override fun run() {
        // removeView removes the tip and requests a new layout pass and redraw.
        rootView.removeView(iv)
    }
}
