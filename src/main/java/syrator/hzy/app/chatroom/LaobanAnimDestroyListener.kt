/*
 * Restarts a user's avatar frame MP4 in the header AnimView whenever the decoder it is registered
 * on reports that an animation was destroyed.
 */
package syrator.hzy.app.chatroom

import android.app.Activity
import android.widget.FrameLayout

import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.Decoder

import syrator.hzy.app.R
import syrator.hzy.app.util.ModuleUtil

import hzy.app.networklibrary.basbean.PersonInfoBean

class LaobanAnimDestroyListener(private val thisWith:FrameLayout,
                                private val chatRoomFragment: ChatRoomFragment,
                                private val info: PersonInfoBean) : Decoder.DestroyListener {
    override fun onAnimDestroy() {
        // mContext must be an Activity, or this cast throws ClassCastException.
        ModuleUtil.loadGiftAnimationMp4(chatRoomFragment.mContext as Activity, info.userInfo.avatarFrameInfo.mp4Url, "", thisWith.findViewById<AnimView>(R.id.header_icon_img_txk_laoban_mp4))
    }
}
