/*
 * Checks the dress-up screen opened from the drawer. Seed user 1 owns two items of the first kind,
 * one of them worn. Wearing the other takes the first one off, and tapping it again takes it off
 * too. Choosing another kind reloads the list. Seed user 5 owns nothing and gets the empty tip.
 */
package syrator.hzy.app.mine

import android.view.View
import androidx.recyclerview.widget.RecyclerView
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
class GexinghuaActivityTest {
    @get:Rule
    val server = ServerRule()

    /** Personalisation, opened from the drawer by seed user id. */
    private fun open(id: Int): GexinghuaActivity {
        // The seed user id picks the items the screen lists: user 1 has items, user 5 has none.
        server.loginAs(id)
        val (main, drawer) = openDrawer(server)
        tap(drawer.mView.findViewById(R.id.gexinghuaxuanxiang))
        return startedBy(main, GexinghuaActivity::class.java)
    }

    private fun text(list: RecyclerView, position: Int, id: Int) = rowOf(list, position).findViewById<TextViewApp>(id).text.toString()

    /**
     * An item counts as worn when its status badge is visible.
     */
    private fun worn(list: RecyclerView, position: Int) = rowOf(list, position).findViewById<View>(R.id.status_text).visibility == View.VISIBLE

    @Test
    fun oneOfMyItemsOfAKindIsWornAndComesOff() {
        val screen = open(1)
        val kinds = screen.findViewById<RecyclerView>(R.id.recycler_view_kind)
        val items = screen.findViewById<RecyclerView>(R.id.recycler_view)
        // Items load from the server, so the rows are read only after both have arrived.
        server.waitFor { items.adapter!!.itemCount == 2 }
        assertEquals("星光头像框", text(items, 0, R.id.name_text))
        // At the start the second item is worn, and its button offers to stop using it.
        assertEquals(listOf(false, true), listOf(worn(items, 0), worn(items, 1)))
        assertEquals("取消使用", text(items, 1, R.id.use_text))

        tap(rowOf(items, 0).findViewById(R.id.use_text))
        server.waitFor { ShadowToast.getTextOfLatestToast() == "使用成功" && worn(items, 0) }
        // Only one item of a kind can be worn, so wearing item 0 took item 1 off.
        assertEquals(false, worn(items, 1))
        tap(rowOf(items, 0).findViewById(R.id.use_text))
        server.waitFor { ShadowToast.getTextOfLatestToast() == "已取消使用" && !worn(items, 0) }
        assertEquals("使用", text(items, 0, R.id.use_text))

        // The second kind holds one item, so a count of 1 shows the list was reloaded.
        tap(rowOf(kinds, 1))
        server.waitFor { items.adapter!!.itemCount == 1 }
        assertEquals("白马", text(items, 0, R.id.name_text))
    }

    @Test
    fun withoutItemsTheEmptyTipShows() {
        // The tip only turns visible after the empty answer arrives, hence the wait.
        val tip = open(5).findViewById<TextViewApp>(R.id.empty_tip_text)
        server.waitFor { tip.visibility == View.VISIBLE }
        assertEquals("暂无装扮", tip.text.toString())
    }
}
