package hzy.app.networklibrary.util.keyboard

import android.content.Context
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import hzy.app.networklibrary.base.BaseDialogFragment
import java.lang.ref.WeakReference

/**
 * Watches whether the soft keyboard is open over a view's window and tells a dialog (showKeyBoard) each time
 * that changes, with the keyboard's height. The dialog is held weakly; removeListener stops watching.
 */
class KeyBoardUtil {
    private var view: View? = null
    private var listener: ViewTreeObserver.OnGlobalLayoutListener? = null

    fun addOnSoftKeyBoardVisibleListener(context: Context?, view: View, dialog: BaseDialogFragment) {
        removeListener()
        val dialogRef = WeakReference(dialog)
        var lastShown = false
        val layoutListener = ViewTreeObserver.OnGlobalLayoutListener {
            val frame = Rect()
            view.getWindowVisibleDisplayFrame(frame)
            val screenHeight = view.rootView.height
            val keyboardHeight = screenHeight - frame.bottom
            // Less than a sixth of the screen is taken for bars (navigation, IME strip), not a keyboard.
            val isShown = screenHeight > 0 && keyboardHeight > screenHeight / 6
            if (isShown != lastShown) {
                lastShown = isShown
                dialogRef.get()?.showKeyBoard(isShown, if (isShown) keyboardHeight else 0)
            }
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
        this.view = view
        this.listener = layoutListener
    }

    fun removeListener() {
        val current = listener ?: return
        view?.viewTreeObserver?.removeOnGlobalLayoutListener(current)
        listener = null
        view = null
    }
}
