/*
 * Opens InputWuliuInfoDialogFragment when tapped. On confirm, it forwards the two strings entered,
 * together with the bound DataInfoBean, to ShouhouShopListFragment.requestOrderFahuo.
 */
package syrator.hzy.app.good

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil

internal class ShipmentClickListener(private val mFragment: ShouhouShopListFragment, private val info: DataInfoBean, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        val dialogFragment = InputWuliuInfoDialogFragment.newInstance()
        dialogFragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            // The two values are forwarded in the order the dialog supplies them: content first,
            // then orderNumber.
            override fun onConfirmClick(content: String, orderNumber: String) {
                mFragment.requestOrderFahuo(info, content, orderNumber)
            }
        }
        val fragmentManager = mFragment.mContext.supportFragmentManager
        // The dialog is tagged with its class name in the fragment's mContext manager.
        dialogFragment.show(fragmentManager, InputWuliuInfoDialogFragment::class.java.name)
    }
}
