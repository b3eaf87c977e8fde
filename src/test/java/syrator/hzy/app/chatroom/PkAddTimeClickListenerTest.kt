package syrator.hzy.app.chatroom

import android.view.View
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.ServerRule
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
import syrator.hzy.app.video.fragments

@RunWith(RobolectricTestRunner::class)
class PkAddTimeClickListenerTest {
    @get:Rule
    val server = ServerRule()
    private lateinit var room: VoiceRoom

    @After
    fun close() = room.close()

    /** Job 78: the host adds 5 minutes to the PK after confirming; at the end the result reads "恭喜您" or "别灰心". */
    @Test
    fun theHostAddsTimeAndSeesTheResult() {
        room = VoiceRoom(server, "13800000002")
        val chatRoom = fragments(room.activity.supportFragmentManager).filterIsInstance<ChatRoomFragment>().first()
        tap(View(room.activity).apply { setOnClickListener(PkAddTimeClickListener(chatRoom, DataInfoBean(), true, false, false)) })
        val ask = waitForDialog(server, room.activity, AppTipWhiteDialogFragment::class.java)
        assertEquals("确定PK加时5分钟吗？", ask.requireView().findViewById<TextViewApp>(R.id.content_text).text.toString())
        tap(ask.requireView().findViewById(R.id.confirm_text))
        waitForToast(server, "PK已加时5分钟")

        val won = room.show(PkResultDialogFragment.newInstance(201, 1, false))
        assertEquals("恭喜您", won.requireView().findViewById<TextViewApp>(R.id.title_text).text.toString())
        won.dismiss()
        val lost = room.show(PkResultDialogFragment.newInstance(201, 0, false))
        assertEquals("别灰心", lost.requireView().findViewById<TextViewApp>(R.id.title_text).text.toString())
    }
}
