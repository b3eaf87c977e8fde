/*
 * Wraps UserInfoDialogFragment in a bottom sheet, forwarding the viewer's roles, the target user,
 * room, owner and isDuifang flag from its own arguments. An optional room object travels
 * separately as a sticky ChatRoomInfoEvent, posted before the dialog exists, for the child to pick
 * up. The child can resize the sheet through setDialogHeightCustom. The chosen height is kept, so
 * later onStart calls reapply it instead of the 420dp default.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil

/**
 * 房间里的用户名片（底部弹出），内容是 UserInfoDialogFragment
 */
class ChatRoomUserInfoDialogFragment : BaseDialogFragment() {

    companion object {
        /**
         * isOwner 查看者是房主/官方，isAdmin 管理员，isEmcee 主持人（决定管理工具）；
         * objectId 被查看的用户，chatRoomId 房间，ownerId 房主
         */
        fun newInstance(isOwner: Int, isAdmin: Int, isEmcee: Int, objectId: Int, chatRoomId: Int, ownerId: Int,
                        chatRoomInfo: DataInfoBean? = null, isDuifang: Boolean = false): ChatRoomUserInfoDialogFragment {
            // The event is posted sticky, so a subscriber that registers later still receives it.
            if (chatRoomInfo != null) {
                val event = UserInfoDialogFragment.ChatRoomInfoEvent()
                event.chatRoomInfo = chatRoomInfo
                EventBusUtil.postSticky(event)
            }
            val fragment = ChatRoomUserInfoDialogFragment()
            val bundle = Bundle()
            bundle.putInt("isOwner", isOwner)
            bundle.putInt("isAdmin", isAdmin)
            bundle.putInt("isEmcee", isEmcee)
            bundle.putInt("objectId", objectId)
            bundle.putInt("chatRoomId", chatRoomId)
            bundle.putInt("ownerId", ownerId)
            bundle.putBoolean("isDuifang", isDuifang)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var dialogHeight = 0

    override fun getLayoutId(): Int = R.layout.chatroom_fragment_dialog_user_info

    override fun getEmptyLayout(): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(true)
        // A missing bundle gives the child all zeros and false.
        val args = arguments ?: Bundle()
        val fragment = UserInfoDialogFragment.newInstance(
            args.getInt("isOwner"), args.getInt("isAdmin"), args.getInt("isEmcee"),
            args.getInt("objectId"), args.getInt("chatRoomId"), args.getInt("ownerId"),
            args.getBoolean("isDuifang"))
        // commitAllowingStateLoss lets the child be placed even after state has been saved.
        childFragmentManager.beginTransaction().replace(R.id.fragment_layout, fragment).commitAllowingStateLoss()
    }

    /**
     * 名片按显示的内容（管理工具、操作栏）决定弹窗高度
     */
    fun setDialogHeightCustom(height: Int) {
        // The height is stored even before the dialog exists, so the next onStart uses it.
        dialogHeight = height
        // The height is applied immediately only once the dialog has been created.
        if (dialog != null) {
            setDialogHeight(height, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, R.style.AnimToUp, 0, 0, true)
        }
    }

    override fun onStart() {
        super.onStart()
        // A height of 0 or less falls back to 420dp, so a later call to setDialogHeightCustom is
        // what replaces the default.
        setDialogHeight(if (dialogHeight > 0) dialogHeight else AppUtil.dp2px(420f), Gravity.BOTTOM,
            ViewGroup.LayoutParams.MATCH_PARENT, R.style.AnimToUp, 0, 0, true)
    }
}
