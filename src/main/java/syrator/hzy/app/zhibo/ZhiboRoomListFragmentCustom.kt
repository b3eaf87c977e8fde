/*
 * Runs one live room for a viewer: it loads the room through guankanZhibo, plays the anchor's
 * stream (two players during a PK), and keeps chat, audience, wish list, blind box, co-host seats
 * and fan badge in step with the answer. Updates come from three sources: the requestData chain
 * (first load, resume, a 15-second timer, most socket pushes), WebSocketChatRoomEvent messages for
 * this room or its PK partner, and EventBus refresh events. Taps on the root become likes, and
 * horizontal swipes toggle clear mode. The root layout is built only once the page is visible, and
 * a finishing activity's onPause releases timers, players, pushers and the socket.
 */
package syrator.hzy.app.zhibo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.github.florent37.viewanimator.ViewAnimator
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.main.GiftDialogFragmentSvga
import syrator.hzy.app.websocket.WebSocketChatRoomUtil
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.bean.MangheInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.TimerUtil
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import android.app.Activity
import android.view.MotionEvent
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.video.AnimUtils
import syrator.hzy.app.video.TxVideoPlayFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginFrame
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.view.TextViewApp
import java.util.ArrayList
import java.util.Random
import syrator.hzy.app.util.RefreshCareInfoEvent
import syrator.hzy.app.websocket.WebSocketChatRoomEvent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainAct
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import androidx.fragment.app.FragmentActivity
import syrator.hzy.app.util.ModuleUtil
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.base.HttpClient
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.image.setImageURL
import android.annotation.SuppressLint
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setImageURLRound
import android.widget.ViewSwitcher
import syrator.hzy.app.common.view.LayoutSwitchChild
import syrator.hzy.app.common.view.LayoutSwitchParent
import android.view.GestureDetector
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.good.GoodListZhiboGzDialogFragment
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURLGs
import androidx.fragment.app.FragmentManager
import syrator.hzy.app.util.isNoLoginToLogin
import syrator.hzy.app.video.comment.PinglunDialogFragment
import hzy.app.networklibrary.basbean.BaseDataBean
import androidx.recyclerview.widget.LinearLayoutManager
import hzy.app.networklibrary.util.FormatTimeUtil
import androidx.core.view.isVisible
import com.google.gson.Gson
import hzy.app.chatlibrary.chat.MessageExtBean
import hzy.app.networklibrary.base.BaseView
import android.text.TextUtils
import com.github.florent37.viewanimator.AnimationListener
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MarqueeText
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import android.content.Context
import android.view.animation.LinearInterpolator
import androidx.recyclerview.widget.GridLayoutManager
import hzy.app.networklibrary.util.getZhiboLiwuTexiao
import kotlinx.android.synthetic.main.custom_main_fragment_zhibo_room_list.view.*
import java.lang.ref.WeakReference
import kotlin.math.max

/**
 * Every request, socket filter and dialog is keyed by zhiboRoomId, which onCreate reads from the
 * arguments. The room answer is applied by initViewData, which attaches fresh listeners to the
 * buttons each time with the current ZhiboRoomInfo.
 */
@SuppressLint("CheckResult")
class ZhiboRoomListFragmentCustom : BaseFragment(){

    companion object {
        const val TAG = "ZhiboRoomListFragment";
        const val ENTRY_TYPE_ZHIBO_ROOM_LIST = 0

        /**
         * Puts entryType and zhiboRoomId into the arguments bundle. onCreate reads them back, and
         * because they travel in the arguments they come back when the system recreates the
         * fragment.
         */
        fun newInstance(entryType: Int, zhiboRoomId: String): ZhiboRoomListFragmentCustom {
            val fragment = ZhiboRoomListFragmentCustom()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putString("zhiboRoomId", zhiboRoomId)
            fragment.arguments = bundle
            return fragment
        }


        /**
         * The negative message types travel inside the JSON extension of chat messages. The socket
         * handler keeps every type from -17 to -10 out of the comment list. Type -18
         * (MSG_TYPE_MANGHE_ZENGSONG) takes the gift-banner path with a fixed picture instead of a
         * gift image.
         */
        const val MSG_TYPE_PK_YAOQING = -10
        const val MSG_TYPE_PK_TONGGUO = -11
        const val MSG_TYPE_PK_JUJUE = -12
        const val MSG_TYPE_PK_TUICHU = -13
        const val MSG_TYPE_PK_QUXIAO = -14
        const val MSG_TYPE_XINYUANDAN_UPDATE = -15
        const val MSG_TYPE_MANGHE_UPDATE = -16
        const val MSG_TYPE_PK_DAOJISHI = -17
        const val MSG_TYPE_MANGHE_ZENGSONG = -18
        /**
         * requestSendMsgChatRoom sends type 0 as plain text and any other value as JSON. The
         * socket handler plays the entry banner for type 3, skips type 4, and the gift dialog
         * sends its gifts as type 2.
         */
        const val MSG_TYPE_NORMAL = 0
        const val MSG_TYPE_DIANZAN = 1
        const val MSG_TYPE_GIFT = 2
        const val MSG_TYPE_JINRU_ZHIBO = 3
        const val MSG_TYPE_JIESHU_ZHIBO = 4
        const val MSG_TYPE_ATE_INFO = 5

    }
    private var entryType: Int = 0;//进入的类型
    /**
     * Stays empty until onCreate reads the argument. The leaderboard click checks that it is not
     * empty, while the requests go out with whatever value it holds.
     */
    var zhiboRoomId: String = ""; // 直播间id


    /**
     * Filled by the sticky eventInfo subscriber; onStart then wipes the sticky events from the
     * default bus.
     */
    private var zhiboListEvent: ZhiboRoomListActivity.ZhiboListEvent? = null;//初始话参数
    /**
     * Set in initViewData to the answer's infoLiveRoom, with the outer care, fan and PK fields
     * copied onto it. While it is null, openSendGiftDialog and requestSendGift do nothing and
     * isLianxianzhong reports false.
     */
    var zhiboInfo: ZhiboRoomInfo? = null //直播间信息
    /**
     * Latest PK detail from requestZhiboPKInfo. The PK timer reads its endTime and pkStatus on
     * every tick, so replacing it changes the countdown at the next tick.
     */
    var zhiboPkInfoByPkId: ZhiboRoomInfo? = null


    /**
     * Replaced by each requestVipConfig answer and set to null when that request fails.
     */
    var vipConfigInfo: KindInfoBean? = null
    /**
     * The blind box the room offers, or null. Its button shows only while id is not empty, and
     * requestChouManghe returns at once while this is null.
     */
    private var mangheInfo: DataInfoBean? = null//盲盒
    /**
     * Latest wish list. The wish layout is hidden when this is null or its wishList is empty.
     */
    var xinyuandanInfo: DataInfoBean? = null//心愿单


    var isSkipClear = false //跳过清理所有数据
    /**
     * True while the finger is on the comment list or the list is dragging or settling; the scroll
     * timer skips its 1 px step meanwhile.
     */
    private var isTouch: Boolean = false //是否 正在滑动


    //进入直播间 礼物
    private var mFragmentGift: GiftDialogFragmentSvga? = null
    /**
     * Guards the one-time arrival chat message in initViewData, so later room refreshes do not
     * announce the viewer again.
     */
    var isSendedJinruZhibo: Boolean = false//发送进入直播间的礼物

    //公告提示
    private var fragmentDianzanTip: AppTipWhiteDialogFragment? = null//点赞提示
    /**
     * Set the first time dianzanTipDialog gets past its checks. From then on, a tap that needs
     * confirmation is counted straight away.
     */
    private var isOpenedTipDialog = false

    //关注点赞
    var isRequesting = false//是否请求网络
    var isRequestingLike = false//是否请求网络
    var requestNum = 0//请求次数
    /**
     * Delay, in ms, that requestData waits when isNeedDelay is true.
     */
    private val requestDelayDuration = 1000L
    /**
     * Cleared only when a cap is set and reached; with maxDianzanNum at -1 it stays true.
     */
    private var isAllowDoubleLike = true//是否可以点赞
    /**
     * How long a like streak lasts after a counted tap: each counted tap schedules, 10000 ms
     * later, the reset of isStartLianxuDianzan and lianjiNum.
     */
    internal val DURATION = 10000L  // 重置间隔
    /**
     * The window between taps that still counts as a streak. It is also the length of the
     * flying-heart fade and the delay before the heart view is removed.
     */
    private val DURATION_DELAY = 1000L  // 延长间隔
    var downX = 0f
    /**
     * Time of the last tap handled by continuousClick. GestureListener.onScroll sets it to 0, so
     * the tap after a swipe is never treated as continuous.
     */
    private var lastClickTime: Long = 0
    /**
     * lianjiNum is the streak count printed on the hearts, and only lianjiNum is reset by the
     * 10-second callback. lianjiNumRequest and lianjiLikeNum grow with it and keep counting across
     * streaks.
     */
    private var lianjiNum: Int = 0
    private var lianjiNumRequest: Int = 0
    private var lianjiLikeNum: Int = 0
    /**
     * Each ExecutorObjInstance schedules delayed callbacks for one purpose;
     * releaseTimersAndPlayers destroys all five.
     */
    private var executorObjInstance: ExecutorObjInstance? = null
    private var executorObjInstanceRequest: ExecutorObjInstance? = null
    var executorObjInstanceLike: ExecutorObjInstance? = null
    private var executorObjInstanceLikeRequest: ExecutorObjInstance? = null
    private var executorObjInstanceLikeTip: ExecutorObjInstance? = null
    /**
     * Set by the heart animation's start callback and cleared by its end callback.
     */
    private var isLikeRuning = false//是否在移动中
    /**
     * True from the first continuous tap until the 10-second reset; while it is true, taps inside
     * the window are counted directly.
     */
    private var isStartLianxuDianzan = false
    /**
     * Index of the next ticker item, set back to 0 whenever it reaches the list size.
     */
    private var indexDianzanRedu = 0
    /**
     * Rotation angles in degrees. Each heart picks one with Random().nextInt(5), which covers all
     * five indices.
     */
    private val num = floatArrayOf(-20f, -10f,0f, 10f, 20f)
    /**
     * -1 means likes are not capped. Any other value blocks counting once lianjiLikeNum reaches it
     * and clamps the number shown on the heart to it.
     */
    private val maxDianzanNum = -1
    private var isOpenYaoqingShext = false
    private var isOpenYaoqingMaikf = false
    var isOpenOnlyFensi = false
    var isOpenYaoqingLianxian = false
    var isAllowLikeMsg = true
    /**
     * Set when the room is shown in grid co-host mode. While it is true, an automatic refresh
     * takes the full setup branch in initViewData instead of keeping the players running.
     */
    private var isShowedGongge = false
    /**
     * Items that the like ticker (dianzan_redu_switch) cycles through.
     */
    private var mListDianzanRedu = ArrayList<ZhiboRoomInfo>()
    /**
     * The ticker timer uses 2000 for both its first delay and its period, passed to
     * TimerUtil.startTimer.
     */
    private val requestTimeDelayDurationDianzRedu = 2000L
    private val requestTimePeriodDianzRedu = 2000L
    /**
     * Goods of this room, replaced by each requestZhiboGoodList answer.
     */
    private val mListGood = ArrayList<DataInfoBean>()


    //评论
    private var content: String = ""
    /**
     * First gift of the gift list; the like button sends it as a gift. Null until
     * requestGetDianzanGiftInfo answers.
     */
    private var dianzanGiftInfo: GiftListInfoBean.GiftListBean? = null//点赞赠送的礼物
    private var mAdapterComment: BaseRecyclerAdapter<JPushBean>? = null
    private val mListComment = ArrayList<JPushBean>()
    /**
     * 1 when the viewer is this room's anchor, taken from the answer; passed to the audience page.
     */
    var isAdmin: Int = 0//是否是管理员

    //内容 底部数据
    private var mAdapterPerson: BaseRecyclerAdapter<PersonInfoBean>? = null
    /**
     * Audience strip, replaced by each requestGuanzhongList answer.
     */
    private val mListPerson = ArrayList<PersonInfoBean>()
    var mAdapterPersonPkLeft: BaseRecyclerAdapter<PersonInfoBean>? = null
    var mAdapterPersonPkRight: BaseRecyclerAdapter<PersonInfoBean>? = null
    /**
     * Top givers of each PK side, filled through PkPersonListObserver and shown by the two PK
     * adapters.
     */
    val mListPersonPkLeft = ArrayList<PersonInfoBean>()
    val mListPersonPkRight = ArrayList<PersonInfoBean>()

    //请求 直播间信息
    private var timerUtilZhiboInfo: TimerUtil? = null
    /**
     * Room refresh timer: first tick and period are both 15000. initViewData restarts it whenever
     * it runs with isAuto false.
     */
    private val requestZhiboInfoDelayDuration = 15000L
    private val requestZhiboInfoDuration = 15000L
    //请求 PK
    private var timerUtilZhiboPKInfo: TimerUtil? = null
    /**
     * startTimerZhiboPKInfo starts with no delay and uses only requestZhiboPKInfoDuration, as its
     * period.
     */
    private val requestZhiboPKInfoDelayDuration = 1000L
    private val requestZhiboPKInfoDuration = 1000L
    /**
     * The ticker timer and the comment scroll timer are created in initView, through
     * initTimeUtilDianzanRedu and initTimer.
     */
    private var timerUtilTimeDianzanRedu: TimerUtil? = null
    private var timerUtilScroll: TimerUtil? = null

    /**
     * Comes from WebSocketChatRoomUtil.getInstance in startWebSocketService. That instance can be
     * serving another room, so onDestroy checks its room before closing it.
     */
    private var mWebSocketUtil: WebSocketChatRoomUtil? = null

    /**
     * Delay and period handed to the comment list's scroll timer; each tick scrolls the list down
     * by 1 px.
     */
    private val requestScrollDelayDuration = 4L
    private val requestScrollDuration = 4L//秒
    /**
     * Cleared on every down event; set when a left swipe ends clear mode.
     */
    internal var isScrollQingping = false//是否 可以滚动

    //动画
    //礼物 顶部
    internal var isAnimRunningLiwuTop = false
    /** The message the top gift banner showed last. */
    private var liwuTopShownInfo: JPushBean? = null
    private var mAnimatorLiwuTopStart: ViewAnimator? = null
    internal var mAnimatorLiwuTopMid: ViewAnimator? = null
    internal var mAnimatorLiwuTopEnd: ViewAnimator? = null

    //礼物 底部 中部 动画
    internal var isAnimRunningLiwuBot = false
    private var mAnimatorLiwuBotStart: ViewAnimator? = null
    internal var mAnimatorLiwuBotMid: ViewAnimator? = null
    internal var mAnimatorLiwuBotEnd: ViewAnimator? = null

    //进入直播间 中部 动画
    internal var isAnimRunningJinru = false
    private var mAnimatorJinruZhiboStart: ViewAnimator? = null
    internal var mAnimatorJinruZhiboMid: ViewAnimator? = null
    internal var mAnimatorJinruZhiboEnd: ViewAnimator? = null

    //直播间底部 加载轻屏
    internal var isQingpingAniming = false
    private var mLoadQingpingAnim: ViewAnimator? = null
    private var mTuichuQingpingAnim: ViewAnimator? = null
    /**
     * Lets onResume skip the refresh on the first resume, because initData already loads the room.
     */
    private var isFirstResume = true

    //连麦相关
    private var mFragmentYaoqingShext: LianmaiOpenCameraDialogFragment? = null//连麦 打开摄像头
    private var mFragmentYaoqingMaikf: LianmaiOpenCameraDialogFragment? = null//连麦 打开麦克风
    var mFragmentOnlyFensi: LianmaiOnlyFensiDialogFragment? = null//连麦 仅限粉丝
    var mFragmentYaoqingLianxian: LianmaiShoudaoYaoqingDialogFragment? = null//连麦 打开连线
    /**
     * The floating seat column, padded to six entries; the grid list below is padded to nine.
     */
    private val mListLianmaiFloat = ArrayList<LianmaiInfoBean>()
    private var mAdapterLianmaiFloat: BaseRecyclerAdapter<LianmaiInfoBean>? = null
    private val mListLianmaiGg = ArrayList<LianmaiInfoBean>()
    private var mAdapterLianmaiGg: BaseRecyclerAdapter<LianmaiInfoBean>? = null

    /**
     * Reads the arguments before calling super.onCreate, so zhiboRoomId is already set for
     * anything the base class does during creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.let {
            entryType = it.getInt("entryType")
            zhiboRoomId = it.getString("zhiboRoomId") ?: ""
        }

        super.onCreate(savedInstanceState)
    }

    override fun getEmptyLayout(): View {
        return mView!!.findViewById<FrameLayout>(R.id.root_layout)
    }

    /**
     * Receives the sticky ZhiboListEvent on the main thread and keeps it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: ZhiboRoomListActivity.ZhiboListEvent) {
        zhiboListEvent = event
    }

    /**
     * Removes every sticky event from the default bus, of any type, so subscribers that register
     * later no longer receive them.
     */
    override fun onStart() {
        super.onStart()
        EventBus.getDefault().removeAllStickyEvents()
    }

    /**
     * When the view already exists and the page turns visible before its root was built, the root
     * is built here. Otherwise onCreateView builds it, if the page is visible when created.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) {
            return
        }
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    /**
     * Sets up everything that does not depend on room data: the ticker, the executors, offsets
     * below the status bar, the seat and comment lists, and the timers. initViewData attaches the
     * room-specific listeners later.
     */
    override fun initView(mView: View) {
        initDianzanReduSwitcher()

        initTimeUtilDianzanRedu()

        executorObjInstanceRequest = ExecutorObjInstance()
        executorObjInstance = ExecutorObjInstance()
        executorObjInstanceLikeTip = ExecutorObjInstance()
        executorObjInstanceLikeRequest = ExecutorObjInstance()
        executorObjInstanceLike = ExecutorObjInstance()

        // Pushes the top spacer views down by the status bar height. The PK views add fixed
        // offsets of 118, 133, 108 and 192 dp on top of it.
        mView.findViewById<View>(R.id.view_temp_zhibo_room).viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<View>(R.id.view_temp_zhibo_room2).viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<View>(R.id.view_top_zhibo_temp_room_list).viewSetLayoutParamsMarginLinear(0, AppUtil.dp2px(118f) + AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<LinearLayout>(R.id.pk_chengfa_tip_layout).viewSetLayoutParamsMarginFrame(0, AppUtil.dp2px(133f) + AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<LinearLayout>(R.id.pk_tip_img).viewSetLayoutParamsMarginFrame(0, AppUtil.dp2px(108f) + AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<TextViewApp>(R.id.pk_pingju_tip_text).viewSetLayoutParamsMarginFrame(0, AppUtil.dp2px(192f) + AppUtil.getStatusHeight(mContext), 0, 0)
        // Places the loading content 220 dp below the status bar.
        emptyLayout()?.setLoadingContentLayoutMargin(AppUtil.dp2px(220f) + AppUtil.getStatusHeight(mContext))

        emptyLayout()?.setWhiteBg(false)
        mView.findViewById<LinearLayout>(R.id.bot_layout).visibility = View.VISIBLE
        mView.findViewById<LinearLayout>(R.id.yilianmai_tip_layout).visibility = View.GONE
        mView.findViewById<RecyclerView>(R.id.recycler_view_lianmai).visibility = View.GONE
        mView.findViewById<RecyclerView>(R.id.recycler_view_lianmai_gg).visibility = View.GONE
        mView.findViewById<LinearLayout>(R.id.yaoqing_lianxian_layout_bot_tip).visibility = View.GONE

        mAdapterLianmaiFloat = initMainLianmaiFloatRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view_lianmai), mListLianmaiFloat)
        mAdapterLianmaiGg = initMainLianmaiGgRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view_lianmai_gg), mListLianmaiGg)

