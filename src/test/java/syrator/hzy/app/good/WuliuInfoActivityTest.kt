package syrator.hzy.app.good

import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.ServerRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syrator.hzy.app.R

@RunWith(RobolectricTestRunner::class)
class WuliuInfoActivityTest {
    @get:Rule
    val server = ServerRule()

    private fun open(orderId: Int): WuliuInfoActivity {
        Mall.login(server)
        val app = Mall.host()
        WuliuInfoActivity.newInstance(app, 1, orderId)
        return Mall.next(app, WuliuInfoActivity::class.java)
    }

    /** The carrier, the tracking number and the carrier's events of a shipped order. */
    @Test
    fun shippedOrderShowsItsCarrierEvents() {
        val wuliu = open(1)
        server.waitFor { Mall.texts(wuliu).any { it.contains("SF100200300") } }
        assertTrue(Mall.texts(wuliu).any { it.contains("顺丰速运") })
        val list = wuliu.findViewById<RecyclerView>(R.id.recycler_view_wuliu)
        server.waitFor { list.adapter!!.itemCount == 2 }
        assertTrue(Mall.texts(Mall.row(list, 0)).contains("快件已从杭州转运中心发出"))
    }

    /** An order not shipped yet has no logistics: the server's reason is shown. */
    @Test
    fun unshippedOrderHasNoLogistics() {
        val wuliu = open(3)
        server.waitFor { Mall.texts(wuliu).contains("订单还未发货") }
    }
}
