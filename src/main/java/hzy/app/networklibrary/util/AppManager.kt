package hzy.app.networklibrary.util

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

/**
 * The app's open activities, oldest first, and the one in front. The Application registers it once at start
 * (register(this) in onCreate); from then on every activity is added when created and removed when destroyed.
 */
object AppManager : Application.ActivityLifecycleCallbacks {
    private val activities = ArrayList<Activity>()

    /** The activity now resumed (in front, taking input), null while none is. */
    private var resumedActivity: Activity? = null

    /** The application whose activities are kept (a new one, as in each test run, is registered too). */
    private var registeredApplication: Application? = null

    /** Starts keeping the activities of application. */
    @JvmStatic
    fun register(application: Application) {
        if (registeredApplication !== application) {
            application.registerActivityLifecycleCallbacks(this)
            registeredApplication = application
        }
    }

    /** Whether the activity in front is one of class className. */
    @JvmStatic
    fun isForeground(context: Context?, className: String): Boolean {
        val front = resumedActivity ?: return false
        return front.javaClass.name == className && !front.isFinishing
    }

    /** Whether an activity of class className is open (not finishing). */
    @JvmStatic
    fun isActivityRunning(context: Context?, className: String): Boolean =
        activities.any { it.javaClass.name == className && !it.isFinishing }

    /** Forgets activity, which is about to finish. */
    @JvmStatic
    fun clearCurrentActivity(activity: Activity?) {
        activities.remove(activity)
        if (resumedActivity === activity) {
            resumedActivity = null
        }
    }

    /** Finishes every open activity. */
    @JvmStatic
    fun finishAllActivity() {
        finishAll { true }
    }

    /** Finishes every open activity but those of class className. */
    @JvmStatic
    fun finishAllActivityExcludeAct(className: String) {
        finishAll { it.javaClass.name != className }
    }

    /** Finishes every open activity but the newest one (the caller's). */
    @JvmStatic
    fun finishAllActivityExcludeCurrent() {
        val current = activities.lastOrNull()
        finishAll { it !== current }
    }

    private fun finishAll(filter: (Activity) -> Boolean) {
        for (activity in ArrayList(activities)) {
            if (filter(activity)) {
                activities.remove(activity)
                if (!activity.isFinishing) {
                    activity.finish()
                }
            }
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (!activities.contains(activity)) {
            activities.add(activity)
        }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        resumedActivity = activity
    }

    override fun onActivityPaused(activity: Activity) {
        if (resumedActivity === activity) {
            resumedActivity = null
        }
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        activities.remove(activity)
        if (resumedActivity === activity) {
            resumedActivity = null
        }
    }
}
