/*
 * Handles a tap by showing GoodGwcDialogFragment with first argument 0, the item and the
 * activity's mListGuige. When the dialog confirms, AddCarDismissListener calls back through this
 * listener.
 */
package syrator.hzy.app.good

import android.view.View

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

class AddCarClickListener(val activity: GoodInfoActivity, val info: DataInfoBean) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Returns early when AppUtil.isFastClick() is true, so that tap opens no dialog.
        if (AppUtil.isFastClick())
            return
        val dialog = GoodGwcDialogFragment.newInstance(0, info, activity.mListGuige)
        dialog.mOnDismissListener = AddCarDismissListener(this)
        dialog.show(
            activity.supportFragmentManager,
            GoodGwcDialogFragment::class.java.name
        )
    }
}
