/*
 * Click handler that asks whether to leave the current room and join another. Confirming goes to
 * ToutiaoExitDismissListener, which reads fragment and info back from this object.
 */
package syrator.hzy.app.chatroom

import android.view.View

import syrator.hzy.app.common.AppTipWhiteDialogFragment

import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.AppUtil

/**
 *
 * 头条退出的监听
 */
class ToutiaoExitClickListener(
    val fragment: ChatRoomFragment,
    val info: JPushBean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) return

        //是否退出当前房间并加入新的房间？
        val dialog = AppTipWhiteDialogFragment.newInstance(
            "是否退出当前房间并加入新的房间？",
            "提示",
            0,
            true,
            true,
            "退出并加入",
            "取消"
        )
        // The dismiss listener takes the target room from info when the user picks the confirm
        // button.
        dialog.setMOnDismissListener(ToutiaoExitDismissListener(this))

        dialog.show(fragment.mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }
}
