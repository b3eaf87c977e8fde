/*
 * Opens the order detail screen for an order row, using the row's id converted with toInt(). Rapid
 * repeat clicks flagged by AppUtil.isFastClick() are dropped.
 */
package syrator.hzy.app.good

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

/**
 * 订单详情点击事件
 */
private class OrderDetailClickListener(private val fragment: OrderListFragment,
                                       private val info: DataInfoBean,
                                       private val position: Int): View.OnClickListener{
    override fun onClick(view: View?) {
        if (AppUtil.isFastClick()) return
        OrderDetailActivity.newInstance(fragment.mContext, info.id.toInt())
    }

}
