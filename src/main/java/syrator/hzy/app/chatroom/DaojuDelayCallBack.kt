/*
 * When its delay ends, a dice or finger-guessing message on the public screen has its animated
 * image stopped and replaced by a still result picture. The picture is picked from the message's
 * game type and result number.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.load.resource.gif.GifDrawable
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.image.setImageURL
import syrator.hzy.app.R

/**
 * 公屏猜拳/骰子：动图播完后停下，标记已播放（2），显示结果图
 */
class DaojuDelayCallBack(private val itemView: View, private val jpushInfo: JPushBean, private val adapter: MainCommentRecyclerAdapter, private val info: JPushBean, private val contextHashCode: String) : ExecutorObj.DelayCallBack {
    override fun callBack() {
        // This is set before the early returns, so the message is marked even when the row view or
        // the game info is missing.
        info.setIsShowDaojuGif(2)
        val photoView = itemView.findViewById<ImageView>(R.id.photo_comment_tip) ?: return
        (photoView.drawable as? GifDrawable)?.stop()
        val daojuInfo = jpushInfo.getDaojuInfo() ?: return
        // A gameType other than 1 or 2 sets no picture, and the stopped GIF stays on screen.
        if (daojuInfo.gameType == 1) {
            // Any value other than 1 or 2 falls to caiquan_bu, so a resultNum of 0 or 3 shows that
            // image.
            when (daojuInfo.resultNum) {
                1 -> photoView.setImageURL(R.drawable.caiquan_jiandao, 0)
                2 -> photoView.setImageURL(R.drawable.caiquan_shitou, 0)
                else -> photoView.setImageURL(R.drawable.caiquan_bu, 0)
            }
        } else if (daojuInfo.gameType == 2) {
            // Only 1, 2, 4, 5 and 6 are listed. 3 and any other value, such as 0 or 7, show
            // touzi_3.
            when (daojuInfo.resultNum) {
                1 -> photoView.setImageURL(R.drawable.touzi_1, 0)
                2 -> photoView.setImageURL(R.drawable.touzi_2, 0)
                4 -> photoView.setImageURL(R.drawable.touzi_4, 0)
                5 -> photoView.setImageURL(R.drawable.touzi_5, 0)
                6 -> photoView.setImageURL(R.drawable.touzi_6, 0)
                else -> photoView.setImageURL(R.drawable.touzi_3, 0)
            }
        }
    }
}
