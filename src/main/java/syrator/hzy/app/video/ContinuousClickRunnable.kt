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
     * Removes the image, requesting a new layout pass and redraw.
     */
    override fun run() {
        rootView.removeView(imageView)
    }

}
