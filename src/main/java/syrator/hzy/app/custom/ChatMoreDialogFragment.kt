/*
 * A menu dialog placed at given screen coordinates. newInstance puts x, y and type into the
 * arguments and onCreate reads them. initView shows either the two items for another's post or the
 * delete item for one's own, and onStart positions the window at (x, y). Whichever item is tapped
 * goes through choose(), which passes its code on and closes.
 */
package syrator.hzy.app.custom

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import syrator.hzy.app.R

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

/**
 * The small "more" menu of a post, shown at (x, y) under its button: for another's post
 * 邀请 (1) and 举报 (2), for one's own 删除 (4). The choice goes to onConfirmClick(type).
 */
class ChatMoreDialogFragment : BaseDialogFragment() {

    private var x = 0
    private var y = 0
    private var type = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing keys read as 0, so the menu then sits at the top-left and treats the post as
            // another's.
            x = it.getInt("x")
            y = it.getInt("y")
            type = it.getInt("type")
        }
        isClearAlpha = true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun getLayoutId(): Int = R.layout.custom_fragment_dialog_chat_more

    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout)

    override fun initView(mView: View) {
        // Only type 1 counts as one's own; any other value shows the options for another's post.
        val isMine = type == 1
        mView.findViewById<TextViewApp>(R.id.yaoqing_text).visibility = if (isMine) View.GONE else View.VISIBLE
        mView.findViewById<TextViewApp>(R.id.jubao_text).visibility = if (isMine) View.GONE else View.VISIBLE
        mView.findViewById<TextViewApp>(R.id.shanchu_text).visibility = if (isMine) View.VISIBLE else View.GONE
        mView.findViewById<TextViewApp>(R.id.yaoqing_text).setOnClickListener { choose(1) }
        mView.findViewById<TextViewApp>(R.id.jubao_text).setOnClickListener { choose(2) }
        mView.findViewById<TextViewApp>(R.id.shanchu_text).setOnClickListener { choose(4) }
    }

    private fun choose(choice: Int) {
        // A tap that AppUtil.isFastClick() flags does nothing.
        if (AppUtil.isFastClick()) {
            return
        }
        // Set before dismiss() so the close is recorded as a confirm.
        mClickPosition = CLICK_CONFIRM
        mOnDismissListener?.onConfirmClick(choice)
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Anchored to the top-left corner, so x and y are offsets from there; width and height
        // wrap the menu.
        setDialogHeight(
            ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START,
            ViewGroup.LayoutParams.WRAP_CONTENT, 0, x, y, false
        )
    }

    companion object {
        /**
         * @param type 0 another's post, 1 one's own
         */
        fun newInstance(x: Int, y: Int, type: Int): ChatMoreDialogFragment {
            val fragment = ChatMoreDialogFragment()
            val bundle = Bundle()
            bundle.putInt("x", x)
            bundle.putInt("y", y)
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }
}
