/*
 * newInstance stores the amount and the preselected method in the fragment's arguments, and
 * onCreateView reads them back before initRootLayout. initView then shows the amount with the yuan
 * sign and ticks one radio button. On confirm, the button ticked at that moment decides the type
 * that is reported before the dialog closes, not the starting value.
 */
package syrator.hzy.app.common

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import syrator.hzy.app.R

/**
 * Lets the user pick how to pay an amount: 0 Alipay, 1 WeChat Pay. Confirming reports the chosen type through
 * mOnDismissListener.onConfirmClick(type); the payment itself is the caller's.
 */
class ZhifuDialogFragment : BaseDialogFragment() {

    private var price: Double = 0.0
    private var payType: Int = 0

    companion object {
        /** payType: the choice shown at first (0 Alipay, 1 WeChat Pay). */
        fun newInstance(price: Double, payType: Int): ZhifuDialogFragment {
            val fragment = ZhifuDialogFragment()
            val bundle = Bundle()
            bundle.putDouble("price", price)
            bundle.putInt("payType", payType)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.common_fragment_dialog_zhifu

    override fun getEmptyLayout(): View = mView.findViewById(R.id.root_layout)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // getDouble and getInt give 0 for a missing key, so a dialog made without newInstance
        // shows 0 and starts on Alipay.
        price = arguments?.getDouble("price") ?: 0.0
        payType = arguments?.getInt("payType") ?: 0
        initRootLayout()
        return mView
    }

    override fun onStart() {
        super.onStart()
        setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, -1, 0)
    }

    override fun initView(mView: View) {
        mView.findViewById<TextView>(R.id.price_text_zhifu).text = AppUtil.formatPriceWithRmb(price)
        val group = mView.findViewById<RadioGroup>(R.id.zhifu_type_group)
        // Any payType other than 1 ticks Alipay, so 0, 2 and -1 all start there.
        group.check(if (payType == 1) R.id.weixin_radio else R.id.zhifubao_radio)
        mView.findViewById<TextView>(R.id.confirm_text_zhifu).setOnClickListener {
            val type = if (group.checkedRadioButtonId == R.id.weixin_radio) 1 else 0
            // Set before dismiss() so the close that follows is recorded as a confirm.
            mClickPosition = CLICK_CONFIRM
            mOnDismissListener?.onConfirmClick(type)
            dismiss()
        }
    }
}
