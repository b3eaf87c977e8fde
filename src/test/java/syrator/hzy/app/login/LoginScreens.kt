package syrator.hzy.app.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.util.AppUtil
import org.junit.Assert.assertEquals
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.login.auth.OneKeyLoginActivity

/** What the login tests do as a person would: tap, type, follow the screen that opens next. */
object LoginScreens {

    /** A tap; the app drops taps within 500 ms of the last one, so the last tap is forgotten first. */
    fun tap(view: View) {
        AppUtil::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(AppUtil, Long.MIN_VALUE / 2)
        check(view.performClick()) { "nothing listens to ${view.id}" }
    }

    fun type(activity: Activity, id: Int, text: String) {
        activity.findViewById<EditText>(id).setText(text)
    }

    /** The next screen the app started (any context of the app), which must be of class c. */
    fun <T : Activity> nextStarted(c: Class<T>): Intent {
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        checkNotNull(intent) { "no screen started, expected ${c.simpleName}" }
        assertEquals(c.name, intent.component?.className)
        return intent
    }

    /** Waits until the app starts a screen of class c; its intent. */
    fun <T : Activity> waitForStart(server: ServerRule, c: Class<T>): Intent {
        var intent: Intent? = null
        server.waitFor {
            intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent?.component?.className == c.name
        }
        return intent!!
    }

    /** Waits until the app starts a screen of class c and returns it built from the app's intent. */
    fun <T : Activity> waitAndOpen(server: ServerRule, c: Class<T>): T =
            Robolectric.buildActivity(c, waitForStart(server, c)).setup().get()

    /** The login form as the app opens it after the one-tap page (entryType 1 code, 2 password, 3 register). */
    fun openForm(entryType: Int): LoginLayoutTaskActivity {
        LoginLayoutTaskActivity.newInstance(RuntimeEnvironment.getApplication(), entryType, 1, false, false)
        val activity = Robolectric.buildActivity(LoginLayoutTaskActivity::class.java, nextStarted(LoginLayoutTaskActivity::class.java)).setup().get()
        // The agreement box starts unticked; the forms need it ticked.
        tap(activity.findViewById(R.id.agree_layout))
        return activity
    }

    /** A guest on the launched home taps search: the one-tap login page opens. */
    fun oneTapFromHome(server: ServerRule): OneKeyLoginActivity {
        val home = server.endAfter(Robolectric.buildActivity(MainActivity::class.java,
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup()).get()
        var search: View? = null
        server.waitFor { search = home.findViewById(R.id.sousuo_img); search != null }
        tap(search!!)
        return waitAndOpen(server, OneKeyLoginActivity::class.java)
    }

    /** The same, then the code form that the one-tap page falls back to without a SIM; both screens. */
    fun formFromHome(server: ServerRule): Pair<OneKeyLoginActivity, LoginLayoutTaskActivity> =
            oneTapFromHome(server).let { it to waitAndOpen(server, LoginLayoutTaskActivity::class.java) }

    /** Taps "get code" and waits for the stand-in's SMS to phone; the code is typed in. */
    fun requestCode(server: ServerRule, activity: Activity, phone: String) {
        type(activity, R.id.phone_edit_login, phone)
        tap(activity.findViewById(R.id.send_code_text_login))
        server.waitFor { server.server.lastSmsCode(phone) != null }
        type(activity, R.id.code_edit_login, server.server.lastSmsCode(phone))
    }

    fun toast(): String? = ShadowToast.getTextOfLatestToast()

    fun waitForToast(server: ServerRule, text: String) {
        server.waitFor { toast() == text }
    }

    /** The dialog of class c that the screen shows, once it shows. */
    fun <T : DialogFragment> waitForDialog(server: ServerRule, activity: FragmentActivity, c: Class<T>): T {
        server.waitFor { activity.supportFragmentManager.findFragmentByTag(c.name) != null }
        @Suppress("UNCHECKED_CAST")
        return activity.supportFragmentManager.findFragmentByTag(c.name) as T
    }
}
