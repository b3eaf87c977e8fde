package syrator.hzy.app.zhibo

import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.util.AppUtil

/**
 * Touches on a live room's content (viewer side) go to its gesture detector (taps like the room, a
 * sideways drag moves the content panel). When the finger lifts after a drag, the panel finishes the
 * move: past a third of the screen the screen is cleared, otherwise the content comes back.
 */
class ZhiboTouchListener(
    private val root: View,
    private val gestureDetector: GestureDetector,
    private val fragment: ZhiboRoomListFragmentCustom,
    private val info: ZhiboRoomInfo,
    private val isAuto: Boolean
) : View.OnTouchListener {

    override fun onTouch(v: View, event: MotionEvent): Boolean {
        gestureDetector.onTouchEvent(event)
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            if (!fragment.isQingpingAniming) {
                val panel = root.findViewById<LinearLayout>(R.id.content_info_layout_screen)
                val width = AppUtil.getDisplayW().toFloat()
                val offset = panel.translationX
                if (offset != 0f && offset != width) {
                    if (offset > width / 3) fragment.loadQingping() else fragment.tuichuQingping()
                }
            }
        }
        return true
    }
}
