/*
 * Checks that a topic link in a feed video's text opens the topic page. The page shows the topic
 * title, its participant count and a grid of its videos. With no camera permission granted,
 * "participate" only brings up a tip dialog.
 */
package syrator.hzy.app.main

import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.video.currentRow
import syrator.hzy.app.video.fragments
import syrator.hzy.app.video.login
import syrator.hzy.app.video.openFeed
import syrator.hzy.app.video.tap

@RunWith(RobolectricTestRunner::class)
class TopicInfoActivityTest {
    @get:Rule
    val server = ServerRule()

    /**
     * A video's topic leads its text as a link, which opens the topic page: the topic, its count and its
     * videos; without camera access "participate" only asks for it.
     */
    @Test
    fun theTopicPageShowsItsVideosAndParticipateAsksForTheCamera() {
        server.login("13800000005")
        val (activity, feed) = server.openFeed(1)
        val text = currentRow(feed)!!.findViewById<TextView>(R.id.content_text_video)
        // The text begins with the topic, and the single clickable span in it is the link tapped
        // below.
        assertEquals("#周末去哪儿 傍晚的河边", text.text.toString())
        (text.text as Spanned).getSpans(0, text.text.length, ClickableSpan::class.java).single().onClick(text)
        // The topic page is built from the intent that the span's click left on the feed activity.
        val topic = Robolectric.buildActivity(TopicInfoActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        server.waitFor { topic.findViewById<TextView>(R.id.title_text).text.toString() == "#周末去哪儿" }
        assertEquals(topic.getString(R.string.canyu_renshu_str, "2"), topic.findViewById<TextView>(R.id.canyu_num_text).text.toString())
        // The topic's videos live in a SearchVodFragment inside the page, and its list fills only
        // after the server answers.
        val grid = fragments(topic.supportFragmentManager).filterIsInstance<SearchVodFragment>().first()
        // Two rows match the participant count of "2" asserted just above.
        server.waitFor { grid.mView.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 2 }

        tap(topic.findViewById(R.id.canyu_topic_layout))
        // No permissions were granted in this test, so the tap is expected to show the tip dialog.
        server.waitFor { topic.supportFragmentManager.fragments.any { it is AppTipWhiteDialogFragment } }
        // A null next intent proves nothing was launched.
        assertNull(shadowOf(topic).nextStartedActivity)
    }
}
