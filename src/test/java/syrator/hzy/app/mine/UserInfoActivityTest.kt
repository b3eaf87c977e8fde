package syrator.hzy.app.mine

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import hzy.app.networklibrary.base.PageActivity
import hzy.app.networklibrary.base.ServerRule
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
import syrator.hzy.app.R
import syrator.hzy.app.custom.ChatActivityCustom
import syrator.hzy.app.login.LoginScreens.nextStarted
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.toast
import syrator.hzy.app.login.LoginScreens.type
import syrator.hzy.app.login.LoginScreens.waitForDialog

/** A visited profile: follow, message, report (jobs 91, 92). */
@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {
    @get:Rule
    val server = ServerRule()

    private val opened = ArrayList<ActivityController<*>>()

    @After
    fun close() {
        opened.forEach { it.pause().stop().destroy() }
    }

    private fun page(): PageActivity = Robolectric.buildActivity(PageActivity::class.java).setup().also { opened.add(it) }.get()

    /** The profile of userId as an avatar tap opens it, once loaded. */
    private fun profile(phone: String, userId: Int, nickname: String): UserInfoActivity {
        Account.logIn(server, RuntimeEnvironment.getApplication(), phone)
        UserInfoActivity.newInstance(page(), userId)
        val activity = Robolectric.buildActivity(UserInfoActivity::class.java, nextStarted(UserInfoActivity::class.java)).setup().also { opened.add(it) }.get()
        server.shows(activity.window.decorView, nickname)
        return activity
    }

    /** Job 91: a user not yet followed shows 关注; a tap follows them and 私信 takes its place and opens the chat. */
    @Test
    fun followingAVisitedUserOffersAMessage() {
        val activity = profile("13800000002", 4, "米粒")
        val follow = activity.findViewById<View>(R.id.guanzhu_layout)
        val message = activity.findViewById<View>(R.id.sixin_tip_text_user)
        assertEquals(View.VISIBLE, follow.visibility)
        assertEquals(View.GONE, message.visibility)
        tap(follow)
        server.waitFor { toast() == "关注成功" }
        assertTrue(4 in server.server.state().userById(2).follows)
        assertEquals(View.GONE, follow.visibility)
        assertEquals(View.VISIBLE, message.visibility)
        tap(message)
        assertEquals("4", nextStarted(ChatActivityCustom::class.java).getStringExtra("userId"))
    }

    /** Job 91: one's own profile has neither follow nor the more menu. */
    @Test
    fun ownProfileHasNoFollowNorMenu() {
        val activity = profile("13800000002", 2, "阿青")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.guanzhu_layout).visibility)
        assertEquals(View.GONE, activity.findViewById<LayoutHeader>(R.id.layout_header).moreImg.visibility)
    }

    /** Job 92: 举报 in the more menu opens the report form; a reason is needed, then the server takes it. */
    @Test
    fun aReportNeedsAReasonAndIsSent() {
        val activity = profile("13800000002", 4, "米粒")
        tap(activity.findViewById<LayoutHeader>(R.id.layout_header).moreImg)
        tap(waitForDialog(server, activity, UserMoreDialogFragment::class.java).mView.findViewById(R.id.jubao_text))
        val form = Robolectric.buildActivity(JubaoActivity::class.java, nextStarted(JubaoActivity::class.java)).setup().also { opened.add(it) }.get()
        tap(form.findViewById(R.id.submit_text_jubao))
        assertEquals(form.getString(R.string.qing_xuanze_jubao_yuanyin_str), toast())
        tap(form.findViewById(R.id.reason_qita_text))
        tap(form.findViewById(R.id.submit_text_jubao))
        assertEquals(form.getString(R.string.qing_shuru_jubao_liyou_str), toast())
        type(form, R.id.content_edit_jubao, "冒充他人")
        tap(form.findViewById(R.id.submit_text_jubao))
        server.waitFor { form.isFinishing }
        assertEquals("举报成功", toast())
    }
}
