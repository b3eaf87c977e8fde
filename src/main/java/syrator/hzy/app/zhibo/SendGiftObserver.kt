package syrator.hzy.app.zhibo

import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver

/**
 * Reply to a gift sent from a live room (a like gift, a wish-list gift). Success closes the loading
 * dialog; the room shows the gift when its push comes back over the live socket. A refusal (e.g. a
 * balance too low) is shown as a toast.
 */
class SendGiftObserver(
    private val fragment: ZhiboRoomListFragmentCustom,
    val giftInfo: GiftListInfoBean.GiftListBean,
    activity: BaseActivity
) : HttpObserver<String>(activity) {

    override fun next(t: BaseResponse<String>) {
        BaseRequestUtil.nextInfoCommon(mContext, fragment, null, 1)
    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, fragment, errorInfo, null, 1)
    }
}
