/*
 * Opens the goods detail page for the goods in an order row, so the buyer can order it again; the
 * goods id comes from info.goodsInfo.
 */
package syrator.hzy.app.good

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

/**
 * 订单列表：再来一单，回到该商品详情。
 */
class BuyAgainClickListener(private val adapter: MainOrderAdapter, private val info: DataInfoBean,
         private val position: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        GoodInfoActivity.newInstance(adapter.fragment.mContext, info.goodsInfo.goodsId)
    }
}
