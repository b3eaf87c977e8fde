package syrator.hzy.app.chatroom

import android.view.View
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.TextViewApp
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syrator.hzy.app.R
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.waitForDialog
import syrator.hzy.app.login.LoginScreens.waitForToast

@RunWith(RobolectricTestRunner::class)
class PkPersonInfoDialogFragmentTest {
    @get:Rule
    val server = ServerRule()
    private lateinit var room: VoiceRoom

    @After
    fun close() = room.close()

    /** 米粒, host of room 203, invites room 202 to a PK from her PK sheet; 202's host 大山 gets it over the room's socket. */
    private fun invitation(): PkPersonInfoDialogFragment {
        room = VoiceRoom.enter(server, "13800000003", "大山交友屋", 1, "2468")
        VoiceScreens.callAs(server, "13800000004", "app/api/chatRoom/initiateKfPk/v1_0_0",
            "{\"chatRoomId\":\"203\",\"toChatRoomId\":\"202\",\"pkType\":\"1\"}")
        return waitForDialog(server, room.activity, PkPersonInfoDialogFragment::class.java)
    }

    private fun pkOf202() = server.call(room.activity, BaseRequestUtil.httpApi.roomInfo(202)).first!!.pkInfo

    /** The host sees "Ta向你发来了PK邀请" from the inviting room and accepts; the PK is under way and the room shows its bar at once. */
    @Test
    fun theHostAcceptsAPkInvitation() {
        val invitation = invitation()
        val bar = room.activity.findViewById<View>(R.id.pk_action_layout_room)
        assertEquals(View.GONE, bar.visibility)
        fun text(id: Int) = invitation.requireView().findViewById<TextViewApp>(id).text.toString()
        assertEquals("Ta向你发来了PK邀请", text(R.id.pk_yaoqing_tip_text))
        assertEquals("米粒", text(R.id.name_text))
        assertEquals("米粒点唱台", text(R.id.name_text_room))
        assertEquals("接受PK", text(R.id.confirm_text))
        tap(invitation.requireView().findViewById(R.id.confirm_text))
        waitForToast(server, "已接受PK")
        server.waitFor { !invitation.isAdded }
        assertEquals(203, pkOf202().toChatRoomInfo.chatRoomId)
        server.waitFor { bar.isShown }
    }

    /** Refusing closes the invitation and starts no PK. */
    @Test
    fun theHostRefusesAPkInvitation() {
        val invitation = invitation()
        tap(invitation.requireView().findViewById(R.id.cancel_text))
        waitForToast(server, "已拒绝PK")
        server.waitFor { !invitation.isAdded }
        assertTrue(pkOf202().id.isNullOrEmpty())
    }
}
