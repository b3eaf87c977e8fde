/*
 * Dialog dismiss listener that sends the confirmed type number to requestUpdateShangmaiMoshi on
 * the fragment held by mainActionRecyclerAdapterTwo.
 */
package syrator.hzy.app.chatroom

import hzy.app.networklibrary.base.BaseDialogFragment

class MainActionItemClickListenerTwo(val mainActionRecyclerAdapterTwo: MainActionRecyclerAdapterTwo) : BaseDialogFragment.OnDismissListener {

    override fun onConfirmClick(type: Int) {
        mainActionRecyclerAdapterTwo.fragment.requestUpdateShangmaiMoshi(type)
    }
}
