/*
 * Click listener that consults AppUtil.isFastClick, then returns without doing anything else.
 */
package syrator.hzy.app.zhibo

import android.view.View

import hzy.app.networklibrary.util.AppUtil

object FastClickListener : View.OnClickListener {
    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) return
    }
}
