/*
 * Ends the timed prop GIF for the laoban seat when an ExecutorObj delay fires, but only while the
 * fragment is still attached. It stops any playing Glide GIF and nulls
 * info.executorObjInstanceDaojuFangzhu. It then resets info.isShowDaojuGif to 0 and hides the
 * image, which is always GONE because the flag is 0, and clears the image's drawable.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.ExecutorObj

class ChatRoomLaobanDaojuCallBack(
    private val layout: FrameLayout,
    private val fragment: ChatRoomFragment,
    private val info: PersonInfoBean
) : ExecutorObj.DelayCallBack {

    override fun callBack() {
        if (fragment.activity == null || fragment.isAdded == false) return
        if (layout.findViewById<ImageView>(R.id.daoju_tip_gif_img_laoban)?.drawable is GifDrawable) {
            (layout.findViewById<ImageView>(R.id.daoju_tip_gif_img_laoban)?.drawable as? GifDrawable)?.stop()
        }
        info.executorObjInstanceDaojuFangzhu = null
        info.isShowDaojuGif = 0
        layout.findViewById<ImageView>(R.id.daoju_tip_gif_img_laoban)?.visibility = if (info.isShowDaojuGif == 0) View.GONE else View.VISIBLE
        layout.findViewById<ImageView>(R.id.daoju_tip_gif_img_laoban)?.setImageDrawable(null)
    }
}
