/*
 * Rewrites the seed before the server starts so that the PK between rooms 101 and 105 has no time
 * left, then plays a viewer who logs in, taps 阿青's room on the home screen and opens the room
 * activity that tap started. It waits for the punishment pill to show a time, checks that it reads
 * no more than two minutes, and then advances the main looper one second at a time until the pill
 * shows less.
 */
package syrator.hzy.app.zhibo

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import hzy.app.networklibrary.base.ServerRule
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.login.LoginScreens.waitForStart
import syrator.hzy.app.video.login
import syrator.hzy.app.video.seedWithMoreVideos
import syrator.hzy.app.video.tap
import java.nio.file.Files
import java.time.Duration

/** A PK as a viewer sees it: the time of the PK between 阿青's room 101 and 老周's room 105 is up; its punishment time (2 minutes) runs. */
@RunWith(RobolectricTestRunner::class)
class ZhiboPkCountdownTest {
    @get:Rule
    val server = ServerRule(seedWithMoreVideos(0).also { seed ->
        val file = seed.resolveSibling("zhibo_zhubo.json")
        val json = JsonParser.parseString(Files.readString(file)).asJsonObject
        // endsInSeconds of 0 means the PK time is already up when the room loads.
        json.add("pks", JsonParser.parseString("""[{"roomId": "101", "targetRoomId": "105", "pkStatus": 0, "endsInSeconds": 0}]"""))
        Files.writeString(file, json.toString())
    })

    /** 小林 enters 阿青's room from 精选: the split screen's pill counts the time left down. */
    @Test
    fun theViewersPkCountdownRuns() {
        server.login("13800000001")
        val home = server.endAfter(Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER))).setup().get()
        var title: View? = null
        server.waitFor { title = home.window.decorView.shownWithText("阿青的晚间聊天"); title != null }
        // Climbs from the matching title to the list row, the view that is a direct child of the
        // RecyclerView, so the tap lands on the whole row.
        while (title!!.parent !is RecyclerView) title = title!!.parent as View
        tap(title!!)
        val room = server.endAfter(Robolectric.buildActivity(ZhiboRoomListActivity::class.java, waitForStart(server, ZhiboRoomListActivity::class.java))).setup().get()
        val pill = room.findViewById<TextView>(R.id.pk_chengfa_text)
        server.waitFor { pill.isShown && pill.text.isNotEmpty() }
        val first = pill.text.toString()
        // Text comparison works because mm:ss is zero-padded: "01:59" < "02:00", while "02:30"
        // fails the second check.
        assertTrue(first, Regex("0[12]:[0-5]\\d").matches(first) && first <= "02:00")
        // Each try advances the clock one second; success means, e.g., "01:58" < "01:59".
        server.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); pill.text.toString() < first }
    }

    /**
     * Returns the first view under this one that findViewsWithText matches and that is shown on
     * screen, or null.
     */
    private fun View.shownWithText(text: String): View? =
        ArrayList<View>().also { findViewsWithText(it, text, View.FIND_VIEWS_WITH_TEXT) }.firstOrNull { it.isShown }
}
