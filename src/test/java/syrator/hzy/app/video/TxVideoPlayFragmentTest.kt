package syrator.hzy.app.video

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.chatroom.VoiceScreens
import syrator.hzy.app.login.auth.OneKeyLoginActivity
import syrator.hzy.app.video.comment.CommentListFragment
import syrator.hzy.app.video.comment.PinglunDialogFragment
import syrator.hzy.app.zhibo.drag
import syrator.hzy.app.zhibo.frame

@RunWith(RobolectricTestRunner::class)
class TxVideoPlayFragmentTest {
    @get:Rule
    val server = ServerRule()

    /** 视频 shows the published videos, newest first; the one under review is left out. */
    @Test
    fun theVideoTabPlaysTheNewestPublishedVideo() {
        server.login("13800000004")
        val (_, feed) = server.openFeed(0)
        val row = currentRow(feed)!!
        assertEquals("@小林", row.findViewById<TextView>(R.id.name_text_video).text.toString())
        assertEquals("新买的相机", row.findViewById<TextView>(R.id.content_text_video).text.toString())
        assertEquals(listOf("14", "13", "12", "11"), feed.getListData().map { it.id })
    }

    /**
     * A double tap likes the video: the side bar's heart shows it, selected, with the count up; a second
     * double tap does not take the like back, and a tap on the heart then does.
     */
    @Test
    fun aDoubleTapLikesTheVideo() {
        server.login("13800000004")
        val (activity, feed) = server.openFeed(0)
        val heart = sideBar(feed).dianzanView
        repeat(2) {
            doubleTap(currentRow(feed)!!.findViewById(R.id.root_view))
            server.waitFor { heart.isEnabled && heart.isSelected }
            assertEquals("1", heart.text.toString())
        }
        assertEquals(1, server.call(activity, BaseRequestUtil.getHttpApi().vodInfo(14)).first!!.praiseNum)
        tap(heart)
        server.waitFor { heart.isEnabled && !heart.isSelected }
        assertEquals("0", heart.text.toString())
        assertEquals(0, server.call(activity, BaseRequestUtil.getHttpApi().vodInfo(14)).first!!.praiseNum)
    }

    /**
     * The account signs in on another phone, so the next like ends this sign-in; a double tap then opens
     * the sign-in and draws no heart, and a swipe still brings the next video.
     */
    @Test
    fun theFeedStillPagesAfterADoubleTapSignedOut() {
        server.login("13800000004")
        val (activity, feed) = server.openFeed(0)
        server.server.state().userByPhone("13800000004").token = "t-other-phone"
        fun signInOpened() = shadowOf(activity).nextStartedActivity?.component?.className == OneKeyLoginActivity::class.java.name
        tap(sideBar(feed).dianzanView)
        server.waitFor { signInOpened() }
        doubleTap(currentRow(feed)!!.findViewById(R.id.root_view))
        assertTrue(signInOpened())
        val pager = feed.mView!!.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor {
            drag(pager, pager.height * 4 / 5, -pager.height / 30)
            repeat(100) { frame() }
            currentRow(feed)!!.findViewById<TextView>(R.id.name_text_video).text.toString() == "@大山"
        }
    }

    /** A comment written in the comment list is listed and the feed's comment count goes up. */
    @Test
    fun aCommentIsListedAndCounted() {
        server.login("13800000004")
        val (activity, feed) = server.openFeed(0)
        writeComment(activity, feed, "拍得真好")
        server.waitFor { sideBar(feed).pinglunView.text.toString() == "1" }
        val (page, _) = server.call(activity, BaseRequestUtil.getHttpApi().vodCommentListVideo(14, 1, 10, 0, 0))
        assertEquals(listOf("拍得真好"), page!!.list.map { it.content })
    }

    /** An empty comment is not sent; one with a masked word is refused by the server; the count stays. */
    @Test
    fun emptyAndMaskedCommentsAreRefused() {
        server.login("13800000004")
        val (activity, feed) = server.openFeed(0)
        writeComment(activity, feed, "")
        assertEquals(activity.getString(R.string.qing_shuru_pinglun_str), ShadowToast.getTextOfLatestToast())
        val write = fragments(activity.supportFragmentManager).filterIsInstance<PinglunDialogFragment>().first()
        write.mView.findViewById<EditText>(R.id.content_edit_pinglun).setText("代开发票找我")
        tap(write.mView.findViewById(R.id.send_text_pinglun))
        server.waitFor { ShadowToast.getTextOfLatestToast() == "评论含有敏感词" }
        assertEquals("0", sideBar(feed).pinglunView.text.toString())
    }

