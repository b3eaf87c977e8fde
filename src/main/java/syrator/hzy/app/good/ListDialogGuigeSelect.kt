/*
 * Names the two uses of the spec-selection dialog, mapped to GoodGwcDialogFragment's entry types.
 * The extension below shows that dialog. The dialog edits the given info in place, and confirming
 * hands that same object to the listener.
 */
package syrator.hzy.app.good

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GuigeInfo
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseDialogFragment

/**
 * 规格选择弹窗的用途：加入购物车，或选好规格后去确认订单。
 */
object ListDialogGuigeSelect {
    //加入购物车
    const val KIND_ADD_CAR = GoodGwcDialogFragment.ENTRY_TYPE_GWC
    //立即购买，选好后回到确认订单
    const val KIND_SURE_ORDER_BACK = GoodGwcDialogFragment.ENTRY_TYPE_BUY
}

/**
 * 弹出规格选择弹窗（GoodGwcDialogFragment）。弹窗直接改 list 里各规格的选中状态，并把数量写进
 * info.selectGoodNum；点确认后 listener 收到 info。
 */
fun BaseActivity.showDialogGuigeSelect(
    context: BaseActivity,
    kind: Int,
    list: ArrayList<GuigeInfo>,
    info: DataInfoBean,
    listener: DialogListener<DataInfoBean>
) {
    // kind is passed straight through, so it should be one of the two constants above.
    val dialog = GoodGwcDialogFragment.newInstance(kind, info, list)
    dialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
        override fun onConfirmClick() {
            // The listener gets the same info object that was passed in, carrying whatever the
            // dialog changed in it.
            listener.okListener(info)
        }
    }
    // The dialog is shown on the fragment manager of the context argument.
    dialog.show(context.supportFragmentManager, GoodGwcDialogFragment::class.java.name)
}
