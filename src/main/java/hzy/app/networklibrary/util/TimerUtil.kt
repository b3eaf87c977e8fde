package hzy.app.networklibrary.util

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

/**
 * A repeating timer on the main thread: after startTimer the listener's periodTime runs after delay ms and
 * then every period ms, until cancelTime, or until the activity it was started for is finishing or gone.
 */
class TimerUtil(private val timerListener: TimerListener) {

    interface TimerListener {
        fun periodTime()
    }

    private val handler = Handler(Looper.getMainLooper())

    private var context: Context? = null

    private var period = 0L

    private val tick = object : Runnable {
        override fun run() {
            val current = context
            if (current is Activity && (current.isFinishing || current.isDestroyed)) {
                cancelTime()
                return
            }
            // The next tick is planned first, so a listener that cancels the timer ends it.
            handler.postDelayed(this, period)
            timerListener.periodTime()
        }
    }

    /** Starts (or restarts) the timer; a period below 1 ms is taken as 1 ms. */
    fun startTimer(context: Context?, delay: Long, period: Long) {
        cancelTime()
        this.context = context
        this.period = Math.max(period, 1L)
        handler.postDelayed(tick, Math.max(delay, 0L))
    }

    /** Stops the timer. */
    fun cancelTime() {
        handler.removeCallbacks(tick)
        context = null
    }
}
