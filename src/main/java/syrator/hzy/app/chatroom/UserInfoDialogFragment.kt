/*
 * Shows a chat-room member's card. The fragment reads the viewer's role flags and the target from
 * its arguments, then fetches the member's in-room profile and relationship list. It binds them
 * into the header, badges, animated frame, nameplate and card background, the follow button, and a
 * management panel whose visibility depends on both sides' roles. Each management action opens a
 * confirmation dialog. Its confirm callback sends a request through requestManage, which shows a
 * toast and then either fetches again or closes the card. EventBus refresh events re-run
 * requestData once the root is initialised, and a sticky ChatRoomInfoEvent supplies the room info
 * that can hide the mic-seat row.
 */
package syrator.hzy.app.chatroom

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.opensource.svgaplayer.SVGAImageView
import com.tencent.qgame.animplayer.AnimView
import com.tencent.qgame.animplayer.Decoder

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.custom.ChongzhiTipDialogFragment
import syrator.hzy.app.mine.UserInfoActivity
import syrator.hzy.app.util.ModuleUtil
import syrator.hzy.app.util.RefreshCareInfoEvent

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Runs as a child page. dismiss() and the dialog-height updates in initViewData only reach the
 * parent when it is a ChatRoomUserInfoDialogFragment. Under any other parent they do nothing.
 */
class UserInfoDialogFragment : BaseFragment() {
    //进入房间ID
    var chatRoomId = 0
    /**
     * The user whose card is shown. Comparing it with getUserId(mContext) decides the self-view
     * case, which hides the more button, the report text, the action bar and the management panel.
     */
    var objectId = 0
    private var ownerId = 0
    //是否房主
    var isOwner = 0
    /**
     * Like isOwner and isEmcee, this is a 0/nonzero flag for the viewer, read from the arguments.
     * initViewData offers management tools when any of the three is nonzero.
     */
    var isAdmin = 0
    //主播
    var isEmcee = 0
    /**
     * The target's blacklist state from the most recent successful fetch. The more button reads it
     * at tap time to choose which confirmation dialog to open.
     */
    var isShield = 0
    /**
     * Copied from subjoinParameter.isCare on every bind. It is the same value that selects the
     * follow button's state and label.
     */
    var isCare = 0
    private var isFriend = 0
    //为true时不显示管理工具
    private var isDuifang = false

    private var isFirstResume = true
    /**
     * Set only by the sticky ChatRoomInfoEvent. While it is null, the mic up/down row stays
     * visible whatever the room type.
     */
    private var chatRoomInfo: DataInfoBean? = null
    /**
     * The profile bound last. initViewData copies its lastSvgaUrl* markers into each new profile
     * before replacing it, so an animation whose url has not changed is not restarted on refresh.
     */
    var chatRoomUserInfo: PersonInfoBean? = null

    /**
     * Handed to its adapter by reference and changed in place by requestGuanxiList. Assigning a
     * new list here would leave the adapter showing the old one.
     */
    val mListGuanxi: ArrayList<PersonInfoBean> = ArrayList()
    val mListPaipaika: ArrayList<GiftListInfoBean.GiftListBean> =
        ArrayList()      //拍拍卡列表
    /**
     * Both adapters are created in initView and stay null until then, which is why the list
     * callback reaches them with a safe call.
     */
    private var mAdapterGuanxi: BaseRecyclerAdapter<PersonInfoBean>? = null
    private var mAdapterPaipaika: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>? = null
    private var mFragmentChongzhiTip: ChongzhiTipDialogFragment? = null
    override fun getEmptyLayout(): View {
        val ll =
            mView.findViewById<FrameLayout>(R.id.root_layout)
        return ll
    }

    /**
     * The fields are filled before super.onCreate, so they already hold the argument values when
     * the base class's creation code runs. Missing keys fall back to 0 or false, and a null
     * arguments bundle leaves every default in place.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (arguments != null) {
            chatRoomId = arguments!!.getInt("chatRoomId", 0)
            objectId = arguments!!.getInt("objectId", 0)
            ownerId = arguments!!.getInt("ownerId", 0)
            isAdmin = arguments!!.getInt("isAdmin", 0)
            isEmcee = arguments!!.getInt("isEmcee", 0)
            isOwner = arguments!!.getInt("isOwner", 0)
            isDuifang = arguments!!.getBoolean("isDuifang", false)
        }
        super.onCreate(savedInstanceState)
    }

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_user_info_dialog
    }

    /**
     * Root initialisation waits until the page is user-visible. A page created off-screen is
     * initialised later, from setUserVisibleHint.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }


    /**
     * The visibility hint can arrive before the view exists. The isInitView guard drops it then,
     * and the isInitRoot check keeps initRootLayout to a single call however often the page
     * becomes visible.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) {
            return
        }
        if (isUserVisible()) {
            if (!isInitRoot) {
                initRootLayout()
            }
        }
    }

    /**
     * Closes the hosting dialog rather than this page. Under any other parent it is a no-op, so
     * the close paths in requestManage, requestBimaikaimai and the gift button then leave the card
     * open.
     */
    fun dismiss() {
        val parentFragment = parentFragment
        if (parentFragment is ChatRoomUserInfoDialogFragment) {
            parentFragment.dismiss()
        }
    }

