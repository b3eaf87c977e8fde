/*
 * Confirms receipt of a shop order when the dialog's confirm button is pressed. It shows a loading
 * dialog and sends the given order's id to orderQuerenshouhuoShop. On success it shows the server
 * message and posts a RefreshListEvent on the event bus.
 */
package syrator.hzy.app.good

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.RefreshListEvent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.showToastCenterText

import rx.Observable

//确认收货
class OrderListShopFragmentRequestOrderQuerenshouhuoShop1(
    private val fragment: OrderListShopFragment,
    private val info: DataInfoBean
) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick() {
        fragment.mContext.showDialogLoading(true)
        val shopInfo = BaseRequestBody.ShopInfo()
        // Only the order id is set on the request body.
        shopInfo.orderId = info.id
        val observable: Observable<BaseResponse<Any>> =
            BaseRequestUtil.httpApiGood.orderQuerenshouhuoShop(shopInfo)
        BaseRequestUtil.requestApiAny(
            observable,
            fragment.mContext,
            fragment,
            object : HttpObserver<Any>(fragment.mContext) {
                override fun next(t: BaseResponse<Any>) {
                    // Passes null for the refresh layout and 1 as the last argument, the same pair
                    // the error branch uses.
                    BaseRequestUtil.nextInfoCommon(mContext, fragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                    // Posted only on success, after the toast; the error branch posts nothing.
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, null, 1)
                }
            })
    }
}
