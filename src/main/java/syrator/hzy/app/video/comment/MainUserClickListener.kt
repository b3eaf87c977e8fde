/*
 * Opens the profile of a top-level comment's author, using info.userId, when a MainCommentAdapter
 * row is tapped. Taps flagged by AppUtil.isFastClick are ignored.
 */
package syrator.hzy.app.video.comment

import android.view.View
import syrator.hzy.app.mine.UserInfoActivity
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

class MainUserClickListener(
    private val adapter: MainCommentAdapter,
    private val info: DataInfoBean,
    private val position: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }

        UserInfoActivity.newInstance(adapter.fragment.mContext, info.userId, 0)

    }
}
