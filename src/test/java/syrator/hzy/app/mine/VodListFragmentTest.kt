/*
 * Robolectric test of the me tab's works list for user 1. This list is the VodListFragment whose
 * entryType argument is 0. A refused work is deleted through its share sheet and a confirm dialog.
 * The test then checks that it is gone from the list and from the server's vodList reply.
 */
package syrator.hzy.app.mine

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.video.VideoShareDialogFragment

/** The me tab's 作品 list of one's own videos. */
@RunWith(RobolectricTestRunner::class)
class VodListFragmentTest {
    @get:Rule
    val server = ServerRule()

    /** A refused video says so and is deleted from its ⋯ sheet after confirming, here and on the server. */
    @Test
    fun aRefusedWorkShowsItsStateAndIsDeletedFromItsSheet() {
        server.loginAs(1)
        val (main, mine) = openMeTab(server)
        // Of the VodListFragment children, the one with entryType 0 is taken. first throws if none
        // matches, and arguments must be set, or !! throws.
        val works = mine.childFragmentManager.fragments.filterIsInstance<VodListFragment>().first { it.arguments!!.getInt("entryType") == 0 }
        val grid = works.mView.findViewById<RecyclerView>(R.id.recycler_view)
        // User 1 has two works, the refused one first. Its row shows the 未通过 tag, while the other
        // row's tag is hidden.
        server.waitFor { grid.adapter!!.itemCount == 2 }
        val refused = rowOf(grid, 0)
        assertEquals(main.getString(R.string.weitongguo_str), refused.findViewById<TextView>(R.id.shenhezhong_tip_text).text.toString())
        assertEquals(View.GONE, rowOf(grid, 1).findViewById<View>(R.id.shenhezhong_tip_text).visibility)

        tap(refused.findViewById(R.id.more_img_tip))
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<VideoShareDialogFragment>().first()
        val items = sheet.mView!!.findViewById<RecyclerView>(R.id.recycler_view)
        // Every row of the sheet is laid out with rowOf, and the one labelled with the delete
        // string is picked. This keeps the test independent of where that row sits.
        val delete = (0 until items.adapter!!.itemCount).map { rowOf(items, it) }
            .first { it.findViewById<TextView>(R.id.text_share).text.toString() == main.getString(R.string.shanchu_str) }
        tap(delete)
        // The work is deleted only after this dialog is confirmed. The grid then drops to one row,
        // the work that was never refused.
        confirmDialog(main, AppTipWhiteDialogFragment::class.java)
        server.waitFor { grid.adapter!!.itemCount == 1 }
        assertEquals(View.GONE, rowOf(grid, 0).findViewById<View>(R.id.shenhezhong_tip_text).visibility)
        // The list is fetched again from the server, which must no longer hold id 16, the deleted
        // work.
        val (left, _) = server.call(main, BaseRequestUtil.httpApi.vodList(0, 10, 0, 1))
        assertFalse(left!!.list.any { it.id == "16" })
    }
}
