/*
 * Click listener that takes no action on any click.
 */
package syrator.hzy.app.zhibo

import android.view.View

object EmptyClickListener : View.OnClickListener {
    override fun onClick(view: View) {
    }
}
