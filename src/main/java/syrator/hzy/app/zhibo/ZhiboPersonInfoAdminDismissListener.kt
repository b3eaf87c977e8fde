/*
 * Sends the admin request once the user confirms the dialog opened by
 * ZhiboPersonInfoAdminClickListener.
 */
package syrator.hzy.app.zhibo

import hzy.app.networklibrary.base.BaseDialogFragment

class ZhiboPersonInfoAdminDismissListener(private val listener: ZhiboPersonInfoAdminClickListener) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick() {
        // Passes 1 when roomStanding is nonzero, otherwise 0.
        listener.fragment.requestAddAdmin(listener.personInfo.userInfo.userId, if (listener.personInfo.roomStanding != 0) 1 else 0)
    }
}
