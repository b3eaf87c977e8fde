/*
 * Opens the shop page (ViewPagerActivity code 36, objectId 1) signed in. It waits until the
 * server's answers fill in the shop name and a two-tab goods pager, then searches a keyword and
 * expects the first tab's list to narrow from two goods to one.
 */
package syrator.hzy.app.good

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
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
class ShopInfoFragmentTest {
    @get:Rule
    val server = ServerRule()

    /** The shop page (VPA 36) shows the shop, its categories and goods; a keyword narrows them. */
    @Test
    fun shopPageShowsItsGoodsAndSearchesThem() {
        Mall.login(server)
        val intent = Intent(RuntimeEnvironment.getApplication(), ViewPagerActivity::class.java)
            .putExtra("code", 36).putExtra("objectId", 1)
        val shop = Robolectric.buildActivity(ViewPagerActivity::class.java, intent).setup().get()
        server.waitFor { shop.findViewById<TextView>(R.id.name_text_shop).text.toString() == "橙子小店" }
        server.waitFor { shop.findViewById<ViewPager>(R.id.viewpager_good).adapter?.count == 2 }
        val pager = shop.findViewById<ViewPager>(R.id.viewpager_good)
        // Position 0 is the first tab. Its GoodListFragment's recycler view is the list that both
        // waits and the final row check read.
        val all = (pager.adapter!!.instantiateItem(pager, 0) as GoodListFragment).mView.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { all.adapter!!.itemCount == 2 }

        shop.findViewById<EditText>(R.id.search_edit).setText("糖")
        // The keyword in search_edit only takes effect on this tap. Of the two goods, only 手工橙皮糖
        // matches "糖".
        Mall.click(shop.findViewById(R.id.search_text))
        server.waitFor { all.adapter!!.itemCount == 1 }
        assertEquals("手工橙皮糖", Mall.row(all, 0).findViewById<TextView>(R.id.title_text).text.toString())
    }
}
