/*
 * Starts ZhiboActivityCustom once the requested permission is granted. Both denial callbacks show
 * the same dialog built from sxt_mkf_quanxian_tip_str, whether or not the system may ask again.
 * Neither denial path starts the activity.
 */
package syrator.hzy.app.zhibo

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import syrator.hzy.app.R
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.PermissionUtil

class ZhiboActivityStarterPermission(
    private val mContext: FragmentActivity,
) : BasePermission() {
    override fun grantPermission(name: String) {
        val startIntent = Intent(mContext, ZhiboActivityCustom::class.java)
        mContext.startActivity(startIntent)
    }

    override fun deniedAskPermission(name: String) {
        mContext.apply {
            val tips = getString(R.string.sxt_mkf_quanxian_tip_str)
            PermissionUtil.showPermissionDialog(mContext, tips)
        }
    }

    override fun deniedNoAskPermission(name: String) {
        mContext.apply {
            val tips = getString(R.string.sxt_mkf_quanxian_tip_str)
            PermissionUtil.showPermissionDialog(mContext, tips)
        }
    }
}
