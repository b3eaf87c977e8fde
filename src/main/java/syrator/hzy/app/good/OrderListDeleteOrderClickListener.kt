/*
 * Order-list delete button: after the fast-tap check it shows a white tip dialog asking whether to
 * delete the order. Confirming passes this order and its row position to the list fragment's
 * requestDeleteData.
 */
package syrator.hzy.app.good

import android.view.View
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

class OrderListDeleteOrderClickListener(private val adapter: MainOrderAdapter, private val info:DataInfoBean,
                               private val position: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A tap that AppUtil.isFastClick reports as coming too soon after the previous one returns
        // here and opens no dialog.
        if (AppUtil.isFastClick()) {
            return
        }
        val content = adapter.fragment.getString(R.string.queding_shanchu_dingdan_str)
        val dialogFragment = AppTipWhiteDialogFragment.newInstance(content)
        dialogFragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener{
            override fun onConfirmClick() {
                adapter.fragment.requestDeleteData(info,position)
            }
        }
        dialogFragment.show(adapter.fragment.mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }
}
