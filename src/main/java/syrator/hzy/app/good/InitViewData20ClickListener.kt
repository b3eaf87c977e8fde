/*
 * Click listener singleton that drops taps AppUtil.isFastClick flags as too quick and does nothing
 * else.
 */
package syrator.hzy.app.good

import android.view.View
import hzy.app.networklibrary.util.AppUtil

internal object InitViewData20ClickListener : View.OnClickListener {

    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }

    }

}
