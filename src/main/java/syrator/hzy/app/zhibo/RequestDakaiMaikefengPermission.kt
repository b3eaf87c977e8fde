/*
 * Permission callback for the live room. Once permission is granted, it calls yonghuZjOpenMkf for
 * the fragment's zhiboRoomId and shows the server's msg as a centred toast. Both denial paths show
 * the fangwen_mkf_quanxian_str permission dialog instead and send nothing.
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

//直播间 请求打开麦克风
class RequestDakaiMaikefengPermission(private val fragment: ZhiboRoomListFragmentCustom) : BasePermission() {
    /**
     * Runs only after the grant, so the request is never sent without the permission; the name
     * argument is not used.
     */
    override fun grantPermission(name: String) {

        BaseRequestUtil.requestApiAny(BaseRequestUtil.getHttpApi().yonghuZjOpenMkf(fragment.zhiboRoomId),
                        fragment.mContext,
                        fragment,
                        object : HttpObserver<Any>(fragment.mContext){

                            override fun next(t: BaseResponse<Any>) {
                                // The common success handler runs before the toast, with the same
                                // trailing 1 that ShextOpenObserver passes.
                                BaseRequestUtil.nextInfoCommon(mContext, fragment,null ,1)
                                (mContext as Activity).showToastCenterText(t.msg)
                            }

                            // Failures go only to the shared error handler with the same 1; no
                            // toast is shown on this path.
                            override fun error(errorInfo: String?) {
                                BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo,null,1)

                            }
                        })

    }

    override fun deniedAskPermission(name: String) {
        PermissionUtil.showPermissionDialog( fragment.mContext as Activity, fragment.getString(R.string.fangwen_mkf_quanxian_str))

    }

    /**
     * Permanent denial gets exactly the same dialog as a plain denial.
     */
    override fun deniedNoAskPermission(name: String) {
        PermissionUtil.showPermissionDialog( fragment.mContext as Activity, fragment.getString(R.string.fangwen_mkf_quanxian_str))
    }


}
