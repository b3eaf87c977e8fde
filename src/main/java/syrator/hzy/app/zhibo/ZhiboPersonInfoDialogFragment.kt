/*
 * Shows a bottom-sheet card for one user in a live room. The card loads that user's in-room
 * profile from the server and offers actions that depend on the card type and the viewer's role.
 * newInstance packs the ids, type and flags into arguments, and onCreate reads them back.
 * onCreateView builds the view and starts requestData, and each successful load goes through
 * initViewData, which sets the texts and decides which buttons appear. The admin actions (set or
 * remove admin, mute, kick) call back into the public request methods. After admin changes and
 * mutes, the card reloads through requestData, while a kick closes the card.
 */
package syrator.hzy.app.zhibo

import android.app.Activity
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

/**
 * The card of a user in a live room (type 0), or of an anchor asking for a PK (type 1 shows the
 * card only, type 2 asks to accept: 同意 calls onConfirmClick(), 拒绝 calls onDismissClick()).
 *
 * The card shows the user as the room sees them (liveroom/getRoomUserInfo). 关注 calls
 * onConfirmClick(0); @TA (another user's card) posts ZhiboActivityCustom.AteUserInfoEvent. The anchor of the room and its admins also get the admin actions on other users:
 * set or remove admin, mute or unmute, kick out (each asks first).
 */
class ZhiboPersonInfoDialogFragment : BaseDialogFragment() {

