package syrator.hzy.app.good

import android.view.View
import hzy.app.networklibrary.util.AppUtil

/**
 * Merchant order detail: the after-sale detail button is kept hidden, so a tap does nothing.
 */
internal class ChakanXiangqingListener : View.OnClickListener {
    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
    }
}
