/*
 * Opens the send-gift dialog for a seat's user on click, dropping the click when
 * AppUtil.isFastClick() returns true.
 */
package syrator.hzy.app.zhibo

import android.view.View
import hzy.app.networklibrary.util.AppUtil

class GiftClickListener(private val adapter: LianmaiGgRecyclerAdapter, private val position: Int, private val info: LianmaiInfoBean) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        adapter.custom.openSendGiftDialog(info.userInfo)
    }

}
