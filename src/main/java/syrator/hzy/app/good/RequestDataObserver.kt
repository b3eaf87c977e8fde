/*
 * Handles an order-list request. On success it runs shared response handling on the `srl` refresh
 * layout and then passes `total`, the list and `isFirst` to the fragment. On failure it runs
 * shared error handling on the same layout.
 */
package syrator.hzy.app.good

import android.view.View
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.view.CustomSmartRefreshLayout

class RequestDataObserver(val fragment: OrderListFragment, val isFirst: Boolean, activity: BaseActivity) : HttpObserver<ArrayList<DataInfoBean>>(activity) {
    override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
        BaseRequestUtil.nextInfoCommon(mContext, fragment, fragment.mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
        // When `data` is null the fragment's list is not updated, although the refresh handling
        // above has already run.
        t.data?.let {
            fragment.initViewData(isFirst,t.total,it)
        }
    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, fragment.mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
    }
}
