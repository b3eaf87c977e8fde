/*
 * Exercises goods management of 橙子小店, started through Shop.open with code 31. On the all-goods
 * page, 手工橙皮糖 is taken off the shelf after a confirm dialog, its button turns to 上架, and the mall
 * search no longer finds it. 编辑 then starts the goods form with code 29 and that good's id.
 */
package syrator.hzy.app.good

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment

/** Goods management (VPA 31) of 橙子小店: a tab for all goods and one for each category. */
@RunWith(RobolectricTestRunner::class)
class GoodListShopFragmentTest {
    @get:Rule
    val server = ServerRule()

    /** 手工橙皮糖 is taken off the shelf after confirming and leaves the mall; 编辑 opens its form. */
    @Test
    fun takingAGoodOffTheShelf() {
        val page = Shop.open(server, 31)
        val pager = page.findViewById<ViewPager>(R.id.viewpager_main_mine)
        // Four pages: one for all goods and one for each of the three categories.
        server.waitFor { pager.adapter?.count == 4 }
        // The page fragment is taken from the adapter so that its mView list can be reached.
        val all = pager.adapter!!.instantiateItem(pager, 0) as GoodListShopFragment
        val list = all.mView.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { list.adapter!!.itemCount == 2 }
        val row = Mall.row(list, 0)
        assertEquals("手工橙皮糖", row.findViewById<TextView>(R.id.title_text).text.toString())
        Mall.click(row.findViewById(R.id.xiajia_good_text))
        Mall.click(Mall.dialog(page, AppTipWhiteDialogFragment::class.java).findViewById(R.id.confirm_text))
        // The row stays at position 0, and its button switches to shangjia_str.
        server.waitFor { Mall.row(list, 0).findViewById<TextView>(R.id.xiajia_good_text).text.toString() == page.getString(R.string.shangjia_str) }
        val found = server.call(page, BaseRequestUtil.httpApiGood.getGoodListBySearch("橙皮糖", 1, 10)).first!!
        // Goods off the shelf are left out of the mall search.
        assertEquals(0, found.size)
        Mall.click(Mall.row(list, 0).findViewById(R.id.xiugai_good_text))
        val form = shadowOf(page).nextStartedActivity
        // 编辑 starts the form with code 29 and objectId 2, the good in row 0.
        assertEquals(listOf(29, 2), listOf(form.getIntExtra("code", 0), form.getIntExtra("objectId", 0)))
    }
}
