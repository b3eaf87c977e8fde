/*
 * Enters the owner's room from the room list, opens the PK sheet from the room menu, and taps a
 * button in the PK fragment nested inside that sheet. It then waits for the invitation toast and
 * for the sheet to be dismissed. The room is set inside the test and closed in @After.
 */
package syrator.hzy.app.chatroom

import hzy.app.networklibrary.base.ServerRule
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syrator.hzy.app.R
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.waitForDialog
import syrator.hzy.app.login.LoginScreens.waitForToast
import syrator.hzy.app.video.fragments

@RunWith(RobolectricTestRunner::class)
class PkKuafangFragmentTest {
    @get:Rule
    val server = ServerRule()
    private lateinit var room: VoiceRoom

    @After
    fun close() = room.close()

    /** The owner's room menu opens the PK sheet; in 1v1 mode a random match invites the other host's room and the sheet closes. */
    @Test
    fun aRandomMatchInvitesAnotherRoom() {
        room = VoiceRoom.enter(server, "13800000002", "阿青的语音派对")
        room.menu(server, "PK")
        val select = waitForDialog(server, room.activity, PkSelectDialogFragment::class.java)
        // The PK fragment is a child of the sheet and appears asynchronously. Waiting until its
        // mView is non-null makes sure its layout exists before the findViewById below.
        server.waitFor { fragments(select.childFragmentManager).any { it is PkKuafangFragment && it.mView != null } }
        val pk = fragments(select.childFragmentManager).filterIsInstance<PkKuafangFragment>().first()
        tap(pk.mView.findViewById(R.id.suiji_pk_text))
        waitForToast(server, "已发送PK邀请，等待对方应答")
        // isAdded turns false only once the sheet's removal has been committed.
        server.waitFor { !select.isAdded }
    }
}
