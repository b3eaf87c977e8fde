/*
 * A long press opens MsgGongpingMoreDialogFragment. If the menu reports type 1, the text of
 * content_text_jrfj_comment inside anchorView is copied, and a toast is shown.
 */
package syrator.hzy.app.chatroom

import android.view.View
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp
import syrator.hzy.app.R

/**
 * 公屏进房/关系消息长按：弹出更多操作，选复制（type 1）时复制消息文字
 */
class JinrufangLongClickListener(private val anchorView: View, private val adapter: MainCommentRecyclerAdapter, private val info: JPushBean, private val contextHashCode: String) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        val mMsgGongpingMoreDialogFragment = MsgGongpingMoreDialogFragment.newInstance()
        mMsgGongpingMoreDialogFragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(type: Int) {
                if (type == 1) {
                    // The text is read when copy is chosen, not at the long press, so it is
                    // whatever the row shows at that moment.
                    AppUtil.copy(adapter.commentUtil.mContext, anchorView.findViewById<TextViewApp>(R.id.content_text_jrfj_comment).text.toString(), "已复制")
                }
            }
        }
        mMsgGongpingMoreDialogFragment.show(adapter.commentUtil.mContext.supportFragmentManager, MsgGongpingMoreDialogFragment::class.java.name)
        // Returning true consumes the long press, so no click follows it.
        return true
    }
}
