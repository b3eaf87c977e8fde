/*
 * Forwards the confirmed dialog text, together with the clicked item's info, to the activity's
 * requestJujueShenqing.
 */
package syrator.hzy.app.good

import hzy.app.networklibrary.base.BaseDialogFragment

internal class JujueDismissListener(private val listener: JujueClickListener) :
        BaseDialogFragment.OnDismissListener {

     override fun onConfirmClick(content: String) {
        listener.activity.requestJujueShenqing(listener.info,content)
    }

}
