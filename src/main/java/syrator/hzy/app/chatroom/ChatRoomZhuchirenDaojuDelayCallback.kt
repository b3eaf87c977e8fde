/*
 * Timed callback that ends a host prop display. When it fires, it stops any GIF still running in
 * the prop image and clears the person's stored executor and show flag. It then hides and empties
 * the image. If the fragment is detached it does nothing.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import com.bumptech.glide.load.resource.gif.GifDrawable

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.ExecutorObj

/**
 * 主持人道具延迟执行 回调
 * @property frameLayout FrameLayout
 * @property chatRoomFragment ChatRoomFragment
 * @property info PersonInfoBean?
 * @constructor
 */
class ChatRoomZhuchirenDaojuDelayCallback(private val frameLayout: FrameLayout,private val chatRoomFragment: ChatRoomFragment,
                                          private val info:PersonInfoBean?):ExecutorObj.DelayCallBack {

    override fun callBack() {
        // A null activity or a fragment that is not added means its views may be off screen, so no
        // view or field is touched.
        if(chatRoomFragment.activity == null || !chatRoomFragment.isAdded){
            return
        }

        val gifOrMp4 = frameLayout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_zcr)
        if(gifOrMp4?.drawable is GifDrawable){
            val imgGifOrMp4Gif = frameLayout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_zcr)
            (imgGifOrMp4Gif?.drawable as? GifDrawable)?.stop()
        }

        // Dropping the executor reference and setting isShowDaojuGif to 0 marks that no prop is
        // showing. The visibility check on the next line therefore always resolves to GONE.
        info!!.executorObjInstanceDaojuFangzhu = null
        info.isShowDaojuGif = 0
        frameLayout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_zcr)?.visibility = if(info.isShowDaojuGif == 0) View.GONE else View.VISIBLE
        // Clearing the drawable keeps a stale prop image from reappearing if the view is made
        // visible again.
        frameLayout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_zcr)?.setImageDrawable(null)
    }

}
