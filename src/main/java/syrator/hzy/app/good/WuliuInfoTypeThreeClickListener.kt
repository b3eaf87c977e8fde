/*
 * Follows the same flow as WuliuInfoTypeFourClickListener, except that the fixed type value passed
 * to WuliuInfoActivity.newInstance is 3 rather than 4.
 */
package syrator.hzy.app.good

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

internal class WuliuInfoTypeThreeClickListener(private val mFragment: ShouhouShopListFragment, private val info: DataInfoBean, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        WuliuInfoActivity.newInstance(mFragment.mContext, 3, info.id.toInt())

    }
}
