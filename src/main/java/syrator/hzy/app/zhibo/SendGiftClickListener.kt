/*
 * Click handler that opens the fragment's send-gift dialog for the clicked item's user, ignoring
 * rapid repeat clicks.
 */
package syrator.hzy.app.zhibo

import android.view.View
import hzy.app.networklibrary.util.AppUtil

internal class SendGiftClickListener(
    private val adapter: LianmaiFloatAdapter,
    private val info: LianmaiInfoBean,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        adapter.fragment.openSendGiftDialog(info.userInfo!!)
    }
}
