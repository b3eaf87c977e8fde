/*
 * Checks the goods search screen, started as ViewPagerActivity with code 35. Searching for 橙 lists
 * two goods in a fixed order, and tapping the second starts GoodInfoActivity with that good's id.
 */
package syrator.hzy.app.good

import android.content.Intent
import android.widget.EditText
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
import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerActivity

@RunWith(RobolectricTestRunner::class)
class GoodListFragmentTest {
    @get:Rule
    val server = ServerRule()

    /** The goods search (VPA 35) lists what matches the words typed; a result opens its detail. */
    @Test
    fun searchListsMatchingGoodsAndOpensOne() {
        Mall.login(server)
        val intent = Intent(RuntimeEnvironment.getApplication(), ViewPagerActivity::class.java).putExtra("code", 35)
        val search = Robolectric.buildActivity(ViewPagerActivity::class.java, intent).setup().get()
        search.findViewById<EditText>(R.id.search_edit_good).setText("橙")
        Mall.click(search.findViewById(R.id.search_text_good))
        val list = search.findViewById<RecyclerView>(R.id.recycler_view)
        // The wait takes any result, then the exact count is asserted, so a wrong count fails as
        // an assertion rather than a timeout.
        server.waitFor { list.adapter!!.itemCount > 0 }
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals("赣南脐橙 5斤装", Mall.row(list, 0).findViewById<TextView>(R.id.title_text).text.toString())
        val second = Mall.row(list, 1)
        assertEquals("手工橙皮糖", second.findViewById<TextView>(R.id.title_text).text.toString())
        Mall.click(second.findViewById(R.id.good_root_layout))
        // Id 2 is 手工橙皮糖, the same good the goods form opens as objectId 2.
        assertEquals(2, Mall.next(search, GoodInfoActivity::class.java).intent.getIntExtra("objectId", 0))
    }
}
