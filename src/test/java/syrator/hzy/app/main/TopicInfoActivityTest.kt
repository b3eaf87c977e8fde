package syrator.hzy.app.main

import android.content.Intent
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.video.fragments
import syrator.hzy.app.video.login
import syrator.hzy.app.video.tap

@RunWith(RobolectricTestRunner::class)
class TopicInfoActivityTest {
    @get:Rule
    val server = ServerRule()

    /** Job 29: the topic page shows the topic, its count and its videos; without camera access "participate" only asks for it. */
    @Test
    fun theTopicPageShowsItsVideosAndParticipateAsksForTheCamera() {
        server.login("13800000004")
        val intent = Intent(RuntimeEnvironment.getApplication(), TopicInfoActivity::class.java).putExtra("objectId", 1)
        val topic = Robolectric.buildActivity(TopicInfoActivity::class.java, intent).setup().get()
        server.waitFor { topic.findViewById<TextView>(R.id.title_text).text.toString() == "#周末去哪儿" }
        assertEquals(topic.getString(R.string.canyu_renshu_str, "2"), topic.findViewById<TextView>(R.id.canyu_num_text).text.toString())
        val grid = fragments(topic.supportFragmentManager).filterIsInstance<SearchVodFragment>().first()
        server.waitFor { grid.mView.findViewById<RecyclerView>(R.id.recycler_view).adapter?.itemCount == 2 }

        tap(topic.findViewById(R.id.canyu_topic_layout))
        server.waitFor { topic.supportFragmentManager.fragments.any { it is AppTipWhiteDialogFragment } }
        assertNull(shadowOf(topic).nextStartedActivity)
    }
}
