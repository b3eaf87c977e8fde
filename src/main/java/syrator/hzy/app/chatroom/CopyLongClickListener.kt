/*
 * Handles a long press on a chat row by showing a menu dialog that can copy the text of one of
 * three content views. The dialog reports the choice later through its dismiss listener. At that
 * point the row's views are looked up again, so the copy depends on which views are visible then,
 * not at the moment of the press.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.widget.LinearLayout

import androidx.core.view.isVisible

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

class CopyLongClickListener(private val anchorView: View, private val adapter: MainCommentRecyclerAdapter, private val info: JPushBean, private val contextHashCode: String) : View.OnLongClickListener {
    override fun onLongClick(view: View?): Boolean {
        // If none of the three views is visible, the press is still consumed by returning true, so
        // no dialog opens and no other long-click handling runs.
        if (!(anchorView.findViewById<View>(R.id.content_text_ptxx_comment_bot) as TextViewApp).isVisible &&
            !(anchorView.findViewById<View>(R.id.jiaru_fensituan_tip_layout) as LinearLayout).isVisible &&
            !(anchorView.findViewById<View>(R.id.content_text_ptxx_comment_baoxiang) as TextViewApp).isVisible
        ) {
            return true
        }
        val mMsgGongpingMoreDialogFragment = MsgGongpingMoreDialogFragment.newInstance()
        mMsgGongpingMoreDialogFragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(type: Int) {
                // Only confirm type 1 copies. When several views are visible, the first match
                // wins: the comment text first, then the tip layout, then the last text view.
                if (type == 1) {
                    if ((anchorView.findViewById<View>(R.id.content_text_ptxx_comment_bot) as TextViewApp).isVisible) {
                        AppUtil.copy(adapter.commentUtil.mContext, (anchorView.findViewById<View>(R.id.content_text_ptxx_comment_bot) as TextViewApp).text.toString(), "已复制")
                    } else if ((anchorView.findViewById<View>(R.id.jiaru_fensituan_tip_layout) as LinearLayout).isVisible) {
                        // The tip layout is a LinearLayout, so its copied text comes from a child
                        // text view inside it.
                        AppUtil.copy(adapter.commentUtil.mContext, (anchorView.findViewById<View>(R.id.huanying_jiaru_fst_text) as TextViewApp).text.toString(), "已复制")
                    } else if ((anchorView.findViewById<View>(R.id.content_text_ptxx_comment_baoxiang) as TextViewApp).isVisible) {
                        AppUtil.copy(adapter.commentUtil.mContext, (anchorView.findViewById<View>(R.id.content_text_ptxx_comment_baoxiang) as TextViewApp).text.toString(), "已复制")
                    }
                }
            }
        }
        mMsgGongpingMoreDialogFragment.show(adapter.commentUtil.mContext.supportFragmentManager, MsgGongpingMoreDialogFragment::class.java.name)
        return true
    }
}
