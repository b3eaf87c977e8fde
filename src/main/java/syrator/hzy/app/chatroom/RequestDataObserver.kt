/*
 * Handles the room-info response for ChatRoomFragment. It runs the shared success handling, shows
 * the top user bar and the more button, and fills the room from the data. It then updates the
 * fragment's request counter and flags, and for a paipai room it chains a request for the bidding
 * list. The error path resets the same flags, does not count the request and chains nothing.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtilJava

class RequestDataObserver(private val fragment: ChatRoomFragment,
                          private val pushType: Int,
                          activity: BaseActivity) : HttpObserver<DataInfoBean>(activity) {
    override fun next(t: BaseResponse<DataInfoBean>) {
        val data = t.data
        BaseRequestUtil.nextInfoCommon(mContext, fragment,null)
        fragment.mView.findViewById<LinearLayout>(R.id.user_info_layout_top_temp).visibility = View.VISIBLE
        fragment.mView.findViewById<ImageView>(R.id.more_img).visibility = View.VISIBLE
        if (data != null) {
            fragment.initViewData(data,pushType)
        }

        fragment.requestNum += 1
        //多次请求后若内存紧张,清除订阅
        if (!fragment.isPaipaiShenqingList && !fragment.isPaipaiShenqingWode && !fragment.isSkipClear && fragment.requestNum >= 3
            && AppUtilJava.getTotalMemory() >200
            && AppUtilJava.getFreeMemory() < 50) {
            fragment.subscription.clear()
        }
        // Both flags are reset before the follow-up request is issued.
        fragment.isRequesting = false
        fragment.isSkipClear = false

        if (fragment.isPaipaiType) {
            // isMaiwei1 selects the full application list; otherwise only the user's own
            // application info is requested.
            if (fragment.isMaiwei1) {
                fragment.requestShenqingShangpaiList()
            } else {
                fragment.requestShenqingShangpaiInfoWode()
            }
        }
    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, fragment,errorInfo,null)
        fragment.isRequesting = false
        fragment.isSkipClear = false
    }
}
