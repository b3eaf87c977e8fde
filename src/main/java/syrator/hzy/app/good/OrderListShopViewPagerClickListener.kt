/*
 * Opens ViewPagerActivity with page type 46 and this order's id when a shop order row is tapped,
 * unless AppUtil.isFastClick() flags the tap.
 */
package syrator.hzy.app.good

import android.view.View

import syrator.hzy.app.common.ViewPagerActivity

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

class OrderListShopViewPagerClickListener(val owner: OrderListShopMainAdapter, val info: DataInfoBean, val position: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        if(AppUtil.isFastClick()) return
        ViewPagerActivity.newInstance(owner.fragment.mContext,46,info.id.toInt())
    }
}
