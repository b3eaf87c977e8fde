/*
 * Click handler for deleting the selected goods in the list fragment. It drops rapid repeat clicks
 * and shows a toast when nothing is selected. Otherwise it opens a confirmation dialog, and that
 * dialog's dismiss listener carries out the deletion.
 */
package syrator.hzy.app.good

import android.app.Activity
import android.view.View

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast

internal class ShouhouShopListFragmentDeleteClickListener(fragment: syrator.hzy.app.good.ShouhouShopListFragment) :
    View.OnClickListener {
    val fragment: syrator.hzy.app.good.ShouhouShopListFragment

    init {
        this.fragment = fragment
    }

    public override fun onClick(view: View?) {
        if (AppUtil.isFastClick()) {
            return
        } else if (!this.fragment.getSelectData().isEmpty()) {
            val dialog = AppTipWhiteDialogFragment.newInstance(
                this.fragment.getString(R.string.queding_shanchu_xuanzhong_shangpin_str)
            )
            // The dismiss listener is given this object and reads its fragment field, so fragment
            // must stay visible to it.
            dialog.mOnDismissListener = syrator.hzy.app.good.ShouhouShopListFragmentDeleteDismissListener(this)
            dialog.show(
                this.fragment.mContext.getSupportFragmentManager(),
                AppTipWhiteDialogFragment::class.java.getName()
            )
        } else {
            // An empty selection gives only this toast and no dialog.
            showToast(this.fragment.mContext as Activity, this.fragment.getString(R.string.qingxuanze_shangpin_str))
        }
    }
}
