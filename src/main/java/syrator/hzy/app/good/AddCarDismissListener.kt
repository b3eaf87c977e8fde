/*
 * Forwards the dialog's confirm callback to requestAddCar on the owner's activity, passing the
 * owner's info.
 */
package syrator.hzy.app.good

import hzy.app.networklibrary.base.BaseDialogFragment

class AddCarDismissListener(private val owner: AddCarClickListener) :
    BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick() {
        owner.activity.requestAddCar(owner.info)
    }
}
