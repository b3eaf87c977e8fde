/*
 * On tap, copies the bound order's orderOn value through AppUtil.copy. It passes the fragment's
 * context and a string resource as the message argument, and drops rapid repeat taps.
 */
package syrator.hzy.app.good

import android.view.View

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

/**
 * 复制
 */
internal class OrderShopCopyClickListener(private val parent: OrderListShopMainAdapter, private val info: DataInfoBean, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        AppUtil.copy(parent.fragment.mContext, info.orderOn, parent.fragment.getString(R.string.yifuzhi_str))
    }

}
