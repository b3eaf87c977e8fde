/*
 * On a click that is not dropped as too fast, asks the adapter's custom to open the send-gift
 * dialog for this item's user.
 */
package syrator.hzy.app.zhibo

import android.view.View
import hzy.app.networklibrary.util.AppUtil

class LianmaiFloatClickListener(
    private val adapter: LianmaiFloatRecyclerAdapter,
    private val info: LianmaiInfoBean,
    private val position: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        adapter.custom.openSendGiftDialog(info.userInfo)
    }
}
