package syrator.hzy.app.common

import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.base.App
import syrator.hzy.app.main.SearchVodFragment
import syrator.hzy.app.video.login
import syrator.hzy.app.video.tap

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @get:Rule
    val server = ServerRule()

    /** Job 28: the home search icon opens search; an empty word is refused, a word lists the videos whose text has it. */
    @Test
    fun searchFindsVideosByTheirText() {
        server.login("13800000004")
        (RuntimeEnvironment.getApplication() as App).agreePrivacy()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val home = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        tap(home.findViewById(R.id.sousuo_img))
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        tap(search.findViewById(R.id.search_text))
        assertEquals(search.getString(R.string.qing_shuru_sousuo_neirong_str), ShadowToast.getTextOfLatestToast())

        search.findViewById<EditText>(R.id.search_edit).setText("日出")
        tap(search.findViewById(R.id.search_text))
        val results = search.supportFragmentManager.fragments.filterIsInstance<SearchVodFragment>().first()
            .mView.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { results.adapter!!.itemCount == 1 }
    }
}
