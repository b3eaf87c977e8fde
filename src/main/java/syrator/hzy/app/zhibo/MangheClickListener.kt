package syrator.hzy.app.zhibo

import android.view.View

import hzy.app.networklibrary.util.AppUtil

/**
 * Tap on the blind-box button of a live room (zhibo_manghe_img). The room passes no state to it, so it only drops rapid repeat taps.
 */
internal object MangheClickListener : View.OnClickListener {

    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) return
    }
}
