/*
 * Last visible stage of the top gift banner: once the hold stage ends, it slides the banner left
 * off the screen and then hands off to LiwuTopRoomHideStop.
 */
package syrator.hzy.app.zhibo

import android.widget.LinearLayout
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import syrator.hzy.app.R
import hzy.app.networklibrary.util.AppUtil

/**结束*/
internal class LiwuTopRoomEndStart(var midStop: LiwuTopRoomMidStop): AnimationListener.Stop {
    override fun onStop() {
        // The animator is stored on the fragment. It moves the banner from 0 to minus the display
        // width over 500 ms, speeding up as it goes.
        midStop.fragment.mAnimatorLiwuTopEnd = ViewAnimator
                .animate(midStop.root.findViewById<LinearLayout>(R.id.liwu_tip_layout_top))
                .translationX(0f, -AppUtil.displayW.toFloat())
                .duration(500)
                .accelerate()
                .onStop(LiwuTopRoomHideStop(this))
                .start()
    }
}
