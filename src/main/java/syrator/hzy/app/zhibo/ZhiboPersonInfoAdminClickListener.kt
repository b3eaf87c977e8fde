/*
 * Handles a tap on the admin action for one person in a ZhiboPersonInfoDialogFragment by showing a
 * confirmation dialog worded by roomStanding. Confirming is handled by
 * ZhiboPersonInfoAdminDismissListener, which reads fragment and personInfo back from this
 * listener.
 */
package syrator.hzy.app.zhibo

import android.view.View
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil

class ZhiboPersonInfoAdminClickListener(val fragment: ZhiboPersonInfoDialogFragment, val personInfo: PersonInfoBean) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Rapid repeat taps, as reported by AppUtil.isFastClick, are dropped so dialogs do not
        // stack.
        if (AppUtil.isFastClick()) {
            return
        }
        // A nonzero roomStanding picks the first prompt string; zero picks the second.
        val dialog = AppTipWhiteDialogFragment.newInstance(if (personInfo.roomStanding != 0) fragment.getString(R.string.queding_yichu_guanliy_str) else fragment.getString(R.string.queding_bayongh_shewgly_str), fragment.getString(R.string.tishi_str))
        dialog.mOnDismissListener = ZhiboPersonInfoAdminDismissListener(this)
        dialog.show(fragment.mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }
}
