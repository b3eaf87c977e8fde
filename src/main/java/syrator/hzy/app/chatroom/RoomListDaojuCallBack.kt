/*
 * Runs as an ExecutorObj delay callback that ends the daoju tip on root's daoju_tip_gif_img once
 * the delay fires. It stops the GIF, drops info's executor reference, resets isShowDaojuGif to 0,
 * and hides and empties the image.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.ExecutorObj

class RoomListDaojuCallBack(
    private val root: View,
    private val fragment: ChatRoomFragment,
    private val pkType: Int,
    private val isRight1V3: Boolean,
    private val isPkOut: Boolean,
    private val isPkTip: Boolean,
    private val isPaipai: Boolean,
    private val info: PersonInfoBean
) : ExecutorObj.DelayCallBack {
    override fun callBack() {
        // Leaves views and info untouched when the fragment has no activity or is not added.
        if (fragment.activity == null || !fragment.isAdded) {
            return
        }
        if (root.findViewById<ImageView>(R.id.daoju_tip_gif_img)?.drawable is GifDrawable) {
            (root.findViewById<ImageView>(R.id.daoju_tip_gif_img)?.drawable as? GifDrawable)?.stop()
        }
        // Only the reference is cleared here; unlike RoomListDaojuGifCallBack's fallback branch,
        // destroy is not called.
        info.executorObjInstanceDaoju = null
        info.isShowDaojuGif = 0
        // Always View.GONE, because isShowDaojuGif was set to 0 just above.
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
