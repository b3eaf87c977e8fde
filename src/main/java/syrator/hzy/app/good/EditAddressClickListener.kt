/*
 * Shows an edit-address input dialog when tapped and, once the user confirms, passes the typed
 * text with the order data to the activity's requestUpdateOrderAddress. The activity and order
 * data are fixed when the listener is built.
 */
package syrator.hzy.app.good

import android.view.View
import syrator.hzy.app.R
import syrator.hzy.app.common.InputContentCardDialogFragment
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

internal class EditAddressClickListener(private val activity: OrderDetailShopActivity, private val info: DataInfoBean) :
        View.OnClickListener {
    override fun onClick(v: View) {
        // Returns before building a dialog when isFastClick reports true, so a burst of taps does
        // not stack several dialogs.
        if (AppUtil.isFastClick())return
        val tipInfo = activity.getString(R.string.qingshuru_dizhi_str)
        val title = activity.getString(R.string.xiugai_dizhi_str)
        InputContentCardDialogFragment.newInstance("",
                tipInfo,"",
                100,
                false,
                false,
                false,
                true,
                -1.0,
                -1.0,
                title,
                true).apply {
            mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(content: String) {
                    // The qualified this is needed because inside apply and the anonymous object,
                    // a plain this would name the dialog or the listener object.
                    this@EditAddressClickListener.activity.requestUpdateOrderAddress(info,content)
                }
            }
        }.show(activity.mContext.supportFragmentManager, InputContentCardDialogFragment::class.java.name)
    }

}
