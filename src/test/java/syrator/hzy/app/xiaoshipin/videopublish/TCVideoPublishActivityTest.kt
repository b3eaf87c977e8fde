package syrator.hzy.app.xiaoshipin.videopublish

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import hzy.app.networklibrary.view.EditTextApp
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowSystemClock
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.base.App
import syrator.hzy.app.faxian.FabuPhotoVodActivity
import syrator.hzy.app.login.LoginScreens.waitForDialog
import syrator.hzy.app.video.SelectPhotoVodDialogFragment
import syrator.hzy.app.video.login
import syrator.hzy.app.video.tap
import syrator.hzy.app.xiaoshipin.videochoose.TCPicturePickerActivity
import syrator.hzy.app.xiaoshipin.videochoose.TCVideoPickerActivity
import syrator.hzy.app.xiaoshipin.videorecord.TCVideoRecordActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class TCVideoPublishActivityTest {
    @get:Rule
    val server = ServerRule()

    /** The phone's media as MediaStore lists them: one video and two photos, each a small file. */
    class DeviceMedia : ContentProvider() {
        override fun onCreate() = true

        override fun query(uri: Uri, projection: Array<String>?, selection: String?, args: Array<String>?, sort: String?): Cursor =
            MatrixCursor(arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME)).apply {
                if (isVideo(uri)) addRow(arrayOf(1L, "trip.mp4")) else listOf(2L, 3L).forEach { addRow(arrayOf(it, "$it.jpg")) }
            }

        override fun getType(uri: Uri) = if (isVideo(uri)) "video/mp4" else "image/jpeg"

        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(File.createTempFile("media", null).apply { writeText(uri.toString()) }, ParcelFileDescriptor.MODE_READ_ONLY)

        private fun isVideo(uri: Uri) = uri.pathSegments.contains("video")
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<String>?) = 0
    }

    /** Starts the app as the launcher does, signed in as 米粒, and taps "+": the recorder. */
    private fun openRecorder(): Triple<MainActivity, ActivityController<TCVideoRecordActivity>, TCVideoRecordActivity> {
        server.login("13800000004")
        val app = RuntimeEnvironment.getApplication() as App
        app.agreePrivacy()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        Robolectric.setupContentProvider(DeviceMedia::class.java, MediaStore.AUTHORITY)
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val home = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        tap(home.findViewById(R.id.fabu_img_main_tab_parent))
        val recording = Robolectric.buildActivity(TCVideoRecordActivity::class.java, shadowOf(home).nextStartedActivity).setup()
        return Triple(home, recording, recording.get())
    }

    /** 上传 on the recorder, then the sheet's choice (a view of the upload sheet). */
    private fun upload(recorder: TCVideoRecordActivity, choice: Int) {
        tap(recorder.findViewById(R.id.tab_shangchuan_text))
        tap(waitForDialog(server, recorder, SelectPhotoVodDialogFragment::class.java).mView.findViewById(choice))
    }

    /** Picks every item the picker lists and confirms. */
    private fun <T : Activity> pickAll(picker: T, count: Int) {
        val grid = picker.findViewById<RecyclerView>(R.id.recycler_view_picker)
        server.waitFor { grid.childCount == count }
        (0 until count).forEach { tap(grid.getChildAt(it)) }
        tap(picker.findViewById(R.id.confirm_text_picker))
    }

    /** Types text and publishes; the newest of 米粒's works, once the publish screen has closed. */
    private fun publish(home: MainActivity, publish: TCVideoPublishActivity, text: String) =
        publish.run {
            findViewById<EditText>(R.id.content_edit_publish).setText(text)
            tap(findViewById(R.id.publish_text_publish))
            server.waitFor { isFinishing }
            server.call(home, BaseRequestUtil.getHttpApi().vodList(0, 10, 0, 4)).first!!.list[0]
        }

    /** "+" → record 15 s → publish with a text: the recorder closes and the video is the user's newest work, under review. */
    @Test
    fun aRecordedVideoIsPublishedForReview() {
        val (home, recording, recorder) = openRecorder()
        tap(recorder.findViewById(R.id.record_text_record))
        ShadowSystemClock.advanceBy(Duration.ofSeconds(15))
        tap(recorder.findViewById(R.id.record_text_record))

        val work = publish(home, Robolectric.buildActivity(TCVideoPublishActivity::class.java, shadowOf(recorder).nextStartedActivity).setup().get(), "第一次拍视频")
        assertTrue(recorder.isFinishing)
        assertEquals("第一次拍视频", work.content)
        assertEquals(0, work.status)
        // The finished recorder leaves the event bus, as Android would destroy it, so later tests' events don't reach it.
        recording.destroy()
    }

    /** 上传 → 选择视频: the picked video of the phone goes to the publish screen and is published. */
    @Test
    fun aPickedVideoIsPublished() {
        val (home, recording, recorder) = openRecorder()
        upload(recorder, R.id.xuanze_shipin_text)
        val picker = Robolectric.buildActivity(TCVideoPickerActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        pickAll(picker, 1)
        val work = publish(home, Robolectric.buildActivity(TCVideoPublishActivity::class.java, shadowOf(picker).nextStartedActivity).setup().get(), "旅行")
        assertEquals("旅行", work.content)
        assertTrue(work.url.endsWith(".mp4"))
        recording.destroy()
    }

    /** 上传 → 拍摄: the video PictureSelector brings back (request 188) comes to the recorder, which publishes it. */
    @Test
    fun aVideoFromPictureSelectorGoesToThePublishScreen() {
        val (_, recording, recorder) = openRecorder()
        upload(recorder, R.id.paishe_text)
        val asked = shadowOf(recorder).nextStartedActivityForResult
        assertEquals(188, asked.requestCode)
        val video = Uri.parse("content://media/external/video/media/1")
        shadowOf(recorder).receiveResult(asked.intent, Activity.RESULT_OK, Intent().setData(video))
        assertEquals(video.toString(), shadowOf(recorder).nextStartedActivity.getStringExtra("videoPath"))
        recording.destroy()
    }

    /** 上传 → 选择图片: the picked photos go to a photo post, which is published with both. */
    @Test
    fun pickedPhotosArePosted() {
        val (home, recording, recorder) = openRecorder()
        upload(recorder, R.id.xuanze_tupian_text)
        val picker = Robolectric.buildActivity(TCPicturePickerActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        pickAll(picker, 2)
        val post = Robolectric.buildActivity(FabuPhotoVodActivity::class.java, shadowOf(picker).nextStartedActivity).setup().get()
        post.findViewById<EditTextApp>(R.id.content_edit).setText("周末的照片")
        tap(post.findViewById(R.id.confirm_text))
        server.waitFor { post.isFinishing }
        val posted = server.call(home, BaseRequestUtil.getHttpApi().shequListByUserId(4, 1, 10)).first!![0]
        assertEquals("周末的照片", posted.content)
        assertEquals(2, posted.photo.split(",").size)
        recording.destroy()
    }
}
