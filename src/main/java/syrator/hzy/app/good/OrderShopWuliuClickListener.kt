/*
 * On tap, opens an InputWuliuInfoDialogFragment after the AppUtil.isFastClick guard. When that
 * dialog confirms with two strings, they are sent together with the bound order to the fragment's
 * requestOrderFahuo.
 */
package syrator.hzy.app.good

import android.view.View

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil

/**
 * 发货
 */
internal class OrderShopWuliuClickListener(private val parent: OrderListShopMainAdapter, private val info: DataInfoBean, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
       if (AppUtil.isFastClick()) {
           return
       }
        val tipDialog = InputWuliuInfoDialogFragment
            .newInstance()
            .apply {
                mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                    // first and second are forwarded to requestOrderFahuo in the same order, so
                    // their meaning is fixed by the order in which the dialog supplies them.
                    override fun onConfirmClick(first: String, second: String) {
                        parent.fragment.requestOrderFahuo(info, first, second)
                    }

                }
            }
        tipDialog.show(parent.fragment.mContext.supportFragmentManager, InputWuliuInfoDialogFragment::class.java.name)
    }

}
