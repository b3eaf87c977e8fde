package syrator.hzy.app.chatroom

import android.view.View

import hzy.app.networklibrary.util.AppUtil

/**
 * Click handler that only filters fast repeated clicks.
 */
object RoomInfoFastClickListener : View.OnClickListener {

    override fun onClick(v: View?) {
        if(AppUtil.isFastClick()) return
    }
}
