package syrator.hzy.app.video

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import syrator.hzy.app.R
import syrator.hzy.app.mine.VodListFragment
import syrator.hzy.app.mine.loginAs
import syrator.hzy.app.mine.openMeTab
import syrator.hzy.app.zhibo.dragUpForMore
import java.time.Duration

/** The video lists page by page as the app counts their pages, from 0: each page goes on where the last ended. */
@RunWith(RobolectricTestRunner::class)
class TxVideoPlayFragmentPagingTest {
    @get:Rule
    val server = ServerRule(seedWithMoreVideos(14))

    private val newest = (114 downTo 101).map { it.toString() }

    /** A frame of the screen passes: scrolls and pull-ups move on. */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))

    /** Swiping near the end of the first ten videos of 视频 brings the next page, and so on to the first seeded one. */
    @Test
    fun theFeedGoesOnPastItsFirstPage() {
        server.login("13800000004")
        val (_, feed) = server.openFeed(0)
        assertEquals(newest.take(10), feed.getListData().map { it.id })
        val pager = feed.mView!!.findViewById<RecyclerView>(R.id.recycler_view)
        pager.smoothScrollToPosition(9)
        server.waitFor { frame(); feed.getListData().size > 10 }
        assertEquals(newest + listOf("14", "13", "12", "11"), feed.getListData().map { it.id })
    }

    /** The 作品 grid shows the first 15 of 小林's 16 works; dragging up adds the 16th, not the first page again. */
    @Test
    fun theWorksGridLoadsItsSecondPage() {
        server.loginAs(1)
        val (_, mine) = openMeTab(server)
        val works = mine.childFragmentManager.fragments.filterIsInstance<VodListFragment>().first { it.arguments!!.getInt("entryType") == 0 }
        val grid = works.mView.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { grid.adapter!!.itemCount == 15 }
        // Scrolled to its end and settled from its first load, the grid is dragged up by a finger.
        val srl = works.mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        server.dragUpForMore(srl, grid)
        assertEquals(16, grid.adapter!!.itemCount)
    }
}
