package syrator.hzy.app.zhibo

import hzy.app.networklibrary.base.BaseDialogFragment

/**
 * Listens to the profile dialog of the room's host opened from the host's name: it acts like the
 * dialog of any other user in the room (see PersonInfoDialogListener) for the host's user info.
 */
class PersonInfoDismissListener(private val listener: PersonInfoClickListener) : BaseDialogFragment.OnDismissListener {

    /** Type 0 follows the host; other types are ignored. */
    override fun onConfirmClick(type: Int) {
        PersonInfoDialogListener(listener.owner, listener.info.userInfo).onConfirmClick(type)
    }
}
