/*
 * Forwards a tap on a row's pay button to the list fragment's requestPayOrder with that row's
 * order, after quick repeat taps are dropped.
 */
package syrator.hzy.app.good

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

/**
 * 订单列表：支付订单。
 */
class PayOrderClickListener(private val adapter: MainOrderAdapter, private val info: DataInfoBean,
         private val position: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        adapter.fragment.requestPayOrder(info)
    }
}
