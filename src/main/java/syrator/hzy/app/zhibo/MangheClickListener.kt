package syrator.hzy.app.zhibo

import android.view.View

import hzy.app.networklibrary.util.AppUtil

/**
 * Tap on the blind-box button of a live room (zhibo_manghe_img): the room offers to draw from its box.
 */
internal class MangheClickListener(private val custom: ZhiboRoomListFragmentCustom) : View.OnClickListener {

    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) return
        custom.requestChouManghe()
    }
}
