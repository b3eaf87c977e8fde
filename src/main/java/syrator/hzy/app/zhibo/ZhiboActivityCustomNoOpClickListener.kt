/*
 * Ignores clicks: after the AppUtil.isFastClick() check, the handler does nothing in either case.
 */
package syrator.hzy.app.zhibo

import android.view.View

import hzy.app.networklibrary.util.AppUtil

object ZhiboActivityCustomNoOpClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
    }
}
