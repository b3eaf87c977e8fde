/*
 * Robolectric tests of the voice tab of MainActivity against the ServerRule fake server. Each test
 * signs a user in, launches MainActivity with a launcher intent, taps the voice tab, and waits
 * until room names appear. Tests then switch category tabs or tap rooms. They check the result
 * through the "objectId" extra of the ChatRoomActivity start that follows. The controller kept in
 * `main` lets close() tear the activity down after each test.
 */
package syrator.hzy.app.chatroom

import android.content.Intent
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.chatroom.VoiceScreens.itemOf
import syrator.hzy.app.chatroom.VoiceScreens.shownText
import syrator.hzy.app.login.LoginScreens
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.mine.InputPasswordRoomDialogFragment

/** The 语音 tab of the home screen: rooms by category, entering a room with or without password. */
@RunWith(RobolectricTestRunner::class)
class ChatRoomTabFragmentTest {
    @get:Rule
    val server = ServerRule()

    /**
     * Null until voiceTab() runs, so close() uses safe calls and does nothing when a test failed
     * before launching.
     */
    private var main: ActivityController<MainActivity>? = null

    @After
    fun close() {
        main?.pause()?.stop()?.destroy()
    }

    /**
     * Order matters: the user is signed in before the activity is built and taken through setup(),
     * and only then is the voice tab text tapped.
     */
    private fun voiceTab(): MainActivity {
        VoiceScreens.signIn(server, "13800000001")
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        main = Robolectric.buildActivity(MainActivity::class.java, launch).setup()
        val activity = main!!.get()
        tap(activity.findViewById(R.id.tab_yuyin_text))
        return activity
    }

    /**
     * Blocks until a ChatRoomActivity start is seen, then returns its "objectId" extra, or 0 if
     * that extra is missing.
     */
    private fun roomStarted(): Int {
        val intent = LoginScreens.waitForStart(server, ChatRoomActivity::class.java)
        return intent.getIntExtra("objectId", 0)
    }

    /** 直播 lists its rooms; 交友 lists the rooms of its own category. */
    @Test
    fun eachCategoryListsItsRooms() {
        val activity = voiceTab()
        server.waitFor { activity.shownText("阿青的语音派对") != null }
        // The second category's room must not be listed yet, so the later wait proves that the tab
        // switch loaded it.
        assertNull(activity.shownText("大山交友屋"))
        // Index 1 is the second tab, which the test expects to be 交友.
        activity.findViewById<XTabLayout>(R.id.tab_layout_room_tab).getTabAt(1)!!.select()
        server.waitFor { activity.shownText("大山交友屋") != null }
    }

    /** From the list: a room without password opens at once. */
    @Test
    fun tappingARoomEntersIt() {
        val activity = voiceTab()
        server.waitFor { activity.shownText("阿青的语音派对") != null }
        tap(itemOf(activity.shownText("阿青的语音派对")!!))
        assertEquals(201, roomStarted())
    }

    /** A password room asks for its 4 digits: a wrong one is refused, the right one enters. */
    @Test
    fun aPasswordRoomNeedsItsPassword() {
        val activity = voiceTab()
        activity.findViewById<XTabLayout>(R.id.tab_layout_room_tab).getTabAt(1)!!.select()
        server.waitFor { activity.shownText("大山交友屋") != null }
        tap(itemOf(activity.shownText("大山交友屋")!!))
        var dialog = LoginScreens.waitForDialog(server, activity, InputPasswordRoomDialogFragment::class.java)
        // Filling the code view's edit text with four digits is the only submit the test makes,
        // and the wrong-password toast is awaited right after.
        dialog.mView!!.findViewById<hzy.app.networklibrary.view.codeview.VerificationCodeView>(R.id.code_view).editText.setText("1357")
        LoginScreens.waitForToast(server, "密码错误")
        // A refused password must not start any activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        // Waits for the refused dialog to be gone so the next waitForDialog finds the newly opened
        // one and not the old one.
        server.waitFor { activity.supportFragmentManager.findFragmentByTag(InputPasswordRoomDialogFragment::class.java.name) == null }
        tap(itemOf(activity.shownText("大山交友屋")!!))
        dialog = LoginScreens.waitForDialog(server, activity, InputPasswordRoomDialogFragment::class.java)
        dialog.mView!!.findViewById<hzy.app.networklibrary.view.codeview.VerificationCodeView>(R.id.code_view).editText.setText("2468")
        // The password room is expected to carry objectId 202, while the open room from
        // tappingARoomEntersIt carries 201.
        assertEquals(202, roomStarted())
    }
}
