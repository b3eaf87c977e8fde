package syrator.hzy.app.xiaoshipin.videopublish

import android.Manifest
import android.content.Intent
import android.widget.EditText
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.base.App
import syrator.hzy.app.video.login
import syrator.hzy.app.video.tap
import syrator.hzy.app.xiaoshipin.videorecord.TCVideoRecordActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TCVideoPublishActivityTest {
    @get:Rule
    val server = ServerRule()

    /** Job 31: "+" → record 15 s → publish with a text: the recorder closes and the video is the user's newest work, under review. */
    @Test
    fun aRecordedVideoIsPublishedForReview() {
        server.login("13800000004")
        val app = RuntimeEnvironment.getApplication() as App
        app.agreePrivacy()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val home = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        tap(home.findViewById(R.id.fabu_img_main_tab_parent))
        val recording = Robolectric.buildActivity(TCVideoRecordActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        val recorder = recording.get()
        tap(recorder.findViewById(R.id.record_text_record))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(15))
        tap(recorder.findViewById(R.id.record_text_record))

        val publish = Robolectric.buildActivity(TCVideoPublishActivity::class.java, shadowOf(recorder).nextStartedActivity).setup().get()
        publish.findViewById<EditText>(R.id.content_edit_publish).setText("第一次拍视频")
        tap(publish.findViewById(R.id.publish_text_publish))
        server.waitFor { publish.isFinishing }
        assertTrue(recorder.isFinishing)
        val works = server.call(home, BaseRequestUtil.getHttpApi().vodList(0, 10, 0, 4)).first!!.list
        assertEquals("第一次拍视频", works[0].content)
        assertEquals(0, works[0].status)
        // The finished recorder leaves the event bus, as Android would destroy it, so later tests' events don't reach it.
        recording.destroy()
    }
}
