package hzy.app.networklibrary.util

import android.content.Context
import android.view.Gravity
import android.widget.Toast

/** A short toast of msg; nothing for an empty one. */
fun Context.showToast(msg: String?) {
    if (!msg.isNullOrEmpty()) {
        Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).show()
    }
}

/** A short toast of msg in the middle of the screen. */
fun Context.showToastCenterText(msg: String?) {
    if (!msg.isNullOrEmpty()) {
        Toast.makeText(applicationContext, msg, Toast.LENGTH_SHORT).apply { setGravity(Gravity.CENTER, 0, 0) }.show()
    }
}

/** showToast for a context passed in (nothing for null). */
@JvmName("showToastOf")
fun showToast(context: Context?, msg: String?) {
    context?.showToast(msg)
}

/** showToastCenterText for a context passed in (nothing for null). */
@JvmName("showToastCenterTextOf")
fun showToastCenterText(context: Context?, msg: String?) {
    context?.showToastCenterText(msg)
}
