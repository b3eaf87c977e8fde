package syrator.hzy.app.zhibo

import android.view.View
import hzy.app.networklibrary.util.AppUtil

/**
 * An object, so one instance is shared by every view it is set on. The anchor's VIP badge
 * (fensi_tip_img_vip): its screen fetches its VIP settings as a click does, which opens the room's
 * VIP without starting the room again (no room info is passed).
 */
internal object VipBadgeClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) return
        (view.context as? ZhiboActivityCustom)?.requestVipConfig(null, true)
    }

}
