/*
 * Reads the ticket price from its arguments in onCreate and formats it into the prompt text in
 * initView. The cancel button only dismisses, while confirm records CLICK_CONFIRM, notifies
 * mOnDismissListener and then dismisses. onStart measures the content and sizes the centred dialog
 * to that height.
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
import hzy.app.networklibrary.view.TextViewApp

/**
 * Asks before the ticket of a paid live room is bought: shows the price in coins; confirming calls
 * mOnDismissListener.onConfirmClick(CLICK_CONFIRM) and the room sends the payment (the server charges
 * the balance or refuses).
 */
class ZhifuFufeiDialogFragment : BaseDialogFragment() {

    private var price = 0.0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the price shows as 0.
        price = arguments?.getDouble("price") ?: 0.0
    }

    override fun getLayoutId(): Int {
        return R.layout.zhibo_fragment_dialog_zhifu_fufei
    }

    override fun getEmptyLayout(): View? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(true)
        mView.findViewById<TextViewApp>(R.id.price_text).text =
            getString(R.string.viewer_zhifu_jiesuo_str, AppUtil.formatPrice(price))
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener {
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The confirm is recorded on the base dialog before dismiss(); cancel and an outside
            // tap close it without setting it here.
            mClickPosition = CLICK_CONFIRM
            mOnDismissListener?.onConfirmClick(CLICK_CONFIRM)
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // measure(0, 0) passes unspecified specs, so measuredHeight is the content's natural
        // height. It is done in onStart, when the dialog window exists for setDialogHeight.
        mView.findViewById<FrameLayout>(R.id.root_layout).measure(0, 0)
        setDialogHeight(
            mView.findViewById<FrameLayout>(R.id.root_layout).measuredHeight,
            Gravity.CENTER, -1, android.R.style.Animation_Dialog
        )
    }

    companion object {
        fun newInstance(price: Double): ZhifuFufeiDialogFragment {
            val fragment = ZhifuFufeiDialogFragment()
            val bundle = Bundle()
            bundle.putDouble("price", price)
            fragment.arguments = bundle
            return fragment
        }
    }
}
