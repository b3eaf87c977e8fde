package hzy.app.networklibrary.util

import org.greenrobot.eventbus.EventBus

/**
 * The app's events, on EventBus's default bus. A sticky event stays until removeAllSticky, so a page opened
 * after it was posted still receives it.
 */
object EventBusUtil {
    @JvmStatic
    fun register(subscriber: Any) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber)
        }
    }

    @JvmStatic
    fun unregister(subscriber: Any) {
        if (EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber)
        }
    }

    @JvmStatic
    fun post(event: Any) {
        EventBus.getDefault().post(event)
    }

    @JvmStatic
    fun postSticky(event: Any) {
        EventBus.getDefault().postSticky(event)
    }

    @JvmStatic
    fun removeAllSticky() {
        EventBus.getDefault().removeAllStickyEvents()
    }
}
