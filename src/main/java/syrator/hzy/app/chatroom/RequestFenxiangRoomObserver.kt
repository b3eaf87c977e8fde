/*
 * Handles the response to a share-room request. A success runs the shared handling with the extra
 * argument 1 and shows tipStr as a centered toast. An error runs the shared error handling with
 * the same extra argument.
 */
package syrator.hzy.app.chatroom

import android.app.Activity
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText

class RequestFenxiangRoomObserver(private val fragment: ChatRoomFragment,
                                  private val tipStr: String,
                                  activity: BaseActivity) : HttpObserver<ChatInfoBean>(activity) {
    /**
     * mContext is cast to Activity for the toast, so the cast fails if the context is not an
     * Activity.
     */
    override fun next(t: BaseResponse<ChatInfoBean>) {
        BaseRequestUtil.nextInfoCommon(mContext, fragment,null,1)
        (mContext as Activity).showToastCenterText(tipStr)
    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, fragment,errorInfo,null,1)
    }
}
