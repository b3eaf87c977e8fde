/*
 * Exercises the 商城 tab of MainActivity. For a signed-in buyer it shows the categories, the goods
 * and order-count badges of 1 each, and its entries start the orders page, the address list and
 * the goods search. For a guest, the tab starts a login screen and is not selected.
 */
package syrator.hzy.app.good

import android.view.View
import android.widget.TextView
import hzy.app.networklibrary.base.ServerRule
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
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
import syrator.hzy.app.common.ViewPagerActivity
import syrator.hzy.app.good.address.AddressListActivity

@RunWith(RobolectricTestRunner::class)
class MainGoodFragmentTest {
    @get:Rule
    val server = ServerRule()

    private fun home(): MainActivity {
        (RuntimeEnvironment.getApplication() as App).agreePrivacy()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** The 商城 tab shows the categories, the goods and the counts of the buyer's orders. */
    @Test
    fun mallTabShowsCategoriesGoodsAndOrderCounts() {
        // Signing in comes before home(), while the guest test leaves it out.
        Mall.login(server)
        val main = home()
        Mall.click(main.findViewById(R.id.tab_shangcheng_text))
        // The pager exists only once the tab's content is in place, hence the nullable lookups.
        server.waitFor { main.findViewById<ViewPager?>(R.id.viewpager_good)?.adapter?.count == 4 }
        server.waitFor { Mall.texts(main).contains("赣南脐橙 5斤装") }
        val toReceive = main.findViewById<TextView>(R.id.daishouhuo_num_text)
        // The badge becomes visible only after the order counts arrive.
        server.waitFor { toReceive.visibility == View.VISIBLE }
        assertEquals("1", toReceive.text.toString())
        assertEquals("1", main.findViewById<TextView>(R.id.daizhifu_num_text).text.toString())

        Mall.click(main.findViewById(R.id.daishouhuo_layout))
        val orders = shadowOf(main).nextStartedActivity
        assertEquals(25, orders.getIntExtra("code", 0))
        // The 待收货 entry starts its page with code 25 and position 3.
        assertEquals(3, orders.getIntExtra("position", 0))
        Mall.click(main.findViewById(R.id.dizhi_layout))
        assertEquals(AddressListActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)
        Mall.click(main.findViewById(R.id.search_tip_layout_good))
        assertEquals(35, Mall.next(main, ViewPagerActivity::class.java).intent.getIntExtra("code", 0))
    }

    /** The mall needs a signed-in user: a guest gets the login screen and stays on the home tab. */
    @Test
    fun aGuestIsSentToLogin() {
        val main = home()
        Mall.click(main.findViewById(R.id.tab_shangcheng_text))
        val started = shadowOf(main).nextStartedActivity
        assertTrue(started.component!!.className.contains("Login"))
        // The tap is refused for a guest, so the 商城 tab is not selected.
        assertFalse(main.findViewById<View>(R.id.tab_shangcheng_text).isSelected)
    }
}
