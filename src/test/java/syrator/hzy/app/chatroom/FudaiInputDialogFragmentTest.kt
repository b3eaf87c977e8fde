package syrator.hzy.app.chatroom

import android.os.Looper
import android.widget.EditText
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.view.TextViewApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import syrator.hzy.app.R
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.toast
import syrator.hzy.app.login.LoginScreens.waitForDialog
import syrator.hzy.app.login.LoginScreens.waitForToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FudaiInputDialogFragmentTest {
    @get:Rule
    val server = ServerRule()
    private lateinit var room: VoiceRoom

    @After
    fun close() = room.close()

    private fun balance(phone: String) = server.server.state().userByPhone(phone).availableMmb

    /** Lets n seconds of the bag's countdown pass. */
    private fun seconds(n: Int) = repeat(n) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); Thread.sleep(10) }

    /**
     * Sending, from the room's menu: a comment condition needs a password free of banned words; the bag is
     * paid from the sender's balance and reaches the room's public screen.
     */
    @Test
    fun aBagSentFromTheMenuReachesTheRoom() {
        room = VoiceRoom.enter(server, "13800000002", "阿青的语音派对")
        MinganciUtil.refreshMinganci(RuntimeEnvironment.getApplication())
        server.waitFor { MinganciUtil.isContainMinganci(RuntimeEnvironment.getApplication(), "赌博") }
        room.menu(server, "福袋")
        val send = waitForDialog(server, room.activity, FudaiInputDialogFragment::class.java)
        val view = send.requireView()
        assertEquals("发福袋", view.findViewById<TextViewApp>(R.id.title_tip_text).text.toString())
        tap(view.findViewById(R.id.fasong_pinglun_select_text))
        tap(view.findViewById(R.id.confirm_text))
        assertEquals("请输入口令内容", toast())
        view.findViewById<EditText>(R.id.content_edit).setText("一起赌博")
        tap(view.findViewById(R.id.confirm_text))
        assertEquals("含违禁内容请重新输入", toast())
        view.findViewById<EditText>(R.id.content_edit).setText("主播好")
        tap(view.findViewById(R.id.confirm_text))
        waitForToast(server, "福袋已发出")
        server.waitFor { !send.isAdded }
        assertEquals(10.5, balance("13800000002"), 0.001)
        server.shows(room.activity.findViewById(R.id.recycler_view_comment), "阿青的福袋即将开启，快去试试手气吧！")
    }

    /**
     * Grabbing: 阿青's bag reaches 小林 in her room, who sees its countdown and condition; sending the comment
     * puts it on the public screen, and when the countdown ends the draw takes the bag's coins.
     */
    @Test
    fun anotherMemberGrabsTheBagBySendingItsComment() {
        room = VoiceRoom.enter(server, "13800000001", "阿青的语音派对")
        VoiceScreens.enterAs(server, "13800000002", 201)
        VoiceScreens.callAs(server, "13800000002", "app/api/chatRoom/sendRedPacket/v1_0_0",
            "{\"chatRoomId\":\"201\",\"cytjType\":\"1\",\"content\":\"主播好\"}")
        val grab = waitForDialog(server, room.activity, FudaiInputDialogFragment::class.java)
        fun text(id: Int) = grab.requireView().findViewById<TextViewApp>(id).text.toString()
        assertEquals("抢福袋", text(R.id.title_tip_text))
        assertEquals("发送评论:主播好", text(R.id.canyutiaojian_tip_text))
        assertEquals("未完成", text(R.id.wancheng_tip_text))
        server.waitFor { text(R.id.daojishi_tip_text_fudai).removeSuffix("秒").toInt() in 55..60 }
        tap(grab.requireView().findViewById(R.id.confirm_text))
        server.shows(room.activity.findViewById(R.id.recycler_view_comment), "主播好")
        seconds(55)
        assertEquals(500.0, balance("13800000001"), 0.001)
        seconds(5)
        waitForToast(server, "恭喜抢到福袋，获得10金币")
        assertEquals(510.0, balance("13800000001"), 0.001)

        VoiceScreens.enterAs(server, "13800000004", 201)
        val again = VoiceScreens.callAs(server, "13800000004", "app/api/gitf/drawDownFd/v1_0_0", "{\"fdId\":\"1\"}")
        assertEquals(true, again.contains("福袋已被抢走了"))
    }

    /**
     * Grabbing, fan club: 米粒's bag asks for her fan club; 橙子, not in it, presses 加入粉丝团 参与抽奖, pays
     * the fan-club gift, is told she joined, and wins the bag when the countdown ends.
     */
    @Test
    fun aNonMemberJoinsTheFanClubAndWinsTheBag() {
        room = VoiceRoom.enter(server, "13800000005", "米粒点唱台", tab = 3)
        VoiceScreens.enterAs(server, "13800000004", 203)
        VoiceScreens.callAs(server, "13800000004", "app/api/chatRoom/sendRedPacket/v1_0_0", "{\"chatRoomId\":\"203\",\"cytjType\":\"0\"}")
        val grab = waitForDialog(server, room.activity, FudaiInputDialogFragment::class.java).requireView()
        assertEquals("加入粉丝团", grab.findViewById<TextViewApp>(R.id.canyutiaojian_tip_text).text.toString())
        tap(grab.findViewById<TextViewApp>(R.id.confirm_text).also { assertEquals("加入粉丝团 参与抽奖", it.text.toString()) })
        waitForToast(server, "已加入粉丝团")
        assertEquals(87.0, balance("13800000005"), 0.001)
        seconds(60)
        waitForToast(server, "恭喜抢到福袋，获得10金币")
        assertEquals(97.0, balance("13800000005"), 0.001)
    }

    /** 小林 sends the comment of 阿青's bag in her room; the draw waits for the countdown. */
    private fun commentOnTheBag() {
        room = VoiceRoom.enter(server, "13800000001", "阿青的语音派对")
        VoiceScreens.enterAs(server, "13800000002", 201)
        VoiceScreens.callAs(server, "13800000002", "app/api/chatRoom/sendRedPacket/v1_0_0",
            "{\"chatRoomId\":\"201\",\"cytjType\":\"1\",\"content\":\"星星点灯\"}")
        tap(waitForDialog(server, room.activity, FudaiInputDialogFragment::class.java).requireView().findViewById(R.id.confirm_text))
        server.shows(room.activity.findViewById(R.id.recycler_view_comment), "星星点灯")
    }

    /** Grabbing, folded: back keeps 小林 in the room as its bubble, and the draw is still made at the countdown's end. */
    @Test
    fun theDrawIsMadeWhileTheRoomIsABubble() {
        commentOnTheBag()
        room.fold()
        assertTrue(ChatRoomInstance.isInRoom())
        seconds(60)
        waitForToast(server, "恭喜抢到福袋，获得10金币")
        assertEquals(510.0, balance("13800000001"), 0.001)
    }

    /** Grabbing, left: the room's close key leaves the room, and no draw is made for 小林. */
    @Test
    fun leavingWithTheCloseKeyDropsTheDraw() {
        commentOnTheBag()
        tap(room.activity.findViewById(R.id.close_room_img))
        server.waitFor { room.activity.isFinishing }
        seconds(60)
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertNotEquals("恭喜抢到福袋，获得10金币", toast())
        assertEquals(500.0, balance("13800000001"), 0.001)
    }
}
