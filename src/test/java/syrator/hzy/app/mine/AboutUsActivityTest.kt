package syrator.hzy.app.mine

import android.widget.TextView
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.base.shownTexts
import hzy.app.networklibrary.view.TextViewApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.R
import syrator.hzy.app.common.XieyiActivity

/**
 * Checks the About screen, opened from the drawer. The first test checks that the version label is
 * the installed versionName with a "v" in front, and that tapping the service email shows the
 * copied toast. The second opens each of five agreements in turn and checks that its title is
 * shown once its text has loaded.
 */
@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun aboutShowsTheVersionAndCopiesTheServiceEmail() {
        server.loginAs(1)
        val (main, drawer) = openDrawer(server)
        tap(drawer.mView.findViewById(R.id.about_us))
        val about = startedBy(main, AboutUsActivity::class.java)
        // The expected value is read from the package manager, so the test still passes when the
        // version number changes.
        val version = about.packageManager.getPackageInfo(about.packageName, 0).versionName
        assertEquals("v$version", about.findViewById<TextViewApp>(R.id.banben_tip_text).text.toString())
        tap(about.findViewById(R.id.kefuyouxiang))
        assertEquals("客服邮箱已复制", ShadowToast.getTextOfLatestToast())
    }

    /** Each agreement of About opens titled with its name and shows its text. */
    @Test
    fun theAgreementsOfAboutShowTheirTexts() {
        server.loginAs(1)
        val (main, drawer) = openDrawer(server)
        tap(drawer.mView.findViewById(R.id.about_us))
        val about = startedBy(main, AboutUsActivity::class.java)
        val agreements = listOf(R.id.chongzhi_xieyi to "充值协议", R.id.pingtai_xingwei_guifan to "平台行为规范",
            R.id.gerenxinxi_qingdan to "个人信息收集清单", R.id.disanfang_qingdan to "第三方信息共享清单",
            R.id.ertong_xinxi_xieyi to "儿童个人信息保护协议")
        // Each pass reads the queue of started intents again, so every pass builds the
        // XieyiActivity that this tap opened.
        for ((entry, title) in agreements) {
            tap(about.findViewById(entry))
            val xieyi = startedBy(about, XieyiActivity::class.java)
            val text = xieyi.findViewById<TextView>(R.id.content_text_xieyi)
            // The agreement's text is loaded from the server, so this waits until it is no longer
            // empty.
            server.waitFor { text.text.isNotEmpty() }
            // The title is passed as the failure message, so a failure says which agreement went
            // wrong.
            assertTrue(title, title in shownTexts(xieyi.window.decorView))
        }
    }
}
