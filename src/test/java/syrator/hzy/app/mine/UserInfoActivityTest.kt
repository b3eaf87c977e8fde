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
import syrator.hzy.app.custom.MessageScreens
import syrator.hzy.app.login.LoginScreens.waitForStart
import syrator.hzy.app.zhibo.ZhiboRoomListActivity
import syrator.hzy.app.login.LoginScreens.nextStarted
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.toast
import syrator.hzy.app.login.LoginScreens.type
import syrator.hzy.app.login.LoginScreens.waitForDialog

/** A visited profile: follow, message, report. */
@RunWith(RobolectricTestRunner::class)
class UserInfoActivityTest {
    @get:Rule
    val server = ServerRule()

    private val screens = MessageScreens(server)

    @After
    fun close() {
        screens.close()
    }

    /** The profile of a user with a post, opened by a tap on the post's avatar in the home's feed, once loaded. */
    private fun profile(phone: String, nickname: String): UserInfoActivity {
        val feed = screens.feed(screens.launch(phone), 3, nickname)
        tap(checkNotNull(screens.find(feed, nickname)).findViewById(R.id.header_icon_img))
        val activity = screens.next(UserInfoActivity::class.java)
        server.shows(activity.window.decorView, nickname)
        return activity
    }

    /** A user not yet followed shows 关注; a tap follows them and 私信 takes its place and opens the chat. */
    @Test
    fun followingAVisitedUserOffersAMessage() {
        val activity = profile("13800000002", "米粒")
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

    /** A friend who is live shows the ring; a tap on the avatar enters the room. */
    @Test
    fun aLiveUsersRingEntersTheirRoom() {
        val main = screens.launch("13800000001")
        screens.tapRow(screens.messagesPage(main, 1, "阿青"), "阿青")
        val activity = screens.next(UserInfoActivity::class.java)
        server.waitFor { activity.findViewById<View>(R.id.zhibo_tip_text).visibility == View.VISIBLE }
        tap(activity.findViewById(R.id.header_icon_img))
        assertEquals("101", waitForStart(server, ZhiboRoomListActivity::class.java).getStringExtra("zhiboRoomId"))
    }

    /** One's own profile has neither follow nor the more menu. */
    @Test
    fun ownProfileHasNoFollowNorMenu() {
        val activity = profile("13800000002", "阿青")
        assertEquals(View.GONE, activity.findViewById<View>(R.id.guanzhu_layout).visibility)
        assertEquals(View.GONE, activity.findViewById<LayoutHeader>(R.id.layout_header).moreImg.visibility)
    }

    /** 举报 in the more menu opens the report form; a reason is needed, then the server takes it. */
    @Test
    fun aReportNeedsAReasonAndIsSent() {
        val activity = profile("13800000002", "米粒")
        tap(activity.findViewById<LayoutHeader>(R.id.layout_header).moreImg)
        tap(waitForDialog(server, activity, UserMoreDialogFragment::class.java).mView.findViewById(R.id.jubao_text))
        val form = screens.next(JubaoActivity::class.java)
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
