/*
 * Once the delayed callback fires, slides the entrance banner layout off the screen to the left,
 * then hands cleanup to JinchangCallBackStop.
 */
package syrator.hzy.app.chatroom

import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import com.github.florent37.viewanimator.ViewAnimator
import syrator.hzy.app.R
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj

class JinchangAnimCallBack(val fragment: ChatRoomFragment, private val leftTrans: Float) : ExecutorObj.DelayCallBack {
    override fun callBack() {
        // Animates linearly from leftTrans to minus the screen width over 300 ms. The running
        // animator is kept in the fragment's mAnimatorTuichu field.
        fragment.mAnimatorTuichu = ViewAnimator.animate(fragment.mView.findViewById<FrameLayout>(R.id.jinchang_gif_img_layout))
                .translationX(leftTrans, -AppUtil.displayW.toFloat())
                .interpolator(LinearInterpolator())
                .duration(300)
                .onStop(
                        JinchangCallBackStop(this)
                )
                .start()
    }
}
