/*
 * Opens a user-info dialog for a chat message's sender when the view is clicked. It returns early
 * when the sender id is missing or the click comes too fast. Role flags and room details are read
 * from the adapter's commentUtil fragment at click time, so the dialog shows current room state
 * rather than state from when the row was bound.
 */
package syrator.hzy.app.chatroom

import android.view.View

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.AppUtil

class ChatMessageUserInfoClickListener(private val adapter: MainCommentRecyclerAdapter, private val info: JPushBean, private val contextHashCode: String) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A sender id of zero or below means there is no user to show, so nothing opens.
        if (info.details.sendUserId <= 0) {
            return
        }
        if (AppUtil.isFastClick()) {
            return
        }
        // If either flag is nonzero, the first dialog argument is 1; if both are 0, it is 0.
        val isHostEmcee = adapter.commentUtil.mFragment.isHost != 0 || adapter.commentUtil.mFragment.isGuanfang != 0
        val userInfoDialog = ChatRoomUserInfoDialogFragment.newInstance(
                if (isHostEmcee) {
                    1
                } else {
                    0
                },
                adapter.commentUtil.mFragment.isAdmin, adapter.commentUtil.mFragment.isEmcee, info.details.sendUserId, adapter.commentUtil.mFragment.objectId, adapter.commentUtil.mFragment.hostUserId, adapter.commentUtil.mFragment.chatRoomInfo
        )
        userInfoDialog.show(adapter.commentUtil.mContext.supportFragmentManager, ChatRoomUserInfoDialogFragment::class.java.name)
    }
}
