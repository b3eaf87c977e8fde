package syrator.hzy.app.good

import android.app.Activity
import android.view.View
import syrator.hzy.app.custom.ChatActivityCustom
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

class ChatClickListener(private val adapter: MainRecyclerAdapter,
                        val info: DataInfoBean,private val position: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Rapid repeat taps are dropped so only one chat screen opens.
        if (AppUtil.isFastClick()) {
            return
        }
        // mContext must be an Activity or this cast throws.
        ChatActivityCustom.newInstance(adapter.fragment.mContext as Activity,
            info.userInfo.nickname,
            info.userInfo.userId.toString())
    }

}
