package syrator.hzy.app.chatroom

import android.Manifest
import android.view.View
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.TextViewApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.waitForDialog
import syrator.hzy.app.login.LoginScreens.waitForStart
import syrator.hzy.app.login.LoginScreens.waitForToast

/** The PK bar of room 201 or 203, which are in a PK (seeded). */
@RunWith(RobolectricTestRunner::class)
class PkAddTimeClickListenerTest {
    @get:Rule
    val server = ServerRule()
    private lateinit var room: VoiceRoom

    @After
    fun close() = room.close()

    private fun pkBar(phone: String, roomId: Int = 201): View {
        room = VoiceRoom(server, phone, roomId)
        val bar = room.activity.findViewById<View>(R.id.pk_action_layout_room)
        server.waitFor { bar.isShown }
        room.listening(server)
        return bar
    }

    private fun confirm(question: String) {
        val ask = waitForDialog(server, room.activity, AppTipWhiteDialogFragment::class.java)
        assertEquals(question, ask.requireView().findViewById<TextViewApp>(R.id.content_text).text.toString())
        tap(ask.requireView().findViewById(R.id.confirm_text))
    }

    private fun result() = waitForDialog(server, room.activity, PkResultDialogFragment::class.java)
        .requireView().findViewById<TextViewApp>(R.id.title_text).text.toString()

    /** The host adds 5 minutes after confirming, then leaves the PK: the bar goes and the PK's end push shows "别灰心". */
    @Test
    fun theHostAddsTimeThenLeavesThePk() {
        val bar = pkBar("13800000002")
        tap(bar.findViewById(R.id.pk_jiashi_text_room))
        confirm("确定PK加时5分钟吗？")
        waitForToast(server, "PK已加时5分钟")
        tap(bar.findViewById(R.id.pk_tuichu_text_room))
        confirm("确定退出PK吗？")
        waitForToast(server, "已退出PK")
        server.waitFor { bar.visibility == View.GONE }
        assertEquals("别灰心", result())
    }

    /** When the other room's host leaves the PK, room 203 wins: "恭喜您", and its PK bar goes. */
    @Test
    fun theOtherRoomWinsWhenItsHostLeaves() {
        val bar = pkBar("13800000004", 203)
        VoiceScreens.callAs(server, "13800000002", "app/api/chatRoom/tuichuPk/v1_0_0", "{\"chatRoomId\":\"201\"}")
        assertEquals("恭喜您", result())
        server.waitFor { bar.visibility == View.GONE }
    }

    /** The host turns the other room's sound off, and on again; the bar reads it back from the room's PK. */
    @Test
    fun theHostTurnsTheOtherRoomsSoundOffAndOn() {
        val sound = pkBar("13800000002").findViewById<TextViewApp>(R.id.pk_shengyin_text_room)
        assertEquals("关闭对方声音", sound.text.toString())
        tap(sound)
        server.waitFor { sound.isSelected && sound.text.toString() == "开启对方声音" }
        tap(sound)
        server.waitFor { !sound.isSelected && sound.text.toString() == "关闭对方声音" }
    }

    /** A member has no host controls; 对方房间 takes them to the other room after confirming. */
    @Test
    fun aMemberGoesToTheOtherRoom() {
        val bar = pkBar("13800000001")
        assertEquals(View.GONE, bar.findViewById<View>(R.id.pk_jiashi_text_room).visibility)
        assertEquals(View.GONE, bar.findViewById<View>(R.id.pk_tuichu_text_room).visibility)
        assertEquals(View.GONE, bar.findViewById<View>(R.id.pk_shengyin_text_room).visibility)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        tap(bar.findViewById(R.id.pk_duifang_text_room))
        confirm("确定退出当前直播间，进入对方直播间吗？")
        assertEquals(203, waitForStart(server, ChatRoomActivity::class.java).getIntExtra("objectId", 0))
    }
}
