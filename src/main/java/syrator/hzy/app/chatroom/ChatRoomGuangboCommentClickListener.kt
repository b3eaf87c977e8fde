/*
 * Click handler for the broadcast comment list that clears its temporary comments, hides its count
 * tip and jumps to its last item. After that jump, it marks the list as kept at the bottom and
 * starts delayed SVGA loading. It shares recycler_temp_view with the main comment list, and the
 * timer restarts only if the list reports it is at the bottom.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R

class ChatRoomGuangboCommentClickListener(val root: View, val fragment: ChatRoomFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        fragment.commentUtilGuangbo?.mListCommentTemp?.clear()
        root.findViewById<LinearLayout>(R.id.xinxiao_num_tip_layout_guangbo).visibility = View.GONE
        //推荐往底部滑
        if (fragment.commentUtilGuangbo!!.mListComment.isNotEmpty()) {
            // With N comments, this jumps to index N-1; when the list is empty, nothing below
            // runs.
            root.findViewById<RecyclerView>(R.id.recycler_view_comment_guangbo).scrollToPosition(
                fragment.commentUtilGuangbo!!.mListComment.size - 1
            )
            // Posting runs the bottom check after the scroll request instead of in the same pass.
            root.findViewById<RecyclerView>(R.id.recycler_view_comment_guangbo).post {
                fragment.commentUtilGuangbo?.keepBot = true
                fragment.commentUtilGuangbo?.delayLoadSvga(
                    root.findViewById(R.id.recycler_view_comment_guangbo),
                    root.findViewById<View>(R.id.recycler_temp_view)
                )
                if (fragment.commentUtilGuangbo != null) {
                    if (fragment.commentUtilGuangbo!!.isSlideBot(root.findViewById(R.id.recycler_view_comment_guangbo))) {
                        fragment.commentUtilGuangbo?.cancelTimer()
                        fragment.commentUtilGuangbo?.startTimer()
                    }
                }
            }
        }
    }
}
