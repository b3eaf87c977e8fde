/*
 * Handles the reply to an order-list request for the shop fragment. On success it runs the shared
 * completion step against the fragment's refresh layout (id srl), then hands the list and total to
 * initViewData. On failure it runs the shared error step with the same layout. isFirst is passed
 * through unchanged.
 */
package syrator.hzy.app.good

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.view.CustomSmartRefreshLayout

class OrderListShopDataObserver(
    private val fragment: OrderListShopFragment,
    private val isFirst: Boolean, activity: BaseActivity
) : HttpObserver<ArrayList<DataInfoBean>>(activity) {
    override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
        BaseRequestUtil.nextInfoCommon(
            mContext,
            fragment,
            fragment.mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        )
        // Skipped when data is null, so initViewData gets only a non-null list; the shared step
        // above still runs.
        t.data?.let { fragment.initViewData(isFirst, t.total,it) }
    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(
            mContext,
            fragment,
            errorInfo,
            fragment.mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        )
    }
}
