/*
 * Shows the outcome of a host prop in the frame layout's prop image. It first stops any GIF still
 * animating there. Then, depending on the person's daojuShowType, it centres the image, sizes it
 * to dp48 by dp48, sets isShowDaojuGif to 2 and loads the still picture for daojuResult: a hand
 * picture for type 1 or a die face for type 2. Any other type tears the display down instead: it
 * destroys and clears the stored executor and hides the image. ChatRoomZhuchirenDaojuDelayCallback
 * performs the same kind of reset on these fields and view.
 */
package syrator.hzy.app.chatroom

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import com.bumptech.glide.load.resource.gif.GifDrawable

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setImageURL

/**
 * 主持人道具执行 回调
 * @property frameLayout FrameLayout
 * @property chatRoomFragment ChatRoomFragment
 * @property info PersonInfoBean?
 * @constructor
 */
class ChatRoomZhuchirenDaojuShowCallback(private val frameLayout: FrameLayout,private val dp48:Int,
                                         private val chatRoomFragment: ChatRoomFragment,
                                         private val info:PersonInfoBean?):ExecutorObj.DelayCallBack {

    override fun callBack() {
        // Stopping the GIF first keeps the animated prop from running on once the result picture
        // is about to replace it.
        val gifOrMp4 = frameLayout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_zcr)
        if(gifOrMp4?.drawable is GifDrawable){
            val imgGifOrMp4Gif = frameLayout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_zcr)
            (imgGifOrMp4Gif?.drawable as? GifDrawable)?.stop()
        }

        // info must be non-null here, because !! throws otherwise.
        val daojuShowType = info!!.daojuShowType //道具动画类型 1剪刀石头布 2骰子
        if(daojuShowType == 1) {
            frameLayout.findViewById<LinearLayout>(R.id.daoju_tip_gif_img_fangzhu_layout_zcr).gravity = Gravity.CENTER
            // dp48 is passed as both width and height, so the result picture is a square of
            // whatever pixel size the caller supplies.
            viewSetLayoutParamsWh(frameLayout.findViewById(R.id.daoju_tip_gif_img_fangzhu_zcr), dp48, dp48)
            // Neither result branch changes visibility. The image must already be visible for the
            // picture to be seen; only the teardown branch sets it to GONE.
            info.isShowDaojuGif = 2
            // daojuResult picks the hand picture. For example, a result of 2 loads caiquan_shitou.
            when (info.daojuResult) {
                //1剪刀 2石头 3布
                1 -> {
                    frameLayout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_zcr)?.apply {
                        setImageURL(
                            this,
                            R.drawable.caiquan_jiandao,
                            0
                        )
                    }
                }
                2 -> {
                    frameLayout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_zcr)?.apply {
                        setImageURL(
                            this,
                            R.drawable.caiquan_shitou,
                            0
                        )
                    }
                }
                3 -> {
                    frameLayout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_zcr)?.apply {
                        setImageURL(
                            this,
                            R.drawable.caiquan_bu,
                            0
                        )
                    }
                }
                else -> {
                    // Any result outside 1 to 3, such as 0 or 4, falls back to the same picture as
                    // result 3.
                    frameLayout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_zcr)?.apply {
                        setImageURL(
                            this,
                            R.drawable.caiquan_bu,
                            0
                        )
                    }
                }
            }
        }else if(info.daojuShowType == 2) {
            // The dice branch repeats the same centring, sizing and flag as type 1; only the set
            // of pictures differs.
            frameLayout.findViewById<LinearLayout>(R.id.daoju_tip_gif_img_fangzhu_layout_zcr).gravity = Gravity.CENTER
            viewSetLayoutParamsWh(frameLayout.findViewById(R.id.daoju_tip_gif_img_fangzhu_zcr), dp48, dp48)
            info.isShowDaojuGif = 2
            // Results 1 to 6 map straight to touzi_1 through touzi_6. For example, a result of 5
            // loads touzi_5.
            when (info.daojuResult) {
                1 -> {
                    frameLayout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_zcr)?.apply {
                        setImageURL(
                            this,
                            R.drawable.touzi_1,
                            0
                        )
                    }
                }
                2 -> {
                    frameLayout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_zcr)?.apply {
                        setImageURL(
                            this,
                            R.drawable.touzi_2,
                            0
                        )
                    }
                }
                3 -> {
                    frameLayout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_zcr)?.apply {
                        setImageURL(
                            this,
                            R.drawable.touzi_3,
                            0
                        )
                    }
                }
                4 -> {
                    frameLayout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_zcr)?.apply {
                        setImageURL(
                            this,
                            R.drawable.touzi_4,
                            0
                        )
                    }
                }
                5 -> {
                    frameLayout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_zcr)?.apply {
                        setImageURL(
                            this,
                            R.drawable.touzi_5,
                            0
                        )
                    }
                }
                6 -> {
                    frameLayout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_zcr)?.apply {
                        setImageURL(
                            this,
                            R.drawable.touzi_6,
                            0
                        )
                    }
                }
                else -> {
                    // Any other result, such as 0 or 7, shows the face for 3 rather than leaving
                    // the previous image in place.
                    frameLayout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_zcr)?.apply {
                        setImageURL(
                            this,
                            R.drawable.touzi_3,
                            0
                        )
                    }
                }
            }
        }else {
            // The executor is destroyed while the reference is still held, and the reference is
            // cleared afterwards. Reversing the two steps would lose the handle before destroy
            // could be called.
            info.executorObjInstanceDaojuFangzhu?.destroy()
            info.executorObjInstanceDaojuFangzhu = null
            info.isShowDaojuGif = 0
            // Because isShowDaojuGif was set to 0 on the line above, this expression always yields
            // GONE.
            frameLayout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_zcr)?.visibility = if(info.isShowDaojuGif == 0) View.GONE else View.VISIBLE
            frameLayout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_zcr)?.setImageDrawable(null)

        }
    }

}
