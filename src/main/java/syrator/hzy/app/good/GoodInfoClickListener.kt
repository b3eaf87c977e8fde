/*
 * Opens the product detail screen for the goods in an order row, passing goodsInfo.goodsId. Clicks
 * that AppUtil.isFastClick() flags are ignored.
 */
package syrator.hzy.app.good

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

/**
 * 商品信息点击事件
 */
private class GoodInfoClickListener(private val fragment: OrderListFragment,
                                    private val info: DataInfoBean,
                                    private val position: Int): View.OnClickListener{
    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) return
        GoodInfoActivity.newInstance(fragment.mContext, info.goodsInfo.goodsId)
    }

}
