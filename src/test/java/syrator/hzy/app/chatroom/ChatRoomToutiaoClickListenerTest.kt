/*
 * Robolectric tests of the headline (上头条) flow inside a voice room. Each test opens a VoiceRoom
 * for a phone number and then drives the headline sheet, or the headline bar in the room. The
 * tests check toasts, screen text and the fake server's user balances and online lists. Every test
 * assigns `room`, and close() shuts that room and the shared chat-room WebSocket singleton so that
 * the connection does not carry into the next test.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.widget.EditText
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.TextViewApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.websocket.WebSocketChatRoomUtilLts
import syrator.hzy.app.R
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.toast
import syrator.hzy.app.login.LoginScreens.waitForDialog
import syrator.hzy.app.login.LoginScreens.waitForToast

@RunWith(RobolectricTestRunner::class)
class ChatRoomToutiaoClickListenerTest {
    @get:Rule
    val server = ServerRule()
    /**
     * lateinit: every test must assign it, or close() throws when it reads the property.
     */
    private lateinit var room: VoiceRoom

    @After
    fun close() {
        room.close()
        // The connection is a singleton, so it is closed explicitly and not left behind with the
        // activity.
        WebSocketChatRoomUtilLts.getInstance().closeConnect()
    }

    /** The headline sheet of the room, opened by the room's 上头条. */
    private fun openHeadline(phone: String): View {
        room = VoiceRoom(server, phone)
        tap(room.activity.findViewById(R.id.toutiao_send_text_room))
        val sheet = waitForDialog(server, room.activity, ToutiaoInputDialogFragment::class.java).requireView()
        // The sheet is only ready once the server's config has filled this text: a price of 10
        // coins and 60 seconds of display.
        server.waitFor { sheet.findViewById<TextViewApp>(R.id.toutiao_config_text).text.toString() == "发送头条需10金币，展示60秒" }
        return sheet
    }

    /** A headline needs text; sent, its price leaves the sender's balance. */
    @Test
    fun aHeadlineIsSentAndPaidFor() {
        val sheet = openHeadline("13800000004")
        tap(sheet.findViewById(R.id.confirm_text))
        // With no text, the refusal comes as a toast that is read at once, and no server round
        // trip is awaited.
        assertEquals("请输入头条内容", toast())
        sheet.findViewById<EditText>(R.id.content_edit).setText("今晚八点开唱")
        tap(sheet.findViewById(R.id.confirm_text))
        waitForToast(server, "头条已发送")
        // The user with id 4 must end up exactly 10 coins below their starting balance, since 1190
        // is what remains after the headline's price.
        assertEquals(1190.0, server.server.state().userById(4).availableMmb, 0.001)
    }

    /** A balance below the headline's price refuses it. */
    @Test
    fun aBalanceTooLowRefusesTheHeadline() {
        val sheet = openHeadline("13800000003")
        sheet.findViewById<EditText>(R.id.content_edit).setText("大家好")
        tap(sheet.findViewById(R.id.confirm_text))
        waitForToast(server, "余额不足")
        // The balance stays at 0, so a refused headline charges nothing.
        assertEquals(0.0, server.server.state().userById(3).availableMmb, 0.001)
    }

    /**
     * A headline sent in another room reaches this room's 头条 bar; tapping it, after a confirm, goes to that room: the
     * user is in it only, on screen and on the server, and its public screen gets its pushes.
     */
    @Test
    fun anotherRoomsHeadlineLeadsThere() {
        room = VoiceRoom.enter(server, "13800000001", "阿青的语音派对")
        // Kept so the test can check later that the first room's activity was destroyed by the
        // switch.
        val first = room
        // Another user sends a headline for room 203 straight through the API, so this room only
        // learns of it through pushes.
        VoiceScreens.callAs(server, "13800000004", "app/api/chatRoom/sendFrontPage/v1_0_0", "{\"chatRoomId\":\"203\",\"text\":\"来点唱台\"}")
        val bar = room.activity.findViewById<TextViewApp>(R.id.toutiao_text_room)
        // The bar shows the sender's nickname, a full-width colon and the text.
        server.waitFor { bar.text.toString() == "米粒：来点唱台" }
        tap(bar)
        val ask = waitForDialog(server, room.activity, AppTipWhiteDialogFragment::class.java)
        assertEquals("是否退出当前房间并加入新的房间？", ask.requireView().findViewById<TextViewApp>(R.id.content_text).text.toString())
        tap(ask.requireView().findViewById(R.id.confirm_text))
        // switched() returns the new room, and it is reassigned so close() shuts the room the user
        // is in now.
        room = room.switched(server)
        assertTrue(first.activity.isDestroyed)
        assertEquals("米粒点唱台", room.activity.findViewById<TextViewApp>(R.id.room_title_text_room).text.toString())
        // Polls room 201's online list, as seen by another user, until 小林 no longer appears there.
        server.waitFor { !VoiceScreens.callAs(server, "13800000002", "app/api/chatRoom/getChatRoomOnlineUserList/v1_0_0?chatRoomId=201").contains("小林") }
        VoiceScreens.enterAs(server, "13800000004", 203)
        // A welcome for a user entering room 203, shown on this screen, proves the new room's
        // public screen receives that room's pushes.
        server.shows(room.activity.window.decorView, "欢迎米粒进入房间")
    }
}
