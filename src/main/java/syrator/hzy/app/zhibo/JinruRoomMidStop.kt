/*
 * When the hold animation started by JinruRoomShowStop stops, slides the entry tip layout off to
 * the left over 300 ms, storing the animator in the activity's end field. When that slide ends, it
 * clears the entry-running flag and hides the layout.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.LinearLayout
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import syrator.hzy.app.R
import hzy.app.networklibrary.util.AppUtil

class JinruRoomMidStop(_owner: JinruRoomShowStop) : AnimationListener.Stop {
    val owner = _owner

    override fun onStop() {
        // Translating from 0 to minus the display width moves the tip left by the whole screen,
        // e.g. by 1080 px on a screen 1080 px wide.
        owner.activity.mAnimatorJinruZhiboEnd = ViewAnimator
                .animate(owner.activity.findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout))
                .translationX(0f, -AppUtil.getDisplayW().toFloat())
                .duration(300)
                .accelerate()
                .onStop(object : AnimationListener.Stop {
                    override fun onStop() {
                        // This runs only once the slide-out has ended, so the flag stays true for
                        // the whole show, hold and slide-out sequence.
                        owner.activity.isAnimRunningJinru = false
                        owner.activity.findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout).visibility = View.GONE
                    }
                })
                .start()
    }
}
