/*
 * Taps on the video tip inside layout open a confirmation dialog, and only a confirmed dialog
 * calls requestDakaiShext on the owning custom fragment; once the tip text view is selected, taps
 * are ignored, so the dialog is not offered again.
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

/**
 * 申请视频主播开启摄像头切换
 */
internal class ZhiboRoomListFragmentCustomVideoTipClickListener(
    /**
     * 包含提示控件的窗口view
     */
    private val layout: FrameLayout,
    private val custom: ZhiboRoomListFragmentCustom,
    private val info: ZhiboRoomInfo,
    private val isAuto: Boolean
) : View.OnClickListener {

    /**
     * 申请视频主播开启摄像头切换
     */
    override fun onClick(v: View?) {
        val videoTipImgView = layout.findViewById<TextViewApp>(R.id.yilianmai_shipin_tip_text)
        if (videoTipImgView.isSelected) {
            //已经切换视频
            return
        }
        // Runs after the selected check, so a repeated tap inside AppUtil's fast-click window is
        // dropped rather than opening a second dialog.
        if (AppUtil.isFastClick()) {
            return
        }
        val tip = custom.getString(R.string.queding_qiehuan_splt_str)
        val appTipDialogFragment = AppTipWhiteDialogFragment.newInstance(tip)
        appTipDialogFragment.setMOnDismissListener(object :
            BaseDialogFragment.OnDismissListener {
            // Only the confirm action sends the request; closing the dialog any other way sends
            // nothing.
            override fun onConfirmClick() {
                custom.requestDakaiShext()
            }
        })
        // Shown through the host activity's fragment manager, tagged with the dialog class name.
        appTipDialogFragment.show(
            custom.mContext.supportFragmentManager,
            AppTipWhiteDialogFragment::class.java.name
        )


    }
}
