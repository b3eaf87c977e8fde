/*
 * Dialog dismiss listener that sends the text confirmed in the dialog to requestUpdateGonggao on
 * the fragment held by mainActionRecyclerAdapterTwo.
 */
package syrator.hzy.app.chatroom

import hzy.app.networklibrary.base.BaseDialogFragment

class MainActionItemClickListenerOne(val mainActionRecyclerAdapterTwo: MainActionRecyclerAdapterTwo) : BaseDialogFragment.OnDismissListener {

    override fun onConfirmClick(content: String) {
        mainActionRecyclerAdapterTwo.fragment.requestUpdateGonggao(content)
    }
}
