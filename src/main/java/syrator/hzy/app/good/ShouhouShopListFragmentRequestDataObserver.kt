/*
 * Handles the server's answer to ShouhouShopListFragment's list request. On success and on error,
 * BaseRequestUtil's common handler updates the fragment and its srl refresh layout first; a
 * success with data then passes isFirst, the total and the rows to initViewData.
 */
package syrator.hzy.app.good

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.view.CustomSmartRefreshLayout

import java.util.ArrayList

/**
 * isFirst is fixed when the request is made and is passed unchanged to initViewData.
 */
class ShouhouShopListFragmentRequestDataObserver(
    private val fragment: ShouhouShopListFragment,
    private val isFirst: Boolean,
    activity: BaseActivity
) : HttpObserver<ArrayList<DataInfoBean>>(activity) {
    override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
        // mView must still be set when the answer arrives, or the !! throws; the same holds in
        // error.
        BaseRequestUtil.nextInfoCommon(
            mContext,
            fragment,
            fragment.mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        )
        // When data is null the list is left as it was.
        t.data?.let {
            fragment.initViewData(isFirst, t.total, it)
        }
    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(
            mContext,
            fragment,
            errorInfo,
            fragment.mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        )
    }
}
