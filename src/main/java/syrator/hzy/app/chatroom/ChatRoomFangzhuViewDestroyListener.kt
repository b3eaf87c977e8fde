/*
 * When the AnimView decoder reports destruction, the avatar frame MP4 at
 * info.userInfo.avatarFrameInfo.mp4Url is loaded into header_icon_img_txk_fangzhu_mp4 through
 * ModuleUtil.loadGiftAnimationMp4. fragment.mContext must be an Activity, or the cast throws.
 */
package syrator.hzy.app.chatroom

import android.app.Activity
import android.widget.FrameLayout
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.Decoder
import syrator.hzy.app.R
import syrator.hzy.app.util.ModuleUtil
import hzy.app.networklibrary.basbean.PersonInfoBean

class ChatRoomFangzhuViewDestroyListener(
    private val layout: FrameLayout,
    private val fragment: ChatRoomFragment,
    private val info: PersonInfoBean
) : Decoder.DestroyListener {

    override fun onAnimDestroy() {
        ModuleUtil.loadGiftAnimationMp4(fragment.mContext as Activity,
                info.userInfo.avatarFrameInfo.mp4Url, "",
                layout.findViewById<AnimView>(R.id.header_icon_img_txk_fangzhu_mp4)
        )
    }
}
