package syrator.hzy.app.video

import android.widget.ImageView
import android.widget.RelativeLayout

/**
 * 连击
 */
class ContinuousClickRunnable(
    private val rootView: RelativeLayout,
    private val imageView: ImageView
) : Runnable {
    /**
     * Removes the image without requesting a relayout, unlike removeView.
     */
    override fun run() {
        rootView.removeViewInLayout(imageView)
    }

}
