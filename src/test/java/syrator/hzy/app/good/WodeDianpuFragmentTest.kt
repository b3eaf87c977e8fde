/*
 * Reaches my shop (VPA 27) as user 5 through the drawer's wode_dianpu_text entry and waits for the
 * order counters. It then checks which ViewPagerActivity code and position two of the tiles start.
 */
package syrator.hzy.app.good

import android.widget.TextView
import hzy.app.networklibrary.base.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import syrator.hzy.app.R

/** My shop (VPA 27) of 橙子小店: one order unpaid, one to ship, three in after-sale. */
@RunWith(RobolectricTestRunner::class)
class WodeDianpuFragmentTest {
    @get:Rule
    val server = ServerRule()

    /** The dashboard counts the shop's orders by state; its tiles open the merchant pages. */
    @Test
    fun theDashboardCountsOrdersAndOpensThePages() {
        val shop = Shop.fromDrawer(server, R.id.wode_dianpu_text)
        val toShip = shop.findViewById<TextView>(R.id.daifahuo_num_text)
        // Only the to-ship counter is waited for; once it reads "1", the other three counters are
        // asserted without waiting.
        server.waitFor { toShip.text.toString() == "1" }
        assertEquals("1", shop.findViewById<TextView>(R.id.daizhifu_num_text).text.toString())
        assertEquals("0", shop.findViewById<TextView>(R.id.daishouhuo_num_text).text.toString())
        assertEquals("3", shop.findViewById<TextView>(R.id.daishouhou_num_text).text.toString())
        Mall.click(shop.findViewById(R.id.daifahuo_layout))
        // Each tap's started intent is read straight after that tap. The to-ship tile opens code
        // 28 at position 2, and category management opens code 30.
        val orders = shadowOf(shop).nextStartedActivity
        assertEquals(listOf(28, 2), listOf(orders.getIntExtra("code", 0), orders.getIntExtra("position", 0)))
        Mall.click(shop.findViewById(R.id.fenleiguanli_layout))
        assertEquals(30, shadowOf(shop).nextStartedActivity.getIntExtra("code", 0))
    }
}
