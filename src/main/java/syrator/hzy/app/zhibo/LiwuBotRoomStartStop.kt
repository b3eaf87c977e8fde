package syrator.hzy.app.zhibo

import android.widget.LinearLayout
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import syrator.hzy.app.R

//打赏
class LiwuBotRoomStartStop(val activity: ZhiboActivityCustom) : AnimationListener.Stop {
    override fun onStop() {
        // Keeps the row still for 5000 ms, since 0 to 0 moves nothing. Then
        // LiwuBotRoomStartEndStop slides it out.
        activity.mAnimatorLiwuBotMid = ViewAnimator.animate(activity.findViewById<LinearLayout>(R.id.liwu_tip_layout_bot))
            .translationX(
                0f,
                0f
            )
            .duration(5_000)
            .accelerate()
            .onStop(
                LiwuBotRoomStartEndStop(
                    this@LiwuBotRoomStartStop
                )
            )
            .start()
    }
}
