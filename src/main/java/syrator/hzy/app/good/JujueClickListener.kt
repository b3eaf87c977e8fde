/*
 * On click, opens a text-input dialog whose hint and title come from string resources. When the
 * user confirms, JujueDismissListener hands the entered text and this listener's info to
 * OrderDetailShopActivity.requestJujueShenqing.
 */
package syrator.hzy.app.good

import android.view.View

import syrator.hzy.app.R
import syrator.hzy.app.common.InputContentCardDialogFragment

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil

internal class JujueClickListener(val activity: OrderDetailShopActivity, val info: DataInfoBean) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Rapid repeat clicks, as judged by AppUtil.isFastClick(), return before any dialog is
        // created.
        if (AppUtil.isFastClick()) {
            return
        }
        var hit = activity.getString(R.string.qingshuru_jujue_shenqing_yy_str)
        var title = activity.getString(R.string.jujue_yuanyin_str)
        var dialogFragment = InputContentCardDialogFragment.newInstance(
            "",
            hit,
            "",
            100,
            false,
            false,
            false,
            true,
            -1.0,
            -1.0,
            title,
            true
        )
        // The dismiss listener keeps a reference to this click listener so it can later read
        // activity and info.
        dialogFragment.mOnDismissListener = JujueDismissListener(this)
        dialogFragment.show(
            activity.mContext.supportFragmentManager,
            InputContentCardDialogFragment::class.java.name
        )
    }

}
