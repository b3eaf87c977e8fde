/*
 * A shared click listener that does nothing, for views that need one but ignore clicks.
 */
package syrator.hzy.app.video

import android.view.View

internal object EmptyClickListener : View.OnClickListener {
    override fun onClick(v: View) {
    }
}
