package syrator.hzy.app.zhibo

import android.app.Activity

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.view.TextViewApp

class DianzanZhiboFragmentObserver(
    private val fragment: ZhiboRoomListFragmentCustom,
    private val info: ZhiboRoomInfo?,
    activity: BaseActivity
) :
    HttpObserver<String>(activity) {
    override fun next(t: BaseResponse<String>) {
        // Cleared first so another like can be sent while this reply is handled.
        fragment.isRequestingLike = false
        BaseRequestUtil.nextInfoCommon(mContext, fragment, null, 1)
        val data = t.data
        // An empty body bumps the local count by one, so 99 becomes 100. Otherwise the body is the
        // server count.
        if (data.isNullOrEmpty()) {
            if (null != info) {
                info.likeNum += 1
                fragment.mView.findViewById<TextViewApp>(R.id.dianzan_num_text).text = AppUtil.getFormatNumber(info.likeNum) + fragment.getString(R.string.dianzan_str)
                fragment.mView.findViewById<TextViewApp>(R.id.dianzanshu_tip_text_bot).text = AppUtil.getFormatNumber(info.likeNum)   //直播间底部后面的点赞数
            }
        } else {
            // A non-numeric body throws in toInt, leaving both labels unchanged.
            try {
                fragment.mView.findViewById<TextViewApp>(R.id.dianzan_num_text).text = AppUtil.getFormatNumber(data.toInt()) + fragment.getString(R.string.dianzan_str)
                fragment.mView.findViewById<TextViewApp>(R.id.dianzanshu_tip_text_bot).text = AppUtil.getFormatNumber(data.toInt())     //直播间底部后面的点赞数
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Only the first like after isAllowLikeMsg is set posts a chat message. Later likes
        // schedule a type -15 refresh message after DURATION.
        if (fragment.isAllowLikeMsg) {
            fragment.isAllowLikeMsg = false
            fragment.requestSendMsgChatRoom(fragment.getString(R.string.dianzanle_zhibojian_str), 1)
        } else {
            fragment.executorObjInstanceLike?.delayInvoke(mContext as Activity, fragment.DURATION, object : ExecutorObj.DelayCallBack {
                override fun callBack() {
                    fragment.requestSendMsgChatRoom("刷新点赞数", -15)
                }
            })
        }
    }

    override fun error(errorInfo: String?) {
        fragment.isRequestingLike = false
        BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, null, 1)
        // A failed like still schedules the same delayed refresh, so the shown count can catch up.
        fragment.executorObjInstanceLike?.delayInvoke(mContext as Activity, fragment.DURATION, object : ExecutorObj.DelayCallBack {
            override fun callBack() {
                fragment.requestSendMsgChatRoom("刷新点赞数", -15)
            }
        })
    }
}
