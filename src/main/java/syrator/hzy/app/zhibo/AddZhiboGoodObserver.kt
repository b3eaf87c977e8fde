/*
 * On success, appends the added good to the activity's shared mListGood, posts the whole list on
 * the event bus and sends a chat-room message of type -15; on failure it only passes the error to
 * the common error handler.
 */
package syrator.hzy.app.zhibo

import syrator.hzy.app.good.GoodListMhAddFragment

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.EventBusUtil

class AddZhiboGoodObserver (
    private val custom: ZhiboActivityCustom,
    private val info: DataInfoBean,
    activity: BaseActivity
): HttpObserver<String>(activity) {
    override fun next(t: BaseResponse<String>) {
        BaseRequestUtil.nextInfoCommon(mContext, custom, null, 1)
        // The good is added only in next, so a failed request leaves mListGood unchanged.
        custom.mListGood.add(info)
        val event = GoodListMhAddFragment.AddedGoodListEvent()
        // The event carries a copy of every good in the list, not only the new one.
        event.list.addAll(custom.mListGood)
        EventBusUtil.post(event)
        custom.requestSendMsgChatRoom(
            null,
            "刷新购物车",
            -15
        )
    }

    override fun error(errorInfo: String?) {
        BaseRequestUtil.errorInfoCommon(mContext, custom, errorInfo, null, 1)
    }
}
