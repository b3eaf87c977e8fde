/*
 * Handles the reply to sending a gift: after the shared success handler it posts a chat-room
 * message carrying the gift, while failures go to the shared error handler.
 */
package syrator.hzy.app.zhibo

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver

class ZhiboActivityCustomSendGiftObserver(
    val custom: ZhiboActivityCustom,
    private val giftInfo: GiftListInfoBean.GiftListBean,
    activity: BaseActivity
) : HttpObserver<String>(activity) {
    override fun next(t: BaseResponse<String>) {
        BaseRequestUtil.nextInfoCommon(mContext, custom, null, 1)

        giftInfo.gifUrl?.length
        // The count is set to 1 before the gift is attached to the message, whatever value it held
        // before.
        giftInfo.giftNum = 1
        val str = custom.getString(R.string.songchu_liwu_str)
        custom.requestSendMsgChatRoom(null, str, 2, giftInfo)
    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, custom, errorInfo, null, 1)
    }
}
