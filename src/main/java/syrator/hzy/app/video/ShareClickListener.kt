/*
 * Opens VideoShareDialogFragment for info on a tap that AppUtil.isFastClick() doesn't reject, and
 * registers a ShareDismissListener holding this listener so the chosen action can reach the
 * adapter, fragment and anchorView.
 */
package syrator.hzy.app.video

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

class ShareClickListener(
    val anchorView: View,
    val adapter: MainRecyclerAdapter,
    val info: DataInfoBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) return
        val dialogFragment = VideoShareDialogFragment.newInstance(0, info)
        dialogFragment.setMOnDismissListener(ShareDismissListener(this))
        dialogFragment.show(
            adapter.fragment.mContext.supportFragmentManager,
            VideoShareDialogFragment::class.java.name
        )

    }
    
}
