/*
 * Click handler that clears the temporary comment list, hides the count tip and jumps the comment
 * RecyclerView to its last item. After that jump, it marks the list as kept at the bottom and
 * triggers delayed SVGA loading. If the list then reports it is at the bottom, it restarts the
 * timer.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R

class ChatRoomCommentClickListener(val root: View, val fragment: ChatRoomFragment) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // The temporary list is cleared before the tip is hidden; mListComment, which the scroll
        // uses, is left unchanged.
        fragment.commentUtil?.mListCommentTemp?.clear()
        root.findViewById<LinearLayout>(R.id.xinxiao_num_tip_layout).visibility = View.GONE
        //推荐往底部滑
        if (fragment.commentUtil!!.mListComment.isNotEmpty()) {
            // With N comments, this jumps to index N-1; an empty list skips both the jump and the
            // follow-up.
            root.findViewById<RecyclerView>(R.id.recycler_view_comment).scrollToPosition(
                fragment.commentUtil!!.mListComment.size - 1
            )
            // Posting defers the follow-up to a later pass, so isSlideBot checks the list after
            // the scroll request rather than before it.
            root.findViewById<RecyclerView>(R.id.recycler_view_comment).post {
                fragment.commentUtil?.keepBot = true
                fragment.commentUtil?.delayLoadSvga(
                    root.findViewById(R.id.recycler_view_comment),
                    root.findViewById<View>(R.id.recycler_temp_view)
                )
                if (fragment.commentUtil != null) {
                    if (fragment.commentUtil!!.isSlideBot(root.findViewById(R.id.recycler_view_comment))) {
                        fragment.commentUtil?.cancelTimer()
                        fragment.commentUtil?.startTimer()
                    }
                }
            }
        }
    }
}
