/*
 * On tap, opens a ZhiboPersonInfoDialogFragment for the room's user and room id, passing the room
 * info itself. It attaches a PersonInfoDismissListener built from this listener, whose owner and
 * info fields are not private.
 */
package syrator.hzy.app.zhibo

import android.view.View

import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.util.AppUtil

class PersonInfoClickListener constructor(
    val owner: ZhiboRoomListFragmentCustom,
    internal val info: ZhiboRoomInfo,
    private val isAuto: Boolean
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) return
        // The room user's id fills both of the first two arguments.
        val dialog = ZhiboPersonInfoDialogFragment.newInstance(
            info.userInfo.userId,
            info.userInfo.userId,
            info.id,
            0,
            info,
            true,
            false,
            null
        )
        dialog.mOnDismissListener = PersonInfoDismissListener(this)
        dialog.show(
            owner.mContext.supportFragmentManager,
            ZhiboPersonInfoDialogFragment::class.java.name
        )
    }
}
