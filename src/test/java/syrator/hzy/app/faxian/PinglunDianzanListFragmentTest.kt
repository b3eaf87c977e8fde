/*
 * Signs a user in, starts the launcher activity, goes to the me tab and taps the 获赞 counter. It
 * then builds the list screen that the tap started and checks three things: the empty-data tip,
 * the 获赞 title and a hosted PinglunDianzanListFragment. Every controller it builds is kept in
 * opened, so the @After step can tear it down.
 */
package syrator.hzy.app.faxian

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.base.shownTexts
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.login.LoginScreens.nextStarted
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.mine.Account

/** The me tab's 获赞 counter opens the likes and comments received; the server sends none yet. */
@RunWith(RobolectricTestRunner::class)
class PinglunDianzanListFragmentTest {
    @get:Rule
    val server = ServerRule()

    /**
     * Filled in build order; close pauses, stops and destroys each entry in that order of calls.
     */
    private val opened = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
    }

    @Test
    fun theLikesCounterOpensAnEmptyList() {
        // The login runs before MainActivity is built, so the activity starts with the session
        // already in place.
        Account.logIn(server, RuntimeEnvironment.getApplication(), "13800000002")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().also { opened.add(it) }.get()
        tap(main.findViewById(R.id.tab_wode_text))
        tap(main.findViewById(R.id.huozan_layout))
        // nextStarted hands back the intent the tap started; Robolectric does not run that
        // activity by itself, so it is built from the intent and taken through setup.
        val list = Robolectric.buildActivity(ViewPagerListActivity::class.java, nextStarted(ViewPagerListActivity::class.java)).setup().also { opened.add(it) }.get()
        // The list loads asynchronously, so the test waits for the empty tip before checking the
        // title and the fragment.
        server.waitFor { "暂无数据" in shownTexts(list.window.decorView) }
        assertTrue("获赞" in shownTexts(list.window.decorView))
        assertTrue(list.supportFragmentManager.fragments.any { it is PinglunDianzanListFragment })
    }
}
