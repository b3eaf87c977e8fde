/*
 * When an earlier animation on the top tip row stops, this listener resets the row's offset and
 * fills it from the JPushBean with the sender's avatar and nickname, plus either a text message or
 * a gift line. It marks the top row busy through isAnimRunningLiwuTop. It then starts a 5000 ms
 * animation, stored in mAnimatorLiwuTopMid. When that animation stops,
 * ZhiboActivityCustomLiwuTopRoomAnim21 slides the row out and clears the flag.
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
class ZhiboActivityCustomLiwuTopRoomAnim2(
    val activity: ZhiboActivityCustom,
    val info: JPushBean
) : AnimationListener.Stop {
    override fun onStop() {
        // The offset is reset to 0 because the previous exit leaves the row at minus the display
        // width.
        activity.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).translationX = 0f
        info?.apply {
            activity.findViewById<CircleImageView>(R.id.header_icon_img_comment_top).setCircleImageUrl(
                sendUserDetails.headIcon
            )
            activity.findViewById<MarqueeText>(R.id.name_text_comment_top).text =
                sendUserDetails.nickname
            // Type -18 shows the message text and hides the count badge; any other type reads
            // giftInfoBean.
            if (chatInfoExtBean.msgType == -18) {//显示消息内容
                activity.findViewById<MarqueeText>(R.id.liwu_text_comment_top).text =
                    chatInfoExtBean.content ?: ""
                activity.findViewById<ImageView>(R.id.liwu_tip_img_top)
                    .setImageURL(R.drawable.sp_fx_mh_z)
                //隐藏
                activity.findViewById<TextViewApp>(R.id.liwu_num_img_top).visibility = View.GONE
            } else {//礼物
                // The count is clamped to at least 1, so a giftNum of 0 shows " x1" and a giftNum
                // of 5 shows " x5".
                activity.findViewById<MarqueeText>(R.id.liwu_text_comment_top).text =
                    activity.getString(
                        R.string.songchu_str
                    ) + chatInfoExtBean.giftInfoBean.name + " x${max(chatInfoExtBean.giftInfoBean.giftNum, 1)}"
                activity.findViewById<ImageView>(R.id.liwu_tip_img_top)
                    .setImageURL(chatInfoExtBean.giftInfoBean.url)
                //展示
                activity.findViewById<TextViewApp>(R.id.liwu_num_img_top).visibility =
                    View.VISIBLE
                // The badge repeats the clamped count from the label, so both always agree.
                activity.findViewById<TextViewApp>(R.id.liwu_num_img_top).text =
                    "x${max(chatInfoExtBean.giftInfoBean.giftNum, 1)}"
            }
        }
        // The flag is set before the hold starts and stays true until the exit animation in
        // ZhiboActivityCustomLiwuTopRoomAnim21 finishes.
        activity.isAnimRunningLiwuTop = true
        // Animating translationX from 0 to 0 moves nothing; this is only a 5000 ms display hold,
        // kept in mAnimatorLiwuTopMid.
        activity.mAnimatorLiwuTopMid = ViewAnimator.animate(activity.findViewById<LinearLayout>(R.id.liwu_tip_layout_top))
            .translationX(0f, 0f)
            .duration(5_000)
            .accelerate()
            .onStop(
                ZhiboActivityCustomLiwuTopRoomAnim21(
                    this
                )
            )
            .start()
    }
}
