package syrator.hzy.app.zhibo

import android.view.View

import hzy.app.networklibrary.util.AppUtil

/**
 * Tap on the room-VIP badge beside the fan-club badge (fensi_tip_img_vip). The room passes no state to it, so it only drops rapid repeat taps.
 */
internal object FensiVipClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) return
    }
}
