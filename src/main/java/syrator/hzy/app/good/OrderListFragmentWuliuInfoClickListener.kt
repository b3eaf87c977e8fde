/*
 * Logistics button of an order row: after the fast-tap check, a tap opens WuliuInfoActivity with
 * the fixed value 2 and this order's id converted by toInt().
 */
package syrator.hzy.app.good

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

/**
 * 查看物流点击事件
 */
private class OrderListFragmentWuliuInfoClickListener(private val fragment: OrderListFragment,
                                     private val info: DataInfoBean,
                                     private val position: Int): View.OnClickListener{
    override fun onClick(view: View?) {
        if (AppUtil.isFastClick()) return
        WuliuInfoActivity.newInstance(fragment.mContext, 2, info.id.toInt())
    }

}
