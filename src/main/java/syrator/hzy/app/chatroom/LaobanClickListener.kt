/*
 * Handles a click by asking for confirmation and then switching to the PK opponent's live room.
 * Fast repeat clicks are ignored, and the target room is looked up only when the user confirms.
 */
package syrator.hzy.app.chatroom

import android.view.View

import syrator.hzy.app.common.AppTipWhiteDialogFragment

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil

internal class LaobanClickListener(private val chatRoomFragment: ChatRoomFragment,
                                   private val info: PersonInfoBean) : View.OnClickListener {
    override fun onClick(view: View) {
        if (AppUtil.isFastClick())
            return

        // The dialog asks whether to leave the current live room and enter the other side's.
        val mKjDialog=AppTipWhiteDialogFragment.newInstance("确定退出当前直播间，进入对方直播间吗？")
        mKjDialog.mOnDismissListener=object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                // 进入 PK 对方的直播间
                val chatRoomInfo=chatRoomFragment.chatRoomInfo
                val hostInfo= chatRoomInfo?.pkInfo?.toChatRoomInfo
                if(hostInfo!=null){
                    chatRoomFragment.requestIsNeedPasswordToutiao(hostInfo)
                }
            }
        }
        mKjDialog.show(
            chatRoomFragment.mContext.supportFragmentManager,
            AppTipWhiteDialogFragment::class.java.name
        )
    }
}
