/*
 * Handles a tap on the cancel-order control by showing a confirmation tip dialog, and only when
 * the user confirms does it call requestCancelData on the owning OrderDetailActivity for the order
 * held in info.
 */
package syrator.hzy.app.good

import android.view.View

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil

/**
 * 取消订单点击监听
 */
internal class CancelOrderClickListener(private val activity: OrderDetailActivity, private val info: DataInfoBean) : View.OnClickListener {

    override fun onClick(v: View?) {
        // A rapid repeat tap returns here, so two confirmation dialogs cannot be stacked for one
        // cancel.
        if (AppUtil.isFastClick()) return
        AppTipWhiteDialogFragment.newInstance(activity.getString(R.string.queding_quxiao_dingdan_str))
                .apply {
                    //回调
                    mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick() {
                            this@CancelOrderClickListener.activity.requestCancelData(info)
                        }
                    }
                }
                .show(activity.mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }
}
