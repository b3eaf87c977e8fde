package syrator.hzy.app.video

import android.content.Intent
import android.view.View
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.base.App
import syrator.hzy.app.login.LoginUtil
import syrator.hzy.app.main.MainTabFragment
import java.nio.file.Files
import java.nio.file.Path
import java.nio.file.Paths

/** Signs the seed user of phone in as a login answer does (LoginUtil.setLoginInfo), with a token the stand-in knows. */
fun ServerRule.login(phone: String) {
    val user = server.state().userByPhone(phone)
    user.token = "t-$phone"
    LoginUtil.setLoginInfo(RuntimeEnvironment.getApplication(), LoginInfoBean().apply {
        token = user.token
        userId = user.id
        this.phone = phone
    })
}

/** All fragments below fm, depth first. */
fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

/** Starts the app as the launcher does, agrees to the privacy terms and taps the home sub-tab (0 视频, 1 关注). */
fun ServerRule.openFeed(tab: Int): Pair<MainActivity, TxVideoPlayFragment> {
    (RuntimeEnvironment.getApplication() as App).agreePrivacy()
    val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
    val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
    val home = fragments(activity.supportFragmentManager).filterIsInstance<MainTabFragment>().first()
    home.mView!!.findViewById<XTabLayout>(R.id.tab_layout_main_fragment).getTabAt(tab)!!.select()
    val entryType = if (tab == 0) TxVideoPlayFragment.ENTRY_TYPE_MAIN else TxVideoPlayFragment.ENTRY_TYPE_GUANZHU
    val feed = fragments(home.childFragmentManager).filterIsInstance<TxVideoPlayFragment>()
        .first { it.arguments!!.getInt("entryType") == entryType }
    waitFor { feed.getListData().isNotEmpty() && currentRow(feed) != null }
    return activity to feed
}

/** The row of the video on screen. */
fun currentRow(feed: TxVideoPlayFragment): View? = feed.mView?.findViewById<RecyclerView>(R.id.recycler_view)?.getChildAt(0)

fun sideBar(feed: TxVideoPlayFragment): VideoLikeCollectLayout = currentRow(feed)!!.findViewById(R.id.videoLikeCollectLayout)

/** A person's tap: AppUtil.isFastClick drops taps within 500 ms of the last one on the (test) clock, so that is forgotten first. */
fun tap(view: View) {
    AppUtil::class.java.getDeclaredField("lastClickTime").apply { isAccessible = true }.setLong(AppUtil, Long.MIN_VALUE / 2)
    view.performClick()
}

/** A copy of the stand-in's seed with n more published videos of 小林 (ids 101 on, newest last), for lists of pages. */
fun seedWithMoreVideos(n: Int): Path {
    val dir = Files.createTempDirectory("seed")
    Files.list(Paths.get("stubs/server")).filter { it.toString().endsWith(".json") }.forEach { Files.copy(it, dir.resolve(it.fileName)) }
    val seed = JsonParser.parseString(Files.readString(dir.resolve("video.json"))).asJsonObject
    for (i in 0 until n) {
        seed.getAsJsonArray("videos").add(JsonObject().apply {
            addProperty("id", 101 + i)
            addProperty("userId", 1)
            addProperty("content", "第${i + 1}条")
            addProperty("url", "vod/14.mp4")
            addProperty("status", 1)
            addProperty("createTime", "2026-08-01 10:00:00")
        })
    }
    Files.writeString(dir.resolve("video.json"), seed.toString())
    return dir.resolve("seed.json")
}
