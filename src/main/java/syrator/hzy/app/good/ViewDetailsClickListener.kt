/*
 * Opens OrderDetailActivity from the list fragment's context with the row's order id as an Int,
 * after AppUtil.isFastClick drops quick repeat taps.
 */
package syrator.hzy.app.good

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

/**
 * 订单列表：查看详情，打开订单详情。
 */
class ViewDetailsClickListener(private val adapter: MainOrderAdapter, private val info: DataInfoBean,
         private val position: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        OrderDetailActivity.newInstance(adapter.fragment.mContext, info.id.toInt())
    }
}
