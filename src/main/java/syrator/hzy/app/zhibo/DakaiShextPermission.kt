/*
 * Permission callback for a room list fragment. When granted, it sends the yonghuZjOpenSxt request
 * for the fragment's zhiboRoomId and hands the reply to ShextOpenObserver; both denial callbacks
 * show the same permission dialog.
 */
package syrator.hzy.app.zhibo

import android.app.Activity

import syrator.hzy.app.R

import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.PermissionUtil

/**
 * 贼JB长的回调函数 都他妈是固定用法
 */
class DakaiShextPermission(private val fragment: ZhiboRoomListFragmentCustom) : BasePermission() {
    override fun grantPermission(name: String) {
        val observable = BaseRequestUtil.httpApi.yonghuZjOpenSxt(fragment.zhiboRoomId)
        BaseRequestUtil.requestApiAny(observable, fragment.mContext, fragment, ShextOpenObserver(fragment, fragment.mContext))
    }

    override fun deniedAskPermission(name: String) {
        // The cast requires the fragment's mContext to be an Activity, or it throws at runtime.
        PermissionUtil.showPermissionDialog(fragment.mContext as Activity, fragment.getString(R.string.fangwen_shext_quanxian_str))
    }

    override fun deniedNoAskPermission(name: String) {
        PermissionUtil.showPermissionDialog(fragment.mContext as Activity, fragment.getString(R.string.fangwen_shext_quanxian_str))
    }
}
