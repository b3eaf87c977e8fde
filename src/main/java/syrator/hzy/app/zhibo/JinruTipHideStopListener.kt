/*
 * Stop callback with the same effect as JinruTipEndStopListener: through the mid and start
 * listeners, it clears isAnimRunningJinru and sets the tip layout GONE.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.LinearLayout

import com.github.florent37.viewanimator.AnimationListener

import syrator.hzy.app.R

class JinruTipHideStopListener constructor(private val owner:  JinruTipMidStopListener) : AnimationListener.Stop {
    override fun onStop() {
        owner.owner.owner.isAnimRunningJinru = false
        owner.owner.frame.findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout).visibility = View.GONE
    }
}
