/*
 * Handles taps on a top-level comment row's load control in MainCommentAdapter. A tap either
 * resets the row's loaded replies or starts a reply request. The paging state lives on the
 * DataInfoBean itself (isLoading, commentLoadingType, pageNum, isHasMore, commentList), and that
 * same object is passed to the fragment's requestReplyList.
 */
package syrator.hzy.app.video.comment

import android.view.View
import android.widget.LinearLayout
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

class MainLoadClickListener(
    private val itemView: View,
    private val adapter: MainCommentAdapter,
    private val info: DataInfoBean,
    private val position: Int
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        // While a request is pending, further taps are ignored. isLoading is set to true only
        // further down in this method.
        if (info.isLoading) {
            return
        }
        // For type 2, paging is reset to page 1 with isHasMore 1 and type 0, the replies are
        // cleared, and the row is rebound. No request is made.
        if (info.commentLoadingType == 2) {
            info.pageNum = 1
            info.isHasMore = 1
            info.commentLoadingType = 0
            info.commentList.clear()
            adapter.notifyItemChanged(position)
            return
        }
        // The flag is set before the views are toggled, so the text becomes INVISIBLE (keeping its
        // space) and the loading layout becomes VISIBLE.
        info.isLoading = true
        itemView.findViewById<TextViewApp>(R.id.chakan_huifu_text_comment).visibility =
            if (info.isLoading) View.INVISIBLE else View.VISIBLE
        itemView.findViewById<LinearLayout>(R.id.loading_text_comment_layout).visibility =
            if (info.isLoading) View.VISIBLE else View.INVISIBLE
        // A page number of 0 or less becomes 1. Positive values such as 3 are kept.
        if (info.pageNum <= 0) {
            info.pageNum = 1;
        }
        adapter.fragment.requestReplyList(info.commentId, info)
    }
}
