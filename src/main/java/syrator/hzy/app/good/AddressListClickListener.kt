/*
 * Opens AddressListActivity when an order item is tapped, passing the adapter fragment's context
 * and that fragment's hashCode as a string. Taps flagged by AppUtil.isFastClick() are dropped.
 */
package syrator.hzy.app.good

import android.view.View
import syrator.hzy.app.good.address.AddressListActivity
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

class AddressListClickListener(private val adapter: MainOrderAdapter, private val info:DataInfoBean,
                   private val position: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        // Integer.parseInt throws NumberFormatException when info.id is not a decimal integer.
        AddressListActivity.newInstance(adapter.fragment.mContext,1,adapter.fragment.hashCode().toString(),Integer.parseInt(info.id))
    }
}