    /**
     * Content, header and more button start INVISIBLE rather than GONE, so they keep their space
     * in the layout. The profile success callback in requestData reveals them.
     */
    override fun initView(mView: View) {
        mView.findViewById<LinearLayout>(R.id.content_layout_root).visibility = View.INVISIBLE
        mView.findViewById<FrameLayout>(R.id.header_icon_tip_layout).visibility = View.INVISIBLE
        mView.findViewById<ImageView>(R.id.more_img).visibility = View.INVISIBLE

        // An empty listener still makes the container clickable. Taps on the card body are
        // consumed here instead of falling through to the views behind it.
        mView.findViewById<FrameLayout>(R.id.root_layout_parent)
            .setOnClickListener(rootLayoutParentClickListener)

        mView.findViewById<ImageView>(R.id.more_img)
            .setOnClickListener(moreImgClickListener())

        // The relationship tab starts selected; the two tab listeners below keep one tab's list (or
        // its empty tip) and one indicator visible.
        mView.findViewById<ImageView>(R.id.guanxiwei_tip_img).visibility = View.VISIBLE//点亮
        mView.findViewById<ImageView>(R.id.paipaika_tip_img).visibility = View.INVISIBLE
        mView.findViewById<FrameLayout>(R.id.guanxiwei_tip_layout)
            .setOnClickListener(TabGuanxiClickListener(mView, this))
        mView.findViewById<FrameLayout>(R.id.paipaika_tip_layout)
            .setOnClickListener(TabPaipaikaClickListener(mView, this))

        // The second tab's adapter is wired to its list before any data arrives. Both lists start
        // empty, and each tab's rows appear only after its request fills the backing list.
        val recyclerViewPaipai = mView.findViewById<RecyclerView>(R.id.recycler_view_paipaika)
        mAdapterPaipaika = initMainPaipaiRecyclerAdapter(recyclerViewPaipai, mListPaipaika)

        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view_guanxi)
        mAdapterGuanxi = initMainRecyclerAdapter(recyclerView, mListGuanxi)
    }

    /**
     * Only asks for confirmation. The blacklist request itself is sent from onConfirmClick of the
     * listener built by jiaruheimingdanDismissListener, so cancelling changes nothing.
     */
    fun requestJiaruheimingdan() {
        val fragment = AppTipWhiteDialogFragment.newInstance(
            "确定加入黑名单吗？",
            "黑名单",
            R.color.gray_3,
            isCancel = true,
            isHideCancel = false,
            confirmStr = "确定",
            cancelString = "取消"
        )
        fragment.setMOnDismissListener(jiaruheimingdanDismissListener())
        fragment.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }

    /**
     * Mirrors requestJiaruheimingdan with different wording. Its confirm path sends the same
     * laheiPerson request with the same viewer and target ids.
     */
    fun requestJiechuheimingdan() {
        val fragment = AppTipWhiteDialogFragment.newInstance(
            "确定解除黑名单吗？",
            "黑名单",
            R.color.gray_3,
            isCancel = true,
            isHideCancel = false,
            confirmStr = "确定",
            cancelString = "取消"
        )
        fragment.setMOnDismissListener(jiechuheimingdanDismissListener())
        fragment.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }


    /**
     * The first load and retry() share one path: show the loading state, then run the full
     * three-request fetch again.
     */
    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Refresh requests that arrive before the root is initialised are dropped, not queued. The
     * page is expected to load its data itself once it is initialised.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshChatRoomUserInfoEvent) {
        if (!isInitRoot) {
            return
        }
        requestData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshCareInfoEvent) {
        if (!isInitRoot) {
            return
        }
        requestData()
    }


    /**
     * Sticky delivery hands over a ChatRoomInfoEvent posted before this subscriber registered. The
     * event only replaces the stored room info and does not rebind the views, so the mic-row rule
     * takes effect on the next initViewData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: ChatRoomInfoEvent) {
        chatRoomInfo = event.chatRoomInfo
    }

    /**
     * Sticky events cleared here will not be replayed to subscribers that register afterwards. The
     * ChatRoomInfoEvent therefore has to be delivered before this point to reach this fragment.
     */
    override fun onStart() {
        super.onStart()
        EventBusUtil.removeAllSticky()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        isFirstResume = false
    }

    /**
     * Three requests run in parallel with no ordering between their callbacks. Only the profile
     * response reveals the card, so if it fails the content stays hidden while the relationship
     * list may still fill.
     */
    fun requestData() {
        requestPaipaikaList()
        requestGuanxiList()
        val api = BaseRequestUtil.getHttpApi()
        val http = api.userInfoByChatRoom(chatRoomId, objectId)
        BaseRequestUtil.requestApiEntity(
            http,
            mContext,
            this,
            object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    // A response can arrive after the fragment has left its activity. This guard
                    // stops the callback from touching mView or mContext on a detached fragment.
                    if (activity != null && isAdded) {
                        mView.findViewById<LinearLayout>(R.id.content_layout_root).visibility =
                            View.VISIBLE
                        mView.findViewById<FrameLayout>(R.id.header_icon_tip_layout).visibility =
                            View.VISIBLE
                        // The more button, which opens the blacklist dialogs, is hidden on the
                        // viewer's own card.
                        mView.findViewById<ImageView>(R.id.more_img).visibility =
                            if (getUserId(mContext) == objectId) View.INVISIBLE else View.VISIBLE
                        BaseRequestUtil.nextInfoCommon(mContext, this@UserInfoDialogFragment, null)
                        val info = t.data
                        if (info != null) {
                            initViewData(info)
                        }
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@UserInfoDialogFragment,
                        errorInfo,
                        null
                    )
                }
            })
    }

    /**
     * Copying the previous markers first lets every "url changed or not animating" check below
     * compare against what is actually playing. For example, if the previous bind started frame
     * url X and the new fetch returns X while it is still animating, nothing is reloaded.
     */
    private fun initViewData(info: PersonInfoBean) {
        info.lastSvgaUrl = chatRoomUserInfo?.lastSvgaUrl
            ?: ""
        info.lastSvgaUrlMingpai = chatRoomUserInfo?.lastSvgaUrlMingpai
            ?: ""
        info.lastSvgaUrlGuajian = chatRoomUserInfo?.lastSvgaUrlGuajian
            ?: ""
        this.chatRoomUserInfo = info
        isShield = info.isShield
        isFriend = info.subjoinParameter.isFriend
        isCare = info.subjoinParameter.isCare

        val header = mView.findViewById<CircleImageView>(R.id.header_icon_img)
        header.setCircleImageUrl(info.headIcon)
        val avatarFrameInfo: GiftListInfoBean.GiftListBean? = info.avatarFrameInfo
        // A frame counts as present when either url is non-empty, and the mp4 url wins when both
        // are set. For example, gifUrl "g" with mp4Url "m" plays "m" in the AnimView and clears
        // and hides the SVGA view.
        if (avatarFrameInfo != null && (!avatarFrameInfo.gifUrl.isNullOrEmpty() || !avatarFrameInfo.mp4Url.isNullOrEmpty())) {
            //头像框
            if (avatarFrameInfo.mp4Url.isNullOrEmpty()) {
                mView.findViewById<AnimView>(R.id.header_icon_img_txk_mp4).stopPlay()
                mView.findViewById<AnimView>(R.id.header_icon_img_txk_mp4).visibility = View.INVISIBLE
                mView.findViewById<SVGAImageView>(R.id.header_icon_img_txk).visibility = View.VISIBLE
                // The SVGA frame is reloaded only when its url differs from the recorded one or
                // the view has stopped. The old animation is stopped and cleared first so its last
                // frame does not linger under the new one.
                if (info.lastSvgaUrl != avatarFrameInfo.gifUrl || !mView.findViewById<SVGAImageView>(R.id.header_icon_img_txk).isAnimating) {
                    mView.findViewById<SVGAImageView>(R.id.header_icon_img_txk).stopAnimation(true)
                    mView.findViewById<SVGAImageView>(R.id.header_icon_img_txk).clear()
                    ModuleUtil.loadGiftAnimation(
                        mContext as Activity,
                        avatarFrameInfo.gifUrl,
                        "",
                        mView.findViewById<SVGAImageView>(R.id.header_icon_img_txk)
                    )
                }
                // Recording the url now playing lets the next bind skip a reload when the frame is
                // unchanged.
                info.lastSvgaUrl = avatarFrameInfo.gifUrl ?: ""
            } else {
                mView.findViewById<SVGAImageView>(R.id.header_icon_img_txk).stopAnimation(true)
                mView.findViewById<SVGAImageView>(R.id.header_icon_img_txk).clear()
                mView.findViewById<SVGAImageView>(R.id.header_icon_img_txk).visibility = View.INVISIBLE
                mView.findViewById<AnimView>(R.id.header_icon_img_txk_mp4).visibility = View.VISIBLE
                // If the AnimView is still running, the new mp4 is loaded from the decoder's
                // destroy callback, so it starts only after the old playback is torn down. An idle
                // view loads it at once.
                if (info.lastSvgaUrl != avatarFrameInfo.mp4Url || !mView.findViewById<AnimView>(
                        R.id.header_icon_img_txk_mp4
                    ).isRunning
                ) {
                    if (mView.findViewById<AnimView>(R.id.header_icon_img_txk_mp4).isRunning) {
                        mView.findViewById<AnimView>(R.id.header_icon_img_txk_mp4).stopPlay()
                        mView.findViewById<AnimView>(R.id.header_icon_img_txk_mp4)
                            .setDestroyListener(object : Decoder.DestroyListener {
                                override fun onDestroy() {
                                    ModuleUtil.loadGiftAnimationMp4(
                                        mContext as Activity,
                                        avatarFrameInfo.mp4Url,
                                        "",
                                        mView.findViewById<AnimView>(R.id.header_icon_img_txk_mp4)
                                    )
                                }

                            })
                    } else {
                        ModuleUtil.loadGiftAnimationMp4(
                            mContext as Activity,
                            avatarFrameInfo.mp4Url,
                            "",
                            mView.findViewById<AnimView>(R.id.header_icon_img_txk_mp4)
                        )
                    }
                }
                info.lastSvgaUrl = avatarFrameInfo.mp4Url ?: ""
            }
        } else {
            // Resetting the marker means a frame that reappears on a later fetch always passes the
            // reload check, even if its url matches the one shown before.
            info.lastSvgaUrl = ""
            //头像框
            mView.findViewById<SVGAImageView>(R.id.header_icon_img_txk).stopAnimation(true)
            mView.findViewById<SVGAImageView>(R.id.header_icon_img_txk).clear()
            mView.findViewById<SVGAImageView>(R.id.header_icon_img_txk).visibility = View.INVISIBLE
            mView.findViewById<AnimView>(R.id.header_icon_img_txk_mp4).stopPlay()
            mView.findViewById<AnimView>(R.id.header_icon_img_txk_mp4).visibility = View.INVISIBLE
        }
        if (getUserId(mContext) == objectId) {
            if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isHost != 0) {
                mView.findViewById<TextViewApp>(R.id.guanzhu_tip_text_user).visibility =
                    View.INVISIBLE
                mView.findViewById<TextViewApp>(R.id.guanzhu_tip_text_user).text = "粉丝(${info.vermicelliCount}人)"
                mView.findViewById<TextViewApp>(R.id.guanzhu_tip_text_user)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (AppUtil.isFastClick()) {
                                return
                            }
                            val fragment = FensituanPersonListDialogFragment.newInstance(
                                chatRoomId,
                                2
                            )
                            fragment.show(
                                mContext.supportFragmentManager,
                                FensituanPersonListDialogFragment::class.java.name
                            )
                        }
                    })
            } else {
                mView.findViewById<TextViewApp>(R.id.guanzhu_tip_text_user).visibility =
                    View.INVISIBLE
            }
        } else {
            mView.findViewById<TextViewApp>(R.id.guanzhu_tip_text_user).visibility = View.VISIBLE
            mView.findViewById<TextViewApp>(R.id.guanzhu_tip_text_user).isSelected =
                info.subjoinParameter.isCare != 0
            mView.findViewById<TextViewApp>(R.id.guanzhu_tip_text_user).text =
                if (info.subjoinParameter.isCare != 0) {
                    if (info.subjoinParameter.isFollowMy != 0)
                        "互相关注"
                    else if (info.subjoinParameter.isCare != 0)
                        "已关注"
                    else
                        "加关注"
                } else {
                    if (info.subjoinParameter.isCare != 0) "已关注" else "加关注"
                }//是否被我关注
            mView.findViewById<TextViewApp>(R.id.guanzhu_tip_text_user)
                .setOnClickListener(guanzhuClickListener(info))
        }

        mView.findViewById<TextViewApp>(R.id.name_text).text = info.nickname
        // A colour-name entry hands its colorValue to AppUtil.setNichengYanse, with gray_3 passed
        // along as well. Without one, the name is set to plain gray_3, so a colour from a previous
        // bind does not carry over.
        info.useInColorNickName?.let {
            AppUtil.setNichengYanse(
                mContext,
                it.colorValue,
                mView.findViewById<TextViewApp>(R.id.name_text),
                R.color.gray_3
            )
        }
            ?: mView.findViewById<TextViewApp>(R.id.name_text)
                .setTextColor(
                    mView.resources.getColor(
                        R.color.gray_3
                    )
                )


        mView.findViewById<ImageView>(R.id.qianyuezhubo_tip_img).visibility =
            if (info.isQyZb != 0) View.VISIBLE else View.GONE
        // The guild row is shown only when guildInfo is non-null. Otherwise it is GONE, and the
        // views around it close the gap.
        info.guildInfo?.let {
            mView.findViewById<LinearLayout>(R.id.gonghui_tip_layout).visibility = View.VISIBLE
            mView.findViewById<TextViewApp>(R.id.gonghui_name_text).text = "${it.guildName}"
            mView.findViewById<LinearLayout>(R.id.gonghui_tip_layout)
                .setOnClickListener(gonghuiClickListener)
        }
            ?: mView.findViewById<LinearLayout>(R.id.gonghui_tip_layout).setVisibility(View.GONE)
        // The board row needs both a non-null vermicelliLightBoardInfo and a nonzero isUse. Its
        // background resource comes from ModuleUtil.getGradeBgRes(lightBoardGrade), and the grade
        // number is also shown as text.
        info.vermicelliLightBoardInfo?.let {
            if (it.isUse != 0) {
                mView.findViewById<LinearLayout>(R.id.fensituan_tip_text_layout).visibility =
                    View.VISIBLE
                mView.findViewById<LinearLayout>(R.id.fensituan_tip_text_layout)
                    .setBackgroundResource(ModuleUtil.getGradeBgRes(it.lightBoardGrade))
                mView.findViewById<TextViewApp>(R.id.dengji_tip_text_fst).text =
                    "${it.lightBoardGrade}"
                mView.findViewById<TextViewApp>(R.id.name_tip_text_fst).text =
                    it.lightBoardName
            } else {
                mView.findViewById<LinearLayout>(R.id.fensituan_tip_text_layout).visibility =
                    View.GONE
            }
        }
            ?: mView.findViewById<LinearLayout>(R.id.fensituan_tip_text_layout).setVisibility(View.GONE)
        mView.findViewById<ImageView>(R.id.guanfang_tip_img).visibility =
            if (info.isGf != 0) View.VISIBLE else View.GONE
        // Tapping the shown ID copies recodeCode through AppUtil.copy, with a toast text; the
        // fast-click guard drops repeat taps.
        mView.findViewById<TextViewApp>(R.id.id_text).text = "${info.recodeCode}"
        mView.findViewById<ImageView>(R.id.lianghao_tip_img).visibility =
            if (info.isGoodNumber != 0) View.VISIBLE else View.GONE
        mView.findViewById<TextViewApp>(R.id.id_text)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    AppUtil.copy(mContext, info.recodeCode, "ID已复制")
                }
            })
        mView.findViewById<TextViewApp>(R.id.sex_age_text).text = "${info.age}"
        // isSelected is true only when sex == 1. Any other value, including an unknown one,
        // renders the unselected state.
        mView.findViewById<TextViewApp>(R.id.sex_age_text).isSelected =
            info.sex == 1
        // Each rank icon row is GONE when its url is null or empty. The image is still handed that
        // url either way.
        mView.findViewById<LinearLayout>(R.id.juewei_tip_layout).visibility =
            if (info.currentIcoUrl
                    .isNullOrEmpty()
            ) View.GONE else View.VISIBLE
        mView.findViewById<ImageView>(R.id.juewei_tip_img)
            .setImageURL(info.currentIcoUrl)
        mView.findViewById<LinearLayout>(R.id.juewei_tip_layout_meili).visibility =
            if (info.charmIcoUrl
                    .isNullOrEmpty()
            ) View.GONE else View.VISIBLE
        mView.findViewById<ImageView>(R.id.juewei_tip_img_meili)
            .setImageURL(info.charmIcoUrl)
        // The host badge and the admin badge exclude each other. With isHost 1 and isAdmin 1 only
        // the host badge shows, and with isHost 0 and isAdmin 1 only the admin badge shows.
        mView.findViewById<ImageView>(R.id.zhubo_tip_img).visibility =
            if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isHost != 0) View.VISIBLE else View.GONE
        mView.findViewById<ImageView>(R.id.guanli_tip_img).visibility =
            if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isHost == 0 &&
                info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isAdmin != 0
            ) View.VISIBLE else View.GONE
        // The nameplate animation loads only while the page is visible, but lastSvgaUrlMingpai is
        // recorded either way. A later bind with the same url still starts it, because the
        // !isAnimating half of the check is true for a view that never started.
        if (info.userNoblemanInfo != null && !info.userNoblemanInfo?.dogtagSvgaUrl.isNullOrEmpty()) {//身份标识
            mView.findViewById<SVGAImageView>(R.id.guizu_tip_img).visibility = View.VISIBLE
            if (isUserVisible()) {
                if (info.lastSvgaUrlMingpai != info.userNoblemanInfo?.dogtagSvgaUrl || !mView.findViewById<SVGAImageView>(
                        R.id.guizu_tip_img
                    ).isAnimating
                ) {
                    ModuleUtil.loadGiftAnimation(
                        mContext as Activity,
                        info.userNoblemanInfo?.dogtagSvgaUrl,
                        "",
                        mView.findViewById<SVGAImageView>(R.id.guizu_tip_img)
                    )
                }
            }
            info.lastSvgaUrlMingpai = info.userNoblemanInfo?.dogtagSvgaUrl ?: ""
        } else {
            mView.findViewById<SVGAImageView>(R.id.guizu_tip_img).stopAnimation(true)
            mView.findViewById<SVGAImageView>(R.id.guizu_tip_img).clear()
            mView.findViewById<SVGAImageView>(R.id.guizu_tip_img).visibility = View.GONE

            info.lastSvgaUrlMingpai = ""
        }

        // The card background follows the same pattern as the nameplate. Without a url, the view
        // is stopped, cleared and removed from layout, and the marker is reset so a returning
        // background reloads.
        if (info.useInCardInfo != null && !info.useInCardInfo?.gifUrl.isNullOrEmpty()) {//名片背景
            mView.findViewById<SVGAImageView>(R.id.mingpian_tip_bg).visibility = View.VISIBLE
            if (isUserVisible()) {
                if (info.lastSvgaUrlGuajian != info.useInCardInfo?.gifUrl || !mView.findViewById<SVGAImageView>(
                        R.id.mingpian_tip_bg
                    ).isAnimating
                ) {
                    ModuleUtil.loadGiftAnimation(
                        mContext as Activity,
                        info.useInCardInfo?.gifUrl,
                        "",
                        mView.findViewById<SVGAImageView>(R.id.mingpian_tip_bg)
                    )
                }
            }
            info.lastSvgaUrlGuajian = info.useInCardInfo?.gifUrl ?: ""
        } else {
            mView.findViewById<SVGAImageView>(R.id.mingpian_tip_bg).stopAnimation(true)
            mView.findViewById<SVGAImageView>(R.id.mingpian_tip_bg).clear()
            mView.findViewById<SVGAImageView>(R.id.mingpian_tip_bg).visibility = View.GONE
            info.lastSvgaUrlGuajian = ""
        }
        // Only an owner viewing someone else sees the admin toggle. Its label and the add/remove
        // choice both come from the target's isAdmin in this bind, and the refresh after a
        // successful change rebinds them.
        mView.findViewById<TextViewApp>(R.id.guanliyuan_set_text).visibility =
            if (isOwner != 0 && getUserId(mContext) != objectId) View.VISIBLE else View.GONE
        mView.findViewById<TextViewApp>(R.id.guanliyuan_set_text).text =
            if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isAdmin != 0) "移除管理员" else "设为管理员"
        mView.findViewById<TextViewApp>(R.id.guanliyuan_set_text)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isAdmin != 0) {
                        requestRemoveGuanliyuan(info)
                    } else {
                        requestAddGuanliyuan(info)
                    }
                }
            })
        //显示管理按钮
        if (getUserId(mContext) == objectId) {
            // On the viewer's own card both the action bar and the management panel are GONE. This
            // also makes the height calculation below use 0 for the action bar.
            mView.findViewById<LinearLayout>(R.id.guanli_tip_layout).visibility = View.GONE
            mView.findViewById<LinearLayout>(R.id.action_tip_layout).visibility = View.GONE
        } else {
            mView.findViewById<LinearLayout>(R.id.action_tip_layout).visibility = View.VISIBLE
            if (isOwner == 0 && isAdmin == 0 && isEmcee == 0) {
                //不是管理员 查看不了管理工具
                mView.findViewById<LinearLayout>(R.id.guanli_tip_layout).visibility = View.GONE
            } else {
                //isDuifang 或对方是主播时隐藏管理工具
                if (!isDuifang
                    && info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isHost == 0
                ) {
                    mView.findViewById<LinearLayout>(R.id.guanli_tip_layout).visibility =
                        View.VISIBLE
                } else {
                    mView.findViewById<LinearLayout>(R.id.guanli_tip_layout).visibility = View.GONE
                }
                //管理工具内容
                mView.findViewById<TextViewApp>(R.id.shangmai_xiamai_text).text =
                    if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isWheatServing != 0)
                        "抱下麦"
                    else "抱上麦"

                // These labels are set whenever the viewer has a management role, even when the
                // panel ends up hidden. The labels are then correct if a later bind shows the
                // panel.
                mView.findViewById<TextViewApp>(R.id.bimai_kaimai_text).text =
                    if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isBlanking != 0)
                        "开麦"
                    else "闭麦"

                mView.findViewById<TextViewApp>(R.id.jinyan_text).text =
                    if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isBannedToPost != 0)
                        "解禁"
                    else
                        "禁言"

                mView.findViewById<LinearLayout>(R.id.tichu_fangjian_layout)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (AppUtil.isFastClick()) {
                                return
                            }
                            requestTichuFangjian(info)
                        }
                    })
                // Locking a seat needs the target's wheatBit, so the row appears only while the
                // target is on a seat (isWheatServing nonzero).
                mView.findViewById<LinearLayout>(R.id.suomai_layout).visibility = if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isWheatServing != 0)
                    View.VISIBLE else View.GONE
                mView.findViewById<LinearLayout>(R.id.suomai_layout)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (AppUtil.isFastClick()) {
                                return
                            }
                            requestSuomai(info)
                        }
                    })
                // With room info present, a chatRoomType of 7 hides the up/down row. Without it,
                // the row shows.
                if (chatRoomInfo != null) {
                    //房间类型为7时不显示上下麦
                    mView.findViewById<LinearLayout>(R.id.shangmai_xiamai_layout)
                        .setVisibility(if (chatRoomInfo!!.chatRoomDetails!!.chatRoomType != 7) View.VISIBLE else View.GONE)
                } else {
                    mView.findViewById<LinearLayout>(R.id.shangmai_xiamai_layout).visibility =
                        View.VISIBLE
                }
                mView.findViewById<LinearLayout>(R.id.shangmai_xiamai_layout)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (AppUtil.isFastClick()) {
                                return
                            }
                            // The branch uses isWheatServing as captured at bind time. A
                            // successful request re-fetches and rebinds, so the label and this
                            // choice follow the server's new state.
                            if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isWheatServing != 0) {
                                requestXiamai(info)
                            } else {
                                requestYaoqingShangmai(info)
                            }
                        }
                    })
                // Like seat locking, the mic toggle is offered only for a seated target.
                mView.findViewById<LinearLayout>(R.id.bimai_kaimai_layout).visibility =
                    if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isWheatServing != 0)
                        View.VISIBLE else View.GONE
                mView.findViewById<LinearLayout>(R.id.bimai_kaimai_layout)
                    .setOnClickListener(bimaiKaimaiClickListener(info))
                mView.findViewById<LinearLayout>(R.id.jinyan_layout)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (AppUtil.isFastClick()) {
                                return
                            }

                            if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isBannedToPost != 0) {
                                requestJiechujinyan(info)
                            } else {
                                requestJinyan(info)
                            }
                        }
                    })
            }
        }
        // This check runs after all the role logic and overrides it: when isJoin is 0 the panel is
        // hidden whatever the viewer's roles. It must stay after the role block to keep that
        // precedence.
        if (mView
                .findViewById<LinearLayout>(R.id.guanli_tip_layout).visibility == View.VISIBLE
            && info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isJoin == 0
        ) {
            mView.findViewById<LinearLayout>(R.id.guanli_tip_layout).visibility = View.GONE
        }
        // The dialog height is rebuilt on every bind from the final visibilities. With the panel
        // and action bar shown: 40 + 360 − 96 + 96 + 20 = 420dp. With the panel hidden: 40 + 312 −
        // 96 + 96 + 20 = 372dp. On the viewer's own card: 40 + 312 − 96 + 0 + 20 = 276dp.
        val parentFragment = parentFragment
        if (parentFragment is ChatRoomUserInfoDialogFragment) {
            val actionH: Int =
                if (mView.findViewById<LinearLayout>(R.id.action_tip_layout).visibility == View.VISIBLE) {
                    AppUtil.dp2px(96f)
                } else {
                    0
                }
            val dialogH: Int = AppUtil.dp2px(40f)
            if (mView.findViewById<LinearLayout>(R.id.guanli_tip_layout).visibility == View.VISIBLE) {
                parentFragment.setDialogHeightCustom(dialogH + AppUtil.dp2px(360f) - AppUtil.dp2px(
                    96f
                ) + actionH + AppUtil.dp2px(20f))
            } else {
                parentFragment.setDialogHeightCustom(dialogH + AppUtil.dp2px(312f) - AppUtil.dp2px(
                    96f
                ) + actionH + AppUtil.dp2px(20f))
            }
        }
        // The gift button only posts a LoadGiftAnimEvent carrying this profile, with giftInfo left
        // null, and then closes the card. Whatever subscribes to the event does the gifting.
        mView.findViewById<LinearLayout>(R.id.songliwu_layout)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    val event = LoadGiftAnimEvent()
                    event.selectPersonInfo = info
                    EventBusUtil.post(event)
                    dismiss()
                }
            })
        mView.findViewById<TextViewApp>(R.id.zhuanzeng_tip_text).visibility = View.GONE
        mView.findViewById<TextViewApp>(R.id.zhuanzeng_tip_text)
            .setOnClickListener(zhuanzengClickListener)
        // The header and the homepage text both open UserInfoActivity for objectId and then close
        // the hosting dialog. The profile passed in is not read by either listener.
        mView.findViewById<FrameLayout>(R.id.header_icon_tip_layout)
            .setOnClickListener(headIconTipClickListener(parentFragment, info))
        mView.findViewById<TextViewApp>(R.id.zhuye_text)
            .setOnClickListener(zhuyeClickListener(parentFragment, info))
        // Reporting is hidden on the viewer's own card by INVISIBLE, so the text keeps its slot in
        // the layout.
        mView.findViewById<TextViewApp>(R.id.jubao_text)
            .setVisibility(if (getUserId(mContext) == objectId) View.INVISIBLE else View.VISIBLE)
        // The report and chat listeners get the parent fragment when there is one, and fall back
        // to this fragment otherwise.
        mView.findViewById<TextViewApp>(R.id.jubao_text)
            .setOnClickListener(jubaoClickListener(parentFragment, info))
        mView.findViewById<TextViewApp>(R.id.fasixin_layout)
            .setOnClickListener(fasixinClickListener(parentFragment, info))
        // Mentioning posts an AteUserInfoEvent with this profile before closing, so subscribers
        // receive it even though the card goes away.
        mView.findViewById<TextViewApp>(R.id.ate_layout)
            .setOnClickListener(ateClickListener(parentFragment, info))
    }

    private fun openChongzhiJinbiDialog() {
        if (mFragmentChongzhiTip?.dialog?.isShowing == true) {
            return
        }
        LogUtil.show("openChongzhiJinbiDialog", "openChongzhiJinbiDialog")
        mFragmentChongzhiTip = ChongzhiTipDialogFragment.newInstance()
        mFragmentChongzhiTip?.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                ViewPagerListActivity.newInstance(
                    mContext,
                    18,
                    "充值花币"
                )
            }

            override fun onDestroy() {
                mFragmentChongzhiTip = null
            }
        })
        mFragmentChongzhiTip?.show(
            mContext.supportFragmentManager,
            ChongzhiTipDialogFragment::class.java.name
        )
    }

    //拦截点击
    private val rootLayoutParentClickListener = View.OnClickListener { }

    private val gonghuiClickListener = View.OnClickListener { }

    private val zhuanzengClickListener = View.OnClickListener { }

    /**
     * Reads isShield when tapped, so after a successful blacklist change the refresh decides which
     * dialog the next tap opens.
     */
    private fun moreImgClickListener() = View.OnClickListener {
        if (AppUtil.isFastClick()) {
            return@OnClickListener
        }
        if (isShield != 0) {
            requestJiechuheimingdan()
        } else {
            requestJiaruheimingdan()
        }
    }

    private fun guanxiweiTipClickListener(mView: View) = View.OnClickListener {
        mView.findViewById<ImageView>(R.id.guanxiwei_tip_img).visibility = View.VISIBLE
        mView.findViewById<ImageView>(R.id.paipaika_tip_img).visibility = View.INVISIBLE
        mView.findViewById<RecyclerView>(R.id.recycler_view_guanxi).visibility = View.VISIBLE
        mView.findViewById<RecyclerView>(R.id.recycler_view_paipaika).visibility = View.GONE
    }

    private fun paipaikaTipClickListener(mView: View) = View.OnClickListener {
        mView.findViewById<ImageView>(R.id.guanxiwei_tip_img).visibility = View.INVISIBLE
        mView.findViewById<ImageView>(R.id.paipaika_tip_img).visibility = View.VISIBLE
        mView.findViewById<RecyclerView>(R.id.recycler_view_guanxi).visibility = View.GONE
        mView.findViewById<RecyclerView>(R.id.recycler_view_paipaika).visibility = View.VISIBLE
    }

    private fun guanzhuClickListener(info: PersonInfoBean): View.OnClickListener =
        CareUserClickListener(mView.findViewById(R.id.root_layout), this, info)

    /**
     * Unlike the other actions, this one asks for no confirmation. The request is sent on tap,
     * with a title picked from isBlanking.
     */
    private fun bimaiKaimaiClickListener(info: PersonInfoBean) = View.OnClickListener {
        if (AppUtil.isFastClick()) {
            return@OnClickListener
        }
        val title =
            if (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.isBlanking != 0) "开麦" else "闭麦"
        requestBimaikaimai(title, title, info)
    }

    private fun headIconTipClickListener(parentFragment: Fragment?, info: PersonInfoBean) =
        View.OnClickListener {
            if (AppUtil.isFastClick()) {
                return@OnClickListener
            }
            UserInfoActivity.newInstance(mContext, objectId)
            if (parentFragment is ChatRoomUserInfoDialogFragment) {
                parentFragment.dismiss()
            }
        }

    private fun zhuyeClickListener(parentFragment: Fragment?, info: PersonInfoBean) =
        View.OnClickListener {
            if (AppUtil.isFastClick()) {
                return@OnClickListener
            }
            UserInfoActivity.newInstance(mContext, objectId)
            if (parentFragment is ChatRoomUserInfoDialogFragment) {
                parentFragment.dismiss()
            }
        }

    private fun jubaoClickListener(parentFragment: Fragment?, info: PersonInfoBean): View.OnClickListener =
        ReportClickListener(parentFragment ?: this, this, info)

    private fun fasixinClickListener(parentFragment: Fragment?, info: PersonInfoBean): View.OnClickListener =
        ChatClickListener(parentFragment ?: this, this, info)

    private fun ateClickListener(parentFragment: Fragment?, info: PersonInfoBean) =
        View.OnClickListener {
            if (AppUtil.isFastClick()) {
                return@OnClickListener
            }
            val event = AteUserInfoEvent()
            event.userInfo = info
            EventBusUtil.post(event)
            if (parentFragment is ChatRoomUserInfoDialogFragment) {
                parentFragment.dismiss()
            }
        }

    /** 黑名单（加入、解除都是同一个调用，切换状态） */
    private fun jiaruheimingdanDismissListener(): BaseDialogFragment.OnDismissListener =
        confirmed { requestManage(BaseRequestUtil.getHttpApi().laheiPerson(getUserId(mContext), objectId)) }

    private fun jiechuheimingdanDismissListener(): BaseDialogFragment.OnDismissListener =
        confirmed { requestManage(BaseRequestUtil.getHttpApi().laheiPerson(getUserId(mContext), objectId)) }

    /**
     * Inviting to a seat sends only the room and target ids built by manageBody. The confirmation
     * comes from YaoqingShangmMoreDialogFragment rather than the generic tip dialog.
     */
    private fun yaoqingShangmaiDismissListener(): BaseDialogFragment.OnDismissListener =
        confirmed { requestManage(BaseRequestUtil.getHttpApi().yaoqingShangmai(manageBody())) }

    private fun xiamaiDismissListener(): BaseDialogFragment.OnDismissListener =
        confirmed { requestManage(BaseRequestUtil.getHttpApi().xiamai(manageBody())) }

    /**
     * The seat number is read from the profile captured when the listener was built and sent as a
     * decimal string. For example, wheatBit 3 sends "3".
     */
    private fun suomaiDismissListener(info: PersonInfoBean): BaseDialogFragment.OnDismissListener =
        confirmed {
            val body = manageBody()
            body.wheatBit = info.subjoinParameter.chatRoomUserCurrentRecordsInfo.wheatBit.toString()
            requestManage(BaseRequestUtil.getHttpApi().suomaiMaiwei(body))
        }

    private fun jinyanDismissListener(): BaseDialogFragment.OnDismissListener =
        confirmed { requestManage(BaseRequestUtil.getHttpApi().jinyanYonghu(manageBody())) }

    private fun jiechujinyanDismissListener(): BaseDialogFragment.OnDismissListener =
        confirmed { requestManage(BaseRequestUtil.getHttpApi().jiechujinyan(manageBody())) }

    private fun addGuanliyuanDismissListener(info: PersonInfoBean): BaseDialogFragment.OnDismissListener =
        confirmed { requestManage(BaseRequestUtil.getHttpApi().addGuanliyuan(manageBody())) }

    private fun removeGuanliyuanDismissListener(info: PersonInfoBean): BaseDialogFragment.OnDismissListener =
        confirmed { requestManage(BaseRequestUtil.getHttpApi().removeGuanliyuan(manageBody())) }

    /**
     * Kicking passes isClose = true, so on success the card closes instead of re-fetching the
     * profile.
     */
    private fun tichuFangjianDismissListener(): BaseDialogFragment.OnDismissListener =
        confirmed { requestManage(BaseRequestUtil.getHttpApi().tichuFangjian(manageBody()), true) }

    /**
     * Builds a dismiss listener that overrides only onConfirmClick. Cancel and the other callbacks
     * keep the interface's own behaviour, so declining a dialog sends no request.
     */
    private fun confirmed(action: () -> Unit) = object : BaseDialogFragment.OnDismissListener {
        override fun onConfirmClick() = action()
    }

    /** 对名片上的人做的操作：房间和对方 */
    private fun manageBody(): BaseRequestBody.ChatRoomInfo {
        // Both ids go out as decimal strings built by concatenating with an empty string. For
        // example, chatRoomId 12 becomes "12".
        val body = BaseRequestBody.ChatRoomInfo()
        body.chatRoomId = "" + chatRoomId
        body.toUserId = "" + objectId
        return body
    }

    /** 操作成功：提示，刷新名片（isClose 时关掉名片） */
    private fun <T> requestManage(http: rx.Observable<BaseResponse<T>>, isClose: Boolean = false) {
        // The toast appears only when the response carries a non-empty msg. The close or refresh
        // happens only while the fragment is still attached to its activity.
        BaseRequestUtil.requestApiString(http, mContext, this, object : HttpObserver<T>(mContext) {
            override fun next(t: BaseResponse<T>) {
                if (activity != null && isAdded) {
                    if (!t.msg.isNullOrEmpty()) (mContext as Activity).showToastCenterText(t.msg)
                    if (isClose) dismiss() else requestData()
                }
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@UserInfoDialogFragment, errorInfo, null, 1)
            }
        })
    }

    /**
     * Builds the same room/target body as manageBody inline. Unlike requestManage, success always
     * shows t.msg and then closes the card instead of refreshing it.
     */
    fun requestBimaikaimai(contentStr: String?, titleStr: String?, info: PersonInfoBean?) {
        val api = BaseRequestUtil.getHttpApi()
        val body = BaseRequestBody.ChatRoomInfo()
        body.chatRoomId = "" + chatRoomId
        body.toUserId = "" + objectId
        val http = api.kaimaibimai(body)
        BaseRequestUtil.requestApiString(
            http,
            mContext,
            this,
            object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    if (activity != null && isAdded) {
                        BaseRequestUtil.nextInfoCommon(
                            mContext, this@UserInfoDialogFragment,
                            null, 1
                        )
                        (mContext as Activity).showToastCenterText(t.msg)
                        dismiss()
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext, this@UserInfoDialogFragment,
                        errorInfo,
                        null, 1
                    )
                }
            })
    }

    /**
     * A null nickname falls back to an empty string before it reaches the invite dialog.
     */
    private fun requestYaoqingShangmai(info: PersonInfoBean) {
        val fragment = YaoqingShangmMoreDialogFragment.newInstance(
            info.nickname ?: ""
        )
        fragment.setMOnDismissListener(yaoqingShangmaiDismissListener())
        fragment.show(mContext.supportFragmentManager, YaoqingShangmMoreDialogFragment::class.java.name)
    }

    private fun requestXiamai(info: PersonInfoBean) {
        val fragment = AppTipWhiteDialogFragment.newInstance(
            "确定抱“" + info.nickname + "”下麦吗？",
            "抱下麦",
            R.color.gray_3,
            isCancel = true,
            isHideCancel = false,
            confirmStr = "确定",
            cancelString = "取消"
        )
        fragment.setMOnDismissListener(xiamaiDismissListener())
        fragment.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }

    /**
     * The prompt shows wheatBit − 1 while the request sends wheatBit unchanged. For example,
     * wheatBit 3 shows seat 2 in the message and sends "3".
     */
    private fun requestSuomai(info: PersonInfoBean) {
        val fragment = AppTipWhiteDialogFragment.newInstance(
            "确定锁定" + (info.subjoinParameter.chatRoomUserCurrentRecordsInfo.wheatBit - 1) + "麦吗？",
            "锁麦",
            R.color.gray_3,
            isCancel = true,
            isHideCancel = false,
            confirmStr = "确定",
            cancelString = "取消"
        )
        fragment.setMOnDismissListener(suomaiDismissListener(info))
        fragment.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }

    private fun requestJinyan(info: PersonInfoBean) {
        val fragment = AppTipWhiteDialogFragment.newInstance(
            "确定把“" + info.nickname + "”禁言吗？",
            "禁言",
            R.color.gray_3,
            isCancel = true,
            isHideCancel = false,
            confirmStr = "确定",
            cancelString = "取消"
        )
        fragment.setMOnDismissListener(jinyanDismissListener())
        fragment.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }

    private fun requestJiechujinyan(info: PersonInfoBean) {
        val fragment = AppTipWhiteDialogFragment.newInstance(
            "确定把“" + info.nickname + "”解除禁言吗？",
            "解禁",
            R.color.gray_3,
            isCancel = true,
            isHideCancel = false,
            confirmStr = "确定",
            cancelString = "取消"
        )
        fragment.setMOnDismissListener(jiechujinyanDismissListener())
        fragment.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }

    private fun requestAddGuanliyuan(info: PersonInfoBean) {
        val fragment = AppTipWhiteDialogFragment.newInstance(
            "确定把“" + info.nickname + "”设置为管理员吗？",
            "管理员设置",
            R.color.gray_3,
            isCancel = true,
            isHideCancel = false,
            confirmStr = "确定",
            cancelString = "取消"
        )
        fragment.setMOnDismissListener(addGuanliyuanDismissListener(info))
        fragment.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }

    private fun requestRemoveGuanliyuan(info: PersonInfoBean) {
        val fragment = AppTipWhiteDialogFragment.newInstance(
            "确定把“" + info.nickname + "”移除管理员吗？",
            "管理员设置",
            R.color.gray_3,
            isCancel = true,
            isHideCancel = false,
            confirmStr = "确定",
            cancelString = "取消"
        )
        fragment.setMOnDismissListener(removeGuanliyuanDismissListener(info))
        fragment.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }

    private fun requestTichuFangjian(info: PersonInfoBean) {
        val fragment = AppTipWhiteDialogFragment.newInstance(
            "确定把“" + info.nickname + "”踢出房间吗？",
            "踢出房间",
            R.color.gray_3,
            isCancel = true,
            isHideCancel = false,
            confirmStr = "确定",
            cancelString = "取消"
        )
        fragment.setMOnDismissListener(tichuFangjianDismissListener())
        fragment.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }

    /**
     * Has no fields. Posting it makes every initialised card re-run requestData.
     */
    class RefreshChatRoomUserInfoEvent
    /**
     * Carries the tapped profile to the gift subscriber. The gift button sets only
     * selectPersonInfo.
     */
    class LoadGiftAnimEvent {
        var selectPersonInfo: PersonInfoBean? = null
        var giftInfo: GiftListInfoBean.GiftListBean? = null
    }

    /**
     * Posted sticky so a card created later still gets the room info. eventInfo stores
     * chatRoomInfo, which may be null.
     */
    class ChatRoomInfoEvent {
        var chatRoomInfo: DataInfoBean? = null
    }

    /**
     * Posted by the mention button with the card's profile before the dialog closes.
     */
    class AteUserInfoEvent {
        var userInfo: PersonInfoBean? = null
    }

    /**
     * Sets up a horizontal row. Nested scrolling is off, and a 10dp side padding with
     * clipToPadding false lets items scroll into the padding. A changeDuration of 0 removes the
     * change fade when notifyDataSetChanged rebinds items.
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        val m = AppUtil.dp2px(10f)
        recyclerView.setPadding(m, 0, m, 0)
        val adapter: BaseRecyclerAdapter<PersonInfoBean> = MainRecyclerAdapter(this, list, R.layout.chatroom_item_user_guanxi_list_new)
        adapter.setOnItemClickListener(object:BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // A relationship row can be stored from either side. When bean.userId is the
                // card's user, the other party is toUserId. For example, with objectId 5, a row
                // with userId 5 and toUserId 9 opens user 9, and a row with userId 7 opens 7.
                val bean = list[position]
                if (bean.userId == objectId) {
                    UserInfoActivity.newInstance(mContext, bean.toUserId)
                } else {
                    UserInfoActivity.newInstance(mContext, bean.userId)
                }
            }
        })
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }


    /**
     * Built like the relationship row, but with no nested-scroll change and with a per-item gap
     * instead.
     */
    private fun initMainPaipaiRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<GiftListInfoBean.GiftListBean>
    ): BaseRecyclerAdapter<GiftListInfoBean.GiftListBean> {
        recyclerView.clipToPadding = false
        val m = AppUtil.dp2px(6f)
        val n = AppUtil.dp2px(10f)
        recyclerView.setPadding(n, 0, n, 0)
        val adapter: BaseRecyclerAdapter<GiftListInfoBean.GiftListBean> = object : BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>(
            R.layout.main_item_user_paipaika_list, list
        ) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                //条目间距
                val params = holder.itemView.layoutParams as RecyclerView.LayoutParams
                // Every item except the last gets a 6dp right margin. With three items, positions
                // 0 and 1 get 6dp and position 2 gets 0. The margin is recomputed on every bind
                // because a row's position changes as the list grows.
                params.rightMargin = if (position == list.size - 1) 0 else m
                holder.itemView.layoutParams = params
            }
        }
        adapter.setOnItemClickListener(object :BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                val bean = list[position]
                if (bean.userId == objectId) {
                    UserInfoActivity.newInstance(mContext, bean.toUserId)
                } else {
                    UserInfoActivity.newInstance(mContext, bean.userId)
                }
            }
        })
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL)
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    companion object {
        /**
         * Every argument is a positional Int except isDuifang. Swapping objectId, chatRoomId and
         * ownerId still compiles, so callers should use named arguments. The bundle keys must
         * match the ones read in onCreate.
         */
        fun newInstance(
            isOwner: Int,
            isAdmin: Int,
            isEmcee: Int,
            objectId: Int,
            chatRoomId: Int,
            ownerId: Int,
            isDuifang: Boolean
        ): UserInfoDialogFragment {
            val fragment = UserInfoDialogFragment()
            val bundle = Bundle()
            bundle.putInt("isOwner", isOwner)
            bundle.putInt("isAdmin", isAdmin)
            bundle.putInt("isEmcee", isEmcee)
            bundle.putInt("objectId", objectId)
            bundle.putInt("ownerId", ownerId)
            bundle.putInt("chatRoomId", chatRoomId)
            bundle.putBoolean("isDuifang", isDuifang)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val guanxiTypeGuimi = 1

    private val guanxiTypeGemen = 2

    private val guanxiTypeJiaren = 3

    private val guanxiTypeCp = 4
    /** 关系位：对方的关系 */
    private fun requestGuanxiList() {
        // Each success replaces the list contents in place. A null data field leaves the list
        // empty, and errors are ignored, so a failed refresh keeps the rows already shown.
        BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApi().getGuanxiInfoList(objectId), mContext, this,
            object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                    if (activity == null || !isAdded) return
                    mListGuanxi.clear()
                    t.data?.let { mListGuanxi.addAll(it) }
                    mAdapterGuanxi?.notifyDataSetChanged()
                    // The open tab shows the rows or its empty tip as its listener does on a tap.
                    if (mView.findViewById<ImageView>(R.id.guanxiwei_tip_img).visibility == View.VISIBLE) {
                        TabGuanxiClickListener(mView, this@UserInfoDialogFragment).onClick(null)
                    }
                }

                override fun error(errorInfo: String) {}
            })
    }

    private fun requestPaipaikaList() {}
}
