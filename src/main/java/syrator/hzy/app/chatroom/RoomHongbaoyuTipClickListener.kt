/*
 * On click, builds a DataInfoBean holding only the message's chat room id and room type. It passes
 * that bean to commentUtil.requestIsNeedPassword with the adapter's context.
 */
package syrator.hzy.app.chatroom

import android.view.View

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.AppUtil

class RoomHongbaoyuTipClickListener(private val adapter: MainCommentRecyclerAdapter, private val info: JPushBean, private val contextHashCode: String) : View.OnClickListener {
    override fun onClick(view: View?) {
        // A too-fast second tap returns before any bean is built or request is sent.
        if (AppUtil.isFastClick()) {
            return
        }
        val tInfoBean = DataInfoBean()
        tInfoBean.chatRoomId = info.chatRoomId.toInt()
        tInfoBean.chatRoomType = info.chatRoomType
        adapter.commentUtil.requestIsNeedPassword(adapter.commentUtil.mContext, tInfoBean)
    }
}
