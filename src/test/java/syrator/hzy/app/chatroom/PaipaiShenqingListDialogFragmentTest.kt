package syrator.hzy.app.chatroom

import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.TextViewApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.waitForDialog
import syrator.hzy.app.login.LoginScreens.waitForToast

/** Job 80 in the paipai room 204, whose owner hosts it. */
@RunWith(RobolectricTestRunner::class)
class PaipaiShenqingListDialogFragmentTest {
    @get:Rule
    val server = ServerRule()
    private lateinit var room: VoiceRoom

    @After
    fun close() = room.close()

    /** The host's 开拍 starts the auction; 结束拍卖 ends it after a confirm; the label counts who waits. */
    @Test
    fun theHostStartsAndEndsTheAuction() {
        room = VoiceRoom(server, "13800000002", 204)
        val start = room.activity.findViewById<TextViewApp>(R.id.kaishi_paipai_text)
        val tip = room.activity.findViewById<TextViewApp>(R.id.shangpai_tip_text)
        server.waitFor { start.isShown && tip.text.toString() == "等待上拍 2" }
        assertEquals("开拍", start.text.toString())
        tap(start)
        waitForToast(server, "已开拍")
        server.waitFor { start.text.toString() == "结束拍卖" }
        tap(start)
        val ask = waitForDialog(server, room.activity, AppTipWhiteDialogFragment::class.java)
        assertEquals("确定结束当前拍卖吗？", ask.requireView().findViewById<TextViewApp>(R.id.content_text).text.toString())
        tap(ask.requireView().findViewById(R.id.confirm_text))
        waitForToast(server, "拍卖已结束")
        server.waitFor { start.text.toString() == "开拍" }
    }

    /**
     * The review sheet (nothing in the room opens it, so it is shown over the room): it counts the applications;
     * refusing one updates the count, approving closes the queue.
     */
    @Test
    fun theHostRefusesAndApprovesApplications() {
        room = VoiceRoom(server, "13800000002", 204)
        val queue = room.show(PaipaiShenqingListDialogFragment.newInstance(204))
        val title = { queue.requireView().findViewById<TextViewApp>(R.id.title_text).text.toString() }
        val list = { queue.requireView().findViewById<RecyclerView>(R.id.recycler_view) }
        val second = row(server, list, 2, 1)
        assertEquals("上拍申请 2", title())
        assertEquals("橙子", second.findViewById<TextViewApp>(R.id.name_text).text.toString())

        tap(second.findViewById(R.id.jujue_paipai_text))
        waitForToast(server, "已拒绝上拍")
        assertEquals("上拍申请 1", title())
        tap(row(server, list, 1, 0).findViewById(R.id.tongyi_paipai_text))
        waitForToast(server, "已同意上拍")
        server.waitFor { !queue.isAdded }
    }

    /** Only the host decides: a member sees the queue but approving is refused and nothing changes. */
    @Test
    fun aMemberMayNotApprove() {
        room = VoiceRoom(server, "13800000004", 204)
        val queue = room.show(PaipaiShenqingListDialogFragment.newInstance(204))
        val list = { queue.requireView().findViewById<RecyclerView>(R.id.recycler_view) }
        tap(row(server, list, 2, 0).findViewById(R.id.tongyi_paipai_text))
        waitForToast(server, "只有主持人可以审核上拍申请")
        assertEquals("上拍申请 2", queue.requireView().findViewById<TextViewApp>(R.id.title_text).text.toString())
    }
}
