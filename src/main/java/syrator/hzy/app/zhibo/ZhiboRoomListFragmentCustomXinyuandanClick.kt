/*
 * Opens a XinyuandanDialogFragment for the room info's user id and the fragment's current
 * xinyuandanInfo, routing the dialog's confirm result back through this click to the fragment.
 */
package syrator.hzy.app.zhibo

import android.view.View
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.util.AppUtil

internal class ZhiboRoomListFragmentCustomXinyuandanClick(val custom: ZhiboRoomListFragmentCustom, private val info: ZhiboRoomInfo, private val isAuto: Boolean) : View.OnClickListener {

    override fun onClick(v: View) {

        // Drops the tap when AppUtil reports a fast click, so repeated taps do not stack dialogs.
        if (AppUtil.isFastClick()) {
            return
        }

        val fragment = XinyuandanDialogFragment.newInstance(info.userInfo.userId,2,custom.xinyuandanInfo)
        // The listener reaches the fragment through this object's public custom property.
        fragment.mOnDismissListener = ZhiboRoomListFragmentCustomXinyuandanListener(this)
        fragment.show(custom.mContext.supportFragmentManager, XinyuandanDialogFragment::class.java.name)
    }
}
