/*
 * Handles a tap on a user-info dialog by opening a ChatRoomUserInfoMoreDialogFragment. The new
 * dialog is built from that dialog's current user and role flags. Its InfoDismissListener holds
 * this listener, so later actions reach back into the same UserInfoDialogFragment.
 */
package syrator.hzy.app.chatroom

import android.view.View
import hzy.app.networklibrary.util.AppUtil

class InfoClickListener(val dialogFragment: UserInfoDialogFragment):View.OnClickListener{
    override fun onClick(v: View) {
        // A tap that AppUtil.isFastClick() flags returns before anything opens, and so does a null
        // chatRoomUserInfo.
        if (AppUtil.isFastClick()) {
            return
        }
        val it=dialogFragment.chatRoomUserInfo
        if (it != null) {
            val moreDialog=ChatRoomUserInfoMoreDialogFragment.newInstance(it, dialogFragment.isOwner, dialogFragment.isAdmin, dialogFragment.isEmcee, dialogFragment.isShield, dialogFragment.isCare)
            moreDialog.setClearAlpha(false)
            moreDialog.setMOnDismissListener(InfoDismissListener(this,moreDialog,it))
            moreDialog.show(dialogFragment.mContext.supportFragmentManager, ChatRoomUserInfoMoreDialogFragment::class.java.name)


        }
    }
}
