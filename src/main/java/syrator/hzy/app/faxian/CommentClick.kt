package syrator.hzy.app.faxian

import android.view.View

import syrator.hzy.app.video.comment.DongtaiCommentListDialogFragment

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

/**
 * A tap on a feed item's comment button opens the post's comment list, as on the post screen.
 */
class CommentClick(
    private val adapter: MainRecyclerAdapter, private val position: Int, private val info: DataInfoBean
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        DongtaiCommentListDialogFragment.newInstance(info.postId, info.userId, info.commentNum, adapter.eventType, 0)
            .show(adapter.fragment.mContext.supportFragmentManager, DongtaiCommentListDialogFragment::class.java.name)
    }
}
