/*
 * Handles confirm clicks from the person-info dialog: type 0 sends a follow request for the shown
 * user, and the result goes to a PersonInfoResultListener built around this listener.
 */
package syrator.hzy.app.zhibo

import syrator.hzy.app.util.requestCareUser

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment

class OpenPersonInfoDialogListener internal constructor(internal val custom: ZhiboActivityCustom, internal val info: PersonInfoBean): BaseDialogFragment.OnDismissListener{
    override fun onConfirmClick(type: Int) {
        // Any type other than 0 is ignored.
        when (type) {
            0 -> {
                requestCareUser(custom.mContext,
                    custom,
                    info,
                    0,
                    info.userId,
                    null,
                    "",
                    false,
                    PersonInfoResultListener(this))
            }
        }
    }
}
