/*
 * Opens the shop's review list from 我的店铺 in the drawer and waits for its two rows. It checks that
 * the newest row carries the shop header, order, good, spec, buyer and text, and that the other
 * row is 阿青's review. Tapping the newest row opens a reply box; the test sends a reply and waits
 * for the success toast.
 */
package syrator.hzy.app.good

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.ServerRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.R
import syrator.hzy.app.common.InputContentCardDialogFragment
import syrator.hzy.app.common.ViewPagerActivity

/** 商品评价 of 橙子小店 (VPA 32): 米粒's 4 stars and 阿青's 5 for the 脐橙, newest first. */
@RunWith(RobolectricTestRunner::class)
class PingjiaListShopFragmentTest {
    @get:Rule
    val server = ServerRule()

    /** From 我的店铺 the shop's reviews are listed with their orders; the merchant replies to one. */
    @Test
    fun theShopsReviewsAreListedAndOneIsAnswered() {
        val shop = Shop.fromDrawer(server, R.id.wode_dianpu_text)
        Mall.click(shop.findViewById(R.id.shangpinpingjia_layout))
        val reviews = Mall.next(shop, ViewPagerActivity::class.java)
        val list = reviews.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { list.adapter!!.itemCount == 2 }
        val newest = Mall.row(list, 0)
        // The shop's review count and 好评率 are among row 0's texts, alongside the review itself.
        assertTrue(Mall.texts(newest).containsAll(listOf("店铺商品评价(2)", "好评率 100%", "订单号：M20261118000009",
            "赣南脐橙 5斤装", "规格：5斤大果", "米粒", "个头比想象的小一点")))
        assertTrue(Mall.texts(Mall.row(list, 1)).containsAll(listOf("阿青", "很甜，下次还买")))

        // Tapping the row itself, not a button, is what opens the reply dialog.
        Mall.click(newest)
        val reply = Mall.dialog(reviews, InputContentCardDialogFragment::class.java)
        reply.findViewById<EditText>(R.id.comment_edit).setText("感谢支持，大果下次给您挑匀一些")
        Mall.click(reply.findViewById(R.id.confirm_text))
        server.waitFor { ShadowToast.getTextOfLatestToast() == "回复成功" }
    }
}
