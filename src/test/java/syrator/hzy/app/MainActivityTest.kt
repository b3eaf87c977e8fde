package syrator.hzy.app

import android.Manifest
import android.content.Intent
import android.view.View
import android.widget.TextView
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.PageActivity
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.RefreshLocation
import hzy.app.networklibrary.view.TextViewApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Rule
import android.os.Looper
import java.time.Duration
import org.robolectric.android.controller.ActivityController
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import syrator.hzy.app.chatroom.VoiceScreens.callAs
import syrator.hzy.app.common.UpdateAppTipDialogFragment
import syrator.hzy.app.custom.MessageScreens
import syrator.hzy.app.login.LoginScreens
import syrator.hzy.app.login.LoginUtil
import syrator.hzy.app.mine.UserInfoFragment

/** The app's start and home shell, as the launcher opens MainActivity. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule
    val server = ServerRule()

    private fun login(phone: String, password: String) {
        val page = Robolectric.buildActivity(PageActivity::class.java).setup().get()
        val (info, error) = server.call(page, BaseRequestUtil.httpApi.loginByPwdPhone(phone, password, 1))
        LoginUtil.setLoginInfo(page, info ?: error("login refused: $error"))
    }

    private val launched = ArrayList<ActivityController<MainActivity>>()

    private fun launch(): MainActivity {
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return Robolectric.buildActivity(MainActivity::class.java, launch).setup().also { launched.add(it) }.get()
    }

    @After
    fun close() {
        launched.forEach { it.pause().stop().destroy() }
    }

    /** A tap as a person makes it: not within 500 ms of the one before (AppUtil.isFastClick). */
    private fun tap(view: View) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        view.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A second of screen frames: the drawer slides and the tabs scroll as their frames are drawn. */
    private fun MainActivity.frames() {
        val canvas = android.graphics.Canvas(android.graphics.Bitmap.createBitmap(window.decorView.width, window.decorView.height, android.graphics.Bitmap.Config.ARGB_8888))
        repeat(60) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            window.decorView.draw(canvas)
        }
    }

    private fun MainActivity.texts(): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView) out.add(v.text.toString())
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(window.decorView)
        return out
    }

    private fun MainActivity.shows(text: String) = text in texts()

    private fun View.findViewWithText(text: String): View =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.first()

    /**
     * A fresh install opens on 精选 with the live rooms, their grid below the top tabs, and the publish button
     * says what it does; back once warns, twice within 2 s exits.
     */
    @Test
    fun coldStartShowsTheLiveRoomsAndBackTwiceExits() {
        val activity = launch()
        server.waitFor { activity.shows("阿青的晚间聊天") }
        assertFalse(activity.shows("大山的户外"))
        assertEquals(activity.getString(R.string.fabu_str), activity.findViewById<TextView>(R.id.fabu_img_main_tab_parent).text.toString())
        fun View.top() = IntArray(2).also { getLocationInWindow(it) }[1]
        val tabs = activity.findViewById<View>(R.id.tab_layout_main_fragment)
        var grid: View = activity.window.decorView.findViewWithText("阿青的晚间聊天")
        while (grid !is androidx.recyclerview.widget.RecyclerView) grid = grid.parent as View
        assertTrue(grid.top() >= tabs.top() + tabs.height)
        activity.onBackPressed()
        assertEquals(activity.getString(R.string.zaici_dianji_tuichu_str) + activity.getString(R.string.app_name),
            ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    /** The server offers a newer version at start; the upgrade dialog names it. */
    @Test
    fun aNewerVersionIsOfferedAtStart() {
        val activity = launch()
        val tag = UpdateAppTipDialogFragment::class.java.name
        server.waitFor { activity.supportFragmentManager.findFragmentByTag(tag) != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag(tag) as UpdateAppTipDialogFragment
        assertEquals("V1.0.1", dialog.mView.findViewById<TextViewApp>(R.id.version_text).text.toString())
    }

    /** With location granted, a fix is uploaded for the signed-in user; a guest's fix is not. */
    @Test
    fun aLocationFixIsUploadedForTheSignedInUser() {
        login("13800000002", "test2345")
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        launch()
        EventBusUtil.post(RefreshLocation(30.25, 120.16))
        val user = server.server.state().userById(2)
        server.waitFor { user.profile["lat"] != null }
        assertEquals("30.250000", user.profile["lat"])
    }

    /** A guest who taps 视频 gets the login screen and stays on 精选. */
    @Test
    fun aGuestTappingVideoIsSentToLogin() {
        val activity = launch()
        server.waitFor { activity.shows("阿青的晚间聊天") }
        val tabs = activity.findViewById<hzy.app.networklibrary.view.xtablayout.XTabLayout>(R.id.tab_layout_main_fragment)
        tabs.getTabAt(0)!!.select()
        val next = shadowOf(activity).nextStartedActivity
        assertTrue(next.component!!.className.contains("login"))
        assertTrue(tabs.getTabAt(2)!!.isSelected)
    }

    /** The me tab's more icon opens the side drawer; back closes it before anything else. */
    @Test
    fun theMoreIconOpensTheDrawerAndBackClosesIt() {
        login("13800000001", "test1234")
        val activity = launch()
        tap(activity.findViewById(R.id.tab_wode_text))
        server.waitFor { activity.findViewById<View>(R.id.more_img_mine) != null }
        tap(activity.findViewById(R.id.more_img_mine))
        activity.frames()
        assertTrue(activity.isDrawOpened())
        activity.onBackPressed()
        activity.frames()
        assertFalse(activity.isDrawOpened())
        assertFalse(activity.isFinishing)
    }

    /** The page beside home shows the profile of the video's author; back returns home. */
    @Test
    fun theAuthorsProfileIsShownBesideHome() {
        login("13800000001", "test1234")
        val activity = launch()
        EventBusUtil.post(UserInfoFragment.RefreshUserInfoEvent().apply { userId = 2 })
        activity.setCurrentItem(1)
        val pager = activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewpager_main_tab)
        server.waitFor { activity.shows("ID:100002") }
        assertEquals(1, pager.currentItem)
        activity.onBackPressed()
        assertEquals(0, pager.currentItem)
    }

    /** Whether the label of the home's top tab at index shows whole where the bar is scrolled. */
    private fun hzy.app.networklibrary.view.xtablayout.XTabLayout.showsWhole(index: Int): Boolean {
        val label = (getChildAt(0) as android.view.ViewGroup).getChildAt(index) as TextView
        val textWidth = label.paint.measureText(label.text.toString())
        val left = label.left + (label.width - textWidth) / 2 - scrollX
        return label.width - label.paddingLeft - label.paddingRight >= textWidth && left >= 0 && left + textWidth <= width
    }

    /**
     * On a small screen: 视频 shows whole at start, and each top tab's label once its tab is tapped;
     * on the black bar the selected label is the one light label.
     */
    @Test
    // The test's graphics measure a character as about 1 px, so at this width the five labels overflow the bar as
    // they do at 320 dp on a device.
    @Config(qualifiers = "w180dp-h640dp")
    fun eachTopTabShowsItsLabelWhole() {
        login("13800000001", "test1234")
        val activity = launch()
        val tabs = activity.findViewById<hzy.app.networklibrary.view.xtablayout.XTabLayout>(R.id.tab_layout_main_fragment)
        server.waitFor { tabs.isShown && tabs.getTabAt(4) != null }
        activity.frames()
        assertTrue(tabs.getTabAt(2)!!.isSelected)
        assertTrue(tabs.showsWhole(0))
        for (i in 4 downTo 0) {
            tap((tabs.getChildAt(0) as android.view.ViewGroup).getChildAt(i))
            activity.frames()
            assertTrue(tabs.getTabAt(i)!!.isSelected)
            assertTrue("${tabs.getTabAt(i)!!.text} cut", tabs.showsWhole(i))
            val labels = tabs.getChildAt(0) as android.view.ViewGroup
            assertEquals(listOf(i), (0..4).filter { android.graphics.Color.luminance((labels.getChildAt(it) as TextView).currentTextColor) > 0.5f })
        }
    }

    /** With two letters unread, a user who signs in through the login form sees the 消息 badge with the total. */
    @Test
    fun theBadgeShowsTheUnreadLettersRightAfterSigningIn() {
        callAs(server, "13800000002", "privateLetter/sendPrivateLetter", """{"receiveUserId":"3","msgType":1,"content":"在吗"}""")
        callAs(server, "13800000004", "privateLetter/sendPrivateLetter", """{"receiveUserId":"3","msgType":1,"content":"晚上开黑"}""")
        val form = LoginScreens.formFromHome(server).second
        LoginScreens.tap(form.findViewById(R.id.agree_layout))
        LoginScreens.requestCode(server, form, "13800000003")
        LoginScreens.tap(form.findViewById(R.id.confirm_text_login))
        val start = LoginScreens.waitForStart(server, MainActivity::class.java)
        // A device takes a moment to bring the new home up; the app runs on meanwhile.
        val upAt = System.currentTimeMillis() + 1000
        server.waitFor { System.currentTimeMillis() > upAt }
        val home = server.endAfter(Robolectric.buildActivity(MainActivity::class.java, start).setup()).get()
        server.waitFor { MessageScreens(server).badge(home) == "2" }
    }
}
