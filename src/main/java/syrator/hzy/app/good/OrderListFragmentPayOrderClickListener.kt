/*
 * Pay button of an order awaiting payment: a tap that isFastClick lets through hands this order
 * straight to the fragment's requestPayOrder. No confirm dialog comes first.
 */
package syrator.hzy.app.good

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

/**
 * 待付款-付款点击事件
 */
private class OrderListFragmentPayOrderClickListener(private val fragment: OrderListFragment,
                                    private val info: DataInfoBean,
                                    private val position: Int): View.OnClickListener{
    override fun onClick(view: View?) {
        if (AppUtil.isFastClick()) return
        fragment.requestPayOrder(info)
    }

}
