package hzy.app.networklibrary.util

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import androidx.appcompat.app.AlertDialog
import hzy.app.networklibrary.R

object PermissionUtil {
    /**
     * Tells why a refused permission is needed; "go to settings" opens this app's page of the system settings,
     * where the user can grant it.
     */
    fun showPermissionDialog(activity: Activity, msg: String) {
        if (activity.isFinishing || activity.isDestroyed) {
            return
        }
        AlertDialog.Builder(activity)
            .setTitle(R.string.quanxian_tishi_str)
            .setMessage(msg)
            .setNegativeButton(R.string.quxiao_str, null)
            .setPositiveButton(R.string.qu_shezhi_str) { _, _ ->
                activity.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", activity.packageName, null)))
            }
            .show()
    }
}
