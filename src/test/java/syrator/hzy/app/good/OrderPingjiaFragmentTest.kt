package syrator.hzy.app.good

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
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
import syrator.hzy.app.common.ViewPagerActivity

@RunWith(RobolectricTestRunner::class)
class OrderPingjiaFragmentTest {
    @get:Rule
    val server = ServerRule()

    private fun host(code: Int, orderId: Int): ViewPagerActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), ViewPagerActivity::class.java)
            .putExtra("code", code).putExtra("objectId", orderId)
        return Robolectric.buildActivity(ViewPagerActivity::class.java, intent).setup().get()
    }

    /** Job 132: a received order is reviewed (VPA 38); 查看评价 (VPA 45) then shows the review. */
    @Test
    fun reviewAnOrderThenSeeTheReview() {
        Mall.login(server)
        val write = host(38, 2)
        write.findViewById<EditText>(R.id.content_edit).setText("坐着很稳")
        Mall.click(write.findViewById(R.id.confirm_text))
        server.waitFor { ShadowToast.getTextOfLatestToast() == "评价成功" }
        assertEquals(4, server.call(Mall.host(), BaseRequestUtil.httpApiGood.orderInfo(2)).first!!.orderStatus)

        val read = host(45, 2)
        val list = read.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { list.adapter!!.itemCount == 1 }
        assertEquals("坐着很稳", Mall.row(list, 0).findViewById<TextView>(R.id.content_text_comment).text.toString())
    }
}
