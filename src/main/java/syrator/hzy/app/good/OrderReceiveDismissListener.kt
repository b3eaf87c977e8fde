/*
 * Confirms receipt of a shop order once the user accepts a dialog. It shows a loading indicator,
 * sends the order id through orderQuerenshouhuoShop, and routes the reply to success or error
 * handling.
 */
package syrator.hzy.app.good

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.RefreshListEvent
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.showToastCenterText

class OrderReceiveDismissListener(private val activity: OrderDetailShopActivity,
                                  private val dataInfo: DataInfoBean) : BaseDialogFragment.OnDismissListener {

    override fun onConfirmClick() {
        // Neither callback below hides this indicator directly, so closing it is left to the
        // common handlers they call.
        activity.mContext.showDialogLoading(true)
        val shopInfo = BaseRequestBody.ShopInfo()
        // Only the order id is set on the request body.
        shopInfo.orderId = dataInfo.id
        val httpRequest = BaseRequestUtil.httpApiGood.orderQuerenshouhuoShop(shopInfo)
        val mContext = activity.mContext
        BaseRequestUtil.requestApiAny(httpRequest, mContext, activity, object : HttpObserver<Any>(activity.mContext) {
            override fun next(t: BaseResponse<Any>) {
                // On success the shared handling runs first, then the server's message is shown.
                BaseRequestUtil.nextInfoCommon(mContext, activity, null, 1)
                mContext.showToastCenterText(t.msg)
                // The event carries no data, so subscribers refresh without knowing which order
                // changed.
                EventBusUtil.post(RefreshListEvent())
            }

            override fun error(errorInfo: String?) {
                // Passes the same null and 1 as the success path so both outcomes go through
                // matching shared handling.
                BaseRequestUtil.errorInfoCommon(mContext, activity, errorInfo, null, 1)
            }
        })
    }
}
