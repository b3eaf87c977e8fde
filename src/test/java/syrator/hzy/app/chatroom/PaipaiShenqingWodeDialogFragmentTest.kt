package syrator.hzy.app.chatroom

import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.TextViewApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.waitForDialog
import syrator.hzy.app.login.LoginScreens.waitForToast

@RunWith(RobolectricTestRunner::class)
class PaipaiShenqingWodeDialogFragmentTest {
    @get:Rule
    val server = ServerRule()
    private lateinit var room: VoiceRoom

    @After
    fun close() = room.close()

    /**
     * Job 79: my application shows the relation, the token gift and the return blind box; cancelling asks first and
     * withdraws it, after which there is no application to show.
     */
    @Test
    fun myApplicationIsShownAndCancelledAfterConfirming() {
        room = VoiceRoom(server, "13800000003")
        val mine = room.show(PaipaiShenqingWodeDialogFragment.newInstance(201))
        fun text(id: Int) = mine.requireView().findViewById<TextViewApp>(id).text.toString()
        server.waitFor { text(R.id.name_text) == "大山" }
        assertEquals("CP", text(R.id.paimai_name_text))
        assertEquals("玫瑰", text(R.id.xinwu_name_text))
        assertEquals("有", text(R.id.manghe_name_text))

        tap(mine.requireView().findViewById(R.id.quxiao_paipai_shenqing))
        val ask = waitForDialog(server, room.activity, AppTipWhiteDialogFragment::class.java)
        assertEquals("确定取消上拍申请吗？", ask.requireView().findViewById<TextViewApp>(R.id.content_text).text.toString())
        tap(ask.requireView().findViewById(R.id.confirm_text))
        waitForToast(server, "已取消上拍申请")
        server.waitFor { !mine.isAdded }

        val again = room.show(PaipaiShenqingWodeDialogFragment.newInstance(201))
        waitForToast(server, "暂无申请数据")
        server.waitFor { !again.isAdded }
        assertFalse(again.isAdded)
    }
}
