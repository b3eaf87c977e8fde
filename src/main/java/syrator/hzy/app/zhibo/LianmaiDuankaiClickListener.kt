/*
 * A click asks the user to confirm before custom.requestLianmaiTuichu() runs: it shows a tip
 * dialog with a fixed prompt string, and only that dialog's confirm callback sends the request.
 */
package syrator.hzy.app.zhibo

import android.view.View

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment

import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil

class LianmaiDuankaiClickListener(
    private val custom: ZhiboRoomListFragmentCustom,
    private val info: ZhiboRoomInfo,
    private val isAuto: Boolean,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // A fast repeat click returns here, so a quick double tap does not open two dialogs.
        if (AppUtil.isFastClick()) return
        val s = custom.getString(R.string.queding_duankai_lianx_str)
        val enterDialog = AppTipWhiteDialogFragment.newInstance(s)
        // Dismissing without confirming leaves the room state unchanged, because only
        // onConfirmClick issues the request.
        enterDialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                custom.requestLianmaiTuichu()
            }
        }
        // The dialog goes through the host activity's supportFragmentManager and is tagged with
        // the dialog's class name.
        enterDialog.show(
            custom.mContext.supportFragmentManager,
            AppTipWhiteDialogFragment::class.java.name
        )
    }
}
