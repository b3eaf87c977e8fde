/*
 * Runs an Alipay payment using the order string in PayInfoBean.key, then passes the outcome to
 * PayResultRunnable on the UI thread.
 */
package syrator.hzy.app.good

import android.app.Activity

import com.alipay.sdk.app.PayTask

import hzy.app.networklibrary.basbean.PayInfoBean

internal class PayRunnable(val activity: OrderDetailActivity, private val data: PayInfoBean) : Runnable {
    override fun run() {
        val alipay = PayTask(activity.mContext as Activity)
        // payV2 blocks until the Alipay flow returns a result map.
        val result = alipay.payV2(data.key, true)
        // resultStatus 为 "9000" 表示支付成功
        val resultStatus = result["resultStatus"]
        // A missing resultStatus gives null, which does not equal 9000, so it counts as a failure.
        val isSuccess = resultStatus == "9000"
        // Posted with runOnUiThread so that paySuccess and the toast run on the main thread,
        // whichever thread called run.
        activity.mContext.runOnUiThread(PayResultRunnable(this, isSuccess))
    }
}
