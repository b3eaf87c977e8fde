/*
 * Opens a person-info dialog for the room's user when a view is clicked, passing that user's id
 * twice, the room id, a flag and the room info. Clicks that AppUtil.isFastClick reports as too
 * fast are dropped before the dialog is built. The dialog's dismiss listener calls back into the
 * activity. A confirm of type 0 calls requestCareUser for the user. A dismiss hides
 * pk_dengdai_layout and calls joinPkChatRoom with the event's pkInfo.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.FrameLayout
import syrator.hzy.app.R
import syrator.hzy.app.util.requestCareUser
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

class EventInfoClickListener(
    private val activity: ZhiboActivityCustom,
    private val info: ZhiboRoomInfo,
    private val event: ZhiboPkListFragment.SelectPkInfoEvent
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        val dialgIns = ZhiboPersonInfoDialogFragment.newInstance(
            info.userInfo.userId,
            info.userInfo.userId,
            info.id,
            if (activity.findViewById<TextViewApp>(R.id.pk_jujue_text).visibility == View.VISIBLE) 0 else 1,
            this.info
        )
        dialgIns.mOnDismissListener =
            object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(type: Int) {
                    // Confirm types other than 0 do nothing.
                    if (type == 0)
                        requestCareUser(
                            activity.mContext, activity, info, 0, info.userInfo.userId, null, ""
                        )
                }

                override fun onDismissClick() {
                    activity.findViewById<FrameLayout>(R.id.pk_dengdai_layout).visibility = View.INVISIBLE
                    activity.joinPkChatRoom(
                        activity.zhiboInfo,
                        event.pkInfo,
                        activity.getString(R.string.quxiao_pk_str), -14,
                        activity.getString(R.string.yiquxiao_pk_str)
                    )
                }
            }
        dialgIns.show(activity.mContext.supportFragmentManager, ZhiboPersonInfoDialogFragment::class.java.name)
    }
}
