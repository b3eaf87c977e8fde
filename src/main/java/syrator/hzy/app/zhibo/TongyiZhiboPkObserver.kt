/*
 * On success, takes the peer room from chatInfo as the activity's pkInfo and copies the pk id
 * returned by the server onto both rooms. It then joins the PK chat room with a message of type
 * -11. Failure goes to the common error handler.
 */
package syrator.hzy.app.zhibo

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver

class TongyiZhiboPkObserver (
    private val custom: ZhiboActivityCustom,
    private val chatInfo: ChatInfoExtBean,
    activity: BaseActivity
): HttpObserver<String>(activity) {
    override fun next(t: BaseResponse<String>) {
        BaseRequestUtil.nextInfoCommon(mContext, custom, null, 1)
        // This is set before the id copy below, so the returned id lands on the new peer room and
        // not on an older pkInfo.
        custom.pkInfo = chatInfo.zhiboInfo
        val data = t.data
        // A body of "42" sets pkId to 42 on both rooms, while a null or empty body keeps their
        // current ids.
        if (!data.isNullOrEmpty()) {
            custom.zhiboInfo?.pkId = data.toInt()
            custom.pkInfo?.pkId = data.toInt()
        }

        custom.joinPkChatRoom(
            zhiboInfo = custom.zhiboInfo,
            pkInfo = custom.pkInfo,
            content = custom.getString(R.string.tongyi_pk_str),
            msgType = -11,
            tipToast = custom.getString(R.string.yitongyi_pk_str),
        )
    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, custom, errorInfo, null, 1)
    }
}
