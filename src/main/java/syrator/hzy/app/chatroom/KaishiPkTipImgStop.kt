/*
 * Plays the exit half of the PK start tip. When the entry animation stops, the image pauses for
 * one second, slides upward and is then hidden. isCancelPkAnimFromUser on ChatRoomFragment can
 * stop this at either step. isAnimRunningPkTip is reset only after an exit that was not cancelled.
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

internal class KaishiPkTipImgStop(private val thisWith: FrameLayout,
                                  private val dpEnd: Float,
                                  private val dpStart: Float,
                                  private val fragment: ChatRoomFragment,
                                  private val pkType: Int) : AnimationListener.Stop {
    override fun onStop() {
        if (fragment.mContext.contextIsActAndNoFinish()){
            if (!fragment.isCancelPkAnimFromUser) {
                // Goes from dpEnd to -dpStart after a 1000 ms delay and runs for 600 ms. With
                // dpEnd 0 and dpStart 120, the image rises 120 pixels.
                ViewAnimator.animate(thisWith.findViewById(R.id.pk_tip_img_kaishi))
                        .translationY(dpEnd, -dpStart)
                        .interpolator(AccelerateInterpolator())
                        .onStop(object : AnimationListener.Stop {
                            override fun onStop() {
                                if (fragment.mContext.contextIsActAndNoFinish()){
                                    if (!fragment.isCancelPkAnimFromUser) {
                                        fragment.isAnimRunningPkTip = false

                                        thisWith.findViewById<ImageView>(R.id.pk_tip_img_kaishi).visibility = View.GONE
                                        // The image is parked at -dpStart, the offset the entry
                                        // animation starts from.
                                        thisWith.findViewById<ImageView>(R.id.pk_tip_img_kaishi).translationY = -dpStart
                                    }
                                    fragment.isCancelPkAnimFromUser = false
                                }
                            }
                        })
                        .startDelay(1000)
                        .duration(600)
                        .start()
            }
            // Resetting the cancel flag here means the exit is skipped only by a cancel made after
            // this point. An earlier cancel is consumed without touching isAnimRunningPkTip.
            fragment.isCancelPkAnimFromUser = false
        }
    }
}
