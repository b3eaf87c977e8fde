package syrator.hzy.app.faxian

import android.view.View

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

/**
 * A tap on a feed item's share button starts the invite/share of the post.
 */
class ShareClick(
    private val adapter: MainRecyclerAdapter, private val position: Int, private val info: DataInfoBean
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        adapter.fragment.requestYaoqingConfigInfo(info, info.postId)
    }
}
