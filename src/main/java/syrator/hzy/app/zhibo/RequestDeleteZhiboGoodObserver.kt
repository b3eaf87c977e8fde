/*
 * Handles the reply to deleting a good from the live room. It removes the matching item from
 * custom.mListGood, posts an event carrying the remaining goods, and sends a chat room message so
 * the cart is refreshed. On error it only reports through the common handler and leaves the list
 * unchanged.
 */
package syrator.hzy.app.zhibo

import syrator.hzy.app.good.GoodListMhAddFragment

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.EventBusUtil

class RequestDeleteZhiboGoodObserver(private val custom:ZhiboActivityCustom,private val info: DataInfoBean,activity: BaseActivity):HttpObserver<String>(activity) {

    override fun next(t: BaseResponse<String>) {
        BaseRequestUtil.nextInfoCommon(mContext, custom, null, 1)

        // The loop scans from the end and stops at the first id match, so only the last entry with
        // that id is removed; with no match the list stays as it was.
        for (i in custom.mListGood.indices.reversed()) {
            val dataInfo = custom.mListGood.get(i)
            if (dataInfo.id == info.id) {
                custom.mListGood.removeAt(i)
                break
            }
        }

        //发送事件，刷新购物车
        val addedGoodListEvent = GoodListMhAddFragment.AddedGoodListEvent()
        // The remaining goods are copied into the event's own list, so later edits to mListGood do
        // not change what was posted.
        addedGoodListEvent.list.addAll(custom.mListGood)
        EventBusUtil.post(addedGoodListEvent)

        //刷新购物车
        custom.requestSendMsgChatRoom(null, "刷新购物车", -15)
    }

    override fun error(errorInfo: String) {
        BaseRequestUtil.errorInfoCommon(mContext, custom, errorInfo, null, 1)
    }
}
