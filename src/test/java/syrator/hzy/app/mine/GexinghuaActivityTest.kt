package syrator.hzy.app.mine

import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.TextViewApp
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.R

@RunWith(RobolectricTestRunner::class)
class GexinghuaActivityTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun oneOfMyItemsOfAKindIsWorn() {
        server.loginAs(1)
        val (main, drawer) = openDrawer(server)
        tap(drawer.mView.findViewById(R.id.gexinghuaxuanxiang))
        val screen = startedBy(main, GexinghuaActivity::class.java)
        val kinds = screen.findViewById<RecyclerView>(R.id.recycler_view_kind)
        val items = screen.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { items.adapter!!.itemCount == 2 }
        assertEquals("星光头像框", rowOf(items, 0).findViewById<TextViewApp>(R.id.name_text).text.toString())
        tap(rowOf(items, 0).findViewById(R.id.use_text))
        server.waitFor { ShadowToast.getTextOfLatestToast() == "使用成功" }
        tap(rowOf(kinds, 1))
        server.waitFor { items.adapter!!.itemCount == 1 }
        assertEquals("白马", rowOf(items, 0).findViewById<TextViewApp>(R.id.name_text).text.toString())
    }
}
