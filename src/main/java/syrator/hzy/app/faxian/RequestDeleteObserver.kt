/*
 * Handles the response to deleting the post at pos. On success it removes that entry from mList
 * and updates the adapter; on error it passes the message to the shared error handler.
 */
package syrator.hzy.app.faxian

import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.ExecutorObjInstance

class RequestDeleteObserver(val fragment: DongtaiListFragment, private val pos: Int, activity: BaseActivity) : HttpObserver<String>(activity) {

    override fun next(t: BaseResponse<String>) {
        BaseRequestUtil.nextInfoCommon(mContext, fragment, null, 1);

        fragment.mList.removeAt(pos);//删除数据

        // An emptied list shows a placeholder whose text depends on isFromGuanzhu.
        if(fragment.mList.isEmpty()){
            fragment.mAdapter?.notifyDataSetChanged()
            fragment.showEmptyNoDataView(if (fragment.isFromGuanzhu) "关注用户后，可以看到对方的最新动态" else "暂无数据")
        }else{
            fragment.mAdapter?.notifyItemRemoved(pos);
            // notifyItemRemoved lets the row animate out; DeleteNextCallBack then redraws every
            // row after the delay, so rows bound before the removal are bound again.
            ExecutorObjInstance().delayInvoke(mContext, 500, DeleteNextCallBack(this));
        }

    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, null, 1);
    }

}
