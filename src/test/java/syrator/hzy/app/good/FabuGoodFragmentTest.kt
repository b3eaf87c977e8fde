/*
 * Exercises the goods form of 橙子小店, reached through Shop.open with code 29. A new good is
 * published with a category chosen on the category screen and one specification, an existing good
 * is deleted, and a publish without a category is refused. Results are read back from the server's
 * shop goods list through goods(), not from the form, because the form finishes on success.
 */
package syrator.hzy.app.good

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import syrator.hzy.app.common.ViewPagerActivity

/** The goods form (VPA 29) of 橙子小店. */
@RunWith(RobolectricTestRunner::class)
class FabuGoodFragmentTest {
    @get:Rule
    val server = ServerRule()

    /** The shop's goods the stand-in holds (asked from a screen still open). */
    private fun goods(category: String?) =
        server.call(Mall.host(), BaseRequestUtil.httpApiGood.getShopGoodList(1, category, null, 10)).first!!

    /** A new good's form once the services have come. */
    private fun newForm(): ViewPagerActivity {
        val form = Shop.open(server, 29)
        // The four rows of recycler_view_biaozhu are the services. A published good carries all
        // four, which is why its guarantee list is expected to hold 4.
        server.waitFor { form.findViewById<RecyclerView>(R.id.recycler_view_biaozhu).adapter!!.itemCount == 4 }
        form.findViewById<EditText>(R.id.good_mingcheng_edit).setText("脐橙礼盒")
        return form
    }

    /** A good with its category (picked on VPA 30), one spec and the services is published. */
    @Test
    fun publishingAGood() {
        val form = newForm()
        Mall.click(form.findViewById(R.id.fenlei_select_layout))
        // The category tap starts another ViewPagerActivity, which Mall.next builds from the
        // started intent.
        val picker = Mall.next(form, ViewPagerActivity::class.java)
        val kinds = picker.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { kinds.adapter!!.itemCount == 3 }
        Mall.click(Mall.row(kinds, 2))
        // Checked straight after the tap with no wait, so the choice reaches the form at once.
        assertEquals("礼盒", form.findViewById<TextView>(R.id.good_fenlei_text).text.toString())
        val spec = Mall.row(form.findViewById(R.id.recycler_view_guige), 0)
        spec.findViewById<EditText>(R.id.guige_input_edit).setText("2斤装")
        spec.findViewById<EditText>(R.id.guige_pride_input_edit).setText("49.9")
        spec.findViewById<EditText>(R.id.guige_kucun_input_edit).setText("30")
        Mall.click(form.findViewById(R.id.confirm_text))
        // The form finishes only once publishing has succeeded, so waiting for that orders the
        // server check after the save.
        server.waitFor { form.isFinishing }
        // Filtering by category "103" must give exactly this one good; single() fails on none or
        // on several.
        val good = goods("103").single()
        assertEquals("脐橙礼盒", good.goodsName)
        val s = good.specificationList.single()
        // Price and stock are compared through toString, so 49.9 and 30 must read back as "49.9"
        // and "30".
        assertEquals(listOf("2斤装", "49.9", "30"), listOf(s.specificationName, s.price.toString(), s.inventory.toString()))
        assertEquals(4, good.guarantee.size)
    }

    /** An existing good opens filled in and is deleted after confirming. */
    @Test
    fun deletingAGood() {
        val form = Shop.open(server, 29, objectId = 2)
        val delete = form.findViewById<View>(R.id.delete_good_text)
        // The delete button becomes visible only after the existing good has loaded into the form.
        server.waitFor { delete.visibility == View.VISIBLE }
        assertEquals("手工橙皮糖", form.findViewById<EditText>(R.id.good_mingcheng_edit).text.toString())
        Mall.click(delete)
        Mall.click(Mall.dialog(form, AppTipWhiteDialogFragment::class.java).findViewById(R.id.confirm_text))
        server.waitFor { form.isFinishing }
        // Of the shop's two goods only good 1 remains.
        assertEquals(listOf(1), goods(null).map { it.goodsId })
    }

    /** The stand-in refuses a good without a category; nothing is added. */
    @Test
    fun aGoodNeedsACategory() {
        val form = newForm()
        Mall.click(form.findViewById(R.id.confirm_text))
        server.waitFor { ShadowToast.getTextOfLatestToast() == "请选择商品分类" }
        // The shop still has its original two goods.
        assertEquals(2, goods(null).size)
    }
}
