package syrator.hzy.app.chatroom

import android.view.View
import android.view.ViewGroup

import hzy.app.networklibrary.basbean.JPushBean

/**
 * The gift message of a voice room that floats over the current screen: the message it shows, and
 * the removal of the float (on logout and when the app's main screen closes).
 */
object FloatGiftMsgUtil {

    private var chatInfo: JPushBean? = null
    private var floatView: View? = null

    /** Null means no gift message is pending. */
    fun setChatInfo(info: JPushBean?) {
        chatInfo = info
    }

    fun stopFloatView() {
        val view = floatView
        floatView = null
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
