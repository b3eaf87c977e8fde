/*
 * After the 5000 ms hold from ZhiboActivityCustomLiwuTopRoomAnim2, this listener slides the top
 * tip row out to the left over 500 ms and stores that animator in mAnimatorLiwuTopEnd. Only when
 * the slide stops does it clear isAnimRunningLiwuTop and hide the row.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.LinearLayout
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import syrator.hzy.app.R
import hzy.app.networklibrary.util.AppUtil

//打赏
class ZhiboActivityCustomLiwuTopRoomAnim21(val zhiboActivityCustomLiwuTopRoomAnim2: ZhiboActivityCustomLiwuTopRoomAnim2) : AnimationListener.Stop {
    override fun onStop() {
        // The row moves from 0 to minus the screen width, for example from 0 to -720 on a
        // 720-pixel-wide display, which puts it fully out of view.
        zhiboActivityCustomLiwuTopRoomAnim2.activity.mAnimatorLiwuTopEnd =
            ViewAnimator.animate(zhiboActivityCustomLiwuTopRoomAnim2.activity.findViewById<LinearLayout>(R.id.liwu_tip_layout_top))
                .translationX(
                0f,
                -AppUtil.getDisplayW().toFloat()
            )
                .duration(500)
                .accelerate()
                .onStop(object : AnimationListener.Stop {
                    override fun onStop() {
                        // The flag is cleared here, after the slide rather than before, so the row
                        // counts as busy while it is still visibly moving.
                        zhiboActivityCustomLiwuTopRoomAnim2.activity.isAnimRunningLiwuTop = false
                        zhiboActivityCustomLiwuTopRoomAnim2.activity.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility =
                            View.GONE
                    }
                })
                .start()
    }
}
