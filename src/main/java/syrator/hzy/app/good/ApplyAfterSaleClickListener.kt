/*
 * Opens the refund or return request page for one order row of the order list, passing the order
 * id converted to Int and the whole order bean.
 */
package syrator.hzy.app.good

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

/**
 * 订单列表：申请售后，打开退款/退货申请页。
 */
class ApplyAfterSaleClickListener(private val adapter: MainOrderAdapter, private val info: DataInfoBean,
         private val position: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        // A rapid repeat tap returns here, so the page opens only once.
        if (AppUtil.isFastClick()) {
            return
        }
        OrderTuikuanActivity.newInstance(adapter.fragment.mContext, info.id.toInt(), info)
    }
}
