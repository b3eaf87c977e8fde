/*
 * Opens the after-sales refund screen for an order row, passing both the numeric order id and the
 * whole DataInfoBean. This happens only if the fast-click check lets the tap through.
 */
package syrator.hzy.app.good

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

/**
 * 申请售后点击事件
 */
private class RefundClickListener(private val fragment: OrderListFragment,
                                  private val info: DataInfoBean,
                                  private val position: Int): View.OnClickListener{
    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) return
        OrderTuikuanActivity.newInstance(fragment.mContext, info.id.toInt(), info)
    }

}
