package syrator.hzy.app.video

import android.Manifest
import android.content.Intent
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.liulishuo.filedownloader.FileDownloader
import com.liulishuo.filedownloader.services.FileDownloadService
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.base.TipDialogFragment
import java.io.File
import java.time.Duration
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.login.LoginScreens.waitForDialog
import syrator.hzy.app.mine.JubaoActivity

/** The side bar's star and the share sheet of a feed video. */
@RunWith(RobolectricTestRunner::class)
class VideoShareDialogFragmentTest {
    @get:Rule
    val server = ServerRule()

    /** The star collects the video: selected, count up, and the server holds it. */
    @Test
    fun theStarCollectsTheVideo() {
        server.login("13800000004")
        val (activity, feed) = server.openFeed(0)
        val star = sideBar(feed).shoucangView
        assertEquals("1", star.text.toString())
        tap(star)
        server.waitFor { star.isEnabled }
        assertTrue(star.isSelected)
        assertEquals("2", star.text.toString())
        assertEquals(1, server.call(activity, BaseRequestUtil.getHttpApi().vodInfo(14)).first!!.isCollect)
    }

    /** Sharing to WeChat opens the device's share sheet; once shared, the side bar and the server count it. */
    @Test
    fun weChatOpensTheShareSheet() {
        server.login("13800000004")
        val (activity, feed) = server.openFeed(0)
        shareItem(activity, feed, activity.getString(R.string.weixin_str))
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        server.waitFor { sideBar(feed).fenxiangView.text.toString() == "1" }
        assertEquals(1, server.call(activity, BaseRequestUtil.getHttpApi().vodInfo(14)).first!!.forwardNum)
    }

    /** "not interested" only says so; the author deletes the own video after confirming and the next one plays. */
    @Test
    fun notInterestedAndDeleteOwnVideo() {
        server.login("13800000001")
        val (activity, feed) = server.openFeed(0)
        shareItem(activity, feed, activity.getString(R.string.buganxingqu_str))
        assertEquals(activity.getString(R.string.jianshao_leisi_tuijian_str), ShadowToast.getTextOfLatestToast())
        assertEquals("14", feed.getListData()[0].id)

        shareItem(activity, feed, activity.getString(R.string.shanchu_str))
        server.waitFor { feed.childFragmentManager.fragments.any { it is AppTipWhiteDialogFragment } }
        val confirm = feed.childFragmentManager.fragments.filterIsInstance<AppTipWhiteDialogFragment>().first()
        tap(confirm.mView!!.findViewById(R.id.confirm_text))
        server.waitFor { feed.getListData()[0].id == "13" }
        server.waitFor { currentRow(feed)?.findViewById<TextView>(R.id.content_text_video)?.text.toString() == "#周末去哪儿 山顶的日出" }
        assertFalse(server.call(activity, BaseRequestUtil.getHttpApi().vodList(0, 10, null, null)).first!!.list.any { it.id == "14" })
    }

