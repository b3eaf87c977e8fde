/*
 * When an earlier animation on the bottom tip row stops, this listener resets the row's offset and
 * fills it from the JPushBean with the sender's avatar and nickname, plus either a text message or
 * a gift line. It then marks the bottom row busy and starts a 5000 ms animation, stored in
 * mAnimatorLiwuBotMid. When that animation stops, LiwuBotRoomEndStop is started and gets this
 * listener, so it can reach the activity and the info.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MarqueeText
import hzy.app.networklibrary.view.TextViewApp
import kotlin.math.max

//打赏
class LiwuBotRoomMidStop(
    val activity: ZhiboActivityCustom,
    val info: JPushBean
) : AnimationListener.Stop {
    override fun onStop() {
        // The offset is reset to 0 so the row sits in its resting place even if an earlier slide
        // left it shifted, for example at minus the display width.
        activity.findViewById<LinearLayout>(R.id.liwu_tip_layout_bot).translationX = 0f
        info?.apply {
            activity.findViewById<CircleImageView>(R.id.header_icon_img_comment_bot).setCircleImageUrl(
                sendUserDetails.headIcon
            )
            activity.findViewById<MarqueeText>(R.id.name_text_comment_bot).text =
                sendUserDetails.nickname
            // Type -18 takes the text branch and ignores giftInfoBean; every other type is treated
            // as a gift and reads giftInfoBean.
            if (chatInfoExtBean.msgType == -18) {//显示消息内容
                activity.findViewById<MarqueeText>(R.id.liwu_text_comment_bot).text =
                    chatInfoExtBean.content ?: ""
                activity.findViewById<ImageView>(R.id.liwu_tip_img_bot)
                    .setImageURL(R.drawable.sp_fx_mh_z)
                //隐藏
                activity.findViewById<TextViewApp>(R.id.liwu_num_img_bot).visibility = View.GONE
            } else {//礼物
                // The label is the localized prefix, then the gift name, then a count that is at
                // least 1: a giftNum of 0 or below shows " x1", and a giftNum of 3 shows " x3".
                activity.findViewById<MarqueeText>(R.id.liwu_text_comment_bot).text =
                    activity.getString(
                        R.string.songchu_str
                    ) + chatInfoExtBean.giftInfoBean.name + " x${max(chatInfoExtBean.giftInfoBean.giftNum, 1)}"
                activity.findViewById<ImageView>(R.id.liwu_tip_img_bot)
                    .setImageURL(chatInfoExtBean.giftInfoBean.url)
                //展示
                activity.findViewById<TextViewApp>(R.id.liwu_num_img_bot).visibility =
                    View.VISIBLE
                // The badge uses the same clamped count as the label, so both always show the same
                // number.
                activity.findViewById<TextViewApp>(R.id.liwu_num_img_bot).text =
                    "x${max(chatInfoExtBean.giftInfoBean.giftNum, 1)}"
            }
        }
        // The flag is set before the timer starts, so it reads true for the whole display hold.
        activity.isAnimRunningLiwuBot = true
        // translationX from 0 to 0 moves nothing. This is only a 5000 ms timer whose stop starts
        // LiwuBotRoomEndStop.
        activity.mAnimatorLiwuBotMid = ViewAnimator.animate(activity.findViewById<LinearLayout>(R.id.liwu_tip_layout_bot))
            .translationX(0f, 0f)
            .duration(5_000)
            .accelerate()
            .onStop(
                LiwuBotRoomEndStop(
                    this
                )
            )
            .start()
    }
}
