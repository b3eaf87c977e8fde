package syrator.hzy.app.good

import android.view.View
import hzy.app.networklibrary.util.AppUtil

/**
 * Buyer order detail: this button is a merchant action, so a tap does nothing.
 */
internal class QuerenTuihuiShouhuoClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
    }
}
