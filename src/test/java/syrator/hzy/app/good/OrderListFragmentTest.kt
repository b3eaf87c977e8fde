package syrator.hzy.app.good

import android.content.Intent
import android.view.View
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.ViewPagerActivity
import syrator.hzy.app.common.ZhifuDialogFragment

/** My orders (VPA 25) of 小林, newest first: 脐橙 to send back (after-sale agreed), 橙皮糖 unpaid, 露营椅 to review, 冲锋衣 to receive. */
@RunWith(RobolectricTestRunner::class)
class OrderListFragmentTest {
    @get:Rule
    val server = ServerRule()

    private lateinit var orders: ViewPagerActivity

    /** The list of the tab at position (0 all, 1 unpaid, 2 to ship, 3 to receive, 4 to review, 5 after-sale). */
    private fun open(position: Int, rows: Int): RecyclerView {
        Mall.login(server)
        val intent = Intent(RuntimeEnvironment.getApplication(), ViewPagerActivity::class.java)
            .putExtra("code", 25).putExtra("position", position)
        orders = Robolectric.buildActivity(ViewPagerActivity::class.java, intent).setup().get()
        val pager = orders.findViewById<ViewPager>(R.id.viewpager_main_mine)
        val tab = pager.adapter!!.instantiateItem(pager, pager.currentItem) as OrderListFragment
        val list = tab.mView.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { list.adapter!!.itemCount == rows }
        return list
    }

    private fun status(id: Int) =
        server.call(orders, BaseRequestUtil.httpApiGood.orderInfo(id)).first?.orderStatus

    private fun confirmDialog() =
        Mall.click(Mall.dialog(orders, AppTipWhiteDialogFragment::class.java).findViewById(R.id.confirm_text))

    /** Every order, newest first, with the actions its state allows. */
    @Test
    fun allOrdersShowTheirStateAndActions() {
        val list = open(0, 4)
        val unpaid = Mall.row(list, 1)
        assertEquals("待付款", unpaid.findViewById<TextView>(R.id.order_status_text).text.toString())
        assertEquals("手工橙皮糖", unpaid.findViewById<TextView>(R.id.name_text_sure).text.toString())
        assertEquals(View.VISIBLE, unpaid.findViewById<View>(R.id.zhifu_dingdan).visibility)
        assertEquals(View.GONE, unpaid.findViewById<View>(R.id.queren_shouhuo).visibility)
        val toReceive = Mall.row(list, 3)
        assertEquals("待收货", toReceive.findViewById<TextView>(R.id.order_status_text).text.toString())
        assertEquals(View.VISIBLE, toReceive.findViewById<View>(R.id.queren_shouhuo).visibility)
        Mall.click(unpaid)
        assertEquals(3, Mall.next(orders, OrderDetailActivity::class.java).intent.getIntExtra("objectId", 0))
    }

    /** Paying an unpaid order hands it to the payment app; none answers paid, so it stays unpaid. */
    @Test
    fun payingWithoutAPaymentAppLeavesTheOrderUnpaid() {
        val list = open(1, 1)
        Mall.click(Mall.row(list, 0).findViewById(R.id.zhifu_dingdan))
        Mall.click(Mall.dialog(orders, ZhifuDialogFragment::class.java).findViewById(R.id.confirm_text_zhifu))
        server.waitFor { ShadowToast.getTextOfLatestToast() == orders.getString(R.string.xuyao_anzhuang_zhifb_str) }
        assertEquals(0, status(3))
    }

    /** An unpaid order is cancelled, then the cancelled order deleted, each after confirming. */
    @Test
    fun cancelThenDeleteAnOrder() {
        val list = open(0, 4)
        Mall.click(Mall.row(list, 1).findViewById(R.id.quxiao_dingdan))
        confirmDialog()
        server.waitFor { Mall.row(list, 1).findViewById<TextView>(R.id.order_status_text).text.toString() == "已取消" }
        assertEquals(5, status(3))
        Mall.click(Mall.row(list, 1).findViewById(R.id.shanchu_dingdan))
        confirmDialog()
        server.waitFor { list.adapter!!.itemCount == 3 }
        assertEquals("订单不存在", server.call(orders, BaseRequestUtil.httpApiGood.orderInfo(3)).second)
    }

    /** Confirming receipt moves the order to 待评价. */
    @Test
    fun confirmingReceiptMovesTheOrderToReview() {
        val list = open(3, 1)
        Mall.click(Mall.row(list, 0).findViewById(R.id.queren_shouhuo))
        confirmDialog()
        server.waitFor { status(1) == 3 }
        server.waitFor { list.adapter!!.itemCount == 0 }
    }

    /** Once the shop agreed to a return, the buyer sends the carrier and tracking number of the parcel back. */
    @Test
    fun uploadingTheReturnParcel() {
        val list = open(5, 1)
        Mall.click(Mall.row(list, 0).findViewById(R.id.shangchuan_tuihuo_wuliu))
        val dialog = Mall.dialog(orders, InputWuliuInfoDialogFragment::class.java)
        dialog.findViewById<EditText>(R.id.wuliu_name_edit).setText("中通快递")
        Mall.click(dialog.findViewById(R.id.confirm_text))
        assertEquals(orders.getString(R.string.qingshuru_kuaidi_danhao_str), ShadowToast.getTextOfLatestToast())
        dialog.findViewById<EditText>(R.id.wuliu_hao_edit).setText("ZT900")
        Mall.click(dialog.findViewById(R.id.confirm_text))
        server.waitFor { status(4) == 9 }
        server.waitFor { Mall.row(list, 0).findViewById<View>(R.id.chakan_tuihuo_wuliu).visibility == View.VISIBLE }
    }
}
