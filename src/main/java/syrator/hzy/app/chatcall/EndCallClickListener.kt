/*
 * Moves an ongoing call into the floating window. If the balance allows it, the handler copies the
 * call state into the fragment's userInfo, passes it to FloatChatCallUtil, and closes the call
 * screen.
 */
package syrator.hzy.app.chatcall

import android.app.Activity
import android.view.View
import android.widget.LinearLayout

import syrator.hzy.app.R

import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil

/**
 * 切换到悬浮窗通话点击
 */
internal class EndCallClickListener(
    private val rootView: View,
    private val fragment: ChatCallInfoFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        // When the remaining balance is below the countdown threshold, only the low-balance tip is
        // shown and the call stays on this screen.
        if (fragment.timeTotalYue < fragment.timeTotalYueDaojishi) {
            rootView.findViewById<LinearLayout>(R.id.yue_buzu_tip_layout).visibility = View.VISIBLE
            return
        }

        // 退出当前界面
        fragment.isDestroyAct = false
        // If userInfo is null these copies are skipped, and null is passed to setCallPersonInfo.
        fragment.userInfo?.entryType = fragment.entryType
        fragment.userInfo?.communicateTelephoneId = fragment.communicateTelephoneId
        fragment.userInfo?.timeTotal = fragment.timeTotal
        // 设置悬浮窗通话的信息
        FloatChatCallUtil.setCallPersonInfo(fragment.userInfo)

        AppManager.clearCurrentActivity(fragment.mContext as Activity)
        fragment.mContext.finish()
    }
}
