/*
 * A single shared click listener whose onClick does nothing.
 */
package syrator.hzy.app.chatroom

import android.view.View

object EmptyClickListener : View.OnClickListener {

    override fun onClick(v: View?) {}
}
