/*
 * Dismiss listener for the XinyuandanDialogFragment that, on confirm, passes the chosen item to
 * the fragment's requestSendGift. It does this only when the item is a GiftListBean, and the type
 * code is ignored.
 */
package syrator.hzy.app.zhibo

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.GiftListInfoBean

internal class ZhiboRoomListFragmentCustomXinyuandanListener (private val click: ZhiboRoomListFragmentCustomXinyuandanClick): BaseDialogFragment.OnDismissListener {
    override fun onConfirmClick(type:Int, info: BaseDataBean) {

        if(info is GiftListInfoBean.GiftListBean)
        {
            click.custom.requestSendGift(info)
        }
    }
}
