/*
 * Chains two permission steps for MainActivity. This object is the callback for an earlier
 * request, and only after that grant does it ask for external storage read and write. Once storage
 * is also granted, the activity's checkLastRecordPart runs. Any denial at either step, whether or
 * not the system will ask again, shows the same dialog built from paishipin_quanxian_jujue_str.
 */
package syrator.hzy.app

import android.Manifest
import android.app.Activity

import androidx.fragment.app.FragmentActivity

import syrator.hzy.app.util.ModuleUtil

import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.PermissionUtil

class MainActivityFabuPermission(private val activity: MainActivity): BasePermission() {
    override fun grantPermission(name: String) {
        // mContext is cast to FragmentActivity here and to Activity in the denial paths, so it
        // must be a FragmentActivity or these casts throw.
        ModuleUtil.requestPermissions(activity.mContext as FragmentActivity,
                object : BasePermission() {
                    override fun grantPermission(name: String) {
                        activity.checkLastRecordPart()
                    }

                    override fun deniedAskPermission(name: String) {
                        PermissionUtil.showPermissionDialog(activity.mContext as Activity,
                                activity.getString(R.string.paishipin_quanxian_jujue_str))
                    }

                    override fun deniedNoAskPermission(name: String) {
                        PermissionUtil.showPermissionDialog(activity.mContext as Activity,
                                activity.getString(R.string.paishipin_quanxian_jujue_str))
                    }

                },"",
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    override fun deniedAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(activity.mContext as Activity,
                activity.getString(R.string.paishipin_quanxian_jujue_str))
    }

    override fun deniedNoAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(activity.mContext as Activity,
                activity.getString(R.string.paishipin_quanxian_jujue_str))
    }


}
