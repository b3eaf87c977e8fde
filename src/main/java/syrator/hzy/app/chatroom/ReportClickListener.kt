/*
 * Opens JubaoActivity for the owner's objectId with 0 as the third argument, then dismisses a
 * ChatRoomUserInfoDialogFragment parent. Taps flagged by AppUtil.isFastClick do nothing.
 */
package syrator.hzy.app.chatroom

import android.view.View

import androidx.fragment.app.Fragment

import syrator.hzy.app.mine.JubaoActivity

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil

class ReportClickListener(
    private val parent: Fragment,
    private val owner: UserInfoDialogFragment,
    private val info: PersonInfoBean
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        JubaoActivity.newInstance(owner.mContext, owner.objectId, 0)
        // Only this dialog type is dismissed; other parents are left as they are.
        if (parent is ChatRoomUserInfoDialogFragment) {
            parent.dismiss()
        }
    }
}
