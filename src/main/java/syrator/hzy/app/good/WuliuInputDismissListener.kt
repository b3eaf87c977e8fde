/*
 * Receives the two strings from the dialog's confirm callback and passes them, after the click
 * listener's info, to requestOrderTuihuowuliu on its activity.
 */
package syrator.hzy.app.good

import hzy.app.networklibrary.base.BaseDialogFragment

internal class WuliuInputDismissListener(val clickListener: WuliuInputClickListener) : BaseDialogFragment.OnDismissListener {

    override fun onConfirmClick(content: String, contentNumber: String) {
        clickListener.activity.requestOrderTuihuowuliu(clickListener.info, content, contentNumber)
    }

}
