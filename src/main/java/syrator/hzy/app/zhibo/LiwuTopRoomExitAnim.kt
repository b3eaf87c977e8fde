package syrator.hzy.app.zhibo

import android.view.View
import android.widget.LinearLayout
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import hzy.app.networklibrary.util.AppUtil
import syrator.hzy.app.R

/**
 * After the top gift banner filled by LiwuTopRoomFillStop has been held, slides it out to the
 * left over 500 ms, then clears isAnimRunningLiwuTop and hides it until the next gift.
 */
internal class LiwuTopRoomExitAnim(private val fillStop: LiwuTopRoomFillStop) : AnimationListener.Stop {
    override fun onStop() {
        val banner = fillStop.root.findViewById<LinearLayout>(R.id.liwu_tip_layout_top)
        fillStop.fragment.mAnimatorLiwuTopEnd = ViewAnimator
                .animate(banner)
                .translationX(0f, -AppUtil.displayW.toFloat())
                .duration(500)
                .accelerate()
                .onStop(object : AnimationListener.Stop {
                    override fun onStop() {
                        fillStop.fragment.isAnimRunningLiwuTop = false
                        banner.visibility = View.GONE
                    }
                })
                .start()
    }
}
