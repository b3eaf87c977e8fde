/*
 * Asks for confirmation before switching, but only while the tip image inside layout is not
 * selected. Confirming the white tip dialog calls custom.requestDakaiShext().
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil

class ZhiboTipClickListener(
    val layout: FrameLayout,
    val custom: ZhiboRoomListFragmentCustom,
    val info: ZhiboRoomInfo,
    val isAuto: Boolean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val youhuiImg = layout.findViewById<ImageView>(R.id.yilianmai_shipin_tip_img)
        // The image's selected state is the gate for the whole handler. When it is selected the
        // click does nothing, and the fast-click check is not even reached.
        if (!youhuiImg.isSelected) {
            //切换
            if (AppUtil.isFastClick()) {
                return
            }
            val appTipDialog = AppTipWhiteDialogFragment.newInstance(
                custom.getString(R.string.queding_qiehuan_splt_str)
            )
            // Only confirmation triggers the request, so closing the dialog any other way leaves
            // things unchanged.
            appTipDialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    custom.requestDakaiShext()
                }
            })
            appTipDialog.show(
                custom.mContext.supportFragmentManager,
                AppTipWhiteDialogFragment::class.java.name
            )

        }
    }
}
