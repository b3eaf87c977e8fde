package syrator.hzy.app.faxian

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.PageActivity
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.base.shownTexts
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
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.login.LoginScreens.nextStarted
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.toast
import syrator.hzy.app.login.LoginScreens.type
import syrator.hzy.app.login.LoginScreens.waitForDialog
import syrator.hzy.app.custom.MessageScreens
import syrator.hzy.app.mine.Account
import syrator.hzy.app.video.comment.OperateDialogFragment
import syrator.hzy.app.video.comment.PinglunDialogFragment

/** The posts feed, a post with its comments, publishing a post. */
@RunWith(RobolectricTestRunner::class)
class DongtaiListFragmentTest {
    @get:Rule
    val server = ServerRule()

    private val screens = MessageScreens(server)

    @After
    fun close() {
        screens.close()
    }

    /** The post of the home's feed that shows text, opened by a tap on its row. */
    private fun openPost(phone: String, text: String): DongtaiInfoActivity {
        screens.tapRow(screens.feed(screens.launch(phone), 3, text), text)
        return screens.next(DongtaiInfoActivity::class.java)
    }

    /** The home's feed lists posts newest first; a like counts and a second tap takes it back; a tap opens the post. */
    @Test
    fun theFeedListsPostsAndALikeCounts() {
        val feed = screens.feed(screens.launch("13800000001"), 3, "新歌练好了，晚上唱给大家听")
        val list = feed.findViewById<RecyclerView>(R.id.recycler_view)
        val first = list.getChildAt(0)
        assertTrue(shownTexts(first).containsAll(listOf("米粒", "浏览30次")))
        tap(first.findViewById(R.id.dianzan_layout))
        server.waitFor { first.findViewById<TextView>(R.id.dianzan_text).isSelected }
        assertEquals("1", first.findViewById<TextView>(R.id.dianzan_text).text.toString())
        // A second tap takes the like back.
        tap(first.findViewById(R.id.dianzan_layout))
        server.waitFor { !first.findViewById<TextView>(R.id.dianzan_text).isSelected }
        assertEquals("0", first.findViewById<TextView>(R.id.dianzan_text).text.toString())
        tap(first)
        assertEquals(3, screens.next(DongtaiInfoActivity::class.java).intent.getIntExtra("objectId", 0))
    }

    /** A user following nobody with posts sees the tip of the home's followed feed. */
    @Test
    fun theFollowedFeedIsEmptyWithoutFollows() {
        val main = screens.launch("13800000004")
        screens.homeTab(main, 4)
        server.shows(main.window.decorView, "关注用户后，可以看到对方的最新动态")
    }

    /** Publishing a post needs text; the post then heads the home's feed, where its author can delete it. */
    @Test
    fun aPublishedPostHeadsTheFeedAndCanBeDeleted() {
        Account.logIn(server, RuntimeEnvironment.getApplication(), "13800000005")
        val form = Robolectric.buildActivity(FabuPhotoVodActivity::class.java).setup().also { screens.opened.add(it) }.get()
        tap(form.findViewById(R.id.confirm_text))
        assertEquals("请输入内容", toast())
        type(form, R.id.content_edit, "橙子的第一条动态")
        tap(form.findViewById(R.id.confirm_text))
        server.waitFor { form.isFinishing }
        assertEquals("发布成功", toast())
        val main = screens.launch("13800000005")
        val feed = screens.feed(main, 3, "橙子的第一条动态")
        val list = feed.findViewById<RecyclerView>(R.id.recycler_view)
        tap(list.getChildAt(0).findViewById(R.id.delete_tip_img))
        val confirm = waitForDialog(server, main, AppTipWhiteDialogFragment::class.java)
        tap(confirm.requireView().findViewById(R.id.confirm_text))
        server.waitFor { "橙子的第一条动态" !in shownTexts(feed) }
        assertEquals(3, list.adapter!!.itemCount)
    }

    /** A post's page counts the view and takes a comment. */
    @Test
    fun aPostCountsTheViewAndTakesAComment() {
        val activity = openPost("13800000002", "今天的晚霞真好看")
        server.shows(activity.window.decorView, "浏览13次")
        server.shows(activity.window.decorView, "确实好看")
        tap(activity.findViewById(R.id.pinglun_text_dialog))
        val dialog = waitForDialog(server, activity, PinglunDialogFragment::class.java)
        dialog.mView.findViewById<TextView>(R.id.content_edit_pinglun).text = "我也想去看"
        tap(dialog.mView.findViewById(R.id.send_text_pinglun))
        server.shows(activity.window.decorView, "我也想去看")
        assertEquals("评论成功", toast())
    }

    /** A long press on one's own comment offers to delete it; the comment then goes. */
    @Test
    fun ownCommentCanBeDeletedByLongPress() {
        val activity = openPost("13800000001", "今天的晚霞真好看")
        server.shows(activity.window.decorView, "确实好看")
        activity.findViewById<View>(R.id.content_text_comment).performLongClick()
        val menu = waitForDialog(server, activity, OperateDialogFragment::class.java)
        tap(menu.mView.findViewById(R.id.delete_text_operate))
        server.waitFor { shownTexts(activity.window.decorView).none { "确实好看" in it } }
    }
}
