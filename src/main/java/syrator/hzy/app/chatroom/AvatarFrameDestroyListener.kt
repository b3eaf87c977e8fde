/*
 * Runs when an avatar frame animation's decoder is destroyed, and hands the user's avatar frame
 * mp4Url and the header AnimView in the given layout to ModuleUtil.loadGiftAnimationMp4. The owner
 * fragment's context is cast to Activity, so a context that is not an Activity throws here.
 */
package syrator.hzy.app.chatroom

import android.app.Activity
import android.widget.FrameLayout

import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.Decoder

import syrator.hzy.app.R
import syrator.hzy.app.util.ModuleUtil

import hzy.app.networklibrary.basbean.PersonInfoBean

class AvatarFrameDestroyListener(
    private val layout: FrameLayout,
    private val owner: UserInfoDialogFragment,
    private val info: PersonInfoBean
) :
    Decoder.DestroyListener {

    override fun onAnimDestroy() {
        ModuleUtil.loadGiftAnimationMp4(
            owner.mContext as Activity,
            info.avatarFrameInfo.mp4Url,
            "",
            layout.findViewById<AnimView>(R.id.header_icon_img_txk_mp4)
        )
    }
}
