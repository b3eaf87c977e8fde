/*
 * Drives the goods detail screen, opened with an objectId extra after signing in as the default
 * buyer. It checks the detail, its reviews and the full review list, adding to the cart, a refusal
 * over the stock, and buy now. open() waits for the title to become non-empty, which marks the
 * detail answer as arrived. Cart results are read back with carList through server.call.
 */
package syrator.hzy.app.good

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.util.AppUtil
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerActivity

@RunWith(RobolectricTestRunner::class)
class GoodInfoActivityTest {
    @get:Rule
    val server = ServerRule()

    private fun open(goodsId: Int): GoodInfoActivity {
        Mall.login(server)
        val intent = Intent(RuntimeEnvironment.getApplication(), GoodInfoActivity::class.java).putExtra("objectId", goodsId)
        val info = Robolectric.buildActivity(GoodInfoActivity::class.java, intent).setup().get()
        server.waitFor { info.findViewById<TextView>(R.id.title_text_chanpin).text.isNotEmpty() }
        return info
    }

    /** The detail shows the good, its price, its shop and its latest reviews; 全部评价 lists them all. */
    @Test
    fun detailShowsTheGoodItsShopAndReviews() {
        val info = open(1)
        assertEquals("赣南脐橙 5斤装", info.findViewById<TextView>(R.id.title_text_chanpin).text.toString())
        assertEquals(AppUtil.formatPrice(29.9), info.findViewById<TextView>(R.id.price_text).text.toString())
        assertEquals("橙子小店", info.findViewById<TextView>(R.id.name_text_shop).text.toString())
        val count = info.findViewById<TextView>(R.id.comment_num_text)
        // The review count loads apart from the detail, so it is polled until it ends with "(2)".
        server.waitFor { count.text.endsWith("(2)") }
        val comments = info.findViewById<RecyclerView>(R.id.recycler_view_comment)
        assertEquals("个头比想象的小一点", Mall.row(comments, 0).findViewById<TextView>(R.id.content_text_comment).text.toString())

        Mall.click(info.findViewById(R.id.quanbu_pinglun_text))
        val all = Mall.next(info, ViewPagerActivity::class.java)
        // The 全部评价 tap passes code 37 to the ViewPagerActivity it starts.
        assertEquals(37, all.intent.getIntExtra("code", 0))
        val list = all.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { list.adapter!!.itemCount == 2 }
        assertEquals("很甜，下次还买", Mall.row(list, 1).findViewById<TextView>(R.id.content_text_comment).text.toString())
    }

    /** The chosen count goes into the cart, with the server's message. */
    @Test
    fun addToCartStoresTheChosenCount() {
        val info = open(1)
        Mall.click(info.findViewById(R.id.add_gwc_text))
        val dialog = Mall.dialog(info, GoodGwcDialogFragment::class.java)
        // No specification is tapped, so the stored line uses the preselected one with id 11. One
        // tap raises the count from 1 to 2.
        Mall.click(dialog.findViewById(R.id.jia_img))
        Mall.click(dialog.findViewById(R.id.confirm_text))
        server.waitFor { ShadowToast.getTextOfLatestToast() == "加入购物车成功" }
        val (cart, _) = server.call(info, BaseRequestUtil.httpApiGood.carList())
        val line = cart!!.shoppingCartList[0].goodsList[0]
        assertEquals(listOf(11, 2), listOf(line.specificationId, line.num))
    }

    /** The stock limits the count: more than is left is refused with the server's reason, and nothing is added. */
    @Test
    fun moreThanTheStockIsRefused() {
        val info = open(1)
        Mall.click(info.findViewById(R.id.add_gwc_text))
        val dialog = Mall.dialog(info, GoodGwcDialogFragment::class.java)
        // Picks specification row 1, and two more taps bring the count to 3.
        Mall.click(Mall.row(dialog.findViewById(R.id.recycler_view_guige), 1))
        repeat(2) { Mall.click(dialog.findViewById(R.id.jia_img)) }
        Mall.click(dialog.findViewById(R.id.confirm_text))
        server.waitFor { ShadowToast.getTextOfLatestToast() == "库存不足" }
        // This buyer's cart stays at 0 goods, so the refused request added nothing.
        assertEquals(0, server.call(info, BaseRequestUtil.httpApiGood.carList()).first!!.goodsCount)
    }

    /** Buy now takes the chosen specification and count to the order confirmation. */
    @Test
    fun buyNowOpensTheOrderConfirmation() {
        val info = open(3)
        Mall.click(info.findViewById(R.id.lijigoumai_tip_text))
        // confirm_text_buy, not confirm_text, starts the order confirmation from the dialog.
        Mall.click(Mall.dialog(info, GoodGwcDialogFragment::class.java).findViewById(R.id.confirm_text_buy))
        val sure = Mall.next(info, OrderSureActivity::class.java)
        server.waitFor { sure.findViewById<TextView>(R.id.xufukuan_text).text.isNotEmpty() }
        // Good 3 is 防风冲锋衣; the check takes the first visible text that starts with 防风.
        assertEquals("防风冲锋衣", Mall.texts(sure).first { it.startsWith("防风") })
    }
}
