package hzy.app.networklibrary.base

import android.os.Looper
import org.junit.rules.ExternalResource
import org.robolectric.Shadows.shadowOf
import stubserver.StubServer
import java.nio.file.Paths

/**
 * Starts the server stand-in on a free port for a test and points the app at it.
 */
class ServerRule : ExternalResource() {
    lateinit var server: StubServer

    override fun before() {
        server = StubServer.start(0, Paths.get("stubs/server/seed.json"))
        HttpClient.serverUrl = server.url()
    }

    override fun after() {
        server.stop()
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
