/*
 * Handles the server reply to a like in the live room activity held in custom. On success it
 * clears isRequestingLike and updates two like-count labels, using the count the server returns
 * or, if there is none, adding one to the local room's likeNum. It then either posts a one-time
 * like message to the chat room or schedules a delayed refresh message. On error it clears the
 * same flag and schedules the same delayed refresh.
 */
package syrator.hzy.app.zhibo

import android.app.Activity
import android.text.TextUtils

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.view.TextViewApp

class DianzanZhiboObserver(private val custom:ZhiboActivityCustom,private val info: ZhiboRoomInfo?,activity: BaseActivity):HttpObserver<String>(activity) {

    override fun next(t: BaseResponse<String>) {
        // Cleared before anything else so a new like request can start whichever branch runs
        // below.
        custom.isRequestingLike = false

        BaseRequestUtil.nextInfoCommon(mContext, custom, null, 1)
        val data = t.data
        // A non-empty reply is read as the total like count; for example "1234" is formatted into
        // the top label with the like suffix and shown bare in the bottom label.
        if (!TextUtils.isEmpty(data)) {
            try {
                val dianzanNumText = custom.findViewById<TextViewApp>(R.id.dianzan_num_text)
                dianzanNumText.text = AppUtil.getFormatNumber(data!!.toInt()) + custom.getString(R.string.dianzan_str)

                val dianzanshuTipTextBot = custom.findViewById<TextViewApp>(R.id.dianzanshu_tip_text_bot)
                dianzanshuTipTextBot.text = AppUtil.getFormatNumber(data!!.toInt())
            } catch (e: Exception) {
                // toInt throws for non-numeric data, and catching it here leaves both labels with
                // their previous text.
                e.printStackTrace()
            }

        } else {
            // With no count in the reply, the local room count is raised by one so the labels
            // still show the like; with a null room, no label changes.
            if (info != null) {
                info.likeNum = info.likeNum + 1

                val dianzanNumText = custom.findViewById<TextViewApp>(R.id.dianzan_num_text)
                dianzanNumText.text = AppUtil.getFormatNumber(info.likeNum) + custom.getString(R.string.dianzan_str)
                val dianzanshuTipTextBot = custom.findViewById<TextViewApp>(R.id.dianzanshu_tip_text_bot)
                dianzanshuTipTextBot.text = AppUtil.getFormatNumber(info.likeNum)
            }
        }

        // The flag is cleared as soon as it is read, so only the first like after it is set true
        // posts the chat message, and later likes take the delayed branch.
        if (custom.isAllowLikeMsg) {
            //发送点赞消息到聊天室
            custom.isAllowLikeMsg = false
            val string = custom.getString(R.string.dianzanle_zhibojian_str)
            custom.requestSendMsgChatRoom(null, string, 1)

        } else {
            //延时发送刷新点赞数的消息
            custom.executorObjInstanceLike?.delayInvoke(mContext as Activity, custom.DURATION, object : ExecutorObj.DelayCallBack {
                override fun callBack() {
                    // The success and error paths both send this refresh message with type -15
                    // after custom.DURATION; a null executorObjInstanceLike skips it.
                    custom.requestSendMsgChatRoom(null, "刷新点赞数", -15)
                }
            })
        }
    }

    override fun error(errorInfo: String) {
        custom.isRequestingLike = false
        BaseRequestUtil.errorInfoCommon(mContext, custom, errorInfo, null, 1)

        custom.executorObjInstanceLike?.delayInvoke(mContext as Activity, custom.DURATION, object : ExecutorObj.DelayCallBack {
            override fun callBack() {
                custom.requestSendMsgChatRoom(null, "刷新点赞数", -15)
            }
        })
    }

}
