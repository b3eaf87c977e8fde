/*
 * Opens the evaluation page for one order row. The order bean travels as a sticky event, not as an
 * intent extra.
 */
package syrator.hzy.app.good

import android.view.View
import syrator.hzy.app.common.ViewPagerActivity
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

/**
 * 订单列表：评价订单。订单信息以粘性事件交给评价页。
 */
class EvaluateOrderClickListener(private val adapter: MainOrderAdapter, private val info: DataInfoBean,
         private val position: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        // The sticky event is posted before the page is started, so it is already waiting when the
        // evaluation page registers and reads it.
        EventBusUtil.postSticky(OrderPingjiaFragment.OrderInfoEvent().apply { this.info = this@EvaluateOrderClickListener.info })
        // The page is chosen by the number 38 together with the order id.
        ViewPagerActivity.newInstance(adapter.fragment.mContext, 38, info.id.toInt())
    }
}
