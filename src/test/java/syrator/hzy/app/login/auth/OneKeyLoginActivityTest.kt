/*
 * Follows the one-tap login page a guest reaches from home. Without syrator.sim.phone it finishes
 * and hands over to the SMS-code form. With the property set, it shows an auth dialog with the
 * masked number. A remote-login tip leads on to the password reset page.
 */
package syrator.hzy.app.login.auth

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.util.token
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.login.LoginDealActivity
import syrator.hzy.app.login.LoginLayoutTaskActivity
import syrator.hzy.app.login.LoginScreens.formFromHome
import syrator.hzy.app.login.LoginScreens.nextStarted
import syrator.hzy.app.login.LoginScreens.oneTapFromHome
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.waitAndOpen
import syrator.hzy.app.login.LoginScreens.waitForStart

@RunWith(RobolectricTestRunner::class)
class OneKeyLoginActivityTest {
    @get:Rule
    val server = ServerRule()

    private val app = RuntimeEnvironment.getApplication()

    /** A guest taps search on home: the one-tap page opens; without a SIM it falls back to the SMS-code form, once. */
    @Test
    fun aGuestIsSentToOneTapLoginWhichFallsBackToTheCodeForm() {
        val (oneTap, form) = formFromHome(server)
        server.waitFor { oneTap.isFinishing }
        assertEquals(form.getString(R.string.yanzhengma_denglu_str), form.findViewById<TextView>(R.id.title_text_login).text.toString())
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.code_layout_login).visibility)
        // Drains every intent started after the form. None may be another LoginLayoutTaskActivity,
        // which shows the fallback happens only once.
        val startedAfter = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertFalse(LoginLayoutTaskActivity::class.java.name in startedAfter)
    }

    /** With a SIM the auth page shows its number masked; its confirm signs the phone in, a new one with a new account. */
    @Test
    fun theSimsPhoneSignsInWithOneTap() {
        // Set before home launches so that the one-tap page finds a SIM number; cleared in
        // finally.
        System.setProperty("syrator.sim.phone", "13900000011")
        try {
            val oneTap = oneTapFromHome(server)
            var page: AlertDialog? = null
            // Polls for the latest AlertDialog until it shows. Its message masks the middle
            // digits, so 13900000011 appears as 139****0011.
            server.waitFor { page = ShadowAlertDialog.getLatestAlertDialog(); page?.isShowing == true }
            assertEquals("139****0011", shadowOf(page).message.toString())
            tap(page!!.getButton(AlertDialog.BUTTON_POSITIVE))
            waitAndOpen(server, MainActivity::class.java)
            // 13900000011 has no seeded account, so the token must belong to the account this
            // sign-in created.
            assertEquals(server.server.state().userByPhone("13900000011").token, app.token)
            server.waitFor { oneTap.isFinishing }
        } finally {
            System.clearProperty("syrator.sim.phone")
        }
    }

    /** The login tip of a sign-in from elsewhere ("异地") leads to the password reset page. */
    @Test
    fun aRemoteLoginTipLeadsToThePasswordReset() {
        // Starting the login form with the remote-login tip first starts the one-tap page, which
        // is built here from that intent.
        LoginLayoutTaskActivity.newInstance(RuntimeEnvironment.getApplication(), 1, 2, true, true, "你的账号在异地登录")
        Robolectric.buildActivity(OneKeyLoginActivity::class.java, nextStarted(OneKeyLoginActivity::class.java)).setup()
        val reset = waitAndOpen(server, LoginDealActivity::class.java)
        // The form's intent is waited for but not built. The screen checked is the reset page,
        // titled with chongshemima_str.
        waitForStart(server, LoginLayoutTaskActivity::class.java)
        assertEquals(reset.getString(R.string.chongshemima_str), reset.findViewById<TextView>(R.id.title_text_login).text.toString())
    }
}
