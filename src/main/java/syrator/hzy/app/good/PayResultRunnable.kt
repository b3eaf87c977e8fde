/*
 * Handles the result of an Alipay payment on the main thread: success calls the activity's
 * paySuccess, and failure shows the payment-failed string as a toast.
 */
package syrator.hzy.app.good

import syrator.hzy.app.R

import hzy.app.networklibrary.util.showToast

internal class PayResultRunnable(private val payRunnable: PayRunnable, private val isSuccess: Boolean) : Runnable {

    override fun run() {
        if (isSuccess) {
            payRunnable.activity.paySuccess()
        } else {
            payRunnable.activity.mContext.showToast(payRunnable.activity.getString(R.string.zhifu_shibai_str))
        }
    }
}
