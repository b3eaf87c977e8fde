/*
 * Two tests reach SearchActivity from two home entry points and check its result tabs against the
 * test server's data. Each test signs in, agrees to privacy on App, and builds MainActivity from a
 * launcher intent. The search screen is then built from the intent that the home recorded as
 * started, because Robolectric records started activities but does not run them. Results are read
 * from fragments in the search screen's fragment manager once their lists fill.
 */
package syrator.hzy.app.common

import android.Manifest
import android.content.Intent
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.base.shownTexts
import hzy.app.networklibrary.view.xtablayout.XTabLayout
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
import syrator.hzy.app.chatroom.ChatRoomListFragment
import syrator.hzy.app.main.SearchVodFragment
import syrator.hzy.app.video.login
import syrator.hzy.app.video.tap

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {
    @get:Rule
    val server = ServerRule()

    /** The home search icon opens search; an empty word is refused, a word lists the videos whose text has it. */
    @Test
    fun searchFindsVideosByTheirText() {
        server.login("13800000004")
        (RuntimeEnvironment.getApplication() as App).agreePrivacy()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val home = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        tap(home.findViewById(R.id.sousuo_img))
        // nextStartedActivity takes the intent off the shadow's queue, so a later call sees only
        // newer starts.
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()

        tap(search.findViewById(R.id.search_text))
        // With the edit still empty, the tap yields only a toast, read here as the latest toast
        // text.
        assertEquals(search.getString(R.string.qing_shuru_sousuo_neirong_str), ShadowToast.getTextOfLatestToast())

        search.findViewById<EditText>(R.id.search_edit).setText("日出")
        tap(search.findViewById(R.id.search_text))
        val results = search.supportFragmentManager.fragments.filterIsInstance<SearchVodFragment>().first()
            .mView.findViewById<RecyclerView>(R.id.recycler_view)
        // The test expects exactly one video to match the word.
        server.waitFor { results.adapter!!.itemCount == 1 }
    }

    /**
     * The messages tab opens the same search; a name lists that user, whose row opens the profile, and the
     * voice rooms it names, among them the paipai room of no tab, whose row enters it.
     */
    @Test
    fun theMessagesSearchFindsUsersAndVoiceRooms() {
        server.login("13800000004")
        val app = RuntimeEnvironment.getApplication() as App
        app.agreePrivacy()
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val home = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        tap(home.findViewById(R.id.tab_xiaoxi_text))
        tap(home.findViewById(R.id.sousuo_img_chat))
        val search = Robolectric.buildActivity(SearchActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        search.findViewById<EditText>(R.id.search_edit).setText("阿青")
        tap(search.findViewById(R.id.search_text))

        val tabs = search.findViewById<XTabLayout>(R.id.tab_layout_search)
        // Tab 1 shows users and tab 2 shows rooms, as the fragment types looked up after each
        // select bear out.
        tabs.getTabAt(1)!!.select()
        val users = search.supportFragmentManager.fragments.filterIsInstance<PersonListFragment>().first().mView
            .findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { users.childCount == 1 }
        // The row's only shown text is the name.
        assertEquals(listOf("阿青"), shownTexts(users.getChildAt(0)))
        tap(users.getChildAt(0))
        // The profile screen is identified by its userId extra, which must be 2 for 阿青.
        assertEquals(2, shadowOf(search).nextStartedActivity.getIntExtra("userId", 0))

        tabs.getTabAt(2)!!.select()
        val rooms = search.supportFragmentManager.fragments.filterIsInstance<ChatRoomListFragment>().first().mView
            .findViewById<RecyclerView>(R.id.recycler_view)
        // Two rooms match. The paipai room is then picked by its title, so the test does not
        // depend on row order.
        server.waitFor { rooms.childCount == 2 }
        val paipai = (0 until 2).map { rooms.getChildAt(it) }.first { "阿青的拍拍房" in shownTexts(it) }
        tap(paipai)
        // The room start comes later than the tap, so the test polls with peekNextStartedActivity,
        // which leaves the intent queued, before taking it with nextStartedActivity.
        server.waitFor { shadowOf(search).peekNextStartedActivity() != null }
        assertEquals(204, shadowOf(search).nextStartedActivity.getIntExtra("objectId", 0))
    }
}
