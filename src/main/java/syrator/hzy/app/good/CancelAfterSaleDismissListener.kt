/*
 * Forwards the dialog's confirm callback to requestCancelShouhou, using the activity and info held
 * by the click listener.
 */
package syrator.hzy.app.good

import hzy.app.networklibrary.base.BaseDialogFragment

internal class CancelAfterSaleDismissListener(val clickListener: CancelAfterSaleClickListener) : BaseDialogFragment.OnDismissListener {

    override fun onConfirmClick() {
        clickListener.activity.requestCancelShouhou(clickListener.info)
    }

}
