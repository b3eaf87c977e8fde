/*
 * Dismiss callback for the delete confirmation dialog: on confirm, it calls deleteData on the
 * fragment held by the creating click listener.
 */
package syrator.hzy.app.good

import hzy.app.networklibrary.base.BaseDialogFragment

internal class ShouhouShopListFragmentDeleteDismissListener(private val clickListener: syrator.hzy.app.good.ShouhouShopListFragmentDeleteClickListener) :
    BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick() {
        this.clickListener.fragment.deleteData()
    }
}
