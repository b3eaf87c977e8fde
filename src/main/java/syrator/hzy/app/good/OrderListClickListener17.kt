/*
 * Click listener object that consults AppUtil.isFastClick and has no effect beyond that check.
 */
package syrator.hzy.app.good

import android.view.View

import hzy.app.networklibrary.util.AppUtil

object OrderListClickListener17 : View.OnClickListener {
    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
    }
}
