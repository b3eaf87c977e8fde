/*
 * Handles a tap on the remove action for one person by showing a fixed-text confirmation dialog.
 * The confirm step goes to ZhiboPersonInfoRemoveDismissListener, which receives this listener.
 */
package syrator.hzy.app.zhibo

import android.view.View
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil

class ZhiboPersonInfoRemoveClickListener(val fragment: ZhiboPersonInfoDialogFragment, val personInfo: PersonInfoBean) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Ignores rapid repeated taps reported by AppUtil.isFastClick.
        if (AppUtil.isFastClick()) {
            return
        }
        val dialog = AppTipWhiteDialogFragment.newInstance(fragment.getString(R.string.queding_tichu_zbj_str), fragment.getString(R.string.tishi_str))
        dialog.mOnDismissListener = ZhiboPersonInfoRemoveDismissListener(this)
        // Shown on mContext's supportFragmentManager, tagged with the dialog class name.
        dialog.show(fragment.mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }
}
