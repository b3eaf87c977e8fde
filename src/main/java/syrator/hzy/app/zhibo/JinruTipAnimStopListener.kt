/*
 * Runs when an earlier animation stops. It shows the tip layout with the sender's shortened
 * nickname and a string resource, resets the layout's offset and sets the fragment's
 * isAnimRunningJinru flag. It then starts a hold animation whose stop hands off to
 * JinruTipMidStopListener.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

class JinruTipAnimStopListener constructor(
        val frame: FrameLayout,
        val owner: ZhiboRoomListFragmentCustom,
        private val info: JPushBean
) : AnimationListener.Stop {
    override fun onStop() {
        frame.findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout).visibility = View
                .VISIBLE
        frame.findViewById<TextViewApp>(R.id.jinru_zhibo_tip_text).text = ((AppUtil.subNickname(info
                .sendUserDetails
                .nickname)
                + " "
                + owner
                .getString(R.string.jinrule_zhibojian_str)))
        frame.findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout).translationX = 0f
        owner
                .isAnimRunningJinru = true
        // Animating translationX from 0 to 0 leaves the tip still, so this 1000 ms run only holds
        // it on screen before the slide-out.
        owner
                .mAnimatorJinruZhiboMid = ViewAnimator
                .animate(frame.findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout))
                .translationX(0f, 0f)
                .duration(1000)
                .accelerate()
                .onStop(JinruTipMidStopListener(this))
                .start()
    }
}
