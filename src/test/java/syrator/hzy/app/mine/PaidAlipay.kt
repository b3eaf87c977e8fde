package syrator.hzy.app.mine

import com.alipay.sdk.app.PayTask
import hzy.app.networklibrary.base.HttpClient
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.net.HttpURLConnection
import java.net.URL

/**
 * Test only: Alipay as if the person paid. The payment service tells the server (its notice for the order's
 * full price), then the cashier answers "9000". The app's own Alipay stand-in never pays.
 */
@Implements(PayTask::class)
class PaidAlipay {
    @Implementation
    fun payV2(orderInfo: String, showLoading: Boolean): Map<String, String> {
        val fields = orderInfo.split("&").associate { it.substringBefore("=") to it.substringAfter("=") }
        val notice = "out_trade_no=${fields["orderId"]}&trade_status=TRADE_SUCCESS&total_amount=${fields["price"]}"
        val connection = URL("${HttpClient.serverUrl}syrator/payment/alipayNotify").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        connection.outputStream.use { it.write(notice.toByteArray()) }
        check(connection.inputStream.use { it.readBytes().decodeToString() }.contains("\"status\":200"))
        return mapOf("resultStatus" to "9000", "result" to "", "memo" to "")
    }
}
