/*
 * Receives the result of the camera and microphone request that GuanzhulianxianDialogListener
 * starts, and reaches the same fragment through that listener. A grant calls
 * requestLianmaiShenqing(1), and either kind of denial shows one permission tip dialog.
 */
package syrator.hzy.app.zhibo

import android.app.Activity
import syrator.hzy.app.R
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.PermissionUtil

class GuanzhulianxianPermissionCallback(var listener: GuanzhulianxianDialogListener): BasePermission() {
    override fun grantPermission(name: String) {
        listener.fragment.requestLianmaiShenqing(1)
    }

    /**
     * Both denial paths show the same tip text.
     */
    override fun deniedAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(listener.fragment.mContext as Activity, listener.fragment.getString(R.string.sxt_mkf_quanxian_tip_str))
    }

    override fun deniedNoAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(listener.fragment.mContext as Activity, listener.fragment.getString(R.string.sxt_mkf_quanxian_tip_str))
    }
}
