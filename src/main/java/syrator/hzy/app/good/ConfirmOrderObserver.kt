/*
 * Handles the reply to the confirm-receipt request sent by OrderDismissListener: success shows the
 * server message and reloads the fragment's list, while failure goes through the shared error
 * handling.
 */
package syrator.hzy.app.good

import android.app.Activity

import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText

class ConfirmOrderObserver(
    private val listener: OrderDismissListener,
    activity: BaseActivity
) : HttpObserver<Any>(activity) {
    /**
     * Runs the shared success handling first, then reloads the list with requestData(true).
     */
    override fun next(t: BaseResponse<Any>) {
        BaseRequestUtil.nextInfoCommon(mContext, listener.fragment, null, 1)
        (mContext as Activity).showToastCenterText(t.msg)
        listener.fragment.requestData(true)
    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, listener.fragment, errorInfo, null, 1)
    }
}
