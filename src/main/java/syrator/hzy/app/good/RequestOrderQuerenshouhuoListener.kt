package syrator.hzy.app.good

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil

/**
 * 确认收货: sent only when the buyer confirms the dialog on the order detail page;
 * OrderQuerenshouhuoObserver shows the answer and refreshes the order lists.
 */
internal class RequestOrderQuerenshouhuoListener(private val activity: OrderDetailActivity, private val info: DataInfoBean) :
    BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick() {
        activity.mContext.showDialogLoading(true)
        val shopInfo = BaseRequestBody.ShopInfo()
        shopInfo.orderId = info.id
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApiGood.orderQuerenshouhuo(shopInfo),
            activity.mContext,
            activity,
            OrderQuerenshouhuoObserver(activity, activity.mContext)
        )
    }
}
