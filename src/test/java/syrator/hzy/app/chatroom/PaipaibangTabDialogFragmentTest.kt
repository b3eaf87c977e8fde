/*
 * A Robolectric test opens the paipai room's 拍拍榜 board from the owner's menu and checks its two
 * tabs against the test server's data. The first tab lists pairs with their combined total. The
 * turnover tab shows the room's live hours and today's and yesterday's flow. Each tab is a child
 * fragment of the board, so the test finds it by scanning childFragmentManager with fragments and
 * then waits for its RecyclerView to fill.
 */
package syrator.hzy.app.chatroom

import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syrator.hzy.app.R
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.waitForDialog
import syrator.hzy.app.login.LoginScreens.waitForStart
import syrator.hzy.app.mine.UserInfoActivity
import syrator.hzy.app.video.fragments

@RunWith(RobolectricTestRunner::class)
class PaipaibangTabDialogFragmentTest {
    @get:Rule
    val server = ServerRule()
    private lateinit var room: VoiceRoom

    @After
    fun close() = room.close()

    /** From the paipai room's menu: today's ranking shows the pair with the bidder's total; an avatar opens the profile; the turnover tab shows the room's hours and flow. */
    @Test
    fun rankingsShowPairsAndTheRoomsTurnover() {
        room = VoiceRoom.enter(server, "13800000002", "阿青的拍拍房")
        room.menu(server, "拍拍榜")
        val board = waitForDialog(server, room.activity, PaipaibangTabDialogFragment::class.java)
        // The list fragment is added after the dialog appears, so the test waits until it exists
        // before taking it.
        server.waitFor { fragments(board.childFragmentManager).any { it is PaipaibangListFragment } }
        val today = fragments(board.childFragmentManager).filterIsInstance<PaipaibangListFragment>().first()
        val list = { today.mView!!.findViewById<RecyclerView>(R.id.recycler_view) }
        // The test waits for both a count of 1 and a child view, since the adapter can report the
        // row before the RecyclerView has laid it out.
        server.waitFor { list().adapter?.itemCount == 1 && list().getChildAt(0) != null }
        val row = list().getChildAt(0)
        assertEquals("米粒", row.findViewById<TextViewApp>(R.id.title_text).text.toString())
        assertEquals("大山", row.findViewById<TextViewApp>(R.id.title_text_right).text.toString())
        // The pair's total is formatted by AppUtil.formatPrice, like every amount on this board.
        assertEquals("总身价:" + AppUtil.formatPrice(1314.0), row.findViewById<TextViewApp>(R.id.zongshenjia_text).text.toString())
        tap(row.findViewById(R.id.image_view))
        // Tapping the avatar starts UserInfoActivity, with the ranked user's id in the userId
        // extra.
        assertEquals(4, waitForStart(server, UserInfoActivity::class.java).getIntExtra("userId", 0))

        tap(board.requireView().findViewById(R.id.tab_liushui_text))
        // The fragment is taken without waiting, so it must already be in the child manager once
        // the tab is tapped.
        val turnover = fragments(board.childFragmentManager).filterIsInstance<PaipaibangLiushuiListFragment>().first()
        val flow = { turnover.mView!!.findViewById<RecyclerView>(R.id.recycler_view) }
        server.waitFor { flow().adapter?.itemCount == 1 && flow().getChildAt(0) != null }
        val hour = flow().getChildAt(0)
        // The live hours use the same price formatter, with the 小时 suffix added.
        assertEquals("房间已开播时长:" + AppUtil.formatPrice(36.5) + "小时", hour.findViewById<TextViewApp>(R.id.kaiboshichang_text_item).text.toString())
        assertEquals(AppUtil.formatPrice(1314.0), hour.findViewById<TextViewApp>(R.id.jinri_liushui_text).text.toString())
        assertEquals(AppUtil.formatPrice(520.0), hour.findViewById<TextViewApp>(R.id.zuori_liushui_text).text.toString())
    }
}
