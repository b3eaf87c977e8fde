/*
 * When the PK exit dialog is confirmed, this asks the chat room fragment to send the exit request
 * through requestTuichuPkOuter2v2.
 */
package syrator.hzy.app.chatroom

import hzy.app.networklibrary.base.BaseDialogFragment

/**
 *
 * PK退出弹框的监听
 */
class PkExitDismissListener(private val clickListener: PkExitClickListener) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick() {
        clickListener.fragment.requestTuichuPkOuter2v2()
    }
}
