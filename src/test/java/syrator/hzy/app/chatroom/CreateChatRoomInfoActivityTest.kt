/*
 * Robolectric tests create a voice room through CreateChatRoomInfoActivity, reached the way the
 * publish screen reaches it. A signed-in MainActivity receives a TxOperateEvent on the event bus
 * and starts the form. Each test fills the form and taps confirm_text. It then follows the
 * ChatRoomActivity start intent and checks the new room, either on screen or through the server's
 * roomInfo call. Every controller built goes into opened, and close() also leaves the room session
 * and the chat-room websocket so no room carries into the next test.
 */
package syrator.hzy.app.chatroom

import android.content.Intent
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.bean.TxOperateEvent
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.view.TextViewApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.login.LoginScreens
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.type

/** Creating a voice room: "+" → 聊天室 opens the form; the room made is entered; 开黑 picks a game. */
@RunWith(RobolectricTestRunner::class)
class CreateChatRoomInfoActivityTest {
    @get:Rule
    val server = ServerRule()

    /**
     * Controllers in build order. close() walks them newest first, so activities on top go before
     * the ones beneath them.
     */
    private val opened = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        opened.reversed().forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        // Entering a room leaves process-wide state in ChatRoomInstance and in the websocket
        // singleton. Both are cleared here.
        ChatRoomInstance.exitRoom(org.robolectric.RuntimeEnvironment.getApplication())
        syrator.hzy.app.websocket.WebSocketChatRoomUtilLts.getInstance().closeConnect()
    }

    /** The form as the publish screen's 聊天室 mode opens it (TxOperateEvent 6 to MainActivity). */
    private fun openForm(): CreateChatRoomInfoActivity {
        // Sign-in comes before MainActivity is set up, so the home screen starts logged in.
        VoiceScreens.signIn(server, "13800000001")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().also { opened.add(it) }.get()
        // The event names the activity that should launch the form. MainActivity reacts to this
        // operateType by starting CreateChatRoomInfoActivity.
        EventBusUtil.post(TxOperateEvent().apply { operateType = TxOperateEvent.TYPE_RECORD_LIAOTIANSHI_SELECT; activity = main })
        val intent = LoginScreens.waitForStart(server, CreateChatRoomInfoActivity::class.java)
        return Robolectric.buildActivity(CreateChatRoomInfoActivity::class.java, intent).setup().also { opened.add(it) }.get()
    }

    /** Name and type chosen, 创建 makes the room and enters it. */
    @Test
    fun aCreatedRoomIsEntered() {
        val form = openForm()
        type(form, R.id.content_edit, "小林的夜聊")
        // Tapping jiaoyou_tip_text chooses the room's type. The start intent below must then carry
        // chatRoomType 4.
        tap(form.findViewById(R.id.jiaoyou_tip_text))
        tap(form.findViewById(R.id.confirm_text))
        val intent = LoginScreens.waitForStart(server, ChatRoomActivity::class.java)
        assertEquals(4, intent.getIntExtra("chatRoomType", 0))
        val room = Robolectric.buildActivity(ChatRoomActivity::class.java, intent).setup().also { opened.add(it) }.get()
        server.waitFor { room.findViewById<TextViewApp>(R.id.room_title_text_room).text.toString() == "小林的夜聊" }
    }

    /** The password must be empty or 4 digits; a name with a banned word is refused by the server. */
    @Test
    fun aBadPasswordOrBannedNameIsRefused() {
        val form = openForm()
        type(form, R.id.content_edit, "小林的夜聊")
        type(form, R.id.content_edit_mima, "12")
        tap(form.findViewById(R.id.confirm_text))
        // The short password is refused before any request is made, so toast() is read at once
        // without waiting.
        assertEquals("请输入4位数字密码", LoginScreens.toast())
        type(form, R.id.content_edit_mima, "")
        // With the password empty, the banned word is caught by the server. Its toast therefore
        // needs waitForToast.
        type(form, R.id.content_edit, "赌博夜聊")
        tap(form.findViewById(R.id.confirm_text))
        LoginScreens.waitForToast(server, "房间名称含违禁内容请重新输入")
    }

    /** A background picked from the list is previewed in the form and kept by the room made. */
    @Test
    fun aPickedBackgroundIsPreviewedAndKept() {
        val form = openForm()
        tap(form.findViewById(R.id.header_icon_layout_beijing))
        val dialog = LoginScreens.waitForDialog(server, form, ChatRoomBgListDialogFragment::class.java)
        val list = dialog.mView!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view)
        server.waitFor { list.childCount == 3 }
        tap(list.getChildAt(1))
        server.waitFor { form.findViewById<android.view.View>(R.id.header_icon_beijing).visibility == android.view.View.VISIBLE }
        type(form, R.id.content_edit, "小林的夜聊")
        tap(form.findViewById(R.id.confirm_text))
        val roomId = LoginScreens.waitForStart(server, ChatRoomActivity::class.java).getIntExtra("objectId", 0)
        // This bare PageActivity exists only to give server.call a host for roomInfo, since the
        // new room's activity is not built in this test.
        val page = Robolectric.buildActivity(hzy.app.networklibrary.base.PageActivity::class.java).setup().also { opened.add(it) }.get()
        val (room, _) = server.call(page, hzy.app.networklibrary.base.BaseRequestUtil.httpApi.roomInfo(roomId))
        // Comparing with true makes a null backgroundUrl fail the assertion rather than throw.
        assertEquals(true, room!!.chatRoomDetails.backgroundUrl?.endsWith("app/static/room_bg_2.png"))
    }

    /** 开黑 shows the games a team-up room may play; the one picked is kept by the room made. */
    @Test
    fun aTeamUpRoomPlaysThePickedGame() {
        val form = openForm()
        val games = form.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.recycler_view_kind)
        // The game list stays hidden until 开黑 is chosen.
        assertEquals(android.view.View.GONE, games.visibility)
        tap(form.findViewById(R.id.kaihei_tip_text))
        assertEquals(android.view.View.VISIBLE, games.visibility)
        server.waitFor { games.childCount == 3 }
        // game() returns, in row order, the labels of the three rows that pass the filter. game {
        // true } gives all of them, and game { it.isSelected } gives the picked ones.
        fun game(selected: (android.view.View) -> Boolean) = (0 until 3).map { games.getChildAt(it) }.filter(selected)
            .map { it.findViewById<TextViewApp>(R.id.roomType_tip_text).text.toString() }
        // The row is found by its label, so the test does not depend on where 你画我猜 sits in the
        // list.
        tap(game { true }.indexOf("你画我猜").let { games.getChildAt(it) })
        // Exactly one row, the tapped one, may end up selected.
        server.waitFor { game { it.isSelected } == listOf("你画我猜") }
        type(form, R.id.content_edit, "小林的开黑车队")
        tap(form.findViewById(R.id.confirm_text))
        val roomId = LoginScreens.waitForStart(server, ChatRoomActivity::class.java).getIntExtra("objectId", 0)
        val page = Robolectric.buildActivity(hzy.app.networklibrary.base.PageActivity::class.java).setup().also { opened.add(it) }.get()
        val details = server.call(page, hzy.app.networklibrary.base.BaseRequestUtil.httpApi.roomInfo(roomId)).first!!.chatRoomDetails
        // 10 is the team-up room type. khId must be 2, the id of the game picked.
        assertEquals(10, details.chatRoomType)
        assertEquals(2, details.khId)
    }
}
