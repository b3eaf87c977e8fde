/*
 * Handles a tap on the delete-order control by opening a tip dialog with the delete confirmation
 * text; confirming it calls requestDeleteData on the owning OrderDetailActivity with the order
 * passed in at construction.
 */
package syrator.hzy.app.good

import android.view.View

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil

/**
 * 删除订单点击监听
 */
internal class DeleteOrderClickListener(private val activity: OrderDetailActivity, private val info: DataInfoBean) : View.OnClickListener {

    override fun onClick(v: View?) {
        // When isFastClick reports a quick repeat tap, nothing is shown, which keeps one tap from
        // queueing two delete requests.
        if (AppUtil.isFastClick()) return
        AppTipWhiteDialogFragment.newInstance(activity.getString(R.string.queding_shanchu_dingdan_str))
                .apply {
                    //回调
                    mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick() {
                            this@DeleteOrderClickListener.activity.requestDeleteData(info)
                        }
                    }
                }
                .show(activity.mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }
}
