package syrator.hzy.app.zhibo

import android.view.View

import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.util.AppUtil

/**
 * Tap on the anchor's info in a live room: opens the anchor's card; following from the card goes
 * through AnchorInfoDismissListener.
 */
class AnchorInfoClickListener(
    val custom: ZhiboRoomListFragmentCustom,
    val info: ZhiboRoomInfo,
    private val isAuto: Boolean
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) return
        val fragment = ZhiboPersonInfoDialogFragment.newInstance(
            info.userInfo.userId, info.userInfo.userId, info.id, 0, info
        )
        fragment.mOnDismissListener = AnchorInfoDismissListener(this)
        fragment.show(custom.mContext.supportFragmentManager, ZhiboPersonInfoDialogFragment::class.java.name)
    }
}
