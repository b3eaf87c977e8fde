package syrator.hzy.app.faxian

import android.view.View

import syrator.hzy.app.mine.UserInfoActivity

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

/**
 * A tap on a feed item's avatar opens the poster's profile.
 */
class HeaderIconClick(
    private val adapter: MainRecyclerAdapter, private val position: Int, private val info: DataInfoBean
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        UserInfoActivity.newInstance(adapter.fragment.mContext, info.userId)
    }
}
