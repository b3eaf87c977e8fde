/*
 * Opens UserInfoActivity for the owner's objectId, then dismisses the parent only when it is a
 * ChatRoomUserInfoDialogFragment.
 */
package syrator.hzy.app.chatroom

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment

import syrator.hzy.app.mine.UserInfoActivity

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil

class OpenProfileClickListener(
    private val parent: Fragment,
    private val owner: UserInfoDialogFragment,
    private val info: PersonInfoBean
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // A tap flagged by AppUtil.isFastClick returns before any screen is opened.
        if (AppUtil.isFastClick()) {
            return
        }
        UserInfoActivity.newInstance(owner.mContext as Context, owner.objectId)
        if (parent is ChatRoomUserInfoDialogFragment) {
            parent.dismiss()
        }
    }
}
