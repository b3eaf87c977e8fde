/*
 * Handles the change-address action on an order in OrderListShopMainAdapter by opening
 * InputContentCardDialogFragment. When the user confirms, the entered text and the row's
 * DataInfoBean go to the adapter fragment's requestUpdateOrderAddress.
 */
package syrator.hzy.app.good

import android.view.View

import syrator.hzy.app.R
import syrator.hzy.app.common.InputContentCardDialogFragment

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil

class AddressInputClickListener(val owner: OrderListShopMainAdapter, val info: DataInfoBean, val position: Int):
    View.OnClickListener {

    override fun onClick(v: View?) {
        // Returns early when AppUtil.isFastClick() reports true, so that click creates no dialog.
        if(AppUtil.isFastClick()) return
        //修改地址 dialog 输入框
        InputContentCardDialogFragment.newInstance("",
            owner.fragment.getString(R.string.qingshuru_dizhi_str),"",
            100,false,false,false,true,-1.0,-1.0, owner.fragment.getString (R.string.xiugai_dizhi_str),true).apply {
            // The listener is set inside apply, before show(), so it is in place before the dialog
            // appears.
            mOnDismissListener = object : BaseDialogFragment.OnDismissListener{

                override fun onConfirmClick(content: String) {
                    owner.fragment.requestUpdateOrderAddress(info,content)
                }
            }
        }.show(owner.fragment.mContext.supportFragmentManager,InputContentCardDialogFragment::class.java.name)
    }
}
