/*
 * Handles taps on the voice tip text. When the text is not already selected and the tap is not a
 * fast repeat, it shows a white confirmation dialog, and only confirming it calls
 * requestGuanbiShext on the fragment.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.FrameLayout
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

internal class ZhiboRoomListFragmentCustomYuyinTipClick(private val layout: FrameLayout, val custom: ZhiboRoomListFragmentCustom, private val info: ZhiboRoomInfo, private val isAuto: Boolean) : View.OnClickListener {

    override fun onClick(v: View) {

        val img = layout.findViewById<TextViewApp>(R.id.yilianmai_yuyin_tip_text)

        // A selected tip returns before the fast-click check, so no dialog is shown.
        if (img.isSelected) {
            return
        }

        if (AppUtil.isFastClick()) {
            return
        }

        // Ask for confirmation before switching the room mode
        val fragment = AppTipWhiteDialogFragment.newInstance(custom.getString(R.string.queding_qiehuan_yylt_str))
        // Only onConfirmClick is overridden, so closing the dialog without confirming sends no
        // request.
        fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                custom.requestGuanbiShext()
            }
        }
        // The dialog class name serves as the fragment tag.
        fragment.show(custom.mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }
}
