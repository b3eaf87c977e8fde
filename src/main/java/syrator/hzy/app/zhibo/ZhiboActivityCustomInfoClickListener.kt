/*
 * Opens XinyuandanDialogFragment for the userId in the room info's userInfo when a view is
 * clicked. It also attaches a dismiss listener that points back to this object, so the dialog's
 * confirmations reach the activity.
 */
package syrator.hzy.app.zhibo

import android.view.View

import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.util.AppUtil

class ZhiboActivityCustomInfoClickListener(val activity: ZhiboActivityCustom, private val info: ZhiboRoomInfo) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Returns early when AppUtil.isFastClick() reports a fast click, so no dialog opens for
        // that click.
        if (AppUtil.isFastClick()) {
            return
        }
        val fragment: XinyuandanDialogFragment = XinyuandanDialogFragment.newInstance(info.userInfo.userId, 1, activity.xinyuandanInfo)
        // Passing this lets the dismiss listener use activity later, to open the list dialog or to
        // send a gift.
        fragment.mOnDismissListener = ZhiboActivityCustomDialogDismissListener(this)
        fragment.show(activity.mContext.getSupportFragmentManager(), XinyuandanDialogFragment::class.java.getName())
    }
}
