package syrator.hzy.app.mine

import hzy.app.networklibrary.base.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerListActivity

@RunWith(RobolectricTestRunner::class)
class SettingActivityTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun theSettingsRowsOpenTheirScreens() {
        server.loginAs(1)
        val (main, drawer) = openDrawer(server)
        tap(drawer.mView.findViewById(R.id.setting_text))
        val settings = startedBy(main, SettingActivity::class.java)
        val rows = mapOf(
            R.id.update_info_text to UpdateUserInfoActivity::class.java,
            R.id.yuyan_qiehuan_text to LanguageSettingActivity::class.java,
            R.id.heimingdan_text to ViewPagerListActivity::class.java,
            R.id.qingshaomian_moshi_text to QingshaonianMoshiActivity::class.java,
            R.id.about_us to AboutUsActivity::class.java)
        for ((row, screen) in rows) {
            tap(settings.findViewById(row))
            assertEquals(screen.name, shadowOf(settings).nextStartedActivity.component?.className)
        }
    }
}
