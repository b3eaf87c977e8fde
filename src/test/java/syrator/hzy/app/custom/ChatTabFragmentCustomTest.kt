package syrator.hzy.app.custom

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.PageActivity
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.base.shownTexts
import hzy.app.networklibrary.view.LayoutHeader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.login.LoginScreens.nextStarted
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.toast
import syrator.hzy.app.login.LoginScreens.type
import syrator.hzy.app.login.LoginScreens.waitForDialog
import syrator.hzy.app.mine.Account
import syrator.hzy.app.mine.UserInfoActivity
import syrator.hzy.app.mine.UserMoreDialogFragment

/** The 消息 tab and the private chat (jobs 88, 89). */
@RunWith(RobolectricTestRunner::class)
class ChatTabFragmentCustomTest {
    @get:Rule
    val server = ServerRule()

    private val opened = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
    }

    private fun mainActivity(): MainActivity {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return Robolectric.buildActivity(MainActivity::class.java, launch).setup().also { opened.add(it) }.get()
    }

    /** A screen of the app to start others from, as the app's screens do. */
    private fun page(): PageActivity = Robolectric.buildActivity(PageActivity::class.java).setup().also { opened.add(it) }.get()

    private fun chat(intent: Intent): ChatActivityCustom =
        Robolectric.buildActivity(ChatActivityCustom::class.java, intent).setup().also { opened.add(it) }.get()

    /** Job 88: the 消息 tab lists the conversations, newest first, with the unread count; a tap opens the chat. */
    @Test
    fun theMessagesTabListsConversationsAndOpensOne() {
        Account.logIn(server, RuntimeEnvironment.getApplication(), "13800000001")
        val activity = mainActivity()
        tap(activity.findViewById(R.id.tab_xiaoxi_text))
        server.shows(activity.window.decorView, "周末一起去爬山吗？")
        val list = activity.findViewById<View>(R.id.viewpager_chat_tab).findViewById<RecyclerView>(R.id.recycler_view)
        val first = shownTexts(list.getChildAt(0))
        assertTrue(first.containsAll(listOf("大山", "周末一起去爬山吗？", "1")))
        assertTrue(shownTexts(list.getChildAt(1)).containsAll(listOf("阿青", "好的，一定到")))
        tap(list.getChildAt(0))
        val intent = nextStarted(ChatActivityCustom::class.java)
        assertEquals("3", intent.getStringExtra("userId"))
    }

    /** Job 89: a letter typed and sent appears in the chat and in the other person's conversation list. */
    @Test
    fun aSentLetterAppearsInTheChat() {
        val app = RuntimeEnvironment.getApplication()
        Account.logIn(server, app, "13800000001")
        ChatActivityCustom.newInstance(page(), "大山", "3")
        val activity = chat(nextStarted(ChatActivityCustom::class.java))
        server.shows(activity.window.decorView, "周末一起去爬山吗？")
        type(activity, R.id.content_edit, "好啊，几点出发？")
        tap(activity.findViewById(R.id.send_text))
        server.shows(activity.window.decorView, "好啊，几点出发？")
        assertEquals("", activity.findViewById<TextView>(R.id.content_edit).text.toString())
    }

    /** Job 89: a notification tap (extra actionmessage) opens that conversation. */
    @Test
    fun aNotificationTapOpensTheConversation() {
        Account.logIn(server, RuntimeEnvironment.getApplication(), "13800000001")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).putExtra("actionmessage", "2")
        Robolectric.buildActivity(MainActivity::class.java, launch).setup().also { opened.add(it) }
        var intent: Intent? = null
        server.waitFor {
            intent = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            intent == null || intent!!.component?.className == ChatActivityCustom::class.java.name
        }
        assertEquals("2", intent!!.getStringExtra("userId"))
    }

    /** Rules of sending: an empty letter is not sent; one to a user who blocked the sender is refused. */
    @Test
    fun emptyLettersAndLettersToABlockerAreRefused() {
        val app = RuntimeEnvironment.getApplication()
        // 阿青 blocks 大山 from his profile's more menu.
        Account.logIn(server, app, "13800000002")
        UserInfoActivity.newInstance(page(), 3)
        val profile = Robolectric.buildActivity(UserInfoActivity::class.java, nextStarted(UserInfoActivity::class.java)).setup().also { opened.add(it) }.get()
        server.shows(profile.window.decorView, "大山")
        tap(profile.findViewById<LayoutHeader>(R.id.layout_header).moreImg)
        val menu = waitForDialog(server, profile, UserMoreDialogFragment::class.java)
        tap(menu.mView.findViewById(R.id.lahei_text))
        server.waitFor { toast() == "拉黑成功" }
        Account.logIn(server, app, "13800000003")
        ChatActivityCustom.newInstance(page(), "阿青", "2")
        val activity = chat(nextStarted(ChatActivityCustom::class.java))
        tap(activity.findViewById(R.id.send_text))
        assertEquals("请输入内容", toast())
        type(activity, R.id.content_edit, "在吗")
        tap(activity.findViewById(R.id.send_text))
        server.waitFor { toast() == "对方已将你拉黑，无法发送消息" }
    }

    /** Job 98: the 消息 tab's scan icon opens the scanner; a profile code opens that profile, one without a user is refused. */
    @Test
    fun aScannedProfileCodeOpensTheProfile() {
        Account.logIn(server, RuntimeEnvironment.getApplication(), "13800000001")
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
