/*
 * Sends a tap on a feed item's invite control, unless it is a fast repeat click, to the adapter
 * fragment's requestYaoqingConfigInfo with the post and its postId.
 */
package syrator.hzy.app.faxian

import android.view.View

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

class YaoqingClickListener(
    private val adapter: MainRecyclerAdapter, private val position: Int, private val info: DataInfoBean
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        adapter.fragment.requestYaoqingConfigInfo(info, info.postId)
    }
}
