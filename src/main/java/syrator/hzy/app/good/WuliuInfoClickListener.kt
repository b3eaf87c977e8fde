/*
 * Opens WuliuInfoActivity for a tapped order item, using the adapter fragment's context. Taps that
 * AppUtil.isFastClick() flags do nothing.
 */
package syrator.hzy.app.good

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

class WuliuInfoClickListener(private val adapter: MainOrderAdapter, private val info:DataInfoBean,
                                          private val position: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        // info.id must parse as an Int, or parseInt throws NumberFormatException.
        WuliuInfoActivity.newInstance(adapter.fragment.mContext,1,Integer.parseInt(info.id))
    }
}
