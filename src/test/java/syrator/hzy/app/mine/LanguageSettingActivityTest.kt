package syrator.hzy.app.mine

import hzy.app.networklibrary.base.HttpClient
import hzy.app.networklibrary.base.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R

@RunWith(RobolectricTestRunner::class)
class LanguageSettingActivityTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun choosingEnglishRestartsTheHomeAndTheCallsSayEnglish() {
        server.loginAs(1)
        val (main, drawer) = openDrawer(server)
        tap(drawer.mView.findViewById(R.id.setting_text))
        val settings = startedBy(main, SettingActivity::class.java)
        tap(settings.findViewById(R.id.yuyan_qiehuan_text))
        val language = startedBy(settings, LanguageSettingActivity::class.java)
        tap(language.findViewById(R.id.zhongwen))
        tap(language.findViewById(R.id.yingwen))
        tap(language.findViewById(R.id.confirm_text))
        assertEquals(MainActivity::class.java.name, shadowOf(language).nextStartedActivity.component?.className)
        assertEquals("english", HttpClient.getLanguageValue())
    }
}
