package syrator.hzy.app.good

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.scwang.smart.refresh.layout.constant.RefreshState
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.R
import syrator.hzy.app.chatroom.VoiceScreens
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.InputContentCardDialogFragment
import syrator.hzy.app.common.ViewPagerActivity
import syrator.hzy.app.zhibo.dragUpForMore
import syrator.hzy.app.zhibo.frame
import syrator.hzy.app.zhibo.listedNames
import syrator.hzy.app.zhibo.pullDown

/**
 * The orders of 橙子小店 (VPA 28), newest first: 米粒's 橙子 M…09, 阿青's M…08, 米粒's M…07 (sent back), M…06 (refund
 * asked), M…05 (to ship), 小林's M…04 (return agreed) and M…03 (unpaid).
 */
@RunWith(RobolectricTestRunner::class)
class OrderListShopFragmentTest {
    @get:Rule
    val server = ServerRule()

    private lateinit var orders: ViewPagerActivity
    private lateinit var page: OrderListShopFragment

    /** From the app's start: 我的店铺 in the drawer, then the dashboard's tile; the list of the tab it opens. */
    private fun open(tile: Int): RecyclerView {
        val shop = Shop.fromDrawer(server, R.id.wode_dianpu_text)
        Mall.click(shop.findViewById(tile))
        orders = Mall.next(shop, ViewPagerActivity::class.java)
        return shown()
    }

    /** The list of the tab shown now, once its answer replaced the loading view and its rows are laid out. */
    private fun shown(): RecyclerView {
        val pager = orders.findViewById<ViewPager>(R.id.viewpager_main_mine)
        page = pager.adapter!!.instantiateItem(pager, pager.currentItem) as OrderListShopFragment
        val list = page.mView.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { frame(); page.emptyLayout()?.stateText == null && list.isShown && list.childCount > 0 }
        return list
    }

    /** Taps the tab with the label. */
    private fun tab(label: Int) {
        val found = ArrayList<View>()
        orders.findViewById<View>(R.id.tab_layout_main_mine).findViewsWithText(found, orders.getString(label), View.FIND_VIEWS_WITH_TEXT)
        Mall.click(found.single())
    }

    private fun numbers(list: RecyclerView) = listedNames(list, R.id.dingdanhao_text)

    private fun actions(list: RecyclerView, position: Int) = Mall.texts(Mall.row(list, position))

    private fun status(id: Int) =
        server.call(orders, BaseRequestUtil.httpApiGood.orderInfoShop(id)).first?.orderStatus

    private fun confirm() =
        Mall.click(Mall.dialog(orders, AppTipWhiteDialogFragment::class.java).findViewById(R.id.confirm_text))

    /** 订单管理 shows each tab's orders in place of 加载中…, each row with its actions; an empty tab says so. */
    @Test
    fun eachTabShowsItsOrdersWithTheirActions() {
        var list = open(R.id.dingdanguanli_layout)
        assertEquals(listOf("M20261118000009", "M20261116000008", "M20261201000007", "M20261208000006",
            "M20261212000005", "M20261115000004", "M20261210000003"), numbers(list))
        tab(R.string.daizhifu_str)
        list = shown()
        assertEquals(listOf("M20261210000003"), numbers(list))
        assertTrue(actions(list, 0).containsAll(listOf("小林", "取消订单", "修改地址")))
        tab(R.string.daifahuo_str)
        list = shown()
        assertEquals(listOf("M20261212000005"), numbers(list))
        assertTrue(actions(list, 0).containsAll(listOf("米粒", "发货", "修改地址")))
        tab(R.string.shouhou_str)
        list = shown()
        assertEquals(listOf("M20261201000007", "M20261208000006", "M20261115000004"), numbers(list))
        assertTrue(actions(list, 0).contains("确认退货收货"))
        assertTrue(actions(list, 1).containsAll(listOf("同意售后", "拒绝售后")))
        tab(R.string.daishouhuo_str)
        val pager = orders.findViewById<ViewPager>(R.id.viewpager_main_mine)
        val empty = pager.adapter!!.instantiateItem(pager, pager.currentItem) as OrderListShopFragment
        server.waitFor { empty.emptyLayout()?.stateText == "暂无数据" }
    }

    /** 阿青 orders four times meanwhile; a pull down shows the newest ten, a drag up the eleventh. */
    @Test
    fun aPullDownReloadsAndADragUpLoadsPastTen() {
        val list = open(R.id.dingdanguanli_layout)
        repeat(4) {
            VoiceScreens.callAs(server, "13800000002", "appService/user/order/buyOneGoods/v1_0_0",
                """{"specificationId":"11","num":"1","payType":"1","addressId":"3"}""")
        }
        val srl = page.mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        pullDown(srl)
        server.waitFor { frame(); srl.state == RefreshState.None && list.adapter!!.itemCount == 10 }
        val names = List(4) { "阿青" } + listOf("米粒", "阿青", "米粒", "米粒", "米粒", "小林")
        assertEquals(names, listedNames(list, R.id.name_text_user))
        server.dragUpForMore(srl, list)
        server.waitFor { frame(); srl.state == RefreshState.None }
        assertEquals(names + "小林", listedNames(list, R.id.name_text_user))
        assertEquals("M20261210000003", numbers(list).last())
    }

    /** The shop ships a paid order with carrier and tracking number; it moves on to 待收货. */
    @Test
    fun shippingAnOrder() {
        val list = open(R.id.daifahuo_layout)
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

    /** The shop agrees to a refund and confirms that goods sent back arrived; both are refunded. */
    @Test
    fun agreeingAndConfirmingTheReturn() {
        val list = open(R.id.daishouhou_layout)
        Mall.click(Mall.row(list, 1).findViewById(R.id.tongyi_shouhou_shenqing))
        confirm()
        server.waitFor { status(6) == 10 }
        server.waitFor { Mall.row(list, 1).findViewById<TextView>(R.id.order_status_text).text.toString() == "已退款" }
        Mall.click(Mall.row(list, 0).findViewById(R.id.queren_tuihui_shouhuo))
        confirm()
        server.waitFor { status(7) == 10 }
    }

    /** Refusing an after-sale request needs a reason, which the buyer then reads. */
    @Test
    fun refusingNeedsAReason() {
        val list = open(R.id.daishouhou_layout)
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
