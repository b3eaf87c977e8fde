/*
 * A bottom menu for a long-pressed public screen message. The caller sets mOnDismissListener
 * before show. Tapping copy reports TYPE_COPY through onConfirmClick and then dismisses. Cancel
 * and outside taps only dismiss.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import syrator.hzy.app.R
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

/**
 * 公屏消息长按菜单：复制（onConfirmClick(1)）/ 取消
 */
class MsgGongpingMoreDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * JinrufangLongClickListener compares against the literal 1, so this value and that check
         * must stay equal.
         */
        const val TYPE_COPY = 1

        fun newInstance(): MsgGongpingMoreDialogFragment {
            val fragment = MsgGongpingMoreDialogFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.chatroom_fragment_dialog_msg_gongping_more

    override fun getEmptyLayout(): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(true)
        mView.findViewById<TextViewApp>(R.id.copy_text).setOnClickListener {
            // Fast repeat taps are dropped, so the listener cannot be told twice before the
            // dismiss.
            if (AppUtil.isFastClick()) return@setOnClickListener
            mOnDismissListener?.onConfirmClick(TYPE_COPY)
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // The height wraps the two rows. It is set in onStart, when the dialog window exists.
        setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, R.style.AnimToUp, 0, 0, true)
    }
}
