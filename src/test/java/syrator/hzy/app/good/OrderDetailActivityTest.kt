/*
 * Drives the order detail screen under Robolectric against the rule's server. open signs in,
 * starts the screen for an order id from the host and waits until the order number text is filled,
 * which marks the answer as bound. One test reads the fields and action buttons of unpaid order 3.
 * The other taps 修改地址, picks the second row of the address list that opens, and waits for the
 * detail's address to change to that row's address.
 */
package syrator.hzy.app.good

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syrator.hzy.app.R
import syrator.hzy.app.good.address.AddressListActivity

@RunWith(RobolectricTestRunner::class)
class OrderDetailActivityTest {
    @get:Rule
    val server = ServerRule()

    private fun open(orderId: Int): OrderDetailActivity {
        Mall.login(server)
        val app = Mall.host()
        OrderDetailActivity.newInstance(app, orderId)
        val detail = Mall.next(app, OrderDetailActivity::class.java)
        // The number text starts empty, so a non-empty value means the order was loaded; asserting
        // earlier would read blank fields.
        server.waitFor { detail.findViewById<TextView>(R.id.order_bianhao_text).text.isNotEmpty() }
        return detail
    }

    private fun text(detail: OrderDetailActivity, id: Int) = detail.findViewById<TextView>(id).text.toString()

    /** The order's number, state, address, note and the actions of its state. */
    @Test
    fun detailShowsTheOrder() {
        val detail = open(3)
        assertEquals("M20261210000003", text(detail, R.id.order_bianhao_text))
        assertEquals("待付款", text(detail, R.id.order_status_text))
        assertEquals("林小", text(detail, R.id.address_name_text))
        assertEquals("少放糖", text(detail, R.id.beizhu_text))
        assertEquals(View.VISIBLE, detail.findViewById<View>(R.id.quxiao_dingdan).visibility)
        assertEquals(View.GONE, detail.findViewById<View>(R.id.shanchu_dingdan).visibility)
    }

    /** 修改地址 picks another address of the book; the order then ships there. */
    @Test
    fun changingTheAddressOfAnUnpaidOrder() {
        val detail = open(3)
        Mall.click(detail.findViewById(R.id.xiugai_dizhi))
        val book = Mall.next(detail, AddressListActivity::class.java)
        val list = book.findViewById<RecyclerView>(R.id.recycler_view)
        // Waiting for both rows before tapping row 1 keeps the click from landing on a list that
        // is still loading.
        server.waitFor { list.adapter!!.itemCount == 2 }
        Mall.click(Mall.row(list, 1))
        server.waitFor { text(detail, R.id.address_address_text) == "上海市上海市徐汇区漕溪北路 8 号" }
    }
}
