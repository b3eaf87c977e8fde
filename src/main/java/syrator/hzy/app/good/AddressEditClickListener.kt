/*
 * Handles a tap on an order row by opening a text-input dialog. When the user confirms, it passes
 * the typed text and the row's DataInfoBean to ShouhouShopListFragment.requestUpdateOrderAddress.
 */
package syrator.hzy.app.good

import android.view.View
import syrator.hzy.app.R
import syrator.hzy.app.common.InputContentCardDialogFragment
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil

internal class AddressEditClickListener(private val mFragment: ShouhouShopListFragment, private val info: DataInfoBean, private val position: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // If AppUtil.isFastClick() flags the tap, the method returns before any dialog is built,
        // so nothing is shown for that tap.
        if (AppUtil.isFastClick()) {
            return
        }
        val hintStr = mFragment.getString(R.string.qingshuru_dizhi_str)
        val titleStr = mFragment.getString(R.string.xiugai_dizhi_str)
        // The dialog opens with empty content and takes its hint and title from the fragment's
        // string resources.
        val dialogFragment = InputContentCardDialogFragment.newInstance("", hintStr, "", 100, false,
                false, false, true, -1.0, -1.0, titleStr, true)
        // The callback is attached before show() so that it is already in place when the user
        // confirms.
        dialogFragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(content: String) {
                mFragment.requestUpdateOrderAddress(info, content)
            }

        }
        val fragmentManager = mFragment.mContext.supportFragmentManager
        // The dialog is shown through the fragment's mContext manager, tagged with the dialog's
        // class name.
        dialogFragment.show(fragmentManager, InputContentCardDialogFragment::class.java.name)
    }
}
