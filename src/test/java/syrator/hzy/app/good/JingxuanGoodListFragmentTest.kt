package syrator.hzy.app.good

import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syrator.hzy.app.R

/** The featured alliance (VPA 39): the code fills it with placeholder goods, no server call. */
@RunWith(RobolectricTestRunner::class)
class JingxuanGoodListFragmentTest {
    @get:Rule
    val server = ServerRule()

    /** The placeholder goods are listed and 修改佣金 opens the commission dialog. */
    @Test
    fun placeholderGoodsAndTheCommissionDialog() {
        val page = Shop.open(server, 39)
        val list = page.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { list.adapter!!.itemCount == 20 }
        Mall.click(Mall.row(list, 0).findViewById(R.id.xiugai_yongjin_text))
        assertNotNull(page.supportFragmentManager.findFragmentByTag(XiugaiYongjinDialogFragment::class.java.name))
        assertEquals(true, Mall.texts(page).contains("商品名商品名"))
    }
}
