/*
 * Click handler for an order row: unless AppUtil.isFastClick reports a too-quick tap, it passes
 * info.orderOn, the fragment's mContext and the yifuzhi_str text to AppUtil.copy.
 */
package syrator.hzy.app.good

import android.view.View
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

class CopyOrderClickListener(private val adapter: MainOrderAdapter,
                             val info: DataInfoBean,private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Taps that come too quickly after the last one are dropped, so a burst of taps runs the
        // copy at most once.
        if (AppUtil.isFastClick()) {
            return
        }
        AppUtil.copy(adapter.fragment.mContext,info.orderOn, adapter.fragment.getString(R.string.yifuzhi_str))
    }
}
