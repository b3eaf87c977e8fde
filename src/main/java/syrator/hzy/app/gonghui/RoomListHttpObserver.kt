/*
 * Handles one page of the rooms reply for GonghuiInfoMineFragment and passes the rows, the total
 * and isFirst on to the fragment's initViewData.
 */
package syrator.hzy.app.gonghui

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.view.CustomSmartRefreshLayout

/**
 * A page of the guild's rooms for GonghuiInfoMineFragment: the first page replaces the list.
 */
class RoomListHttpObserver(
    private val fragment: GonghuiInfoMineFragment, private val isFirst: Boolean, activity: BaseActivity
) : HttpObserver<ArrayList<DataInfoBean>>(activity) {

    override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
        // The common success handling runs against the fragment's refresh layout before the data
        // is checked.
        BaseRequestUtil.nextInfoCommon(mContext, fragment, fragment.mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
        // A reply without data stops here, so initViewData is not called and the fragment's list
        // stays as it was.
        val data = t.data ?: return
        fragment.initViewData(isFirst, t.total, data)
    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, fragment.mView.findViewById<CustomSmartRefreshLayout>(R.id.srl))
    }
}
