package syrator.hzy.app.faxian

import android.view.View

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

/**
 * The corner button of one's own post: asks before deleting it.
 */
class DeleteTipClick(
    private val adapter: MainRecyclerAdapter, private val position: Int, private val info: DataInfoBean
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        adapter.fragment.deleteTipDialog(info, position)
    }
}
