/*
 * Click handler that confirms before leaving a PK: it opens a tip dialog and hands confirmation to
 * a PkExitDismissListener, which reaches the chat room fragment through this object's public
 * fragment property.
 */
package syrator.hzy.app.chatroom

import android.view.View

import syrator.hzy.app.common.AppTipWhiteDialogFragment

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

/**
 *
 * PK退出PK的监听
 */
class PkExitClickListener(
    val fragment: ChatRoomFragment,
    private val info: DataInfoBean,
    private val isSender: Boolean,
    private val isInner: Boolean,
    private val is1V3: Boolean
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) return

        //退出PK弹框
        val dialog = AppTipWhiteDialogFragment.newInstance(content = "确定退出PK吗？")
        // The dismiss listener keeps a reference to this object and only uses fragment once the
        // user confirms.
        dialog.setMOnDismissListener(PkExitDismissListener(this))

        dialog.show(fragment.mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }
}
