/*
 * On a click that AppUtil.isFastClick does not filter out, opens the anchor's more-options menu
 * seeded with the activity's current mIsMuteAudio and qingxiduType, and hands the chosen item to
 * AnchorMoreDismissListener.
 */
package syrator.hzy.app.zhibo

import android.view.View
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.util.AppUtil

internal class AnchorMoreClickListener(
        val custom: ZhiboActivityCustom,
        val info: ZhiboRoomInfo) : View.OnClickListener {

    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) return
        val fragment = ZhiboMoreDialogFragment.newInstance(
                1,
                4,
                true,
                false,
                custom.mIsMuteAudio,
                custom.qingxiduType
        )
        // The dismiss listener receives this object, to reach the activity and room info, plus the
        // fragment itself.
        fragment.setMOnDismissListener(AnchorMoreDismissListener(this, fragment))
        custom.supportFragmentManager.let { fragment.show(it, ZhiboMoreDialogFragment::class.java.name) }
    }
}
