/*
 * Forwards the dialog's confirm callback to requestOrderSure on the owner's activity, passing the
 * owner's info, the same item the dialog showed.
 */
package syrator.hzy.app.good

import hzy.app.networklibrary.base.BaseDialogFragment

class OrderSureDismissListener(private val owner: OrderSureClickListener) :
    BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick() {
        owner.activity.requestOrderSure(owner.info)
    }
}
