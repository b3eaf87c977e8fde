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
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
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
        tap(settings.findViewById(R.id.logout_text))
        val dialog = waitForDialog(server, settings, AppTipWhiteDialogFragment::class.java)
        tap(dialog.requireView().findViewById(R.id.confirm_text))
        waitAndOpen(server, OneKeyLoginActivity::class.java)
        assertEquals("", app.token)
        assertEquals("", app.phone)
        assertTrue(getCloseWebSocketFromMainAct(app))
        assertTrue(settings.isFinishing)
    }
}
