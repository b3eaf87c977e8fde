/*
 * Walks a review from end to end through the app's main screen. The test signs in, agrees to the
 * privacy terms, opens the mall tab and its 待评价 tile, and writes a review for the single order
 * listed. It then checks order 2's status on the server and reads the review back from the
 * all-orders tab. shownList asks the pager's adapter for the item at the current position, so
 * calling it again after selecting tab 0 yields that tab's list and not the 待评价 one.
 */
package syrator.hzy.app.good

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.base.App
import syrator.hzy.app.common.ViewPagerActivity

@RunWith(RobolectricTestRunner::class)
class OrderPingjiaFragmentTest {
    @get:Rule
    val server = ServerRule()

    /** The list of the tab my orders (VPA 25) show. */
    private fun shownList(orders: ViewPagerActivity): RecyclerView {
        val pager = orders.findViewById<ViewPager>(R.id.viewpager_main_mine)
        val tab = pager.adapter!!.instantiateItem(pager, pager.currentItem) as OrderListFragment
        return tab.mView.findViewById(R.id.recycler_view)
    }

    /**
     * The mall tab's 待评价 lists 小林's 露营椅; 评价订单 opens the form with the order's good, spec and number
     * (VPA 38); once sent, the order's 查看评价 among all orders (VPA 45) shows the review.
     */
    @Test
    fun reviewAnOrderThenSeeTheReview() {
        Mall.login(server)
        (RuntimeEnvironment.getApplication() as App).agreePrivacy()
        // Privacy is agreed before the activity is built, because setup runs its whole lifecycle
        // at once.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Mall.click(main.findViewById(R.id.tab_shangcheng_text))
        // The 待评价 tile exists only once the mall tab's content is in place, so the lookup is typed
        // View? and may return null until then.
        server.waitFor { main.findViewById<View?>(R.id.daipingjia_layout) != null }
        Mall.click(main.findViewById(R.id.daipingjia_layout))
        val orders = Mall.next(main, ViewPagerActivity::class.java)
        val toReview = shownList(orders)
        server.waitFor { toReview.adapter!!.itemCount == 1 }
        Mall.click(Mall.row(toReview, 0).findViewById(R.id.pingjia_dingdan))
        val write = Mall.next(orders, ViewPagerActivity::class.java)
        assertTrue(Mall.texts(write).containsAll(listOf("折叠露营椅", "规格：军绿", "订单号：M20261125000002")))
        write.findViewById<EditText>(R.id.content_edit).setText("坐着很稳")
        Mall.click(write.findViewById(R.id.confirm_text))
        server.waitFor { ShadowToast.getTextOfLatestToast() == "评价成功" }
        // The status is read from the server directly, so the check does not depend on the list
        // refreshing.
        assertEquals(4, server.call(Mall.host(), BaseRequestUtil.httpApiGood.orderInfo(2)).first!!.orderStatus)

        orders.findViewById<XTabLayout>(R.id.tab_layout_main_mine).getTabAt(0)!!.select()
        val all = shownList(orders)
        // Row 2 of the four newest-first orders is the reviewed 露营椅. The wait covers both the
        // reload after switching tabs and its 查看评价 action becoming visible.
        server.waitFor { all.adapter!!.itemCount == 4 && Mall.row(all, 2).findViewById<View>(R.id.chakan_pingjia).visibility == View.VISIBLE }
        Mall.click(Mall.row(all, 2).findViewById(R.id.chakan_pingjia))
        val read = Mall.next(orders, ViewPagerActivity::class.java)
        val list = read.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { list.adapter!!.itemCount == 1 }
        assertEquals("坐着很稳", Mall.row(list, 0).findViewById<TextView>(R.id.content_text_comment).text.toString())
    }
}
