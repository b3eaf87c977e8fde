/*
 * Opens WuliuInfoActivity with type argument 4 and the clicked order's id. It uses the adapter
 * fragment's context and returns early when AppUtil.isFastClick() reports true.
 */
package syrator.hzy.app.good

import android.view.View

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

class WuliuInfoType4ClickListener(val owner: OrderListShopMainAdapter, val info: DataInfoBean, val position: Int): View.OnClickListener {

    override fun onClick(v: View?) {
        if(AppUtil.isFastClick()) return
        WuliuInfoActivity.newInstance(owner.fragment.mContext,4,info.id.toInt())
    }
}
