/*
 * Opens an InputWuliuInfoDialogFragment on click, ignoring clicks that AppUtil.isFastClick flags.
 * WuliuInputDismissListener then passes the two strings the dialog confirms, together with this
 * listener's info, to requestOrderTuihuowuliu.
 */
package syrator.hzy.app.good

import android.view.View

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

internal class WuliuInputClickListener(val activity: OrderDetailActivity,
                                       val info: DataInfoBean
) : View.OnClickListener {

    override fun onClick(view: View?) {

        if (AppUtil.isFastClick()) return
        val wuliuInfoDialog = InputWuliuInfoDialogFragment.newInstance()
        wuliuInfoDialog.mOnDismissListener = WuliuInputDismissListener(this)
        wuliuInfoDialog.show(activity.mContext.supportFragmentManager, InputWuliuInfoDialogFragment::class.java.name)

    }
}
