/*
 * Shows a tip dialog on click, using a string resource as its text. When the user confirms,
 * CancelAfterSaleDismissListener calls requestCancelShouhou on the owning OrderDetailActivity with
 * the bound DataInfoBean.
 */
package syrator.hzy.app.good

import android.view.View

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

internal class CancelAfterSaleClickListener(val activity: OrderDetailActivity, val info: DataInfoBean
) : View.OnClickListener {

    override fun onClick(view: View?) {

        // Drops clicks that AppUtil.isFastClick flags, so rapid taps do not stack several dialogs.
        if (AppUtil.isFastClick()) return
        val tipStr = activity.getString(R.string.queding_quxiao_shouhou_shenqing_str)
        val tipWhiteDialogFragment = AppTipWhiteDialogFragment.newInstance(tipStr)
        tipWhiteDialogFragment.mOnDismissListener = CancelAfterSaleDismissListener(this)
        tipWhiteDialogFragment.show(activity.mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }

}
