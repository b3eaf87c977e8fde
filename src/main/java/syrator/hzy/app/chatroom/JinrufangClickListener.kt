/*
 * A tap on a room-entry message is handled by a new UserInfoClickListener built from the same
 * arguments.
 */
package syrator.hzy.app.chatroom

import android.view.View
import hzy.app.networklibrary.basbean.JPushBean

/**
 * 公屏进房消息点击：有发送者时打开其资料卡（同昵称点击）
 */
class JinrufangClickListener(private val adapter: MainCommentRecyclerAdapter, private val info: JPushBean, private val contextHashCode: String) : View.OnClickListener {
    override fun onClick(view: View?) {
        UserInfoClickListener(adapter, info, contextHashCode).onClick(view)
    }
}