    /**
     * The user the card shows. When it is 0, requestData sends no request.
     */
    private var userId = 0
    /**
     * The anchor's user id. It is compared with the logged-in user to tell whether the viewer owns
     * the room.
     */
    private var zhuboUserId = 0
    private var zhiboRoomId = ""
    /**
     * 0 is a room-user card, 1 is a PK card shown only, and 2 is a PK invite with accept and
     * reject buttons.
     */
    private var type = 0
    /**
     * When false, the dialog cannot be dismissed by back or by an outside touch, so a type-2
     * invite can be forced to an answer.
     */
    private var isCancel = true
    private var isFromZhubo = false
    /**
     * Set only by newInstance, not from the arguments. isGuanli reads its isAdmin to grant admin
     * actions to a non-anchor viewer.
     */
    private var zhiboInfo: ZhiboRoomInfo? = null
    /**
     * When newInstance passes a profile, initView fills the card from it at once, before the
     * network reply arrives.
     */
    private var personInfo: PersonInfoBean? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            userId = it.getInt("userId")
            zhuboUserId = it.getInt("zhuboUserId")
            zhiboRoomId = it.getString("zhiboRoomId") ?: ""
            type = it.getInt("type")
            // Defaults to true, which matches newInstance's default, so missing arguments leave
            // the dialog cancelable.
            isCancel = it.getBoolean("isCancel", true)
            isFromZhubo = it.getBoolean("isFromZhubo")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.zhibo_fragment_dialog_person_info
    }

    override fun getEmptyLayout(): View? {
        return null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        // The request starts as soon as the view exists. Its reply binds into mView, so mView must
        // already be built by this point.
        requestData()
        return mView
    }

    override fun initView(mView: View) {
        // Both calls are needed: setCanceledOnTouchOutside covers touches outside the sheet, and
        // isCancelable covers the back key.
        dialog?.setCanceledOnTouchOutside(isCancel)
        isCancelable = isCancel
        mView.findViewById<LinearLayout>(R.id.pk_yaoqing_layout).visibility = if (type == 2) View.VISIBLE else View.GONE
        // The admin row starts hidden and is shown later in initViewData, only once a profile is
        // known and isGuanli holds.
        mView.findViewById<LinearLayout>(R.id.guanli_layout).visibility = View.GONE
        mView.findViewById<TextViewApp>(R.id.tongyi_pk_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The listener is told before dismiss, so the PK accept or reject is reported even
            // though the card then closes.
            mOnDismissListener?.onConfirmClick()
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.jujue_pk_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            mOnDismissListener?.onDismissClick()
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.care_text_person).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The argument 0 tells the listener this is the follow action, not the PK accept of
            // the no-argument onConfirmClick.
            mOnDismissListener?.onConfirmClick(0)
            dismiss()
        }
        personInfo?.let { initViewData(it) }
    }

    override fun onStart() {
        super.onStart()
        // measure(0, 0) uses UNSPECIFIED specs, so measuredHeight is the content's natural height,
        // which then sizes the bottom sheet.
        mView.findViewById<FrameLayout>(R.id.root_layout).measure(0, 0)
        setDialogHeight(
            mView.findViewById<FrameLayout>(R.id.root_layout).measuredHeight,
            Gravity.BOTTOM, -1, android.R.style.Animation_InputMethod
        )
    }

    private fun isZhuboMine(): Boolean {
        return getUserId(mContext) == zhuboUserId
    }

    /** The anchor of the room, or one of its admins, looking at someone else's card. */
    private fun isGuanli(): Boolean {
        // The card of the viewer themself or of the anchor never gets admin actions. For example,
        // if the viewer is the anchor 10, the card of user 5 returns true, and the card of user 10
        // returns false.
        if (userId == getUserId(mContext) || userId == zhuboUserId) return false
        // Non-anchor viewers qualify only through zhiboInfo.isAdmin == 1. With no zhiboInfo, they
        // get no admin actions.
        return isZhuboMine() || zhiboInfo?.isAdmin == 1
    }

    private fun requestData() {
        // With no user or no room id there is nothing to ask for, so the card keeps whatever
        // personInfo it was given.
        if (userId == 0 || zhiboRoomId.isEmpty()) return
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().userInfoInRoom(userId, zhiboRoomId), mContext, this,
            object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    // The reply can arrive after the dialog has closed. In that case the views are
                    // gone, so the reply is ignored.
                    if (activity == null || !isAdded) return
                    t.data?.let {
                        // Keeps the latest profile, so a later initView can rebind it.
                        personInfo = it
                        initViewData(it)
                    }
                }

                override fun error(errorInfo: String?) {
                    if (activity == null || !isAdded) return
                    (mContext as Activity).showToast(errorInfo)
                }
            })
    }

    private fun initViewData(info: PersonInfoBean) {
        val user = info.userInfo
        mView.findViewById<CircleImageView>(R.id.header_icon_img_person).setCircleImageUrl(user.headIcon)
        mView.findViewById<TextViewApp>(R.id.name_text_person).text = user.nickname ?: ""
        // The id line and the follower count come from format strings that each take one argument.
        mView.findViewById<TextViewApp>(R.id.id_text_person).text = getString(R.string.viewer_id_str, user.userId.toString())
        mView.findViewById<TextViewApp>(R.id.sign_text_person).text = user.sign ?: ""
        mView.findViewById<TextViewApp>(R.id.fensi_text_person).text =
            getString(R.string.viewer_fensi_num_str, AppUtil.getFormatNumber(user.fansNum))
        // The follow button hides on the viewer's own card, or when either isCare flag is nonzero.
        // Both the card-level flag and the user-level flag are checked.
        mView.findViewById<TextViewApp>(R.id.care_text_person).visibility =
            if (user.userId == getUserId(mContext) || info.isCare != 0 || user.isCare != 0) View.GONE else View.VISIBLE
        // @TA opens the room's comment box addressed to the user, as the voice room's card does.
        mView.findViewById<TextViewApp>(R.id.ate_text_person).visibility =
            if (type == 0 && user.userId != getUserId(mContext)) View.VISIBLE else View.GONE
        mView.findViewById<TextViewApp>(R.id.ate_text_person).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The event carries the user object, and the room screen listens for it to address its
            // comment box. The card closes right after.
            EventBusUtil.post(ZhiboActivityCustom.AteUserInfoEvent().apply { userInfo = user })
            dismiss()
        }
        // Admin actions appear only on type-0 cards, even for an anchor viewer.
        if (isGuanli() && type == 0) {
            mView.findViewById<LinearLayout>(R.id.guanli_layout).visibility = View.VISIBLE
            // Only the anchor appoints admins.
            mView.findViewById<TextViewApp>(R.id.guanliyuan_text_person).visibility = if (isZhuboMine()) View.VISIBLE else View.GONE
            // A nonzero roomStanding means the user is already an admin, so the button offers
            // removal. This button is visible only to the anchor.
            mView.findViewById<TextViewApp>(R.id.guanliyuan_text_person).text =
                getString(if (info.roomStanding != 0) R.string.viewer_quxiao_guanliyuan_str else R.string.viewer_shewei_guanliyuan_str)
            mView.findViewById<TextViewApp>(R.id.jinyan_text_person).text =
                getString(if (info.isForbidden != 0) R.string.viewer_jiechu_jinyan_str else R.string.viewer_jinyan_str)
            // These listeners get this fragment and the loaded profile. For the kick, the confirm
            // goes through ZhiboPersonInfoRemoveDismissListener, which calls requestTichu with the
            // profile's userId.
            mView.findViewById<TextViewApp>(R.id.guanliyuan_text_person).setOnClickListener(ZhiboPersonInfoAdminClickListener(this, info))
            mView.findViewById<TextViewApp>(R.id.jinyan_text_person).setOnClickListener(ZhiboPersonInfoForbidClickListener(this, info))
            mView.findViewById<TextViewApp>(R.id.tichu_text_person).setOnClickListener(ZhiboPersonInfoRemoveClickListener(this, info))
        } else {
            mView.findViewById<LinearLayout>(R.id.guanli_layout).visibility = View.GONE
        }
    }

    /** Sets (type 0) or removes (type 1) the user as an admin of the room. */
    fun requestAddAdmin(toUserId: Int, type: Int) {
        // The loading dialog is turned off in both next and error, so a failed call does not leave
        // it spinning.
        showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().addAdmin(zhiboRoomId, toUserId, type), mContext, this,
            object : HttpObserver<ZhiboRoomInfo>(mContext) {
                override fun next(t: BaseResponse<ZhiboRoomInfo>) {
                    showDialogLoading(false)
                    (mContext as Activity).showToast(t.msg)
                    // Reloads the card, so roomStanding and the admin button label reflect the
                    // change.
                    requestData()
                }

                override fun error(errorInfo: String?) {
                    showDialogLoading(false)
                    (mContext as Activity).showToast(errorInfo)
                }
            })
    }

    /** Lifts the mute of the user. */
    fun requestJiechuJinyan(toUserId: Int) {
        // Passes type 0, which lifts the mute, and keeps the default isRefresh true, so the card
        // reloads.
        requestJinyan(toUserId, 0)
    }

    /** Mutes the user (isJinyan) or lifts the mute; with isRefresh the card shows the new state. */
    fun requestJinyanFenlei(isJinyan: Boolean, isRefresh: Boolean, userInfo: PersonInfoBean) {
        // isJinyan true sends 1 (mute), and false sends 0. When isRefresh is false, the toast
        // shows but the card is not reloaded.
        requestJinyan(userInfo.userId, if (isJinyan) 1 else 0, isRefresh)
    }

    private fun requestJinyan(toUserId: Int, type: Int, isRefresh: Boolean = true) {
        showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().jinyan(zhiboRoomId, toUserId, null, type), mContext, this,
            object : HttpObserver<ZhiboRoomInfo>(mContext) {
                override fun next(t: BaseResponse<ZhiboRoomInfo>) {
                    showDialogLoading(false)
                    (mContext as Activity).showToast(t.msg)
                    // A reload updates isForbidden, which flips the mute button label.
                    if (isRefresh) requestData()
                }

                override fun error(errorInfo: String?) {
                    showDialogLoading(false)
                    (mContext as Activity).showToast(errorInfo)
                }
            })
    }

    /** Kicks the user out of the room and closes the card. */
    fun requestTichu(toUserId: Int) {
        showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().tichuZhiboRoom(toUserId, zhiboRoomId), mContext, this,
            object : HttpObserver<hzy.app.networklibrary.basbean.ResultBean>(mContext) {
                override fun next(t: BaseResponse<hzy.app.networklibrary.basbean.ResultBean>) {
                    showDialogLoading(false)
                    (mContext as Activity).showToast(t.msg)
                    // A kicked user is no longer in the room, so the card closes instead of
                    // reloading.
                    dismiss()
                }

                override fun error(errorInfo: String?) {
                    showDialogLoading(false)
                    (mContext as Activity).showToast(errorInfo)
                }
            })
    }

    companion object {
        fun newInstance(
            userId: Int,
            zhuboUserId: Int,
            zhiboRoomId: String?,
            type: Int = 0,
            zhiboInfo: ZhiboRoomInfo? = null,
            isCancel: Boolean = true,
            isFromZhubo: Boolean = false,
            personInfo: PersonInfoBean? = null
        ): ZhiboPersonInfoDialogFragment {
            val fragment = ZhiboPersonInfoDialogFragment()
            val bundle = Bundle()
            bundle.putInt("userId", userId)
            bundle.putInt("zhuboUserId", zhuboUserId)
            // A null room id is stored as "", which requestData treats as having no room and so
            // does not request.
            bundle.putString("zhiboRoomId", zhiboRoomId ?: "")
            bundle.putInt("type", type)
            bundle.putBoolean("isCancel", isCancel)
            bundle.putBoolean("isFromZhubo", isFromZhubo)
            fragment.arguments = bundle
            // These two objects are set on the instance directly instead of going into the bundle.
            fragment.zhiboInfo = zhiboInfo
            fragment.personInfo = personInfo
            return fragment
        }
    }
}
