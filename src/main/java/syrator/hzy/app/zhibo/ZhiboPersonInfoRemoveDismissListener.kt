package syrator.hzy.app.zhibo

import hzy.app.networklibrary.base.BaseDialogFragment

/**
 * Confirm of "踢出直播间" on a user card: the card's fragment kicks the user out of the room.
 */
class ZhiboPersonInfoRemoveDismissListener(private val listener: ZhiboPersonInfoRemoveClickListener) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick() {
        listener.fragment.requestTichu(listener.personInfo.userInfo.userId)
    }
}
