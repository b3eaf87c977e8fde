/*
 * Robolectric test of the feedback screen, reached from the drawer's feedback row. An empty
 * submission is refused on the device with a toast and the screen stays open. A filled one goes to
 * the server, and the reply finishes the screen and shows 提交成功.
 */
package syrator.hzy.app.mine

import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.EditTextApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.R

@RunWith(RobolectricTestRunner::class)
class TousuJianyiActivityTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun feedbackIsSentAndAnEmptyOneIsNot() {
        server.loginAs(1)
        val (main, drawer) = openDrawer(server)
        tap(drawer.mView.findViewById(R.id.fankui_bangzhu_text))
        val screen = startedBy(main, TousuJianyiActivity::class.java)
        tap(screen.findViewById(R.id.confirm_text))
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast())
        // Checked right after the tap, so the empty submission is refused before any request is
        // made.
        assertFalse(screen.isFinishing)
        screen.findViewById<EditTextApp>(R.id.content_edit).setText("直播间有时卡顿")
        tap(screen.findViewById(R.id.confirm_text))
        // The screen finishes only when the server's reply comes back, so the success toast is
        // checked after waiting for it.
        server.waitFor { screen.isFinishing }
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast())
    }
}
