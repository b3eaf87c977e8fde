package hzy.app.networklibrary.util

import android.content.Context
import android.net.ConnectivityManager

object NetworkUtil {
    /** Whether the device is connected to a network now. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        return manager.activeNetworkInfo?.isConnected == true
    }
}
