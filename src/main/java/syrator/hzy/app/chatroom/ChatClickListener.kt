/*
 * Opens the custom chat screen with the shown user's nickname and the owner's objectId as a
 * string. It then closes the parent only when that parent is a ChatRoomUserInfoDialogFragment.
 */
package syrator.hzy.app.chatroom

import android.app.Activity
import android.view.View

import androidx.fragment.app.Fragment

import syrator.hzy.app.custom.ChatActivityCustom

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil

class ChatClickListener(
    private val parent: Fragment,
    private val owner: UserInfoDialogFragment,
    private val info: PersonInfoBean
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        ChatActivityCustom.newInstance(
            owner.mContext as Activity,
            info.nickname,
            owner.objectId.toString()
        )
        // Any other parent fragment stays open after the chat screen starts.
        if (parent is ChatRoomUserInfoDialogFragment) {
            parent.dismiss()
        }
    }
}
