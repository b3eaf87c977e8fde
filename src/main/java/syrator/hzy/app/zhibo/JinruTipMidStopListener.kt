/*
 * After the hold animation stops, slides the tip layout left from 0 to minus the display width
 * over 300 ms. For example, a 1080-pixel-wide display ends at -1080. It stores the animator in
 * mAnimatorJinruZhiboEnd and hands its stop to JinruTipEndStopListener.
 */
package syrator.hzy.app.zhibo

import android.widget.LinearLayout

import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator

import syrator.hzy.app.R

import hzy.app.networklibrary.util.AppUtil

class JinruTipMidStopListener constructor(val owner: JinruTipAnimStopListener) : AnimationListener.Stop {
    override fun onStop() {
        owner.owner.mAnimatorJinruZhiboEnd = ViewAnimator
                .animate(owner.frame.findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout))
                .translationX(0f, -AppUtil.getDisplayW().toFloat())
                .duration(300)
                .accelerate()
                .onStop(JinruTipEndStopListener(this))
                .start()
    }
}
