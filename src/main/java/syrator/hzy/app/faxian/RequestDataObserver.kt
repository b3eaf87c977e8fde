/*
 * Handles the response to a post-list request for DongtaiListFragment. Both success and error
 * first run the shared handling on the fragment's srl refresh layout. On success with data, the
 * page, its total and the isFirst flag go to initViewData.
 */
package syrator.hzy.app.faxian

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.view.CustomSmartRefreshLayout

class RequestDataObserver(private val fragment: DongtaiListFragment, private val isFirst: Boolean, activity: BaseActivity) : HttpObserver<ArrayList<DataInfoBean>>(activity) {

    override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
        BaseRequestUtil.nextInfoCommon(mContext, fragment, fragment.mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))

        val data = t.data
        // Null data leaves the list unchanged, though the shared completion step has still run.
        if(data != null){
            fragment.initViewData(isFirst, t.total, data);
        }
    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, fragment.mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
    }
    
}
