package syrator.hzy.app.chatcall

import android.Manifest
import android.os.Looper
import android.widget.TextView
import hzy.app.networklibrary.base.ServerRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import syrator.hzy.app.R
import syrator.hzy.app.chatroom.VoiceScreens.callAs
import syrator.hzy.app.custom.ChatActivityCustom
import syrator.hzy.app.custom.MessageScreens
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.toast
import java.time.Duration

/** Voice and video calls from the chat screen: ringing, answering, the minutes billed to the caller, a balance too low. */
@RunWith(RobolectricTestRunner::class)
class ChatCallInfoActivityTest {
    @get:Rule
    val server = ServerRule()

    private val screens = MessageScreens(server)

    @Before
    fun grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
    }

    @After
    fun close() {
        screens.close()
    }

    private fun ChatCallInfoActivity.fragment(): ChatCallInfoFragment =
        supportFragmentManager.fragments.filterIsInstance<ChatCallInfoFragment>().single()

    /** phone's chat with the other of 小林 and 大山, from the 消息 tab; its call button (voice or video) tapped. */
    private fun callFromChat(phone: String, button: Int): ChatCallInfoActivity {
        val main = screens.launch(phone)
        screens.tapRow(screens.messagesPage(main, 0, "周末一起去爬山吗？"), "周末一起去爬山吗？")
        val chat = screens.next(ChatActivityCustom::class.java)
        tap(chat.findViewById(button))
        return screens.next(ChatCallInfoActivity::class.java)
    }

    private fun ChatCallInfoActivity.tip(): String = findViewById<TextView>(R.id.tip_text).text.toString()

    /** 小林 calls 大山 from their chat; 大山 answers in his app; after a minute and some seconds 小林 hangs up and pays two minutes. */
    @Test
    fun aCallFromTheChatIsAnsweredAndBilledByTheMinute() {
        val dialing = callFromChat("13800000001", R.id.yuyin_tonghua_text)
        assertEquals(0, dialing.intent.getIntExtra("entryType", -1))
        server.waitFor { dialing.fragment().communicateTelephoneId != 0 }
        assertEquals("正在等待对方接听…", dialing.tip())
        // 大山's app answers and puts the call into the chat, as its answer button does.
        val id = dialing.fragment().communicateTelephoneId
        callAs(server, "13800000003", "app/api/message/handleCommunicateTelephoneInvite/v1_0_0", """{"communicateTelephoneId":"$id","type":"1"}""")
        callAs(server, "13800000003", "app/api/message/sendMsg/v1_0_0",
            """{"receiveUserId":"1","msgType":"60","content":"[语音通话]","communicateTelephoneId":"$id"}""")
        server.waitFor { dialing.tip() == "语音通话中" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65))
        assertTrue(dialing.findViewById<TextView>(R.id.time_text).text.toString().startsWith("01:0"))
        tap(dialing.findViewById(R.id.guaduan_text))
        val caller = server.server.state().userById(1)
        server.waitFor { caller.availableMmb < 500.0 }
        assertEquals(480.0, caller.availableMmb, 0.001)
        assertTrue(dialing.isFinishing)
    }

    /** 阿青 video-calls 小林: his answer screen opens from the socket; he answers; 阿青 hangs up and the screen closes. */
    @Test
    fun anIncomingCallRingsAndIsAnswered() {
        screens.launch("13800000001")
        callAs(server, "13800000002", "app/api/message/initiateCommunicateTelephone/v1_0_0", """{"receiveUserId":"1","type":"2"}""")
        val ringing = screens.next(ChatCallInfoActivity::class.java)
        assertEquals(3, ringing.intent.getIntExtra("entryType", -1))
        assertEquals("邀请你视频通话", ringing.tip())
        assertEquals("阿青", ringing.findViewById<TextView>(R.id.name_text).text.toString())
        tap(ringing.findViewById(R.id.jieting_text))
        server.waitFor { ringing.tip() == "视频通话中" }
        server.waitFor {
            "[视频通话]" in callAs(server, "13800000002", "privateLetter/getChattingRecordsList", """{"receiveUserId":"1","page":"1","size":"20"}""")
        }
        val id = ringing.fragment().communicateTelephoneId
        callAs(server, "13800000002", "app/api/message/finishCommunicateTelephone/v1_0_0", """{"communicateTelephoneId":"$id","content":"5"}""")
        server.waitFor { ringing.isFinishing }
    }

    /** 大山 video-calls 小林 from their chat; a call his balance can't pay is refused. */
    @Test
    fun aCallerWithoutBalanceIsRefused() {
        val dialing = callFromChat("13800000003", R.id.shipin_tonghua_text)
        assertEquals(2, dialing.intent.getIntExtra("entryType", -1))
        server.waitFor { dialing.isFinishing }
        assertEquals("余额不足，请先充值", toast())
    }
}
