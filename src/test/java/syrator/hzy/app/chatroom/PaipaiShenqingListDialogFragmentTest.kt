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
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.waitForToast

@RunWith(RobolectricTestRunner::class)
class PaipaiShenqingListDialogFragmentTest {
    @get:Rule
    val server = ServerRule()
    private lateinit var room: VoiceRoom

    @After
    fun close() = room.close()

    /** Job 80: the host's queue counts the applications; refusing one updates the count, approving closes the queue. */
    @Test
    fun theHostRefusesAndApprovesApplications() {
        room = VoiceRoom(server, "13800000002")
        val queue = room.show(PaipaiShenqingListDialogFragment.newInstance(201))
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

    /** Only the room's host may see the queue: anyone else is told so and the sheet closes. */
    @Test
    fun aMemberMayNotReviewTheQueue() {
        room = VoiceRoom(server, "13800000004")
        val queue = room.show(PaipaiShenqingListDialogFragment.newInstance(201))
        waitForToast(server, "只有主持人可以审核上拍申请")
        server.waitFor { !queue.isAdded }
    }
}
