/*
 * Opens the shop page for the shop attached to an order row, using ViewPagerActivity with code 36
 * and shopInfo.shopId. Taps flagged by AppUtil.isFastClick() do nothing.
 */
package syrator.hzy.app.good

import android.view.View
import syrator.hzy.app.common.ViewPagerActivity
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

/**
 * 店铺信息点击事件
 */
private class ShopViewClickListener(private val fragment: OrderListFragment,
                                    private val info: DataInfoBean,
                                    private val position: Int): View.OnClickListener{
    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) return
        ViewPagerActivity.newInstance(fragment.mContext, 36, info.shopInfo.shopId)
    }

}
