/*
 * Passes a page of video list data to TxVideoPlayFragment. On success it runs the shared success
 * handling against the fragment's srl refresh layout and hands isFirst, total and the page to
 * initViewData. On error, or when the page is null, it turns off isAutoLoadData.
 */
package syrator.hzy.app.video

import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.view.CustomSmartRefreshLayout

class VideoListObserver(
    var fragment: TxVideoPlayFragment,
    private var isFirst:Boolean,
    activity: BaseActivity) : HttpObserver<BasePageInfoBean<DataInfoBean>>(activity) {
    override fun next(t: BaseResponse<BasePageInfoBean<DataInfoBean>>) {
        // fragment.mView must be non-null when the reply arrives, because !! throws otherwise.
        BaseRequestUtil.nextInfoCommon(mContext,fragment,fragment.mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl))
        t.data?.run {
            fragment.initViewData(isFirst, total, this)
        } ?:run {
            fragment.isAutoLoadData = false
        }

    }

    override fun error(errorInfo: String?) {
        fragment.isAutoLoadData = false
        BaseRequestUtil.errorInfoCommon(mContext,fragment,errorInfo,fragment.mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl))
    }
}
