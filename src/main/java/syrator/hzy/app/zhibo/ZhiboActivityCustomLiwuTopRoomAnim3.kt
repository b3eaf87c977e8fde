/*
 * This listener holds the top tip row still for 5000 ms, using a 0 to 0 translation stored in
 * mAnimatorLiwuTopMid. When the hold stops, ZhiboActivityCustomLiwuTopRoomAnim31 slides the row
 * out. Unlike ZhiboActivityCustomLiwuTopRoomAnim2, it neither fills in content nor sets
 * isAnimRunningLiwuTop.
 */
package syrator.hzy.app.zhibo

import android.widget.LinearLayout
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import syrator.hzy.app.R

//打赏
class ZhiboActivityCustomLiwuTopRoomAnim3(val activity: ZhiboActivityCustom) : AnimationListener.Stop {
    override fun onStop() {
        activity.mAnimatorLiwuTopMid = ViewAnimator.animate(activity.findViewById<LinearLayout>(R.id.liwu_tip_layout_top))
            .translationX(
                0f,
                0f
            )
            .duration(5_000)
            .accelerate()
            .onStop(
                ZhiboActivityCustomLiwuTopRoomAnim31(
                    this@ZhiboActivityCustomLiwuTopRoomAnim3
                )
            )
            .start()
    }
}
