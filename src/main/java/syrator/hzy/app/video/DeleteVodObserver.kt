/*
 * Handles the reply to a video delete request for a TxVideoPlayFragment. On success it runs the
 * shared success handling, tells video lists a video was deleted and shows the server message. It
 * then either closes the host activity or posts a refresh event naming the deleted id. On error it
 * runs the shared error handling.
 */
package syrator.hzy.app.video

import syrator.hzy.app.mine.VodListFragment
import hzy.app.networklibrary.basbean.AdapterRefreshEvent
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.showToastCenterText

class DeleteVodObserver(var fragment: TxVideoPlayFragment, private var objectId: Int, activity: BaseActivity) : HttpObserver<String>(activity) {
    override fun next(t: BaseResponse<String>) {
        BaseRequestUtil.nextInfoCommon(mContext,fragment,null,1)
        // 通知视频列表删除视频
        EventBusUtil.post(VodListFragment.DeleteVodEvent())
        // 居中显示返回的提示信息
        mContext.showToastCenterText(t.msg)
        if(fragment.isFromActivity){
            // 直接关闭界面
            mContext.finish()
        }else{
            // 发送事件让列表删除该视频
            val videoDeleteEvent = AdapterRefreshEvent()
            // The event is keyed by this fragment's hash code as a string, tying it to this
            // fragment instance, and operateId carries the deleted video's id.
            videoDeleteEvent.eventType = fragment.hashCode().toString()
            videoDeleteEvent.operateId = objectId
            videoDeleteEvent.operateType = 4
            EventBusUtil.post(videoDeleteEvent)
        }

    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext,fragment,errorInfo,null,1)
    }
}
