/*
 * Handles the confirm-receipt button on an order row by passing that row's order to the fragment's
 * receipt-confirmation request.
 */
package syrator.hzy.app.good

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

/**
 * 确认收货
 */
private class ConfirmReceiptClickListener(private val fragment: OrderListFragment,
                                          private val info: DataInfoBean,
                                          private val position: Int): View.OnClickListener{
    override fun onClick(view: View?) {
        // When AppUtil.isFastClick() is true the method returns early, so a quick repeated tap
        // sends no second request.
        if (AppUtil.isFastClick()) return
        fragment.requestOrderQuerenshouhuo(info)
    }

}
