package syrator.hzy.app.custom

import android.view.View
import android.view.ViewGroup

import hzy.app.networklibrary.basbean.ChatInfoBean

/**
 * The private-message tip that floats over the current screen: the conversation it belongs to,
 * and the removal of the tip (on logout and when the app's main screen closes).
 */
object FloatMsgUtil {

    private var chatInfo: ChatInfoBean? = null
    private var floatView: View? = null

    /** Null means no message tip is pending. */
    fun setChatInfo(info: ChatInfoBean?) {
        chatInfo = info
    }

    fun stopFloatView() {
        val view = floatView
        floatView = null
        (view?.parent as? ViewGroup)?.removeView(view)
    }
}
