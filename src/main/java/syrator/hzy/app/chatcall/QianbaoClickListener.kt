/*
 * Hides the low-balance tip and opens the wallet screen through ViewPagerListActivity, titled with
 * qianbao_str.
 */
package syrator.hzy.app.chatcall

import android.view.View
import android.widget.LinearLayout

import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerListActivity

import hzy.app.networklibrary.util.AppUtil

/**
 * 钱包
 */
internal class QianbaoClickListener(private val rootView: View, private val fragment: ChatCallInfoFragment) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        // The tip is hidden before navigating, so it is gone on return.
        rootView.findViewById<LinearLayout>(R.id.yue_buzu_tip_layout).visibility = View.GONE
        ViewPagerListActivity.newInstance(fragment.mContext,17,fragment.getString(R.string.qianbao_str))
    }
}
