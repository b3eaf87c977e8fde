package syrator.hzy.app.login.auth

import android.content.Intent
import android.view.View
import android.widget.TextView
import hzy.app.networklibrary.base.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.login.LoginDealActivity
import syrator.hzy.app.login.LoginLayoutTaskActivity
import syrator.hzy.app.login.LoginScreens.nextStarted
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.waitAndOpen

@RunWith(RobolectricTestRunner::class)
class OneKeyLoginActivityTest {
    @get:Rule
    val server = ServerRule()

    /** A guest taps search on home: the one-tap page opens; without a SIM it falls back to the SMS-code form. */
    @Test
    fun aGuestIsSentToOneTapLoginWhichFallsBackToTheCodeForm() {
        val home = Robolectric.buildActivity(MainActivity::class.java,
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        var search: View? = null
        server.waitFor { search = home.findViewById(R.id.sousuo_img); search != null }
        tap(search!!)
        val oneTap = waitAndOpen(server, OneKeyLoginActivity::class.java)
        val form = waitAndOpen(server, LoginLayoutTaskActivity::class.java)
        server.waitFor { oneTap.isFinishing }
        assertEquals(form.getString(R.string.yanzhengma_denglu_str), form.findViewById<TextView>(R.id.title_text_login).text.toString())
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.code_layout_login).visibility)
    }

    /** The login tip of a sign-in from elsewhere ("异地") leads to the password reset page. */
    @Test
    fun aRemoteLoginTipLeadsToThePasswordReset() {
        LoginLayoutTaskActivity.newInstance(RuntimeEnvironment.getApplication(), 1, 2, true, true, "你的账号在异地登录")
        Robolectric.buildActivity(OneKeyLoginActivity::class.java, nextStarted(OneKeyLoginActivity::class.java)).setup()
        waitAndOpen(server, LoginLayoutTaskActivity::class.java)
        val reset = waitAndOpen(server, LoginDealActivity::class.java)
        assertEquals(reset.getString(R.string.chongshemima_str), reset.findViewById<TextView>(R.id.title_text_login).text.toString())
    }
}
