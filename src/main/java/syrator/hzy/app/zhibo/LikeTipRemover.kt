package syrator.hzy.app.zhibo

import android.widget.FrameLayout

class LikeTipRemover(private val rootView: FrameLayout, private val iv: LayoutLikeTip) : Runnable {
    override fun run() {
        // removeViewInLayout removes the tip without requesting a new layout pass.
        rootView.removeViewInLayout(iv)
    }
}
