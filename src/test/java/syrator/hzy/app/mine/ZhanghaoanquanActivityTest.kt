/*
 * Robolectric tests of the account-security screen and of account-wide server replies seen from
 * it. They cover the real-name row, changing the bound phone by SMS code, deleting the account
 * with its password, an expired token, a banned account and a call that needs real-name
 * verification. All but the first test log in with Account.logIn and reach the screen through
 * open. open first registers AppManager on the current Application, so that dialogs raised by
 * server replies find the activity in front. rowContent reads the second child of a
 * LayoutTextWithContent row, the value beside its label.
 */
package syrator.hzy.app.mine

import android.content.Context
import android.widget.TextView
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.phone
import hzy.app.networklibrary.util.setToken
import hzy.app.networklibrary.util.token
import hzy.app.networklibrary.view.LayoutTextWithContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.login.LoginDealActivity
import syrator.hzy.app.login.LoginScreens.requestCode
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.toast
import syrator.hzy.app.login.LoginScreens.type
import syrator.hzy.app.login.LoginScreens.waitAndOpen
import syrator.hzy.app.login.LoginScreens.waitForDialog
import syrator.hzy.app.login.LoginScreens.waitForStart
import syrator.hzy.app.login.LoginScreens.waitForToast
import syrator.hzy.app.login.auth.OneKeyLoginActivity
import syrator.hzy.app.main.LocationTipDialogFragment

@RunWith(RobolectricTestRunner::class)
class ZhanghaoanquanActivityTest {
    @get:Rule
    val server = ServerRule()

    /**
     * The Application whose stored token and phone the tests read after a logout or a phone
     * change.
     */
    private val app: Context = RuntimeEnvironment.getApplication()

    /** Account security, opened from Settings. */
    private fun open(): ZhanghaoanquanActivity {
        // The account dialogs show on the screen in front, which AppManager follows from the Application's
        // start; the Application of each test is new, AppManager's registration is not.
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(AppManager)
        // Settings is built directly and its account-security row is tapped. waitAndOpen then
        // waits for the started screen and builds it.
        tap(Robolectric.buildActivity(SettingActivity::class.java).setup().get().findViewById(R.id.zhanghao_anquan_text))
        return waitAndOpen(server, ZhanghaoanquanActivity::class.java)
    }

    /**
     * Takes child 1 of the row and casts it to TextView. The cast throws ClassCastException if
     * that child is not a TextView.
     */
    private fun rowContent(activity: ZhanghaoanquanActivity, id: Int): String =
            activity.findViewById<LayoutTextWithContent>(id).getChildAt(1).let { (it as TextView).text.toString() }

    @Test
    fun theRealNameRowShowsTheApprovedRecord() {
        server.loginAs(1)
        val (main, drawer) = openDrawer(server)
        tap(drawer.mView.findViewById(R.id.zhanghao_anquan_text))
        val security = startedBy(main, ZhanghaoanquanActivity::class.java)
        // User 1's real-name record is approved on the server, so the row reads 已认证 only after the
        // screen's request returns.
        server.waitFor { rowContent(security, R.id.shiming_text) == "已认证" }
    }

    @Test
    fun theBoundPhoneIsChangedWithAnSmsCode() {
        Account.logIn(server, app, "13800000003")
        val security = open()
        // User 3's id 100003 appears once the profile loads. The phone row is checked only after
        // that.
        server.waitFor { rowContent(security, R.id.id_text) == "100003" }
        assertEquals("13800000003", rowContent(security, R.id.phone_text))
        tap(security.findViewById(R.id.phone_text))
        val change = waitAndOpen(server, LoginDealActivity::class.java)
        // requestCode is a LoginScreens helper that gets an SMS code for the new number on this
        // screen. Confirming changes the number on the server and in the app's stored phone.
        requestCode(server, change, "13900000003")
        tap(change.findViewById(R.id.confirm_text_login))
        server.waitFor { change.isFinishing }
        assertEquals("13900000003", server.server.state().userById(3).phone)
        assertEquals("13900000003", app.phone)
    }

    @Test
    fun deletingTheAccountNeedsItsPasswordThenOpensLogin() {
        Account.logIn(server, app, "13800000004")
        tap(open().findViewById(R.id.zhuxiao_text))
        val delete = waitAndOpen(server, LoginDealActivity::class.java)
        // A wrong password is refused with 密码错误 and the account remains. Only the correct password
        // deletes user 4, empties the token and opens one-key login.
        type(delete, R.id.pwd_edit_login, "wrong-password")
        tap(delete.findViewById(R.id.confirm_text_login))
        waitForToast(server, "密码错误")
        type(delete, R.id.pwd_edit_login, "test4567")
        tap(delete.findViewById(R.id.confirm_text_login))
        waitAndOpen(server, OneKeyLoginActivity::class.java)
        assertNull(server.server.state().userById(4))
        assertEquals("", app.token)
    }

    @Test
    fun anExpiredSessionEndsWithTheServersMessageAndLogin() {
        Account.logIn(server, app, "13800000002")
        // The stored token is replaced before the screen opens, so its first request is answered
        // as an expired session. That reply logs out with the server's message.
        setToken(app, "expired-token")
        open()
        waitAndOpen(server, OneKeyLoginActivity::class.java)
        assertEquals("登录已失效，请重新登录", toast())
        assertEquals("", app.token)
    }

    @Test
    fun aBannedAccountSeesWhyAndUntilWhenThenIsLoggedOut() {
        Account.logIn(server, app, "13800000007")
        val security = open()
        // For user 7 the server's reply raises this dialog. Its text is the formatted string
        // filled with the ban reason and end time, and confirming it logs out.
        val dialog = waitForDialog(server, security, LocationTipDialogFragment::class.java)
        val content = dialog.requireView().findViewById<TextView>(R.id.content_tip_text).text.toString()
        assertEquals(security.getString(R.string.zhanghao_dongjie_title_f_str2, "发布违规内容", "2099-12-31 23:59:59"), content)
        tap(dialog.requireView().findViewById(R.id.confirm_text))
        waitAndOpen(server, OneKeyLoginActivity::class.java)
        assertEquals("", app.token)
    }

    @Test
    fun aCallThatNeedsRealNameOffersTheVerification() {
        Account.logIn(server, app, "13800000002")
        val security = open()
        // tixianMmb is called straight through ServerRule, not through a screen. Its reply raises
        // a dialog whose confirm starts UploadInfoActivity.
        server.call(security, BaseRequestUtil.httpApi.tixianMmb(2, "10", "a@b.c", "阿青", "0", "", "", "", 1))
        val dialog = waitForDialog(server, security, AppTipWhiteDialogFragment::class.java)
        tap(dialog.requireView().findViewById(R.id.confirm_text))
        waitForStart(server, UploadInfoActivity::class.java)
    }
}
