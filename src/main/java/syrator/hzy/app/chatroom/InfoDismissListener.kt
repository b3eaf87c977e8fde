/*
 * Turns the action code reported by the more-dialog into navigation or a request. Each step reads
 * its flags and ids from the UserInfoDialogFragment reached through the click listener. Only codes
 * 1, 3, 4 and 6 have branches; any other code does nothing.
 */
package syrator.hzy.app.chatroom

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.basbean.PersonInfoBean
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.mine.JubaoActivity
import syrator.hzy.app.util.requestCareUser
import hzy.app.networklibrary.base.BaseView

class InfoDismissListener( private val clickListener:InfoClickListener,private val moreDialog: ChatRoomUserInfoMoreDialogFragment,private val info: PersonInfoBean): BaseDialogFragment.OnDismissListener {

    override fun onConfirmClick(type: Int) {
        when (type) {
            1 -> {
                // Code 1 opens the list screen only when isOwner is nonzero; with isOwner 0 it is
                // ignored.
                if (clickListener.dialogFragment.isOwner != 0) {
                    ViewPagerListActivity.newInstance(clickListener.dialogFragment.mContext, 15, "管理员", 0, clickListener.dialogFragment.chatRoomId)
                }
            }
            3 -> {
                JubaoActivity.newInstance(clickListener.dialogFragment.mContext, clickListener.dialogFragment.objectId, 0)
            }
            4 -> {
                moreDialog.setClearAlpha(false)
                // Code 4 switches on isShield: 0 calls requestJiaruheimingdan, and any other value
                // calls requestJiechuheimingdan.
                if (clickListener.dialogFragment.isShield == 0) {

                    clickListener.dialogFragment.requestJiaruheimingdan()

                } else {

                    clickListener.dialogFragment.requestJiechuheimingdan()

                }
            }
            6 -> {
                // mContext must implement BaseView for this cast to succeed. Afterwards isCare is
                // copied from info.subjoinParameter with !!, so that parameter must be non-null.
                requestCareUser(clickListener.dialogFragment.mContext, clickListener.dialogFragment.mContext as BaseView, info.subjoinParameter, 0, clickListener.dialogFragment.objectId, null, "", true)
                //刷新内存
                clickListener.dialogFragment.isCare = info.subjoinParameter!!.isCare

            }
        }
    }
}
