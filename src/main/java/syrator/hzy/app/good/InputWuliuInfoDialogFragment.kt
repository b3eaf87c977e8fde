/*
 * Collects an express company name and a tracking number. Cancel just closes the dialog. Confirm
 * trims both fields and checks them in order, company first, then number. An empty field shows a
 * toast and keeps the dialog open. When both are filled, the dialog records a confirm click, hands
 * both values to the dismiss listener, then closes.
 */
package syrator.hzy.app.good

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.os.Bundle

import syrator.hzy.app.R

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp

/**
 * 填写物流信息: asks for the express company and the tracking number of a shipment
 * (shipping an order, or returning goods after sale). Confirming with both filled in hands
 * them to the listener's onConfirmClick(company, number).
 */
class InputWuliuInfoDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(): InputWuliuInfoDialogFragment {
            return InputWuliuInfoDialogFragment()
        }
    }

    override fun getLayoutId(): Int = R.layout.good_fragment_dialog_input_wuliu_info

    override fun getEmptyLayout(): View = mView.findViewById(R.id.root_layout)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener {
            // Cancel closes the dialog without calling the listener.
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Trimming makes a field of only spaces count as empty, so "  " is rejected like a
            // blank field.
            val company = mView.findViewById<EditTextApp>(R.id.wuliu_name_edit).text.toString().trim()
            val number = mView.findViewById<EditTextApp>(R.id.wuliu_hao_edit).text.toString().trim()
            if (company.isEmpty()) {
                mContext.showToast(getString(R.string.qingshuru_kuaidi_gongsi_str))
                return@setOnClickListener
            }
            if (number.isEmpty()) {
                mContext.showToast(getString(R.string.qingshuru_kuaidi_danhao_str))
                return@setOnClickListener
            }
            // The confirm click is recorded before the listener runs and before dismiss().
            mClickPosition = CLICK_CONFIRM
            // If no listener is set, the values are dropped, but the dialog still closes.
            mOnDismissListener?.onConfirmClick(company, number)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // The height wraps the content and the dialog is centered, with the platform dialog
        // animation. This is applied in onStart, every time the dialog starts.
        setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER, -1, android.R.style.Animation_Dialog)
    }
}
