/*
 * Runs as an ExecutorObj delay callback that ends the animated daoju tip on root's
 * daoju_tip_gif_img_fangzhu_pmr image and chooses what follows from the fields on info. For
 * daojuShowType 1 or 2 it swaps the GIF for a still result image picked by daojuResult and sets
 * info.isShowDaojuGif to 2. For any other type it destroys info's fangzhu executor, sets the flag
 * to 0, and hides and empties the image.
 */
package syrator.hzy.app.chatroom

import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.load.resource.gif.GifDrawable
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setImageURL
import syrator.hzy.app.R

/**
 * root must hold both the daoju_tip_gif_img_fangzhu_layout_pmr layout and its image, since
 * callBack looks each up on every use; dp48 is passed as both width and height to
 * viewSetLayoutParamsWh.
 */
class PaimairenRoomDaojuCallBack(
    private val root: FrameLayout,
    private val dp48: Int,
    private val fragment: ChatRoomFragment,
    private val info: PersonInfoBean
) : ExecutorObj.DelayCallBack {
    override fun callBack() {
        // Stops the running GIF before the image is replaced or cleared below; a missing view or a
        // drawable that is not a GifDrawable skips this.
        if (root.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_pmr)?.drawable is GifDrawable) {
            (root.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_pmr)?.drawable as? GifDrawable)?.stop()
        }
        // The layout is centered and the image made dp48 square before the still image is set;
        // isShowDaojuGif 2 then marks that the result, not the GIF, is on screen.
        if (info.daojuShowType == 1) {
            root.findViewById<LinearLayout>(R.id.daoju_tip_gif_img_fangzhu_layout_pmr).gravity =
                Gravity.CENTER
            root.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_pmr)
                .viewSetLayoutParamsWh(dp48, dp48)
            info.isShowDaojuGif = 2
            // Results 1 to 3 pick the three caiquan images; any other value, for example 0 or 4,
            // falls back to caiquan_bu, the same image as 3.
            when (info.daojuResult) {
                1 -> {
                    //剪刀
                    root.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_pmr)
                        ?.setImageURL(R.drawable.caiquan_jiandao, 0)
                }
                2 -> {
                    //石头
                    root.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_pmr)
                        ?.setImageURL(R.drawable.caiquan_shitou, 0)
                }
                3 -> {
                    //布
                    root.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_pmr)
                        ?.setImageURL(R.drawable.caiquan_bu, 0)
                }
                else -> {
                    root.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_pmr)
                        ?.setImageURL(R.drawable.caiquan_bu, 0)
                }
            }
        } else if (info.daojuShowType == 2) {
            root.findViewById<LinearLayout>(R.id.daoju_tip_gif_img_fangzhu_layout_pmr).gravity =
                Gravity.CENTER
            root.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_pmr)
                .viewSetLayoutParamsWh(dp48, dp48)
            info.isShowDaojuGif = 2
            // Each result from 1 to 6 shows the touzi image with that number, so daojuResult 4
            // gives touzi_4; any other value, such as 0 or 7, shows touzi_3.
            when (info.daojuResult) {
                1 -> {
                    root.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_pmr)
                        ?.setImageURL(R.drawable.touzi_1, 0)
                }
                2 -> {
                    root.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_pmr)
                        ?.setImageURL(R.drawable.touzi_2, 0)
                }
                3 -> {
                    root.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_pmr)
                        ?.setImageURL(R.drawable.touzi_3, 0)
                }
                4 -> {
                    root.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_pmr)
                        ?.setImageURL(R.drawable.touzi_4, 0)
                }
                5 -> {
                    root.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_pmr)
                        ?.setImageURL(R.drawable.touzi_5, 0)
                }
                6 -> {
                    root.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_pmr)
                        ?.setImageURL(R.drawable.touzi_6, 0)
                }
                else -> {
                    root.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_pmr)
                        ?.setImageURL(R.drawable.touzi_3, 0)
                }
            }
        } else {
            // The executor is destroyed and its reference on info dropped, so info no longer holds
            // it.
            info.executorObjInstanceDaojuFangzhu?.destroy()
            info.executorObjInstanceDaojuFangzhu = null
            info.isShowDaojuGif = 0

            // isShowDaojuGif was set to 0 just above, so this always resolves to View.GONE.
            root.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_pmr)?.visibility =
                if (info.isShowDaojuGif == 0) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
            root.findViewById<ImageView>(R.id.daoju_tip_gif_img_fangzhu_pmr)
                ?.setImageDrawable(null)

        }
    }
}
