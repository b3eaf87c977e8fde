/*
 * When the preceding animation stops, slides the entry tip layout left from its resting position
 * by the full display width over 300 ms, storing the animator in the activity's end field. When
 * that slide ends, it clears the activity's entry-running flag and hides the layout. It reaches
 * the activity only through its owner.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.LinearLayout
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import syrator.hzy.app.R
import hzy.app.networklibrary.util.AppUtil

class JinruRoomHoldEndStop(_owner: JinruRoomHoldStop) : AnimationListener.Stop {
    val owner = _owner

    override fun onStop() {
        owner.activity.mAnimatorJinruZhiboEnd = ViewAnimator
                .animate(owner.activity.findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout))
                .translationX(0f, -AppUtil.getDisplayW().toFloat())
                .duration(300)
                .accelerate()
                .onStop(object : AnimationListener.Stop {
                    override fun onStop() {
                        // This runs only after the slide-out finishes. The flag is cleared first,
                        // then the layout is hidden.
                        owner.activity.isAnimRunningJinru = false
                        owner.activity.findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout).visibility = View.GONE
                    }
                })
                .start()
    }
}
