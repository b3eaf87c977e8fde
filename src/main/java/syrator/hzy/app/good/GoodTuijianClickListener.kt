/*
 * Opens the goods detail screen for a tapped recommendation card, passing the bean's id as an Int,
 * and ignores the tap when AppUtil.isFastClick() returns true.
 */
package syrator.hzy.app.good

import android.view.View

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

internal class GoodTuijianClickListener(private val adapter: GoodTuijianAdapter, private val info: DataInfoBean) : View.OnClickListener {
    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        GoodInfoActivity.newInstance(adapter.activity.mContext, info.id.toInt())
    }
}