        // The comment list starts with one JPushBean flagged isZhiboWarnTip, so its first row is
        // the notice row rather than a chat message.
        mListComment.clear()
        val jPushBean = JPushBean()
        jPushBean.isZhiboWarnTip = 1
        mListComment.add(jPushBean)

        mAdapterComment = initMainCommentRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view_comment), mListComment)
        mAdapterPerson = initMainPersonRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view_person), mListPerson)
        mAdapterPersonPkLeft = initMainPersonPKRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view_pk_left), mListPersonPkLeft)
        mAdapterPersonPkRight = initMainPersonPKRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view_pk_right), mListPersonPkRight)

        // Opens the room leaderboard dialog. AppUtil.isFastClick guards this click, like most
        // others here, against double taps.
        mView.findViewById<TextViewApp>(R.id.ribang_tip_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) {
                    return
                }

                if (zhiboRoomId.isNotEmpty()) {
                    var fragment = ZhiboBangdanDialogFragment.newInstance(zhiboRoomId)
                    var fm = mContext!!.supportFragmentManager
                    fragment.show(fm, ZhiboBangdanDialogFragment::class.java.name)

                }
            }
        })


        // An empty click listener makes the paywall layout take taps, so they do not reach the
        // views beneath it.
        mView.findViewById<FrameLayout>(R.id.fufeizhibo_tip_layout).visibility = View.GONE
        mView.findViewById<FrameLayout>(R.id.fufeizhibo_tip_layout).setOnClickListener {
        }

        mView.findViewById<TextViewApp>(R.id.tuichu_qingping_text).visibility = View.GONE
        mView.findViewById<TextViewApp>(R.id.tuichu_qingping_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) {
                    return
                }

                tuichuQingping()
            }
        })

        // Creates the PK timer, the comment scroll timer and the room timer. None runs until
        // startTimerZhiboPKInfo, notifyCommentData or startTimerZhiboInfo starts it.
        initTimerZhiboPK()
        initTimer(mView.findViewById<RecyclerView>(R.id.recycler_view_comment))

        initTimerZhibo()

        // Both players call requestData(true, false) when they ask for a room refresh; their
        // status callback does nothing.
        initVideoViewLayout(mView.findViewById<VideoViewLayout>(R.id.video_view_layout))
        initVideoViewLayout(mView.findViewById<VideoViewLayout>(R.id.video_view_layout_right))
        // destroy finishes the activity; onPause then sees it finishing and runs destroyAct.
        mView.findViewById<ImageView>(R.id.tuichu_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) {
                    return
                }

                destroy()
            }
        })


        mView.findViewById<ImageView>(R.id.tuichu_img2).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) {
                    return
                }

                destroy()
            }
        })
    }



    /**
     * Turns taps into likes. A tap more than DURATION_DELAY after the previous one only records
     * its time. The first tap inside the window starts a streak through dianzanTipDialog, which
     * calls back here with a null event so that tap is counted at once. Later taps inside the
     * window are counted directly. Example, taps at 0, 400 and 700 ms: the first is only logged,
     * the second starts the streak and counts one like at the screen centre, and the third counts
     * another like at the finger. Every counted tap sends one like request.
     */
    private fun continuousClick(event: MotionEvent?, root_view: FrameLayout, info: ZhiboRoomInfo?) {
        // With maxDianzanNum at -1 this cap check is skipped, and isAllowDoubleLike keeps its
        // value.
        if (maxDianzanNum != -1) {
            if (lianjiLikeNum >= maxDianzanNum) {
                isAllowDoubleLike = false
            }
        }
        // When likes are blocked, the method hands the matching taps to dianzanTipDialog, records
        // the tap time and returns, so no like is counted in this call.
        if (!isAllowDoubleLike) {
            if (event == null || System.currentTimeMillis() - lastClickTime <= DURATION_DELAY) {
                dianzanTipDialog(false, event, root_view, info)
            }
            lastClickTime = System.currentTimeMillis()
            return
        }
        // Not continuous: either a cap is set and reached, or this real tap came more than 1000 ms
        // after the last one. A null event takes this branch only when a cap is reached.
        if (
                (maxDianzanNum != -1 && lianjiLikeNum >= maxDianzanNum)
                || (event != null && System.currentTimeMillis() - lastClickTime > DURATION_DELAY)) {
            LogUtil.show("=======不是连续点击屏幕==lianjiNum:" + lianjiNum + "  总数lianjiLikeNum:" + lianjiLikeNum + "  lianjiNumRequest:" + lianjiNumRequest, "multiClick")
        } else {
            // 在连击范围内
            if (!isStartLianxuDianzan) {
                // 当前没有连击在录制
                isStartLianxuDianzan = true
                // The first tap of a streak returns here. The nested call from dianzanTipDialog
                // has already counted it and set lastClickTime.
                dianzanTipDialog(true, event, root_view, info)
                return
            } else {
                //当前已经在连击录制中去了
                lianjiNum++
                lianjiNumRequest++
                lianjiLikeNum++
                LogUtil.show("=======连续点击屏幕==lianjiNum:" + lianjiNum + "  总数lianjiLikeNum:" + lianjiLikeNum + "  lianjiNumRequest:" + lianjiNumRequest, "multiClick")
                // 延时结束
                executorObjInstanceLikeTip?.delayInvoke(mContext as Activity, DURATION, object : ExecutorObj.DelayCallBack {
                    // After 10000 ms the streak ends: the next tap inside the window starts a new
                    // streak, and the number on the hearts starts again from 1.
                    override fun callBack() {
                        isStartLianxuDianzan = false
                        lianjiNum = 0
                    }
                })
                // 做一个图片飞起的效果
                var tip = LayoutLikeTip(mContext)
                // Each counted tap adds its own 160 dp heart view to root_view. With a null event
                // the heart is placed near the screen centre, otherwise relative to the tap.
                var params = RelativeLayout.LayoutParams(AppUtil.dp2px(160f), AppUtil.dp2px(160f))

                // Example at 3 px per dp on a 1080 x 2340 screen, with no event: left = 540 - 120
                // - 120 = 300 and top = 1170 - 360 + 120 = 930. A tap at (600, 1000) gives left
                // 480 and top 640.
                params.leftMargin = if (event == null) AppUtil.getDisplayW() / 2 - AppUtil.dp2px(40f) - AppUtil.dp2px(40f) else (event.x - AppUtil.dp2px(40f)).toInt()
                params.topMargin = if (event == null) AppUtil.getDisplayH() / 2 - AppUtil.dp2px(120f) + AppUtil.dp2px(40f) else (event.y - AppUtil.dp2px(120f)).toInt()
                tip.getLikeImage().setImageResource(R.drawable.dianzan)
                // Shows the streak count, clamped to the cap only when one is set; the first
                // counted tap of a streak shows 1.
                tip.getLianjiText().setText((if (maxDianzanNum != -1) Math.min(maxDianzanNum, lianjiNum) else lianjiNum).toString() + "")

                tip.setLayoutParams(params)
                tip.setAlpha(1f)
                root_view.addView(tip)

                // Builds the heart's animation set: a tilt by a random angle from num, plus scale,
                // fade and upward-move animations made by AnimUtils.
                var animationSet = AnimationSet(true)

                animationSet.addAnimation(AnimUtils.rotateAnim(0, 0, num.get(Random().nextInt(5))))
                animationSet.addAnimation(AnimUtils.scaleAnim(100, 1.5f, 1.0f, 0))
                animationSet.addAnimation(AnimUtils.scaleAnim(DURATION_DELAY, 1.0f, 1.5f, 200))
                animationSet.addAnimation(AnimUtils.alphaAnim(1f, 0.0f, DURATION_DELAY, 200))
                animationSet.addAnimation(AnimUtils.translationAnim(DURATION_DELAY, 0f, 0f, 0f, -800f, 100))

                animationSet.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        LogUtil.show("onAnimationStart " + Thread.currentThread().name, "animationSet")
                        isLikeRuning = true
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        LogUtil.show("onAnimationEnd " + Thread.currentThread().name + "  animationSet.getDuration:" + animationSet.getDuration(), "animationSet")
                        isLikeRuning = false
                    }

                    override fun onAnimationRepeat(animation: Animation) {

                    }
                })
                tip.startAnimation(animationSet)
                // 动画结束后移除飞起的图片
                TxVideoPlayFragment.TimerHandler.postDelayed(Runnable { root_view.removeView(tip) }, DURATION_DELAY)

                // Each counted tap sends its own like with count 1.
                requestDianzanZhiboDelay(info)
            }
        }
        // Recorded for every tap that reaches this line, counted or not, so the next tap is
        // measured from this one.
        lastClickTime = System.currentTimeMillis()
    }



    /**
     * Sends the like at once with count 1; the like is not delayed or batched.
     */
    private fun requestDianzanZhiboDelay(info: ZhiboRoomInfo? = null) {
        requestDianzanZhibo(1, info)
    }

    /**
     * A ShenqingDengjiActionEvent reloads the room with isAuto true, so the room timer is not
     * restarted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ShenqingDengjiActivity.ShenqingDengjiActionEvent) {
        requestData(true, false)
    }

    /**
     * Ignored until the root is built; after that it reloads with isAuto true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshCareInfoEvent) {
        if(!isInitRoot()) return
        requestData(isAuto = true, isNeedDelay = false)
    }

    /**
     * Handles chat-room socket messages on the main thread, using only those whose roomId is this
     * room or whose pkRoomId matches it. pushType 3 carries chat: plain text (type 0) goes
     * straight to the comment list. Other chat types are parsed as ChatInfoExtBean and drive
     * banners, gift effects and refreshes. Most other push types reload the room; a few open
     * co-host dialogs, show toasts or close the room.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketChatRoomEvent) {
        var webSocketBean = AppUtil.getWebSocketBean(event.message)
        var data = webSocketBean?.data
        if (data != null) {
            // During a PK, the partner room's messages carry this room in pkRoomId; an empty
            // pkRoomId never matches.
            if (data.roomId == zhiboRoomId || (!data.pkRoomId.isNullOrEmpty()&&data.pkRoomId == zhiboRoomId)) {
                LogUtil.show(
                    "WebSocketEvent zhiboActivityCustom  推送data.type:" + (data.pushType) + "   data.content:" + data.content + "   data.title:" + data.title,
                    "WebSocketUtil"
                )
                if (data.pushType == 3) { //聊天信息
                    if (data.type == 0) {
                        mListComment.add(data)
                        notifyCommentData()
                    } else {
                        // When getChatExtBean returns null, the else branch further down adds the
                        // message to the list as it is.
                        var chatExtBean = AppUtil.getChatExtBean(data.content)
                        if (chatExtBean != null) {
                            // Set only in the missing-gift branch. Together with the type range
                            // check further down, it decides whether the message joins the comment
                            // list.
                            var isStoped = false //是否弹幕上屏
                            // Type 3 (MSG_TYPE_JINRU_ZHIBO) plays the entry banner and stays out
                            // of the comment list.
                            if (chatExtBean.msgType == 3) {
                                data.chatInfoExtBean = chatExtBean
                                loadJinruRoomAnim(data)
                            } else if (chatExtBean.msgType == 4) {
                                //不加入评论列表
                            } else if (chatExtBean.msgType == -18) { //带送礼文字动画
                                data.chatInfoExtBean = chatExtBean
                                // Banner slot choice: if the top banner is free, the message goes
                                // to the top. If the top is busy and the bottom is free, it goes
                                // to the bottom. If both are busy, it goes to the top again,
                                // interrupting the running top banner. Three gifts in quick
                                // succession therefore go top, bottom, top.
                                val liwuTipLayout1 = mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_bot)
                                if (liwuTipLayout1.visibility == View.VISIBLE
                                    && mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility == View.VISIBLE){
                                    loadLiwuTopRoomAnim(data)
                                }else{
                                    val liwuTipLayout2 =
                                        mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top)
                                    if (liwuTipLayout2.visibility == View.VISIBLE){
                                        loadLiwuBotRoomAnim(data)
                                    }else{
                                        loadLiwuTopRoomAnim(data)
                                    }
                                }

                                // A -18 message plays a full-screen effect only when it carries a
                                // gift with a name.
                                if (chatExtBean.giftInfoBean != null && !chatExtBean.giftInfoBean.name.isNullOrEmpty()) {
                                    loadGiftAnimation(chatExtBean.giftInfoBean)
                                }
                            } else if (chatExtBean.giftInfoBean == null || chatExtBean.giftInfoBean.name.isNullOrEmpty()) {
                                // Any other extended message without a named gift, such as a type
                                // 5 mention, is flagged for the comment list; PK types among them
                                // are filtered out further down.
                                isStoped = true
                            } else {
                                // Remaining messages carry a named gift. They use the same banner
                                // slot choice as -18, then call loadGiftAnimation.
                                data.chatInfoExtBean = chatExtBean
                                val liwuTipLayout1 = mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_bot)
                                if (liwuTipLayout1.visibility == View.VISIBLE
                                    && mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility == View.VISIBLE){
                                    loadLiwuTopRoomAnim(data)
                                }else{
                                    val liwuTipLayout2 =
                                        mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top)
                                    if (liwuTipLayout2.visibility == View.VISIBLE){
                                        loadLiwuBotRoomAnim(data)
                                    }else{
                                        loadLiwuTopRoomAnim(data)
                                    }
                                }
                                loadGiftAnimation(chatExtBean.giftInfoBean)
                            }
                            // Every extended message other than type 0 also reloads the room.
                            // Types -11 and -13 (MSG_TYPE_PK_TONGGUO, MSG_TYPE_PK_TUICHU) reload
                            // with isAuto false, which restarts the 15-second timer and sends
                            // initViewData through its full player setup. All other types reload
                            // with isAuto true.
                            if (chatExtBean.msgType != 0) {
                                if (chatExtBean.msgType == -11 || chatExtBean.msgType == -13) {
                                    requestData(isAuto = false)
                                } else {
                                    requestData(isAuto = true)
                                }
                            }

                            // A message joins the comment list only when flagged above and outside
                            // -17..-10. For example, a type -12 without a gift is dropped, while a
                            // type 5 without a gift is shown.
                            if (chatExtBean.msgType !in -17..-10 && isStoped) {
                                mListComment.add(data)
                                notifyCommentData()
                            }
                        } else {
                            // An extension that cannot be parsed is shown as ordinary chat.
                            mListComment.add(data)
                            notifyCommentData()
                        }
                    }
                } else if (data.pushType == 4) {
                    // pushType 4 reloads with isAuto true, as do 200 to 206, 209, 211, 300 and any
                    // unlisted type.
                    requestData(isAuto = true)
                } else if (data.pushType == 11) {
                    // pushType 11 reloads, shows zhibo_yiguanbi_str and finishes the activity; its
                    // onPause then releases everything.
                    requestData(isAuto = false)
                    showToast(
                        mContext as Activity,
                        getString(R.string.zhibo_yiguanbi_str)
                    )
                    mContext.finish()
                } else if (data.pushType == 21) {
                    // pushType 21 reloads with isAuto false, which restarts the room timer.
                    requestData(isAuto = false)
                } else if (data.pushType == 101) {
                    // pushType 101 is added to the chat list and followed by a reload with isAuto
                    // true.
                    mListComment.add(data)
                    notifyCommentData()
                    requestData(true)
                } else if (data.pushType == 102) {
                    // pushType 102 reloads the room. When the message's sendUserDetails is the
                    // current user, it also shows nibei_tichu_zhiboj_str, posts EndLiveInfoEvent,
                    // calls setCloseWebSocketChatRoomFromMainAct(true), closes the socket and
                    // finishes.
                    requestData(true)

                    var userInfoBean = data.sendUserDetails
                    if (userInfoBean.userId == getUserId(mContext)) {
                        showToastCenterText(
                            mContext as Activity,
                            getString(R.string.nibei_tichu_zhiboj_str)
                        )
                        EventBusUtil.post(ZhiboActivityCustom.EndLiveInfoEvent())
                        setCloseWebSocketChatRoomFromMainAct(mContext, true)
                        getWebSocketUtil()?.closeConnect()
                        mContext.finish()
                    }
                } else if (data.pushType == 300) {
                    requestData(isAuto = true)
                } else if (data.pushType == 200) {
                    requestData(isAuto = true)
                } else if (data.pushType == 201) {
                    requestData(isAuto = true)
                } else if (data.pushType == 202) {
                    requestData(isAuto = true)
                } else if (data.pushType == 203) {
                    requestData(isAuto = true)
                } else if (data.pushType == 204) {
                    requestData(isAuto = true)
                } else if (data.pushType == 205) {
                    requestData(isAuto = true)
                } else if (data.pushType == 206) {
                    requestData(isAuto = true)
                } else if (data.pushType == 207) { //打开麦克风
                    // 207 and 208 open dialogs asking the viewer to turn on the microphone or the
                    // camera. 212 opens the co-host invitation dialog, and 210 only shows a toast.
                    openMaikf()
                } else if (data.pushType == 208) { //打开摄像头
                    openCamera()
                } else if (data.pushType == 209) {
                    requestData(isAuto = true)
                } else if (data.pushType == 210) { //拒绝连麦
                    showToastCenterText(
                        mContext as Activity,
                        getString(R.string.zhubo_jujue_nide_lianmai_str)
                    )
                } else if (data.pushType == 211) {
                    requestData(isAuto = true)
                } else if (data.pushType == 212) { //邀请连麦
                    openYaoqinglianxianDialog()
                } else {
                    requestData(isAuto = true)
                }
            }
        }
    }

    /**
     * Opens the invitation dialog only when neither the flag nor a showing dialog indicates one is
     * already up. The anchor's head icon is passed to it, or null when the room is not known yet.
     */
    private fun openYaoqinglianxianDialog() {
        if(isOpenYaoqingLianxian) return
        if (mFragmentYaoqingLianxian != null) {
            if ((mFragmentYaoqingLianxian!!.dialog != null && mFragmentYaoqingLianxian!!.dialog!!.isShowing)) {
                return
            }
        }
        isOpenYaoqingLianxian=true
        LogUtil.show("openChongzhiJinbiDialog", "openChongzhiJinbiDialog")
        mFragmentYaoqingLianxian = LianmaiShoudaoYaoqingDialogFragment.newInstance(zhiboInfo?.userInfo?.headIcon)
        // Accepts (camera and microphone granted) or refuses; its onDestroy clears the reference and the
        // flag so the next invitation opens a new dialog.
        mFragmentYaoqingLianxian?.mOnDismissListener = YaoqinglianxianDialogListener(this)
        if (mFragmentYaoqingLianxian != null) {
            mFragmentYaoqingLianxian!!.show(mContext.supportFragmentManager,LianmaiShoudaoYaoqingDialogFragment::class.java.name)
        }
    }

    /**
     * Uses the same single-instance guard. Confirming with type 1 goes through requestDakaiShext,
     * which asks for the camera permission first; destroying the dialog clears the flag and the
     * reference.
     */
    private fun openCamera() {
        if(isOpenYaoqingShext) return
        if (mFragmentYaoqingShext != null) {
            if ((mFragmentYaoqingShext!!.dialog != null && mFragmentYaoqingShext!!.dialog!!.isShowing)) {
                return
            }
        }
        isOpenYaoqingShext=true
        LogUtil.show("openChongzhiJinbiDialog", "openChongzhiJinbiDialog")
        mFragmentYaoqingShext = LianmaiOpenCameraDialogFragment.newInstance(true)
        mFragmentYaoqingShext?.mOnDismissListener = object :BaseDialogFragment.OnDismissListener{
            override fun onDestroy() {
                mFragmentYaoqingShext = null
                isOpenYaoqingShext=false
            }
            override fun onConfirmClick(type: Int) {
                if (type==1){
                    requestDakaiShext()
                }
            }
        }
        if (mFragmentYaoqingShext != null) {
            mFragmentYaoqingShext!!.show(mContext.supportFragmentManager,LianmaiOpenCameraDialogFragment::class.java.name)
        }
    }

    /**
     * 请求打开麦克风
     */
    internal fun requestDakaiMaikefeng(){
        // Asks for RECORD_AUDIO with a rationale string; RequestDakaiMaikefengPermission receives
        // the result.
        ModuleUtil.requestPermissions(mContext as FragmentActivity, RequestDakaiMaikefengPermission(this), getString(R.string.yuyin_lianxian_quanxian_str),  "android.permission.RECORD_AUDIO")
    }

    /**
     * 请求关闭麦克风
     */
    internal fun requestGuanbiMaikefeng(){
        // Asks the server to turn this viewer's microphone off in this room. On success the
        // server's message is shown as a toast; failures go to the common error handler.
        BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApi.yonghuGuanbiZjMaikefeng(zhiboRoomId), mContext, this, object : HttpObserver<Any>(mContext) {
            override fun next(t: BaseResponse<Any>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, null, 1)
                mContext.showToastCenterText(t.msg)
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, errorInfo, null, 1)
            }
        })
    }


    /**
     * 请求打开摄像头
     */
    internal fun requestDakaiShext(){
        ModuleUtil.requestPermissions(mContext as FragmentActivity, DakaiShextPermission(this), getString(R.string.shipin_lianxian_quanxian_str),  "android.permission.CAMERA")
    }

    /**
     * 请求关闭摄像头
     */
    internal fun requestGuanbiShext(){
        // Asks the server to turn this viewer's camera off, handled like requestGuanbiMaikefeng.
        BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApi.yonghuGuanbiZjShexiangtou(zhiboRoomId), mContext, this, object : HttpObserver<Any>(mContext) {
            override fun next(t: BaseResponse<Any>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, null, 1)
                mContext.showToastCenterText(t.msg)
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, errorInfo, null, 1)
            }
        })
    }


    /**
     * 打开关注连麦的dialog
     */
    internal fun openGuanzhulianxianDialog(){
        // The fans-only co-host notice opens at most once at a time and shows the anchor's head
        // icon and nickname. Confirming does nothing, and destroying it clears the flag and the
        // reference.
        if(isOpenOnlyFensi){
            return
        }
        if(mFragmentOnlyFensi?.dialog?.isShowing == true){
            return
        }
        isOpenOnlyFensi = true
        LogUtil.show("openChongzhiJinbiDialog","openChongzhiJinbiDialog")

        mFragmentOnlyFensi = LianmaiOnlyFensiDialogFragment.newInstance(zhiboInfo?.userInfo?.headIcon, zhiboInfo?.userInfo?.nickname)
        mFragmentOnlyFensi?.setMOnDismissListener(
            object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(type:Int) {

                }
                override fun onDestroy() {
                    mFragmentOnlyFensi = null
                    isOpenOnlyFensi = false
                }
            })
        mFragmentOnlyFensi?.show(mContext.supportFragmentManager, LianmaiOnlyFensiDialogFragment::class.java.name)
    }


    /**
     * 打开连麦邀请Dialog
     */
    private fun openMaikf(){
        // The microphone prompt for pushType 207 is a LianmaiOpenCameraDialogFragment created with
        // false. Confirming with type 1 requests the audio permission.
        if(isOpenYaoqingMaikf){
            return
        }
        if(mFragmentYaoqingMaikf?.dialog?.isShowing == true){
            return
        }
        isOpenYaoqingMaikf = true
        LogUtil.show("openChongzhiJinbiDialog","openChongzhiJinbiDialog")

        mFragmentYaoqingMaikf = LianmaiOpenCameraDialogFragment.newInstance(false)
        mFragmentYaoqingMaikf?.setMOnDismissListener(
                object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick(type:Int) {
                        if(type == 1){
                            requestDakaiMaikefeng()
                        }
                    }

                    override fun onDestroy() {
                        mFragmentYaoqingMaikf = null
                        isOpenYaoqingMaikf = false
                    }
                })
        mFragmentYaoqingMaikf?.show(mContext.supportFragmentManager, LianmaiOpenCameraDialogFragment::class.java.name)
    }
    /**
     * Sends the viewer's answer to a co-host invitation as status, under a loading dialog. On
     * success the server's message is shown as a toast.
     */
    internal fun requestChuliLianmaiShenqing(status: Int) {
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApi.yonghuChuliLianmaiYaoqing(zhiboRoomId,status), mContext, this, object : HttpObserver<Any>(mContext) {
            override fun next(t: BaseResponse<Any>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, null, 1)
                mContext.showToastCenterText(t.msg)
            }
            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, errorInfo, null, 1)
            }
        })
    }

    /**
     * Refuses while the viewer already holds a seat. Otherwise it asks for camera and microphone
     * together and hands isCare (default 0) to LianmaiShenqingPermission.
     */
    internal fun requestLianmaiShenqing(isCare:Int? = 0) {
        if(isLianxianzhong()){
            mContext.showToast(getString(R.string.zhengzai_lianxianzhong_str))
            return
        }
        ModuleUtil.requestPermissions(mContext as FragmentActivity, LianmaiShenqingPermission(this,isCare), getString(R.string.zhibo_lianxian_quanxian_str), "android.permission.CAMERA","android.permission.RECORD_AUDIO")
    }

    /**
     * 请求退出连麦
     */
    internal fun requestLianmaiTuichu() {
        // Leaves the co-host seat on the server, under a loading dialog.
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApi.yonghuTuichuLianmai(zhiboRoomId), mContext, this, object : HttpObserver<Any>(mContext) {
            override fun next(t: BaseResponse<Any>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, null, 1)
                mContext.showToastCenterText(t.msg)
            }
            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, errorInfo, null, 1)
            }
        })
    }


    /**
     * The connection this fragment last obtained, or null before startWebSocketService has run.
     */
    fun getWebSocketUtil():WebSocketChatRoomUtil?{
        return mWebSocketUtil
    }

    /**
     * Connects the chat socket for lastZhiboId when the user is logged in with a non-zero id. The
     * current connection is reused only if it is open and was made for the same user and room;
     * otherwise it is closed and a new one is started through the WebSocketChatRoomUtil singleton.
     * For a logged-out user the socket is marked closed and disconnected. Called on every unlocked
     * room load and before every sent message.
     */
    fun startWebSocketService(lastZhiboId: String) {
        if (StringUtil.getIsLoginOnly() && StringUtil.getUserId() != 0) {
            mContext.setCloseWebSocketChatRoomFromMainAct(false)
            val client = mWebSocketUtil?.getClient()
            // Already connected for the same user and room: keep the current connection
            if (mWebSocketUtil != null
                && client != null && !client.isClosed
                && mWebSocketUtil?.getLastUserId() == StringUtil.getUserId()
                && mWebSocketUtil?.getLastZhiboId() == lastZhiboId
            ) {
                LogUtil.show(
                    "心跳包检测WebSocket连接状态：已连接  ${HttpClient.getWebSocketChatRoomUrl(zhiboRoomId)}",
                    "WebSocketChatRoomUtil"
                )
                return
            }
            try {
                // Closing first keeps the previous room's connection from staying open. Exceptions
                // while reconnecting are only printed.
                mWebSocketUtil?.closeConnect()
                mWebSocketUtil = WebSocketChatRoomUtil.getInstance()
                mWebSocketUtil?.startWebSocket(lastZhiboId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            mContext.setCloseWebSocketChatRoomFromMainAct(true)
            mWebSocketUtil?.closeConnect()
        }
    }

    /**
     * First load: shows the loading view, refreshes the sensitive-word list that
     * requestSendMsgChatRoom checks, then requests the room with isAuto false, which makes
     * initViewData restart the room timer.
     */
    override fun initData() {
        showEmptyLoading()
        MinganciUtil.refreshMinganci(mContext)
        requestData(false, false)
    }

    /**
     * A retry after an error repeats the first load without refreshing the word list.
     */
    override fun retry() {
        showEmptyLoading()
        requestData(false, false)
    }

    /**
     * 退出直播间
     */
    private fun requestTuichuZhibo() {
        // Uses the same endpoint as liking, with flag 0, to tell the server the viewer left. On
        // success it sends a leave chat message of type -15 (which itself calls
        // startWebSocketService) and then closes the socket again. On failure it only closes the
        // socket.
        val api = BaseRequestUtil.getHttpApi().dianzanTuichuZhibo(zhiboRoomId, mContext.getUserId(), 0)
        BaseRequestUtil.requestApiString(api, mContext, this, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, null, 1)
                requestSendMsgChatRoom("离开直播间", -15)
                mContext.setCloseWebSocketChatRoomFromMainAct(true)
                getWebSocketUtil()?.closeConnect()
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(
                    mContext,
                    this@ZhiboRoomListFragmentCustom,
                    errorInfo,
                    null,
                    1
                )
                mContext.setCloseWebSocketChatRoomFromMainAct(true)
                getWebSocketUtil()?.closeConnect()
            }
        }, false)
    }

    /**
     * 点赞
     */
    private fun requestDianzanZhibo(count: Int = 1, info: ZhiboRoomInfo? = null) {
        // Same endpoint as leaving, with flag 1 and the like count. isRequestingLike is set before
        // the call, and DianzanZhiboFragmentObserver handles the answer.
        isRequestingLike = true
        val api = BaseRequestUtil.getHttpApi().dianzanTuichuZhibo(zhiboRoomId, mContext.getUserId(), 1, count)
        // The answer shows the room's like count and posts the like message.
        BaseRequestUtil.requestApiString(
            api,
            mContext,
            this,
            DianzanZhiboFragmentObserver(this, info, mContext)
        )
    }

    /**
     * Replaces the audience strip with the returned page and shows the total as a formatted
     * number; null data leaves the strip and the count unchanged.
     */
    private fun requestGuanzhongList() {
        val api = BaseRequestUtil.getHttpApi().zhiboGuanzhongList(0, zhiboRoomId, 0, null, 3)
        BaseRequestUtil.requestApiPageList(
            api,
            mContext,
            this,
            object : HttpObserver<BasePageInfoBean<PersonInfoBean>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
                    val data = t.data
                    if (data != null) {
                        mListPerson.clear()
                        mListPerson.addAll(data.list)
                        mAdapterPerson?.notifyDataSetChanged()
                        mView.findViewById<TextViewApp>(R.id.person_num_text).text =
                            AppUtil.getFormatNumber(data.total)
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, errorInfo, null, 1)
                }
            }
        )
    }

    /************************PK主播列表************************/
    /**
     * PK主播列表
     */
    internal fun requestPkPersonList(roomId: String, pkId: Int, isLeft: Boolean) {
        // Loads one PK side's givers; isLeft tells PkPersonListObserver which list to fill.
        val api = BaseRequestUtil.getHttpApi().zhiboPKPersonList(0, roomId, pkId, 5)
        BaseRequestUtil.requestApiPageList(
            api,
            mContext,
            this,
            PkPersonListObserver(this, isLeft, mContext)
        )
    }

    /**************************PK信息*****************************/
    /**
     * PK信息
     */
    private fun requestZhiboPKInfo(pkId: Int) {
        // Does nothing for pkId 0 or below, or while the right player's layout is hidden, i.e.
        // when startVideo has not set up the PK layout.
        if (pkId <= 0) {
            return
        }
        val rightLayout = mView.findViewById<FrameLayout>(R.id.video_view_layout_right_layout)
        if (rightLayout.visibility == View.VISIBLE) {
            val api = BaseRequestUtil.getHttpApi().zhiboPKInfo(pkId)
            BaseRequestUtil.requestApiEntity(
                api,
                mContext,
                this,
                object : HttpObserver<ZhiboRoomInfo>(mContext) {
                    // As on the anchor's screen: the PK is kept for its countdown, and each side's givers are asked for.
                    override fun next(t: BaseResponse<ZhiboRoomInfo>) {
                        val info = t.data ?: return
                        zhiboPkInfoByPkId = info
                        // The countdown runs only while pkStatus is 1 and endTime is still ahead;
                        // otherwise the PK timer stops.
                        if (info.pkStatus == 1 && info.endTime > System.currentTimeMillis()) startTimerZhiboPKInfo() else cancelTimerZhiboPKInfo()
                        requestPkPersonList(zhiboRoomId, pkId, true)
                        // The left list is always this room. The right list uses whichever of
                        // roomInfo and targetRoomInfo is not this room. Example: roomInfo.id "A",
                        // targetRoomInfo.id "B" and this room "B" give left "B" and right "A".
                        requestPkPersonList(if (info.roomInfo.id == zhiboRoomId) info.targetRoomInfo.id else info.roomInfo.id, pkId, false)
                    }

                    override fun error(errorInfo: String?) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, errorInfo, null, 1)
                    }
                }
            )
        }
    }

    /**
     * Shows the first wish of the anchor's wish list. Example: a wish with receiveNum 3 and num 10
     * shows "3" and "/10". Null data or an empty list hides the whole layout; errors leave it as
     * it was.
     */
    private fun requestXinyuandanInfo(userId: Int) {
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().xinyuandanInfo(userId),mContext,this,object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    xinyuandanInfo = t.data
                    if (xinyuandanInfo == null || xinyuandanInfo!!.wishList.isEmpty()) {
                        mView.findViewById<LinearLayout>(R.id.zhibo_xinyuandan_layout).visibility = View.GONE
                        return
                    }
                    val wishGift = xinyuandanInfo!!.wishList[0]
                    mView.findViewById<LinearLayout>(R.id.zhibo_xinyuandan_layout).visibility = View.VISIBLE
                    mView.findViewById<ImageView>(R.id.xinyuandan_image).visibility = View.VISIBLE
                    mView.findViewById<LinearLayout>(R.id.xinyuan_info_layout).visibility = View.VISIBLE
                    mView.findViewById<ImageView>(R.id.xinyuandan_image).setImageURL(wishGift.gift.url)
                    mView.findViewById<TextViewApp>(R.id.xinyuandan_name).text =
                        wishGift.gift.name
                    mView.findViewById<TextViewApp>(R.id.xinyuandan_num_current).text =
                        wishGift.receiveNum.toString()
                    mView.findViewById<TextViewApp>(R.id.xinyuandan_num_total).text =
                        "/"+wishGift.num
                }
                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, errorInfo, null, 1)
                }
            })
    }

    /**
     * 主播实时信息
     */
    internal fun requestData(isAuto: Boolean = false, isNeedDelay: Boolean = false) {
        // With isNeedDelay, the real request waits requestDelayDuration (1000 ms) through
        // executorObjInstanceRequest; otherwise it runs now. isAuto is passed on: false makes
        // initViewData restart the room timer and rebuild the players.
        if (isNeedDelay) {
            executorObjInstanceRequest?.delayInvoke(
                mContext,
                requestDelayDuration,
                object : ExecutorObj.DelayCallBack {
                    override fun callBack() {
                        requestDataReal(isAuto)
                    }
                }
            )
        } else {
            requestDataReal(isAuto)
        }
    }
    /**
     * Every call fetches the wish list again (once the room is known) together with the like gift,
     * VIP config, blind box, audience and goods. Only the main room request below is guarded by
     * isRequesting.
     */
    private fun requestDataReal(isAuto: Boolean = false) {
        zhiboInfo?.let {
            requestXinyuandanInfo(it.userInfo.userId)
        }
        requestGetDianzanGiftInfo()
        requestVipConfig()
        requestGetMangheByVod(zhiboRoomId)
        requestGuanzhongList()
        requestZhiboGoodList()
        if (isRequesting) {
            return
        }
        isRequesting = true
        val api = BaseRequestUtil.getHttpApi().guankanZhibo(mContext.getUserId(), zhiboRoomId)
        // The answer shows the room (or the end screen, the anchor screen, the kicked-out toast).
        BaseRequestUtil.requestApiEntity(
            api,
            mContext,
            this,
            RequestDataRealObserver(this, isAuto, mContext)
        )
    }


    /**
     * 个人信息
     */
    private fun requestTargetUserInfo(userId: Int) {
        val api = BaseRequestUtil.getHttpApi().userInfo(userId)
        BaseRequestUtil.requestApiEntity(
            api,
            mContext,
            this,
            object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, errorInfo, null, 1)
                }
            }
        )
    }

    /**
     * Starts the main player, then lays out the room with or without a PK. Without a PK id, the
     * main player fills the screen, the PK views hide, and the right player is unmuted, hidden and
     * released. With one, both players share a row 280 dp tall, the right player gets the
     * opponent's cover and stream, and its audio follows soundStatus. Last, the PK detail is
     * requested when an id exists.
     */
    private fun startVideo(zhiboRoomInfo: ZhiboRoomInfo) {
        (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout).startVideo(zhiboRoomInfo)

        if(zhiboRoomInfo.liveRoomPkInfo.id.isNullOrEmpty()) {
            // -1 is MATCH_PARENT in layout params, so the parent fills the screen, while both
            // halves get width 0.
            viewSetLayoutParamsWh((getMView() as View).findViewById<LinearLayout>(R.id.video_view_parent_layout), -1, -1);
            viewSetLayoutParamsWh((getMView() as View).findViewById<FrameLayout>(R.id.video_view_layout_left_layout), 0, -1);
            viewSetLayoutParamsWh((getMView() as View).findViewById<FrameLayout>(R.id.video_view_layout_right_layout), 0, -1);

            (getMView() as View).findViewById<LinearLayout>(R.id.pk_tip_img).visibility = View.GONE
            (getMView() as View).findViewById<LinearLayout>(R.id.pk_chengfa_tip_layout).visibility = View.GONE

            (getMView() as View).findViewById<View>(R.id.view_top_zhibo_temp_room_list).visibility = View.GONE
            (getMView() as View).findViewById<LinearLayout>(R.id.pk_tip_img_layout).visibility = View.GONE
            (getMView() as View).findViewById<FrameLayout>(R.id.video_view_layout_right_layout).visibility = View.GONE
            (getMView() as View).findViewById<LinearLayout>(R.id.pk_person_list_layout).visibility = View.GONE

            (getMView() as View).findViewById<ImageView>(R.id.zhibo_pk_img).visibility = View.GONE
            (getMView() as View).findViewById<ImageView>(R.id.zhibo_dianzan_img).visibility = View.VISIBLE

            (getMView() as View).findViewById<LinearLayout>(R.id.user_info_tip_layout_pk).visibility = View.GONE


            (getMView() as View).findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).visibility = View.GONE
            (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).isMuteAudio = false
            (getMView() as View).findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).isSelected = (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).isMuteAudio

            (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).visibility = View.GONE
            releaseRightVideo()
        }else{
            viewSetLayoutParamsWh((getMView() as View).findViewById<LinearLayout>(R.id.video_view_parent_layout), -1, AppUtil.dp2px(280f));
            viewSetLayoutParamsWh((getMView() as View).findViewById<FrameLayout>(R.id.video_view_layout_left_layout), 0, AppUtil.dp2px(280f));
            viewSetLayoutParamsWh((getMView() as View).findViewById<FrameLayout>(R.id.video_view_layout_right_layout), 0, AppUtil.dp2px(280f));

            (getMView() as View).findViewById<LinearLayout>(R.id.pk_tip_img).visibility = View.VISIBLE
            (getMView() as View).findViewById<LinearLayout>(R.id.pk_chengfa_tip_layout).visibility = View.VISIBLE

            (getMView() as View).findViewById<View>(R.id.view_top_zhibo_temp_room_list).visibility = View.VISIBLE
            (getMView() as View).findViewById<LinearLayout>(R.id.pk_tip_img_layout).visibility = View.VISIBLE
            (getMView() as View).findViewById<FrameLayout>(R.id.video_view_layout_right_layout).visibility = View.VISIBLE
            (getMView() as View).findViewById<LinearLayout>(R.id.pk_person_list_layout).visibility = View.VISIBLE

            (getMView() as View).findViewById<ImageView>(R.id.zhibo_pk_img).visibility = View.GONE
            (getMView() as View).findViewById<ImageView>(R.id.zhibo_dianzan_img).visibility = View.VISIBLE

            (getMView() as View).findViewById<LinearLayout>(R.id.user_info_tip_layout_pk).visibility = View.VISIBLE

            (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).visibility = View.VISIBLE
            // The opponent is the PK room that does not belong to this anchor: if targetRoomInfo's
            // user is the anchor, the opponent is roomInfo, otherwise targetRoomInfo.
            var roomInfoTemp = if(zhiboRoomInfo.liveRoomPkInfo.targetRoomInfo.userId == zhiboRoomInfo.userInfo.userId) zhiboRoomInfo.liveRoomPkInfo.roomInfo else zhiboRoomInfo.liveRoomPkInfo.targetRoomInfo;
            requestTargetUserInfo(roomInfoTemp.userId)
            (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).bgImg.setImageURLRound(roomInfoTemp.frontImg);

            (getMView() as View).findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).visibility = View.VISIBLE
            (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).isMuteAudio =  zhiboRoomInfo.liveRoomPkInfo.soundStatus == 0
            (getMView() as View).findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).isSelected = (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).isMuteAudio

            if((getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).isMuteAudio)(getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).pauseAudio(false) else (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).resumeAudio(false)
            (getMView() as View).findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).setOnClickListener{
                // A tap resumes a muted opponent or pauses one that is playing, then syncs the
                // icon.
                if((getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).isMuteAudio)(getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).resumeAudio(false) else (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).pauseAudio(false)
                (getMView() as View).findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).isSelected = (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).isMuteAudio
            }

            (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).startVideo(roomInfoTemp);
        }

        // The PK id is a String turned into an Int here with toInt.
        if(!zhiboRoomInfo.liveRoomPkInfo.id.isNullOrEmpty()){
            requestZhiboPKInfo(zhiboRoomInfo.liveRoomPkInfo.id.toInt())
        }
    }





    /**
     * Only refreshZhiboInfo does anything: a player asking for fresh room data triggers a reload
     * with isAuto true.
     */
    private fun initVideoViewLayout(videoViewLayout: VideoViewLayout) {

        videoViewLayout.setUpdateStatusListener(object : VideoViewLayout.UpdateStatusListener {
            override fun updateViewStatus(zhiboStatus: Int) {
            }

            override fun refreshZhiboInfo() {
                requestData(true, false);
            }
        })


    }

    /**
     * Resumes only when the root exists and the page is visible, so a hidden page's players stay
     * paused.
     */
    private fun resumeVideo() {
        if(!isInitRoot())return;
        if(!isUserVisible())return;
        (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout).resumeVideo()
        (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).resumeVideo()
    }
    /**
     * Pausing needs only a built root; it does not check visibility.
     */
    private fun pauseVideo() {
        if(!isInitRoot())return;
        (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout).pauseVideo()
        (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).pauseVideo()
    }
    /**
     * Called by the full teardown and when the room switches to grid co-host layout.
     */
    private fun releaseVideo() {
        (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout).releaseVideo()
        (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).releaseVideo()
    }

    /**
     * Called when the room has no PK, so the opponent's stream stops.
     */
    private fun releaseRightVideo() {
        (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).releaseVideo()
    }

    private fun resumeVideoLianmai(con: LianmaiInfoBean) {
        con.videoViewLayout?.resumeVideo()
    }

    private fun pauseVideoLianmai(con: LianmaiInfoBean) {
        con.videoViewLayout?.pauseVideo()

    }

    /**
     * Releases the seat's player and drops the reference, so later resume and pause calls do
     * nothing for this seat.
     */
    private fun releaseVideoLianmai(con: LianmaiInfoBean) {
        con.videoViewLayout?.releaseVideo()
        con.videoViewLayout = null
    }

    /**
     * Resumes a seat's own push: audio stays paused when mwfStatus is 0 and resumes otherwise, and
     * video resumes in both cases.
     */
    private fun resumePushLianmai(con: LianmaiInfoBean) {
        con.pushView?.onResume()

        // 按连麦者的麦克风状态暂停或恢复音频
        if (con.onLineInfo.mwfStatus == 0) {
            con.livePusher?.pauseAudio()
        } else {
            con.livePusher?.resumeAudio()
        }
        con.livePusher?.resumeVideo()
    }

    /**
     * Pausing stops audio whatever the seat's microphone state; resumePushLianmai restores it from
     * mwfStatus.
     */
    private fun pausePushLianmai(con: LianmaiInfoBean) {
        con.pushView?.onPause()
        con.livePusher?.pauseAudio()
        con.livePusher?.pauseVideo()

    }

    /**
     * Tears down the seat's pusher in this order: pause and destroy the view, turn camera and
     * microphone off, drop the observer, stop the push, clear both references.
     */
    private fun stopPushLianmai(con: LianmaiInfoBean) {
        con.pushView?.onPause()
        con.pushView?.onDestroy()
        con.livePusher?.stopCamera()
        con.livePusher?.stopMicrophone()
        con.livePusher?.setObserver(null)
        con.livePusher?.stopPush()
        con.pushView = null
        con.livePusher = null
    }

    // 刷新评论列表并重启计时器
    private fun notifyCommentData() {
        // The timer restart is posted so it runs after the list has laid out the new rows.
        mAdapterComment?.notifyDataSetChanged()
        (getMView() as View).findViewById<RecyclerView>(R.id.recycler_view_comment).post {
            cancelTimer()
            startTimer()
        }
    }


    /**
     * Posting a RefreshDataEvent makes the page reload with isAuto true.
     */
    class RefreshDataEvent {}
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshDataEvent) {
        requestData(true, false);
    }

    /**
     * 刷新会员配置的事件
     */
    class RefreshVipConfigEvent

    /**
     * 收到刷新事件后重新请求数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshVipConfigEvent) {
        // Reloads with isAuto false, which restarts the room timer; ignored before the root
        // exists.
        if (!isInitRoot()) return
        requestData(false, false)
    }


    /**
     * 请求直播间会员配置信息
     */
    internal fun requestVipConfig(info: ZhiboRoomInfo? = null, isFromClick: Boolean = false) {
        // Works in two modes. From a click, it shows a loading dialog. If isShowOpen is 0, it
        // posts ChatPlayRedEvent when ifGroupInstalled is 1 and AdvertFragmentEvent(1) otherwise;
        // any other isShowOpen toasts that the fan group is not opened. Outside a click, it only
        // stores vipConfigInfo and refreshes the fan badge when a room is passed whose isFansGroup
        // is 0.
        if (isFromClick) mContext!!.showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().getHuiyuanInfoInRoom(zhiboRoomId), mContext!!, this,
            object : HttpObserver<KindInfoBean>(mContext!!) {
                override fun next(t: BaseResponse<KindInfoBean>) {
                    if (isFromClick) BaseRequestUtil.nextInfoCommon(mContext!!, this@ZhiboRoomListFragmentCustom, null, 1)
                    else showDialogLoading(false)
                    vipConfigInfo = t.data

                    if (isFromClick) {
                        // Dereferences vipConfigInfo with !!, so this branch needs the answer to
                        // carry data; isShowOpen 0 is the case that goes on to post an event.
                        if (vipConfigInfo!!.isShowOpen == 0) {
                            if (info?.ifGroupInstalled == 1) {
                                EventBus.getDefault().post(ChatPlayRedEvent())
                            } else {
                                EventBus.getDefault().post(AdvertFragmentEvent(1))
                            }
                        } else mContext.showToast("粉丝团未开通！")
                    } else {
                        if (info != null && info.isFansGroup == 0) {
                            initCareFansData(info)
                        }
                    }
                }

                override fun error(errorInfo: String?) {
                    vipConfigInfo = null
                    if (isFromClick) BaseRequestUtil.errorInfoCommon(mContext!!, this@ZhiboRoomListFragmentCustom, errorInfo, null, 1)
                }
            })
    }

    /**
     * 初始化关注粉丝团数据
     */
    @SuppressLint("SetTextI18n")
    internal fun initCareFansData(info: ZhiboRoomInfo) {
        // A viewer who neither follows the anchor nor is the anchor sees only the follow button;
        // the fan badge and the VIP tip stay hidden.
        if (info.isCare == 0 && info.userInfo.userId != getUserId(mContext!!)) {
            mView!!.findViewById<ImageView>(R.id.fensi_tip_img).visibility = View.GONE
            mView!!.findViewById<ImageView>(R.id.fensi_tip_img).isSelected = info.isFansGroup != 0
            mView!!.findViewById<TextViewApp>(R.id.fensi_tip_img_text).apply {
                visibility = View.GONE
                text = ""
            }
            mView!!.findViewById<TextViewApp>(R.id.care_img).apply {
                visibility = View.VISIBLE
                isSelected = false
            }
            mView!!.findViewById<FrameLayout>(R.id.fensituan_vip_tip_layout).visibility = View.GONE

            return
        }

        // Followers and the anchor see the fan badge, selected once they are in the fan group,
        // with the level number when the level is above 0; the follow button hides.
        mView!!.findViewById<ImageView>(R.id.fensi_tip_img).visibility = View.VISIBLE
        mView!!.findViewById<ImageView>(R.id.fensi_tip_img).isSelected = info.isFansGroup != 0
        mView!!.findViewById<TextViewApp>(R.id.fensi_tip_img_text).apply {
            if (info.isFansGroup != 0 && info.vermicelliLevelInfo != null && info.vermicelliLevelInfo.level > 0) {
                visibility = View.VISIBLE
                text = "${info.vermicelliLevelInfo.level}"
            } else {
                visibility = View.GONE
                text = ""
            }
        }
        mView!!.findViewById<TextViewApp>(R.id.care_img).apply {
            visibility = View.GONE
            isSelected = true
        }
        mView!!.findViewById<FrameLayout>(R.id.fensituan_vip_tip_layout).visibility = View.VISIBLE
    }

    /**
     * 直播付费请求，成功后刷新数据
     */
    internal fun requestFufei() {
        // Buys entry to a paid room, then reloads with isAuto false, so initViewData checks the
        // paywall again and restarts the timer.
        mContext!!.showDialogLoading(true)
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.getHttpApi().zhiboFufei(zhiboRoomId),
            mContext!!,
            this,
            object : HttpObserver<String>(mContext!!) {
                override fun next(t: BaseResponse<String>) {
                    BaseRequestUtil.nextInfoCommon(mContext!!, this@ZhiboRoomListFragmentCustom, null, 1)
                    requestData(false, false)
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext!!, this@ZhiboRoomListFragmentCustom, errorInfo, null, 1)
                }
            })

    }


    // ----------------------------------点赞数缩减显示 start----------------------------------------------------

    /**
     * 初始化转场动画
     */
    private fun initDianzanReduSwitcher() {
        // Sets the ticker's in and out animations and makes each child a LayoutSwitchChild.
        mView!!.findViewById<LayoutSwitchParent>(R.id.dianzan_redu_switch).setOutAnimation(mContext!!, R.anim.gonggao_bottom_out)
        mView!!.findViewById<LayoutSwitchParent>(R.id.dianzan_redu_switch).setInAnimation(mContext!!, R.anim.gonggao_bottom_in)
        mView!!.findViewById<LayoutSwitchParent>(R.id.dianzan_redu_switch).setFactory(object : ViewSwitcher.ViewFactory {
            override fun makeView(): View {
                return LayoutSwitchChild(mContext!!)
            }
        })
    }

    /**
     * Restarts the ticker from the first item: shows it through setCurrentView and moves the index
     * to the next item. With three items, item 0 shows now and the timer then shows 1, 2, 0, 1 and
     * so on.
     */
    private fun initDianzanReduData() {
        indexDianzanRedu = 0
        startTimeUtilDianzanRedu()

        // 刷新列表在轮播
        if (mListDianzanRedu.isNotEmpty()) {
            if (indexDianzanRedu >= mListDianzanRedu.size) indexDianzanRedu = 0
            val info = mListDianzanRedu[indexDianzanRedu]
            mView!!.findViewById<LayoutSwitchParent>(R.id.dianzan_redu_switch).setCurrentView(info)
            indexDianzanRedu++
            if (indexDianzanRedu >= mListDianzanRedu.size) indexDianzanRedu = 0
        }
    }

    /**
     * 显示上一次轮播到的项
     */
    private fun setDianzanReduCurrentView() {
        // Shows the item just before the index, i.e. the one last shown; index 0 wraps to the last
        // item. With an empty list the index becomes -1 and nothing is shown.
        var index = indexDianzanRedu - 1
        if (index < 0) index = mListDianzanRedu.size - 1
        if (index in 0..(mListDianzanRedu.size - 1)) {
            val info = mListDianzanRedu[index]
            mView!!.findViewById<LayoutSwitchParent>(R.id.dianzan_redu_switch).setCurrentView(info)
        }
    }

    /**
     * 初始化点赞轮播监听器
     */
    private fun initTimeUtilDianzanRedu() {
        // Each tick stops the timer if the fragment is detached or its activity is finishing.
        // Otherwise it shows the next item with setViewText and advances the index, wrapping to 0.
        timerUtilTimeDianzanRedu = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                if (activity == null || !isAdded) {
                    cancelTimeUtilDianzanRedu()
                    return
                }
                if (activity != null && activity!!.isFinishing) {
                    cancelTimeUtilDianzanRedu()
                    return
                }

                // 刷新列表在轮播
                if (mListDianzanRedu.isNotEmpty()) {
                    if (indexDianzanRedu >= mListDianzanRedu.size) indexDianzanRedu = 0
                    val info = mListDianzanRedu[indexDianzanRedu]
                    mView!!.findViewById<LayoutSwitchParent>(R.id.dianzan_redu_switch).setViewText(info)
                    indexDianzanRedu++
                    if (indexDianzanRedu >= mListDianzanRedu.size) indexDianzanRedu = 0
                }

            }
        })
    }

    /**
     * 开始轮播计时
     */
    private fun startTimeUtilDianzanRedu() {
        // Cancels any earlier run, then starts the timer with 2000 as both delay and period.
        cancelTimeUtilDianzanRedu()
        if (timerUtilTimeDianzanRedu == null) return
        timerUtilTimeDianzanRedu!!.startTimer(mContext!!, requestTimeDelayDurationDianzRedu, requestTimePeriodDianzRedu)
    }

    /**
     * 取消轮播计时
     */
    private fun cancelTimeUtilDianzanRedu() {
        if (timerUtilTimeDianzanRedu == null) return
        timerUtilTimeDianzanRedu!!.cancelTime()
    }
    // ----------------------------------点赞数缩减显示 end----------------------------------------------------


    /**
     * 是否正在连线
     */
    internal fun isLianxianzhong(): Boolean {
        // True only when the root exists and the current user appears in zhiboInfo's
        // onLineMicrophoneList.
        if (!isInitRoot()) return false
        var item: ZhiboRoomInfo? = null
        if (zhiboInfo != null) {
            zhiboInfo!!.onLineMicrophoneList.forEach {
                if (it.userInfo.userId == getUserId(mContext!!)) item = it
            }
        }
        return item != null
    }

    /**
     * @param isAuto 为false时重启房间信息定时器
     */
    internal fun initViewData(it: ZhiboRoomInfo, isAuto: Boolean) {
        // A charged room (isCharge not 0) that the viewer has not paid for (isPay 0) stays locked
        // unless isVipConfig, isVipView and vipType are all non-zero. Example: isCharge 1, isPay
        // 0, isVipConfig 1, isVipView 1, vipType 0 stays locked and shows the VIP text; the same
        // room with vipType 2 opens.
        val isFufeiZhibo =
            it.infoLiveRoom.isCharge != 0 && it.infoLiveRoom.isPay == 0//是否收费直播间，0否
                    && (it.infoLiveRoom.isVipConfig == 0 || it.infoLiveRoom.isVipView == 0 || it.infoLiveRoom.vipType == 0)

        if (isFufeiZhibo) {
            mView.fufei_text_vip.visibility =
                if (it.infoLiveRoom.isVipConfig != 0 && it.infoLiveRoom.isVipView != 0 && it.infoLiveRoom.vipType == 0) View.VISIBLE else View.GONE
            mView.fufei_text_vip.setOnClickListener(VipTextClickListener)

            mView.fufeizhibo_tip_layout.visibility = View.VISIBLE
            mView.fufei_tip_img.setImageURLGs(
                it.infoLiveRoom.frontImg,
                R.drawable.gradient_zhibo_bg,
                true
            )
            mView.fufei_text.text =
                AppUtil.formatPrice(it.infoLiveRoom.chargePrice) + getString(R.string.jinbi_str) + getString(
                    R.string.jiesuo_zhibojian_str
                )
            mView.fufei_text.setOnClickListener(FufeiClickListener(this, it))
            // The paywall is reported through errorInfoCommon with a fixed message and the method
            // stops, so a locked room starts no timer, socket or player.
            BaseRequestUtil.errorInfoCommon(
                mContext,
                this,
                getString(R.string.goumai_menpiao_kzb_str), null
            )
            return
        }

        mView.fufeizhibo_tip_layout.visibility = View.GONE
        BaseRequestUtil.nextInfoCommon(mContext, this, null)
        // Only non-automatic loads restart the 15-second room timer; automatic loads leave it
        // running.
        if (!isAuto) {
            cancelTimerZhiboInfo()
            startTimerZhiboInfo()
        }
        // Called on every unlocked load; startWebSocketService keeps an open connection for the
        // same user and room.
        startWebSocketService(zhiboRoomId)

        // Sends the arrival message (type 3) on the first unlocked load only.
        if (!isSendedJinruZhibo) {
            isSendedJinruZhibo = true
            requestSendMsgChatRoom(getString(R.string.laile_str), 3)
        }

        // The room details live in infoLiveRoom. The outer answer's care, fan and PK fields are
        // copied onto it, so the rest of the code works from one object.
        val info = it.infoLiveRoom
        it.apply {
            info.roomCare = roomCare
            info.roomFans = roomFans
            info.isFansGroup = isFansGroup
            info.vermicelliLevelInfo = vermicelliLevelInfo ?: userInfo.vermicelliLevelInfo
            info.fansGroupUNum = fansGroupUNum

            //PK
            info.liveRoomPkInfo = liveRoomPkInfo
        }

        //是否是管理员
        if (info.userInfo.userId == getUserId(mContext)) {
            // The anchor watching their own room counts as admin and as a fan-group member; the
            // gift button shows in both branches.
            it.isAdmin = 1
            info.isFansGroup = 1
            mView.zhibo_liwu_img.visibility = View.VISIBLE
        } else {
            //可以显示刷礼物
            mView.zhibo_liwu_img.visibility = View.VISIBLE
        }

        info.isAdmin = it.isAdmin
        isAdmin = info.isAdmin
        zhiboInfo = info

        //心愿单
        requestXinyuandanInfo(info.userInfo.userId)

        //视频手势
        val gestureDetector = GestureDetector(
            mContext,
            GestureListener(mView.zhibo_root_layout, this@ZhiboRoomListFragmentCustom, info)
        )
        // A new GestureListener and ZhiboTouchListener are attached on every load, each given this
        // load's info.
        mView.zhibo_root_layout.setOnTouchListener(
            ZhiboTouchListener(
                mView,
                gestureDetector, this@ZhiboRoomListFragmentCustom, info, isAuto
            )
        )

        //心愿单
        mView.zhibo_xinyuandan_layout.setOnClickListener(
            ZhiboRoomListFragmentCustomXinyuandanClick(
                this@ZhiboRoomListFragmentCustom, info, isAuto
            )
        )
        //盲盒
        mView.zhibo_manghe_img.setOnClickListener(MangheClickListener(this))

        //PK右侧视频声音
        if (!isShowedGongge && isAuto && mView.video_view_layout.isPlaying() && (info.liveRoomPkInfo.id.isNullOrEmpty() || mView.video_view_layout_right.isPlaying()) && !info.liveRoomPkInfo.id.isNullOrEmpty()) {
            // Automatic refresh with both streams already playing during a PK. The middle test
            // then reduces to the right player playing. The players keep running, the PK detail is
            // refreshed and the opponent's mute state is applied again. The next branch covers the
            // same case without a PK and only resets the right player's audio.
            requestZhiboPKInfo(info.liveRoomPkInfo.id.toInt())

            mView.zhibo_shengyi_tip_img_right.visibility = View.VISIBLE
            mView.video_view_layout_right.isMuteAudio =
                info.liveRoomPkInfo.soundStatus == 0
            mView.zhibo_shengyi_tip_img_right.isSelected =
                mView.video_view_layout_right.isMuteAudio
            if (mView.video_view_layout_right.isMuteAudio)
                mView.video_view_layout_right.pauseAudio(false)
            else
                mView.video_view_layout_right.resumeAudio(false)
            mView.zhibo_shengyi_tip_img_right.setOnClickListener {
                if (mView.video_view_layout_right.isMuteAudio)
                    mView.video_view_layout_right.resumeAudio(false)
                else
                    mView.video_view_layout_right.pauseAudio(false)

                mView.zhibo_shengyi_tip_img_right.isSelected =
                    mView.video_view_layout_right.isMuteAudio
            }
        } else if (!isShowedGongge && isAuto && mView.video_view_layout.isPlaying() && (info.liveRoomPkInfo.id.isNullOrEmpty() || mView.video_view_layout_right.isPlaying()) && info.liveRoomPkInfo.id.isNullOrEmpty()) {
            mView.zhibo_shengyi_tip_img_right.visibility = View.GONE
            mView.video_view_layout_right.isMuteAudio = false
            mView.zhibo_shengyi_tip_img_right.isSelected =
                mView.video_view_layout_right.isMuteAudio
        } else {
            // Full setup: cover, avatar and name, and isShowedGongge reset. The main player
            // starts, posted to the video view's queue, unless the room is online in grid layout
            // (lienLayout 1), where the player is released further down.
            mView.video_view_layout.bgImg.setImageURLRound(
                info.frontImg,
                0
            )

            mView.header_icon_img.setCircleImageUrl(
                info.userInfo.headIcon
            )
            mView.name_text.text = info.userInfo.nickname

            isShowedGongge = false

            if (info.isOnLine == 0 || info.lienLayout == 0)
                mView.video_view_layout.videoView.post(object : Runnable {
                    override fun run() {
                        startVideo(info)
                    }
                })
        }

        mView.shengyin_tip_layout_zhubo.visibility = View.GONE
        mView.liwushu_tip_text_zhubo.visibility = View.GONE
        // Seat handling runs while either the content layer or the clear-mode exit text is
        // visible.
        if (mView.content_info_layout_screen.visibility == View.VISIBLE || mView.tuichu_qingping_text.visibility == View.VISIBLE) {
            if (info.isOnLine != 0) {
                // The floating column sits below the wish area and above the bottom bars. When the
                // seat bar shows, the bottom margin is the larger of 84 dp and both bars' heights,
                // measured if they are not laid out yet. Example at 3 px per dp: bars of 150 and
                // 180 px give max(252, 330) = 330 px.
                if (mView.yilianmai_tip_layout.visibility == View.VISIBLE) {
                    //麦位top 和 recycler
                    val yilianmaiLayoutTop = if (mView.bot_layout.height > 0) {
                        mView.bot_layout.height
                    } else {
                        mView.bot_layout.measure(0, 0)
                        mView.bot_layout.measuredHeight
                    }
                    val yilianmaiLayoutBottom = if (mView.yilianmai_tip_layout.height > 0) {
                        mView.yilianmai_tip_layout.height
                    } else {
                        mView.yilianmai_tip_layout.measure(0, 0)
                        mView.yilianmai_tip_layout.measuredHeight
                    }
                    viewSetLayoutParamsMarginFrame(
                        mView.recycler_view_lianmai,
                        0,
                        mView.xinyuandan_tip_parent_layout.bottom,
                        0,
                        Math.max(AppUtil.dp2px(84f), yilianmaiLayoutBottom + yilianmaiLayoutTop)
                    )
                } else {
                    viewSetLayoutParamsMarginFrame(
                        mView.recycler_view_lianmai,
                        0,
                        mView.xinyuandan_tip_parent_layout.bottom,
                        0,
                        AppUtil.dp2px(84f)
                    )
                }
                // The grid spans from below the wish area to the bottom edge.
                viewSetLayoutParamsMarginFrame(
                    mView.recycler_view_lianmai_gg,
                    0,
                    mView.xinyuandan_tip_parent_layout.bottom,
                    0,
                    0
                )
            }

            // Grid co-hosting (online with lienLayout 1): the main player is released, a gradient
            // replaces the cover, and the anchor is inserted as entry 0 of the server's seat list.
            // That is why grid clicks ignore position 0.
            if (info.isOnLine != 0 && info.lienLayout == 1) {
                //公屏连麦
                isShowedGongge = true
                releaseVideo()


                mView.video_view_layout.bgImg.setImageURLRound(
                    R.drawable.login_bg_gradient,
                    0
                )


                val zhuboInfo = ZhiboRoomInfo().apply {
                    userInfo = info.userInfo

                    onLineInfo = info
                }
                info.onLineMicrophoneList.add(0, zhuboInfo)
            }

            // Seat lists are built once from the server list and padded with empty seats, 9 for
            // the grid and 6 for the column; later loads update them in place by index.
            if (info.isOnLine != 0 && info.onLineMicrophoneList != null && info.onLineMicrophoneList.isNotEmpty()) {
                if (info.lienLayout == 1) {
                    // First fill: each server seat is copied, then the list is padded. Example: 4
                    // seats get 5 empty LianmaiInfoBean entries, 9 in all.
                    if (mListLianmaiGg.isEmpty()) {
                        mListLianmaiGg.clear()
                        info.onLineMicrophoneList.forEach {
                            val data = LianmaiInfoBean().apply {
                                wheatBit = it.wheatBit
                                isHaveUser = it.isHaveUser

                                userInfo = it.userInfo

                                onLineInfo = it.onLineInfo

                            }
                            mListLianmaiGg.add(data)
                        }

                        if (mListLianmaiGg.size < 9)
                            repeat(9) {
                                if (mListLianmaiGg.size < 9)
                                    mListLianmaiGg.add(LianmaiInfoBean())
                            }

                        mAdapterLianmaiGg?.notifyDataSetChanged()
                    } else {
                        // Later loads pad the server list with blank ZhiboRoomInfo to the same
                        // size and compare seat by seat. A change of user, room, seat number,
                        // onlyType or sxtStatus releases that seat's player and pusher and resets
                        // it before the new fields are copied. Server entries beyond the local
                        // list's size are ignored.
                        if (info.onLineMicrophoneList.size < 9)
                            repeat(9) {
                                if (info.onLineMicrophoneList.size < 9)
                                    info.onLineMicrophoneList.add(ZhiboRoomInfo())
                            }

                        info.onLineMicrophoneList.forEachIndexed { index, item ->
                            if (index >= 0 && index <= mListLianmaiGg.size - 1) {
                                val lianmaiInfo = mListLianmaiGg[index]
                                if (item.userInfo.userId != lianmaiInfo.userInfo.userId || item.onLineInfo.roomId != lianmaiInfo.onLineInfo.roomId
                                    || item.onLineInfo.wheatBit != lianmaiInfo.onLineInfo.wheatBit
                                    || item.onLineInfo.onlyType != lianmaiInfo.onLineInfo.onlyType
                                    || item.onLineInfo.sxtStatus != lianmaiInfo.onLineInfo.sxtStatus
                                ) {
                                    releaseVideoLianmai(lianmaiInfo)
                                    stopPushLianmai(lianmaiInfo)
                                    lianmaiInfo.reset()
                                }

                                lianmaiInfo.wheatBit = item.wheatBit
                                lianmaiInfo.isHaveUser = item.isHaveUser

                                lianmaiInfo.userInfo = item.userInfo

                                lianmaiInfo.onLineInfo = item.onLineInfo
                            }
                        }
                        // Notifies every slot with the payload "refresh", which an adapter can use
                        // to update items without a full rebind.
                        mAdapterLianmaiGg?.notifyItemRangeChanged(
                            0,
                            mListLianmaiGg.size,
                            "refresh"
                        )
                    }

                    mView.recycler_view_lianmai_gg.visibility = View.VISIBLE
                    mView.recycler_view_lianmai.visibility = View.GONE
                } else {
                    if (mListLianmaiFloat.isEmpty()) {
                        mListLianmaiFloat.clear()
                        info.onLineMicrophoneList.forEach {
                            val data = LianmaiInfoBean().apply {
                                wheatBit = it.wheatBit
                                isHaveUser = it.isHaveUser

                                userInfo = it.userInfo

                                onLineInfo = it.onLineInfo

                            }
                            mListLianmaiFloat.add(data)
                        }

                        if (mListLianmaiFloat.size < 6)
                            repeat(6) {
                                if (mListLianmaiFloat.size < 6)
                                    mListLianmaiFloat.add(LianmaiInfoBean())
                            }

                        mAdapterLianmaiFloat?.notifyDataSetChanged()
                    } else {
                        if (info.onLineMicrophoneList.size < 6)
                            repeat(6) {
                                if (info.onLineMicrophoneList.size < 6)
                                    info.onLineMicrophoneList.add(ZhiboRoomInfo())
                            }

                        info.onLineMicrophoneList.forEachIndexed { index, item ->
                            if (index >= 0 && index <= mListLianmaiFloat.size - 1) {
                                val lianmaiInfo = mListLianmaiFloat[index]
                                if (item.userInfo.userId != lianmaiInfo.userInfo.userId || item.onLineInfo.roomId != lianmaiInfo.onLineInfo.roomId
                                    || item.onLineInfo.wheatBit != lianmaiInfo.onLineInfo.wheatBit
                                    || item.onLineInfo.onlyType != lianmaiInfo.onLineInfo.onlyType
                                    || item.onLineInfo.sxtStatus != lianmaiInfo.onLineInfo.sxtStatus
                                ) {
                                    releaseVideoLianmai(lianmaiInfo)
                                    stopPushLianmai(lianmaiInfo)
                                    lianmaiInfo.reset()
                                }

                                lianmaiInfo.wheatBit = item.wheatBit
                                lianmaiInfo.isHaveUser = item.isHaveUser

                                lianmaiInfo.userInfo = item.userInfo

                                lianmaiInfo.onLineInfo = item.onLineInfo
                            }
                        }
                        mAdapterLianmaiFloat?.notifyItemRangeChanged(
                            0,
                            mListLianmaiFloat.size,
                            "refresh"
                        )
                    }

                    // The column layout also shows the anchor's mute and gift-count chips.
                    mView.recycler_view_lianmai_gg.visibility = View.GONE
                    mView.recycler_view_lianmai.visibility = View.VISIBLE

                    mView.shengyin_tip_layout_zhubo.visibility = View.VISIBLE
                    mView.liwushu_tip_text_zhubo.visibility = View.VISIBLE
                }

                mView.yaoqing_lianxian_layout_bot_tip.visibility = View.GONE
            } else {
                // No seats, or the room is offline: every seat player and pusher is released and
                // both lists are emptied and hidden. An online room without seats shows the
                // apply-to-join tip.
                mListLianmaiFloat.forEach {
                    releaseVideoLianmai(it)
                    stopPushLianmai(it)
                }
                mListLianmaiGg.forEach {
                    releaseVideoLianmai(it)
                    stopPushLianmai(it)
                }
                mListLianmaiFloat.clear()
                mAdapterLianmaiFloat?.notifyDataSetChanged()
                mListLianmaiGg.clear()
                mAdapterLianmaiGg?.notifyDataSetChanged()

                mView.recycler_view_lianmai_gg.visibility = View.GONE
                mView.recycler_view_lianmai.visibility = View.GONE

                if (info.isOnLine != 0) {
                    //申请连麦
                    mView.yaoqing_lianxian_layout_bot_tip.visibility = View.VISIBLE
                } else {
                    mView.yaoqing_lianxian_layout_bot_tip.visibility = View.GONE
                }
            }

            // The tip's click applies for a seat with the default isCare 0.
            mView.yaoqing_lianxian_layout_bot_tip.setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    if (AppUtil.isFastClick()) return

                    requestLianmaiShenqing()
                }
            })

        }

        //点赞
        mView.dianzan_num_text.visibility = View.VISIBLE
        // The like count appears twice: with the like word at the top, and as a bare number in the
        // bottom tip.
        mView.dianzan_num_text.text =
            AppUtil.getFormatNumber(info.likeNum) + getString(R.string.dianzan_str)
        mView.dianzanshu_tip_text_bot.text = AppUtil.getFormatNumber(info.likeNum)

        // The like button sends the preloaded like gift (dianzanGiftInfo) as a normal gift; until
        // that has loaded, the button does nothing.
        mView.zhibo_dianzan_img.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) return

                dianzanGiftInfo?.run {
                    requestSendGift(this, true)
                }
            }
        })

        //用户信息点击
        mView.user_info_tip_layout.setOnClickListener(
            AnchorInfoClickListener(
                this@ZhiboRoomListFragmentCustom,
                info,
                isAuto
            )
        )

        // Refreshes the follow button and the fan badge from the merged info.
        initCareFansData(info)

        //关注
        mView.care_img.setOnClickListener(
            CareClickListener(
                mView as FrameLayout,
                this@ZhiboRoomListFragmentCustom,
                info, isAuto
            )
        )

        //贡献榜点击
        mView.fensi_tip_img.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) return

                val fragment =
                    ZhiboFensiInfoDialogFragment.newInstance(
                        info.id,
                        info,
                        1
                    )
                fragment.show(
                    mContext.supportFragmentManager,
                    ZhiboFensiInfoDialogFragment::class.java.name
                )
            }
        })
        mView.fensi_tip_img_vip.setOnClickListener(FensiVipClickListener(this, info))

        //在线观众
        mView.person_num_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) return

                // Opens the online audience page for this room, passing the viewer's admin flag.
                ViewPagerListActivity.newInstance(
                    mContext, 34,
                    getString(R.string.zaixian_guanzhong_str), 0, 0, 0,
                    getString(R.string.sousuo_str), "", info.id, isAdmin
                )
            }
        })

        //更多直播间
        mView.gengduo_zhibo_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) return

                // The side drawer exists only when the host is ZhiboRoomListActivity.
                if (mContext is ZhiboRoomListActivity) {
                    (mContext as ZhiboRoomListActivity).openDraw()
                }
            }
        })

        //评论
        mView.comment_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) return

                initPinglunDialog()
            }
        })

        //静音状态
        mView.shengyin_tip_img_zhubo.isSelected = mView.video_view_layout.isMuteAudio
        mView.shengyin_tip_layout_zhubo.setOnClickListener(ZhiboRoomListFragmentCustomShengyinClickListener(mView))

        //礼物数量
        mView.liwushu_tip_text_zhubo.text = AppUtil.formatPrice(info.giftVal)
        mView.liwushu_tip_text_zhubo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) return

                openSendGiftDialog(info.userInfo)
            }
        })

        //更多
        mView.zhibo_more_img.setOnClickListener(
            ZhiboMoreClickListener(
                mView as FrameLayout,
                this@ZhiboRoomListFragmentCustom,
                info, isAuto
            )
        )

        //视频连麦
        var myLianmaiInfo: ZhiboRoomInfo? = null
        // Looks for the current user's seat; if several entries match, the last one is used.
        info.onLineMicrophoneList.forEach {
            if (it.userInfo.userId == getUserId(mContext)) {
                myLianmaiInfo = it
            }
        }

        if (myLianmaiInfo != null) {
            // On a seat the seat's own bar (mic, camera, voice/video, disconnect) takes the place of
            // the normal bottom bar.
            mView.bot_layout.visibility = View.GONE
            mView.yilianmai_tip_layout.visibility = View.VISIBLE
            // onlyType 0 marks a voice seat and selects the voice control; any other value selects
            // video. mwfStatus 0 means the microphone is off, so the mute control is selected and
            // its label offers to turn the microphone on.
            if (myLianmaiInfo!!.onLineInfo.onlyType == 0) {
                mView.yilianmai_shipin_tip_img.isSelected = false
                mView.yilianmai_shipin_tip_text.isSelected = false

                mView.yilianmai_yuyin_tip_img.isSelected = true
                mView.yilianmai_yuyin_tip_text.isSelected = true
            } else {
                mView.yilianmai_shipin_tip_img.isSelected = true
                mView.yilianmai_shipin_tip_text.isSelected = true

                mView.yilianmai_yuyin_tip_img.isSelected = false
                mView.yilianmai_yuyin_tip_text.isSelected = false
            }
            mView.yilianmai_jingyin_tip_layout.isSelected = myLianmaiInfo!!.onLineInfo.mwfStatus == 0
            mView.yilianmai_jingyin_tip_text.text =
                getString(if (myLianmaiInfo!!.onLineInfo.mwfStatus == 0) R.string.dakai_maikefeng_str else R.string.guanbi_maikefeng_str)

        } else {
            // Without a seat the normal bar comes back, and the column's bottom margin falls back
            // to 84 dp.
            mView.bot_layout.visibility = View.VISIBLE
            mView.yilianmai_tip_layout.visibility = View.GONE
            if (mView.recycler_view_lianmai.visibility == View.VISIBLE) {
                viewSetLayoutParamsMarginFrame(
                    mView.recycler_view_lianmai,
                    0,
                    mView.xinyuandan_tip_parent_layout.bottom,
                    0,
                    AppUtil.dp2px(84f)
                )
            }
        }

        // The seat-bar controls get new listeners built with this load's info. The video icon and
        // text share one listener class; the voice icon and text use two different classes.
        mView.yilianmai_shipin_tip_img.setOnClickListener(
            ZhiboRoomListFragmentCustomVideoTipClickListener(
                mView as FrameLayout,
                this@ZhiboRoomListFragmentCustom,
                info, isAuto
            )
        )
        mView.yilianmai_shipin_tip_text.setOnClickListener(
            ZhiboRoomListFragmentCustomVideoTipClickListener(
                mView as FrameLayout,
                this@ZhiboRoomListFragmentCustom,
                info, isAuto
            )
        )
        mView. yilianmai_yuyin_tip_img.setOnClickListener(
            ZhiboRoomListFragmentCustomAudioTipClickListener(
                mView as FrameLayout,
                this@ZhiboRoomListFragmentCustom,
                info, isAuto
            )
        )
        mView.yilianmai_yuyin_tip_text.setOnClickListener(
            ZhiboRoomListFragmentCustomYuyinTipClick(
                mView as FrameLayout,
                this@ZhiboRoomListFragmentCustom,
                info, isAuto
            )
        )
        mView.yilianmai_jingyin_tip_layout.setOnClickListener(
            ZhiboRoomListFragmentCustomJingyinTipClick(
                mView as FrameLayout,
                this@ZhiboRoomListFragmentCustom,
                info, isAuto
            )
        )
        mView.yilianmai_duankai_tip_layout.setOnClickListener(
            LianmaiDuankaiClickListener(
                this@ZhiboRoomListFragmentCustom,
                info, isAuto
            )
        )

        //礼物等
        mView.zhibo_lianmai_img.visibility = View.GONE
        // The co-host button stays hidden but still gets a listener.
        mView.zhibo_lianmai_img.setOnClickListener(
            LianmaiImgClickListener(
                mView as FrameLayout,
                this@ZhiboRoomListFragmentCustom,
                info, isAuto
            )
        )

        mView.zhibo_liwu_img.setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) return

                openSendGiftDialog(info.userInfo)
            }
        })

        // The shopping cart opens this room's goods dialog.
        mView.zhibo_gwc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) return

                val fragment = GoodListZhiboGzDialogFragment.newInstance(
                    zhiboRoomId
                )
                fragment.show(
                    mContext.supportFragmentManager,
                    GoodListZhiboGzDialogFragment::class.java.name
                )
            }
        })
    }

    //打开赠送礼物弹窗
    fun openSendGiftDialog(userInfo: PersonInfoBean) {//直接赠送礼物
        // Does nothing before the room is known. A new gift dialog is built only when none is
        // showing. Its confirm posts a gift chat message (type 2) for the chosen gift, and dismiss
        // or destroy drop the reference so the next tap builds a new dialog.
        zhiboInfo?.apply {
            // 礼物弹窗正在显示时不再重复打开
            if (mFragmentGift == null || mFragmentGift!!.dialog == null || !mFragmentGift!!.dialog!!.isShowing) {
                mFragmentGift = GiftDialogFragmentSvga.newInstance(
                    zhiboInfo!!.userInfo.userId,
                    userInfo.userId,
                    zhiboInfo!!.id ?: "",
                    zhiboInfo!!,
                    userInfo.headIcon ?: "",
                    userInfo.nickname ?: ""
                )
                mFragmentGift?.setMOnDismissListener(object :
                    BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick(info: BaseDataBean) {
                        if (info is GiftListInfoBean.GiftListBean) {
                            requestSendMsgChatRoom(
                                getString(R.string.songchu_liwu_str),
                                2,
                                info
                            )
                        }
                    }

                    override fun onDismiss() {
                        mFragmentGift = null
                    }

                    override fun onDestroy() {
                        mFragmentGift = null
                    }

                })
                val manager: FragmentManager = mContext.supportFragmentManager
                mFragmentGift?.show(
                    manager, GiftDialogFragmentSvga::class.java.name
                )
            }
        }
    }

    //获取直播间里有关的商品列表
    private fun requestZhiboGoodList() {
        // Replaces mListGood with each page item's goodsInfo; null data keeps the old list.
        BaseRequestUtil.requestApiPageList(
            BaseRequestUtil.getHttpApi()
                .zhiboGoodList(zhiboRoomId, 0, 1000), mContext,
            this, object : HttpObserver<BasePageInfoBean<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<DataInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, null, 1)
                    val responseInfo = t.data
                    if (responseInfo != null) {
                        mListGood.clear()
                        responseInfo.list.forEach {
                            mListGood.add(it.goodsInfo)
                        }
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext, this@ZhiboRoomListFragmentCustom, errorInfo, null, 1
                    )
                }
            })
    }

    //回复评论
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ZhiboActivityCustom.AteUserInfoEvent) {
        // A reply request clears the draft and opens the comment dialog with the user to mention;
        // ignored before the root exists.
        if (isInitRoot()) {
            content = ""
            initPinglunDialog(
                contentHint = getString(R.string.canyu_pinglun_str),
                ateUserInfo = event.userInfo
            )
        }
    }

    /**
     * Opens the comment input, prefilled with the saved draft, only when isNoLoginToLogin()
     * returns true. Confirming with a mention clears the draft and sends type 5. Plain text is
     * kept as the draft and sent as type 0; requestSendMsgChatRoom clears it once the server
     * accepts.
     */
    private fun initPinglunDialog(
        objectId: Int = 0,
        replyId: Int = 0,
        contentHint: String? = getString(R.string.canyu_pinglun_str),
        ateUserInfo: PersonInfoBean? = null
    ) {
        if (mContext.isNoLoginToLogin()) {
            val fragment: PinglunDialogFragment = PinglunDialogFragment.newInstance(
                0,
                objectId,
                replyId,
                content,
                contentHint ?: "",
                true,
                ateUserInfo,
                false
            )
            fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(
                    objectId: Int,
                    replyId: Int,
                    content: String,
                    ateId: String,
                    objectType: Int,
                    ateUserInfo: PersonInfoBean?
                ) {
                    if (ateUserInfo != null) {
                        this@ZhiboRoomListFragmentCustom.content = ""
                        requestSendMsgChatRoom(content, 5, ateUserInfo = ateUserInfo)
                    } else {
                        this@ZhiboRoomListFragmentCustom.content = content
                        requestSendMsgChatRoom(content)
                    }
                }

                override fun onConfirmClick(content: String) {}
            })
            val manager: FragmentManager = mContext.supportFragmentManager
            fragment.show(manager, PinglunDialogFragment::class.java.name)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ZitiShezhiActivity.RefreshFontSizeEvent) {
        // A font size change redraws the comment rows once the root exists.
        if (!isInitRoot) {
            return
        }
        if (mAdapterComment != null) {
            mAdapterComment!!.notifyDataSetChanged()
        }
    }

    /**
     * Comment rows stack from the bottom, so new chat appears at the lower edge, and tapping a row
     * opens its sender's card. changeDuration 0 stops change notifications from animating rows.
     */
    private fun initMainCommentRecyclerAdapter(
        mRecyclerView: RecyclerView,
        list: ArrayList<JPushBean>
    ): BaseRecyclerAdapter<JPushBean> {
        val portHeadSize = AppUtil.dp2px(24f)
        AppUtil.dp2px(1f)
        val mZhiboCommentAdapter =
            ZhiboRoomListFragmentCustomMainCommentAdapter(
                this,
                list,
                hashCode().toString(),
                portHeadSize,
                R.layout.main_item_zhibo_comment_list,
                list
            )
        mZhiboCommentAdapter.setOnItemClickListener(object :
            BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                val mJPushBean = list!![position]
                openPersonInfoDialog(mJPushBean.sendUserDetails)
            }
        })
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.stackFromEnd = true //列表从底部开始展示
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView.itemAnimator?.changeDuration = 0
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = mZhiboCommentAdapter
        return mZhiboCommentAdapter
    }

    /**
     * 打开用户信息对话框
     */
    private fun openPersonInfoDialog(mSendUserDetails: PersonInfoBean) {
        // A sender with id 0 opens nothing. Otherwise the card gets the anchor's id when the room
        // is known, else 0.
        if (mSendUserDetails.userId != 0) {
            val mZhiboPersonInfoDialogFragment: ZhiboPersonInfoDialogFragment =
                ZhiboPersonInfoDialogFragment.newInstance(
                    mSendUserDetails.userId,
                    if (zhiboInfo != null && zhiboInfo!!.userInfo != null && zhiboInfo!!.userInfo != null) zhiboInfo!!.userInfo!!.userId else 0,
                    zhiboRoomId,
                    0,
                    zhiboInfo
                )
            mZhiboPersonInfoDialogFragment.mOnDismissListener =
                PersonInfoDialogListener(this, mSendUserDetails)
            mZhiboPersonInfoDialogFragment.show(
                mContext.supportFragmentManager,
                ZhiboPersonInfoDialogFragment::class.java.name
            )
        }
    }

    private fun initMainPersonRecyclerAdapter(
        mRecyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        // Tapping any avatar in the strip opens the full audience page for this room.
        val mZhiboPersonAdapter =
            ZhiboPersonAdapter(list, R.layout.custom_main_item_zhibo_person_list, list)
        mZhiboPersonAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                val mPersonInfoBean = list!![position]
                ViewPagerListActivity.newInstance(
                    mContext,
                    34,
                    getString(R.string.zaixian_guanzhong_str),
                    0,
                    0,
                    0,
                    getString(R.string.sousuo_str),
                    "",
                    zhiboRoomId,
                    isAdmin
                )
            }
        })
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView.itemAnimator?.changeDuration = 0
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = mZhiboPersonAdapter
        return mZhiboPersonAdapter
    }

    private fun initMainPersonPKRecyclerAdapter(
        mRecyclerView: RecyclerView,
        list: ArrayList<PersonInfoBean>
    ): BaseRecyclerAdapter<PersonInfoBean> {
        val mZhiboPersonAdapter =
            ZhiboPersonPkAdapter(list, R.layout.custom_main_item_zhibo_person_list_pk, list)
        mZhiboPersonAdapter.setOnItemClickListener(PersonPKItemClickListener())
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView.itemAnimator?.changeDuration = 0
        mRecyclerView.layoutManager = linearLayoutManager
        mRecyclerView.adapter = mZhiboPersonAdapter
        return mZhiboPersonAdapter
    }

    /**
     * 用户点击
     */
    private class PersonPKItemClickListener : BaseRecyclerAdapter.OnItemClickListener {
        /**
         * A tap on a PK giver row does nothing beyond the fast-click check.
         */
        override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            if (AppUtil.isFastClick()) {
                return
            }
        }
    }

    private fun initTimerZhibo() {
        // Each room-timer tick reloads with isAuto true.
        timerUtilZhiboInfo =
            TimerUtil(object : TimerUtil.TimerListener {
                override fun periodTime() {
                    requestData(true, false)
                }
            })
    }

    /**
     * initViewData cancels the timer before starting it on non-automatic loads.
     */
    private fun startTimerZhiboInfo() {
        if (timerUtilZhiboInfo != null) {
            timerUtilZhiboInfo!!.startTimer(
                mContext,
                requestZhiboInfoDelayDuration, requestZhiboInfoDuration
            )
        }
    }

    private fun cancelTimerZhiboInfo() {
        if (timerUtilZhiboInfo != null) {
            timerUtilZhiboInfo!!.cancelTime()
        }
    }

    /**
     * PK中计时器
     */
    private fun initTimerZhiboPK() {
        timerUtilZhiboPKInfo =
            TimerUtil(object : TimerUtil.TimerListener {
                override fun periodTime() {
                    // On each tick, while pkStatus is 1 and time remains, writes the remaining
                    // time formatted by formatTimeMsToHmsmEn. Once time is up or the status has
                    // changed, it stops and asks for the PK detail again; that answer restarts the
                    // timer if the PK is still running. Without PK detail it stops.
                    val tempZhiboPkInfoByPkId = zhiboPkInfoByPkId
                    if (tempZhiboPkInfoByPkId != null) {
                        val residueTime = tempZhiboPkInfoByPkId.endTime - System.currentTimeMillis()
                        if (tempZhiboPkInfoByPkId.pkStatus == 1 && residueTime > 0) {
                            val timeStr: String = FormatTimeUtil.formatTimeMsToHmsmEn(residueTime)
                            val pkChengfaText = mView.findViewById<TextViewApp>(R.id.pk_chengfa_text)
                            pkChengfaText.setText(timeStr)
                        } else {
                            cancelTimerZhiboPKInfo()
                            requestZhiboPKInfo(tempZhiboPkInfoByPkId.id.toInt())
                        }
                    } else {
                        cancelTimerZhiboPKInfo()
                    }
                }
            })
    }

    /**
     * 开启PK定时
     */
    internal fun startTimerZhiboPKInfo() {
        // Cancels any earlier run, then ticks at once and every requestZhiboPKInfoDuration after
        // that.
        cancelTimerZhiboPKInfo()
        if (timerUtilZhiboPKInfo != null) {
            timerUtilZhiboPKInfo!!.startTimer(mContext, 0, requestZhiboPKInfoDuration)
        }
    }

    /**
     * 关闭计时器
     */
    internal fun cancelTimerZhiboPKInfo() {
        if (timerUtilZhiboPKInfo != null) {
            timerUtilZhiboPKInfo!!.cancelTime()
        }
    }

    /**
     * Starts the comment auto-scroll; notifyCommentData cancels and restarts it after each change.
     */
    private fun startTimer() {
        if (timerUtilScroll != null) {
            timerUtilScroll!!.startTimer(mContext, requestScrollDelayDuration, requestScrollDuration)
        }
    }

    private fun cancelTimer() {
        if (timerUtilScroll != null) {
            timerUtilScroll!!.cancelTime()
        }
    }

    /**
     * 是否滑到底部
     */
    private fun isSlideBot(mRecyclerView: RecyclerView): Boolean {
        // canScrollVertically(1) is false when the list cannot move further down, which also holds
        // for a list shorter than its view.
        if (!mRecyclerView.canScrollVertically(1)) { //1表示向下检查
            return true
        }
        return false
    }

    /**
     * 是否滑到顶部
     */
    private fun isSlideTop(mRecyclerView: RecyclerView): Boolean {
        if (!mRecyclerView.canScrollVertically(-1)) { //-1表示向上检查
            return true
        }
        return false
    }

    /**
     * Sets up auto-scroll and swipes for the comment list. The timer scrolls down 1 px per tick
     * unless the list is at the bottom or being touched. Scroll state and item touch events keep
     * isTouch current. The item touch listener also reads horizontal swipes to enter or leave
     * clear mode or to open the drawer.
     */
    private fun initTimer(mRecyclerview: RecyclerView) {
        isTouch = false
        timerUtilScroll =
            TimerUtil(timerListener = object : TimerUtil.TimerListener {
                override fun periodTime() {
                    if (mListComment.isNotEmpty()) {
                        if (!isSlideBot(mRecyclerview) && !isTouch) {
                            mRecyclerview.scrollBy(0, 1)
                        }
                    }
                }
            })
        mRecyclerview.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                LogUtil.show(
                    "onScrollStateChanged:" + newState,
                    "RecyclerView触摸"
                )


                // Dragging or settling pauses auto-scroll; idle lets it run again.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> isTouch = false
                    RecyclerView.SCROLL_STATE_DRAGGING -> isTouch = true
                    RecyclerView.SCROLL_STATE_SETTLING -> isTouch = true
                }
            }
        })
        var downXRecycler = (0f)
        mRecyclerview.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                LogUtil.show(
                    "onTouchEvent:" + e.action +
                            "===" + MotionEvent.actionToString(e.action),
                    "RecyclerView触摸"
                )

                when (e.action) {
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        mRecyclerview!!.parent.requestDisallowInterceptTouchEvent(false)
                        isTouch = false
                    }
                    MotionEvent.ACTION_DOWN -> {
                        // Asking the parent not to intercept keeps the parents from taking the
                        // gesture while the finger is on the list.
                        mRecyclerview!!.parent.requestDisallowInterceptTouchEvent(true) //禁止向父控件传递
                        isTouch = true
                    }
                    MotionEvent.ACTION_MOVE -> {
                        isTouch = true

                    }
                }
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                LogUtil.show(
                    "onRequestDisallowInterceptTouchEvent",
                    "RecyclerView触摸"
                )
            }

            override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
                LogUtil.show(
                    "onInterceptTouchEvent:" + event.action +
                            "===" + MotionEvent.actionToString(event.action),
                    "RecyclerView触摸"
                )


                // On release, when no clear-mode animation is running, the horizontal distance
                // since the down event decides. More than a quarter of the screen width to the
                // right enters clear mode. More than that to the left leaves clear mode, or opens
                // the drawer when not in clear mode. A shorter move snaps back. Example on a 1080
                // px screen: the threshold is 270 px, and down at 500 with up at 820 gives +320,
                // so clear mode starts.
                when (event.action) {
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        isTouch = false
                        mRecyclerview!!.parent.requestDisallowInterceptTouchEvent(false)
                        if (!isQingpingAniming) {
                            // 判定滑动的距离阈值：屏幕宽度的四分之一
                            val r_distance =
                                (AppUtil.getDisplayW() / 4)
                            LogUtil.show(
                                MotionEvent.actionToString(event.action)
                                        + "  distance：" + r_distance
                                        + "  downX:" + downXRecycler
                                        + "  event.x ：" + event.rawX
                                        + "  (event.rawX - downEvent.rawX):" + (event.rawX - downXRecycler)
                                        + " ", "GestureDetector"
                            )
                            if (event.rawX - downXRecycler > r_distance) {
                                // 向右滑动超过阈值时，若退出清屏按钮未显示则加载清屏
                                if (!mView!!.findViewById<TextViewApp>(R.id.tuichu_qingping_text).isVisible) {
                                    loadQingping()
                                }
                            } else if (event.rawX - downXRecycler < -r_distance) {
                                // 向左滑动超过阈值时，若退出清屏按钮已显示则退出清屏，否则弹出侧栏

                                if (!mView!!.findViewById<TextViewApp>(R.id.tuichu_qingping_text).isVisible) {
                                    if (!isScrollQingping) {
                                        (mContext as? ZhiboRoomListActivity)?.openDraw()
                                    }
                                } else {
                                    isScrollQingping = true
                                    tuichuQingping()
                                }

                            } else {
                                // Short moves undo the drag: outside clear mode the content
                                // returns to 0, and in clear mode loadQingping slides it away
                                // again.
                                if (!mView!!.findViewById<TextViewApp>(R.id.tuichu_qingping_text).isVisible) {
                                    tuichuQingping()
                                } else if (mView!!.findViewById<TextViewApp>(R.id.tuichu_qingping_text).isVisible) {
                                    loadQingping()
                                }
                            }
                        }


                    }
                    MotionEvent.ACTION_MOVE -> {
                        isTouch = true

                        // While dragging outside clear mode, the content follows the finger to the
                        // right and never goes below 0. In clear mode it slides in from the right
                        // edge. Example: with width 1080, a finger 300 px left of the down point
                        // gives translationX 780.
                        if (!isQingpingAniming) {
                            //划出清屏
                            if (!mView!!.findViewById<TextViewApp>(R.id.tuichu_qingping_text).isVisible) {
                                // 退出清屏按钮不可见时，内容区域跟随手指向右移动
                                val translationX = Math.max(0f, (event.rawX - downXRecycler))
                                mView!!.findViewById<LinearLayout>(R.id.content_info_layout_screen).translationX =
                                    translationX

                            } else {
                                // 否则，显示内容区域并让它从屏幕右侧跟随手指滑入
                                mView!!.findViewById<TextViewApp>(R.id.tuichu_qingping_text).alpha =
                                    0F
                                mView!!.findViewById<LinearLayout>(R.id.content_info_layout_screen).visibility =
                                    View.VISIBLE
                                val translationX =
                                    Math.max(
                                        0f,
                                        AppUtil.getDisplayW() - (downXRecycler - event.rawX)
                                    )
                                mView!!.findViewById<LinearLayout>(R.id.content_info_layout_screen).translationX =
                                    translationX

                            }
                        }
                    }
                    MotionEvent.ACTION_DOWN -> {
                        isScrollQingping = false
                        mRecyclerview!!.parent.requestDisallowInterceptTouchEvent(true) //禁止向父控件传递
                        isTouch = true
                        // Down position in screen coordinates; both move and release measure from
                        // it.
                        downXRecycler = event.rawX !!

                    }
                }
                // Never intercepts, so the list itself keeps receiving the events.
                return false
            }
        })

        // An OnTouchListener that returns true takes the events dispatched to the list view itself
        // before its onTouchEvent sees them.
        mRecyclerview.setOnTouchListener(
            View.OnTouchListener { _, _ ->
                true
            })
    }

    /**
     * Finishing the activity leads onPause to see isFinishing and run destroyAct.
     */
    fun destroy() {
        mContext.finish()
    }

    /**
     * Gate for the first like of a streak. Once isOpenedTipDialog is set, a confirming call counts
     * the tap at once by calling continuousClick without an event. While fragmentDianzanTip's
     * dialog is showing, nothing happens. Otherwise the flag is set and the tap is counted the
     * same way.
     */
    private fun dianzanTipDialog(
        isNeedConfirm: Boolean,
        event: MotionEvent?,
        root_view: FrameLayout,
        info: ZhiboRoomInfo?
    ) {
        if (isOpenedTipDialog && isNeedConfirm) {
            continuousClick(null, root_view, info)
            // 直接返回
        } else if (fragmentDianzanTip?.dialog!= null && fragmentDianzanTip?.dialog!!.isShowing) {
        } else {
            isOpenedTipDialog = true
            continuousClick(null, root_view, info)
        }
    }






    /**
     * Keeps the screen on and resumes the main players and every seat's player and pusher. Reloads
     * with isAuto true on every resume after the first, because initData covers the first.
     */
    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            isFirstResume = false
            return// 未初始化成功，不调用
        }
        val root_view = mView!!.findViewById<FrameLayout>(R.id.root_layout)
        root_view.keepScreenOn = true// 保持屏幕常亮
        resumeVideo()
        for (info in mListLianmaiFloat) {
            resumeVideoLianmai(info)
            resumePushLianmai(info)
        }
        for (info in mListLianmaiGg) {
            resumeVideoLianmai(info)
            resumePushLianmai(info)
        }
        if (!isFirstResume)
            requestData(true, false)
        isFirstResume = false

    }

    /**
     * Lets the screen sleep and pauses all players and pushers. A finishing activity also gets the
     * full teardown here, which is why onDestroy skips it.
     */
    override fun onPause() {
        super.onPause()

        if (!isInitRoot()) return// 未初始化成功，不调用
        // 取消屏幕常亮

        val root_view = mView!!.findViewById<FrameLayout>(R.id.root_layout)
        root_view.keepScreenOn = false
        pauseVideo()
        for (info in mListLianmaiFloat) {
            pauseVideoLianmai(info)
            pausePushLianmai(info)
        }
        for (info in mListLianmaiGg) {
            pauseVideoLianmai(info)
            pausePushLianmai(info)
        }

        if (activity?.isFinishing == true) {
            destroyAct()
        }
    }

    /**
     * Stops the clear-mode animations, marks and closes the socket, tells the server the viewer
     * left, then releases timers, executors and media.
     */
    private fun destroyAct() {
        mLoadQingpingAnim?.cancel()
        mTuichuQingpingAnim?.cancel()
        setCloseWebSocketChatRoomFromMainAct(mContext, true)
        getWebSocketUtil()?.closeConnect()
        requestTuichuZhibo()
        releaseTimersAndPlayers()
    }

    /** Stops the room's timers and executors and releases its players and pushers. */
    private fun releaseTimersAndPlayers() {
        // Releases every seat before the main players; releaseVideoLianmai and stopPushLianmai
        // clear each seat's references.
        cancelTimerZhiboPKInfo()
        cancelTimer()
        cancelTimerZhiboInfo()
        executorObjInstanceRequest?.destroy()
        executorObjInstance?.destroy()
        executorObjInstanceLikeTip?.destroy()
        executorObjInstanceLikeRequest?.destroy()
        executorObjInstanceLike?.destroy()
        for (info in mListLianmaiFloat) {
            releaseVideoLianmai(info)
            stopPushLianmai(info)
        }
        for (info in mListLianmaiGg) {
            releaseVideoLianmai(info)
            stopPushLianmai(info)
        }
        releaseVideo()
    }

    /**
     * <p>Description: 直播MessageExt消息 转换为 Json 用于发送
     */

    private fun toJsonMessageExt(info: MessageExtBean?): String {
        // Serialises the extension bean with AppUtil.toJsonCustom.
        return AppUtil.toJsonCustom(info)
    }


    /**
     * <p>Description: 直播MessageExt消息 转换为对象 用于接收
     */
    private fun getMessageExt(json: String?): MessageExtBean? {
        // Returns null without calling Gson for null, empty or brace-less text such as "hello";
        // malformed JSON also yields null after printing the stack trace.
        if (json.isNullOrEmpty()) return null
        if (!json.contains("{")) // 非json格式 返回
            return null

        try {
            return Gson().fromJson(json, MessageExtBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * Same guards as getMessageExt, parsing into a PersonInfoBean.
     */
    private fun getMessagePersonExt(json: String?): PersonInfoBean? {
        if (json.isNullOrEmpty()) return null
        if (!json.contains("{")) // 非json格式 返回
            return null

        try {
            return Gson().fromJson(json, PersonInfoBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }


    /**
     * <p>Description: 直播消息 Json 转换为 DataInfoBean 用于接收
     */
    private fun getMessageDataInfoExt(json: String?): DataInfoBean? {
        // Same guards, parsing into a DataInfoBean.
        if (json.isNullOrEmpty()) return null
        if (!json.contains("{")) // 非json格式 返回
            return null

        try {
            return Gson().fromJson(json, DataInfoBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }


    /**
     * <p>Description: 直播消息 Json 转换为礼物对象 用于接收
     */
    private fun getMessageGiftInfoExt(json: String?): GiftListInfoBean.GiftListBean? {
        // Same guards, parsing into a gift bean.
        if (json.isNullOrEmpty()) return null
        if (!json.contains("{")) // 非json格式 返回
            return null

        try {
            return Gson().fromJson(json, GiftListInfoBean.GiftListBean::class.java)
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }




    /**
     * Keeps the first gift returned by giftList(0, 1, 1, 3) as the gift the like button sends; an
     * empty page keeps the previous one.
     */
    private fun requestGetDianzanGiftInfo() {
        BaseRequestUtil.requestApiPageList(BaseRequestUtil.getHttpApi()
                .giftList(0, 1, 1, 3),
            mContext,
            this as BaseView,
            object :
                HttpObserver<BasePageInfoBean<GiftListInfoBean.GiftListBean>>(
                    mContext
                ) {
                override fun next(t: BaseResponse<BasePageInfoBean<GiftListInfoBean.GiftListBean>>) {
                    t.data?.let {
                        if (it.list.isNotEmpty()) dianzanGiftInfo = it.list[0]
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@ZhiboRoomListFragmentCustom as BaseView,
                        errorInfo,
                        null,
                        1
                    )
                }
            }
        )
    }

    /**
     * Sends one unit of the gift from the viewer to the anchor, under a loading dialog;
     * SendGiftObserver handles the answer. Does nothing before zhiboInfo exists.
     */
    internal fun requestSendGift(giftInfo: GiftListInfoBean.GiftListBean, isFromDianzan: Boolean = false) {
        if (zhiboInfo == null) return
        mContext.showDialogLoading(true)

        BaseRequestUtil.requestApiString(
                BaseRequestUtil.getHttpApi().sendGiftZhibo(
                        zhiboRoomId, getUserId(mContext), zhiboInfo!!.userInfo.userId, giftInfo.id, 1),
                mContext,
                this, SendGiftObserver(this, giftInfo, mContext)
        )
    }

    /**
     * 注释布局动画
     */
    private fun loadLiwuTopRoomAnim(info: JPushBean) {
        // Plays the top gift banner for info, ignoring messages that are neither -18 nor carry a
        // named gift. If a banner is running, it is brought back to rest over 300 ms, held for 300
        // ms, hidden, and then showLiwuLayoutTop starts info's own full run. A fresh run fills the
        // banner, slides it in from the right edge over 500 ms, holds it for 3000 ms and slides it
        // out over 500 ms.
        if (info.chatInfoExtBean == null
                || info.chatInfoExtBean.msgType != -18 && (info.chatInfoExtBean.giftInfoBean == null || TextUtils.isEmpty(info.chatInfoExtBean.giftInfoBean.name))
        ) return
        // The banner's click opens this message's sender and is reassigned for every message.
        mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) return
                openPersonInfoDialog(info.sendUserDetails)
            }
        })
        // Read before the cancels so that cancelling cannot change which branch runs.
        val isAnim = isAnimRunningLiwuTop
        if (mAnimatorLiwuTopStart != null) mAnimatorLiwuTopStart!!.cancel()
        if (mAnimatorLiwuTopMid != null) mAnimatorLiwuTopMid!!.cancel()
        if (mAnimatorLiwuTopEnd != null) mAnimatorLiwuTopEnd!!.cancel()
        if (isAnim) {
            mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility = View.VISIBLE
            mAnimatorLiwuTopMid = ViewAnimator
                    .animate(mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top))
                    .translationX(mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).translationX, 0f)
                    .duration(300)
                    .accelerate()
                    .onStop(object : AnimationListener.Stop {
                        override fun onStop() {
                            mAnimatorLiwuTopEnd = ViewAnimator
                                    .animate(mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top))
                                    .translationX(0f, mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).translationX)
                                    .duration(300)
                                    .accelerate()
                                    .onStop(object : AnimationListener.Stop {
                                        override fun onStop() {
                                            mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility = View.GONE
                                            isAnimRunningLiwuTop = false

                                            showLiwuLayoutTop(info)
                                        }
                                    })
                                    .start()
                        }
                    })
                    .start()
        } else {
            mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility = View.VISIBLE
            mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).translationX = AppUtil.getDisplayW().toFloat()

            mView!!.findViewById<CircleImageView>(R.id.header_icon_img_comment_top).setCircleImageUrl(info.sendUserDetails.headIcon)
            (mView!!.findViewById<MarqueeText>(R.id.name_text_comment_top)).text = info.sendUserDetails.nickname
            // -18 messages show their text and a fixed picture with no count. Gifts show the sent
            // text, name and "xN" with N at least 1; for example giftNum 0 shows x1.
            if (info.chatInfoExtBean.msgType == -18) {
                (mView!!.findViewById<MarqueeText>(R.id.liwu_text_comment_top)).text = if (null == info.chatInfoExtBean.content) "" else info.chatInfoExtBean.content
                mView!!.findViewById<ImageView>(R.id.liwu_tip_img_top).setImageURL(R.drawable.sp_fx_mh_z)
                (mView!!.findViewById<TextViewApp>(R.id.liwu_num_img_top)).visibility = View.GONE
            } else {
                (mView!!.findViewById<MarqueeText>(R.id.liwu_text_comment_top)).text = (getString(R.string.songchu_str) + info.chatInfoExtBean.giftInfoBean.name + " x" + Math.max(info.chatInfoExtBean.giftInfoBean.giftNum, 1))
                mView!!.findViewById<ImageView>(R.id.liwu_tip_img_top).setImageURL(info.chatInfoExtBean.giftInfoBean.url)
                (mView!!.findViewById<TextViewApp>(R.id.liwu_num_img_top)).visibility = View.VISIBLE
                (mView!!.findViewById<TextViewApp>(R.id.liwu_num_img_top)).text = ("x" + Math.max(info.chatInfoExtBean.giftInfoBean.giftNum, 1))
            }
            isAnimRunningLiwuTop = true
            // Stored before the run starts, so the final stop callback recognises its own message
            // and does not replay it.
            liwuTopShownInfo = info
            mAnimatorLiwuTopStart = ViewAnimator
                    .animate(mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top))
                    .translationX(AppUtil.getDisplayW().toFloat(), 0f)
                    .duration(500)
                    .accelerate()
                    .onStop(object : AnimationListener.Stop {
                        override fun onStop() {
                            mAnimatorLiwuTopMid = ViewAnimator
                                    .animate(mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top))
                                    .translationX(0f, mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).translationX)
                                    .duration(3000)
                                    .accelerate()
                                    .onStop(object : AnimationListener.Stop {
                                        override fun onStop() {
                                            mAnimatorLiwuTopEnd = ViewAnimator
                                                    .animate(mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top))
                                                    .translationX(mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).translationX, AppUtil.getDisplayW().toFloat())
                                                    .duration(500)
                                                    .accelerate()
                                                    .onStop(object : AnimationListener.Stop {
                                                        override fun onStop() {
                                                            mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility = View.GONE
                                                            isAnimRunningLiwuTop = false

                                                            showLiwuLayoutTop(info)
                                                        }
                                                    })
                                                    .start()
                                        }
                                    })
                                    .start()
                        }
                    })
                    .start()
        }
    }

    /**
     * Shows the top gift banner for info, unless info is the message the banner has just shown
     * (so a banner that ends does not start over with its own message).
     */
    private fun showLiwuLayoutTop(info: JPushBean) {
        if (info === liwuTopShownInfo) return
        loadLiwuTopRoomAnim(info)
    }

    /**
     * 加载用户进入直播间提示动画
     */
    private fun loadJinruRoomAnim(info: JPushBean) {
        // Entry banner: a fresh run slides it from the right edge to 12 dp in 300 ms, and a
        // running one is pulled to 0 in 300 ms; JinruTipAnimStopListener handles what follows. The
        // nickname is shortened by subNickname, and the banner's click opens the newcomer's card.
        val view = (mView as View)
        view.findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout)
            .setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    openPersonInfoDialog(info.getSendUserDetails())

                }
            })

        // 取消动画前先记下运行状态
        val isAnimRunning = isAnimRunningJinru
        mAnimatorJinruZhiboStart?.cancel()
        mAnimatorJinruZhiboMid?.cancel()
        mAnimatorJinruZhiboEnd?.cancel()

        if (isAnimRunning) {
            view.findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout).visibility = View.VISIBLE
            mAnimatorJinruZhiboMid = ViewAnimator
                .animate(view.findViewById(R.id.jinru_zhibo_tip_layout))
                .translationX(
                    view.findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout)
                        .getTranslationX(), 0f
                )
                .duration(300)
                .accelerate()
                .onStop(JinruTipAnimStopListener(mView as FrameLayout, this, info))
                .start()
        } else {
            view.findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout).visibility = View.VISIBLE
            view.findViewById<TextViewApp>(R.id.jinru_zhibo_tip_text)
                .setText(
                    "${AppUtil.subNickname(info.sendUserDetails.nickname)} ${getString(
                        R.string.jinrule_zhibojian_str
                    )}"
                )
            view.findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout)
                .translationX = AppUtil.getDisplayW().toFloat()
            isAnimRunningJinru = true
            mAnimatorJinruZhiboStart = ViewAnimator
                .animate(view.findViewById(R.id.jinru_zhibo_tip_layout))
                .translationX(
                    (AppUtil.getDisplayW().toFloat()),
                    (AppUtil.dp2px(12f).toFloat())
                )
                .duration(300)
                .accelerate()
                .onStop(JinruTipAnimStopListener(mView as FrameLayout, this, info))
                .start()
        }
    }

    /**
     * 加载送出礼物提示动画
     */
    private fun loadLiwuBotRoomAnim(info: JPushBean) {
        // Bottom gift banner with the same filtering as the top one. A fresh run slides in over
        // 500 ms and an interrupted one returns to 0 in 300 ms; the listener classes passed to
        // onStop handle the later steps.
        val view = (mView as View)

        if (info.chatInfoExtBean == null) {
            return
        }
        if (info.chatInfoExtBean!!.msgType != -18 && info.chatInfoExtBean!!.giftInfoBean == null) {
            return
        }

        if (info.chatInfoExtBean!!.msgType != -18 && (info.chatInfoExtBean!!.giftInfoBean?.name.isNullOrEmpty())) {
            return
        }

        view.findViewById<LinearLayout>(R.id.liwu_tip_layout_bot)
            .setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    openPersonInfoDialog(info.sendUserDetails)

                }
            })

        // 取消动画前先记下运行状态
        val isAnimRunning = isAnimRunningLiwuBot
        mAnimatorLiwuBotStart?.cancel()
        mAnimatorLiwuBotMid?.cancel()
        mAnimatorLiwuBotEnd?.cancel()

        if (isAnimRunning) {
            view.findViewById<LinearLayout>(R.id.liwu_tip_layout_bot).visibility = View.VISIBLE
            mAnimatorLiwuBotMid = ViewAnimator
                .animate(view.findViewById(R.id.liwu_tip_layout_bot))
                .translationX(
                    view.findViewById<LinearLayout>(R.id.liwu_tip_layout_bot)
                        .getTranslationX(), 0f
                )
                .duration(300)
                .accelerate()
                .onStop(LiwuBotRoomAnimStopListener(mView, this, info))
                .start()
        } else {
            view.findViewById<LinearLayout>(R.id.liwu_tip_layout_bot).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.liwu_tip_layout_bot)
                .translationX = AppUtil.getDisplayW().toFloat()

            view.findViewById<CircleImageView>(R.id.header_icon_img_comment_bot).setCircleImageUrl(
                info.sendUserDetails.headIcon
            )
            view.findViewById<MarqueeText>(R.id.name_text_comment_bot).setText(info.sendUserDetails.nickname)
            if (info.chatInfoExtBean!!.msgType == -18) {
                view.findViewById<MarqueeText>(R.id.liwu_text_comment_bot)
                    .setText(info.chatInfoExtBean?.content ?: "")
                view.findViewById<ImageView>(R.id.liwu_tip_img_bot)
                    .setImageURL(R.drawable.sp_fx_mh_z)
                view.findViewById<TextViewApp>(R.id.liwu_num_img_bot).visibility = View.GONE
            } else {
                view.findViewById<MarqueeText>(R.id.liwu_text_comment_bot)
                    .setText(getString(R.string.songchu_str) + "${info.chatInfoExtBean!!.giftInfoBean.name} x${
                        Math.max(
                            info.chatInfoExtBean!!.giftInfoBean.giftNum,
                            1
                        )
                    }")
                view.findViewById<ImageView>(R.id.liwu_tip_img_bot)
                    .setImageURL(info.chatInfoExtBean!!.giftInfoBean.url)
                view.findViewById<TextViewApp>(R.id.liwu_num_img_bot).visibility = View.VISIBLE
                view.findViewById<TextViewApp>(R.id.liwu_num_img_bot)
                    .setText("x${Math.max(info.chatInfoExtBean!!.giftInfoBean.giftNum, 1)}")
            }
            isAnimRunningLiwuBot = true
            mAnimatorLiwuBotStart = ViewAnimator
                .animate(view.findViewById(R.id.liwu_tip_layout_bot))
                .translationX(
                    AppUtil.getDisplayW().toFloat(),
                    0f
                )
                .duration(500)
                .accelerate()
                .onStop(LiwuBotRoomAnimStartStopListener(mView, this, info))
                .start()
        }
    }

    /**
     * 发送消息到直播间
     */
    internal fun requestSendMsgChatRoom(
        content: String,
        msgType: Int = 0, // 消息类型
        giftInfo: GiftListInfoBean.GiftListBean? = null,
        ateUserInfo: PersonInfoBean? = null
    ) {
        // Sends a chat message to the room. Only type 0 text is checked against the sensitive-word
        // list; a hit shows a toast and sends nothing. Type 0 goes out as plain text with type 0.
        // Any other type, together with gift and mention, is wrapped into ChatInfoExtBean JSON
        // sent with type 1. Non-zero types also trigger a reload with isAuto true.
        if (!isAllowSendMessage()) {
            return
        }

        LogUtil.show("移除艾特前：$content", "消息输入")

        var msg = content
        if (ateUserInfo != null) {
            // Example: content "@abc hi" with nickname abc gives msg " hi"; the JSON and plain
            // content keep the full text.
            msg = content.replace("@${ateUserInfo.nickname}", "")
            LogUtil.show("移除艾特后：$msg", "消息输入")
        }

        if (msgType == 0 && MinganciUtil.isContainMinganci(mContext, msg)) {
            mContext.showToast(getString(R.string.baohan_weijin_str))
            return
        }

        // Makes sure the socket for this room is connected before sending.
        startWebSocketService(zhiboRoomId)

        showEmptyContentView()
        var type: Int = 0
        var textContent = content
        if (msgType != 0) {
            type = 1
            var bean = ChatInfoExtBean()
            bean.content = content
            bean.msgType = msgType
            if (giftInfo != null) {
                bean.giftInfoBean = giftInfo
            }
            if (ateUserInfo != null) {
                bean.ateUserInfo = ateUserInfo
            }

            textContent = AppUtil.toJsonCustom(bean)
        }

        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.sendChatRoomContent(
                zhiboRoomId,
                null,
                type,
                textContent,
                msg
            ),
            mContext,
            this,
            object : HttpObserver<ChatInfoBean>(mContext) {
                override fun next(t: BaseResponse<ChatInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, null, 1)
                    // The draft is cleared only after the server accepts the message.
                    this@ZhiboRoomListFragmentCustom.content = ""
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@ZhiboRoomListFragmentCustom,
                        errorInfo,
                        null,
                        1
                    )
                }
            },
            false
        )

        if (msgType != 0) {
            requestData(true)
        }
    }

    /**
     * 礼物动画控制
     */
    private fun loadGiftAnimation(info: GiftListInfoBean.GiftListBean){
        // Plays the full-screen gift effect only when getZhiboLiwuTexiao allows it: the MP4 when
        // the gift has one, otherwise the GIF, drawn into root_layout_parent, which is hidden in
        // clear mode.
        val b = getZhiboLiwuTexiao(mContext as Context)
        if (b){
            if (info.mp4Url.isNullOrEmpty()) {
                ModuleUtil.loadGiftAnimation(
                        mContext as Activity,
                        info.gifUrl, "",
                        null,mView.findViewById(R.id.root_layout_parent))
            }else{
                ModuleUtil.loadGiftAnimationMp4(mContext as Activity,info.mp4Url,"",null,mView.findViewById(R.id.root_layout_parent))
            }
        }
    }

    /**
     * 手势滑动监听类
     */
    private class GestureListener(rootView: FrameLayout?,fragment: ZhiboRoomListFragmentCustom, info: ZhiboRoomInfo?) :
        GestureDetector.SimpleOnGestureListener() {

        /**
         * Holds the fragment and the layout weakly; once either is cleared, the handlers skip the
         * work that needs it.
         */
        val weakReference:WeakReference<ZhiboRoomListFragmentCustom>
        val weakReferenceLayout:WeakReference<FrameLayout>
        val info: ZhiboRoomInfo?
        init {
            this.info = info
            weakReference = WeakReference(fragment)
            weakReferenceLayout = WeakReference(rootView)
        }

        /**
         * Every down event goes to continuousClick as a possible like tap and resets
         * isScrollQingping.
         */
        override fun onDown(event: MotionEvent?): Boolean {
            val layout = weakReferenceLayout.get()
            val fragmentTemp = weakReference.get()
            if (fragmentTemp != null) {
                if (layout != null) {
                    fragmentTemp.continuousClick(event,layout,info)
                }
                fragmentTemp.isScrollQingping = false
            }
            LogUtil.show("===onDown=====","GestureDetector")
            return super.onDown(event)
        }


        /**
         * Any scroll sets lastClickTime to 0, so the next tap does not count as part of a streak.
         * Outside clear mode the content follows the finger to the right from 0. In clear mode it
         * slides in from the right, and the exit text turns transparent while the finger moves
         * left. Returns true to claim the scroll.
         */
        override fun onScroll(
            downEvent: MotionEvent?,
            moveEvent: MotionEvent?,
            distanceX: Float,
            distanceY: Float
        ): Boolean {
            val fragment = weakReference.get()
            if (fragment != null) {
                fragment.lastClickTime = 0L
                if (fragment.isQingpingAniming || downEvent == null || moveEvent ==null){
                    // 清屏动画中或事件为null时不处理滑动
                    return true
                }
                LogUtil.show("onScroll  distanceX:${distanceX}   moveEvent.x ：${moveEvent.rawX}" +
                        "   downEvent.x ：${downEvent.rawX}" +
                        "  (moveEvent.rawX - downEvent.rawX):${moveEvent.rawX - downEvent.rawX} " +
                        "","GestureDetector")

                if (fragment.mView.tuichu_qingping_text.visibility == View.VISIBLE){
                    if ((moveEvent.rawX - downEvent.rawX)<0){
                        fragment.mView.tuichu_qingping_text.alpha = 0f
                    }
                    fragment.mView.content_info_layout_screen.visibility = View.VISIBLE
                    val pos = max(AppUtil.getDisplayW() - (downEvent.rawX - moveEvent.rawX),0f)
                    fragment.mView.content_info_layout_screen.translationX = pos
                }else{
                    val pos = max(moveEvent.rawX - downEvent.rawX,0f)
                    fragment.mView.content_info_layout_screen.translationX = pos
                }
            }
            return true
        }
    }

    /**
     * Enters clear mode: hides the gift-effect layer and slides the content from where it is to
     * the right edge, linearly over 200 ms. When that ends, it shows the exit text and hides the
     * content.
     */
    internal fun loadQingping(){
        mView.tuichu_qingping_text.visibility = View.GONE
        mView.tuichu_qingping_text.alpha = 1f
        mView.root_layout_parent.visibility = View.INVISIBLE
        mView.content_info_layout_screen.visibility = View.VISIBLE
        isQingpingAniming = true
        mLoadQingpingAnim?.cancel()
        mLoadQingpingAnim = ViewAnimator
            .animate(mView.content_info_layout_screen)
            .translationX(mView.content_info_layout_screen.translationX,AppUtil.getDisplayW().toFloat())
            .onStop(object : AnimationListener.Stop {
                override fun onStop() {
                    isQingpingAniming = false
                    mView.tuichu_qingping_text.visibility = View.VISIBLE
                    mView.content_info_layout_screen.visibility = View.INVISIBLE
                }
            })
            .interpolator(LinearInterpolator())
            .duration(200)
            .start()
    }
    /**
     * Leaves clear mode: hides the exit text, shows the effect layer and the content, and slides
     * the content back to 0 over 200 ms.
     */
    internal fun tuichuQingping(){
        mView.tuichu_qingping_text.visibility = View.GONE
        mView.tuichu_qingping_text.alpha = 1f
        mView.root_layout_parent.visibility = View.VISIBLE
        mView.content_info_layout_screen.visibility = View.VISIBLE
        isQingpingAniming = true
        mTuichuQingpingAnim?.cancel()
        mTuichuQingpingAnim = ViewAnimator
            .animate(mView.content_info_layout_screen)
            .translationX(mView.content_info_layout_screen.translationX,0f)
            .interpolator(LinearInterpolator())
            .onStop(object : AnimationListener.Stop {
                override fun onStop() {
                    isQingpingAniming = false
                }
            })
            .duration(200)
            .start()
    }





    /**
     * A three-column grid of up to nine seats. Position 0, the anchor inserted by initViewData,
     * ignores taps. An occupied seat opens its user's card, and an empty one applies for a seat.
     */
    private fun initMainLianmaiGgRecyclerAdapter(
            recyclerView: RecyclerView,
            lianmaiInfoBeans: ArrayList<LianmaiInfoBean>
    ): BaseRecyclerAdapter<LianmaiInfoBean> {
        val adapter = object : BaseRecyclerAdapter<LianmaiInfoBean>(
                R.layout.zhibo_item_lianmai_maiwei_list_zhubo_gongge, lianmaiInfoBeans) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
            }
        }

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()){
                    return
                }
                if (position == 0){
                    return
                }
                val info = lianmaiInfoBeans[position]
                if (info.userInfo.userId != 0){
                    openPersonInfoDialog(info.userInfo)
                }else{
                    requestLianmaiShenqing()
                }
            }

            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)
            }

        })
        val gridLayoutManager = GridLayoutManager(mContext as Context, 3)
        gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.itemAnimator?.changeDuration = 0L
        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * A vertical column of seats, each 80 dp wide and 84 dp tall with 2 dp padding (the local
     * names width and height hold 2 dp and 80 dp). Tapping an empty seat applies only when the
     * room's isShowEmptyWheatbit is 1.
     */
    private fun initMainLianmaiFloatRecyclerAdapter(
            recyclerViewFloat: RecyclerView,
            lianmaiInfoBeans: ArrayList<LianmaiInfoBean>
    ): BaseRecyclerAdapter<LianmaiInfoBean> {
        val width = AppUtil.dp2px(2f)
        val height = AppUtil.dp2px(80f)
        val baseHeight = AppUtil.dp2px(84f)
        val adapter = object : BaseRecyclerAdapter<LianmaiInfoBean>(
                R.layout.zhibo_item_lianmai_maiwei_list_zhubo_float, lianmaiInfoBeans) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                // 浮窗麦位尺寸
                val params = holder.itemView.layoutParams
                params.width = height
                params.height = baseHeight
                holder.itemView.layoutParams = params
                holder.itemView.setPadding(width, width, width, width)
            }
        }

        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener{
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()){
                    return
                }
                val info = lianmaiInfoBeans[position]
                if (info.userInfo.userId != 0){
                    openPersonInfoDialog(info.userInfo)
                }else{
                    if (zhiboInfo?.isShowEmptyWheatbit == 1) {
                        requestLianmaiShenqing()
                    }
                }
            }

        })
        val gridLayoutManager = LinearLayoutManager(mContext as Context)
        gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerViewFloat.itemAnimator?.changeDuration = 0L
        recyclerViewFloat.layoutManager = gridLayoutManager
        recyclerViewFloat.adapter = adapter
        return adapter
    }



    /**
     * Stops the ticker in every case. When the fragment goes away without the activity finishing,
     * it releases timers and media, and closes the socket only if the socket still belongs to this
     * room.
     */
    override fun onDestroy() {
        super.onDestroy()
        cancelTimeUtilDianzanRedu()
        // A finishing activity has already released everything through destroyAct in onPause.
        if (activity?.isFinishing != true && isInitRoot()) {
            releaseTimersAndPlayers()
            // The shared connection is closed only while it still belongs to this room.
            if (getWebSocketUtil()?.getLastZhiboId() == zhiboRoomId) {
                getWebSocketUtil()?.closeConnect()
            }
        }
        AppUtil.setLastActNull()
    }

    /**
     * isAllowSendMessage 当前用户是否允许发送消息
     */
    private fun isAllowSendMessage():Boolean{
        // Returns true, so requestSendMsgChatRoom never stops at this check.
        return true
    }

    /** The room's blind box (liveroom/getBlindmmb); its button shows while the room has one. */
    private fun requestGetMangheByVod(zhiboRoomId: String?) {
        // Ignores the answer once the fragment is detached; errors leave the button as it was.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().vodmangheInfoByIdZhibo(zhiboRoomId), mContext, this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    if (activity == null || !isAdded) return
                    mangheInfo = t.data
                    mView.zhibo_manghe_img.visibility = if (mangheInfo?.id.isNullOrEmpty()) View.GONE else View.VISIBLE
                }

                override fun error(errorInfo: String?) {
                }
            })
    }

    /** Asks whether to draw from the room's blind box at its price; drawing shows what came out. */
    internal fun requestChouManghe() {
        // First asks for confirmation, showing the box's name and price. Confirming draws with the
        // box id (null when the id is not a number), toasts the prize name and fetches the box
        // again to update its button.
        val box = mangheInfo ?: return
        val dialog = AppTipWhiteDialogFragment.newInstance(
            getString(R.string.viewer_manghe_chou_str, box.name ?: "", AppUtil.getFormatNumber(box.price) + getString(R.string.jinbi_str)),
            getString(R.string.viewer_manghe_str))
        dialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                mContext.showDialogLoading(true)
                BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().chouMangheZhibo(null, zhiboRoomId, box.id?.toIntOrNull()), mContext,
                    this@ZhiboRoomListFragmentCustom, object : HttpObserver<MangheInfoBean>(mContext) {
                        override fun next(t: BaseResponse<MangheInfoBean>) {
                            BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, null, 1)
                            mContext.showToast(getString(R.string.viewer_manghe_chouzhong_str, t.data?.name ?: ""))
                            requestGetMangheByVod(zhiboRoomId)
                        }

                        override fun error(errorInfo: String?) {
                            BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, errorInfo, null, 1)
                        }
                    })
            }
        }
        dialog.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }

    override fun getLayoutId(): Int {
        return R.layout.custom_main_fragment_zhibo_room_list
    }
}
