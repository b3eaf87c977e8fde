/*
 * Taps on the voice tip inside layout open a confirmation dialog, and only a confirmed dialog
 * calls requestGuanbiShext on the owning custom fragment; once the tip image is selected, taps are
 * ignored, so the dialog is not offered again.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.util.AppUtil

/**
 * 申请语音主播关闭摄像头切换
 */
internal class ZhiboRoomListFragmentCustomAudioTipClickListener(
    /**
     * 包含提示控件的窗口view
     */
    private val layout: FrameLayout,
    private val custom: ZhiboRoomListFragmentCustom,
    private val info: ZhiboRoomInfo,
    private val isAuto: Boolean
) : View.OnClickListener {

    /**
     * 申请语音主播关闭摄像头切换
     */
    override fun onClick(v: View?) {
        val yuyinTipImgView = layout.findViewById<ImageView>(R.id.yilianmai_yuyin_tip_img)
        if (yuyinTipImgView.isSelected) {
            //已经切换语音
            return
        }
        // Runs after the selected check, so a repeated tap inside AppUtil's fast-click window is
        // dropped rather than opening a second dialog.
        if (AppUtil.isFastClick()) {
            return
        }
        val tip = custom.getString(R.string.queding_qiehuan_yylt_str)
        val appTipDialogFragment = AppTipWhiteDialogFragment.newInstance(tip)
        appTipDialogFragment.setMOnDismissListener(object :
            BaseDialogFragment.OnDismissListener {
            // Only the confirm action sends the request; closing the dialog any other way sends
            // nothing.
            override fun onConfirmClick() {
                custom.requestGuanbiShext()
            }
        })
        // Shown through the host activity's fragment manager, tagged with the dialog class name.
        appTipDialogFragment.show(
            custom.mContext.supportFragmentManager,
            AppTipWhiteDialogFragment::class.java.name
        )

    }
}
