/*
 * Robolectric tests of the settings screen. One test checks that logging out clears the stored
 * session and ends on the one-key login screen. The other checks that each listed row starts its
 * own activity. The logout test logs in with Account.logIn and builds SettingActivity directly,
 * while the rows test reaches it from the drawer. The tap, waitAndOpen and waitForDialog helpers
 * come from LoginScreens.
 */
package syrator.hzy.app.mine

import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.util.getCloseWebSocketFromMainAct
import hzy.app.networklibrary.util.phone
import hzy.app.networklibrary.util.token
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.waitAndOpen
import syrator.hzy.app.login.LoginScreens.waitForDialog
import syrator.hzy.app.login.auth.OneKeyLoginActivity

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun logoutForgetsTheSessionAndOpensLogin() {
        val app = RuntimeEnvironment.getApplication()
        Account.logIn(server, app, "13800000002")
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        // Logout first asks for confirmation in an AppTipWhiteDialogFragment. Only the confirm tap
        // empties the token and phone, sets the flag read by getCloseWebSocketFromMainAct and
        // finishes settings.
        tap(settings.findViewById(R.id.logout_text))
        val dialog = waitForDialog(server, settings, AppTipWhiteDialogFragment::class.java)
        tap(dialog.requireView().findViewById(R.id.confirm_text))
        // waitAndOpen waits until the login screen has been started, so the session checks below
        // run after the logout has finished.
        waitAndOpen(server, OneKeyLoginActivity::class.java)
        assertEquals("", app.token)
        assertEquals("", app.phone)
        assertTrue(getCloseWebSocketFromMainAct(app))
        assertTrue(settings.isFinishing)
    }

    @Test
    fun theSettingsRowsOpenTheirScreens() {
        server.loginAs(1)
        val (main, drawer) = openDrawer(server)
        tap(drawer.mView.findViewById(R.id.setting_text))
        val settings = startedBy(main, SettingActivity::class.java)
        val rows = mapOf(
            R.id.update_info_text to UpdateUserInfoActivity::class.java,
            R.id.yuyan_qiehuan_text to LanguageSettingActivity::class.java,
            R.id.heimingdan_text to ViewPagerListActivity::class.java,
            R.id.qingshaomian_moshi_text to QingshaonianMoshiActivity::class.java,
            R.id.about_us to AboutUsActivity::class.java)
        // nextStartedActivity takes each started intent off Robolectric's queue. The rows are
        // therefore checked one at a time, in the map's order. The block-list row opens
        // ViewPagerListActivity rather than a screen of its own.
        for ((row, screen) in rows) {
            tap(settings.findViewById(row))
            assertEquals(screen.name, shadowOf(settings).nextStartedActivity.component?.className)
        }
    }
}
