package syrator.hzy.app.mine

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

/** Job 93: the me tab's counters open the lists of followed users and fans. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentListsTest {
    @get:Rule
    val server = ServerRule()

    private val opened = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
    }

    private fun openList(counter: Int): ViewPagerListActivity {
        Account.logIn(server, RuntimeEnvironment.getApplication(), "13800000002")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().also { opened.add(it) }.get()
        tap(main.findViewById(R.id.tab_wode_text))
        tap(main.findViewById(counter))
        return Robolectric.buildActivity(ViewPagerListActivity::class.java, nextStarted(ViewPagerListActivity::class.java)).setup().also { opened.add(it) }.get()
    }

    @Test
    fun theFollowingCounterListsFollowedUsers() {
        val list = openList(R.id.guanzhu_num_layout)
        server.waitFor { "大山" in shownTexts(list.window.decorView) }
        assertTrue("小林" in shownTexts(list.window.decorView))
    }

    @Test
    fun theFansCounterListsFans() {
        val list = openList(R.id.fensi_layout)
        server.waitFor { "小林" in shownTexts(list.window.decorView) }
        assertTrue("橙子" in shownTexts(list.window.decorView))
        assertTrue("大山" !in shownTexts(list.window.decorView))
    }
}
