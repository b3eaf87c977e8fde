package hzy.app.networklibrary.util

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Runs a call back on the main thread after a delay, unless destroy() came first or the activity is gone by
 * then. ExecutorObj is the shared one; each ExecutorObjInstance cancels only its own calls.
 */
open class ExecutorObjInstance {
    private val handler = Handler(Looper.getMainLooper())

    fun delayInvoke(context: Context?, delay: Long, callBack: ExecutorObj.DelayCallBack) {
        handler.postDelayed({
            if (context !is Activity || (!context.isFinishing && !context.isDestroyed)) {
                callBack.callBack()
            }
        }, delay)
    }

    fun destroy() {
        handler.removeCallbacksAndMessages(null)
    }
}

/**
 * The shared delayed calls, and the shared pool of background threads (newExecutorService). destroy() cancels
 * the delayed calls and ends the pool once its tasks are done; the next newExecutorService() makes a new one.
 */
object ExecutorObj {
    interface DelayCallBack {
        fun callBack()
    }

    private var instance = ExecutorObjInstance()

    private var executorService: ExecutorService? = null

    /** The pool of background threads, made anew when there is none or the last one was ended. */
    @Synchronized
    fun newExecutorService(): ExecutorService {
        val current = executorService
        if (current != null && !current.isShutdown) {
            return current
        }
        return Executors.newCachedThreadPool().also { executorService = it }
    }

    fun delayInvoke(context: Context?, delay: Long, callBack: DelayCallBack) = instance.delayInvoke(context, delay, callBack)

    @Synchronized
    fun destroy() {
        instance.destroy()
        executorService?.shutdown()
        executorService = null
    }
}
