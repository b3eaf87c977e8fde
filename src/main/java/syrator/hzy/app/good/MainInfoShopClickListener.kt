/*
 * Opens ViewPagerActivity for the shop of the tapped order row, using the shopId from the bean
 * captured at bind time. Taps are ignored when AppUtil.isFastClick() returns true.
 */
package syrator.hzy.app.good

import android.view.View

import syrator.hzy.app.common.ViewPagerActivity

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

internal class MainInfoShopClickListener(private val adapter: MainInfoAdapter, private val info: DataInfoBean) : View.OnClickListener {
    override fun onClick(v: View) {
        if (AppUtil.isFastClick()){
            return
        }
        ViewPagerActivity.newInstance(adapter.activity.mContext, 36, info.shopInfo.shopId)
    }
}
