/*
 * Click listener that calls AppUtil.isFastClick and takes no further action.
 */
package syrator.hzy.app.zhibo

import android.view.View

import hzy.app.networklibrary.util.AppUtil

object FastClickIgnoreListener : View.OnClickListener {
    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) return
    }
}
