/*
 * Observes a request that opens membership for a room; on success it calls back into the
 * activity's requestVipConfig with the same room info and true, and on failure defers to the
 * shared error handler.
 */
package syrator.hzy.app.zhibo

import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver

class ZhiboActivityCustomKaiqihuiyuanObserver(
    val custom: ZhiboActivityCustom,
    private val info: ZhiboRoomInfo,
    activity: BaseActivity
) : HttpObserver<Any>(activity) {
    override fun next(t: BaseResponse<Any>) {
        custom.requestVipConfig(info, true)
    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, custom, errorInfo, null, 1)
    }
}
