/*
 * Robolectric test of QRCodeActivity for user 1. The activity is started from a plain PageActivity
 * through newInstance, then built from the intent that call started. Once the name and the QR
 * bitmap are shown, the bitmap's pixels are decoded with ZXing and compared with the expected
 * profile link.
 */
package syrator.hzy.app.qrcode

import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import android.widget.TextView
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import hzy.app.networklibrary.base.PageActivity
import hzy.app.networklibrary.base.ServerRule
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import syrator.hzy.app.R
import syrator.hzy.app.login.LoginScreens.nextStarted
import syrator.hzy.app.mine.Account

/** The QR card (drawer 二维码名片) shows the user and encodes the link to their profile. */
@RunWith(RobolectricTestRunner::class)
class QRCodeActivityTest {
    @get:Rule
    val server = ServerRule()

    @Test
    fun theCardEncodesTheProfileLink() {
        Account.logIn(server, RuntimeEnvironment.getApplication(), "13800000001")
        val page = Robolectric.buildActivity(PageActivity::class.java).setup().get()
        QRCodeActivity.newInstance(page, 1)
        // Robolectric does not build activities that are only started, so the intent from
        // newInstance is taken with nextStarted and the activity is built from it.
        val card = Robolectric.buildActivity(QRCodeActivity::class.java, nextStarted(QRCodeActivity::class.java)).setup().get()
        val image = card.findViewById<ImageView>(R.id.erweima_img)
        // The name and the QR image both fill in after the server's reply, so the test waits until
        // the image is a BitmapDrawable before reading it.
        server.waitFor { card.findViewById<TextView>(R.id.name_text).text.toString() == "小林" && image.drawable is BitmapDrawable }
        val bitmap = (image.drawable as BitmapDrawable).bitmap
        // getPixels fills one ARGB int per pixel, row by row with a stride equal to the width.
        // That is the layout RGBLuminanceSource reads.
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        // HybridBinarizer turns the luminance into black and white, and MultiFormatReader throws
        // if no code is found in it.
        val text = MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(bitmap.width, bitmap.height, pixels)))).text
        assertEquals("http://www.share.example/?syrator=syrator://syrator/info?objectId=1", text)
        card.finish()
    }
}
