/*
 * A centered prompt that takes a non-empty password. initView wires the cancel and confirm
 * buttons, and onStart sizes the window to the root layout's natural height each time the dialog
 * starts.
 */
package syrator.hzy.app.zhibo

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import syrator.hzy.app.R

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp

/**
 * Asks for the password of a live room before entering it. The text typed is handed to
 * mOnDismissListener.onConfirmClick(content); the caller compares it with the room's password.
 */
class InputPasswordDialogFragment : BaseDialogFragment() {

    override fun getLayoutId(): Int {
        return R.layout.zhibo_fragment_dialog_input_password
    }

    override fun getEmptyLayout(): View? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The view built here is returned as mView, not super's return value.
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        // Tapping outside closes the dialog as cancel does, without reaching the listener.
        dialog?.setCanceledOnTouchOutside(true)
        val edit = mView.findViewById<EditTextApp>(R.id.password_edit)
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener {
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The text is trimmed, so input of only spaces counts as empty and shows the toast;
            // null text becomes "".
            val content = edit.text?.toString()?.trim() ?: ""
            if (content.isEmpty()) {
                showToast(mContext, getString(R.string.viewer_qingshuru_mima_str))
                return@setOnClickListener
            }
            // The listener runs before dismiss. If no listener is set, the input is dropped and
            // the dialog still closes.
            mOnDismissListener?.onConfirmClick(content)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // A spec of 0 is UNSPECIFIED with size 0, so measuredHeight is the layout's unconstrained
        // height.
        mView.findViewById<FrameLayout>(R.id.root_layout).measure(0, 0)
        setDialogHeight(
            mView.findViewById<FrameLayout>(R.id.root_layout).measuredHeight,
            Gravity.CENTER, -1, android.R.style.Animation_Dialog
        )
    }

    companion object {
        fun newInstance(): InputPasswordDialogFragment {
            return InputPasswordDialogFragment()
        }
    }
}
