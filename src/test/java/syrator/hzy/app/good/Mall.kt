package syrator.hzy.app.good

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.fragment.app.FragmentActivity
import android.os.Looper
import hzy.app.networklibrary.base.PageActivity
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.util.AppUtil
import java.time.Duration
import hzy.app.networklibrary.util.setPhone
import hzy.app.networklibrary.util.setToken
import hzy.app.networklibrary.util.setUserId
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the mall tests share: a signed-in buyer, following the screens the app opens, reading what they show. */
object Mall {
    /** Stores a session as a login answer does (LoginUtil.setLoginInfo): token, user id, phone. */
    fun login(server: ServerRule, phone: String = "13800000001") {
        val user = server.server.state().userByPhone(phone)
        user.token = "t-$phone"
        val app = RuntimeEnvironment.getApplication()
        setToken(app, user.token)
        setUserId(app, user.id)
        setPhone(app, phone)
    }

    /** The screen the user is on when a screen is opened from it. */
    fun host(): PageActivity = Robolectric.buildActivity(PageActivity::class.java).setup().get()

    /** Taps the view as a person does, after a pause (the app drops taps closer than half a second). */
    fun click(view: View) {
        val field = AppUtil::class.java.getDeclaredField("lastClickTime")
        field.isAccessible = true
        field.setLong(AppUtil, -1_000_000L)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        check(view.performClick()) { "no click listener" }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The row of the list at position, laid out as on screen. */
    fun row(list: RecyclerView, position: Int): View {
        shadowOf(Looper.getMainLooper()).idle()
        list.findViewHolderForAdapterPosition(position)?.let { return it.itemView }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The screen that from just started, built as Android would start it. */
    fun <T : Activity> next(from: Context, type: Class<T>): T {
        val intent: Intent = shadowOf(from as android.content.ContextWrapper).nextStartedActivity ?: error("nothing was started")
        assertEquals(type.name, intent.component?.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** The texts shown below view. */
    fun texts(view: View): List<String> {
        val list = ArrayList<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotBlank()) list.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return list
    }

    fun texts(activity: Activity) = texts(activity.window.decorView)

    /** The view of the dialog fragment that the activity shows now (tag: its class name). */
    fun dialog(activity: FragmentActivity, type: Class<out DialogFragment>): Dialog =
        (activity.supportFragmentManager.findFragmentByTag(type.name) as DialogFragment).dialog!!
}
