/*
 * On confirm, whatever the type value, calls requestFufei on the click listener's owner.
 */
package syrator.hzy.app.zhibo

import hzy.app.networklibrary.base.BaseDialogFragment

class FufeiDismissListener constructor(private val clickListener: FufeiClickListener) : BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick(type: Int) {
        clickListener.owner.requestFufei()
    }
}
