/*
 * Handles a tap on an order by opening InputWuliuInfoDialogFragment; when the user confirms, the
 * bound order info and the two entered strings go to the adapter's fragment through
 * requestOrderTuihuowuliu.
 */
package syrator.hzy.app.good

import android.view.View

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil

class OrderListWuliuClickListener(
    val adapter: MainOrderAdapter,
    val info: DataInfoBean,
    val position: Int,
) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Returns before building the dialog when AppUtil.isFastClick reports a fast click.
        if (AppUtil.isFastClick()) {
            return
        }
        val inputWuliuInfoDialogFragment = InputWuliuInfoDialogFragment.newInstance()
        inputWuliuInfoDialogFragment.mOnDismissListener =
            object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(content: String, contentNumber: String) {
                    adapter.fragment.requestOrderTuihuowuliu(info, content, contentNumber)
                }
            }
        // Shown on the fragment context's supportFragmentManager, tagged with the dialog's class
        // name.
        inputWuliuInfoDialogFragment.show(
            adapter.fragment.mContext.supportFragmentManager,
            InputWuliuInfoDialogFragment::class.java.name
        )
    }
}
