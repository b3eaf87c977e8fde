/*
 * Checks that the 我的 tab's following and fans counters open user lists. The phone-based login
 * signs in the user whose lists these are. Both tests launch the home with a launcher intent, tap
 * the counter and build the started ViewPagerListActivity. Each controller is kept so that it is
 * closed after the test.
 */
package syrator.hzy.app.mine

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.base.shownTexts
import org.junit.After
import org.junit.Assert.assertEquals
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

/** The me tab's counters open the lists of followed users and fans, with a search box; a row opens the profile. */
@RunWith(RobolectricTestRunner::class)
class MineFragmentListsTest {
    @get:Rule
    val server = ServerRule()

    /**
     * Activity controllers opened by this test, so close can take each one down afterwards.
     */
    private val opened = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        // Each activity runs through pause, stop and destroy, so none is left running into the
        // next test.
        opened.forEach { it.pause().stop().destroy() }
    }

    private fun openList(counter: Int): ViewPagerListActivity {
        // Logs in straight from the stored account, not through loginAs, because this user is
        // chosen by phone.
        Account.logIn(server, RuntimeEnvironment.getApplication(), "13800000002")
        // A launcher intent starts the home the same way tapping the app icon would.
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
        val rows = list.findViewById<RecyclerView>(R.id.recycler_view)
        // Single fails unless exactly one row shows 大山, so a duplicate or a missing row breaks the
        // test.
        tap((0 until rows.childCount).map { rows.getChildAt(it) }.single { "大山" in shownTexts(it) })
        // The profile opened for 大山 is for user id 3, and 0 is the default if the extra is
        // missing.
        assertEquals(3, nextStarted(UserInfoActivity::class.java).getIntExtra("userId", 0))
    }

    @Test
    fun theFansCounterListsFans() {
        val list = openList(R.id.fensi_layout)
        server.waitFor { "小林" in shownTexts(list.window.decorView) }
        assertTrue("橙子" in shownTexts(list.window.decorView))
        // 大山 is followed but is not a fan, so the two lists must really differ.
        assertTrue("大山" !in shownTexts(list.window.decorView))
        val search = list.findViewById<EditText>(R.id.search_edit_view_pager_list)
        assertEquals(list.getString(R.string.sousuo_str), search.hint.toString())
        search.setText("橙")
        // The search runs on the keyboard's search action, not as each character is typed.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // After searching for "橙" only 橙子 remains, because 小林 does not match.
        server.waitFor { shownTexts(list.window.decorView).let { "小林" !in it && "橙子" in it } }
    }
}
