/*
 * Checks where the 主播中心 entry of the 我的 tab leads, depending on the user signed in. User 5 has no
 * contract and lands on ZhuboRenzhengInfoActivity, showing 未认证, whose confirm button starts
 * UploadInfoActivity. User 3 lands on WodeqianyueInfoActivity, showing the guild and its 会长. Each
 * test signs in first and then calls tapAnchorCentre, and startedBy asserts which activity the tap
 * launched.
 */
package syrator.hzy.app.gonghui

import android.view.View
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.LayoutTextWithContent
import hzy.app.networklibrary.view.TextViewApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.mine.UploadInfoActivity
import syrator.hzy.app.mine.loginAs
import syrator.hzy.app.mine.openMeTab
import syrator.hzy.app.mine.startedBy
import syrator.hzy.app.mine.tap

@RunWith(RobolectricTestRunner::class)
class ZhuboRenzhengInfoActivityTest {
    @get:Rule
    val server = ServerRule()

    /** Taps 主播中心 of the 我的 tab once the page has had time to learn the user's guild; answers the 我的 tab's activity. */
    private fun tapAnchorCentre(): MainActivity {
        val (main, mine) = openMeTab(server)
        // The condition checks only this deadline and no view, so the wait ends after about 500 ms
        // of wall time whatever the screen shows.
        val end = System.currentTimeMillis() + 500
        server.waitFor { System.currentTimeMillis() > end }
        tap(mine.mView.findViewById(R.id.zhubo_zhongxin_text))
        return main
    }

    @Test
    fun withoutAContractTheAnchorEntryLeadsToCertification() {
        // The session must exist before the tab is opened, because the page reads the user while
        // it loads.
        server.loginAs(5)
        val screen = startedBy(tapAnchorCentre(), ZhuboRenzhengInfoActivity::class.java)
        val status = screen.findViewById<TextViewApp>(R.id.status_text)
        // The status is filled in only after the page's answer arrives, so it is polled before the
        // confirm button is checked.
        server.waitFor { status.text.toString() == "未认证" }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.confirm_text).visibility)
        tap(screen.findViewById(R.id.confirm_text))
        startedBy(screen, UploadInfoActivity::class.java)
    }

    @Test
    fun aGuildMemberSeesTheContract() {
        server.loginAs(3)
        val screen = startedBy(tapAnchorCentre(), WodeqianyueInfoActivity::class.java)
        val name = screen.findViewById<TextViewApp>(R.id.name_text)
        server.waitFor { name.text.toString() == "星光家族" }
        assertEquals("阿青", screen.findViewById<LayoutTextWithContent>(R.id.huizhang_text).getContentTextStr())
    }
}
