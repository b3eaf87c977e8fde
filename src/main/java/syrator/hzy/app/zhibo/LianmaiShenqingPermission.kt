/*
 * Permission callback that, once granted, applies for a link in the fragment's room through
 * yonghuShenqingLianxian, passing isCare along. A loading dialog is shown first, then an inline
 * HttpObserver handles the result; both denial callbacks show one permission dialog.
 */
package syrator.hzy.app.zhibo

import android.app.Activity

import syrator.hzy.app.R

import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.showToastCenterText

/**
 * 贼JB长的回调函数 都他妈是固定用法
 */
class LianmaiShenqingPermission(
    private val fragment: ZhiboRoomListFragmentCustom,
    private val isCare: Int?
) :
    BasePermission() {
    override fun grantPermission(name: String) {
        fragment.mContext.showDialogLoading(true)
        val observable = BaseRequestUtil.httpApi.yonghuShenqingLianxian(fragment.zhiboRoomId, isCare)
        BaseRequestUtil.requestApiAny(observable, fragment.mContext, fragment, object :
            HttpObserver<Any>(fragment.mContext) {
            override fun next(t: BaseResponse<Any>) {
                // The server message is then shown as a centered toast, whatever its text.
                BaseRequestUtil.nextInfoCommon(mContext, fragment, null, 1)
                (mContext as Activity).showToastCenterText(t.msg)
                // Only an isCare of exactly 1 reloads the room data; null or any other value skips
                // it.
                if (1 == isCare) {
                    fragment.requestData(true, false)
                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, null, 1)
                // Null or empty errors stop after the common handling; otherwise a case-sensitive
                // substring match against the fensi_str text decides whether
                // openGuanzhulianxianDialog runs.
                if (errorInfo.isNullOrEmpty()) return
                if (errorInfo.contains(fragment.getString(R.string.fensi_str))) { //申请连线需要先关注主播
                    fragment.openGuanzhulianxianDialog()
                }
            }
        })
    }

    override fun deniedAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(fragment.mContext as Activity, fragment.getString(R.string.sxt_mkf_quanxian_tip_str))
    }

    override fun deniedNoAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(fragment.mContext as Activity, fragment.getString(R.string.sxt_mkf_quanxian_tip_str))
    }
}
