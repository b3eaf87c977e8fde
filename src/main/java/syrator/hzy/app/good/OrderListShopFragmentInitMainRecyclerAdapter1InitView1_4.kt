/*
 * Click listener that calls AppUtil.isFastClick and returns; nothing else runs on either branch.
 */
package syrator.hzy.app.good

import android.view.View

import hzy.app.networklibrary.util.AppUtil

object OrderListShopFragmentInitMainRecyclerAdapter1InitView1_4 : View.OnClickListener {
    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
    }
}
