/*
 * Checks three drawer entries for seed user 1. Logout, once its dialog is confirmed, clears the
 * stored token and starts the one-key login screen. Clearing the cache, once confirmed, shows 0KB.
 * The level page shows the current level and how many coins are needed to reach the next one.
 */
package syrator.hzy.app.mine

import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.util.getToken
import hzy.app.networklibrary.view.TextViewApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.ViewPagerActivity
import syrator.hzy.app.login.auth.OneKeyLoginActivity

@RunWith(RobolectricTestRunner::class)
class MineDrawFragmentTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun logoutForgetsTheLoginAndOpensTheLoginScreen() {
        server.loginAs(1)
        val (main, drawer) = openDrawer(server)
        tap(drawer.mView.findViewById(R.id.logout_text))
        // Both logout and cache clearing act only after the confirm button of the shown dialog is
        // tapped.
        confirmDialog(main, AppTipWhiteDialogFragment::class.java)
        // An empty token is the stored state once logged out.
        assertEquals("", getToken(main))
        assertEquals(OneKeyLoginActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
    }

    @Test
    fun clearingTheCacheShowsNothingLeft() {
        server.loginAs(1)
        val (main, drawer) = openDrawer(server)
        tap(drawer.mView.findViewById(R.id.qingchuhuancun_layout))
        confirmDialog(main, AppTipWhiteDialogFragment::class.java)
        assertEquals("0KB", drawer.mView.findViewById<TextViewApp>(R.id.qingchuhuancun).text.toString())
    }

    @Test
    fun theLevelPageShowsTheCurrentLevelAndWhatTheNextNeeds() {
        server.loginAs(1)
        val (main, drawer) = openDrawer(server)
        tap(drawer.mView.findViewById(R.id.dengji_text))
        // The level page is a JueweiListFragment hosted by the generic ViewPagerActivity.
        val levels = hostedBy(main, ViewPagerActivity::class.java, JueweiListFragment::class.java)
        val current = levels.mView.findViewById<TextViewApp>(R.id.dangqian_dengji_text)
        // The level text fills only after the server answers.
        server.waitFor { current.text.isNotEmpty() }
        assertEquals("我的等级：Lv.2", current.text.toString())
        assertEquals("距离升级还需200金币", levels.mView.findViewById<TextViewApp>(R.id.juewei_shengji_tip_text).text.toString())
    }
}
