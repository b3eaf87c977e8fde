/*
 * Posts an AteUserInfoEvent carrying the owner's chatRoomUserInfo on the event bus, then closes a
 * ChatRoomUserInfoDialogFragment parent. Quick repeated taps are ignored.
 */
package syrator.hzy.app.chatroom

import android.view.View

import androidx.fragment.app.Fragment

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil

class PostUserInfoClickListener(
    private val parent: Fragment,
    private val owner: UserInfoDialogFragment,
    private val info: PersonInfoBean
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        // The event is built and filled in one apply block, so it is posted with userInfo already
        // set.
        EventBusUtil.post(UserInfoDialogFragment.AteUserInfoEvent().apply {
            this.userInfo = owner.chatRoomUserInfo
        })
        if (parent is ChatRoomUserInfoDialogFragment) {
            parent.dismiss()
        }
    }
}
