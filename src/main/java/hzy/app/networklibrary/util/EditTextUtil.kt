package hzy.app.networklibrary.util

import android.content.Context
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

/**
 * Opens and closes the soft keyboard for an input field.
 */
object EditTextUtil {
    /** Closes the keyboard that types into editText. */
    @JvmStatic
    fun hideSoft(context: Context, editText: EditText?) {
        val box = editText ?: return
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(box.windowToken, 0)
        box.clearFocus()
    }

    /** Focuses editText and opens the keyboard for it (once its window is up). */
    @JvmStatic
    fun showSoft(context: Context, editText: EditText?) {
        val box = editText ?: return
        box.isFocusable = true
        box.isFocusableInTouchMode = true
        box.requestFocus()
        box.post {
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
                ?.showSoftInput(box, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
