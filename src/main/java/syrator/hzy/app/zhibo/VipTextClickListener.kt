package syrator.hzy.app.zhibo

import android.view.View

import hzy.app.networklibrary.util.AppUtil

/**
 * Tap on 开通会员提示 of a paid live room (fufei_text_vip). The room passes no state to it, so it only drops rapid repeat taps.
 */
internal object VipTextClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) return
    }
}
