/*
 * Freezes vertical paging of the fragment's viewPagerLayoutManager while a finger is down on the
 * view, and unfreezes it on up or cancel.
 */
package syrator.hzy.app.video

import android.view.MotionEvent
import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean

class ViewPagerTouchListener(val adapter: MainRecyclerAdapter, val info: DataInfoBean) :
    View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            //按下
            adapter.fragment.viewPagerLayoutManager.setIsCanScrollVertical(false)
        }
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            //抬起或者取消
            adapter.fragment.viewPagerLayoutManager.setIsCanScrollVertical(true)
        }
        // Returning false leaves the event unconsumed, so the view still handles its own touches.
        return false
    }

}
