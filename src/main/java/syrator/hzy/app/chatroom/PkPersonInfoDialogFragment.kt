package syrator.hzy.app.chatroom

import android.app.Activity
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Dialog that shows a PK invitation from another room's sender and lets the user accept or refuse
 * it. The room detail arrives through a sticky event, not through the arguments.
 */
class PkPersonInfoDialogFragment : BaseDialogFragment() {
    private var objectId = 0
    private var pkId = 0
    private var entryType = 0
    private var userInfo: PersonInfoBean? = null

    private var detail: ChatInfoBean? = null
    private var isCancel: Boolean = true
    override fun getEmptyLayout(): View {
        return mView?.findViewById<LinearLayout>(R.id.root_layout_content)!!
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered here, before initView reads it, so the sticky detail posted by newInstance has arrived by then
        // (the base registers only after initView).
        EventBusUtil.register(this)
        super.onCreate(savedInstanceState)
        // Any key missing from the arguments reads as 0 or false. newInstance always writes all
        // four keys, so the field default of true for isCancel never survives here.
        arguments?.let {
            objectId = it.getInt("objectId")
            entryType = it.getInt("entryType")
            pkId = it.getInt("pkId")
            isCancel = it.getBoolean("isCancel")
        }
    }

    private var pkType = 0
    private var inviteChatRoomId = "0"
    private val isFromZailaiyiju: Boolean
        get() = entryType == ENTRY_TYPE_ZAILAIYIJU

