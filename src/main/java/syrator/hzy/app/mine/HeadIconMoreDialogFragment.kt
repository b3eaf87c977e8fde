/*
 * Shows a bottom sheet of three actions plus a cancel row, and reports which action was tapped to
 * the listener held by the base dialog. The base class inflates the layout. onCreateView then
 * calls initRootLayout, initView wires the four rows, and onStart sizes the window each time the
 * dialog starts. A tap on an action goes through choose, which marks the dialog as confirmed,
 * notifies the listener and then dismisses.
 */
package syrator.hzy.app.mine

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
 * The bottom menu of the avatar / profile background: 查看大图 (1), 相册选取 (2), 保存至相册 (3),
 * 取消. The choice goes to onConfirmClick(type).
 */
class HeadIconMoreDialogFragment : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun getLayoutId(): Int = R.layout.mine_fragment_dialog_head_icon_more

    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout)

    override fun initView(mView: View) {
        mView.findViewById<TextViewApp>(R.id.chakan_text).setOnClickListener { choose(1) }
        mView.findViewById<TextViewApp>(R.id.xiangce_text).setOnClickListener { choose(2) }
        mView.findViewById<TextViewApp>(R.id.baocun_text).setOnClickListener { choose(3) }
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener { dismiss() }
    }

    private fun choose(type: Int) {
        // A second tap inside the fast-click window is dropped, so the listener is not told twice
        // for one choice.
        if (AppUtil.isFastClick()) {
            return
        }
        // Records that the dialog closed through a menu choice; the cancel row dismisses without
        // setting this and without calling the listener.
        mClickPosition = CLICK_CONFIRM
        mOnDismissListener?.onConfirmClick(type)
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        // Re-applied on every start so the sheet wraps its content and sits at the bottom edge of
        // the screen.
        setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, -1, 0)
    }

    companion object {
        fun newInstance(): HeadIconMoreDialogFragment = HeadIconMoreDialogFragment()
    }
}
