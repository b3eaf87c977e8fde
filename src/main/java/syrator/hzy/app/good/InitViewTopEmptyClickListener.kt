/*
 * Click listener that only runs the fast-click check and returns.
 */
package syrator.hzy.app.good

import android.view.View

import hzy.app.networklibrary.util.AppUtil

object InitViewTopEmptyClickListener : View.OnClickListener {
    override fun onClick(view: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
    }
}
