package syrator.hzy.app.good

import android.widget.EditText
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
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.InputContentCardDialogFragment
import syrator.hzy.app.common.ViewPagerActivity

/**
 * The orders of 橙子小店 (VPA 28): 米粒's 脐橙 to ship; in after-sale, newest first, 米粒's 脐橙 sent back (7),
 * 米粒's 橙皮糖 refund asked (6) and 小林's 脐橙 return agreed (4).
 */
@RunWith(RobolectricTestRunner::class)
class OrderListShopFragmentTest {
    @get:Rule
    val server = ServerRule()

    private lateinit var orders: ViewPagerActivity

    /** The list of the tab at position (0 all, 1 unpaid, 2 to ship, 3 to receive, 4 after-sale). */
    private fun open(position: Int, rows: Int): RecyclerView {
        orders = Shop.open(server, 28, position = position)
        val pager = orders.findViewById<ViewPager>(R.id.viewpager_main_mine)
        val tab = pager.adapter!!.instantiateItem(pager, pager.currentItem) as OrderListShopFragment
        val list = tab.mView.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { list.adapter!!.itemCount == rows }
        return list
    }

    private fun status(id: Int) =
        server.call(orders, BaseRequestUtil.httpApiGood.orderInfoShop(id)).first?.orderStatus

    private fun confirm() =
        Mall.click(Mall.dialog(orders, AppTipWhiteDialogFragment::class.java).findViewById(R.id.confirm_text))

    /** Job 142: the shop ships a paid order with carrier and tracking number; it moves on to 待收货. */
    @Test
    fun shippingAnOrder() {
        val list = open(2, 1)
        val row = Mall.row(list, 0)
        assertEquals("米粒", row.findViewById<TextView>(R.id.name_text_user).text.toString())
        Mall.click(row.findViewById(R.id.fahuo_shangjia))
        val dialog = Mall.dialog(orders, InputWuliuInfoDialogFragment::class.java)
        dialog.findViewById<EditText>(R.id.wuliu_name_edit).setText("顺丰速运")
        dialog.findViewById<EditText>(R.id.wuliu_hao_edit).setText("SF123456")
        Mall.click(dialog.findViewById(R.id.confirm_text))
        server.waitFor { list.adapter!!.itemCount == 0 }
        assertEquals(2, status(5))
        val shipped = server.call(orders, BaseRequestUtil.httpApiGood.orderWuliuInfoShop(5)).first!!
        assertEquals(listOf("顺丰速运", "SF123456"), listOf(shipped.shipperName, shipped.shipperSn))
    }

    /** Jobs 142/143: the shop agrees to a refund and confirms that goods sent back arrived; both are refunded. */
    @Test
    fun agreeingAndConfirmingTheReturn() {
        val list = open(4, 3)
        Mall.click(Mall.row(list, 1).findViewById(R.id.tongyi_shouhou_shenqing))
        confirm()
        server.waitFor { status(6) == 10 }
        server.waitFor { Mall.row(list, 1).findViewById<TextView>(R.id.order_status_text).text.toString() == "已退款" }
        Mall.click(Mall.row(list, 0).findViewById(R.id.queren_tuihui_shouhuo))
        confirm()
        server.waitFor { status(7) == 10 }
    }

    /** Job 142: refusing an after-sale request needs a reason, which the buyer then reads. */
    @Test
    fun refusingNeedsAReason() {
        val list = open(4, 3)
        Mall.click(Mall.row(list, 1).findViewById(R.id.jujue_shouhou_shenqing))
        val dialog = Mall.dialog(orders, InputContentCardDialogFragment::class.java)
        Mall.click(dialog.findViewById(R.id.confirm_text))
        assertEquals(orders.getString(R.string.qingshuru_jujue_shenqing_yy_str), ShadowToast.getTextOfLatestToast())
        assertEquals(7, status(6))
        dialog.findViewById<EditText>(R.id.comment_edit).setText("商品已发出")
        Mall.click(dialog.findViewById(R.id.confirm_text))
        server.waitFor { status(6) == 11 }
        assertEquals("商品已发出", server.call(orders, BaseRequestUtil.httpApiGood.orderInfoShop(6)).first!!.afterSaleRefusedReason)
    }
}
