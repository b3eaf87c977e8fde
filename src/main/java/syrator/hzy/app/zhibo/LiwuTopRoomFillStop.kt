/*
 * Fills the top gift banner from a pushed message and starts its display hold. The JPushBean
 * supplies the sender's avatar and nickname, plus either share content or gift details. After
 * filling, the fragment is flagged as running this animation. A 5000 ms stationary animator,
 * stored on the fragment, then ends by calling LiwuTopRoomExitAnim.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.FrameLayout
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

/**填充*/
internal class LiwuTopRoomFillStop(var root: FrameLayout
                                   , var fragment: ZhiboRoomListFragmentCustom
                                   , var info: JPushBean): AnimationListener.Stop {
    override fun onStop() {
        // Resets any offset left by an earlier slide-out, so the banner starts in view.
        root.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).translationX = 0f
        root.findViewById<CircleImageView>(R.id.header_icon_img_comment_top).setCircleImageUrl(info.sendUserDetails.headIcon)
        root.findViewById<MarqueeText>(R.id.name_text_comment_top).text = info.sendUserDetails.nickname
        if (info.chatInfoExtBean.msgType == -18) {//分享
            // Null content falls back to empty text.
            root.findViewById<MarqueeText>(R.id.liwu_text_comment_top).text = info.chatInfoExtBean.content ?: ""
            root.findViewById<ImageView>(R.id.liwu_tip_img_top).setImageURL(R.drawable.sp_fx_mh_z)
            root.findViewById<TextViewApp>(R.id.liwu_num_img_top).visibility = View.GONE
        } else {
            // The gift count is never below 1: giftNum 0 shows "x1" and giftNum 3 shows "x3". The
            // same value goes into the separate count view below.
            root.findViewById<MarqueeText>(R.id.liwu_text_comment_top).text = fragment.getString(R.string.songchu_str) + info.chatInfoExtBean.giftInfoBean.name + " x" + Math.max(info.chatInfoExtBean.giftInfoBean.giftNum, 1)
            root.findViewById<ImageView>(R.id.liwu_tip_img_top).setImageURL(info.chatInfoExtBean.giftInfoBean.url)
            root.findViewById<TextViewApp>(R.id.liwu_num_img_top).visibility = View.VISIBLE
            root.findViewById<TextViewApp>(R.id.liwu_num_img_top).text = "x" + Math.max(info.chatInfoExtBean.giftInfoBean.giftNum, 1)
        }
        fragment.isAnimRunningLiwuTop = true
        // Animating from 0 to 0 keeps the banner still, so this works as a 5 s timer before the
        // exit step.
        fragment.mAnimatorLiwuTopMid = ViewAnimator
                .animate(root.findViewById<LinearLayout>(R.id.liwu_tip_layout_top))
                .translationX(0f, 0f)
                .duration(5000)
                .accelerate()
                .onStop(LiwuTopRoomExitAnim(this))
                .start()
    }
}
