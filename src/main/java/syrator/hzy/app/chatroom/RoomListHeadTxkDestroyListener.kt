/*
 * Listens for an AnimView decoder being destroyed. It then uses ModuleUtil.loadGiftAnimationMp4 to
 * load info's avatarFrameInfo.mp4Url into root's header_icon_img_txk_room_mp4 AnimView.
 * fragment.mContext must be an Activity for the cast to succeed.
 */
package syrator.hzy.app.chatroom

import android.app.Activity
import android.view.View
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.Decoder
import syrator.hzy.app.R
import syrator.hzy.app.util.ModuleUtil
import hzy.app.networklibrary.basbean.PersonInfoBean

class RoomListHeadTxkDestroyListener(
    private val root: View,
    private val fragment: ChatRoomFragment,
    private val info: PersonInfoBean
) : Decoder.DestroyListener {
    override fun onAnimDestroy() {
        ModuleUtil.loadGiftAnimationMp4(
            (fragment.mContext as Activity),
            info.getUserInfo().avatarFrameInfo.mp4Url, "",
            root.findViewById<AnimView>(R.id.header_icon_img_txk_room_mp4)
        )
    }
}
