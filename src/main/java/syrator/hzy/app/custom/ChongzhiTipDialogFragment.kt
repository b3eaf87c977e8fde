/*
 * A centred two-button dialog with no arguments of its own; everything it reports goes to
 * mOnDismissListener, which the caller sets.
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
 * "Balance too low" tip: 去充值 calls onConfirmClick() (the caller opens the recharge page),
 * 取消 only closes; onDismiss(baseDialog) follows either way.
 */
class ChongzhiTipDialogFragment : BaseDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun getLayoutId(): Int = R.layout.custom_fragment_dialog_chongzhi_tip

    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout)

    override fun initView(mView: View) {
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            // A tap that AppUtil.isFastClick() flags does nothing, and the listener is not called.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            mClickPosition = CLICK_CONFIRM
            mOnDismissListener?.onConfirmClick()
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener { dismiss() }
    }

    override fun onDestroyView() {
        // Called in onDestroyView rather than in a button handler, so the callback also fires for
        // closes outside the buttons, such as the back key.
        mOnDismissListener?.onDismiss(this)
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The width is four fifths of the display, so a display 1080 pixels wide gives 864.
        setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, AppUtil.getDisplayW() * 4 / 5, 0)
    }

    companion object {
        fun newInstance(): ChongzhiTipDialogFragment = ChongzhiTipDialogFragment()
    }
}
