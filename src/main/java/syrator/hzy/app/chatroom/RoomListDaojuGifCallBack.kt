/*
 * Runs as an ExecutorObj delay callback that ends the animated daoju tip on root's
 * daoju_tip_gif_img and decides from info what stays on screen. For daojuShowType 1 or 2 it swaps
 * the GIF for a still result image chosen by daojuResult and sets isShowDaojuGif to 2. For any
 * other type it destroys info.executorObjInstanceDaoju and clears the reference, sets the flag to
 * 0, and hides and empties the image.
 */
package syrator.hzy.app.chatroom

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.load.resource.gif.GifDrawable
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setImageURL

/**
 * root must contain daoju_tip_gif_img_layout and daoju_tip_gif_img; dp48 is used as both width and
 * height of the result image.
 */
class RoomListDaojuGifCallBack(
    private val root: View,
    private val dp48: Int,
    private val fragment: ChatRoomFragment,
    private val pkType: Int,
    private val isRight1V3: Boolean,
    private val isPkOut: Boolean,
    private val isPkTip: Boolean,
    private val isPaipai: Boolean,
    private val info: PersonInfoBean
) : ExecutorObj.DelayCallBack {
    override fun callBack() {
        // The GIF is stopped first, whichever branch follows; a missing view or a non-GIF drawable
        // skips the stop.
        if (root.findViewById<ImageView>(R.id.daoju_tip_gif_img)?.drawable is GifDrawable) {
            (root.findViewById<ImageView>(R.id.daoju_tip_gif_img)?.drawable as? GifDrawable)?.stop()
        }
        // Before the image is set, the layout is centered and the image resized to a dp48 square;
        // isShowDaojuGif 2 then records that the still result is shown.
        if (info.daojuShowType == 1) {
            root.findViewById<LinearLayout>(R.id.daoju_tip_gif_img_layout).gravity = Gravity.CENTER
            root.findViewById<ImageView>(R.id.daoju_tip_gif_img).viewSetLayoutParamsWh(dp48, dp48)
            info.isShowDaojuGif = 2
            // Results 1 to 3 select the three caiquan images; any other value, for example 0 or 5,
            // shows caiquan_bu, the same image as result 3.
            when (info.daojuResult) {
                1 -> {
                    //剪刀
                    root.findViewById<ImageView>(R.id.daoju_tip_gif_img)
                        ?.setImageURL(R.drawable.caiquan_jiandao, 0)
                }
                2 -> {
                    //石头
                    root.findViewById<ImageView>(R.id.daoju_tip_gif_img)
                        ?.setImageURL(R.drawable.caiquan_shitou, 0)
                }
                3 -> {
                    //布
                    root.findViewById<ImageView>(R.id.daoju_tip_gif_img)
                        ?.setImageURL(R.drawable.caiquan_bu, 0)
                }
                else -> {
                    root.findViewById<ImageView>(R.id.daoju_tip_gif_img)
                        ?.setImageURL(R.drawable.caiquan_bu, 0)
                }
            }
        } else if (info.daojuShowType == 2) {
            root.findViewById<LinearLayout>(R.id.daoju_tip_gif_img_layout).gravity = Gravity.CENTER
            root.findViewById<ImageView>(R.id.daoju_tip_gif_img).viewSetLayoutParamsWh(dp48, dp48)
            info.isShowDaojuGif = 2
            // Results 1 to 6 map to the touzi image of that number, so daojuResult 6 gives
            // touzi_6; values outside that range, such as 0 or 9, show touzi_3.
            when (info.daojuResult) {
                1 -> {
                    root.findViewById<ImageView>(R.id.daoju_tip_gif_img)
                        ?.setImageURL(R.drawable.touzi_1, 0)
                }
                2 -> {
                    root.findViewById<ImageView>(R.id.daoju_tip_gif_img)
                        ?.setImageURL(R.drawable.touzi_2, 0)
                }
                3 -> {
                    root.findViewById<ImageView>(R.id.daoju_tip_gif_img)
                        ?.setImageURL(R.drawable.touzi_3, 0)
                }
                4 -> {
                    root.findViewById<ImageView>(R.id.daoju_tip_gif_img)
                        ?.setImageURL(R.drawable.touzi_4, 0)
                }
                5 -> {
                    root.findViewById<ImageView>(R.id.daoju_tip_gif_img)
                        ?.setImageURL(R.drawable.touzi_5, 0)
                }
                6 -> {
                    root.findViewById<ImageView>(R.id.daoju_tip_gif_img)
                        ?.setImageURL(R.drawable.touzi_6, 0)
                }
                else -> {
                    root.findViewById<ImageView>(R.id.daoju_tip_gif_img)
                        ?.setImageURL(R.drawable.touzi_3, 0)
                }
            }
        } else {
            // Destroying the executor before nulling the field stops it from firing again for this
            // info.
            info.executorObjInstanceDaoju?.destroy()
            info.executorObjInstanceDaoju = null
            info.isShowDaojuGif = 0

            // Resolves to View.GONE every time, since isShowDaojuGif was set to 0 just before.
            root.findViewById<ImageView>(R.id.daoju_tip_gif_img)?.visibility =
                if (info.isShowDaojuGif == 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            root.findViewById<ImageView>(R.id.daoju_tip_gif_img)
                ?.setImageDrawable(null)
        }
    }
}
