package syrator.hzy.app.mine

import android.app.Activity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.util.AppUtil
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import stubserver.User
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.base.App
import syrator.hzy.app.login.LoginUtil
import syrator.hzy.app.main.MainTabParentFragment
import java.util.concurrent.TimeUnit

/** Signs seed user id in as the login screens do: the server issues a token, LoginUtil stores it. */
fun ServerRule.loginAs(id: Int): User {
    val user = server.state().userById(id)
    user.token = "test-token-$id"
    val app = RuntimeEnvironment.getApplication()
    (app as App).agreePrivacy()
    LoginUtil.setLoginInfo(app, LoginInfoBean().apply {
        token = user.token
        userId = id
        phone = user.phone
    })
    return user
}

/** A person's tap, long after the last one (the app's double-tap guard lets it through); then a frame passes. */
fun tap(view: View) {
    AppUtil::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(AppUtil, Long.MIN_VALUE / 2)
    view.performClick()
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
}

/** The app started (or the started home given) on the 我的 tab; answers the me page. */
fun openMeTab(server: ServerRule, started: MainActivity? = null): Pair<MainActivity, MineFragment> {
    val main = started ?: server.endAfter(Robolectric.buildActivity(MainActivity::class.java).setup()).get()
    val tabs = main.supportFragmentManager.fragments.first { it is MainTabParentFragment } as MainTabParentFragment
    tap(tabs.mView.findViewById(R.id.tab_wode_text))
    server.waitFor { tabs.childFragmentManager.fragments.any { it is MineFragment && it.isInitRoot } }
    return main to tabs.childFragmentManager.fragments.first { it is MineFragment } as MineFragment
}

/** Builds the activity that from last started, as Android would. */
fun <T : Activity> startedBy(from: Activity, type: Class<T>): T {
    val intent = shadowOf(from).nextStartedActivity
    check(intent.component?.className == type.name) { "started ${intent.component?.className}, not ${type.name}" }
    return Robolectric.buildActivity(type, intent).setup().get()
}

/** Confirms the dialog of the given class that the activity shows. */
fun confirmDialog(activity: FragmentActivity, dialogClass: Class<out DialogFragment>) {
    val dialog = activity.supportFragmentManager.findFragmentByTag(dialogClass.name) as DialogFragment
    tap(dialog.requireView().findViewById(R.id.confirm_text))
}

/** The side drawer, opened from the me tab's ⋯ icon. */
fun openDrawer(server: ServerRule, started: MainActivity? = null): Pair<MainActivity, MineDrawFragment> {
    val (main, mine) = openMeTab(server, started)
    tap(mine.mView.findViewById(R.id.more_img_mine))
    // The drawer slides in frame by frame, as the screen draws it.
    val drawerLayout = main.findViewById<DrawerLayout>(R.id.draw_layout)
    for (frame in 0 until 60) {
        ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS)
        drawerLayout.computeScroll()
    }
    check(main.isDrawOpened()) { "the drawer did not open" }
    return main to main.supportFragmentManager.findFragmentByTag(MineDrawFragment::class.java.name) as MineDrawFragment
}

/** The fragment that a generic host started by from shows. */
fun <T> hostedBy(from: Activity, host: Class<out FragmentActivity>, type: Class<T>): T {
    val activity = startedBy(from, host)
    return activity.supportFragmentManager.fragments.first { type.isInstance(it) } as T
}

/** The row at position of a list, once the list has been laid out. */
fun rowOf(list: RecyclerView, position: Int): View {
    ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
    if (list.findViewHolderForAdapterPosition(position) == null) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
    }
    return list.findViewHolderForAdapterPosition(position)!!.itemView
}

/** waitFor, letting the app's clock run on meanwhile (for answers behind a delayed step). */
fun ServerRule.waitWhileTimePasses(done: () -> Boolean) = waitFor {
    ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
    done()
}
