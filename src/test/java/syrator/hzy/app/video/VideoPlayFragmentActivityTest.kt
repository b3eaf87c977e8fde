/*
 * Robolectric tests that open the 我的 → 作品 grid and check what the full-screen player plays and
 * what deleting from it does. Each test signs a seed user in, starts MainActivity as the launcher
 * does and waits for the grid. It then taps a cell and builds the player from the intent
 * MainActivity started. The grid and player read the same server state, so a delete made in the
 * player also changes the still-live grid. Every step that follows a request waits through
 * server.waitFor instead of asserting at once.
 */
package syrator.hzy.app.video

import android.content.Intent
import android.widget.TextView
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
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.base.App
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.mine.VodListFragment

@RunWith(RobolectricTestRunner::class)
class VideoPlayFragmentActivityTest {
    @get:Rule
    val server = ServerRule(seedWithMoreVideos(1))

    /** A video tapped in 我的 → 作品 plays full screen from that video; the list shows the own one under review. */
    @Test
    fun aTappedWorkPlaysFromThere() {
        // The seed user of 13800000005 is expected to have exactly one work in the grid.
        val (activity, grid) = worksGrid("13800000005", 1)
        assertEquals(activity.getString(R.string.shenhezhong_str), grid.getChildAt(0).findViewById<TextView>(R.id.shenhezhong_tip_text).text.toString())

        tap(grid.getChildAt(0))
        // Robolectric does not launch started activities by itself, so the player is built from
        // the intent MainActivity recorded on the tap.
        val player = Robolectric.buildActivity(VideoPlayFragmentActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val feed = player.supportFragmentManager.fragments.filterIsInstance<TxVideoPlayFragment>().first()
        // currentRow stays null until the feed's RecyclerView has laid out its first row.
        server.waitFor { currentRow(feed) != null }
        assertEquals("还在审核的视频", currentRow(feed)!!.findViewById<TextView>(R.id.content_text_video).text.toString())
    }

    /**
     * Deleting the last video of the player's list plays the one before it, whose side bar then acts on it,
     * and drops it from the 作品 grid; deleting the only one left closes the player.
     */
    @Test
    fun deletingTheLastInThePlayerPlaysTheOneBeforeAndTheOnlyOneClosesIt() {
        val (activity, grid) = worksGrid("13800000001", 3)

        // The third cell, index 2, is the last of three, so the test ends up deleting "新买的相机",
        // then "没通过审核的视频", then the added "第1条".
        tap(grid.getChildAt(2))
        val player = Robolectric.buildActivity(VideoPlayFragmentActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val feed = player.supportFragmentManager.fragments.filterIsInstance<TxVideoPlayFragment>().first()
        server.waitFor { currentRow(feed) != null }
        deleteOnScreen(player, feed, "新买的相机")
        // Deleting the last video moves the player to the one before it, id 16, and the grid drops
        // from 3 cells to 2.
        server.waitFor { feed.getCurrentVod()?.id == "16" && grid.childCount == 2 }
        // Waiting for PLAYING means the side bar has been rebound to video 16 before the next
        // delete goes through it.
        server.waitFor {
            currentRow(feed)?.findViewById<TXVideoBaseView>(R.id.vod_player)?.currentVodStatus == TXVodPlayerWrapper.TxVodStatus.TX_VIDEO_PLAYER_STATUS_PLAYING
        }
        deleteOnScreen(player, feed, "没通过审核的视频")
        // After the second delete only the added video 101 is left, and the grid shows one cell.
        server.waitFor { feed.getListData().map { it.id } == listOf("101") && grid.childCount == 1 }
        deleteOnScreen(player, feed, "第1条")
        server.waitFor { player.isFinishing }
    }

    /** phone's 我的 → 作品 grid, from the launcher, once it shows count videos. */
    private fun worksGrid(phone: String, count: Int): Pair<MainActivity, RecyclerView> {
        server.login(phone)
        (RuntimeEnvironment.getApplication() as App).agreePrivacy()
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        tap(activity.findViewById(R.id.tab_wode_text))
        // The 作品 list is the VodListFragment whose entryType argument is 0.
        server.waitFor { fragments(activity.supportFragmentManager).any { it is VodListFragment && it.arguments!!.getInt("entryType") == 0 } }
        val works = fragments(activity.supportFragmentManager).filterIsInstance<VodListFragment>().first { it.arguments!!.getInt("entryType") == 0 }
        val grid = works.mView.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { grid.childCount == count }
        return activity to grid
    }

    /** The video on screen, of text, is deleted from its share sheet after confirming. */
    private fun deleteOnScreen(player: VideoPlayFragmentActivity, feed: TxVideoPlayFragment, text: String) {
        // Checking the text on screen first means the delete is known to act on the expected
        // video.
        assertEquals(text, currentRow(feed)!!.findViewById<TextView>(R.id.content_text_video).text.toString())
        tap(sideBar(feed).fenxiangView)
        server.waitFor { player.supportFragmentManager.fragments.any { it is VideoShareDialogFragment } }
        val items = player.supportFragmentManager.fragments.filterIsInstance<VideoShareDialogFragment>().first().mView!!
            .findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { items.childCount > 0 }
        // The delete item is found by its label rather than by its position in the sheet.
        tap((0 until items.childCount).map { items.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.text_share).text.toString() == player.getString(R.string.shanchu_str) })
        // The confirm dialog is attached to the feed's child fragment manager, not to the
        // activity's.
        server.waitFor { feed.childFragmentManager.fragments.any { it is AppTipWhiteDialogFragment } }
        tap(feed.childFragmentManager.fragments.filterIsInstance<AppTipWhiteDialogFragment>().first().mView!!.findViewById(R.id.confirm_text))
    }
}
