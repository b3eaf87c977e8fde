/*
 * When the preceding animation stops, eases the entry tip layout from 12 dp right of its rest
 * position back to 0 over one second, storing the animator in the activity's mid field. It then
 * hands off to JinruRoomHoldEndStop, which slides the tip out.
 */
package syrator.hzy.app.zhibo

import android.widget.LinearLayout
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import syrator.hzy.app.R
import hzy.app.networklibrary.util.AppUtil

class JinruRoomHoldStop(_activity: ZhiboActivityCustom) : AnimationListener.Stop {
    /**
     * This is public so JinruRoomHoldEndStop can reach the activity through it.
     */
    val activity = _activity

    override fun onStop() {
        activity.mAnimatorJinruZhiboMid = ViewAnimator
                .animate(activity.findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout))
                .translationX(AppUtil.dp2px(12f).toFloat(), 0f)
                .duration(1000)
                .accelerate()
                .onStop(JinruRoomHoldEndStop(this))
                .start()
    }
}
