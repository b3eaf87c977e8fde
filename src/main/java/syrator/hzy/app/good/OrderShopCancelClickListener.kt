/*
 * Handles a tap on an order's cancel control by asking for confirmation in an
 * AppTipWhiteDialogFragment. Only the dialog's onConfirmClick callback has the adapter's fragment
 * run requestCancelData for the bound order and its list position.
 */
package syrator.hzy.app.good

import android.view.View

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil

/**
 * 取消
 */
internal class OrderShopCancelClickListener(private val parent: OrderListShopMainAdapter, private val info: DataInfoBean, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Drops the tap when AppUtil.isFastClick reports a rapid repeat, so a double tap cannot
        // open two dialogs.
        if (AppUtil.isFastClick()) {
            return
        }
        val tipDialog = AppTipWhiteDialogFragment.newInstance(parent.fragment.getString(R.string.queding_quxiao_dingdan_str))
            .apply {
                mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        parent.fragment.requestCancelData(info, position)
                    }

                }
            }
        // The dialog is tagged with its class name.
        tipDialog.show(parent.fragment.mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }

}
