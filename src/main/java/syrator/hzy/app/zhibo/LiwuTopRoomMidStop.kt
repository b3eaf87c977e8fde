/*
 * Holds the top gift banner in place for 5000 ms by animating translationX from 0 to 0, and stores
 * the animator on the fragment. It then passes itself to LiwuTopRoomEndStart, which reads root and
 * fragment from it.
 */
package syrator.hzy.app.zhibo

import android.widget.FrameLayout
import android.widget.LinearLayout
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.JPushBean

/**中间*/
internal class LiwuTopRoomMidStop(var root: FrameLayout
                                  , var fragment: ZhiboRoomListFragmentCustom
                                  , var info: JPushBean): AnimationListener.Stop {
    override fun onStop() {
        fragment.mAnimatorLiwuTopMid = ViewAnimator
                .animate(root.findViewById<LinearLayout>(R.id.liwu_tip_layout_top))
                .translationX(0f, 0f)
                .duration(5000)
                .accelerate()
                .onStop(LiwuTopRoomEndStart(this))
                .start()
    }
}
