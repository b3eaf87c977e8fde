/*
 * When the confirmation dialog is confirmed, calls the activity's requestTongyiShenqing with the
 * clicked item's info.
 */
package syrator.hzy.app.good

import hzy.app.networklibrary.base.BaseDialogFragment

internal class TongyiDismissListener(private val listener: TongyiClickListener) :
    BaseDialogFragment.OnDismissListener {

    override fun onConfirmClick() {
        listener.activity.requestTongyiShenqing(listener.info)
    }
}
