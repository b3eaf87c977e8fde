/*
 * A Robolectric test walks the host's side of the paipai room 204. The owner reviews the two
 * pending stage applications in PaipaiShenqingListDialogFragment, starts an auction, and lets
 * another signed-in member bid by sending gifts through the server API. She then ends the auction.
 * The room's 上拍申请 label and the sheet's title both carry the pending count, so every refusal or
 * approval is checked in both places. Ending goes through an AppTipWhiteDialogFragment
 * confirmation, followed by PaipaiResultNormalDialogFragment showing the deal.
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
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.waitForDialog
import syrator.hzy.app.login.LoginScreens.waitForToast

/** The host's queue in the paipai room 204, whose owner 阿青 hosts it. */
@RunWith(RobolectricTestRunner::class)
class PaipaiShenqingListDialogFragmentTest {
    @get:Rule
    val server = ServerRule()
    private lateinit var room: VoiceRoom

    @After
    fun close() = room.close()

    /**
     * The host's 上拍申请 label opens the review sheet: refusing 橙子 and approving 大山 update the sheet and the
     * label. 米粒 bids on 大山 with gifts while the auction runs; 结束拍卖 asks first and shows the deal.
     */
    @Test
    fun theHostReviewsTheQueueAndTheAuctionEndsWithItsDeal() {
        room = VoiceRoom.enter(server, "13800000002", "阿青的拍拍房")
        val start = room.activity.findViewById<TextViewApp>(R.id.kaishi_paipai_text)
        val tip = room.activity.findViewById<TextViewApp>(R.id.shangpai_tip_text)
        // The label's count loads asynchronously, so the test waits for the start button to show
        // and for the count of 2 before opening the sheet.
        server.waitFor { start.isShown && tip.text.toString() == "上拍申请 2" }
        tap(tip)
        val queue = waitForDialog(server, room.activity, PaipaiShenqingListDialogFragment::class.java)
        // The title and the list are re-read on each call, so every check sees the sheet's current
        // view rather than one captured earlier.
        val title = { queue.requireView().findViewById<TextViewApp>(R.id.title_text).text.toString() }
        val list = { queue.requireView().findViewById<RecyclerView>(R.id.recycler_view) }
        val second = row(server, list, 2, 1)
        assertEquals("上拍申请 2", title())
        assertEquals("橙子", second.findViewById<TextViewApp>(R.id.name_text).text.toString())
        tap(second.findViewById(R.id.jujue_paipai_text))
        waitForToast(server, "已拒绝上拍")
        // The sheet's title is already down to 1 when the toast appears. The room's label catches
        // up later, hence the wait that follows.
        assertEquals("上拍申请 1", title())
        server.waitFor { tip.text.toString() == "上拍申请 1" }
        // After the refusal only one application remains, and it is approved from the first row.
        tap(row(server, list, 1, 0).findViewById(R.id.tongyi_paipai_text))
        waitForToast(server, "已同意上拍")
        // The last approval closes the sheet and drops the label to 0.
        server.waitFor { !queue.isAdded && tip.text.toString() == "上拍申请 0" }

        assertEquals("开拍", start.text.toString())
        tap(start)
        waitForToast(server, "已开拍")
        server.waitFor { start.text.toString() == "结束拍卖" }
        // Both members must be in room 204 before the gift request is accepted as a bid during the
        // running auction.
        VoiceScreens.enterAs(server, "13800000003", 204)
        VoiceScreens.enterAs(server, "13800000004", 204)
        VoiceScreens.callAs(server, "13800000004", "app/api/chatRoom/giveGifts/v1_0_0",
            "{\"chatRoomId\":\"204\",\"giftId\":\"3\",\"amount\":\"2\",\"shr\":\"3\"}")
        // While the auction runs, the same button reads 结束拍卖, and tapping it asks for confirmation
        // first.
        tap(start)
        val ask = waitForDialog(server, room.activity, AppTipWhiteDialogFragment::class.java)
        assertEquals("确定结束当前拍卖吗？", ask.requireView().findViewById<TextViewApp>(R.id.content_text).text.toString())
        tap(ask.requireView().findViewById(R.id.confirm_text))
        waitForToast(server, "拍卖已结束")
        server.waitFor { start.text.toString() == "开拍" }
        val result = waitForDialog(server, room.activity, PaipaiResultNormalDialogFragment::class.java)
        fun text(id: Int) = result.requireView().findViewById<TextViewApp>(id).text.toString()
        assertEquals("CP", text(R.id.wupin_tip_text))
        assertEquals("期限:7天", text(R.id.shijian_tip_text))
        // The deal's value goes through AppUtil.formatPrice, so the check follows the app's number
        // formatting.
        assertEquals("竞拍价值:" + AppUtil.formatPrice(200.0), text(R.id.price_tip_text))
    }
}
