/*
 * Starts the person's avatar-frame MP4 in the header view inside the frame layout when an
 * animation decoder reports it has been destroyed, using the fragment's context to load it.
 */
package syrator.hzy.app.chatroom

import android.widget.FrameLayout

import com.tencent.qgame.animplayer.Decoder

import syrator.hzy.app.R
import syrator.hzy.app.util.ModuleUtil

import hzy.app.networklibrary.basbean.PersonInfoBean

/**
 * 主持人 mp4 播放完毕 listener
 * @property frameLayout FrameLayout
 * @property chatRoomFragment ChatRoomFragment
 * @property info PersonInfoBean?
 * @constructor
 */
class ChatRoomZhuchirenAnimListener(private val frameLayout: FrameLayout,private val chatRoomFragment: ChatRoomFragment,
                                    private val info:PersonInfoBean?):Decoder.DestroyListener {

    override fun onAnimDestroy() {
        // The URL comes from info.userInfo.avatarFrameInfo. info must be non-null when this fires,
        // because the !! assertion throws otherwise.
        ModuleUtil.loadGiftAnimationMp4(
            chatRoomFragment.mContext, info!!.userInfo.avatarFrameInfo.mp4Url, "", frameLayout.findViewById(
                R.id.header_icon_img_txk_fangzhu_zcr_mp4
            )
        )
    }


}
