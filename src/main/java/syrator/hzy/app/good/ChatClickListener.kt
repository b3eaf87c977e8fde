package syrator.hzy.app.good

import android.app.Activity
import android.view.View
import syrator.hzy.app.custom.ChatActivityCustom
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

class ChatClickListener(
    private val adapter: MainOrderAdapter,
    val info: DataInfoBean,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // Ignores rapid repeat taps so the chat is not opened twice.
        // Rapid repeat taps are dropped so only one chat screen opens.
        if (AppUtil.isFastClick()) {
            return
        }

        adapter.fragment.let {
            // The cast throws ClassCastException if mContext is not an Activity; userId is passed
            // as a string.
            // mContext must be an Activity or this cast throws.
            ChatActivityCustom.newInstance(
                it.mContext as Activity,
                info.userInfo.nickname,
                info.userInfo.userId.toString()
            )
        }

    }
}
