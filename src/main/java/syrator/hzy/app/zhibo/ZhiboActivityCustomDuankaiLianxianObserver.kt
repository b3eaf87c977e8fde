/*
 * Receives the reply to the request sent by ZhiboActivityCustomDuankaiLianxianListener and routes
 * both outcomes through the shared BaseRequestUtil handlers, using the listener's activity.
 */
package syrator.hzy.app.zhibo

import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText

class ZhiboActivityCustomDuankaiLianxianObserver(
    private val listener: ZhiboActivityCustomDuankaiLianxianListener,
    activity: BaseActivity
) : HttpObserver<Any>(activity) {
    override fun next(t: BaseResponse<Any>) {
        BaseRequestUtil.nextInfoCommon(mContext, listener.custom, null, 1)
        // The server's message is shown centred after the common success handler runs, so the user
        // sees the result text from the reply.
        mContext.showToastCenterText(t.msg)
    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, listener.custom, errorInfo, null, 1)
    }
}
