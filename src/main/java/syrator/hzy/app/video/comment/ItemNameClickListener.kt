/*
 * When a reply author's name is tapped, opens UserInfoActivity with the adapter fragment's
 * mContext, info.userId and 0. Taps that AppUtil.isFastClick flags as too fast are ignored.
 */
package syrator.hzy.app.video.comment

import android.view.View
import syrator.hzy.app.mine.UserInfoActivity
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

class ItemNameClickListener(private val adapter: MainItemRecyclerAdapter, private val info: DataInfoBean) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        UserInfoActivity.newInstance(adapter.fragment.mContext, info.userId, 0)
    }
}
