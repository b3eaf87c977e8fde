/*
 * Logs each touch event's action code and name with the "RecyclerView触摸" tag, then returns false
 * so the view still handles the touch.
 */
package syrator.hzy.app.zhibo

import android.view.MotionEvent
import android.view.View

import hzy.app.networklibrary.util.LogUtil

object ZhiboRecyclerTouchLogListener : View.OnTouchListener{
    override fun onTouch(view: View?, mv: MotionEvent?): Boolean {
        LogUtil.show("setOnTouchListener:${mv!!.action}===${MotionEvent.actionToString(mv.action)}", "RecyclerView触摸")
        return false
    }
}
