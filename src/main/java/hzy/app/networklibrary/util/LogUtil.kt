package hzy.app.networklibrary.util

import android.util.Log

/**
 * The app's log: show writes a line under a tag (a text, or the class name of the object given) while DEBUG is on.
 */
object LogUtil {
    @JvmField
    var DEBUG = false

    @JvmStatic
    @JvmOverloads
    fun show(msg: String?, tag: Any = "LogUtil") {
        if (DEBUG) {
            Log.d(tag as? String ?: tag.javaClass.simpleName, msg ?: "null")
        }
    }
}
