package syrator.hzy.app.mine

import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.TextViewApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.R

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
        val version = about.packageManager.getPackageInfo(about.packageName, 0).versionName
        assertEquals("v$version", about.findViewById<TextViewApp>(R.id.banben_tip_text).text.toString())
        tap(about.findViewById(R.id.kefuyouxiang))
        assertEquals("客服邮箱已复制", ShadowToast.getTextOfLatestToast())
    }
}
