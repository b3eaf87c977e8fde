/*
 * When the preceding animation stops, shows the entry tip with the sender's shortened nickname
 * followed by a string resource, and marks the entry animation as running. It then holds the tip
 * still for one second with a zero-distance translation, storing that animator in the activity's
 * mid field. Its stop handler, JinruRoomMidStop, slides the tip out and clears the flag.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.LinearLayout
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

class JinruRoomShowStop(_activity: ZhiboActivityCustom, _info: JPushBean) : AnimationListener.Stop {
    val activity = _activity
    private val info = _info

    override fun onStop() {
        activity.findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout).visibility = View.VISIBLE
        activity.findViewById<TextViewApp>(R.id.jinru_zhibo_tip_text).setText(AppUtil.subNickname(info.sendUserDetails.nickname) + " " + activity.getString(R.string.jinrule_zhibojian_str))
        // Resetting the offset undoes a previous slide-out, which leaves the layout at minus the
        // display width.
        activity.findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout).translationX = 0f
        // The handler that ends the slide-out later sets this back to false.
        activity.isAnimRunningJinru = true
        // keeps the tip in place for a second before it slides out
        activity.mAnimatorJinruZhiboMid = ViewAnimator
                .animate(activity.findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout))
                .translationX(0f, 0f)
                .duration(1000)
                .accelerate()
                .onStop(JinruRoomMidStop(this))
                .start()
    }
}
