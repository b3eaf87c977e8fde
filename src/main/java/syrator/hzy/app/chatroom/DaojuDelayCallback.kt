/*
 * Swaps the animated GIF in the daoju_tip_gif_img_laoban image for a static result picture once a
 * delay runs out, or hides that image. callBack reads daojuShowType and daojuResult from the
 * PersonInfoBean given to the constructor. It writes isShowDaojuGif and
 * executorObjInstanceDaojuFangzhu back into that bean, so other code holding it sees the new
 * state.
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

class DaojuDelayCallback(private val thisWith:FrameLayout,
                         private val dp48 : Int,
                         private val chatRoomFragment: ChatRoomFragment,
                         private val info: PersonInfoBean) : ExecutorObj.DelayCallBack {
    override fun callBack() {
        // Stops a running GIF before the picture is replaced; a drawable that is not a GifDrawable
        // is left alone.
        if(thisWith.findViewById<ImageView>(R.id.daoju_tip_gif_img_laoban)?.drawable is GifDrawable){
            ((thisWith.findViewById<ImageView>(R.id.daoju_tip_gif_img_laoban))?.drawable as? GifDrawable)?.stop()
        }

        // Type 1 picks one of three hand-game pictures and type 2 one of six dice faces; any other
        // type clears the display.
        if(info.daojuShowType==1){
            //石头剪刀布
            thisWith.findViewById<LinearLayout>(R.id.daoju_tip_gif_img_laoban_layout).gravity = Gravity.CENTER
            // Both result types shrink the image to a dp48 by dp48 square centred in its layout,
            // and set isShowDaojuGif to 2.
            thisWith.findViewById<ImageView>(R.id.daoju_tip_gif_img_laoban).viewSetLayoutParamsWh(dp48,dp48)
            info.isShowDaojuGif = 2
            when(info?.daojuResult){
                // 1 剪刀, 2 石头, 3 布
                1 ->{thisWith.findViewById<ImageView>(R.id.daoju_tip_gif_img_laoban)?.setImageURL(R.drawable.caiquan_jiandao, 0)}
                // Any result other than 1 or 2, null included, falls through to caiquan_bu.
                2 ->{thisWith.findViewById<ImageView>(R.id.daoju_tip_gif_img_laoban)?.setImageURL(R.drawable.caiquan_shitou, 0)}
                else -> { thisWith.findViewById<ImageView>(R.id.daoju_tip_gif_img_laoban)?.setImageURL(R.drawable.caiquan_bu, 0)}
            }
        }else if(info.daojuShowType==2){
            //骰子  在中间
            thisWith.findViewById<LinearLayout>(R.id.daoju_tip_gif_img_laoban_layout).gravity = Gravity.CENTER
            thisWith.findViewById<ImageView>(R.id.daoju_tip_gif_img_laoban).viewSetLayoutParamsWh(dp48,dp48)
            info.isShowDaojuGif = 2
            when(info?.daojuResult){
                // Results 1 to 6 map to the matching touzi face; anything else, for example 0 or
                // 7, shows touzi_3.
                1 ->{thisWith.findViewById<ImageView>(R.id.daoju_tip_gif_img_laoban)?.setImageURL(R.drawable.touzi_1, 0)}
                2 ->{thisWith.findViewById<ImageView>(R.id.daoju_tip_gif_img_laoban)?.setImageURL(R.drawable.touzi_2, 0)}
                3 ->{thisWith.findViewById<ImageView>(R.id.daoju_tip_gif_img_laoban)?.setImageURL(R.drawable.touzi_3, 0)}
                4 ->{thisWith.findViewById<ImageView>(R.id.daoju_tip_gif_img_laoban)?.setImageURL(R.drawable.touzi_4, 0)}
                5 ->{thisWith.findViewById<ImageView>(R.id.daoju_tip_gif_img_laoban)?.setImageURL(R.drawable.touzi_5, 0)}
                6 ->{thisWith.findViewById<ImageView>(R.id.daoju_tip_gif_img_laoban)?.setImageURL(R.drawable.touzi_6, 0)}
                else -> { thisWith.findViewById<ImageView>(R.id.daoju_tip_gif_img_laoban)?.setImageURL(R.drawable.touzi_3, 0)}
            }
        }else{
            // Destroys the executor held on the bean and clears that reference, then marks the GIF
            // as not showing.
            info.executorObjInstanceDaojuFangzhu?.destroy()
            info.executorObjInstanceDaojuFangzhu = null
            info.isShowDaojuGif = 0
            // Since isShowDaojuGif was just set to 0, this always yields GONE, and the drawable is
            // then cleared too.
            thisWith.findViewById<ImageView>(R.id.daoju_tip_gif_img_laoban)?.visibility = if(info.isShowDaojuGif==0){View.GONE}else{View.VISIBLE}
            thisWith.findViewById<ImageView>(R.id.daoju_tip_gif_img_laoban)?.setImageDrawable(null)
        }
    }
}
