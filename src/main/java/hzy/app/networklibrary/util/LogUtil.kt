package hzy.app.networklibrary.util

import android.util.Log

/**
 * The app's log: show writes a line under a tag while DEBUG is on.
 */
object LogUtil {
    @JvmField
    var DEBUG = false

    @JvmStatic
    @JvmOverloads
    fun show(msg: String?, tag: String = "LogUtil") {
        if (DEBUG) {
            Log.d(tag, msg ?: "null")
        }
    }
}
