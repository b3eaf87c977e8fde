/*
 * Handles the cancel-after-sale button on an order list row. A tap shows a confirmation dialog,
 * and only its confirm callback asks the list fragment to cancel the application for this order.
 */
package syrator.hzy.app.good

import android.view.View
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil

/**
 * 订单列表：取消售后申请，确认后才发请求。
 */
class OrderListCancelAfterSaleClickListener(private val adapter: MainOrderAdapter, private val info: DataInfoBean,
                                            private val position: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A rapid repeat tap returns here, so only one confirmation dialog appears.
        if (AppUtil.isFastClick()) {
            return
        }
        val dialogFragment = AppTipWhiteDialogFragment.newInstance(adapter.fragment.getString(R.string.queding_quxiao_shouhou_shenqing_str))
        dialogFragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                // The cancel request is sent only on confirm; closing the dialog any other way
                // leaves the application as it is.
                adapter.fragment.requestCancelShouhou(info)
            }
        }
        // The dialog is shown on the host activity's fragment manager, reached through the
        // adapter's fragment.
        dialogFragment.show(adapter.fragment.mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }
}
