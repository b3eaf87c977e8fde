/*
 * Opens ViewPagerActivity from the list fragment's context, passing 36 and the shop id of the
 * tapped order; quick repeat taps open nothing.
 */
package syrator.hzy.app.good

import android.view.View
import syrator.hzy.app.common.ViewPagerActivity
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

/**
 * 订单列表：点店铺名，打开店铺主页。
 */
class ShopNameClickListener(private val adapter: MainOrderAdapter, private val info: DataInfoBean,
         private val position: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        // shopInfo is read without a null check, so each row bound to this listener must carry
        // one.
        ViewPagerActivity.newInstance(adapter.fragment.mContext, 36, info.shopInfo.shopId)
    }
}
