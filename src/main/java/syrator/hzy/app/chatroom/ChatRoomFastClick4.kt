/*
 * Click listener that only returns early on fast clicks and otherwise does nothing.
 */
package syrator.hzy.app.chatroom

import android.view.View
import hzy.app.networklibrary.util.AppUtil

object ChatRoomFastClick4:View.OnClickListener{
    override fun onClick(v: View?) {
                        if (AppUtil.isFastClick()) {
                            return
                        }
    }
}
