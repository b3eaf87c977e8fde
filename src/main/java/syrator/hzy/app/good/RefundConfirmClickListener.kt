/*
 * Turns a tap into a confirmation step: rapid repeat taps are dropped, then an
 * AppTipWhiteDialogFragment shows the queding_tongyi_shouhou_shenqing_str text, and only its
 * confirm callback calls requestTongyiShenqing on the adapter's fragment with this row's info.
 */
package syrator.hzy.app.good

import android.view.View
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

class RefundConfirmClickListener(
    private val adapter: OrderListShopMainAdapter,
    private val info: DataInfoBean,
    private val position: Int
) : View.OnClickListener {


    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }

        val fragmentPre = AppTipWhiteDialogFragment.newInstance(
            adapter.fragment.getString(R.string.queding_tongyi_shouhou_shenqing_str)
        )
        val manager = adapter.fragment.mContext.supportFragmentManager

        fragmentPre.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                adapter.fragment.requestTongyiShenqing(info)
            }
        }

        // The !! throws if the fragment manager is null; the class name serves as the tag.
        fragmentPre.show(manager!!, AppTipWhiteDialogFragment::class.java.name)
    }
}
