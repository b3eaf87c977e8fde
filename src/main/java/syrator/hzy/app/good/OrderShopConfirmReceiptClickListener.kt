/*
 * On tap, unless AppUtil.isFastClick rejects it, passes the bound order straight to the fragment's
 * requestOrderQuerenshouhuoShop without any confirmation dialog.
 */
package syrator.hzy.app.good

import android.view.View

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

internal class OrderShopConfirmReceiptClickListener(private val parent: OrderListShopMainAdapter, private val info: DataInfoBean, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
       if (AppUtil.isFastClick()) {
           return
       }
        parent.fragment.requestOrderQuerenshouhuoShop(info)

    }

}
