/*
 * Final step of the top gift banner chain: after the slide-out ends, it marks the fragment as no
 * longer animating the banner and hides the banner layout.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.LinearLayout
import com.github.florent37.viewanimator.AnimationListener
import syrator.hzy.app.R

/**隐藏动画*/
internal class LiwuTopRoomHideStop(var endStart: LiwuTopRoomEndStart): AnimationListener.Stop {
    override fun onStop() {
        endStart.midStop.fragment.isAnimRunningLiwuTop = false
        endStart.midStop.root.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility = View.GONE
    }
}
