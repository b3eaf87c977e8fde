/*
 * Opens OrderDetailShopActivity for the clicked order, using the adapter fragment's context.
 */
package syrator.hzy.app.good

import android.view.View

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

class OrderDetailShopClickListener(val owner: OrderListShopMainAdapter, val info: DataInfoBean, val position: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        if(AppUtil.isFastClick()) return
        // The order id is taken from info.id and converted with toInt(). Fast clicks return before
        // this call.
        OrderDetailShopActivity.newInstance(owner.fragment.mContext, info.id.toInt())
    }
}
