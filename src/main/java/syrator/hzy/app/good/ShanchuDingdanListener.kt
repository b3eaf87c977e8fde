package syrator.hzy.app.good

import android.view.View
import hzy.app.networklibrary.util.AppUtil

/**
 * Merchant order detail: the buyer's action for this button is not available to the shop, so a tap does nothing.
 */
internal class ShanchuDingdanListener : View.OnClickListener {
    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
    }
}
