/*
 * Handles a tap on the forbid action for one person by showing a confirmation dialog worded by
 * isForbidden. Confirming is handled by ZhiboPersonInfoForbidDismissListener through this
 * listener's fragment and personInfo.
 */
package syrator.hzy.app.zhibo

import android.view.View
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil

class ZhiboPersonInfoForbidClickListener(val fragment: ZhiboPersonInfoDialogFragment, val personInfo: PersonInfoBean) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Rapid repeat taps are dropped so only the first opens a dialog.
        if (AppUtil.isFastClick()) {
            return
        }
        // A nonzero isForbidden picks the first prompt string; zero picks the second.
        val dialog = AppTipWhiteDialogFragment.newInstance(if (personInfo.isForbidden != 0) fragment.getString(R.string.queding_jiechu_jinyan_str) else fragment.getString(R.string.queding_bayongh_jinyan_str), fragment.getString(R.string.tishi_str))
        dialog.mOnDismissListener = ZhiboPersonInfoForbidDismissListener(this)
        dialog.show(fragment.mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }
}
