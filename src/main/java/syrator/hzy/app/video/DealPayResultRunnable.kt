/*
 * Applies the payment outcome posted by DealPayRunnable: success calls the fragment's
 * paySuccess(), failure shows the zhifu_shibai_str toast.
 */
package syrator.hzy.app.video

import syrator.hzy.app.R
import hzy.app.networklibrary.util.showToast

class DealPayResultRunnable(val payRunnable: DealPayRunnable, val isSuccess: Boolean) : Runnable {
    override fun run() {
        if (isSuccess) {
            payRunnable.fragment.paySuccess()
        } else {
            payRunnable.fragment.mContext.showToast(
                payRunnable.fragment
                    .getString(R.string.zhifu_shibai_str)
            )
        }
    }
}
