/*
 * Checks that switching the language to English restarts the home screen in English. The path goes
 * drawer, then settings, then language choice. After confirming, the new MainActivity is built and
 * checked in three places: the request language value, the tab labels and the 我的 page counters. It
 * then opens the dress-up screen from the new home's drawer and checks an item button's English
 * text.
 */
package syrator.hzy.app.mine

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.HttpClient
import hzy.app.networklibrary.base.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.main.MainTabParentFragment

@RunWith(RobolectricTestRunner::class)
class LanguageSettingActivityTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun choosingEnglishRestartsTheHomeInEnglishAndTheCallsSayEnglish() {
        server.loginAs(1)
        val (main, drawer) = openDrawer(server)
        tap(drawer.mView.findViewById(R.id.setting_text))
        val settings = startedBy(main, SettingActivity::class.java)
        tap(settings.findViewById(R.id.yuyan_qiehuan_text))
        val language = startedBy(settings, LanguageSettingActivity::class.java)
        // Chinese is tapped first and English second, so the last choice is the one confirmed.
        tap(language.findViewById(R.id.zhongwen))
        tap(language.findViewById(R.id.yingwen))
        tap(language.findViewById(R.id.confirm_text))
        // Confirming starts a fresh MainActivity, which is built here in the same way Android
        // would relaunch it.
        val home = Robolectric.buildActivity(MainActivity::class.java, shadowOf(language).nextStartedActivity).setup().get()
        // The language value used for server calls must follow the choice too, not just the
        // on-screen texts.
        assertEquals("english", HttpClient.getLanguageValue())
        val tabs = home.supportFragmentManager.fragments.first { it is MainTabParentFragment } as MainTabParentFragment
        assertEquals("Me", tabs.mView.findViewById<TextView>(R.id.tab_wode_text).text.toString())

        // The 我的 tab's own texts, and the dress-up screen that its drawer opens, are English too.
        val (_, englishDrawer) = openDrawer(server, home)
        val mine = tabs.childFragmentManager.fragments.first { it is MineFragment } as MineFragment
        // The following and fans layouts hold their label as the second child, whereas the two
        // centre entries are TextViews themselves.
        val labels = listOf(R.id.guanzhu_num_layout, R.id.fensi_layout).map { mine.mView.findViewById<ViewGroup>(it).getChildAt(1) as TextView } +
            listOf(R.id.zhubo_zhongxin_text, R.id.jiazuzhongxin_text).map { mine.mView.findViewById<TextView>(it) }
        assertEquals(listOf("Following", "Fans", "Host center", "Family center"), labels.map { it.text.toString() })
        tap(englishDrawer.mView.findViewById(R.id.gexinghuaxuanxiang))
        val items = startedBy(home, GexinghuaActivity::class.java).findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { items.adapter!!.itemCount == 2 }
        // The worn item in row 1 shows the English form of its stop-using button.
        assertEquals("Stop using", rowOf(items, 1).findViewById<TextView>(R.id.use_text).text.toString())
    }
}
