/*
 * Tests the after-sale application screen reached from order 1's detail. openApplication signs in,
 * opens the detail, waits until 申请售后 is shown and taps it. It returns both screens, so tests can
 * fill in the application and then check the detail. One test applies with a reason, reads status
 * 7 and after-sale type 2 from the server, then cancels from the detail and waits for status 2.
 * The other feeds a picked photo back as an activity result, then checks that tapping it launches
 * a viewer with a readable content address.
 */
package syrator.hzy.app.good

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.ServerRule
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import syrator.hzy.app.R
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OrderTuikuanActivityTest {
    @get:Rule
    val server = ServerRule()

    /** Signed in, 申请售后 tapped on order 1: its detail screen and the application screen that opens. */
    private fun openApplication(): Pair<OrderDetailActivity, OrderTuikuanActivity> {
        Mall.login(server)
        val app = Mall.host()
        OrderDetailActivity.newInstance(app, 1)
        val detail = Mall.next(app, OrderDetailActivity::class.java)
        // The check uses isShown rather than a null check: the button is found in the layout
        // either way and becomes visible only once the loaded order allows after-sale.
        server.waitFor { detail.findViewById<android.view.View>(R.id.shenqing_shouhou).isShown }
        Mall.click(detail.findViewById(R.id.shenqing_shouhou))
        return detail to Mall.next(detail, OrderTuikuanActivity::class.java)
    }

    /** An after-sale application for a received order puts it into 售后中; cancelling takes it back. */
    @Test
    fun applyForAfterSaleThenCancel() {
        val (detail, apply) = openApplication()
        apply.findViewById<EditText>(R.id.content_edit).setText("拉链坏了")
        Mall.click(apply.findViewById(R.id.confirm_text))
        // The screen finishing marks the application as accepted, so the server is queried only
        // after that.
        server.waitFor { apply.isFinishing }
        val order = server.call(detail, BaseRequestUtil.httpApiGood.orderInfo(1)).first!!
        assertEquals(7, order.orderStatus)
        assertEquals(2, order.applyAfterSaleType)

        server.waitFor { detail.findViewById<android.view.View>(R.id.quxiao_shouhou_shenqing).isShown }
        Mall.click(detail.findViewById(R.id.quxiao_shouhou_shenqing))
        Mall.click(Mall.dialog(detail, syrator.hzy.app.common.AppTipWhiteDialogFragment::class.java).findViewById(R.id.confirm_text))
        server.waitFor { server.call(detail, BaseRequestUtil.httpApiGood.orderInfo(1)).first!!.orderStatus == 2 }
    }

    /** A photo picked for the application opens in the device's image viewer through an address the viewer may read. */
    @Test
    fun aPickedPhotoOpensInTheImageViewer() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        val viewer = ComponentName("com.example.gallery", "com.example.gallery.View")
        shadowOf(app.packageManager).addActivityIfNotPresent(viewer)
        shadowOf(app.packageManager).addIntentFilterForActivity(viewer, IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataType("image/*") })
        // The photo's bytes are what the final assertion compares against the content address's
        // stream.
        val photo = File(app.cacheDir, "zipper.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        val (_, apply) = openApplication()
        val photos = apply.findViewById<RecyclerView>(R.id.recycler_view_photo)
        Mall.click(Mall.row(photos, 0))
        // The first tap on the empty photo slot starts a picker for a result. receiveResult hands
        // back the file's address as if the user had chosen it.
        val pick = shadowOf(apply).nextStartedActivityForResult
        shadowOf(apply).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        // Tapping the same slot again, now holding the photo, starts the viewer instead of the
        // picker.
        Mall.click(Mall.row(photos, 0))
        val shown = shadowOf(apply).nextStartedActivity
        assertEquals("content", shown.data!!.scheme)
        assertTrue(shown.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
        // Reading through the content resolver proves the address leads back to the same file.
        assertArrayEquals(photo.readBytes(), app.contentResolver.openInputStream(shown.data!!)!!.readBytes())
    }
}
