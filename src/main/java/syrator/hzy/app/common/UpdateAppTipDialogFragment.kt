/*
 * Shows a new-version prompt whose behaviour hinges on one flag, isCancel, read from the arguments
 * in onCreate. When isCancel is false the dialog can't be cancelled and back is swallowed. The
 * later button is hidden, and confirm reports to the listener without closing. When isCancel is
 * true, both buttons report and then dismiss. onStart sizes the window each time it becomes
 * visible.
 */
package syrator.hzy.app.common

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp
import syrator.hzy.app.R

/**
 * The new-version dialog: the version and what it brings; "upgrade now" reports onConfirmClick, "later" (shown
 * only when the upgrade is not mandatory) onDismissClick. A mandatory upgrade can't be closed otherwise.
 */
class UpdateAppTipDialogFragment : BaseDialogFragment() {
    private var content = ""
    private var version = ""
    /**
     * Defaults to true, so a dialog built without arguments can be closed.
     */
    private var isCancel = true

    companion object {
        fun newInstance(content: String, version: String, isCancel: Boolean) = UpdateAppTipDialogFragment().apply {
            arguments = Bundle().apply {
                putString("content", content)
                putString("version", version)
                putBoolean("isCancel", isCancel)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read in onCreate, before initView runs, so the flag and texts are ready when the views
        // are filled.
        arguments?.run {
            content = getString("content") ?: ""
            version = getString("version") ?: ""
            isCancel = getBoolean("isCancel", true)
        }
    }

    override fun getLayoutId(): Int = R.layout.common_fragment_dialog_update_app

    override fun getEmptyLayout(): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The base call is still made, but the returned view is the one initRootLayout sets up in
        // mView.
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        isCancelable = isCancel
        // Returning true consumes the key, so back is swallowed only when the upgrade is
        // mandatory; otherwise it falls through to normal cancel handling.
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK && !isCancel }
        mView.findViewById<TextViewApp>(R.id.version_text).text = version
        mView.findViewById<TextViewApp>(R.id.content_text).text = content
        mView.findViewById<TextViewApp>(R.id.cancel_text).apply {
            visibility = if (isCancel) View.VISIBLE else View.GONE
            setOnClickListener {
                mOnDismissListener?.onDismissClick()
                dismiss()
            }
        }
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            mOnDismissListener?.onConfirmClick()
            // In the mandatory case the dialog stays up after confirm, so the user can't get past
            // it.
            if (isCancel) {
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Width is four fifths of the screen, e.g. 864 px on a 1080 px display, with height
        // wrapping the content.
        setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, AppUtil.displayW * 4 / 5,
            android.R.style.Animation_Dialog)
    }
}
