/*
 * Opens the send-gift dialog for the seat's user on tap, ignoring taps that AppUtil.isFastClick
 * reports as too quick.
 */
package syrator.hzy.app.zhibo

import android.view.View

import hzy.app.networklibrary.util.AppUtil

class LianmaiGiftClickListener(private val adapter: LianmaiGgAdapter, private val position: Int, private val info: LianmaiInfoBean) : View.OnClickListener {
    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }

        //打开对话框
        adapter.fragment.openSendGiftDialog(info.userInfo)

    }
}
