/*
 * When the dialog is confirmed, this copies the target room's id and type and the sender's head
 * icon from the push payload into a new DataInfoBean. It then asks the fragment whether that room
 * needs a password.
 */
package syrator.hzy.app.chatroom

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment

/**
 *
 * 头条退出弹框的监听
 */
class ToutiaoExitDismissListener(private val clickListener: ToutiaoExitClickListener) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick() {
        //判断是否需要输入密码
        val dataInfoBean = DataInfoBean().apply {
            chatRoomId = clickListener.info.details.msgInfoVo.frontPageChatRoomId
            chatRoomType = clickListener.info.details.msgInfoVo.frontPageChatRoomType
            avatarUrl = clickListener.info.details.sendUserInfo.headIcon
        }
        // Only room id, room type and avatar are set here, so every other field keeps its
        // DataInfoBean default.
        clickListener.fragment.requestIsNeedPasswordToutiao(dataInfoBean)
    }
}
