package syrator.hzy.app.zhibo

import android.view.View
import android.widget.LinearLayout

import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.AppUtil

/**
 * The lower gift banner of a live room (viewer side) has slid in: it stays 3000 ms, slides out to the
 * left in 500 ms and is hidden, which frees the banner for the next gift.
 */
class LiwuBotRoomAnimStartStopListener(
    val root: View,
    val fragment: ZhiboRoomListFragmentCustom,
    val info: JPushBean
) : AnimationListener.Stop {

    override fun onStop() {
        val layout = root.findViewById<LinearLayout>(R.id.liwu_tip_layout_bot)
        fragment.mAnimatorLiwuBotMid = ViewAnimator
            .animate(layout)
            .translationX(0f, 0f)
            .duration(3000)
            .accelerate()
            .onStop(AnimationListener.Stop {
                fragment.mAnimatorLiwuBotEnd = ViewAnimator
                    .animate(layout)
                    .translationX(0f, -AppUtil.getDisplayW().toFloat())
                    .duration(500)
                    .accelerate()
                    .onStop(AnimationListener.Stop {
                        fragment.isAnimRunningLiwuBot = false
                        layout.visibility = View.GONE
                    })
                    .start()
            })
            .start()
    }
}
