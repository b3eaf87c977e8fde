/*
 * Tests the order confirmation screen opened for buying two units of specification 11. open signs
 * in with the given phone, starts the screen and waits until the amount due is filled. One user
 * places the order with the default address and picks a payment method; with no payment app
 * present, the order is left unpaid on the server. A user without an address is stopped before any
 * order is sent.
 */
package syrator.hzy.app.good

import android.widget.TextView
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.util.AppUtil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.R
import syrator.hzy.app.common.ZhifuDialogFragment

@RunWith(RobolectricTestRunner::class)
class OrderSureActivityTest {
    @get:Rule
    val server = ServerRule()

    /** Opened as buy-now opens it: 2 x 5斤中果 (29.90 each, free shipping). */
    private fun open(phone: String): OrderSureActivity {
        Mall.login(server, phone)
        val app = Mall.host()
        OrderSureActivity.newInstance(app, DataInfoBean().apply { specificationId = 11; num = 2 })
        val sure = Mall.next(app, OrderSureActivity::class.java)
        server.waitFor { sure.findViewById<TextView>(R.id.xufukuan_text).text.isNotEmpty() }
        return sure
    }

    /** The order is placed with the default address; no payment app answers paid, so it stays unpaid. */
    @Test
    fun placingAnOrderLeavesItUnpaid() {
        val sure = open("13800000001")
        // 59.8 is 2 × 29.90 with free shipping, formatted the same way the screen formats prices.
        assertEquals(AppUtil.formatPriceWithRmb(59.8), sure.findViewById<TextView>(R.id.xufukuan_text).text.toString())
        // The address arrives separately from the price, so it gets its own wait before the order
        // is confirmed.
        server.waitFor { sure.findViewById<TextView>(R.id.address_name_text).text.toString() == "林小" }
        Mall.click(sure.findViewById(R.id.confirm_text))
        Mall.click(Mall.dialog(sure, ZhifuDialogFragment::class.java).findViewById(R.id.confirm_text_zhifu))
        server.waitFor { ShadowToast.getTextOfLatestToast() == sure.getString(R.string.xuyao_anzhuang_zhifb_str) }
        val (unpaid, _) = server.call(sure, BaseRequestUtil.httpApiGood.orderList(1, null, 0, 10))
        // The order is found by its specification rather than by position, so the check holds
        // whatever order the list comes back in.
        val order = unpaid!!.first { it.goodsInfo.specificationId == 11 }
        assertEquals(listOf(2, 0), listOf(order.goodsInfo.num, order.orderStatus))
        assertEquals("", sure.findViewById<TextView>(R.id.beizhu_edit).text.toString())
    }

    /** Without an address the order is not sent. */
    @Test
    fun anOrderNeedsAnAddress() {
        val sure = open("13800000003")
        Mall.click(sure.findViewById(R.id.confirm_text))
        assertEquals(sure.getString(R.string.qingxuanze_shouhuo_dizhi_str), ShadowToast.getTextOfLatestToast())
        val (orders, _) = server.call(sure, BaseRequestUtil.httpApiGood.orderList(1, null, null, 10))
        // An empty list shows that the tap without an address sent nothing to the server.
        assertEquals(0, orders!!.size)
    }
}
