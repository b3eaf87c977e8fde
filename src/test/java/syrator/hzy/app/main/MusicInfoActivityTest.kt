/*
 * Follows one music track from the video feed to a published video. A seeded user signs in, taps
 * the feed row's music disc, then reads the music page's title, author and participant count. With
 * camera, audio and storage access granted, "use" opens the recorder already set to that track. A
 * 15-second recording is then published, and the server's video list is checked for the track's
 * id. Each next screen is built by hand from the intent the previous one started.
 */
package syrator.hzy.app.main

import android.Manifest
import android.widget.TextView
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import syrator.hzy.app.R
import syrator.hzy.app.video.currentRow
import syrator.hzy.app.video.login
import syrator.hzy.app.video.openFeed
import syrator.hzy.app.video.tap
import syrator.hzy.app.xiaoshipin.videopublish.TCVideoPublishActivity
import syrator.hzy.app.xiaoshipin.videorecord.TCVideoRecordActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MusicInfoActivityTest {
    @get:Rule
    val server = ServerRule()

    /**
     * The feed's music disc opens the music with its count; "use" opens the recorder with that music, and
     * the video shot there is published under it.
     */
    @Test
    fun theDiscOpensTheMusicAndUseOpensTheRecorderWithIt() {
        server.login("13800000004")
        val (activity, feed) = server.openFeed(0)
        tap(currentRow(feed)!!.findViewById(R.id.music_note_layout))
        // Robolectric does not launch started activities by itself, so the music page is built
        // from the intent the feed activity queued.
        val music = Robolectric.buildActivity(MusicInfoActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // The name only appears once the server answers, so this waits instead of asserting at
        // once.
        server.waitFor { music.findViewById<TextView>(R.id.name_text).text.toString() == "清晨" }
        assertEquals("米粒", music.findViewById<TextView>(R.id.author_text).text.toString())
        assertEquals(music.getString(R.string.canyu_renshu_str, "2"), music.findViewById<TextView>(R.id.number_tip_text).text.toString())

        // Granting these first lets the tap open the recorder rather than ask for access, unlike
        // the topic page test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        tap(music.findViewById(R.id.canyu_music_layout))
        val recording = Robolectric.buildActivity(TCVideoRecordActivity::class.java, shadowOf(music).nextStartedActivity).setup()
        val recorder = recording.get()
        assertEquals("清晨", recorder.findViewById<TextView>(R.id.music_text_record).text.toString())

        tap(recorder.findViewById(R.id.record_text_record))
        // Advancing the clock between the two taps makes the recording span 15 seconds of the
        // app's time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(15))
        tap(recorder.findViewById(R.id.record_text_record))
        val publish = Robolectric.buildActivity(TCVideoPublishActivity::class.java, shadowOf(recorder).nextStartedActivity).setup().get()
        tap(publish.findViewById(R.id.publish_text_publish))
        // The publish screen finishing is taken as the sign that the upload completed.
        server.waitFor { publish.isFinishing }
        val works = server.call(activity, BaseRequestUtil.getHttpApi().vodList(0, 10, 0, 4)).first!!.list
        // Two works, both with music id 2, show the new video was filed under the track that was
        // chosen.
        assertEquals(listOf(2, 2), works.map { it.musicId })
        // The recorder leaves the event bus, as Android would destroy it once closed.
        recording.destroy()
    }
}
