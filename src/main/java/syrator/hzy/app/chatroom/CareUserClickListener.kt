/*
 * Handles a tap on the follow button in a user info layout. It sends a follow request through
 * requestCareUser with the shown user's subjoinParameter and the owner's objectId, then sets the
 * button's selected state and label from the isCare and isFollowMy flags.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.widget.FrameLayout

import syrator.hzy.app.R
import syrator.hzy.app.util.requestCareUser

import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

class CareUserClickListener(
    private val layout: FrameLayout,
    private val owner: UserInfoDialogFragment,
    private val info: PersonInfoBean
) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // Taps that AppUtil.isFastClick flags return early, without a request.
        if (AppUtil.isFastClick()) {
            return
        }
        requestCareUser(
            owner.mContext,
            owner.mContext as BaseView,
            info.subjoinParameter as BaseDataBean,
            0,
            owner.objectId,
            layout.findViewById<TextViewApp>(R.id.guanzhu_tip_text_user),
            "",
            false,
            null,
            true
        )

        layout.findViewById<TextViewApp>(R.id.guanzhu_tip_text_user).isSelected =
            info.subjoinParameter.isCare != 0
        // Labels follow the flags: isCare 1 with isFollowMy 1 gives 互相关注, isCare 1 with isFollowMy
        // 0 gives 已关注, and isCare 0 gives 加关注 whatever isFollowMy is.
        layout.findViewById<TextViewApp>(R.id.guanzhu_tip_text_user).text = if (info.subjoinParameter.isCare != 0) {
            if (info.subjoinParameter.isFollowMy != 0) {
                "互相关注"
            } else {
                if (info.subjoinParameter.isCare != 0) "已关注" else "加关注"
            }
        } else {
            if (info.subjoinParameter.isCare != 0) "已关注" else "加关注"
        }
    }
}
