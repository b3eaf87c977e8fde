/*
 * Shows an InputWuliuInfoDialogFragment on tap, and on confirm passes the held order info plus
 * both entered strings to the activity's requestOrderFahuo.
 */
package syrator.hzy.app.good

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil

internal class InputWuliuClickListener(private val activity: OrderDetailShopActivity, private val info: DataInfoBean) : View.OnClickListener {

    override fun onClick(v: View) {
        // Returning before the dialog is built keeps a quick double tap from showing a second
        // dialog.
        if (AppUtil.isFastClick()) {
            return
        }

        val dialog = InputWuliuInfoDialogFragment.newInstance()
        dialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(content: String, contentNumber: String) {
                activity.requestOrderFahuo(info, content, contentNumber)

            }

        })
        // The dialog class name serves as the fragment tag.
        dialog.show(activity.getMContext().supportFragmentManager, InputWuliuInfoDialogFragment::class.java.name)
    }


}
