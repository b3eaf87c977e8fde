/*
 * Drives the cart screen as the buyer with phone 13800000002. Selecting all and raising a count
 * changes the total and the stored cart, and checkout then creates unpaid orders and empties the
 * cart. Edit mode deletes the selected goods after a confirm dialog, and checkout with nothing
 * selected is refused. open() signs in, starts CarListActivity and waits for both shop rows;
 * good() reaches the first good inside a shop row's nested list. The assertions read both the
 * views and the server's answers through server.call, so they check what was stored and not only
 * what is drawn.
 */
package syrator.hzy.app.good

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.util.AppUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.ZhifuDialogFragment

/** The cart of 阿青 (seeded: 1 x 5斤中果 of 橙子小店, 2 x 冲锋衣 of 大山户外). */
@RunWith(RobolectricTestRunner::class)
class CarListActivityTest {
    @get:Rule
    val server = ServerRule()

    private fun open(): CarListActivity {
        // The session is stored before the activity is built, so the cart screen starts already
        // signed in.
        Mall.login(server, "13800000002")
        val intent = Intent(RuntimeEnvironment.getApplication(), CarListActivity::class.java)
        val cart = Robolectric.buildActivity(CarListActivity::class.java, intent).setup().get()
        // The outer list has one row per shop, so a count of 2 means both seeded shops have
        // loaded.
        server.waitFor { cart.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 2 }
        return cart
    }

    /**
     * Takes outer row shop, then row 0 of that row's recycler_view_good. Shop 0 is 橙子小店 and shop 1
     * is 大山户外, as the remaining shop after the edit-mode delete shows.
     */
    private fun good(cart: CarListActivity, shop: Int) =
        Mall.row(Mall.row(cart.findViewById(R.id.recycler_view), shop).findViewById(R.id.recycler_view_good), 0)

    @Test
    fun selectAllCountsTheTotalThenTheGoodsAreOrdered() {
        val cart = open()
        Mall.click(cart.findViewById(R.id.quanxuan_layout_car))
        // Every line is selected: 1 × 29.9 + 2 × 299.0 = 627.9. The expected text is formatted
        // with the same AppUtil call the screen uses, so the check does not depend on the currency
        // format.
        assertEquals(AppUtil.formatPriceWithRmb(29.9 + 2 * 299.0), cart.findViewById<TextView>(R.id.heji_text_car).text.toString())
        // Raises the 橙子小店 line from 1 to 2, so the total becomes 2 × 29.9 + 598.0 = 657.8.
        Mall.click(good(cart, 0).findViewById(R.id.jia_img))
        server.waitFor { cart.findViewById<TextView>(R.id.heji_text_car).text.toString() == AppUtil.formatPriceWithRmb(2 * 29.9 + 2 * 299.0) }
        // The screen counts at once and stores the number after; the stored cart follows.
        server.waitFor { server.call(cart, BaseRequestUtil.httpApiGood.carList()).first!!.shoppingCartList[0].goodsList[0].num == 2 }

        Mall.click(cart.findViewById(R.id.confirm_text_car))
        val sure = Mall.next(cart, OrderSureActivity::class.java)
        server.waitFor { sure.findViewById<TextView>(R.id.xufukuan_text).text.isNotEmpty() }
        // The confirmation adds 10 to the goods total, giving 667.8.
        assertEquals(AppUtil.formatPriceWithRmb(2 * 29.9 + 2 * 299.0 + 10), sure.findViewById<TextView>(R.id.xufukuan_text).text.toString())
        server.waitFor { sure.findViewById<TextView>(R.id.address_name_text).text.toString() == "阿青" }
        Mall.click(sure.findViewById(R.id.confirm_text))
        Mall.click(Mall.dialog(sure, ZhifuDialogFragment::class.java).findViewById(R.id.confirm_text_zhifu))
        // Paying stops at this toast, so the orders checked next are expected to stay unpaid.
        server.waitFor { ShadowToast.getTextOfLatestToast() == sure.getString(R.string.xuyao_anzhuang_zhifb_str) }
        val (unpaid, _) = server.call(sure, BaseRequestUtil.httpApiGood.orderList(1, null, 0, 10))
        // Expects exactly two orders, with specification ids 31 and then 11.
        assertEquals(listOf(31, 11), unpaid!!.map { it.goodsInfo.specificationId })
        // Ordered goods leave the cart, so its goods count drops to 0.
        assertEquals(0, server.call(sure, BaseRequestUtil.httpApiGood.carList()).first!!.goodsCount)
    }

    @Test
    fun editModeDeletesTheSelectedGoodsAfterConfirming() {
        val cart = open()
        Mall.click(cart.findViewById(R.id.bianji_tip_text))
        // In edit mode the select image marks the 大山户外 line for deletion.
        Mall.click(good(cart, 1).findViewById(R.id.select_tip_img_good))
        Mall.click(cart.findViewById(R.id.delete_text_car))
        Mall.click(Mall.dialog(cart, AppTipWhiteDialogFragment::class.java).findViewById(R.id.confirm_text))
        // Only one shop row is left once the delete has gone through.
        server.waitFor { cart.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 1 }
        val (data, _) = server.call(cart, BaseRequestUtil.httpApiGood.carList())
        assertEquals(1, data!!.goodsCount)
        assertTrue(data.shoppingCartList[0].shopName == "橙子小店")
    }

    /** Deleting every good in edit mode: the count on the delete button goes back to 0. */
    @Test
    fun theCountFollowsTheCartAfterDeletingAll() {
        val cart = open()
        Mall.click(cart.findViewById(R.id.bianji_tip_text))
        Mall.click(cart.findViewById(R.id.quanxuan_layout_car))
        Mall.click(cart.findViewById(R.id.delete_text_car))
        Mall.click(Mall.dialog(cart, AppTipWhiteDialogFragment::class.java).findViewById(R.id.confirm_text))
        server.waitFor { cart.findViewById<RecyclerView>(R.id.recycler_view).adapter!!.itemCount == 0 }
        // The delete button shows shanchu_str followed by the selected count in brackets, and that
        // count follows the cart back down to 0.
        assertEquals(cart.getString(R.string.shanchu_str) + "(0)", cart.findViewById<TextView>(R.id.delete_text_car).text.toString())
    }

    /** Nothing selected: checkout names what is missing and opens nothing. */
    @Test
    fun checkoutNeedsASelection() {
        val cart = open()
        Mall.click(cart.findViewById(R.id.confirm_text_car))
        assertEquals(cart.getString(R.string.qingxuanze_shangpin_str), ShadowToast.getTextOfLatestToast())
        // nextStartedActivity is null when no activity was started.
        assertNull(shadowOf(cart).nextStartedActivity)
    }
}
