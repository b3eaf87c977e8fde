/*
 * Singleton click listener that filters fast clicks and otherwise takes no action.
 */
package syrator.hzy.app.good

import android.view.View

import hzy.app.networklibrary.util.AppUtil

internal object NoOpClickListener13 : View.OnClickListener {

    override fun onClick(view: View?) {

        if (AppUtil.isFastClick()) return
    }
}
