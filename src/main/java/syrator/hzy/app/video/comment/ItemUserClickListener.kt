/*
 * When a reply author's avatar is tapped, opens UserInfoActivity with the fragment's mContext,
 * info.userId and 0. Taps flagged by AppUtil.isFastClick are ignored.
 */
package syrator.hzy.app.video.comment

import android.view.View
import syrator.hzy.app.mine.UserInfoActivity
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

class ItemUserClickListener(private val adapter: MainItemRecyclerAdapter, private val info: DataInfoBean) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        UserInfoActivity.newInstance(adapter.fragment.mContext, info.userId, 0)
    }
}
