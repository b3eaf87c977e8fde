/*
 * Sends the confirm-receipt request for one order when the dialog's confirm button is pressed. The
 * fragment is public so that ConfirmOrderObserver, which receives this listener, can report to it
 * and reload its list.
 */
package syrator.hzy.app.good

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil

class OrderDismissListener(
    val fragment: ShouhouShopListFragment,
    /**
     * 订单信息
     */
    private val dataInfo: DataInfoBean
) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick() {
        // The loading dialog is shown before the request, and the order id is the only field set
        // on the request body.
        fragment.mContext.showDialogLoading(true)
        val info = BaseRequestBody.ShopInfo()
        info.orderId = dataInfo.id
        val observable = BaseRequestUtil.httpApiGood.orderQuerenshouhuoShop(info)
        BaseRequestUtil.requestApiAny(
            observable,
            fragment.mContext,
            fragment,
            ConfirmOrderObserver(this, fragment.mContext)
        )
    }
}
