/*
 * On dialog confirmation, shows a loading state, sends this order's id to the orderQuerenshouhuo
 * endpoint and reports the outcome. The fragment supplies the context and request owner; success
 * shows the server message and broadcasts a list refresh, while failure goes to the shared error
 * handler.
 */
package syrator.hzy.app.good

import android.app.Activity
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.RefreshListEvent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.showToastCenterText

/**
 * 确定收货
 */
class ConfirmReceiptListener(private val fragment: OrderListFragment, private val dataInfo: DataInfoBean)  :
    BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick() {
        fragment.mContext.showDialogLoading(true)
        val shopInfo: BaseRequestBody.ShopInfo = BaseRequestBody.ShopInfo()
        // Only the order id is set on the request body.
        shopInfo.orderId = dataInfo.id
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApiGood.orderQuerenshouhuo(shopInfo),
            fragment.mContext,
            fragment,
            object : HttpObserver<Any>(fragment.mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, fragment, null, 1)
                    (mContext as Activity).showToastCenterText(t.msg)
                    // Subscribed lists can reload once the server accepts the confirmation.
                    EventBusUtil.post(RefreshListEvent())
                }

                // No toast or refresh event is posted on failure.
                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, null, 1)
                }
            }
        )
    }
}
