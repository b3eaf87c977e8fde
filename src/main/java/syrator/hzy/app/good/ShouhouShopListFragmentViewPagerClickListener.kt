/*
 * Opens ViewPagerActivity with page type 46 and the entry's id when an after-sale row of
 * ShouhouShopListFragment is tapped, unless AppUtil.isFastClick() flags the tap.
 */
package syrator.hzy.app.good

import android.view.View
import syrator.hzy.app.common.ViewPagerActivity
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

internal class ShouhouShopListFragmentViewPagerClickListener(private val mFragment: ShouhouShopListFragment, private val info: DataInfoBean, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        ViewPagerActivity.newInstance(mFragment.mContext, 46, info.id.toInt())

    }
}
