/*
 * Reacts to a click only by calling AppUtil.isFastClick; no other action follows either result.
 */
package syrator.hzy.app.good

import android.view.View
import hzy.app.networklibrary.util.AppUtil

internal object ShouhouShopListFragmentFastClickListener14 : View.OnClickListener {
    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
        }
    }
}
