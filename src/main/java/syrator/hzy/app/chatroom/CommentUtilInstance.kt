/*
 * Keeps the room's public chat messages and tracks whether the list is pinned to the bottom.
 * addComment appends each message and either scrolls to it or, when keepBot is false, also queues
 * it as unread and shows tipView. A main-thread timer, started and stopped by the owner, clears
 * that queue once per second whenever the list is back at the bottom. recyclerView, tipView and
 * keepBot are all set from outside this class.
 */
package syrator.hzy.app.chatroom

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.base.BaseActivity

/**
 * 房间公屏消息：消息列表、未读（不在底部时收到的）、定时在底部时清掉未读、可见范围
 */
class CommentUtilInstance(val mContext: BaseActivity, val mFragment: ChatRoomFragment) {

    val mListComment = ArrayList<JPushBean>()

    /** 不在底部时收到的新消息（未读），回到底部或点未读提示后清空 */
    val mListCommentTemp = ArrayList<JPushBean>()

    /** 列表是否停在底部（新消息直接显示并滚到底） */
    var keepBot = true

    /** 有未读消息时显示的提示 */
    var tipView: View? = null

    var firstVisiblePos = -1
    var lastVisiblePos = -1

    var recyclerView: RecyclerView? = null

    private val handler = Handler(Looper.getMainLooper())
    private var isTimerRunning = false
    /**
     * The runnable reschedules itself only while isTimerRunning stays true, so cancelTimer ends
     * the loop even if a run is already in progress.
     */
    private val timerRunnable = object : Runnable {
        override fun run() {
            flushTemp()
            if (isTimerRunning) {
                handler.postDelayed(this, TIMER_PERIOD)
            }
        }
    }

    /**
     * 新消息加入列表：在底部就滚到底，否则记为未读并显示提示
     */
    fun addComment(info: JPushBean) {
        mListComment.add(info)
        // The insert notification must come after the add, so the adapter's count matches the
        // list.
        recyclerView?.adapter?.notifyItemInserted(mListComment.size - 1)
        if (keepBot) {
            recyclerView?.scrollToPosition(mListComment.size - 1)
        } else {
            mListCommentTemp.add(info)
            tipView?.visibility = View.VISIBLE
        }
    }

    /** 停在底部时没有未读 */
    private fun flushTemp() {
        // It does nothing while scrolled up or with no unread messages, so the tip stays visible
        // until the user is back at the bottom.
        if (!keepBot || mListCommentTemp.isEmpty()) return
        mListCommentTemp.clear()
        tipView?.visibility = View.GONE
    }

    fun startTimer() {
        // The guard keeps a second call from starting another loop that posts the same runnable.
        if (isTimerRunning) return
        isTimerRunning = true
        handler.postDelayed(timerRunnable, TIMER_PERIOD)
    }

    fun cancelTimer() {
        isTimerRunning = false
        handler.removeCallbacks(timerRunnable)
    }

    /**
     * 列表是否已滑到底部
     */
    fun isSlideBot(recyclerView: RecyclerView): Boolean {
        // canScrollVertically(1) is false once no content is left below.
        return !recyclerView.canScrollVertically(1)
    }

    /**
     * 滑动停下后记下可见范围，再刷新可见项，让它们加载动图（tempView 只用于等布局完成）
     */
    fun delayLoadSvga(recyclerView: RecyclerView, tempView: View?) {
        val run = Runnable {
            val manager = recyclerView.layoutManager as? LinearLayoutManager ?: return@Runnable
            firstVisiblePos = manager.findFirstVisibleItemPosition()
            lastVisiblePos = manager.findLastVisibleItemPosition()
            // Skips the refresh when nothing is laid out (positions of -1). For example, first 4
            // and last 9 refresh 6 items with PAYLOAD_LOAD.
            if (firstVisiblePos >= 0 && lastVisiblePos >= firstVisiblePos) {
                recyclerView.adapter?.notifyItemRangeChanged(firstVisiblePos, lastVisiblePos - firstVisiblePos + 1, PAYLOAD_LOAD)
            }
        }
        // Posting delays the position read until the view has finished its layout pass.
        if (tempView != null) tempView.post(run) else recyclerView.post(run)
    }

    /**
     * 点消息里的房间：有密码先核对再进房
     */
    fun requestIsNeedPassword(mContext: BaseActivity, info: DataInfoBean) {
        if (mContext.isFinishing) return
        mFragment.requestIsNeedPasswordToutiao(info)
    }

    companion object {
        private const val TIMER_PERIOD = 1000L
        const val PAYLOAD_LOAD = "load"
    }
}
