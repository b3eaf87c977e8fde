/*
 * Signs in as user 1, opens the drawer's blacklist, and checks both the screen and the server. The
 * single blacklisted row leaves the adapter after its remove button is tapped. The server's
 * blacklist query then returns nothing.
 */
package syrator.hzy.app.common

import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.TextViewApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syrator.hzy.app.R
import syrator.hzy.app.mine.hostedBy
import syrator.hzy.app.mine.loginAs
import syrator.hzy.app.mine.openDrawer
import syrator.hzy.app.mine.rowOf
import syrator.hzy.app.mine.tap

@RunWith(RobolectricTestRunner::class)
class PersonListFragmentTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun removingSomeoneFromTheBlacklistDropsTheRow() {
        server.loginAs(1)
        val (main, drawer) = openDrawer(server)
        tap(drawer.mView.findViewById(R.id.heimingdan_text))
        val blacklist = hostedBy(main, ViewPagerListActivity::class.java, PersonListFragment::class.java)
        val list = blacklist.mView.findViewById<RecyclerView>(R.id.recycler_view)
        // Waits on the adapter's count, which follows the loaded data even before any rows are
        // laid out.
        server.waitFor { list.adapter!!.itemCount == 1 }
        val row = rowOf(list, 0)
        assertEquals("老周", row.findViewById<TextViewApp>(R.id.name_text).text.toString())
        tap(row.findViewById(R.id.remove_text))
        server.waitFor { list.adapter!!.itemCount == 0 }
        // Asks the server directly, so the test fails if only the on-screen row was dropped.
        val (left, _) = server.call(blacklist.mContext, BaseRequestUtil.httpApi.laheiList(1, 20))
        assertEquals(0, left!!.size)
    }
}
