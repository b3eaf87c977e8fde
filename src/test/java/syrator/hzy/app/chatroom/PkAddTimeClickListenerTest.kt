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

/** Job 78: the PK bar of room 201, which is in a PK with room 203 (seeded). */
@RunWith(RobolectricTestRunner::class)
class PkAddTimeClickListenerTest {
    @get:Rule
    val server = ServerRule()
    private lateinit var room: VoiceRoom

    @After
    fun close() = room.close()

    private fun pkBar(phone: String): View {
        room = VoiceRoom(server, phone, 201)
        val bar = room.activity.findViewById<View>(R.id.pk_action_layout_room)
        server.waitFor { bar.isShown }
        return bar
    }

    private fun confirm(question: String) {
        val ask = waitForDialog(server, room.activity, AppTipWhiteDialogFragment::class.java)
        assertEquals(question, ask.requireView().findViewById<TextViewApp>(R.id.content_text).text.toString())
        tap(ask.requireView().findViewById(R.id.confirm_text))
    }

    /** The host adds 5 minutes after confirming, then leaves the PK and the bar goes; the result reads "恭喜您" or "别灰心". */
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

        // The result sheet comes with the PK's end push, which the stand-in doesn't send: shown over the room.
        val won = room.show(PkResultDialogFragment.newInstance(201, 1, false))
        assertEquals("恭喜您", won.requireView().findViewById<TextViewApp>(R.id.title_text).text.toString())
        won.dismiss()
        val lost = room.show(PkResultDialogFragment.newInstance(201, 0, false))
        assertEquals("别灰心", lost.requireView().findViewById<TextViewApp>(R.id.title_text).text.toString())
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
