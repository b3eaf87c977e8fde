/*
 * Turns a click on a room tip into a call to commentUtil.requestIsNeedPassword. The call carries
 * the message's chat room id and type in a new DataInfoBean.
 */
package syrator.hzy.app.chatroom

import android.view.View

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.AppUtil

class RoomFudaiTipClickListener(private val adapter: MainCommentRecyclerAdapter, private val info: JPushBean, private val contextHashCode: String) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Fast repeat taps are dropped, so one tap leads to at most one request.
        if (AppUtil.isFastClick()) {
            return
        }
        val tInfoBean = DataInfoBean()
        tInfoBean.chatRoomId = info.chatRoomId.toInt()
        tInfoBean.chatRoomType = info.chatRoomType
        adapter.commentUtil.requestIsNeedPassword(adapter.commentUtil.mContext, tInfoBean)
    }
}
