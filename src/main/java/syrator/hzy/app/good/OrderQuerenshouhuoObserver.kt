/*
 * Receives the result of the confirm-receipt request for the given view: failures and successes
 * both go through the shared BaseRequestUtil handlers with the argument 1, and a success also
 * toasts the server message.
 */
package syrator.hzy.app.good

import android.app.Activity

import hzy.app.networklibrary.basbean.RefreshListEvent
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.EventBusUtil

//确认收货业务逻辑回调
internal class OrderQuerenshouhuoObserver(var view: BaseView, activity: BaseActivity) : HttpObserver<Any>(activity) {
    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, view, errorInfo, null, 1)
    }

    override fun next(t: BaseResponse<Any>) {
        BaseRequestUtil.nextInfoCommon(mContext, view, null, 1)
        (mContext as Activity).showToastCenterText(t.msg)
        // Posting RefreshListEvent lets any subscribed screen reload its list.
        EventBusUtil.post(RefreshListEvent())
    }

}
