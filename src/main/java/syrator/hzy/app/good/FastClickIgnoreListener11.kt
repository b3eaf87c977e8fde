/*
 * Stateless singleton click listener whose handler only queries AppUtil.isFastClick() on each
 * click.
 */
package syrator.hzy.app.good

import android.view.View

import hzy.app.networklibrary.util.AppUtil

internal object FastClickIgnoreListener11 : View.OnClickListener {
    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
        }
    }

}
