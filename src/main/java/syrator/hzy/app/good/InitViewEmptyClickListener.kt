/*
 * Click listener whose only step is the fast-click check, which returns early.
 */
package syrator.hzy.app.good

import android.view.View

import hzy.app.networklibrary.util.AppUtil

object InitViewEmptyClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
    }
}
