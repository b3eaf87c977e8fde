/*
 * Ends a timed prop animation in layout for the fangzhu seat when an ExecutorObj delay fires.
 * callBack stops any playing Glide GIF and then branches on info.daojuShowType. Types 1 and 2
 * replace the GIF with a still result image chosen by info.daojuResult and set info.isShowDaojuGif
 * to 2. Any other type destroys the executor held in info, resets the flag, and hides and clears
 * the image.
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

class ChatRoomFangzhuDaojuCallBack(
    private val layout: FrameLayout,
    private val sizePx: Int,
    private val fragment: ChatRoomFragment,
    private val info: PersonInfoBean
) : ExecutorObj.DelayCallBack {

    override fun callBack() {
        // The cast check makes this a no-op when the view holds a still image or nothing, so only
        // a running GIF is stopped before its drawable is replaced or cleared below.
        if (layout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu)?.drawable is GifDrawable) {
            (layout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu)?.drawable as? GifDrawable)?.stop()
        }
        // Both result branches center the image in its wrapper and force it to sizePx by sizePx
        // before loading, so every result image shows at the same square size.
        if (info.daojuShowType == 1) {//石头剪刀布
            (layout.findViewById<LinearLayout>(R.id.daoju_tip_gif_img_fangzhu_layout)).setGravity(Gravity.CENTER)
            layout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu)
                .viewSetLayoutParamsWh(sizePx, sizePx)
            info.isShowDaojuGif = 2
            // Results 1, 2 and 3 each pick their own drawable; any other value, including 0, falls
            // back to caiquan_bu, the same image as 3.
            when (info.daojuResult) {
                1 -> {//剪刀
                    layout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu)?.setImageURL(
                        R.drawable.caiquan_jiandao, 0)
                }
                2 -> {//石头
                    layout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu)?.setImageURL(
                        R.drawable.caiquan_shitou, 0)
                }
                3 -> {//布
                    layout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu)?.setImageURL(
                        R.drawable.caiquan_bu, 0)
                }
                else -> {//布
                    layout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu)?.setImageURL(
                        R.drawable.caiquan_bu, 0)
                }
            }
        } else if (info.daojuShowType == 2) {//色子
            (layout.findViewById<LinearLayout>(R.id.daoju_tip_gif_img_fangzhu_layout)).setGravity(Gravity.CENTER)
            layout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu)
                .viewSetLayoutParamsWh(sizePx, sizePx)
            info.isShowDaojuGif = 2
            // Results 1 through 6 map one to one onto touzi_1 through touzi_6; a daojuResult of 0
            // or 7 falls back to touzi_3.
            when (info.daojuResult) {
                1 -> {
                    layout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu)?.setImageURL(
                        R.drawable.touzi_1, 0)
                }
                2 -> {
                    layout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu)?.setImageURL(
                        R.drawable.touzi_2, 0)
                }
                3 -> {
                    layout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu)?.setImageURL(
                        R.drawable.touzi_3, 0)
                }
                4 -> {
                    layout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu)?.setImageURL(
                        R.drawable.touzi_4, 0)
                }
                5 -> {
                    layout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu)?.setImageURL(
                        R.drawable.touzi_5, 0)
                }
                6 -> {
                    layout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu)?.setImageURL(
                        R.drawable.touzi_6, 0)
                }
                else -> {
                    layout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu)?.setImageURL(
                        R.drawable.touzi_3, 0)
                }
            }
        } else {
            // Any other show type ends the prop: the executor is destroyed, its reference is
            // dropped from info, and the flag returns to 0.
            info.executorObjInstanceDaojuFangzhu?.destroy()
            info.executorObjInstanceDaojuFangzhu = null
            info.isShowDaojuGif = 0
            // The flag was just set to 0, so this always resolves to GONE, and clearing the
            // drawable leaves the view empty.
            layout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu)?.visibility = if (info.isShowDaojuGif == 0) View.GONE else View.VISIBLE
            layout.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu)?.setImageDrawable(null)
        }
    }
}
