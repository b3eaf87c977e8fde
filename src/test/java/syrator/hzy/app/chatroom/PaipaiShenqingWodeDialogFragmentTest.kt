package syrator.hzy.app.chatroom

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.TextViewApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syrator.hzy.app.R
import syrator.hzy.app.chatroom.VoiceScreens.textView
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.toast
import syrator.hzy.app.login.LoginScreens.waitForDialog
import syrator.hzy.app.login.LoginScreens.waitForToast

/** In the paipai room 204: a member applies to go on stage from the room's 上拍 label, or sees and cancels the application. */
@RunWith(RobolectricTestRunner::class)
class PaipaiShenqingWodeDialogFragmentTest {
    @get:Rule
    val server = ServerRule()
    private lateinit var room: VoiceRoom

    @After
    fun close() = room.close()

    /** The room's 上拍 label once the room knows whether the member has applied. */
    private fun shangpaiTip(phone: String, label: String): TextViewApp {
        room = VoiceRoom.enter(server, phone, "阿青的拍拍房")
        val tip = room.activity.findViewById<TextViewApp>(R.id.shangpai_tip_text)
        server.waitFor { tip.isShown && tip.text.toString() == label }
        assertEquals(View.GONE, room.activity.findViewById<View>(R.id.kaishi_paipai_text).visibility)
        return tip
    }

    /** 申请上拍 opens the settings: relation and token gift must be chosen; the application then waits for the host, and the label says so. */
    @Test
    fun aMemberAppliesWithARelationAndAToken() {
        val tip = shangpaiTip("13800000004", "申请上拍")
        tap(tip)
        val sheet = waitForDialog(server, room.activity, PaipaiShezhiDialogFragment::class.java).requireView()
        tap(sheet.findViewById(R.id.confirm_text))
        assertEquals("请选择拍卖关系", toast())
        tap(row(server, { sheet.findViewById<RecyclerView>(R.id.recycler_view_content) }, 3, 2))
        tap(sheet.findViewById(R.id.confirm_text))
        assertEquals("请选择起拍信物", toast())
        tap(row(server, { sheet.findViewById<RecyclerView>(R.id.recycler_view_xinwu) }, 2, 0))
        tap(sheet.findViewById(R.id.confirm_text))
        waitForToast(server, "已申请上拍，等待主持人审核")
        val mine = VoiceScreens.callAs(server, "13800000004", "app/api/chatRoom/getUserSqSpJl/v1_0_0?chatRoomId=204")
        assertTrue(mine, mine.contains("闺蜜") && mine.contains("玫瑰"))
        server.waitFor { tip.text.toString() == "我的申请" }
    }

    /**
     * 我的申请 shows the relation, the token gift and the return blind box; cancelling asks first and withdraws it,
     * after which the label offers to apply again.
     */
    @Test
    fun myApplicationIsShownAndCancelledAfterConfirming() {
        val tip = shangpaiTip("13800000003", "我的申请")
        tap(tip)
        val mine = waitForDialog(server, room.activity, PaipaiShenqingWodeDialogFragment::class.java)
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
        server.waitFor { !mine.isAdded && tip.text.toString() == "申请上拍" }
    }
}
