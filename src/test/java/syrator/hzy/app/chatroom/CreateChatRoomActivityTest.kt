/*
 * Robolectric tests drive the settings form of a voice room that is already open, against the
 * ServerRule test server. The owner picks 房间设置 from the room's menu. The start intent that the tap
 * records is replayed into a real CreateChatRoomActivity, and each save is checked twice: by its
 * toast, and by reading the room back through roomInfo. Each test keeps the room and the form
 * controller in fields so that close() can tear both down.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import syrator.hzy.app.R
import syrator.hzy.app.chatroom.VoiceScreens.shownText
import syrator.hzy.app.login.LoginScreens
import syrator.hzy.app.login.LoginScreens.tap

/** The room's settings form, CreateChatRoomActivity with the room's id, from the owner's room menu. */
@RunWith(RobolectricTestRunner::class)
class CreateChatRoomActivityTest {
    @get:Rule
    val server = ServerRule()
    /**
     * Each test assigns this through VoiceRoom.enter before anything else. close() reads it
     * unconditionally.
     */
    private lateinit var room: VoiceRoom
    /**
     * Null until the form is built from the menu's launch intent. close() skips it while it is
     * null.
     */
    private var form: ActivityController<CreateChatRoomActivity>? = null

    @After
    fun close() {
        // Saving can finish the form by itself, so only a controller that is not yet destroyed
        // goes through pause, stop and destroy.
        form?.let { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        room.close()
    }

    /** The owner renames the room and picks a background; a 2-digit password is refused first; the open room shows the new name. */
    @Test
    fun theOwnerRenamesTheRoomAndPicksABackground() {
        room = VoiceRoom.enter(server, "13800000002", "阿青的语音派对")
        // menu returns the owner's menu labels in order and taps the named entry. The form's
        // launch is then collected by waitForStart.
        assertEquals(listOf("房间设置", "PK", "福袋", "天星", "分享"), room.menu(server, "房间设置"))
        val intent = LoginScreens.waitForStart(server, CreateChatRoomActivity::class.java)
        // The form learns which room it edits from objectId. 201 is also the id that roomInfo
        // reads back below.
        assertEquals(201, intent.getIntExtra("objectId", 0))
        form = Robolectric.buildActivity(CreateChatRoomActivity::class.java, intent).setup()
        val activity = form!!.get()
        val name = activity.findViewById<EditText>(R.id.content_edit)
        // The name field fills only after the room's current settings load, so the test waits for
        // the old title before editing.
        server.waitFor { name.text.toString() == "阿青的语音派对" }
        assertTrue(activity.shownText("房间设置") != null && activity.shownText("保存") != null)

        // A 2-character password must be refused with the 4-digit toast. Clearing it afterwards
        // keeps the later save from hitting the same check.
        activity.findViewById<EditText>(R.id.content_edit_mima).setText("12")
        tap(activity.findViewById(R.id.confirm_text))
        LoginScreens.waitForToast(server, "房间密码设置须为4位")
        activity.findViewById<EditText>(R.id.content_edit_mima).setText("")

        name.setText("阿青的深夜电台")
        tap(activity.findViewById(R.id.header_icon_layout_beijing))
        val dialog = LoginScreens.waitForDialog(server, activity, ChatRoomBgListDialogFragment::class.java)
        val list = dialog.mView!!.findViewById<RecyclerView>(R.id.recycler_view)
        // The test server offers three backgrounds. Tapping index 1 must store room_bg_2.png, as
        // checked after saving.
        server.waitFor { list.childCount == 3 }
        tap(list.getChildAt(1))
        server.waitFor { activity.findViewById<View>(R.id.header_icon_beijing).visibility == View.VISIBLE }
        tap(activity.findViewById(R.id.confirm_text))
        LoginScreens.waitForToast(server, "保存成功")
        server.waitFor { activity.isFinishing }
        val details = server.call(room.activity, BaseRequestUtil.httpApi.roomInfo(201)).first!!.chatRoomDetails
        assertEquals("阿青的深夜电台", details.roomTitle)
        // The notice was never edited, so it must survive the save unchanged.
        assertEquals("欢迎来聊天", details.noticeText)
        assertTrue(details.backgroundUrl!!.endsWith("app/static/room_bg_2.png"))
        // The open room must show the new title without being entered again.
        server.waitFor { room.activity.findViewById<TextView>(R.id.room_title_text_room).text.toString() == "阿青的深夜电台" }
    }

    /** The owner saves the settings of her 拍拍房 unchanged: it stays a 拍拍房 (type 8). */
    @Test
    fun savingTheSettingsKeepsTheRoomType() {
        room = VoiceRoom.enter(server, "13800000002", "阿青的拍拍房")
        room.menu(server, "房间设置")
        form = Robolectric.buildActivity(CreateChatRoomActivity::class.java, LoginScreens.waitForStart(server, CreateChatRoomActivity::class.java)).setup()
        val activity = form!!.get()
        server.waitFor { activity.findViewById<EditText>(R.id.content_edit).text.toString() == "阿青的拍拍房" }
        // Saved with nothing changed.
        tap(activity.findViewById(R.id.confirm_text))
        LoginScreens.waitForToast(server, "保存成功")
        // Room 204 is this 拍拍房. Its chatRoomType must still be 8 after the unchanged save.
        assertEquals(8, server.call(room.activity, BaseRequestUtil.httpApi.roomInfo(204)).first!!.chatRoomDetails.chatRoomType)
    }
}
