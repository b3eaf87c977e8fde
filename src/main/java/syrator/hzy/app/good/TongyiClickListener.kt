/*
 * On click, shows a confirmation dialog titled from a string resource. Once the user confirms,
 * TongyiDismissListener calls back into OrderDetailShopActivity with this listener's info.
 */
package syrator.hzy.app.good

import android.view.View

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

internal class TongyiClickListener(val activity: OrderDetailShopActivity, val info: DataInfoBean) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        var title = activity.getString(R.string.queding_tongyi_shouhou_shenqing_str)
        var dialogFragment = AppTipWhiteDialogFragment.newInstance(title)
        // The dismiss listener receives this click listener so that it can read activity and info
        // when confirmation arrives.
        dialogFragment.mOnDismissListener = TongyiDismissListener(this)
        dialogFragment.show(
            activity.mContext.supportFragmentManager,
            AppTipWhiteDialogFragment::class.java.name
        )
    }

}