    private fun writeComment(activity: MainActivity, feed: TxVideoPlayFragment, text: String) {
        tap(sideBar(feed).pinglunView)
        server.waitFor { fragments(activity.supportFragmentManager).any { it is CommentListFragment } }
        val list = fragments(activity.supportFragmentManager).filterIsInstance<CommentListFragment>().first()
        tap(list.mView.findViewById(R.id.pinglun_text_dialog))
        server.waitFor { fragments(activity.supportFragmentManager).any { it is PinglunDialogFragment } }
        val write = fragments(activity.supportFragmentManager).filterIsInstance<PinglunDialogFragment>().first()
        write.mView.findViewById<EditText>(R.id.content_edit_pinglun).setText(text)
        tap(write.mView.findViewById(R.id.send_text_pinglun))
    }

    /** The "+" under the author's avatar follows the author and hides. */
    @Test
    fun thePlusFollowsTheAuthor() {
        server.login("13800000004")
        val (_, feed) = server.openFeed(0)
        val plus = sideBar(feed).guanzhuView
        assertEquals(View.VISIBLE, plus.visibility)
        tap(plus)
        server.waitFor { plus.visibility == View.INVISIBLE }
        assertTrue(server.server.state().userById(4).follows.contains(1))
    }

    /** 视频 tapped again reloads its feed: the newest video, deleted by its author meanwhile, is gone. */
    @Test
    fun theVideoTabTappedAgainReloadsTheFeed() {
        server.login("13800000004")
        val (activity, feed) = server.openFeed(0)
        VoiceScreens.callAs(server, "13800000001", "information/deleteAll", """{"ids":"14"}""")
        activity.findViewById<XTabLayout>(R.id.tab_layout_main_fragment).getTabAt(0)!!.select()
        server.waitFor { frame(); feed.getListData().map { it.id } == listOf("13", "12", "11") }
        server.waitFor { frame(); currentRow(feed)!!.findViewById<TextView>(R.id.name_text_video).text.toString() == "@大山" }
    }

    /**
     * 关注 shows the videos of the followed authors; "N个直播" opens the strip of followed anchors live now,
     * each with the anchor's name.
     */
    @Test
    fun theFollowingTabShowsFollowedAuthorsAndTheirLiveRooms() {
        server.login("13800000005")
        val (_, feed) = server.openFeed(1)
        assertEquals(listOf("11"), feed.getListData().map { it.id })
        val chip = feed.mView!!.findViewById<TextView>(R.id.zhibo_tip_text_num)
        server.waitFor { chip.visibility == View.VISIBLE }
        assertEquals("1个直播", chip.text.toString())
        tap(chip)
        val strip = feed.mView!!.findViewById<RecyclerView>(R.id.recycler_view_zhibo_tip)
        assertEquals(View.VISIBLE, strip.visibility)
        assertEquals(1, strip.adapter!!.itemCount)
        server.waitFor { strip.childCount == 1 }
        assertEquals("阿青", strip.getChildAt(0).findViewById<TextView>(R.id.name_text).text.toString())
    }

    /** In 小林's strip of followed anchors live now each avatar has the live ring, a password or paid room its mark. */
    @Test
    fun theLiveStripMarksLockedRoomsAndRingsEachAnchor() {
        server.login("13800000001")
        val (_, feed) = server.openFeed(1)
        val chip = feed.mView!!.findViewById<TextView>(R.id.zhibo_tip_text_num)
        server.waitFor { chip.visibility == View.VISIBLE }
        tap(chip)
        val strip = feed.mView!!.findViewById<RecyclerView>(R.id.recycler_view_zhibo_tip)
        server.waitFor { frame(); strip.childCount == 4 }
        val rows = (0 until 4).map { strip.getChildAt(it) }
        fun shown(row: View, id: Int) = row.findViewById<View>(id).visibility == View.VISIBLE
        assertEquals(listOf("阿青" to false, "米粒" to true, "橙子" to true, "老周" to false),
            rows.map { it.findViewById<TextView>(R.id.name_text).text.toString() to shown(it, R.id.mima_shoufei_tip_img) })
        assertTrue(rows.all { shown(it, R.id.zhibo_tip_img_person_guanzhu2) })
    }

    private fun doubleTap(view: View) {
        val now = SystemClock.uptimeMillis()
        for (i in 0 until 2) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 100, MotionEvent.ACTION_DOWN, 100f, 300f, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 100 + 50, MotionEvent.ACTION_UP, 100f, 300f, 0))
        }
    }
}
