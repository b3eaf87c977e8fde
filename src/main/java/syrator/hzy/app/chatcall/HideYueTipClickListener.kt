/*
 * Hides the low-balance tip inside rootView and ignores clicks that AppUtil.isFastClick reports as
 * too quick.
 */
package syrator.hzy.app.chatcall

import android.view.View
import android.widget.LinearLayout

import syrator.hzy.app.R

import hzy.app.networklibrary.util.AppUtil

/**
 * 隐藏余额不足
 */
internal class HideYueTipClickListener(private val rootView: View) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }
        rootView.findViewById<LinearLayout>(R.id.yue_buzu_tip_layout).visibility = View.GONE
    }
}
