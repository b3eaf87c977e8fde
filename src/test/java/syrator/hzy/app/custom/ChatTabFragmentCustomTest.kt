package syrator.hzy.app.custom

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.constant.RefreshState
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.base.shownTexts
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.LayoutHeader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.login.LoginScreens.nextStarted
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.toast
import syrator.hzy.app.login.LoginScreens.type
import syrator.hzy.app.chatroom.VoiceScreens.callAs
import syrator.hzy.app.mine.UserInfoActivity
import syrator.hzy.app.zhibo.frame
import syrator.hzy.app.zhibo.pullDown

/** The 消息 tab and the private chat. */
@RunWith(RobolectricTestRunner::class)
class ChatTabFragmentCustomTest {
    @get:Rule
    val server = ServerRule()

    private val screens = MessageScreens(server)
    @After
    fun close() {
        screens.close()
    }

    private fun mainActivity(): MainActivity = screens.launch("13800000001")

    /**
     * The badge counts the unread letters from the start; the tab lists the conversations,
     * newest first, with their unread count; reading one lowers the badge, a letter that arrives raises it.
     */
    @Test
    fun theBadgeCountsUnreadLettersAndFollowsReading() {
        val activity = mainActivity()
        server.waitFor { screens.badge(activity) == "2" }
        val list = screens.messagesPage(activity, 0, "周末一起去爬山吗？")
        assertTrue(shownTexts(list.getChildAt(0)).containsAll(listOf("大山", "周末一起去爬山吗？", "1")))
        assertTrue(shownTexts(list.getChildAt(1)).containsAll(listOf("阿青", "好的，一定到")))
        tap(list.getChildAt(0))
        val chat = screens.next(ChatActivityCustom::class.java)
        assertEquals("3", chat.intent.getStringExtra("userId"))
        server.waitFor { screens.badge(activity) == "1" }
        callAs(server, "13800000002", "privateLetter/sendPrivateLetter", """{"receiveUserId":"1","msgType":1,"content":"今晚八点开播"}""")
        server.waitFor { screens.badge(activity) == "2" }
        server.waitFor { shownTexts(list.getChildAt(0)).containsAll(listOf("阿青", "今晚八点开播")) }
    }

    /** A letter typed and sent appears in the chat; one the other person sends appears too, read at once. */
    @Test
    fun lettersSentAndReceivedAppearInTheOpenChat() {
        val activity = mainActivity()
        screens.tapRow(screens.messagesPage(activity, 0, "周末一起去爬山吗？"), "周末一起去爬山吗？")
        val chat = screens.next(ChatActivityCustom::class.java)
        server.shows(chat.window.decorView, "周末一起去爬山吗？")
        type(chat, R.id.content_edit, "好啊，几点出发？")
        tap(chat.findViewById(R.id.send_text))
        server.shows(chat.window.decorView, "好啊，几点出发？")
        assertEquals("", chat.findViewById<TextView>(R.id.content_edit).text.toString())
        callAs(server, "13800000003", "privateLetter/sendPrivateLetter", """{"receiveUserId":"1","msgType":1,"content":"早上七点"}""")
        server.shows(chat.window.decorView, "早上七点")
        server.waitFor { screens.badge(activity) == "1" }
    }

    /** 大山 has sent fifty letters; 小林 answers one, then pulls down twice for the older ones: each letter shows once. */
    @Test
    fun olderLettersPulledAfterAnAnswerShowOnceEach() {
        repeat(50) {
            callAs(server, "13800000003", "privateLetter/sendPrivateLetter", """{"receiveUserId":"1","msgType":1,"content":"第${it}封"}""")
        }
        val activity = mainActivity()
        screens.tapRow(screens.messagesPage(activity, 0, "第49封"), "第49封")
        val chat = screens.next(ChatActivityCustom::class.java)
        val list = chat.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { list.adapter!!.itemCount == 20 }
        type(chat, R.id.content_edit, "好的")
        tap(chat.findViewById(R.id.send_text))
        server.waitFor { list.adapter!!.itemCount == 21 }
        val srl = chat.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        repeat(2) {
            val before = list.adapter!!.itemCount
            list.scrollToPosition(0)
            repeat(10) { frame() }
            pullDown(srl)
            server.waitFor { frame(); srl.state == RefreshState.None && list.adapter!!.itemCount > before }
        }
        val shown = (list.adapter as BaseRecyclerAdapter<*>).dataList.map { (it as ChatInfoBean).content }
        assertEquals(listOf("周末一起去爬山吗？") + List(50) { "第${it}封" } + "好的", shown)
    }

    /** A notification tap (extra actionmessage) opens that conversation under the other person's name. */
    @Test
    fun aNotificationTapOpensTheConversationUnderTheName() {
        screens.launch("13800000001") { putExtra("actionmessage", "2") }
        val chat = screens.next(ChatActivityCustom::class.java)
        assertEquals("2", chat.intent.getStringExtra("userId"))
        server.waitFor { "阿青" in shownTexts(chat.findViewById<LayoutHeader>(R.id.layout_header)) }
    }

    /** Rules of sending: an empty letter is not sent; one to a user who blocked the sender is refused. */
    @Test
    fun emptyLettersAndLettersToABlockerAreRefused() {
        // 大山 blocks 小林 in his app.
        callAs(server, "13800000003", "myInfo/addBlack", """{"unfriendedId":1}""")
        val activity = mainActivity()
        screens.tapRow(screens.messagesPage(activity, 0, "周末一起去爬山吗？"), "周末一起去爬山吗？")
        val chat = screens.next(ChatActivityCustom::class.java)
        tap(chat.findViewById(R.id.send_text))
        assertEquals("请输入内容", toast())
        type(chat, R.id.content_edit, "在吗")
        tap(chat.findViewById(R.id.send_text))
        server.waitFor { toast() == "对方已将你拉黑，无法发送消息" }
    }

    /** The 消息 tab's scan icon opens the scanner; a profile code opens that profile, one without a user is refused. */
    @Test
    fun aScannedProfileCodeOpensTheProfile() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA)
        val activity = mainActivity()
        tap(activity.findViewById(R.id.tab_xiaoxi_text))
        fun scan(code: String) {
            tap(activity.findViewById(R.id.saoyisao_img_chat))
            val scanner = shadowOf(activity).nextStartedActivityForResult
            assertEquals(syrator.hzy.app.qrcode.MyCodeCaptureActivity::class.java.name, scanner.intent.component?.className)
            shadowOf(activity).receiveResult(scanner.intent, android.app.Activity.RESULT_OK,
                Intent().putExtra(com.google.zxing.client.android.Intents.Scan.RESULT, code))
        }
        scan("http://www.share.example/?syrator=syrator://syrator/info?objectId=3")
        assertEquals(3, nextStarted(UserInfoActivity::class.java).getIntExtra("userId", 0))
        scan("http://www.share.example/?syrator=syrator://syrator/info?objectId=0")
        assertEquals(activity.getString(R.string.wuxiao_erweima_str), toast())
    }
}
