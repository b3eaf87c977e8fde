package syrator.hzy.app.good

import android.widget.EditText
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syrator.hzy.app.R

@RunWith(RobolectricTestRunner::class)
class OrderTuikuanActivityTest {
    @get:Rule
    val server = ServerRule()

    /** An after-sale application for a received order puts it into 售后中; cancelling takes it back. */
    @Test
    fun applyForAfterSaleThenCancel() {
        Mall.login(server)
        val app = Mall.host()
        OrderDetailActivity.newInstance(app, 1)
        val detail = Mall.next(app, OrderDetailActivity::class.java)
        server.waitFor { detail.findViewById<android.view.View>(R.id.shenqing_shouhou).isShown }
        Mall.click(detail.findViewById(R.id.shenqing_shouhou))
        val apply = Mall.next(detail, OrderTuikuanActivity::class.java)
        apply.findViewById<EditText>(R.id.content_edit).setText("拉链坏了")
        Mall.click(apply.findViewById(R.id.confirm_text))
        server.waitFor { apply.isFinishing }
        val order = server.call(detail, BaseRequestUtil.httpApiGood.orderInfo(1)).first!!
        assertEquals(7, order.orderStatus)
        assertEquals(2, order.applyAfterSaleType)

        server.waitFor { detail.findViewById<android.view.View>(R.id.quxiao_shouhou_shenqing).isShown }
        Mall.click(detail.findViewById(R.id.quxiao_shouhou_shenqing))
        Mall.click(Mall.dialog(detail, syrator.hzy.app.common.AppTipWhiteDialogFragment::class.java).findViewById(R.id.confirm_text))
        server.waitFor { server.call(detail, BaseRequestUtil.httpApiGood.orderInfo(1)).first!!.orderStatus == 2 }
    }
}
