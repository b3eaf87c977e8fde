/*
 * Click handler that opens SelectJiabinListDialogFragment, built from the fragment's hisId and
 * zhiboRoomId plus the zhiboInfo given to this listener.
 */
package syrator.hzy.app.main

import android.view.View

import syrator.hzy.app.zhibo.SelectJiabinListDialogFragment

import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.util.AppUtil

internal class JiabinListClickListener(
        val zhiboInfo: ZhiboRoomInfo
        , var fragment: GiftDialogFragmentSvga
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Rapid repeat taps return early, so the dialog is not opened twice.
        if (AppUtil.isFastClick()) {
            return
        }
        val dialogFragment = SelectJiabinListDialogFragment.newInstance(
                fragment.hisId, fragment.zhiboRoomId, zhiboInfo
        )

        dialogFragment.setClearAlpha(false)
        // Shown through the host activity's supportFragmentManager and tagged with the dialog's
        // class name.
        dialogFragment.show(
                fragment.mContext.supportFragmentManager,
                SelectJiabinListDialogFragment::class.java.name
        )
    }
}
