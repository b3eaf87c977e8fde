/*
 * When the preceding animation stops, slides the bottom gift tip layout left by the display width
 * over 500 ms, storing the animator in the activity's bottom end field. When that slide ends, it
 * clears the bottom gift running flag and hides the layout. The activity is reached through the
 * owner's activity field.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.LinearLayout
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import syrator.hzy.app.R
import hzy.app.networklibrary.util.AppUtil

class LiwuBotRoomEndStop(_owner: LiwuBotRoomMidStop) : AnimationListener.Stop {
    val owner = _owner

    override fun onStop() {
        owner!!.activity!!.mAnimatorLiwuBotEnd = ViewAnimator.animate(owner!!.activity.findViewById<LinearLayout>(R.id.liwu_tip_layout_bot))
            .translationX(0f, (-AppUtil.getDisplayW()).toFloat())
            .duration(500)
            .accelerate()
            .onStop(object : AnimationListener.Stop {
                override fun onStop() {
                    // This runs only after the 500 ms slide completes. The flag is cleared before
                    // the layout is hidden.
                    owner!!.activity!!.isAnimRunningLiwuBot = false
                    owner!!.activity!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_bot)!!.visibility =
                        View.GONE
                }
            }).start()
    }


}
