/*
 * Starts UserInfoActivity for the owner's objectId after a fast-click guard. It then dismisses the
 * parent if the parent is a ChatRoomUserInfoDialogFragment.
 */
package syrator.hzy.app.chatroom

import android.content.Context
import android.view.View

import androidx.fragment.app.Fragment

import syrator.hzy.app.mine.UserInfoActivity

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil

class OpenUserInfoClickListener(
    private val parent: Fragment,
    private val owner: UserInfoDialogFragment,
    private val info: PersonInfoBean
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        UserInfoActivity.newInstance(owner.mContext as Context, owner.objectId)
        // The is check smart-casts parent, which is what makes dismiss callable here.
        if (parent is ChatRoomUserInfoDialogFragment) {
            parent.dismiss()
        }
    }
}
