/*
 * Handles the room info reply for the list fragment and picks one of three outcomes: the logged-in
 * user owns the room, the room has ended, or the room is live and its view is filled in. Exit
 * paths close the fragment's web socket and finish the activity; errors containing the tichu_str
 * text close the socket too.
 */
package syrator.hzy.app.zhibo

import android.app.Activity
import android.view.View
import android.widget.LinearLayout

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainAct
import hzy.app.networklibrary.util.showToastCenterText

class RequestDataRealObserver(
    private val fragment: ZhiboRoomListFragmentCustom,
    private val isAuto: Boolean,
    activity: BaseActivity
) :
    HttpObserver<ZhiboRoomInfo>(activity) {
    override fun next(t: BaseResponse<ZhiboRoomInfo>) {
        val data = t.data
        if (data != null) {
            // If the room owner is the current user, ZhiboActivityCustom opens instead; this
            // returns before requestNum and isRequesting are updated.
            if (data.infoLiveRoom.userInfo.userId == getUserId(mContext)) {
                ZhiboActivityCustom.newInstance(mContext)
                setCloseWebSocketChatRoomFromMainAct(mContext, true)
                fragment.getWebSocketUtil()?.closeConnect()
                mContext.finish()
                return
            }
            if (data.infoLiveRoom.id.isNullOrEmpty()) { // 当此ID为空 就是直播已结束
                // If isSendedJinruZhibo is set, an ended room only hides the fail tip and the
                // activity stays open.
                if (fragment.isSendedJinruZhibo) {
                    val ll =
                        fragment.mView.findViewById<LinearLayout>(R.id.load_fail_tip_layout_fragment)
                    ll.visibility = View.GONE
                } else {
                    EventBusUtil.post(ZhiboActivityCustom.EndLiveInfoEvent())
                    ZhiboJieshuActivity.newInstance(mContext, fragment.zhiboRoomId, data)
                    setCloseWebSocketChatRoomFromMainAct(mContext, true)
                    fragment.getWebSocketUtil()?.closeConnect()
                    mContext.finish()
                }
            } else {
                val ll =
                    fragment.mView.findViewById<LinearLayout>(R.id.load_fail_tip_layout_fragment)
                ll.visibility = View.GONE
                fragment.initViewData(data, isAuto)
            }
        }
        fragment.requestNum += 1
        // Example: with isSkipClear false, requestNum 5, total memory 300 and free memory 40,
        // fragment.subscription is cleared; requestNum also counts replies whose data was null.
        if ((!fragment.isSkipClear) && fragment.requestNum >= 5 && AppUtilJava.getTotalMemory() > 200 && AppUtilJava.getFreeMemory() < 50) {
            fragment.subscription.clear()
        }
        fragment.isRequesting = false
    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, null)
        fragment.isRequesting = false
        if (errorInfo.isNullOrEmpty()) return
        // The match ignores case; the activity finishes only when isSendedJinruZhibo is set,
        // otherwise just the toast and socket close happen.
        if (errorInfo.contains(fragment.getString(R.string.tichu_str), true)) {
            (mContext as Activity).showToastCenterText(errorInfo)
            setCloseWebSocketChatRoomFromMainAct(mContext, true)
            fragment.getWebSocketUtil()?.closeConnect()
            if (fragment.isSendedJinruZhibo) {
                EventBusUtil.post(ZhiboActivityCustom.EndLiveInfoEvent())
                mContext.finish()
            }
        }
    }
}
