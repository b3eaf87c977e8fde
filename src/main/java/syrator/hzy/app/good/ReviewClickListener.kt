/*
 * Starts reviewing an order. The order is posted as a sticky OrderInfoEvent, then
 * ViewPagerActivity is opened with code 38 and the order id.
 */
package syrator.hzy.app.good

import android.view.View
import syrator.hzy.app.common.ViewPagerActivity
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil

/**
 * 评价订单点击事件
 */
private class ReviewClickListener(private val fragment: OrderListFragment,
                                  private val info: DataInfoBean,
                                  private val position: Int): View.OnClickListener{
    override fun onClick(view: View?) {
        if (AppUtil.isFastClick()) return
        // The event is sticky and posted before the activity starts, so a subscriber that
        // registers later still receives this order.
        EventBusUtil.postSticky(OrderPingjiaFragment.OrderInfoEvent().apply { this.info=this@ReviewClickListener.info })
        ViewPagerActivity.newInstance(fragment.mContext, 38, info.id.toInt())
    }

}
