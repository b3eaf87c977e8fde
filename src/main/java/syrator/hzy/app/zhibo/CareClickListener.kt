/*
 * Handles a tap on a room's care control. Unless AppUtil.isFastClick reports a fast click, it
 * passes the room info, the room user's id and the care_img view to requestCareUser, then asks the
 * owning fragment to refresh that room's care data.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.FrameLayout

import syrator.hzy.app.R
import syrator.hzy.app.util.requestCareUser

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

class CareClickListener constructor(private val frame: FrameLayout, private val owner: ZhiboRoomListFragmentCustom, private val info: ZhiboRoomInfo, private val isAuto: Boolean) : View.OnClickListener {

    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) return
        requestCareUser(
                owner.mContext, owner as BaseView, info as BaseDataBean, 0, info.userInfo.userId,
                frame.findViewById<TextViewApp>(R.id.care_img), "", false, null, true
        )
        owner.initCareFansData(info)
    }
}
