/*
 * Runs an Alipay PayTask.payV2 call on the order string data and posts the outcome through
 * runOnUiThread to DealPayResultRunnable.
 */
package syrator.hzy.app.video

import android.text.TextUtils
import com.alipay.sdk.app.PayTask

/**
 * 处理支付
 */
class DealPayRunnable(
    val fragment: TxVideoPlayFragment,
    val data: String
) :
    Runnable {
    override fun run() {
        var isSuccess = false
        val payTask =
            PayTask(fragment.mContext)
        val result = payTask.payV2(data, true)
        val resultMap: Map<String, String> = result
        val resultStatus = resultMap.get("resultStatus")
        // Only a resultStatus of exactly "9000" counts as success; a missing key gives null and
        // stays a failure.
        if (TextUtils.equals(resultStatus, "9000")) {
            isSuccess = true
        }
        fragment.mContext.runOnUiThread(DealPayResultRunnable(this, isSuccess))

    }
}
