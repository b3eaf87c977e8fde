/*
 * When the 5000 ms hold started by LiwuBotRoomStartStop ends, this listener slides the bottom tip
 * row off to the left and then frees it. The 500 ms exit animator is stored in
 * mAnimatorLiwuBotEnd. Its own stop handler clears isAnimRunningLiwuBot and hides the row, so the
 * flag stays true until the slide has finished.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.LinearLayout
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import syrator.hzy.app.R
import hzy.app.networklibrary.util.AppUtil

//打赏
class LiwuBotRoomStartEndStop(val startStop: LiwuBotRoomStartStop) : AnimationListener.Stop {
    override fun onStop() {
        // Moving from 0 to minus the display width shifts the row one full screen left; on a
        // 1080-pixel-wide display it goes from 0 to -1080 and ends fully off-screen.
        startStop.activity.mAnimatorLiwuBotEnd =
            ViewAnimator.animate(startStop.activity.findViewById<LinearLayout>(R.id.liwu_tip_layout_bot))
                .translationX(
                    0f,
                    -AppUtil.getDisplayW().toFloat()
                )
                .duration(500)
                .accelerate()
                .onStop(object : AnimationListener.Stop {
                    override fun onStop() {
                        startStop.activity.isAnimRunningLiwuBot = false
                        // GONE also removes the row from layout. Its translation stays off-screen
                        // until a fill step such as LiwuBotRoomMidStop sets it back to 0.
                        startStop.activity.findViewById<LinearLayout>(R.id.liwu_tip_layout_bot).visibility =
                            View.GONE
                    }
                })
                .start()
    }
}
