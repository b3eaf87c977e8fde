/*
 * Shows a chat room's member list as a bottom dialog whose body is a ChatRoomPersonListFragment
 * placed in R.id.fragment_layout. newInstance packs the room flags into arguments, and onCreate
 * reads them back. It also posts the room info as a sticky event, which the eventInfo subscriber
 * stores in chatRoomInfo. onCreateView sets the keyboard resize mode and builds the layout, and
 * initView wires the close controls and adds the child fragment. onStart sizes the dialog in two
 * passes, and a LoadGiftAnimEvent closes the dialog once its layout exists.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout

import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 聊天室成员列表
 */
class ChatRoomPersonListDialogFragment : BaseDialogFragment() {
    //点击外部或返回键是否可关闭
    private var isCancel = true
    /**
     * Holds ENTRY_TYPE_NORMAL or ENTRY_TYPE_BAOSHANGMAI from the companion and is forwarded
     * unchanged to the child list fragment.
     */
    private var entryType = 0 //入口

    /**
     * Never read from arguments; it is filled only by the sticky ChatRoomInfoEvent subscriber.
     */
    private var chatRoomInfo: DataInfoBean? = null
    /**
     * These Int flags come from arguments, and the ones used in initView are passed on to
     * ChatRoomPersonListFragment.newInstance.
     */
    private var isOwner //是否是房间主人
            = 0
    private var isAdmin //是否是管理员
            = 0
    private var wheatBit //麦位
            = 0
    private var ownerId //房主id
            = 0
    private var total //人数
            = 0
    private var isEmcee //是否是主持人
            = 0

    //聊天室ID
    private var objectId = 0