    /** 举报 opens the report screen for the video; a reason must be picked before it is sent. */
    @Test
    fun reportTheVideo() {
        server.login("13800000004")
        val (activity, feed) = server.openFeed(0)
        shareItem(activity, feed, activity.getString(R.string.jubao_str))
        val report = Robolectric.buildActivity(JubaoActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        tap(report.findViewById(R.id.submit_text_jubao))
        assertEquals(report.getString(R.string.qing_xuanze_jubao_yuanyin_str), ShadowToast.getTextOfLatestToast())
        tap(report.findViewById(R.id.reason_guanggao_text))
        tap(report.findViewById(R.id.submit_text_jubao))
        server.waitFor { report.isFinishing }
        assertEquals("举报成功", ShadowToast.getTextOfLatestToast())
    }

    /** A friend's avatar in the share sheet sends the friend the video as a letter, and the sheet closes. */
    @Test
    fun aFriendsAvatarSendsTheVideo() {
        server.login("13800000002")
        val (activity, feed) = server.openFeed(0)
        val video = feed.getListData()[0].id
        val friends = openSheet(activity, feed).mView!!.findViewById<RecyclerView>(R.id.recycler_view_friend)
        server.waitFor { friends.isShown && friends.childCount > 0 }
        tap(rows(friends).first { it.findViewById<TextView>(R.id.name_text).text.toString() == "小林" })
        server.waitFor { activity.supportFragmentManager.fragments.none { it is VideoShareDialogFragment } }
        assertEquals(activity.getString(R.string.fenxiang_chengg_str), ShadowToast.getTextOfLatestToast())
        assertLastLetterToXiaolinIs(activity, video)
    }

    /** The sheet's 好友 lists the friends on a page of their own; a tap there sends the video too. */
    @Test
    fun theFriendsPageSendsTheVideo() {
        server.login("13800000002")
        val (activity, feed) = server.openFeed(0)
        val video = feed.getListData()[0].id
        shareItem(activity, feed, activity.getString(R.string.haoyou_str))
        val page = Robolectric.buildActivity(ViewPagerListActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        val friends = page.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { friends.childCount > 0 }
        tap(rows(friends).first { it.findViewById<TextView>(R.id.name_text).text.toString() == "小林" })
        server.waitFor { ShadowToast.getTextOfLatestToast() == activity.getString(R.string.fenxiang_chengg_str) }
        assertLastLetterToXiaolinIs(activity, video)
    }

    /** The last letter to 小林 (user 1) carries the video as the chat's share message (msgType 4). */
    private fun assertLastLetterToXiaolinIs(activity: MainActivity, video: String) {
        val letter = server.call(activity, BaseRequestUtil.getHttpApi().chatJiluList("1", 1, 10)).first!!.list.first()
        val sent = Gson().fromJson(letter.content, ChatInfoExtBean::class.java)
        assertEquals(4, sent.msgType)
        assertEquals(video, sent.vodInfo.id)
    }

    /** 保存到本地 with storage granted downloads the video's file into the phone's Movies. */
    @Test
    fun saveToThePhoneDownloadsTheVideo() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Robolectric binds no service by itself: FileDownloader's gets the binder its service gives, as on a device.
        val intent = Intent(app, FileDownloadService.SeparateProcessService::class.java)
        val service = Robolectric.buildService(FileDownloadService.SeparateProcessService::class.java, intent).create().get()
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, service.onBind(intent))
        server.login("13800000004")
        val (activity, feed) = server.openFeed(0)
        val video = feed.getListData()[0].id
        shareItem(activity, feed, activity.getString(R.string.baocun_dao_bendi_str))
        // FileDownloader hands its news to the main thread a few milliseconds later: the clock runs on meanwhile.
        server.waitFor {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            ShadowToast.getTextOfLatestToast() == app.getString(R.string.yibaocun_xiangce_str)
        }
        // FileDownloader stays bound across tests otherwise, to a service of this test's application.
        FileDownloader.getImpl().unBindService()
        val saved = app.getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!.listFiles()!!.single()
        assertArrayEquals(File("stubs/server/files/vod/$video.mp4").readBytes(), saved.readBytes())
    }

    /** Without storage the prompt asks for it; refused, a dialog says the storage permission is needed. */
    @Test
    fun saveWithoutStorageShowsThePermissionDialog() {
        server.login("13800000004")
        val (activity, feed) = server.openFeed(0)
        shareItem(activity, feed, activity.getString(R.string.baocun_dao_bendi_str))
        val prompt = waitForDialog(server, activity, TipDialogFragment::class.java)
        tap(prompt.mView!!.findViewById(R.id.confirm_text))
        server.waitFor { ShadowDialog.getLatestDialog() is AlertDialog }
        assertEquals(activity.getString(R.string.quanxian_cunchu_str),
            ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message).text.toString())
    }

    private fun rows(list: RecyclerView): List<View> = (0 until list.childCount).map { list.getChildAt(it) }

    private fun openSheet(activity: MainActivity, feed: TxVideoPlayFragment): VideoShareDialogFragment {
        tap(sideBar(feed).fenxiangView)
        server.waitFor { activity.supportFragmentManager.fragments.any { it is VideoShareDialogFragment } }
        return activity.supportFragmentManager.fragments.filterIsInstance<VideoShareDialogFragment>().first()
    }

    private fun shareItem(activity: MainActivity, feed: TxVideoPlayFragment, text: String) {
        val items = openSheet(activity, feed).mView!!.findViewById<RecyclerView>(R.id.recycler_view)
        server.waitFor { items.childCount > 0 }
        val item: View = rows(items).first { it.findViewById<TextView>(R.id.text_share).text.toString() == text }
        tap(item)
        server.waitFor { activity.supportFragmentManager.fragments.none { it is VideoShareDialogFragment } }
    }
}
