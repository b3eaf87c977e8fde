package syrator.hzy.app.zhibo

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import com.github.florent37.viewanimator.AnimationListener

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MarqueeText
import hzy.app.networklibrary.view.TextViewApp

/**
 * A new gift came while the lower gift banner of a live room (viewer side) was showing; the banner is
 * back in place: it now shows the new gift (sender, gift, count; a share shows its text), then stays
 * and leaves as after a slide-in.
 */
class LiwuBotRoomAnimStopListener(
    val root: View,
    val fragment: ZhiboRoomListFragmentCustom,
    val info: JPushBean
) : AnimationListener.Stop {

    override fun onStop() {
        root.findViewById<LinearLayout>(R.id.liwu_tip_layout_bot).translationX = 0f
        root.findViewById<CircleImageView>(R.id.header_icon_img_comment_bot).setCircleImageUrl(info.sendUserDetails.headIcon)
        root.findViewById<MarqueeText>(R.id.name_text_comment_bot).text = info.sendUserDetails.nickname
        val ext = info.chatInfoExtBean
        if (ext != null && ext.msgType == -18) {
            root.findViewById<MarqueeText>(R.id.liwu_text_comment_bot).text = ext.content ?: ""
            root.findViewById<ImageView>(R.id.liwu_tip_img_bot).setImageURL(R.drawable.sp_fx_mh_z)
            root.findViewById<TextViewApp>(R.id.liwu_num_img_bot).visibility = View.GONE
        } else if (ext?.giftInfoBean != null) {
            val num = Math.max(ext.giftInfoBean.giftNum, 1)
            root.findViewById<MarqueeText>(R.id.liwu_text_comment_bot).text =
                fragment.getString(R.string.songchu_str) + ext.giftInfoBean.name + " x" + num
            root.findViewById<ImageView>(R.id.liwu_tip_img_bot).setImageURL(ext.giftInfoBean.url)
            root.findViewById<TextViewApp>(R.id.liwu_num_img_bot).visibility = View.VISIBLE
            root.findViewById<TextViewApp>(R.id.liwu_num_img_bot).text = "x$num"
        }
        fragment.isAnimRunningLiwuBot = true
        LiwuBotRoomAnimStartStopListener(root, fragment, info).onStop()
    }
}
