package syrator.hzy.app.good

import android.view.View
import hzy.app.networklibrary.util.AppUtil

/**
 * Buyer order detail: the after-sale detail button has no page of its own, so a tap does nothing.
 */
internal class ChakanXiangqingClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
    }
}
