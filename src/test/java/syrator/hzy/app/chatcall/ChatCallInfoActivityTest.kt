package syrator.hzy.app.chatcall

import android.Manifest
import android.os.Looper
import android.widget.TextView
import hzy.app.networklibrary.base.PageActivity
import hzy.app.networklibrary.base.ServerRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import syrator.hzy.app.R
import syrator.hzy.app.login.LoginScreens.nextStarted
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.toast
import syrator.hzy.app.mine.Account
import java.time.Duration

/** Voice calls (job 90): ringing, answering, the minutes billed to the caller, a balance too low. */
@RunWith(RobolectricTestRunner::class)
class ChatCallInfoActivityTest {
    @get:Rule
    val server = ServerRule()

    private val opened = ArrayList<ActivityController<*>>()

    @Before
    fun grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA)
    }

    @After
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
    }

    private fun page(): PageActivity = Robolectric.buildActivity(PageActivity::class.java).setup().also { opened.add(it) }.get()

    /** The call screen as ChatCallInfoActivity.newInstance opens it (entryType 0 dial, 1 answer a voice call). */
    private fun callScreen(phone: String, objectId: Int, entryType: Int, callId: Int = 0): ChatCallInfoActivity {
        Account.logIn(server, RuntimeEnvironment.getApplication(), phone)
        ChatCallInfoActivity.newInstance(page(), objectId, null, entryType, callId)
        return Robolectric.buildActivity(ChatCallInfoActivity::class.java, nextStarted(ChatCallInfoActivity::class.java)).setup().also { opened.add(it) }.get()
    }

    private fun ChatCallInfoActivity.fragment(): ChatCallInfoFragment =
        supportFragmentManager.fragments.filterIsInstance<ChatCallInfoFragment>().single()

    /** 米粒 calls 小林, who answers; after a minute and some seconds he hangs up and 米粒 pays two minutes. */
    @Test
    fun anAnsweredCallIsBilledToTheCallerByTheMinute() {
        val dialing = callScreen("13800000004", 1, 0)
        server.waitFor { dialing.fragment().communicateTelephoneId != 0 }
        assertEquals("正在等待对方接听…", dialing.findViewById<TextView>(R.id.tip_text).text.toString())
        val ringing = callScreen("13800000001", 4, 1, dialing.fragment().communicateTelephoneId)
        assertEquals("邀请你语音通话", ringing.findViewById<TextView>(R.id.tip_text).text.toString())
        tap(ringing.findViewById(R.id.jieting_text))
        server.waitFor { ringing.findViewById<TextView>(R.id.tip_text).text.toString() == "语音通话中" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65))
        assertTrue(ringing.findViewById<TextView>(R.id.time_text).text.toString().startsWith("01:0"))
        tap(ringing.findViewById(R.id.guaduan_text))
        val caller = server.server.state().userById(4)
        server.waitFor { caller.availableMmb < 1200.0 }
        assertEquals(1180.0, caller.availableMmb, 0.001)
        assertTrue(ringing.isFinishing)
    }

    /** A caller whose balance pays no minute is refused and the screen closes. */
    @Test
    fun aCallerWithoutBalanceIsRefused() {
        val dialing = callScreen("13800000006", 2, 0)
        server.waitFor { dialing.isFinishing }
        assertEquals("余额不足，请先充值", toast())
    }
}
