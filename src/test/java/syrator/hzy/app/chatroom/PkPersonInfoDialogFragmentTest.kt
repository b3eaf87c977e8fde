package syrator.hzy.app.chatroom

import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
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
class PkPersonInfoDialogFragmentTest {
    @get:Rule
    val server = ServerRule()
    private lateinit var room: VoiceRoom

    @After
    fun close() = room.close()

    /** The invitation of 米粒's room 203 to room 202 (pkId 1, seeded), as its push hands it to 202's host. */
    private fun openInvitation(phone: String): PkPersonInfoDialogFragment {
        room = VoiceRoom(server, phone, 202)
        val detail = ChatInfoBean().apply {
            sendUserInfo = PersonInfoBean().apply { nickname = "米粒" }
            chatRoomId = "203"
            chatRoomName = "米粒点唱台"
            pkType = 1
        }
        return room.show(PkPersonInfoDialogFragment.newInstance(202, 1, detail))
    }

    /** Job 77 (the invitation comes with a socket push that the stand-in doesn't send: shown over the room): the host sees "Ta向你发来了PK邀请" from the inviting room and accepts. */
    @Test
    fun theHostAcceptsAPkInvitation() {
        val invitation = openInvitation("13800000003")
        fun text(id: Int) = invitation.requireView().findViewById<TextViewApp>(id).text.toString()
        assertEquals("Ta向你发来了PK邀请", text(R.id.pk_yaoqing_tip_text))
        assertEquals("米粒", text(R.id.name_text))
        assertEquals("接受PK", text(R.id.confirm_text))
        tap(invitation.requireView().findViewById(R.id.confirm_text))
        waitForToast(server, "已接受PK")
        server.waitFor { !invitation.isAdded }
        // The PK is under way: room 202's details carry it, with room 203 on the other side.
        val pk = server.call(room.activity, BaseRequestUtil.httpApi.roomInfo(202)).first!!.pkInfo
        assertEquals(203, pk.toChatRoomInfo.chatRoomId)
    }

    /** Only the invited room's host may answer; anyone else is told so and the invitation stays open. */
    @Test
    fun onlyTheInvitedHostMayAnswer() {
        val invitation = openInvitation("13800000005")
        tap(invitation.requireView().findViewById(R.id.cancel_text))
        waitForToast(server, "只有房主可以处理PK邀请")
        assertEquals(true, invitation.isAdded)
    }
}
