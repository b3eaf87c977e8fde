/*
 * After-sale cancel button of an order row: unlike the adapter-based order buttons, it holds the
 * list fragment itself. A tap past the fast-click check shows a confirm dialog with the
 * cancel-after-sale question. Only confirming calls requestCancelShouhou, which receives the order
 * but not its position.
 */
package syrator.hzy.app.good

import android.view.View
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

/**
 * 取消售后点击事件
 */
private class OrderListFragmentCancelAfterSaleClickListener(private val fragment: OrderListFragment,
                                           private val info: DataInfoBean,
                                           private val position: Int): View.OnClickListener{
    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) return
        val dialogFragment = AppTipWhiteDialogFragment.newInstance(fragment.getString(R.string.queding_quxiao_shouhou_shenqing_str))
        dialogFragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                // The request goes out from the dialog's confirm callback, not from the tap
                // itself.
                fragment.requestCancelShouhou(info)
            }
        }
        dialogFragment.show(fragment.mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }

}
