/*
 * Waits for one global layout pass on pinglun_text_dialog, then schedules
 * fragment.initPinglunDialog() 100 ms later on that view.
 */
package syrator.hzy.app.video.comment

import android.view.View
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import syrator.hzy.app.R

/**
 * 布局完成后延迟弹出评论输入框
 */
class InitViewGlobalLayoutListener(
    private val view: View,
    private val fragment: DongtaiCommentListFragment
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // Unregistering first means later layout passes cannot schedule the call again.
        view.findViewById<LinearLayout>(R.id.pinglun_text_dialog).viewTreeObserver.removeOnGlobalLayoutListener(
            this
        )
        view.findViewById<LinearLayout>(R.id.pinglun_text_dialog).postDelayed(object : Runnable {
            override fun run() {
                fragment.initPinglunDialog()
            }
        }, 100L)
    }
}
