/*
 * Robolectric test of teen mode, opened from the drawer. submit types a password and taps confirm.
 * One screen is walked through four steps: a too-short password, switching on, a wrong password
 * and switching off. After each step the test checks the status text and the isKids field of the
 * server's profile.
 */
package syrator.hzy.app.mine

import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.R

@RunWith(RobolectricTestRunner::class)
class QingshaonianMoshiActivityTest {
    @get:Rule
    val server = ServerRule()

    private fun submit(screen: QingshaonianMoshiActivity, password: String) {
        screen.findViewById<EditTextApp>(R.id.password_edit).setText(password)
        tap(screen.findViewById(R.id.confirm_text))
    }

    @Test
    fun teenModeGoesOnWithAPasswordAndOffOnlyWithTheSameOne() {
        val user = server.loginAs(1)
        val (main, drawer) = openDrawer(server)
        tap(drawer.mView.findViewById(R.id.qingshaomian_moshi_text))
        val screen = startedBy(main, QingshaonianMoshiActivity::class.java)
        val status = screen.findViewById<TextViewApp>(R.id.status_text)
        // Two digits fail the 4-digit rule on the device, so the toast is checked at once without
        // waiting.
        submit(screen, "12")
        assertEquals("请输入4位数字密码", ShadowToast.getTextOfLatestToast())
        submit(screen, "1234")
        server.waitFor { status.text.toString() == "青少年模式已开启" }
        assertEquals("1", user.profile["isKids"])
        // A password other than the one that switched the mode on is refused by the server with
        // 密码错误, and the mode stays on.
        submit(screen, "4321")
        server.waitFor { ShadowToast.getTextOfLatestToast() == "密码错误" }
        assertEquals("青少年模式已开启", status.text.toString())
        // Only the same password as before switches the mode off, setting isKids back to "0".
        submit(screen, "1234")
        server.waitFor { status.text.toString() == "青少年模式未开启" }
        assertEquals("0", user.profile["isKids"])
    }
}
