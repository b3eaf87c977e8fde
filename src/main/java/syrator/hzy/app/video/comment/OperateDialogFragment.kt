/*
 * Shows a bottom-anchored dialog of comment actions and reports the chosen one as an integer type.
 * newInstance packs the viewer's flags into the arguments, and initView reads them back to decide
 * which action rows appear and which pin label is shown. A tap on an action passes its type to
 * mOnDismissListener.onConfirmClick and then closes the dialog. Cancel closes it without reporting
 * anything.
 */
package syrator.hzy.app.video.comment

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import syrator.hzy.app.R

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil

/**
 * The actions on a long-pressed comment: 删除 (type 0) for its writer or the post's owner, and
 * 置顶/取消置顶 (type 1) for the post's owner on a top-level comment.
 */
class OperateDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * The flags travel in the fragment arguments rather than in fields, so initView can read
         * them when it builds the view.
         */
        fun newInstance(isMine: Boolean, isOwner: Boolean, isTop: Int, isReply: Boolean): OperateDialogFragment {
            val fragment = OperateDialogFragment()
            fragment.arguments = Bundle().apply {
                putBoolean("isMine", isMine)
                putBoolean("isOwner", isOwner)
                putInt("isTop", isTop)
                putBoolean("isReply", isReply)
            }
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.comment_fragment_dialog_operate

    override fun getEmptyLayout(): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun onStart() {
        super.onStart()
        setDialogHeight(WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, -1, 0)
    }

    override fun initView(mView: View) {
        // With no arguments, every flag reads as false or 0, so both the delete and pin rows are
        // hidden and only cancel remains.
        val args = arguments ?: Bundle()
        val isOwner = args.getBoolean("isOwner")
        mView.findViewById<TextView>(R.id.delete_text_operate).apply {
            // Either flag is enough: isMine=false with isOwner=true still shows delete.
            visibility = if (args.getBoolean("isMine") || isOwner) View.VISIBLE else View.GONE
            setOnClickListener { choose(0) }
        }
        mView.findViewById<TextView>(R.id.zhiding_text_operate).apply {
            visibility = if (isOwner && !args.getBoolean("isReply")) View.VISIBLE else View.GONE
            // Any nonzero isTop counts as already pinned, so isTop=1 shows the cancel-pin label
            // and isTop=0 shows the pin label.
            text = getString(if (args.getInt("isTop") != 0) R.string.quxiao_zhiding_str else R.string.zhiding_str)
            setOnClickListener { choose(1) }
        }
        mView.findViewById<View>(R.id.cancel_text_operate).setOnClickListener { dismiss() }
    }

    private fun choose(type: Int) {
        // A repeated quick tap is dropped, so one choice is not reported twice.
        if (AppUtil.isFastClick()) return
        // With no listener set, the tap only closes the dialog.
        mOnDismissListener?.onConfirmClick(type)
        dismiss()
    }
}