    override fun getEmptyLayout(): View? {
        return mView!!.findViewById(R.id.content_info_layout)
    }

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_dialog_person_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Bundle.getBoolean and getInt return false and 0 for a missing key. An arguments bundle
        // without "isCancel" therefore makes the dialog non-cancelable, even though the field
        // starts as true.
        val bundle = arguments
        if (null != bundle) {
            isCancel = bundle.getBoolean("isCancel")
            entryType = bundle.getInt("entryType")
            objectId = bundle.getInt("objectId")
            ownerId = bundle.getInt("ownerId")
            total = bundle.getInt("total")
            isAdmin = bundle.getInt("isAdmin")
            isEmcee = bundle.getInt("isEmcee")
            isOwner = bundle.getInt("isOwner")
            wheatBit = bundle.getInt("wheatBit")
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This guard keeps the root layout from being built before the view exists, or built
        // twice.
        if (!isInitView) {
            return
        }
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
            initData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The resize flag is set on both the host and dialog windows, so the dialog is not hidden
        // behind the soft keyboard.
        if (null != mContext && null != mContext!!.window) {
            // The resize flag is applied to both the host window
            // and the dialog window.
            mContext!!.window!!.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        if (null != dialog && null != dialog!!.window) {
            dialog!!.window!!.setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        // Unlike setUserVisibleHint, this path builds the layout every time, whatever the
        // visibility.
        initRootLayout()
        initData()
        return mView!!
    }

    /**
     * The event is sticky, so the one that newInstance posts before this fragment exists is still
     * delivered once the fragment subscribes.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UserInfoDialogFragment.ChatRoomInfoEvent) {
        chatRoomInfo = event.chatRoomInfo
    }

    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")
        if (null != dialog) {
            dialog!!.setCanceledOnTouchOutside(isCancel)
        }
        if (null != dialog) {
            // Returning true consumes the key. With isCancel false, Back is swallowed and the
            // dialog stays open. With isCancel true, the listener returns false and Back dismisses
            // the dialog as usual.
            dialog!!.setOnKeyListener { di, i, event -> i == KeyEvent.KEYCODE_BACK && !isCancel }
        }
        // The content height is capped at the smaller of 600dp and the full-screen content height.
        // For example, at 3x density with 1500px of content, 600dp is 1800px, so 1500px is used.
        viewSetLayoutParamsWh(mView.findViewById(R.id.content_tip_layout_height),
                ViewGroup.LayoutParams.MATCH_PARENT, Math.min(AppUtil.dp2px(600f), AppUtil.realFullScreenContentHeight))
        // A press on this spacer area dismisses the dialog only when it is cancelable. The
        // listener returns false, so the touch still reaches other handlers.
        mView.findViewById<View>(R.id.view_temp_comment_list)
                .setOnTouchListener { view, motionEvent ->
                    if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                        if (isCancel) {
                            dismiss()
                        }
                    }
                    false
                }
        mView.findViewById<ImageView>(R.id.close_img).setOnClickListener { view ->
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            dismiss()
        }

        //房间人列表
        val personListFragment = ChatRoomPersonListFragment.newInstance(objectId, entryType, isOwner, isAdmin, isEmcee, ownerId, wheatBit)
        // replace keeps one child in the container. commitAllowingStateLoss avoids an exception if
        // this runs after the state has been saved.
        childFragmentManager.beginTransaction().replace(R.id.fragment_layout, personListFragment).commitAllowingStateLoss()
    }

    private fun initData() {}

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UserInfoDialogFragment.LoadGiftAnimEvent) {
        // The dialog is dismissed only if its root layout was built.
        if (!isInitRoot) {
            return
        }
        dismiss()
    }

    fun setTitleTipText(total: Int) {
        // This is called from outside, and mView must already exist or the call throws.
        val titleText = mView!!.findViewById<TextViewApp>(R.id.title_tip_text)
        titleText.text = "在线用户($total)"
    }

    override fun onStart() {
        super.onStart()
        // The first pass sets the dialog to the full content height so the layout can measure
        // itself.
        setDialogHeight(AppUtil.realFullScreenContentHeight, 80, ViewGroup.LayoutParams.MATCH_PARENT, R.style.AnimToUp, 0, 0, true)
        // After layout, the posted runnable reads the measured height of root_layout and shrinks
        // the dialog to fit it.
        mView!!.findViewById<LinearLayout>(R.id.root_layout).post(Runnable {
            val height = mView!!.findViewById<LinearLayout>(R.id.root_layout)
                    .height
            setDialogHeight(height, 80, ViewGroup.LayoutParams.MATCH_PARENT, R.style.AnimToUp, 0, 0, true)
        })
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
    }

    companion object {
        const val ENTRY_TYPE_NORMAL = 0
        const val ENTRY_TYPE_BAOSHANGMAI = 1
        fun newInstance(objectId: Int, entryType: Int = 0, isOwner: Int = 0, isAdmin: Int = 0, isEmcee: Int = 0,
                        ownerId: Int = 0, chatRoomInfo: DataInfoBean? = null, total: Int = 0, isCancel: Boolean = true, wheatBit: Int = 0): ChatRoomPersonListDialogFragment {
            // The room info goes through a sticky event rather than the Bundle, so nothing is
            // posted when it is null.
            if (null != chatRoomInfo) {
                val chatRoomInfoEvent = UserInfoDialogFragment.ChatRoomInfoEvent()
                chatRoomInfoEvent.chatRoomInfo = chatRoomInfo
                EventBusUtil.postSticky(chatRoomInfoEvent)
            }
            val fragment = ChatRoomPersonListDialogFragment()
            val bundle = Bundle()
            bundle.putBoolean("isCancel", isCancel)
            bundle.putInt("entryType", entryType)
            bundle.putInt("objectId", objectId)
            bundle.putInt("isAdmin", isAdmin)
            bundle.putInt("isEmcee", isEmcee)
            bundle.putInt("ownerId", ownerId)
            bundle.putInt("total", total)
            bundle.putInt("isOwner", isOwner)
            bundle.putInt("wheatBit", wheatBit)
            fragment.arguments = bundle
            return fragment
        }
    }
}
