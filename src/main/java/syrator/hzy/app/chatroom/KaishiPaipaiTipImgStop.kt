/*
 * Plays the second half of the paipai start tip. When the entry animation stops, it waits one
 * second, slides the tip image back up and hides it. It shares isCancelKaipaiAnimFromUser with
 * ChatRoomFragment, and a set flag skips the exit. isAnimRunningKaipaiTip is cleared only when the
 * exit finishes without a cancel.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import syrator.hzy.app.R
import hzy.app.networklibrary.util.image.contextIsActAndNoFinish

internal class KaishiPaipaiTipImgStop(private val thisWith: FrameLayout,
                                     private val dpEnd: Float,
                                     private val dpStart: Float,
                                     private val fragment: ChatRoomFragment,
                                     private val paipaiType: Int) : AnimationListener.Stop {
    override fun onStop() {
        if (fragment.mContext.contextIsActAndNoFinish()){
            if (!fragment.isCancelKaipaiAnimFromUser) {
                // Moves from dpEnd to -dpStart after a 1000 ms delay, taking 420 ms. For example,
                // dpEnd 0 and dpStart 80 end 80 pixels above the resting spot.
                ViewAnimator.animate(thisWith.findViewById(R.id.kaipai_tip_img))
                        .translationY(dpEnd, -dpStart)
                        .interpolator(AccelerateInterpolator())
                        .onStop(object : AnimationListener.Stop {
                            override fun onStop() {
                                if (fragment.mContext.contextIsActAndNoFinish()){
                                    if (!fragment.isCancelKaipaiAnimFromUser) {
                                        fragment.isAnimRunningKaipaiTip = false
                                        thisWith.findViewById<ImageView>(R.id.kaipai_tip_img).visibility = View.GONE
                                        // Leaving translationY at -dpStart puts the image back at
                                        // its entry start offset, ready for the next run.
                                        thisWith.findViewById<ImageView>(R.id.kaipai_tip_img).translationY = -dpStart
                                    }
                                    fragment.isCancelKaipaiAnimFromUser = false
                                }
                            }
                        })
                        .startDelay(1000)
                        .duration(420)
                        .start()
            }
            // The cancel flag is cleared as soon as the exit is scheduled. The inner check
            // therefore sees only a cancel that arrives during the delay or the exit.
            fragment.isCancelKaipaiAnimFromUser = false
        }
    }
}
