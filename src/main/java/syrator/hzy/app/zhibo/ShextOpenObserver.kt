/*
 * Observer for the camera-open request of a ZhiboRoomListFragmentCustom. On success it runs the
 * common next handler for the fragment, then toasts the server's msg; on failure it only calls the
 * common error handler. Its handling matches the inline observer in
 * RequestDakaiMaikefengPermission.
 */
package syrator.hzy.app.zhibo

import android.app.Activity

import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText

/**
 * 文件描述： 打开摄像头请求 回调
 */
class ShextOpenObserver(private val fragment: ZhiboRoomListFragmentCustom, activity: BaseActivity):HttpObserver<Any>(activity){
    override fun next(t: BaseResponse<Any>) {
        BaseRequestUtil.nextInfoCommon(mContext, fragment,null , 1)
        (mContext as Activity).showToastCenterText(t.msg)
    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo,null,1)
    }


}
