package syrator.hzy.app.good

import android.view.View
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

class CancelOrderClickListener(private val adapter: MainRecyclerAdapter,
                               val info: DataInfoBean,private val position:Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Rapid repeat taps are dropped so only one dialog shows.
        if (AppUtil.isFastClick()) {
            return
        }
        val canceldoalog = AppTipWhiteDialogFragment.newInstance(adapter.fragment.getString(R.string.queding_quxiao_dingdan_str))
        // The cancel request is only sent on confirm; closing the dialog any other way sends
        // nothing.
        canceldoalog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                // position is passed so the fragment can match the result to this row.
                adapter.fragment.requestCancelData(info,position)
            }
        })
        canceldoalog.show(adapter.fragment.mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)

    }
}
