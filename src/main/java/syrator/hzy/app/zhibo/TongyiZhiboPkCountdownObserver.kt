/*
 * On success, moves the activity into the PK chat room with the given pkInfo, sending a start
 * message of type -17 and a toast; failure goes to the common error handler.
 */
package syrator.hzy.app.zhibo

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver

class TongyiZhiboPkCountdownObserver (
    private val custom: ZhiboActivityCustom,
    private val pkInfo: ZhiboRoomInfo,
    activity: BaseActivity
): HttpObserver<ZhiboRoomInfo>(activity) {
    override fun next(t: BaseResponse<ZhiboRoomInfo>) {
        BaseRequestUtil.nextInfoCommon(mContext, custom, null, 1)

        // The pkInfo given at construction is used here, not custom.pkInfo, and this observer does
        // not set custom.pkInfo.
        custom.joinPkChatRoom(
            zhiboInfo = custom.zhiboInfo,
            pkInfo = pkInfo,
            content = custom.getString(R.string.kaishi_pk_str),
            msgType = -17,
            tipToast = custom.getString(R.string.yikaishi_pk_str),
        )
    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, custom, errorInfo, null, 1)
    }
}
