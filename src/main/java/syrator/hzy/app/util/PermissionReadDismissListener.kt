/*
 * Stores an activity, a BasePermission and a list of permissions, and requests those permissions
 * through StringUtil.requestPermissions when onConfirmClick fires.
 */
package syrator.hzy.app.util

import androidx.fragment.app.FragmentActivity

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.StringUtil

class PermissionReadDismissListener(
    private val activity: FragmentActivity,
    private val basePermission: BasePermission,
    private vararg val permissionRead: String
) :
    BaseDialogFragment.OnDismissListener {

    override fun onConfirmClick() {
        StringUtil.requestPermissions(
            activity,
            basePermission,
            *permissionRead
        )
    }
}
