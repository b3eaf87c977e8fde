/*
 * Reaches HaoyouzaiwanActivity as a user would through MessageScreens. It launches home signed in
 * by phone, moves to page 1 of the messages tab and taps haoyou_zaiwan_text. It then checks which
 * friends are listed, which room a tap enters, and the empty tip.
 */
package syrator.hzy.app.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.PageActivity
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.base.shownTexts
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import syrator.hzy.app.R
import syrator.hzy.app.login.LoginScreens.nextStarted
import syrator.hzy.app.login.LoginScreens.tap
import syrator.hzy.app.login.LoginScreens.waitForStart
import syrator.hzy.app.custom.MessageScreens
import syrator.hzy.app.zhibo.ZhiboRoomListActivity

/** Friends playing now: the 消息 tab's 好友 page offers it. */
@RunWith(RobolectricTestRunner::class)
class HaoyouzaiwanActivityTest {
    @get:Rule
    val server = ServerRule()

    private val screens = MessageScreens(server)

    /**
     * JUnit runs this after every test, passed or failed, so MessageScreens.close always gets its
     * turn.
     */
    @After
    fun close() {
        screens.close()
    }

    private fun open(phone: String): HaoyouzaiwanActivity {
        val main = screens.launch(phone)
        screens.messagesTab(main, 1)
        // The entry must be visible on that page before it is tapped.
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.haoyou_zaiwan_text).visibility)
        tap(main.findViewById(R.id.haoyou_zaiwan_text))
        return screens.next(HaoyouzaiwanActivity::class.java)
    }

    /** 小林's friends 阿青 and 老周 stream now, 大山's room is closed; a tap enters 阿青's room. */
    @Test
    fun friendsInALiveRoomAreListedAndATapEntersTheRoom() {
        val screen = open("13800000001")
        // Waits until 阿青 is shown, then reads names from the laid-out rows in order. It expects 阿青
        // then 老周, with 大山 absent because that room is closed.
        server.waitFor { "阿青" in shownTexts(screen.window.decorView) }
        val list = screen.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("阿青", "老周"), (0 until list.childCount).map {
            list.getChildAt(it).findViewById<TextView>(R.id.name_text_haoyou).text.toString()
        })
        tap(list.getChildAt(0))
        // Tapping the first row starts ZhiboRoomListActivity with zhiboRoomId "101", passed as a
        // string extra.
        assertEquals("101", waitForStart(server, ZhiboRoomListActivity::class.java).getStringExtra("zhiboRoomId"))
    }

    /** A user whose friends are in no room sees the empty tip. */
    @Test
    fun noFriendInARoomShowsTheEmptyTip() {
        val screen = open("13800000005")
        server.waitFor { "暂时没有好友在直播间" in shownTexts(screen.window.decorView) }
    }
}
