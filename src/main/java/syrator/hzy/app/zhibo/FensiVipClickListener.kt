package syrator.hzy.app.zhibo

import android.view.View

import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.util.AppUtil

/**
 * Tap on the room-VIP badge beside the fan-club badge (fensi_tip_img_vip): the room asks for its VIP
 * settings as a click (requestVipConfig(info, true)), which tells whether the anchor opened them.
 */
internal class FensiVipClickListener(
    private val custom: ZhiboRoomListFragmentCustom,
    private val info: ZhiboRoomInfo
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) return
        custom.requestVipConfig(info, true)
    }
}
