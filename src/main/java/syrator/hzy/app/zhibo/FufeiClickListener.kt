/*
 * On tap, opens a ZhifuFufeiDialogFragment priced from the room's chargePrice and attaches a
 * FufeiDismissListener, so confirming the dialog calls requestFufei on the owning fragment.
 */
package syrator.hzy.app.zhibo

import android.view.View

import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.util.AppUtil

class FufeiClickListener constructor(
    val owner: ZhiboRoomListFragmentCustom,
    private val data: ZhiboRoomInfo
) : View.OnClickListener {

    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) return
        val dialog = ZhifuFufeiDialogFragment.newInstance(data.infoLiveRoom.chargePrice)
        // Passing this listener gives the dismiss listener access to owner.
        dialog.mOnDismissListener = FufeiDismissListener(this)
        dialog.show(
                owner.mContext.supportFragmentManager,
                ZhifuFufeiDialogFragment::class.java.name
        )

    }
}
