/*
 * A timer task that ends a multi-click window: it marks single click as invoked and re-enables
 * vertical paging through TimerHandler.
 */
package syrator.hzy.app.video

import java.util.TimerTask

class MultiClickTimerTask (var fragment: TxVideoPlayFragment) : TimerTask(){
    override fun run() {
        fragment.isInvokeSingleClick = true
        TxVideoPlayFragment.TimerHandler.post {
            //恢复纵向滑动
            fragment.viewPagerLayoutManager.setIsCanScrollVertical(true)
        }
    }
}
