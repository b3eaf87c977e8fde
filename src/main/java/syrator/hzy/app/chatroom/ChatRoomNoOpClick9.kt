/*
 * Click listener with an empty handler, so taps trigger no action.
 */
package syrator.hzy.app.chatroom

import android.view.View

object ChatRoomNoOpClick9:View.OnClickListener{
    override fun onClick(v: View?) {
    }
}