    /**
     * Receives the detail posted by newInstance. It must be assigned before initView runs, or the
     * whole detail block is skipped.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PkPersonInfoEvent) {
        detail = event.detail
    }

    /**
     * Carrier for ChatInfoBean, which is passed by sticky event instead of being put into the
     * Bundle.
     */
    class PkPersonInfoEvent {
        var detail: ChatInfoBean? = null
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Ignores visibility changes until the view exists. It then builds the root and data only
        // once, while isInitRoot is still false.
        if (!isInitView) {
            return
        }
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
            initData()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView!!
    }

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_pk_person_info
    }

    /**
     * If detail is null, pkType stays 0 and inviteChatRoomId stays "0". The labels keep their
     * layout defaults and both buttons fall through to requestShenhePk.
     */
    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(isCancel)
        // Returning true consumes the back key. So when isCancel is false, back is swallowed,
        // matching the outside-touch setting above.
        dialog?.setOnKeyListener { _, keyCode, _ -> if (keyCode == KeyEvent.KEYCODE_BACK) !isCancel else false }
        val fensiParentLayout = mView.findViewById<LinearLayout>(R.id.dengji_tip_layout_fensi_parent)
        fensiParentLayout.visibility = View.GONE
        detail?.let {
            pkType = it.pkType
            inviteChatRoomId = it.chatRoomId
            mView.findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl(it.sendUserInfo.headIcon)
            mView.findViewById<TextViewApp>(R.id.name_text).text = it.sendUserInfo.nickname
            // Selected state drives the sex icon; any non-zero sex counts as selected.
            mView.findViewById<ImageView>(R.id.sex_tip_img).isSelected = it.sendUserInfo.sex != 0
            mView.findViewById<TextViewApp>(R.id.zhibozhong_tip_img).visibility = View.VISIBLE
            mView.findViewById<TextViewApp>(R.id.fensi_num_text).text = "${it.vermicelliCount}"
            mView.findViewById<TextViewApp>(R.id.name_text_room).text = it.chatRoomName
            mView.findViewById<TextViewApp>(R.id.leixing_tip_text).text = it.chatRoomTypeName
            mView.findViewById<TextViewApp>(R.id.fangjian_id_text).text = "房间ID:${it.chatRoomThirdId}"
            mView.findViewById<TextViewApp>(R.id.redu_tip_text).text = AppUtil.getFormatNumber(it.heatValue)


            // pkType 2 is labelled 2V2 and 3 is labelled 1V3; any other value gets the generic PK
            // text. With inviteType 0 outside a rematch, the confirm button takes the team-invite
            // background and white text. Otherwise it uses the main-colour accept-PK style.
            if (it.pkType == 2) {
                if (it.inviteType == 0) {
                    if (isFromZailaiyiju) {
                        mView.findViewById<TextViewApp>(R.id.pk_yaoqing_tip_text).text = "Ta邀请你再来一局2V2PK"
                        mView.findViewById<TextViewApp>(R.id.pk_yaoqing_content_text).text = "您是否接受Ta的2V2PK邀请？"
                        mView.findViewById<TextViewApp>(R.id.confirm_text).setBackgroundResource(R.drawable.corner_big_bg_maincolor)
                        mView.findViewById<TextViewApp>(R.id.confirm_text)
                            .setTextColor(mView.resources.getColor(R.color.main_tip_text_color))
                        mView.findViewById<TextViewApp>(R.id.confirm_text).text = "接受PK"
                    } else {
                        mView.findViewById<TextViewApp>(R.id.pk_yaoqing_tip_text).text = "Ta向你发来了2V2组队邀请"
                        mView.findViewById<TextViewApp>(R.id.pk_yaoqing_content_text).text = "您是否接受Ta的2V2组队邀请？"
                        mView.findViewById<TextViewApp>(R.id.confirm_text).setBackgroundResource(R.drawable.corner_big_bg_pk_zudui_tip)
                        mView.findViewById<TextViewApp>(R.id.confirm_text)
                            .setTextColor(mView.resources.getColor(R.color.white))
                        mView.findViewById<TextViewApp>(R.id.confirm_text).text = "接受组队"
                    }
                } else {
                    if (isFromZailaiyiju) {
                        mView.findViewById<TextViewApp>(R.id.pk_yaoqing_tip_text).text = "Ta邀请你再来一局2V2PK"
                        mView.findViewById<TextViewApp>(R.id.pk_yaoqing_content_text).text = "您是否接受Ta的2V2PK邀请？"
                    } else {
                        mView.findViewById<TextViewApp>(R.id.pk_yaoqing_tip_text).text = "Ta向你发来了2V2PK邀请"
                        mView.findViewById<TextViewApp>(R.id.pk_yaoqing_content_text).text = "您是否接受Ta的2V2PK邀请？"
                    }
                    mView.findViewById<TextViewApp>(R.id.confirm_text).setBackgroundResource(R.drawable.corner_big_bg_maincolor)
                    mView.findViewById<TextViewApp>(R.id.confirm_text)
                        .setTextColor(mView.resources.getColor(R.color.main_tip_text_color))
                    mView.findViewById<TextViewApp>(R.id.confirm_text).text = "接受PK"
                }
            } else if (it.pkType == 3) {
                if (it.inviteType == 0) {
                    if (isFromZailaiyiju) {
                        mView.findViewById<TextViewApp>(R.id.pk_yaoqing_tip_text).text = "Ta邀请你再来一局1V3PK"
                        mView.findViewById<TextViewApp>(R.id.pk_yaoqing_content_text).text = "您是否接受Ta的1V3PK邀请？"
                        mView.findViewById<TextViewApp>(R.id.confirm_text).setBackgroundResource(R.drawable.corner_big_bg_maincolor)
                        mView.findViewById<TextViewApp>(R.id.confirm_text)
                            .setTextColor(mView.resources.getColor(R.color.main_tip_text_color))
                        mView.findViewById<TextViewApp>(R.id.confirm_text).text = "接受PK"
                    } else {
                        mView.findViewById<TextViewApp>(R.id.pk_yaoqing_tip_text).text = "Ta向你发来了1V3组队邀请"
                        mView.findViewById<TextViewApp>(R.id.pk_yaoqing_content_text).text = "您是否接受Ta的1V3组队邀请？"
                        mView.findViewById<TextViewApp>(R.id.confirm_text).setBackgroundResource(R.drawable.corner_big_bg_pk_zudui_tip)
                        mView.findViewById<TextViewApp>(R.id.confirm_text)
                            .setTextColor(mView.resources.getColor(R.color.white))
                        mView.findViewById<TextViewApp>(R.id.confirm_text).text = "接受组队"
                    }
                } else {
                    if (isFromZailaiyiju) {
                        mView.findViewById<TextViewApp>(R.id.pk_yaoqing_tip_text).text = "Ta邀请你再来一局1V3PK"
                        mView.findViewById<TextViewApp>(R.id.pk_yaoqing_content_text).text = "您是否接受Ta的1V3PK邀请？"
                    } else {
                        mView.findViewById<TextViewApp>(R.id.pk_yaoqing_tip_text).text = "Ta向你发来了1V3PK邀请"
                        mView.findViewById<TextViewApp>(R.id.pk_yaoqing_content_text).text = "您是否接受Ta的1V3PK邀请？"
                    }
                    mView.findViewById<TextViewApp>(R.id.confirm_text).setBackgroundResource(R.drawable.corner_big_bg_maincolor)
                    mView.findViewById<TextViewApp>(R.id.confirm_text)
                        .setTextColor(mView.resources.getColor(R.color.main_tip_text_color))
                    mView.findViewById<TextViewApp>(R.id.confirm_text).text = "接受PK"
                }
            } else {
                mView.findViewById<TextViewApp>(R.id.pk_yaoqing_tip_text).text = "Ta向你发来了PK邀请"
                mView.findViewById<TextViewApp>(R.id.pk_yaoqing_content_text).text = "您是否接受Ta的PK邀请？"
                mView.findViewById<TextViewApp>(R.id.confirm_text).setBackgroundResource(R.drawable.corner_big_bg_maincolor)
                mView.findViewById<TextViewApp>(R.id.confirm_text)
                    .setTextColor(mView.resources.getColor(R.color.main_tip_text_color))
                mView.findViewById<TextViewApp>(R.id.confirm_text).text = "接受PK"
            }
        }

        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener {
            if (AppUtil.isFastClick())
                return@setOnClickListener
            // A rematch entry takes precedence over pkType. It sends 0 to refuse and 1 to accept.
            // Other entries send 2 to refuse and 4 to accept.
            if (isFromZailaiyiju) {
                requestShenhePk2v2Zailaiyiju(0)
            } else {
                // Types 2 and 3 share the 2v2 endpoint, which also needs inviteChatRoomId from the
                // detail.
                if (pkType == 2 || pkType == 3) {
                    //拒绝
                    requestShenhePk2v2(2)
                } else {
                    requestShenhePk(2)
                }
            }
        }
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener { //接受

            // Repeated taps are dropped so the same decision is not submitted twice.
            if (AppUtil.isFastClick())
                return@setOnClickListener
            if (isFromZailaiyiju) {
                requestShenhePk2v2Zailaiyiju(1)
            } else {
                if (pkType == 2 || pkType == 3) {
                    requestShenhePk2v2(4)
                } else {
                    requestShenhePk(4)
                }
            }
        }



    }


    companion object {
        fun newInstance(
            objectId: Int,
            pkId: Int,
            detail: ChatInfoBean? = null,
            entryType: Int = 0,
            isCancel: Boolean = true,
        ) =
            PkPersonInfoDialogFragment().apply {
                // The sticky event is posted before the fragment is shown, so the subscriber
                // receives it on registration even though it was posted earlier.
                if (detail != null) {
                    val pkPersonInfoEvent = PkPersonInfoEvent()
                    pkPersonInfoEvent.detail = detail
                    EventBusUtil.postSticky(pkPersonInfoEvent)
                }
                // Only primitive values go into the Bundle; detail is not saved here.
                arguments = Bundle().apply {
                    putInt("objectId", objectId)
                    putInt("pkId", pkId)
                    putInt("entryType", entryType)
                    putBoolean("isCancel", isCancel)
                }
            }

        /**
         * entryType value that switches every label and request to the rematch flow.
         */
        const val ENTRY_TYPE_ZAILAIYIJU = 1
    }


    override fun retry() {
    }

    private fun initViewData(userinfo: PersonInfoBean) {
    }

    private fun initData() {
    }

    /**
     * Submits the decision for a non-team PK; chatRoomId carries objectId as text. A success shows
     * the server message and closes the dialog. A failure shows the error and leaves the dialog
     * open, so the user can choose again.
     */
    private fun requestShenhePk(status: Int) {
        showDialogLoading(true)
        var info = BaseRequestBody.ChatRoomInfo()
        info.chatRoomId = "${objectId}"
        info.pkId = "${pkId}"
        info.status = "${status}"
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.getHttpApi().shenhePkOuter(info),
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    // The response can arrive after the dialog is gone. The callback only touches
                    // the UI while the fragment is still attached.
                    if (activity != null && isAdded) {
                        showDialogLoading(false)
                        (mContext as Activity).showToastCenterText(t.msg)
                        dismiss()
                    }
                }

                override fun error(errorInfo: String) {
                    if (activity != null && isAdded) {
                        showDialogLoading(false)
                        (mContext as Activity).showToast(errorInfo)
                    }
                }
            })
    }

    /**
     * 2v2 组队
     * @param status Int
     */
    private fun requestShenhePk2v2(status: Int) {
        showDialogLoading(true)
        var info = BaseRequestBody.ChatRoomInfo()
        info.chatRoomId = "${objectId}"
        // Unlike the other two requests, this one also names the inviting room taken from detail.
        info.inviteChatRoomId = inviteChatRoomId
        info.pkId = "${pkId}"
        info.status = "${status}"
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.getHttpApi().shenhePkOuter2v2(info),
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    if (activity != null && isAdded) {
                        showDialogLoading(false)
                        (mContext as Activity).showToastCenterText(t.msg)
                        dismiss()
                    }
                }

                override fun error(errorInfo: String) {
                    if (activity != null && isAdded) {
                        showDialogLoading(false)
                        (mContext as Activity).showToast(errorInfo)
                    }
                }
            })
    }

    /**
     * 再来一局 拒绝接受
     * @param status Int
     */
    private fun requestShenhePk2v2Zailaiyiju(status: Int) {
        // Rematch decision; status here is 1 to accept or 0 to refuse, not the 2/4 codes used
        // elsewhere.
        showDialogLoading(true)
        var info = BaseRequestBody.ChatRoomInfo()
        info.chatRoomId = "${objectId}"
        info.pkId = "${pkId}"
        info.status = "${status}"
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.getHttpApi().shenhePkZailaiyiju2v2(info),
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    if (activity != null && isAdded) {
                        showDialogLoading(false)
                        (mContext as Activity).showToastCenterText(t.msg)
                        dismiss()
                    }
                }

                override fun error(errorInfo: String) {
                    if (activity != null && isAdded) {
                        showDialogLoading(false)
                        (mContext as Activity).showToast(errorInfo)
                    }
                }
            })
    }

    private fun requestUserInfo() {
    }


    override fun onStart() {
        super.onStart()
        // Clears sticky events on every start. A later dialog cannot pick up this detail, but one
        // recreated without a fresh post gets no detail either.
        EventBusUtil.removeAllSticky()
        //按内容高度设置弹窗高度
        mView?.findViewById<LinearLayout>(R.id.root_layout_content)?.measure(
                View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED
        )
        // The content is measured unconstrained, so the dialog height equals the natural content
        // height. For example, content measuring 600 px sets the dialog height to 600 px.
        mView?.findViewById<LinearLayout>(R.id.root_layout_content)?.measuredHeight?.let {
            setDialogHeight(it)
        }
    }
}
