/*
 * Covers the sign-in paths of LoginLayoutTaskActivity: openForm picks the form by entryType (1 SMS
 * code, 2 password, 3 register), type and tap fill it, and waitAndOpen follows the screen started
 * next. Success means the phone and token stored on the application match the server's user. A
 * refusal shows as the latest toast or as a dialog. The WeChat account and the debug server switch
 * are set through a system property and LogUtil.DEBUG, and each is reset in finally so later tests
 * start unchanged.
 */
package syrator.hzy.app.login

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import hzy.app.networklibrary.base.HttpClient
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getHttpUrlLocal
import hzy.app.networklibrary.util.phone
import hzy.app.networklibrary.util.token
import hzy.app.networklibrary.view.LayoutHeader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.WebViewActivity
import syrator.hzy.app.common.XieyiActivity
import syrator.hzy.app.wxapi.WXEntryActivity
import syrator.hzy.app.login.LoginScreens.formFromHome
import syrator.hzy.app.login.LoginScreens.openForm
import syrator.hzy.app.login.LoginScreens.requestCode
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.toast
import syrator.hzy.app.login.LoginScreens.type
import syrator.hzy.app.login.LoginScreens.waitAndOpen
import syrator.hzy.app.login.LoginScreens.waitForDialog
import syrator.hzy.app.login.LoginScreens.waitForToast

@RunWith(RobolectricTestRunner::class)
class LoginLayoutTaskActivityTest {
    @get:Rule
    val server = ServerRule()

    private val app = RuntimeEnvironment.getApplication()

    /**
     * The stored token must equal the one the server holds for that phone, so a token from another
     * user fails.
     */
    private fun assertLoggedInAs(phone: String) {
        assertEquals(phone, app.phone)
        assertEquals(server.server.state().userByPhone(phone).token, app.token)
    }

    @Test
    fun smsCodeLoginOpensHome() {
        val form = openForm(1)
        // requestCode types the phone, taps send, waits for the server's SMS code and types it in,
        // leaving only the confirm tap.
        requestCode(server, form, "13800000002")
        tap(form.findViewById(R.id.confirm_text_login))
        waitAndOpen(server, MainActivity::class.java)
        assertLoggedInAs("13800000002")
    }

    @Test
    fun passwordLoginOpensHome() {
        val form = openForm(2)
        type(form, R.id.phone_edit_login, "13800000003")
        type(form, R.id.pwd_edit_login, "test3456")
        tap(form.findViewById(R.id.confirm_text_login))
        waitAndOpen(server, MainActivity::class.java)
        assertLoggedInAs("13800000003")
    }

    @Test
    fun registerMakesTheAccountAndOpensHome() {
        val form = openForm(3)
        requestCode(server, form, "13900000009")
        type(form, R.id.pwd_edit_login, "secret9")
        tap(form.findViewById(R.id.confirm_text_login))
        waitAndOpen(server, MainActivity::class.java)
        // Registration stores the typed password on the server's new user, checked here after home
        // opens.
        assertEquals("secret9", server.server.state().userByPhone("13900000009").password)
        assertLoggedInAs("13900000009")
    }

    @Test
    fun weChatLoginNeedsTheAgreementThenWeChat() {
        val form = openForm(1)
        // openForm has already ticked the agreement box, so this tap unticks it and WeChat is
        // refused with the agreement message. Once ticked again, the refusal becomes the
        // install-WeChat message.
        tap(form.findViewById(R.id.agree_layout))
        tap(form.findViewById(R.id.weixin_imgbtn))
        assertEquals(form.getString(R.string.yuedu_tongyi_xieyi_str), toast())
        tap(form.findViewById(R.id.agree_layout))
        tap(form.findViewById(R.id.weixin_imgbtn))
        assertEquals(form.getString(R.string.xuyao_anzhuang_weixin_str), toast())
    }

    /**
     * WeChat on the device answers the sign-in through WXEntryActivity. Its account, new here, binds a phone,
     * then home opens; signed out, the same account's next WeChat sign-in opens home at once.
     */
    @Test
    fun aWeChatAccountBindsAPhoneOnceThenSignsInStraightHome() {
        // The property names the WeChat account this test signs in with; finally clears it so no
        // later test inherits it.
        System.setProperty("syrator.wechat.account", "wx-open-1")
        try {
            // Only the code form from formFromHome is used here. Unlike openForm's, its agreement
            // box is still unticked, so it is tapped once before WeChat.
            val form = formFromHome(server).second
            tap(form.findViewById(R.id.agree_layout))
            tap(form.findViewById(R.id.weixin_imgbtn))
            waitAndOpen(server, WXEntryActivity::class.java)
            val bind = waitAndOpen(server, LoginDealActivity::class.java)
            assertEquals(form.getString(R.string.bind_phone_str), bind.findViewById<TextView>(R.id.title_text_login).text.toString())
            requestCode(server, bind, "13900000008")
            type(bind, R.id.pwd_edit_login, "secret8")
            tap(bind.findViewById(R.id.confirm_text_login))
            waitAndOpen(server, MainActivity::class.java)
            assertLoggedInAs("13900000008")

            // Clearing the stored login makes the second WeChat sign-in start as a guest. The form
            // from openForm is already ticked, and the now-bound account goes straight to home
            // without the bind page.
            LoginUtil.clearLoginInfo(app)
            val again = openForm(1)
            tap(again.findViewById(R.id.weixin_imgbtn))
            waitAndOpen(server, WXEntryActivity::class.java)
            waitAndOpen(server, MainActivity::class.java)
            assertLoggedInAs("13900000008")
        } finally {
            System.clearProperty("syrator.wechat.account")
        }
    }

