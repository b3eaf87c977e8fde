/*
 * When the hold from ZhiboActivityCustomLiwuTopRoomAnim3 ends, this listener slides the top tip
 * row left by the display width over 500 ms, storing the animator in mAnimatorLiwuTopEnd. When the
 * slide stops, its handler clears isAnimRunningLiwuTop and hides the row.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.LinearLayout
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import syrator.hzy.app.R
import hzy.app.networklibrary.util.AppUtil

//打赏
class ZhiboActivityCustomLiwuTopRoomAnim31(val zhiboActivityCustomLiwuTopRoomAnim3: ZhiboActivityCustomLiwuTopRoomAnim3) : AnimationListener.Stop {
    override fun onStop() {
        // The slide runs from 0 to minus the display width; with a 1080-pixel-wide display that is
        // 0 to -1080, so the row ends just past the left edge.
        zhiboActivityCustomLiwuTopRoomAnim3.activity.mAnimatorLiwuTopEnd =
            ViewAnimator.animate(zhiboActivityCustomLiwuTopRoomAnim3.activity.findViewById<LinearLayout>(R.id.liwu_tip_layout_top))
                .translationX(
                0f,
                -AppUtil.getDisplayW().toFloat()
            )
                .duration(500)
                .accelerate()
                .onStop(object : AnimationListener.Stop {
                    override fun onStop() {
                        // The flag is cleared only after the exit completes, and the row is then
                        // set to GONE so it no longer takes up layout.
                        zhiboActivityCustomLiwuTopRoomAnim3.activity.isAnimRunningLiwuTop = false
                        zhiboActivityCustomLiwuTopRoomAnim3.activity.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility =
                            View.GONE
                    }
                })
                .start()
    }
}
