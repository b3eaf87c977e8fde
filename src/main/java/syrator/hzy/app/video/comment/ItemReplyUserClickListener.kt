/*
 * Opens the profile of the user being replied to, which comes from info.replyUserInfo.userId
 * rather than info.userId. The adapter attaches it only in grade 3 rows, on the reply target's
 * name label, after the fast-click check.
 */
package syrator.hzy.app.video.comment

import android.view.View
import syrator.hzy.app.mine.UserInfoActivity
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

class ItemReplyUserClickListener(
    private val adapter: MainItemRecyclerAdapter,
    private val info: DataInfoBean
) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        UserInfoActivity.newInstance(
            adapter.fragment.mContext, info.replyUserInfo.userId, 0
        )
    }
}