    @Test
    fun forgottenPasswordIsResetWithAnSmsCode() {
        val form = openForm(2)
        tap(form.findViewById(R.id.forget_pwd_text_login))
        val reset = waitAndOpen(server, LoginDealActivity::class.java)
        requestCode(server, reset, "13800000004")
        type(reset, R.id.pwd_edit_login, "newpass4")
        tap(reset.findViewById(R.id.confirm_text_login))
        // The reset page finishes on success, and the new password is checked on the server.
        server.waitFor { reset.isFinishing }
        assertEquals("newpass4", server.server.state().userByPhone("13800000004").password)
    }

    @Test
    fun agreementLinksOpenTheTexts() {
        val form = openForm(1)
        tap(form.findViewById(R.id.yonghuxieyi))
        val xieyi = waitAndOpen(server, XieyiActivity::class.java)
        val text = xieyi.findViewById<TextView>(R.id.content_text_xieyi)
        server.waitFor { text.text.isNotEmpty() }
        assertTrue(text.text.toString().startsWith("欢迎使用本应用"))
        // The user agreement shows text beginning 欢迎使用本应用, while the privacy link loads
        // HttpClient.privacyUrl in WebViewActivity's WebView.
        tap(form.findViewById(R.id.yinsizhengce))
        val web = waitAndOpen(server, WebViewActivity::class.java)
        assertEquals(HttpClient.privacyUrl, shadowOf(web.findViewById<WebView>(R.id.web_view)).lastLoadedUrl)
    }

    @Test
    fun debugBuildsSwitchTheServerAndReleaseBuildsHideIt() {
        // With LogUtil.DEBUG off, the header's server switch is hidden. A form opened after
        // setting it shows a usable switch, and finally turns it off again.
        assertEquals(View.GONE, openForm(1).findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.visibility)
        LogUtil.DEBUG = true
        try {
            val header = openForm(1).findViewById<LayoutHeader>(R.id.layout_header)
            tap(header.fabiaoText)
            // fabiaoText selects the local URL, which getHttpUrlLocal then reports; fabiaoText2
            // switches back to the online one.
            assertEquals("使用本地Url", toast())
            assertTrue(getHttpUrlLocal(app))
            tap(header.fabiaoText2)
            assertEquals("使用线上Url", toast())
        } finally {
            LogUtil.DEBUG = false
        }
    }

    // ---- refused logins

    @Test
    fun aMissingOrWrongFieldIsRefusedWithItsMessage() {
        val form = openForm(2)
        // With all fields empty, the first refusal names the missing phone. A wrong password is
        // refused by the server with 密码错误, and no token is stored.
        tap(form.findViewById(R.id.confirm_text_login))
        assertEquals(form.getString(R.string.qingshuru_shoujihao_str), toast())
        type(form, R.id.phone_edit_login, "13800000003")
        type(form, R.id.pwd_edit_login, "wrong-password")
        tap(form.findViewById(R.id.confirm_text_login))
        waitForToast(server, "密码错误")
        assertEquals("", app.token)
    }

    @Test
    fun aWrongOrUsedSmsCodeIsRefused() {
        val form = openForm(1)
        requestCode(server, form, "13800000005")
        val code = server.server.lastSmsCode("13800000005")
        // Picks a code that cannot match the real one: 111111 if the real code happens to be
        // 000000, otherwise 000000.
        type(form, R.id.code_edit_login, if (code == "000000") "111111" else "000000")
        tap(form.findViewById(R.id.confirm_text_login))
        waitForToast(server, "验证码错误或已失效")
        type(form, R.id.code_edit_login, code)
        tap(form.findViewById(R.id.confirm_text_login))
        waitAndOpen(server, MainActivity::class.java)
        // The same code a second time
        ShadowToast.reset()
        val again = openForm(1)
        type(again, R.id.phone_edit_login, "13800000005")
        type(again, R.id.code_edit_login, code)
        tap(again.findViewById(R.id.confirm_text_login))
        waitForToast(server, "验证码错误或已失效")
    }

    @Test
    fun aBannedAccountIsToldInADialog() {
        val form = openForm(2)
        type(form, R.id.phone_edit_login, "13800000007")
        type(form, R.id.pwd_edit_login, "test7890")
        tap(form.findViewById(R.id.confirm_text_login))
        // A banned account gets an AppTipWhiteDialogFragment instead of a toast, and the server
        // issues that user no token.
        val dialog = waitForDialog(server, form, AppTipWhiteDialogFragment::class.java)
        assertNotNull(dialog)
        assertNull(server.server.state().userByPhone("13800000007").token)
    }

    @Test
    fun anAlreadyRegisteredPhoneCannotRegisterAgain() {
        val form = openForm(3)
        // 13800000001 is a seeded user, so registering it again is refused with 该手机号已注册.
        requestCode(server, form, "13800000001")
        type(form, R.id.pwd_edit_login, "secret1")
        tap(form.findViewById(R.id.confirm_text_login))
        waitForToast(server, "该手机号已注册")
    }
}
