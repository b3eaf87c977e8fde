/*
 * Asks the shop to confirm before cancelling an order: a tap opens a tip dialog titled with the
 * cancel question, and only its confirm button calls requestCancelData on the owning activity with
 * this order.
 */
package syrator.hzy.app.good

import android.view.View
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil

internal class QuxiaoDingdanListener(private val activity: OrderDetailShopActivity, private val info: DataInfoBean) : View.OnClickListener {

    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }

        val title = activity.getString(R.string.queding_quxiao_dingdan_str)
        val dialog = AppTipWhiteDialogFragment.newInstance(title)
        // Only onConfirmClick is overridden, so closing or cancelling the dialog leaves the order
        // untouched.
        dialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                activity.requestCancelData(info)
            }
        })
        dialog.show(activity.getMContext().supportFragmentManager, AppTipWhiteDialogFragment::class.java.getName())
    }

}
