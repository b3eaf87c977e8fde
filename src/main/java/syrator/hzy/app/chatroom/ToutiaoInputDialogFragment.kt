/*
 * An input dialog for headline text. onCreateView requests the terms line from getToutiaoConfig.
 * initView sets up a 30-character edit box with a live counter, a close button and a confirm
 * button. Confirm trims the text and turns away empty or flagged input with a toast. Valid text
 * hides the keyboard, goes to mOnDismissListener and closes the dialog. onStart measures
 * root_layout without limits and sizes the bottom window to that height.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp

/**
 * 上头条: shows the headline terms from getToutiaoConfig and takes the headline text. A confirmed
 * text goes to mOnDismissListener.onConfirmClick(content); the room sends it (requestSendToutiaoMsg).
 */
class ToutiaoInputDialogFragment : BaseDialogFragment() {
    /**
     * Decides whether an outside tap or the back key closes the dialog; false makes the key
     * listener swallow back.
     */
    private var isCancel = true

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_dialog_toutiao_input
    }

    override fun getEmptyLayout(): View? {
        return mView?.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isCancel = it.getBoolean("isCancel")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        // Starts the terms request as soon as the root is built; the reply is dropped if the
        // dialog has been detached by then.
        requestToutiaoConfig()
        return mView
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        dialog?.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK && !isCancel }
        val contentEdit = mView.findViewById<EditTextApp>(R.id.content_edit)
        // The filter caps input at MAX_LENGTH. The counter starts at 0/30 and afterTextChanged
        // updates it, for example 12/30 after twelve characters.
        AppUtil.setLengthInputFilter(contentEdit, MAX_LENGTH)
        mView.findViewById<TextViewApp>(R.id.content_num_tip_text).text = "0/$MAX_LENGTH"
        contentEdit.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                mView.findViewById<TextViewApp>(R.id.content_num_tip_text).text = "${s?.length ?: 0}/$MAX_LENGTH"
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        mView.findViewById<ImageView>(R.id.cancel_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Trimming makes whitespace-only input empty: "   " brings up the hint toast instead
            // of being sent.
            val content = contentEdit.text.toString().trim()
            if (content.isEmpty()) {
                mContext.showToast(getString(R.string.toutiao_hint_str))
                return@setOnClickListener
            }
            // Text that MinganciUtil flags is refused and the dialog stays open for a new entry.
            if (MinganciUtil.isContainMinganci(mContext, content)) {
                mContext.showToast("含违禁内容请重新输入")
                return@setOnClickListener
            }
            AppUtil.hideInput(mContext)
            // The listener gets the trimmed text. This dialog only hands it over and makes no
            // request with it.
            mOnDismissListener?.onConfirmClick(content)
            dismiss()
        }
    }

    /**
     * The terms (price, display time) come as the config's content text; without one the line
     * stays hidden.
     */
    private fun requestToutiaoConfig() {
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.getToutiaoConfig(), mContext, this,
                object : HttpObserver<KindInfoBean>(mContext) {
                    override fun next(t: BaseResponse<KindInfoBean>) {
                        // The reply can arrive after dismissal; this check keeps a detached
                        // fragment from touching mView.
                        if (activity == null || !isAdded) {
                            return
                        }
                        val tip = t.data?.content
                        val tipText = mView.findViewById<TextViewApp>(R.id.toutiao_config_text)
                        tipText.text = tip ?: ""
                        tipText.visibility = if (tip.isNullOrEmpty()) View.GONE else View.VISIBLE
                    }

                    override fun error(errorInfo: String?) {
                        if (activity == null || !isAdded) {
                            return
                        }
                        // A failed config request only shows a toast; the terms line stays as the
                        // layout defines it.
                        mContext.showToast(errorInfo)
                    }
                })
    }

    override fun onStart() {
        super.onStart()
        // measure(0, 0) passes UNSPECIFIED in both directions, so measuredHeight is the root's
        // natural height. The -1 below is MATCH_PARENT width.
        mView.findViewById<LinearLayout>(R.id.root_layout).measure(0, 0)
        setDialogHeight(mView.findViewById<LinearLayout>(R.id.root_layout).measuredHeight, Gravity.BOTTOM, -1, R.style.AnimToUp, 0, 0, true)
    }

    companion object {
        /** Longest headline text. */
        const val MAX_LENGTH = 30

        fun newInstance(isCancel: Boolean = true): ToutiaoInputDialogFragment {
            val fragment = ToutiaoInputDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle
            return fragment
        }
    }
}
