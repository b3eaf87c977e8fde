/*
 * Confirm handler for the add-time dialog: on confirm, it asks the owning fragment to extend the
 * PK by 5 minutes.
 */
package syrator.hzy.app.chatroom

import hzy.app.networklibrary.base.BaseDialogFragment

class PkAddTimeDismissListener(private val listener: PkAddTimeClickListener): BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick() {
        listener.chatRoomFragment.requestAddPkTime(5)
    }

}
