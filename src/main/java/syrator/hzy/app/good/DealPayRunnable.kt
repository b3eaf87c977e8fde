/*
 * Runs an Alipay payment for the fragment's order and reports the result. PayTask.payV2 blocks
 * until the payment ends, so the result handling is posted back with runOnUiThread.
 */
package syrator.hzy.app.good

import com.alipay.sdk.app.PayTask
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.util.showToast

internal class DealPayRunnable(private val fragment: OrderListFragment, private val data: PayInfoBean): Runnable{
    override fun run() {

        // 构造PayTask 对象
        val alipay = PayTask(fragment.mContext)
        // 调用支付接口
        val result = alipay.payV2(data.key, true)
        var status = result["resultStatus"]
        fragment.mContext.runOnUiThread {
            // Only status "9000" calls paySuccess. Any other value, or null when the key is
            // absent, shows the payment-failed toast.
            when(status){
                "9000" -> {
                    fragment.paySuccess()
                }
                else -> {
                    fragment.mContext.showToast(fragment.getString(R.string.zhifu_shibai_str))
                }
            }
        }
    }

}
