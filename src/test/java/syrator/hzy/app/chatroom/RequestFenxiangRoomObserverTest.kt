/*
 * Checks room sharing end to end. A member opens the room menu, picks 分享, and taps a friend on the
 * list page that opens. The test then reads the server's chat records to confirm that a letter
 * went out whose content is JSON describing the room.
 */
package syrator.hzy.app.chatroom

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import syrator.hzy.app.R
import syrator.hzy.app.chatroom.VoiceScreens.itemOf
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.login.LoginScreens
import syrator.hzy.app.login.LoginScreens.tap

@RunWith(RobolectricTestRunner::class)
class RequestFenxiangRoomObserverTest {
    @get:Rule
    val server = ServerRule()
    private lateinit var room: VoiceRoom

    @After
    fun close() = room.close()

    /**
     * A member's room menu offers no settings or PK; 分享 opens the friends page, and the friend tapped gets
     * the room as a letter.
     */
    @Test
    fun aMemberSharesTheRoomWithAFriend() {
        room = VoiceRoom.enter(server, "13800000001", "阿青的语音派对")
        // menu() collects the action texts before tapping, so this compares the whole menu as
        // shown, in order.
        assertEquals(listOf("福袋", "天星", "分享"), room.menu(server, "分享"))
        val page = LoginScreens.waitAndOpen(server, ViewPagerListActivity::class.java)
        val friends = page.findViewById<RecyclerView>(R.id.recycler_view)
        // childCount counts laid-out rows, so this waits until three friends are on screen, not
        // just in the adapter.
        server.waitFor { friends.childCount == 3 }
        // The friend is found by name rather than by position. itemOf climbs from the name view to
        // the row that the RecyclerView owns, and that row takes the tap.
        tap(itemOf((0 until 3).map { friends.getChildAt(it).findViewById<TextView>(R.id.name_text) }.first { it.text.toString() == "阿青" }))
        LoginScreens.waitForToast(server, room.activity.getString(R.string.fenxiang_chengg_str))
        // The first record returned by the server is taken to be the share just sent.
        val letter = server.call(room.activity, BaseRequestUtil.getHttpApi().chatJiluList("2", 1, 10)).first!!.list.first()
        // The letter's content is itself a JSON string, parsed here to reach the room info it
        // embeds.
        val sent = Gson().fromJson(letter.content, ChatInfoExtBean::class.java)
        assertEquals("[分享房间]", sent.content)
        assertEquals("阿青的语音派对", sent.chatRoomInfo.roomTitle)
    }
}
