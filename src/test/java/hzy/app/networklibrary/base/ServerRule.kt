package hzy.app.networklibrary.base

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import org.greenrobot.eventbus.EventBus
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubserver.StubServer
import java.nio.file.Path
import java.nio.file.Paths

/**
 * Starts the server stand-in on a free port for a test, filled from seed, and points the app at it.
 */
class ServerRule(private val seed: Path = Paths.get("stubs/server/seed.json")) : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        freeEventBusMainPoster()
        server = StubServer.start(0, seed)
        HttpClient.serverUrl = server.url()
    }

    /**
     * EventBus's default bus outlives a test, and with it the poster that hands events posted on other threads (the
     * sockets' pushes) to the main thread. A test that ends with such an event queued leaves the poster marked busy
     * while Robolectric empties the main looper, and from then on no such event would arrive in any later test.
     * The stale events are dropped and the poster marked free.
     */
    private fun freeEventBusMainPoster() {
        val poster = EventBus::class.java.getDeclaredField("mainThreadPoster").apply { isAccessible = true }
            .get(EventBus.getDefault())
        val queue = poster.javaClass.getDeclaredField("queue").apply { isAccessible = true }.get(poster)
        synchronized(poster) {
            val poll = queue.javaClass.getDeclaredMethod("poll").apply { isAccessible = true }
            while (poll.invoke(queue) != null) {
            }
            poster.javaClass.getDeclaredField("handlerActive").apply { isAccessible = true }.setBoolean(poster, false)
        }
    }

    /** Activities to end with the test: a state of the app's own singletons, such as the upgrade dialog shown at
     *  MainActivity's start, must not outlive it. */
    private val toEnd = ArrayList<ActivityController<*>>()

    fun <T : Activity> endAfter(controller: ActivityController<T>): ActivityController<T> = controller.also { toEnd.add(it) }

    override fun after() {
        toEnd.forEach { it.pause().stop().destroy() }
        server.stop()
    }

    /** Waits until a view below root (but a text box) shows text, alone or within more. */
    fun shows(root: View, text: String) {
        try {
            waitFor { shownTexts(root).any { text in it } }
        } catch (e: IllegalStateException) {
            throw AssertionError("\"$text\" not shown; shown: ${shownTexts(root)}", e)
        }
    }

    /** Runs the main looper until done() holds: answers arrive on the main thread from the network thread. */
    fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "no answer within 30 s" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Sends the call for the page and waits for next or error; returns the data or the error text. */
    fun <T> call(activity: BaseActivity, observable: rx.Observable<BaseResponse<T>>): Pair<T?, String?> {
        var done = false
        var data: T? = null
        var error: String? = null
        BaseRequestUtil.requestApiEntity(observable, activity, activity, object : HttpObserver<T>(activity) {
            override fun next(t: BaseResponse<T>) {
                data = t.data
                done = true
            }

            override fun error(errorInfo: String) {
                error = errorInfo
                done = true
            }
        })
        waitFor { done }
        return data to error
    }
}

/** The texts that the shown views below root show, text boxes left out. */
fun shownTexts(root: View): List<String> {
    val out = ArrayList<String>()
    fun walk(v: View) {
        if (!v.isShown) return
        if (v is TextView && v !is EditText) out.add(v.text.toString())
        if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
    }
    walk(root)
    return out
}
