/*
 * A click listener that calls ShouhouShopListFragment.requestOrderQuerenshouhuoShop with the bound
 * DataInfoBean at once, with no dialog first. Taps that AppUtil.isFastClick() flags are ignored.
 */
package syrator.hzy.app.good

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

internal class ReceiptConfirmClickListener(private val mFragment: ShouhouShopListFragment, private val info: DataInfoBean, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        mFragment.requestOrderQuerenshouhuoShop(info)

    }
}
