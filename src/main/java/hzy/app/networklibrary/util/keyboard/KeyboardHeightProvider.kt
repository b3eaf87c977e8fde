package hzy.app.networklibrary.util.keyboard

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import hzy.app.networklibrary.util.setKeyBoardHeight
import java.lang.ref.WeakReference

/**
 * Measures the soft keyboard over activity's window: after start() the observer hears each time the keyboard
 * opens (with its height in px) or closes. The last height seen is also stored (AppUtil.keyBoardHeight).
 * close() stops it.
 */
class KeyboardHeightProvider(activity: Activity, observer: KeyboardHeightObserver?) {

    interface KeyboardHeightObserver {
        fun onKeyboardHeightChanged(isShow: Boolean, height: Int)
    }

    private val activityRef = WeakReference(activity)
    private var observer: KeyboardHeightObserver? = observer
    private var rootView: View? = null
    /** The keyboard is taken as closed at start, so only a change from that is reported. */
    private var lastHeight = 0

    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { measure() }

    fun start() {
        val activity = activityRef.get() ?: return
        if (rootView != null) {
            return
        }
        val view = activity.window.decorView
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        rootView = view
    }

    fun close() {
        rootView?.viewTreeObserver?.removeOnGlobalLayoutListener(layoutListener)
        rootView = null
        observer = null
    }

    private fun measure() {
        val view = rootView ?: return
        val frame = Rect()
        view.getWindowVisibleDisplayFrame(frame)
        val screenHeight = view.height
        var height = screenHeight - frame.bottom
        // Less than a sixth of the screen is taken for bars (navigation, IME strip), not a keyboard.
        if (screenHeight <= 0 || height < screenHeight / 6) {
            height = 0
        }
        if (height == lastHeight) {
            return
        }
        lastHeight = height
        val isShow = height > 0
        if (isShow) {
            activityRef.get()?.let { setKeyBoardHeight(it, height) }
        }
        observer?.onKeyboardHeightChanged(isShow, height)
    }
}
