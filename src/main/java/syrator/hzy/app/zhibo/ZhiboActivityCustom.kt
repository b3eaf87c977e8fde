/*
 * Runs the host side of a live room: initPush builds a V2TXLivePusher with a camera preview, then
 * initData loads the user's room, which initViewData shows as the start form or, once live, as
 * seats, likes and buttons. Chat arrives as WebSocketChatRoomEvent, filtered by zhiboRoomId and
 * routed by pushType and msgType to comments, banners, PK dialogs or a requestData refresh. Many
 * methods share zhiboRoomId, pkInfo and the two seat lists, and the visibility of
 * zhibo_info_layout marks that the live view is up. onPause pauses every stream, and when
 * finishing destroyAct releases them; mLivePusher is lateinit, so initPush must run before
 * anything touches it.
 */
package syrator.hzy.app.zhibo

import android.content.Intent
import android.graphics.Bitmap
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.github.florent37.viewanimator.ViewAnimator
import com.tencent.live2.V2TXLiveDef
import com.tencent.live2.V2TXLivePusher
import com.tencent.qcloud.ugckit.UGCKitConstants
import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.KindData
import syrator.hzy.app.main.GiftDialogFragmentSvga
import syrator.hzy.app.util.ModuleUtil
import syrator.hzy.app.websocket.WebSocketChatRoomUtil
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.bean.AllowUpdateInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.TimerUtil
import java.util.ArrayList
import android.app.Activity
import android.os.Bundle
import android.util.Log
import android.view.WindowManager
import com.tencent.liteav.audiosettingkit.AudioEffectPanel
import com.tencent.rtmp.ui.TXCloudVideoView
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainAct
import hzy.app.networklibrary.util.showToast
import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.RelativeLayout
import syrator.hzy.app.video.AnimUtils
import syrator.hzy.app.video.TxVideoPlayFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.view.TextViewApp
import java.util.Random
import android.widget.LinearLayout
import androidx.core.widget.NestedScrollView
import com.tencent.liteav.demo.beauty.view.BeautyPanel
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.chatroom.ChatRoomInstance
import syrator.hzy.app.float_.FloatUtil
import syrator.hzy.app.websocket.WebSocketChatRoomUtilLts
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginFrame
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainActLts
import hzy.app.networklibrary.util.setPingbiRoomShengyinTip
import hzy.app.networklibrary.view.EditTextApp
import android.Manifest
import android.graphics.BitmapFactory
import com.tencent.live2.impl.V2TXLivePusherImpl
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.good.GoodListZhiboZhuboDialogFragment
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import syrator.hzy.app.websocket.WebSocketChatRoomEvent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.showToastCenterText
import android.widget.TextView
import syrator.hzy.app.util.isNoLoginToLogin
import syrator.hzy.app.video.comment.PinglunDialogFragment
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpClient
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.basbean.BasePageInfoBean
import syrator.hzy.app.good.QuerySelectGoodListDialogFragment
import syrator.hzy.app.util.requestCareUser
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MarqueeText
import kotlin.math.max
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import android.widget.ViewSwitcher
import syrator.hzy.app.common.view.LayoutSwitchChild
import syrator.hzy.app.common.view.LayoutSwitchParent
import hzy.app.networklibrary.base.BaseRequestUtil.errorInfoCommon
import hzy.app.networklibrary.base.BaseRequestUtil.httpApi
import hzy.app.networklibrary.base.BaseRequestUtil.nextInfoCommon
import hzy.app.networklibrary.base.BaseRequestUtil.requestApiAny
import hzy.app.networklibrary.base.BaseRequestUtil.requestApiEntity
import hzy.app.networklibrary.base.BaseRequestUtil.requestApiString
import hzy.app.networklibrary.bean.XinyuandanInfo
import android.util.DisplayMetrics
import syrator.hzy.app.common.InputContentCardDialogFragment
import syrator.hzy.app.zhibo.tiezhi.TiezhiView
import syrator.hzy.app.zhibo.tiezhi.TiezhiViewFactory
import syrator.hzy.app.zhibo.tiezhi.TiezhiViewParams
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil
import syrator.hzy.app.common.XieyiActivity
import cn.zalrozo.picture.lib.PictureSelector
import cn.zalrozo.picture.lib.config.PictureConfig
import cn.zalrozo.picture.lib.config.PictureMimeType
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.GiftListInfoBean.GiftListBean
import hzy.app.networklibrary.util.PermissionUtil
import androidx.recyclerview.widget.LinearLayoutManager
import hzy.app.networklibrary.util.FormatTimeUtil
import syrator.hzy.app.zhibo.ZhiboPkListFragment.SelectPkInfoEvent
import hzy.app.networklibrary.service.ForegroundService
import hzy.app.networklibrary.util.getZhiboLiwuTexiao
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import androidx.recyclerview.widget.GridLayoutManager
import com.tencent.live2.V2TXLivePusherObserver
import hzy.app.networklibrary.base.BaseView
import java.lang.ref.WeakReference

// Live room screen: shows the room state, sets up the view layouts, click handlers and the
// comment, person and PK lists.
class ZhiboActivityCustom : AppBaseActivity() {

        /**
         * newInstance does not start the screen itself. It hands a ZhiboActivityStarterPermission
         * for mContext to ModuleUtil.requestPermissions, together with the CAMERA and RECORD_AUDIO
         * permissions and the kaiqi_zhibo_quanxian_str explanation. What happens after the user
         * answers is decided by that permission object.
         */
        companion object{
        const val TAG = "zhiboActivityCustom"
        fun newInstance(mContext: FragmentActivity) {
            ModuleUtil.requestPermissions(mContext,
                    ZhiboActivityStarterPermission(mContext), mContext.getString(R.string.kaiqi_zhibo_quanxian_str)
                    , android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        }

    }

    /**
     * The host's own room as last loaded. requestSendGift and openSendGiftDialog return early
     * while it is null, and openPersonInfoDialog falls back to 0 for the host id. The accept
     * branch of openPkDialog copies the agreed pkId into it, and joinPkChatRoom attaches it as the
     * sender's room to every PK message it sends.
     */
    internal var zhiboInfo: ZhiboRoomInfo? = null
    /**
     * The PK record fetched by pkId and stored by initZhiboPKGouxuanView. The penalty countdown
     * timer reads its pkStatus and endTime on each tick and stops itself once this is null.
     * requesTuichuZhiboPkDaojishi parses its string id as the PK id to leave.
     */
    internal var zhiboPkInfoByPkId: ZhiboRoomInfo? = null
    /**
     * The other host's room while a PK is pending or running. It is set when an accept (-11)
     * arrives and cleared on a cancel (-14), on a refusal (-12), on a local refusal and after
     * leaving the PK. While it is non-null, the back-key confirm leaves the PK before closing, and
     * the PK button refuses to open the list when its pkId is above 0.
     */
    internal var pkInfo: ZhiboRoomInfo? = null
    /**
     * Adapters over mListComment and mListPerson, created in initView. notifyCommentData and
     * requestGuanzhongList redraw them after changing the lists.
     */
    private var mAdapterComment: BaseRecyclerAdapter<JPushBean>? = null
    private var mAdapterPerson: BaseRecyclerAdapter<PersonInfoBean>? = null
    /**
     * Each banner (bottom gift, top gift, jinru tip) runs as up to three ViewAnimator phases.
     * Start slides it in, Mid pulls it back to its resting place when a new message comes while it
     * is still showing, and End slides it out. The handles are kept so that a new message and
     * destroyAct can cancel whichever phase is running.
     */
    private var mAnimatorLiwuBotStart: ViewAnimator? = null
    internal var mAnimatorLiwuBotMid: ViewAnimator? = null
    internal var mAnimatorLiwuBotEnd: ViewAnimator? = null
    private var mAnimatorLiwuTopStart: ViewAnimator? = null
    internal var mAnimatorLiwuTopMid: ViewAnimator? = null
    internal var mAnimatorLiwuTopEnd: ViewAnimator? = null
    private var mAnimatorJinruZhiboStart: ViewAnimator? = null
    internal var mAnimatorJinruZhiboMid: ViewAnimator? = null
    internal var mAnimatorJinruZhiboEnd: ViewAnimator? = null
    private var mLoadQingpingAnim: ViewAnimator? = null
    private var mTuichuQingpingAnim: ViewAnimator? = null
    /**
     * True until the first onResume has run. The first resume skips the refresh because initView
     * has already started loading through initData; every later resume, after coming back from
     * another screen, calls requestData(false, true).
     */
    private var isFirstResume = true
    private var mIsResume = false
    internal var isSkipClear = false

    /** PK toasts are shown only while this screen is still alive. */
    private val isAttach: Boolean
        get() = !isFinishing && !isDestroyed
    /**
     * True from the moment startPush(true) asks the SDK to push until stopPush runs. It keeps the
     * back key on the end-live confirm. MyPusherObserver reads it after a disconnect to decide
     * whether to start pushing again on the rebuilt pusher.
     */
    private var mIsPushing = false

    /**
     * Built in initGesture. initScroll hands it every touch that reaches zhibo_scroll_view, so its
     * onDown drives the tap-to-like logic and its onScroll moves the info layouts during a
     * horizontal drag.
     */
    private var mGestureDetector: GestureDetector? = null
    //摄像头是否是前置
    private var mFrontCamera = true
    //是否支持手动聚焦
    private var mIsFocusEnable = true
    //是否开启镜像，默认没有开启
    private var mIsMirrorEnable = false
    /**
     * One encoder parameter object is reused for the whole screen. setPushVideoResolution
     * overwrites its resolution and portrait mode from qingxiduType and hands it to mLivePusher on
     * every call.
     */
    private val param: V2TXLiveDef.V2TXLiveVideoEncoderParam = V2TXLiveDef.V2TXLiveVideoEncoderParam(UGCKitConstants.TX_LIVE_VIDEO_RESOLUTION_DEFAULT)
    // 推流配置===========start
    private var mWaterMarkBitmap: Bitmap? = null
    /**
     * Applied in the preview step of startPush, so a pusher rebuilt through initPush gets it
     * again.
     */
    private val mAudioQuality = V2TXLiveDef.V2TXLiveAudioQuality.V2TXLiveAudioQualityDefault
    //是否开启耳返
    private var mIsEarMonitoringEnable = false
    //是否水印
    private var mIsWaterMarkEnable = false
    // 推流支持静音
    internal var mIsMuteAudio = false
    /**
     * Created by initPush, and replaced by it when MyPusherObserver rebuilds after a disconnect.
     * Because it is lateinit, any call that touches it (resumePush, pausePush, setMute,
     * setPushVideoResolution, stopPush) throws UninitializedPropertyAccessException if it runs
     * before initPush has assigned it.
     */
    internal lateinit var mLivePusher: V2TXLivePusher
    /**
     * Time of the last pass through continuousClick. A tap that comes more than DURATION_DELAY
     * (1000 ms) after it counts as a new, non-continuous tap. The return taken on the first
     * counted tap of a streak skips the update here, but the nested call made through
     * dianzanTipDialog sets it.
     */
    private var lastClickTime = 0L
    // 推流配置===========end

    //点赞
    internal var isAdmin = 1
    internal var isRequestingLike = false
    /**
     * Like counters for tap streaks. lianjiNum is the count shown in the current streak and goes
     * back to 0 ten seconds after the last counted tap. lianjiNumRequest and lianjiLikeNum only
     * grow, and lianjiLikeNum is the one compared with maxDianzanNum.
     */
    private var lianjiNumRequest = 0
    private var lianjiLikeNum = 0
    private var lianjiNum = 0
    /**
     * True while a heart's AnimationSet is running; its listener sets and clears it on start and
     * end.
     */
    private var isLikeRuning = false
    /**
     * DURATION (10000 ms) is how long a streak survives without a counted tap before lianjiNum and
     * isStartLianxuDianzan reset. DURATION_DELAY (1000 ms) is both the largest gap between
     * continuous taps and how long each heart view stays before it is removed.
     */
    internal val DURATION = 10000L
    private val DURATION_DELAY = 1000L
    /**
     * Tilt angles in degrees for the heart animation. Random().nextInt(5) picks one of the five,
     * so a heart leans at most 20 degrees either way.
     */
    private val num = floatArrayOf(-20f, -10f, 0f, 10f, 20f)
    /**
     * Delayed-task helpers, all created together in initView and destroyed in destroyAct.
     * executorObjInstanceLikeTip carries the 10-second streak reset, and executorObjInstance
     * carries the 3000 ms hide of the PK waiting card after a refusal.
     */
    internal var executorObjInstanceLike: ExecutorObjInstance? = null
    private var executorObjInstanceLikeTip: ExecutorObjInstance? = null
    private var executorObjInstance: ExecutorObjInstance? = null
    private var executorObjInstance2: ExecutorObjInstance? = null
    private var executorObjInstanceGuanbi: ExecutorObjInstance? = null
    private var executorObjInstanceKaiqi: ExecutorObjInstance? = null
    /**
     * Cleared once lianjiLikeNum reaches maxDianzanNum; after that, taps only go to
     * dianzanTipDialog. Nothing in this class sets it back to true.
     */
    private var isAllowDoubleLike = true
    /**
     * -1 means no limit. With it, the limit check in continuousClick never fires,
     * isAllowDoubleLike stays true and the heart count is shown uncapped.
     */
    private val maxDianzanNum = -1
    internal var isAllowLikeMsg = true
    /**
     * The goods currently in this room. eventInfo(AddGoodMhEvent) chooses add or delete depending
     * on whether an item with the same id is in it, requestZhiboGoodList replaces its content, and
     * shangpinAction passes it to the goods dialog.
     */
    internal val mListGood = ArrayList<DataInfoBean>()
    /**
     * Guard for the main room call in requestData. Once set, later calls still send their side
     * requests but skip the room call until it is false again; requestData itself only ever sets
     * it.
     */
    internal var isRequesting = false
    /**
     * Empty until requestUserInfo finds the user's room. While it is empty, requestCloseZhibo,
     * requestShenqingLianxian and the heartbeat return at once, and ribang_tip_text opens nothing.
     * Once set, it keys every room request and decides which socket messages this screen handles.
     */
    internal var zhiboRoomId = ""
    /**
     * Push address handed to mLivePusher.startPush by the push step of startPush; onPushStart
     * reports a -2 result from that call with the illegal-address toast.
     */
    internal var pushUrl = ""
    internal var pullUrl = ""
    /**
     * Socket for this room's chat. It is held so that startWebSocketService can reuse it while the
     * same user is connected to the same room. destroyAct and the close paths close it.
     */
    private var mWebSocketUtil: WebSocketChatRoomUtil? = null
    /**
     * Periodic timers, all built during initView and started or cancelled through their start and
     * cancel helpers; the fields further down hold the delays and periods they use.
     */
    private var timerUtilZhiboPKInfo: TimerUtil? = null
    private var timerUtilZhiboInfo: TimerUtil? = null
    private var timerUtilZhiboInfoXintiao: TimerUtil? = null
    private var timerUtilScroll: TimerUtil? = null
    private var timerUtilTimeDianzanRedu: TimerUtil? = null
    /**
     * True while the matching banner is on screen. The load functions read it to choose between
     * starting a fresh slide-in and pulling the showing banner back for the new message.
     */
    internal var isAnimRunningJinru = false
    internal var isAnimRunningLiwuTop = false
    internal var isAnimRunningLiwuBot = false

    internal var vipConfigInfo: KindInfoBean? = null
    /**
     * Set the first time dianzanTipDialog takes its first branch. After that, a streak start with
     * isNeedConfirm true goes through the second branch.
     */
    private var isOpenedTipDialog = false
    /**
     * The like tip dialog. The first branch of dianzanTipDialog only proceeds while this is null
     * or its dialog is not showing.
     */
    private var fragmentDianzanTip: AppTipWhiteDialogFragment? = null
    /**
     * End-of-PK dialog; the -13 branch of openPkDialog dismisses it if it is showing.
     */
    internal var fragmentPKJieshu: AppTipWhiteDialogFragment? = null

    internal var isStartedZhiboSuccess = false
    /**
     * Category the host picked. initViewData seeds its id from the room and the category picker
     * writes into it; an id of 0 makes requestGetRoomCategory send null.
     */
    private val optionZhibo = KindInfoBean()
    /**
     * Comment draft. A plain-text send keeps the text here until the server accepts it, so after a
     * failed send the next PinglunDialogFragment opens with it. @ messages and a successful send
     * clear it.
     */
    private var content = ""

    /**
     * Drag state shared by both sticker touch listeners. isMove turns true once a move passes the
     * touch slop and stays true until the next ACTION_DOWN; the sticker click listener reads it to
     * ignore the click that ends a drag. mRawX and mRawY hold the last raw position, so each move
     * is measured from the previous event.
     */
    private var isMove: Boolean = false
    /**
     * True while the comment list is being dragged, is settling or is touched; the auto-scroll
     * tick does nothing while it is set.
     */
    private var isTouch: Boolean = false
    /**
     * Raw X of the last ACTION_DOWN on zhibo_scroll_view, used by initScroll to measure the swipe
     * on release.
     */
    private var downX: Float = 0.toFloat()
    private var mRawY: Float = 0.toFloat()
    private var mRawX: Float = 0.toFloat()
    // 是否允许更新标题
    internal var isAllowUpdateBiaoti = true
    // 是否允许更新封面
    internal var isAllowUpdateFengmian = true

    /**
     * 来电状态监听
     */
    private var mPhoneListener: TXPhoneStateListener? = null

    /**
     * Room cover: empty for none, an http URL from the server, a local path from the picker, or
     * the OSS file name after uploadPhoto has uploaded it. The start button refuses to go on while
     * it is empty.
     */
    private var coverStr = ""
    private var lastTiezhiUrl = ""
    internal var requestNum = 0
    /**
     * Timer values as passed to TimerUtil. The PK countdown ticks every 1000 from an immediate
     * first tick, because startTimerZhiboPKInfo passes 0 as the delay. The room refresh uses 1000L
     * * 15 as both delay and period, the heartbeat 1000L * 10 with no delay, the comment
     * auto-scroll 4, and the like-heat switcher 2000 after 2000.
     */
    private val requestZhiboPKInfoDelayDuration = 1000L
    private val requestZhiboPKInfoDuration = 1000L
    private val requestZhiboInfoDelayDuration = 1000L * 15
    private val requestZhiboInfoDuration = 1000L * 15
    private val requestZhiboInfoXintiaoDuration = 1000L * 10
    private var requestZhiboInfoXintiaoDelayDuration = 0L
    private val requestScrollDelayDuration = 4L
    private val requestScrollDuration = 4L
    /**
     * Comment rows. initView seeds the list with one warning-tip bean, socket messages append to
     * it, and deleteSameData removes the rows of a user the host has just acted on.
     */
    private val mListComment = ArrayList<JPushBean>()
    private val mListPerson = ArrayList<PersonInfoBean>()
    /**
     * Gift-giver rows for the two PK sides, filled through requestPkPersonList: left for this
     * room, right for the other.
     */
    internal val mListPersonPkLeft = ArrayList<PersonInfoBean>()
    internal val mListPersonPkRight = ArrayList<PersonInfoBean>()
    internal var xinyuandanInfo: DataInfoBean? = null
    /**
     * The gift the like button sends: the first entry of the giftList(0, 1, 1, 3) page that every
     * requestData fetches. Until it arrives, the button does nothing.
     */
    private var dianzanGiftInfo: GiftListInfoBean.GiftListBean? = null
    /**
     * The open gift dialog, if any. openSendGiftDialog returns while it is showing, and the
     * dialog's dismiss and destroy callbacks clear it.
     */
    private var mFragmentGift: GiftDialogFragmentSvga? = null
    /**
     * Mic seats for the two layouts: mListLianmaiFloat (floating column, padded to 6 entries) and
     * mListLianmaiGg (3-column grid, padded to 9). Each entry can own a player and a pusher, which
     * is why the lifecycle methods walk both lists.
     */
    internal val mListLianmaiFloat = ArrayList<LianmaiInfoBean>()
    private var mAdapterLianmaiFloat: BaseRecyclerAdapter<LianmaiInfoBean>? = null
    internal val mListLianmaiGg = ArrayList<LianmaiInfoBean>()
    private var mAdapterLianmaiGg: BaseRecyclerAdapter<LianmaiInfoBean>? = null
    /**
     * The PK invitation dialog. While it is showing, further invitations are dropped; the dialog's
     * onDestroy clears this field.
     */
    private var fragmentPkTip: ZhiboPersonInfoDialogFragment? = null
    internal var mAdapterPersonPkLeft: BaseRecyclerAdapter<PersonInfoBean>? = null
    internal var mAdapterPersonPkRight: BaseRecyclerAdapter<PersonInfoBean>? = null
    /**
     * True from the first continuous tap of a streak until the 10-second reset. That first tap
     * goes through dianzanTipDialog instead of being counted directly.
     */
    private var isStartLianxuDianzan = false
    /**
     * Index of the next entry the like-heat switcher will show; it wraps to 0 at the end of
     * mListDianzanRedu.
     */
    private var indexDianzanRedu = 0
    /**
     * Set by requestCloseZhibo so that the pushType 11 notice produced by this host's own close
     * does not toast and finish a second time. The handler clears it either way.
     */
    private var isZhudongClose = false
    /**
     * Checked before every swipe move and decision in initScroll, onScroll and the comment list;
     * while it is true, no swipe moves or toggles the layouts.
     */
    private var isQingpingAniming = false
    private var mangheInfo: DataInfoBean? = null
    /**
     * True after a grid layout has put the host into seat 0. When the mic session ends,
     * initViewData uses it to hand the camera preview back to mPusherView.
     */
    private var isShowedGongge = false
    /**
     * Guard so that addTiezhiView builds the sticker only once. eventInfo(AddTiezhiInfoEvent) with
     * entryType 0 clears it right before calling again.
     */
    private var isAddtiezhiing = false
    /**
     * Created in initView before initData runs, because the category request in requestData goes
     * through it.
     */
    private lateinit var kindData: KindData
    /**
     * Resolution choice read by setPushVideoResolution: 1 to 4 pick 640x360, 960x540, 1280x720 and
     * 1920x1080, and 0 or any other value keeps the kit default.
     */
    internal var qingxiduType = 0

    private val requestTimeDelayDurationDianzRedu = 1000L * 2
    private val requestTimePeriodDianzRedu = 1000L * 2
    /**
     * Entries the like-heat switcher cycles through. initDianzanReduData shows the first one and
     * the timer steps through the rest.
     */
    private var mListDianzanRedu: ArrayList<ZhiboRoomInfo> = ArrayList()

    // 拖动贴纸，同时移动贴纸图片图层
    private var mOnTouchListener = object : View.OnTouchListener {
        // Drags the text sticker (tiezhi_view_layout_parent) inside tiezhi_parent_layout and gives
        // the image layer tiezhi_show_img_layout the same margins, so whichever layer is shown
        // later sits in the same place. Returning isMove consumes a drag, while a plain tap
        // returns false and still reaches the click listener.
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    // A new gesture starts as a tap, and the raw position becomes the base for the
                    // first move.
                    isMove = false
                    mRawX = motionEvent.rawX
                    mRawY = motionEvent.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    val x = motionEvent.rawX
                    val y = motionEvent.rawY

                    // Deltas are measured from the previous event, not from ACTION_DOWN, so each
                    // move adds only what the finger travelled since the last one.
                    val moveX = x - mRawX
                    val moveY = y - mRawY

                    LogUtil.show("movedX：" + moveX + "  movedY：" + moveY, "float")
                    // Once a single event's delta passes the slop in either axis, the gesture is a
                    // drag until the next ACTION_DOWN. Because deltas are per event, with a slop
                    // of 8 px two 5 px moves both stay a tap, while one 12 px move makes it a
                    // drag.
                    if (!isMove) {
                        isMove = Math.abs(moveX) > ViewConfiguration.getTouchSlop()
                                || Math.abs(moveY) > ViewConfiguration.getTouchSlop() || isMove
                    }

                    // The base moves with every event, including one the bounds check below
                    // rejects, so a blocked move is dropped rather than saved up.
                    mRawX = x
                    mRawY = y
                    // 如果处于移动状态
                    if (isMove) {
                        // Refuses any move that would put an edge of the sticker outside
                        // tiezhi_parent_layout. Example: with the parent 1080 px wide and the
                        // sticker's right edge at 1075, a moveX of 10 gives 1085 > 1080, so the
                        // sticker stays put while the event is still consumed.
                        if (view.left + moveX.toInt() < 0 || view.top + moveY.toInt() < 0
                                || view.right + moveX.toInt() > findViewById<FrameLayout>(R.id.tiezhi_parent_layout).width
                                || view.bottom + moveY.toInt() > findViewById<FrameLayout>(R.id.tiezhi_parent_layout).height)
                            return isMove
                        // New margins start from the view's current left and top, so the sticker
                        // follows the finger from where it is actually laid out; the image layer
                        // below gets the same values.
                        val paramsLayout = view.layoutParams as FrameLayout.LayoutParams
                        paramsLayout.leftMargin = view.left + moveX.toInt()
                        paramsLayout.topMargin = view.top + moveY.toInt()
                        view.layoutParams = paramsLayout
                        val paramsLayout2 = (findViewById<FrameLayout>(R.id.tiezhi_show_img_layout).layoutParams as FrameLayout.LayoutParams)
                        paramsLayout2.leftMargin = view.left + moveX.toInt()
                        paramsLayout2.topMargin = view.top + moveY.toInt()
                        findViewById<FrameLayout>(R.id.tiezhi_show_img_layout).layoutParams = paramsLayout2
                        LogUtil.show("view.width:" + view.width + "   view.height:" + view.height + "   view.measuredWidth:" + view.measuredWidth +
                                "   view.measuredHeight:" + view.measuredHeight + "   view.left:" + view.left + "   view.top:" + view.top +
                                "   view.right:" + view.right + "   view.bottom:" + view.bottom + "   paramsLayout.leftMargin:" + paramsLayout.leftMargin +
                                "   paramsLayout.topMargin:" + paramsLayout.topMargin, "LayoutParams")
                    }
                }
                else -> {
                }
            }
            return isMove
        }
    }
    // 拖动贴纸图片，同时移动贴纸图层
    private var mOnTouchListenerImg = object : View.OnTouchListener {
        // Mirror of mOnTouchListener for the image layer. It drags tiezhi_show_img_layout inside
        // tiezhi_parent_layout and moves the text sticker tiezhi_view_layout_parent to the same
        // margins, with the same slop, per-event deltas and bounds rule.
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            when (motionEvent.action) {
                MotionEvent.ACTION_DOWN -> {
                    isMove = false
                    mRawX = motionEvent.rawX
                    mRawY = motionEvent.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    val x = motionEvent.rawX
                    val y = motionEvent.rawY

                    val moveX = x - mRawX
                    val moveY = y - mRawY

                    LogUtil.show("movedX：" + moveX + "  movedY：" + moveY, "float")
                    if (!isMove) {
                        isMove = Math.abs(moveX) > ViewConfiguration.getTouchSlop()
                                || Math.abs(moveY) > ViewConfiguration.getTouchSlop() || isMove
                    }

                    mRawX = x
                    mRawY = y
                    // 如果处于移动状态
                    if (isMove) {
                        if (view.left + moveX.toInt() < 0 || view.top + moveY.toInt() < 0
                                || view.right + moveX.toInt() > findViewById<FrameLayout>(R.id.tiezhi_parent_layout).width
                                || view.bottom + moveY.toInt() > findViewById<FrameLayout>(R.id.tiezhi_parent_layout).height)
                            return isMove
                        val paramsLayout = view.layoutParams as FrameLayout.LayoutParams
                        paramsLayout.leftMargin = view.left + moveX.toInt()
                        paramsLayout.topMargin = view.top + moveY.toInt()
                        view.layoutParams = paramsLayout
                        val paramsLayout2 = (findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).layoutParams as FrameLayout.LayoutParams)
                        paramsLayout2.leftMargin = view.left + moveX.toInt()
                        paramsLayout2.topMargin = view.top + moveY.toInt()
                        findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).layoutParams = paramsLayout2
                        LogUtil.show("view.width:" + view.width + "   view.height:" + view.height + "   view.measuredWidth:" + view.measuredWidth +
                                "   view.measuredHeight:" + view.measuredHeight + "   view.left:" + view.left + "   view.top:" + view.top +
                                "   view.right:" + view.right + "   view.bottom:" + view.bottom + "   paramsLayout.leftMargin:" + paramsLayout.leftMargin +
                                "   paramsLayout.topMargin:" + paramsLayout.topMargin, "LayoutParams")
                    }
                }
                else -> {
                }
            }
            return isMove
        }
    }
    /**
     * Gives the base class root_layout as the container for its empty and loading states, which
     * showEmptyLoading and showEmptyContentView use.
     */
    override fun getEmptyLayout(): View {
        return findViewById<FrameLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the display on while this window is shown, so the preview and the push are not cut
        // off by screen timeout.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


    /**
     * Resumes in the same order onPause paused: the host pusher, the PK player, then each seat's
     * player and pusher in both seat lists. The helpers are null-safe, so seats without a player
     * or pusher are skipped.
     */
    override fun onResume() {
        super.onResume()
        //推流
        resumePush()
        //播放流
        resumeVideo()
        for (liveInfo in mListLianmaiFloat) {
            //播放流-连麦
            resumeVideoLianmai(liveInfo)
            //推流-连麦
            resumePushLianmai(liveInfo)
        }
        for (liveInfo in mListLianmaiGg) {
            //播放流-连麦
            resumeVideoLianmai(liveInfo)
            //推流-连麦
            resumePushLianmai(liveInfo)
        }

        // Only returns from other screens refresh here; the first resume is covered by the loading
        // initView started.
        if (!isFirstResume) {//非第一次进入-从其他页面返回回来
            requestData(false, true)
        }
        isFirstResume = false

    }

    /**
     * Pauses the host pusher, the PK player and every seat's player and pusher. When the screen is
     * finishing, teardown runs here rather than waiting for onDestroy, so the camera, push and
     * socket stop as soon as the screen starts to close.
     */
    override fun onPause() {
        super.onPause()
        pausePush() //推流
        //播放流
        pauseVideo()
        for (liveInfo in mListLianmaiFloat) {
            //播放流-连麦
            pauseVideoLianmai(liveInfo)
            //推流-连麦
            pausePushLianmai(liveInfo)
        }
        for (liveInfo in mListLianmaiGg) {
            //播放流-连麦
            pauseVideoLianmai(liveInfo)
            //推流-连麦
            pausePushLianmai(liveInfo)
        }

        if (isFinishing) {
            destroyAct()
        }
    }

    /**
     * Releases everything the screen owns in a fixed order: the socket first, then the preview
     * view and host push, every seat, the timers, the banner animators, the executors, the audio
     * panel and finally the PK player. The whole sequence sits in one try, so an exception in any
     * step skips every step after it and is only printed.
     */
    private fun destroyAct() {
        try {
            mLoadQingpingAnim?.cancel()
            mTuichuQingpingAnim?.cancel()

            // Marks the chat room as closed for the main screen before closing this screen's own
            // socket.
            setCloseWebSocketChatRoomFromMainAct(mContext, true)
            webSocketUtil?.closeConnect()
            //1.停止推流
            findViewById<TXCloudVideoView>(R.id.mPusherView)?.onDestroy()
            stopPush()
            for (liveInfo in mListLianmaiFloat) {
                //播放流-连麦
                releaseVideoLianmai(liveInfo)
                //推流-连麦
                stopPushLianmai(liveInfo)
            }
            for (liveInfo in mListLianmaiGg) {
                //播放流-连麦
                releaseVideoLianmai(liveInfo)
                //推流-连麦
                stopPushLianmai(liveInfo)
            }

            unInitPhoneListener()

            // Stops the PK countdown, comment scroll, room refresh and heartbeat timers; the
            // like-heat timer is stopped in onDestroy instead.
            cancelTimerZhiboPKInfo()
            cancelTimer()
            cancelTimerZhiboInfo()
            cancelTimerZhiboInfoXintiao()

            //动画-进入直播间
            if (mAnimatorJinruZhiboStart != null) {
                mAnimatorJinruZhiboStart?.cancel()
            }
            if (mAnimatorJinruZhiboMid != null) {
                mAnimatorJinruZhiboMid?.cancel()
            }
            if (mAnimatorJinruZhiboEnd != null) {
                mAnimatorJinruZhiboEnd?.cancel()
            }
            //礼物横幅起始动画
            //礼物横幅中间动画
            //礼物横幅结束动画
            if (mAnimatorLiwuBotStart != null) {
                mAnimatorLiwuBotStart?.cancel()
            }
            if (mAnimatorLiwuBotMid != null) {
                mAnimatorLiwuBotMid?.cancel()
            }
            if (mAnimatorLiwuBotEnd != null) {
                mAnimatorLiwuBotEnd?.cancel()
            }
            //发送的礼物列表-顶部 入场礼物---- 起始动画
            //发送的礼物列表-顶部 入场礼物---- 中间动画
            //发送的礼物列表-顶部 入场礼物---- 结束动画
            if (mAnimatorLiwuTopStart != null) {
                mAnimatorLiwuTopStart?.cancel()
            }
            if (mAnimatorLiwuTopMid != null) {
                mAnimatorLiwuTopMid?.cancel()
            }
            if (mAnimatorLiwuTopEnd != null) {
                mAnimatorLiwuTopEnd?.cancel()
            }

            executorObjInstance?.destroy()
            executorObjInstance2?.destroy()

            executorObjInstanceKaiqi?.destroy()
            executorObjInstanceGuanbi?.destroy()

            executorObjInstanceLikeTip?.destroy()
            executorObjInstanceLike?.destroy()


            //清除特效
            findViewById<AudioEffectPanel>(R.id.mAudioEffectPanel)?.unInit()
            //关闭播放流
            releaseVideo()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * 设置麦克风静音
     */
    internal fun setMute(isMute: Boolean) {
        // Stores the choice in mIsMuteAudio before acting, so that a later resumePush keeps the
        // microphone paused while muted instead of turning it back on.
        mIsMuteAudio = isMute
        if (mIsMuteAudio) {
            mLivePusher.pauseAudio()
        } else {
            mLivePusher.resumeAudio()
        }
    }

    /**
     * 设置麦克风静音
     */
    internal fun setMuteLianmai(isMute: Boolean, liveInfo: LianmaiInfoBean) {
        // A seat keeps its mute state in onLineInfo.mwfStatus (0 muted, 1 on), which
        // resumePushLianmai reads to decide whether to resume its audio. When the seat's pusher is
        // null, only the status changes.
        liveInfo.onLineInfo.mwfStatus = if (isMute) 0 else 1
        if (isMute) {
            liveInfo.livePusher?.pauseAudio()
        } else {
            liveInfo.livePusher?.resumeAudio()
        }
    }
    /**
     * 设置分辨率
     */
    internal fun setPushVideoResolution() {
        // Maps qingxiduType to a resolution: 1 gives 640x360, 2 gives 960x540, 3 gives 1280x720, 4
        // gives 1920x1080, and anything else gives
        // UGCKitConstants.TX_LIVE_VIDEO_RESOLUTION_DEFAULT. Portrait mode is set on every call,
        // and the whole param object goes to setVideoQuality on the current pusher.
        var resolution = UGCKitConstants.TX_LIVE_VIDEO_RESOLUTION_DEFAULT
        when (qingxiduType) {
            1 -> {//流畅
                resolution = V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution640x360
            }
            2 -> {//高清
                resolution = V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution960x540
            }
            3 -> {//超清
                resolution = V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution1280x720
            }
            4 -> {//1920 1080
                resolution = V2TXLiveDef.V2TXLiveVideoResolution.V2TXLiveVideoResolution1920x1080
            }
        }
        param.videoResolution = resolution
        param.videoResolutionMode = V2TXLiveDef.V2TXLiveVideoResolutionMode.V2TXLiveVideoResolutionModePortrait
        LogUtil.show("param:$param", "V2TXLiveDef")
        mLivePusher.setVideoQuality(param)
    }
    /**
     * 开始推流
     */
    internal fun startPush(needEnterRoom: Boolean = true) {
        // needEnterRoom chooses one of two steps. With false, it only prepares: it installs the
        // observer, sets resolution, mirror, watermark, focus, ear monitor and audio quality,
        // binds mPusherView and opens the camera and microphone, so the host sees a preview
        // without pushing. With true, the default, it only starts pushing to pushUrl and does not
        // open the camera or microphone itself.
        if (!needEnterRoom) { // 只做推流前的准备：配置参数并开启相机和麦克风
            mLivePusher.setObserver(MyPusherObserver(this@ZhiboActivityCustom))
            setPushVideoResolution()
            mLivePusher.setEncoderMirror(mIsMirrorEnable)
            findViewById<TXCloudVideoView>(R.id.mPusherView).showLog(LogUtil.DEBUG)

            // With the watermark on, the bitmap decoded in initPush is placed using the three 0.2
            // values; with it off, a null bitmap with zeros clears it.
            if (mIsWaterMarkEnable) {
                mLivePusher.setWatermark(mWaterMarkBitmap, 0.2f, 0.2f, 0.2f)
            } else {
                mLivePusher.setWatermark(null, 0f, 0f, 0f)
            }

            mLivePusher.deviceManager.enableCameraAutoFocus(mIsFocusEnable)
            mLivePusher.audioEffectManager.enableVoiceEarMonitor(mIsEarMonitoringEnable)
            mLivePusher.setAudioQuality(mAudioQuality)
            mLivePusher.setRenderView(findViewById<TXCloudVideoView>(R.id.mPusherView))
            // The camera opens with mFrontCamera; when the rear camera was chosen,
            // switchCamera(false) is also called afterwards.
            mLivePusher.startCamera(mFrontCamera)
            mLivePusher.startMicrophone()
            if (!mFrontCamera) {
                mLivePusher.deviceManager.switchCamera(mFrontCamera)
            }
        }

        if (needEnterRoom) {
            // mIsPushing is set before the SDK's return code is looked at. onPushStart turns only
            // -2 and -5 into toasts.
            val result = mLivePusher.startPush(pushUrl)
            mIsPushing = true
            onPushStart(result)
        }
    }

    /**
     * Reports the startPush return code: -2 gives the illegal-address toast, -5 the license-check
     * toast, and 0 or any other value produces only the log line.
     */
    private fun onPushStart(code: Int) {
        Log.d("zhiboActivityCustom", "onPusherStart: code -> $code")
        when (code) {
            -2 ->
                //推流地址不合法
                (mContext as Activity).showToast(getString(R.string.livepusher_url_illegal))
            -5 ->
                //License 不合法，直播推流失败
                (mContext as Activity).showToast(getString(R.string.livepusher_license_check_fail))
        }
    }

    /**
     * Resumes the preview view, then the audio (unless mIsMuteAudio holds a mute) and the video,
     * then the audio panel's background music. onResume and the phone listener's idle state call
     * it.
     */
    internal fun resumePush() {
        Log.i("zhiboActivityCustom", "resume: mIsResume -> $mIsResume")
        findViewById<TXCloudVideoView>(R.id.mPusherView).onResume()
        if (mIsMuteAudio) {
            mLivePusher.pauseAudio()
        } else {
            mLivePusher.resumeAudio()
        }
        mLivePusher.resumeVideo()
        mIsResume = true
        findViewById<AudioEffectPanel>(R.id.mAudioEffectPanel).resumeBGM()
    }




    /**
     * Pauses unconditionally: audio and video stop whatever the mute flag says, and the flag is
     * left unchanged for the next resumePush.
     */
    fun pausePush() {
        Log.i(
            "zhiboActivityCustom",
            "pause: mIsResume -> $mIsResume"
        )
        findViewById<TXCloudVideoView>(R.id.mPusherView).onPause()
        mLivePusher.pauseAudio()
        mLivePusher.pauseVideo()
        mIsResume = false
        findViewById<AudioEffectPanel>(R.id.mAudioEffectPanel).pauseBGM()
    }


    /**
     * 切换推流状态
     */
    private fun togglePush() {
        // Switches between stopPush and startPush(). The start uses the default needEnterRoom =
        // true, so only the push step runs.
        if (mIsPushing) {
            stopPush()
        } else {
            startPush()
        }
    }

    /**
     * 开启耳返功能
     */
    private fun enableAudioEarMonitoring(isChecked: Boolean) {
        // Stores the choice so that the preview step of startPush applies the same ear-monitor
        // setting to a rebuilt pusher.
        mIsEarMonitoringEnable = isChecked
        mLivePusher.audioEffectManager.enableVoiceEarMonitor(mIsEarMonitoringEnable)
    }


    /**
     * 设置手动聚焦
     */
    private fun setTouchFocus(isChecked: Boolean) {
        // isChecked means manual focus, so autofocus is turned off when it is true. While the
        // pusher reports isPushing() == 1, the push is stopped and then started again with
        // startPush(), whose default needEnterRoom = true runs only the push step.
        mIsFocusEnable = !isChecked
        mLivePusher.deviceManager.enableCameraAutoFocus(mIsFocusEnable)
        if (mLivePusher.isPushing() == 1) {
            stopPush()
            startPush()
        }
    }

    /**
     * 截屏
     */
    private fun snapshot() {
        // The bitmap arrives later in MyPusherObserver.onSnapshotComplete.
        mLivePusher.snapshot()
    }

    /**
     * 切换摄像头
     */
    private fun switchCamera() {
        // The flag is flipped first, so it also decides which camera the next preview step of
        // startPush opens.
        mFrontCamera = !mFrontCamera
        mLivePusher.deviceManager.switchCamera(mFrontCamera)
    }

    /**
     * 设置镜像
     */
    private fun setMirror(isChecked: Boolean) {
        // Sets the encoder mirror and keeps the flag for the preview step of startPush on a
        // rebuilt pusher.
        mIsMirrorEnable = isChecked
        mLivePusher.setEncoderMirror(mIsMirrorEnable)
    }

    /**
     * 开启闪光灯
     */
    private fun turnOnFlashLight(isChecked: Boolean) {
        mLivePusher.deviceManager.enableCameraTorch(isChecked)
    }


    /**
     * 停止直播推流
     */
    private fun stopPush() {
        //停止视频采集和编码
        mLivePusher.stopCamera()
        //停止音频采集和编码
        mLivePusher.stopMicrophone()

        // Capture stops first, then the observer is detached, then the push ends. Because the
        // observer is already detached, no status update from this stop can reach
        // MyPusherObserver, whose disconnect handler itself calls stopPush and initPush.
        // mIsPushing is cleared and the audio panel reset, while the pusher object stays assigned.
        mLivePusher.setObserver(null)
        mLivePusher.stopPush()
        mIsPushing = false

        findViewById<AudioEffectPanel>(R.id.mAudioEffectPanel)?.reset()
    }







    /**
     * 恢复推流
     */
    private fun resumePushLianmai(lianmaiInfoBean: LianmaiInfoBean) {
        // Resumes a seat's preview view and video, and resumes its audio unless
        // onLineInfo.mwfStatus is 0. Each call is null-safe, so a seat without a pusher or view is
        // skipped.
        lianmaiInfoBean.pushView?.onResume()
        if (lianmaiInfoBean.onLineInfo.mwfStatus == 0) {
            lianmaiInfoBean.livePusher?.pauseAudio()
        } else {
            lianmaiInfoBean.livePusher?.resumeAudio()
        }
        lianmaiInfoBean.livePusher?.resumeVideo()
    }

    /**
     * 暂停连麦推流
     */
    private fun pausePushLianmai(lianmaiInfoBean: LianmaiInfoBean) {
        // Pauses a seat's view, audio and video. mwfStatus is left untouched, so resume restores
        // the seat's own mute state.
        lianmaiInfoBean.pushView?.onPause()

        lianmaiInfoBean.livePusher?.pauseAudio()
        lianmaiInfoBean.livePusher?.pauseVideo()

    }

    /**
     * 停止连麦推流
     */
    private fun stopPushLianmai(lianmaiInfoBean: LianmaiInfoBean) {

        // Fully tears down a seat's push: it pauses and destroys the view, stops capture, detaches
        // the observer and stops the push. It then drops both references, so later pause and
        // resume calls on the same entry do nothing.
        lianmaiInfoBean.pushView?.onPause()
        lianmaiInfoBean.pushView?.onDestroy()
        //停止视频采集和编码
        lianmaiInfoBean.livePusher?.stopCamera()
        //停止音频采集和编码
        lianmaiInfoBean.livePusher?.stopMicrophone()

        lianmaiInfoBean.livePusher?.setObserver(null)
        lianmaiInfoBean.livePusher?.stopPush()

        lianmaiInfoBean.pushView = null
        lianmaiInfoBean.livePusher = null


    }


    /**
     * Swipe handling for zhibo_scroll_view. On release, it compares the horizontal travel with a
     * quarter of the screen width. Travel further right enters the state where
     * tuichu_qingping_text shows (loadQingping), travel further left leaves it (tuichuQingping),
     * and anything shorter snaps back to the current state. Example on a 1080 px screen: the
     * distance is 270, so a 300 px right swipe enters and a 200 px one snaps back.
     */
    private fun initScroll() {
        findViewById<FrameLayout>(R.id.zhibo_scroll_view).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {

                event?.let {

                    when (it.action) {

                        MotionEvent.ACTION_DOWN -> {
                            downX = event.rawX
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {

                            if (!isQingpingAniming) {
                                val distance = AppUtil.displayW / 4
                                LogUtil.show(
                                    "${MotionEvent.actionToString(event.action)}  distance：$distance  downX:${downX}  event.x ：${event.rawX}  (event.rawX - downEvent.rawX):${event.rawX - downX} ",
                                    "GestureDetector"
                                )
                                if (event.rawX - downX > distance) {
                                    //向右滑动
                                    //加载清屏页面
                                    if(findViewById<TextViewApp>(R.id.tuichu_qingping_text).visibility==View.VISIBLE){
                                        //清屏状态无任何操作
                                    }else{
                                        loadQingping()
                                    }

                                } else if (event.rawX - downX < -distance) {
                                    //向左滑动
                                    //退出清屏页面
                                    if(findViewById<TextViewApp>(R.id.tuichu_qingping_text).visibility==View.VISIBLE){
                                        tuichuQingping()
                                    }else{
                                        //非清屏状态无任何操作
                                    }
                                } else {

                                    //抬起 事件
                                    if (findViewById<TextViewApp>(R.id.tuichu_qingping_text).visibility != View.VISIBLE) {
                                        // Short swipe or tap: the state already showing is applied
                                        // again, which resets any translationX onScroll changed
                                        // during the drag.
                                        tuichuQingping()
                                    }else if (findViewById<TextViewApp>(R.id.tuichu_qingping_text).visibility == View.VISIBLE) {
                                        loadQingping()
                                    }
                                }
                            }

                        }


                    }


                }


                // Every event, including those just handled, also goes to the gesture detector.
                // Returning true keeps the rest of the gesture coming to this view.
                mGestureDetector?.onTouchEvent(event)
                return true
            }

        })
    }


    /**
     * Sends the like at once with clickType 1, passing the room info on to the observer.
     */
    private fun requestDianzanZhiboDelay( zhiboRoomInfo: ZhiboRoomInfo?=null ) {
        requestDianzanZhibo(1,zhiboRoomInfo)
    }

    /**
     *  连续点击屏幕逻辑
     */
    private fun continuousClick( event: MotionEvent?, root_view: FrameLayout  ,zhiboRoomInfo: ZhiboRoomInfo? = null) {


        // Decides what one tap does. When a limit is set and reached, double likes are switched
        // off and taps only reach the tip. Otherwise, a tap more than DURATION_DELAY after the
        // previous one is only logged, while a tap within it, or a call with a null event, is
        // counted. The first counted tap of a streak goes through dianzanTipDialog; each later one
        // draws a heart and sends one like request.
        if (maxDianzanNum == -1 || lianjiLikeNum < maxDianzanNum  ) {

        } else {
            isAllowDoubleLike = false
        }
        //判断是否可以再次点赞
        if (!isAllowDoubleLike) {
            //不可再次点赞，只弹窗提示，不继续执行其他动作。
            if (event == null || System.currentTimeMillis() - lastClickTime <= DURATION_DELAY) {
                // With likes switched off, only a call without an event, or a tap within a second
                // of the previous one, reaches the tip.
                dianzanTipDialog(false, event, root_view,zhiboRoomInfo)
            }


        } else {
            //可以再次点赞
            if ( ( maxDianzanNum != -1 && lianjiLikeNum >= maxDianzanNum  ) || (event != null && System.currentTimeMillis() - lastClickTime > DURATION_DELAY)) {
                LogUtil.show(
                    "=======不是连续点击屏幕==lianjiNum:$lianjiNum  总数lianjiLikeNum:$lianjiLikeNum  lianjiNumRequest:$lianjiNumRequest",
                    "multiClick"
                )

            } else {
                // Example: taps at 0 s, 0.5 s and 0.9 s. The first is only logged. The second
                // finds isStartLianxuDianzan false, sets it and calls dianzanTipDialog, which
                // re-enters with a null event and draws a heart near the screen centre with count
                // 1. The third is counted at the finger with count 2.
                if (!isStartLianxuDianzan) {
                    //首次点击弹窗提示
                    isStartLianxuDianzan = true
                    dianzanTipDialog(true, event, root_view,zhiboRoomInfo)
                    return
                } else {
                    //第二次点击
                }
                // lianjiNum is the number shown on the heart; the other two counters keep growing
                // across streaks.
                lianjiNum += 1
                lianjiNumRequest += 1
                lianjiLikeNum += 1

                LogUtil.show(
                    "=======连续点击屏幕==lianjiNum:$lianjiNum  总数lianjiLikeNum:$lianjiLikeNum  lianjiNumRequest:$lianjiNumRequest",
                    "multiClick"
                )

                //开始重新计时
                executorObjInstanceLikeTip?.delayInvoke(
                    mContext as Activity,
                    DURATION,
                    object : ExecutorObj.DelayCallBack {
                        // Runs DURATION (10000 ms) after a counted tap: the shown count starts
                        // over, and the next continuous tap begins a new streak through the tip
                        // again.
                        override fun callBack() {
                            lianjiNum = 0
                            isStartLianxuDianzan = false
                        }

                    })


                // The heart is a 160x160 dp LayoutLikeTip added to root_view.
                val mTapTestRS = LayoutLikeTip(mContext as Context)//自定义View
                val layout_params =
                    RelativeLayout.LayoutParams(
                        AppUtil.dp2px(160f),
                        AppUtil.dp2px(160f)
                    )

                // Placed 40 dp left of and 120 dp above the touch point; at density 3, a tap at x
                // 500, y 1200 gives margins 380 and 840. Without an event, it goes to W/2 − 80 dp
                // and H/2 − 80 dp, which is 300 and 930 on a 1080x2340 screen.
                layout_params.leftMargin = event?.let {
                    (it.x - AppUtil.dp2px(40f)).toInt()
                } ?: run {
                    AppUtil.displayW / 2 - AppUtil.dp2px(40f) - AppUtil.dp2px(40f)
                }


                layout_params.topMargin = event?.let {
                    (it.y - AppUtil.dp2px(120f)).toInt()
                } ?: run {
                    AppUtil.displayH / 2 - AppUtil.dp2px(120f) + AppUtil.dp2px(40f)
                }

                mTapTestRS.getLikeImage().setImageResource(R.drawable.dianzan)
                // Shows the streak count, capped at maxDianzanNum when a limit is set; with -1 it
                // is lianjiNum as it stands.
                mTapTestRS.getLianjiText().text = (if(maxDianzanNum!=-1)Math.min(
                    maxDianzanNum,lianjiNum) else lianjiNum ).toString()



                mTapTestRS.layoutParams = layout_params
                mTapTestRS.setAlpha(1f)

                root_view.addView(mTapTestRS)     //在播放界面添加一个layout并将将心型图层添加上去

                // Builds the heart's motion from AnimUtils: a random tilt from num, two scale
                // steps, a fade and an upward translation, with DURATION_DELAY as the main length.
                // isLikeRuning follows the set's start and end.
                val animationSet = AnimationSet(true) //创建动画集合



                animationSet.addAnimation(AnimUtils.rotateAnim(0, 0, num.get(Random().nextInt(5))))
                animationSet.addAnimation(
                    AnimUtils.scaleAnim(
                        100,
                        1.5f, 1.0f, 0
                    )
                )
                animationSet.addAnimation(AnimUtils.scaleAnim(DURATION_DELAY, 1.0f, 1.5f, 200))

                val animator = AnimUtils.alphaAnim(1f, .0f, DURATION_DELAY, 200)
                animationSet.addAnimation(animator)
                animationSet.addAnimation(
                    AnimUtils.translationAnim(
                        DURATION_DELAY,
                        0f,
                        0f,
                        0f,
                        -800f,
                        100
                    )
                )



                animationSet.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        LogUtil.show("onAnimationStart ${Thread.currentThread().name}", "animationSet")
                        isLikeRuning = true
                    }

                    override fun onAnimationEnd(animation: Animation?) {

                        LogUtil.show("onAnimationEnd ${Thread.currentThread().name}  animationSet.getDuration:${animationSet.duration}", "animationSet")
                        isLikeRuning = false
                    }

                    override fun onAnimationRepeat(animation: Animation?) {

                    }

                })

                // The view is removed by a separate post on TxVideoPlayFragment.TimerHandler after
                // DURATION_DELAY, not by the animation listener, so it leaves after that fixed
                // time whatever state the animation is in.
                mTapTestRS.startAnimation(animationSet)//View执行这个动画

                //动画结束后移除点赞提示
                TxVideoPlayFragment.TimerHandler.postDelayed(
                    Runnable { root_view.removeView(mTapTestRS) },
                    DURATION_DELAY
                )

                requestDianzanZhiboDelay(zhiboRoomInfo)
            }
        }
        // Every pass that does not return early records the time, including taps that were only
        // logged, so the next tap's gap is measured from here.
        lastClickTime = System.currentTimeMillis()
    }


    /**
     *  提示点赞对画框
     */
    private fun dianzanTipDialog( isNeedConfirm: Boolean, event: MotionEvent?, root_view: FrameLayout ,zhiboRoomInfo: ZhiboRoomInfo? = null){

        // When called from the counting path (isNeedConfirm true), both branches re-enter
        // continuousClick with a null event, which is counted because isStartLianxuDianzan is
        // already true. The first branch also requires the tip dialog not to be showing, and it
        // sets isOpenedTipDialog.
        if (!isOpenedTipDialog || !isNeedConfirm) {
            if(fragmentDianzanTip==null||fragmentDianzanTip?.dialog==null||!fragmentDianzanTip!!.dialog!!.isShowing){
                isOpenedTipDialog = true
                continuousClick(null, root_view, zhiboRoomInfo)
            }

        } else {

            //需要二次确认

            continuousClick(null, root_view, zhiboRoomInfo)
        }
    }


    /**
     *  直播间点赞
     */
    private fun requestDianzanZhibo(clickType: Int = 1, zhiboRoomInfo: ZhiboRoomInfo? = null) {
        // Sends one like for this room as the current user. DianzanZhiboObserver gets the screen,
        // the room info passed through from the tap and the context, and handles the reply.
        isRequestingLike = true
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.getHttpApi().dianzanTuichuZhibo(
                zhiboRoomId,
                getUserId(mContext),
                1,clickType
            ), mContext, this, DianzanZhiboObserver(
                this,
                zhiboRoomInfo,
                mContext
            )
        )
    }

    /**
     * 初始化手势
     */
    private fun initGesture() {
        // onDown runs the like logic for every finger-down on zhibo_scroll_view, swipes included,
        // with zhibo_root_layout hosting the hearts and the current zhiboInfo passed along.
        // onScroll drags the info layouts sideways, and the other callbacks only log.
        mGestureDetector = GestureDetector(
            mContext,
            object : GestureDetector.OnGestureListener {
                override fun onDown(e: MotionEvent): Boolean {
                    LogUtil.show("onDown", "GestureDetector")
                    continuousClick(
                        e,
                        findViewById<FrameLayout>(R.id.zhibo_root_layout),
                        zhiboInfo
                    )
                    return false
                }

                override fun onShowPress(e: MotionEvent) {
                    LogUtil.show("onShowPress", "GestureDetector")
                }

                override fun onSingleTapUp(e: MotionEvent): Boolean {
                    LogUtil.show("onSingleTapUp", "GestureDetector")
                    return false
                }

                override fun onScroll(
                    downEvent: MotionEvent?,
                    moveEvent: MotionEvent?,
                    distanceX: Float,
                    distanceY: Float
                ): Boolean {
                    // During a drag, the info and action layouts follow the finger. In the state
                    // where tuichu_qingping_text shows, both are made visible and slide in from
                    // the right edge with translationX = W − (down − current), floored at 0; for
                    // example, 1080 − 300 = 780 after a 300 px left drag. Otherwise they slide
                    // right by the rightward travel, floored at 0, so a left drag leaves them at
                    // 0.
                    if (!isQingpingAniming)
                        if (downEvent != null && moveEvent != null) {
                            LogUtil.show(
                                "onScroll  distanceX:" + distanceX + "   moveEvent.x ：" + moveEvent.rawX + "   downEvent.x ：" + downEvent.rawX + "  (moveEvent.rawX - downEvent.rawX):" + (moveEvent.rawX - downEvent.rawX) + " ",
                                "GestureDetector"
                            )
                            if (findViewById<TextViewApp>(R.id.tuichu_qingping_text).visibility == View.VISIBLE) {
                                // The exit text fades out only once the drag heads left, toward
                                // leaving that state.
                                if (moveEvent.rawX - downEvent.rawX < 0) {
                                    findViewById<TextViewApp>(R.id.tuichu_qingping_text).alpha = 0f
                                }
                                findViewById<FrameLayout>(R.id.zhibo_info_layout).visibility =
                                    View.VISIBLE
                                findViewById<LinearLayout>(R.id.action_info_layout).visibility =
                                    View.VISIBLE
                                //滑动窗口
                                val atX = (AppUtil.getDisplayW() - (downEvent.rawX - moveEvent.rawX)).coerceAtLeast(0f)
                                findViewById<FrameLayout>(R.id.zhibo_info_layout).translationX =
                                    atX
                                findViewById<LinearLayout>(R.id.action_info_layout).translationX =
                                    atX
                            } else {
                                val atX = (moveEvent.rawX - downEvent.rawX).coerceAtLeast(0f)
                                //滑动窗口
                                findViewById<FrameLayout>(R.id.zhibo_info_layout).translationX =
                                    atX
                                findViewById<LinearLayout>(R.id.action_info_layout).translationX =
                                    atX
                            }
                        }
                    return true;
                }

                override fun onLongPress(e: MotionEvent) {
                    LogUtil.show("onLongPress", "GestureDetector")
                }

                override fun onFling(
                    e1: MotionEvent?,
                    e2: MotionEvent?,
                    velocityX: Float,
                    velocityY: Float
                ): Boolean {
                    LogUtil.show("onFling", "GestureDetector")
                    return false
                }

            })
    }

    /**
     * 进入清屏
     */
    internal fun loadQingping() {
        //---上层设置
        if (findViewById<AudioEffectPanel>(R.id.mAudioEffectPanel).visibility != View.GONE) {
            // Enters the state behind tuichu_qingping_text. Both effect panels close; the info,
            // action, input and root_layout_parent layers hide; back_info_tip_layout shows. The
            // info and action layouts are parked one screen width to the right, where onScroll
            // starts when dragging them back in. Hiding root_layout_parent also hides the gift
            // effects that loadGiftAnimation draws into it.
            findViewById<AudioEffectPanel>(R.id.mAudioEffectPanel).visibility =
                View.GONE
            findViewById<AudioEffectPanel>(R.id.mAudioEffectPanel).hideAudioPanel()
        }
        if (findViewById<BeautyPanel>(R.id.mBeautyPanelView).visibility != View.GONE) {
            findViewById<BeautyPanel>(R.id.mBeautyPanelView).visibility =
                View.GONE
        }
        findViewById<TextViewApp>(R.id.tuichu_qingping_text).visibility = View.VISIBLE
        findViewById<TextViewApp>(R.id.tuichu_qingping_text).alpha = 1f
        findViewById<FrameLayout>(R.id.zhibo_info_layout).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.action_info_layout).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.back_info_tip_layout).visibility = View.VISIBLE
        findViewById<NestedScrollView>(R.id.input_info_layout).visibility = View.INVISIBLE
        findViewById<FrameLayout>(R.id.root_layout_parent).visibility = View.INVISIBLE
        findViewById<FrameLayout>(R.id.zhibo_info_layout).translationX =
            AppUtil.getDisplayW().toFloat()
        findViewById<LinearLayout>(R.id.action_info_layout).translationX =
            AppUtil.getDisplayW().toFloat()
    }

    /**
     * 退出清屏
     */
    private fun tuichuQingping() {
        // Leaves that state: the info and action layouts show at translationX 0 and
        // root_layout_parent returns, while back_info_tip_layout and input_info_layout are both
        // left invisible.
        findViewById<TextViewApp>(R.id.tuichu_qingping_text).visibility = View.GONE
        findViewById<TextViewApp>(R.id.tuichu_qingping_text).alpha = 1f
        findViewById<FrameLayout>(R.id.zhibo_info_layout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.action_info_layout).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.back_info_tip_layout).visibility = View.INVISIBLE
        findViewById<NestedScrollView>(R.id.input_info_layout).visibility = View.INVISIBLE
        findViewById<FrameLayout>(R.id.root_layout_parent).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.zhibo_info_layout).translationX = 0f
        findViewById<LinearLayout>(R.id.action_info_layout).translationX = 0f
    }

    /**
     * Sets the screen up once. It first stops chat-room music, exits ChatRoomInstance, closes the
     * other chat socket and stops the floating view, so none of them runs alongside this room. It
     * then prepares the like-heat switcher, hides sticker and seat views, builds the seat adapters
     * and executors, places the PK tips and wires gestures and the start form. initPush opens the
     * preview, the timers are built but not started, and initData runs last.
     */
    public override fun initView() {
        ChatRoomInstance.getTRTCCloud().audioEffectManager.stopPlayMusic(ChatRoomInstance.currentMusicId)
        ChatRoomInstance.currentMusicId = 0
        ChatRoomInstance.currentMusicInfo = null
        ChatRoomInstance.exitRoom(mContext)
        setCloseWebSocketChatRoomFromMainActLts(mContext as Context, true)
        val instance = WebSocketChatRoomUtilLts.getInstance()
        instance?.closeConnect()
        FloatUtil.requestTuichuRoom(mContext)
        setPingbiRoomShengyinTip(mContext as Context, false)
        FloatUtil.setChatRoomInfo(null)
        FloatUtil.commentList.clear()
        FloatUtil.setCommentList()
        FloatUtil.stopFloatView()
        initDianzanReduSwitcher()
        initTimeUtilDianzanRedu()
        findViewById<ImageView>(R.id.tiezhi_show_photo_img).visibility = View.GONE
        findViewById<TextViewApp>(R.id.delete_photo_img_tiezhi).visibility = View.GONE
        findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).visibility = View.GONE
        findViewById<FrameLayout>(R.id.tiezhi_show_img_layout).visibility = View.GONE
        findViewById<RecyclerView>(R.id.recycler_view_lianmai_gg).visibility = View.GONE
        findViewById<RecyclerView>(R.id.recycler_view_lianmai).visibility = View.GONE
        findViewById<LinearLayout>(R.id.yaoqing_lianxian_layout_bot_tip).visibility = View.GONE
        mAdapterLianmaiFloat = initMainLianmaiFloatRecyclerAdapter(findViewById<RecyclerView>(R.id.recycler_view_lianmai), mListLianmaiFloat)
        mAdapterLianmaiGg = initMainLianmaiGgRecyclerAdapter(findViewById<RecyclerView>(R.id.recycler_view_lianmai_gg), mListLianmaiGg)
        executorObjInstanceLikeTip = ExecutorObjInstance()
        executorObjInstanceLike = ExecutorObjInstance()
        executorObjInstance = ExecutorObjInstance()
        executorObjInstance2 = ExecutorObjInstance()
        executorObjInstanceKaiqi = ExecutorObjInstance()
        executorObjInstanceGuanbi = ExecutorObjInstance()
        kindData = KindData()

        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext as Context, findViewById<View>(R.id.view_temp_zhibo_room), true, false, R.color.white, false)

        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext as Context, findViewById<View>(R.id.view_temp_zhibo_room2), true, false, R.color.white, false)
        // Each PK tip sits a fixed dp distance plus the status bar height from the top, so it
        // clears the status bar on every device.
        viewSetLayoutParamsMarginLinear(findViewById<LinearLayout>(R.id.pk_tip_img_layout), 0, AppUtil.dp2px(132f) + AppUtil.getStatusHeight(mContext as Context), 0, 0)
        viewSetLayoutParamsMarginFrame(findViewById<LinearLayout>(R.id.pk_chengfa_tip_layout), 0, AppUtil.dp2px(146f) + AppUtil.getStatusHeight(mContext as Context), 0, 0)
        viewSetLayoutParamsMarginFrame(findViewById<TextViewApp>(R.id.pk_pingju_tip_text), 0, AppUtil.dp2px(212f) + AppUtil.getStatusHeight(mContext as Context), 0, 0)
        viewSetLayoutParamsMarginFrame(findViewById<LinearLayout>(R.id.pk_tip_img), 0, AppUtil.dp2px(120f) + AppUtil.getStatusHeight(mContext as Context), 0, 0)
        // The keyboard neither resizes nor pans the window, so the video layout stays put while
        // the host types.
        mContext.window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        initGesture()
        initScroll()
        findViewById<TextViewApp>(R.id.tuichu_qingping_text).visibility = View.GONE
        findViewById<TextViewApp>(R.id.tuichu_qingping_text).setOnClickListener {
            //退出清屏
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            tuichuQingping()
        }
        findViewById<ImageView>(R.id.tuichu_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            onBackPressed()
        }
        findViewById<ImageView>(R.id.tuichu_img2).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            onBackPressed()
        }
        findViewById<FrameLayout>(R.id.guanbi_zhibo_bot).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            onBackPressed()
        }
        // The start form's access mode is one of three: public (preselected here), paid (shows
        // fufei_edit_layout) or password (shows mima_edit_layout). Each click handler selects its
        // own layout and deselects the others, and paid and password each hide their own tip text
        // while their edit shows. requestData and the start button read the isSelected flags, not
        // the edits' visibility.
        findViewById<LinearLayout>(R.id.gongkaizhibo_tip_layout).isSelected = true
        // Each tip text is passed through AppUtil.putStrSearch with a key phrase and
        // R.color.main_color.
        findViewById<TextViewApp>(R.id.gongkaizhibo_tip_text).text =
            AppUtil.putStrSearch(mContext as Context, "可免费", findViewById<TextViewApp>(R.id.gongkaizhibo_tip_text).text, R.color.main_color,
                false)
        findViewById<LinearLayout>(R.id.fufeizhibo_tip_layout).isSelected = false
        findViewById<TextViewApp>(R.id.fufeizhibo_tip_text).text =
            AppUtil.putStrSearch(mContext as Context, "需购买门票", findViewById<TextViewApp>(R.id.fufeizhibo_tip_text).text, R.color.main_color,
                false)
        findViewById<LinearLayout>(R.id.mima_tip_layout).isSelected = false
        findViewById<TextViewApp>(R.id.mima_tip_text).text =
            AppUtil.putStrSearch(mContext as Context, "需输入密码", findViewById<TextViewApp>(R.id.mima_tip_text).text, R.color.main_color,
                false)
        findViewById<LinearLayout>(R.id.gongkaizhibo_tip_layout).setOnClickListener {
            // Clicking the mode that is already selected does nothing.
            if (findViewById<LinearLayout>(R.id.gongkaizhibo_tip_layout).isSelected) {
                return@setOnClickListener
            }
            findViewById<LinearLayout>(R.id.gongkaizhibo_tip_layout).isSelected = true
            findViewById<LinearLayout>(R.id.fufeizhibo_tip_layout).isSelected = false
            findViewById<LinearLayout>(R.id.fufei_edit_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.xieyi_layout_vip).visibility = View.GONE
            findViewById<TextViewApp>(R.id.fufeizhibo_tip_text).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.mima_tip_layout).isSelected = false
            findViewById<LinearLayout>(R.id.mima_edit_layout).visibility = View.GONE
            findViewById<TextViewApp>(R.id.mima_tip_text).visibility = View.VISIBLE
        }
        // Agreement flag for paid live, toggled by xieyi_layout_vip; requestData sends its value
        // only while paid mode is selected.
        findViewById<ImageView>(R.id.agree_img_vip).isSelected = false
        findViewById<LinearLayout>(R.id.xieyi_layout_vip).setOnClickListener {
            findViewById<ImageView>(R.id.agree_img_vip).isSelected = !findViewById<ImageView>(R.id.agree_img_vip).isSelected
        }
        findViewById<LinearLayout>(R.id.fufeizhibo_tip_layout).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.fufeizhibo_tip_layout).isSelected) {
                return@setOnClickListener
            }
            findViewById<LinearLayout>(R.id.fufeizhibo_tip_layout).isSelected = true
            findViewById<LinearLayout>(R.id.gongkaizhibo_tip_layout).isSelected = false
            findViewById<LinearLayout>(R.id.fufei_edit_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.xieyi_layout_vip).visibility = View.GONE
            findViewById<TextViewApp>(R.id.fufeizhibo_tip_text).visibility = View.INVISIBLE
            findViewById<LinearLayout>(R.id.mima_tip_layout).isSelected = false
            findViewById<LinearLayout>(R.id.mima_edit_layout).visibility = View.GONE
            findViewById<TextViewApp>(R.id.mima_tip_text).visibility = View.VISIBLE
        }
        findViewById<LinearLayout>(R.id.mima_tip_layout).setOnClickListener {
            if (findViewById<LinearLayout>(R.id.mima_tip_layout).isSelected) {
                return@setOnClickListener
            }
            findViewById<LinearLayout>(R.id.fufeizhibo_tip_layout).isSelected = false
            findViewById<LinearLayout>(R.id.fufei_edit_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.xieyi_layout_vip).visibility = View.GONE
            findViewById<TextViewApp>(R.id.fufeizhibo_tip_text).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.gongkaizhibo_tip_layout).isSelected = false
            findViewById<LinearLayout>(R.id.mima_tip_layout).isSelected = true
            findViewById<LinearLayout>(R.id.mima_edit_layout).visibility = View.VISIBLE
            findViewById<TextViewApp>(R.id.mima_tip_text).visibility = View.INVISIBLE
        }
        AppUtil.setFloatPriceEdit(mContext, findViewById<EditTextApp>(R.id.fufei_edit),
            1, -1)
        // The password edit takes numbers up to length 4, which matches the start button's check
        // for exactly four characters.
        AppUtil.setNumberEditNoLimit(findViewById<EditTextApp>(R.id.mima_edit), 4)
        findViewById<TextViewApp>(R.id.ribang_tip_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The ranking dialog opens only once the room id is known.
            if (zhiboRoomId.isNotEmpty()) {
                val dialog = ZhiboBangdanDialogFragment.newInstance(zhiboRoomId)
                dialog.show(mContext.supportFragmentManager, ZhiboBangdanDialogFragment::class.java.name)
            }
        }
        // video_view_layout_right is the player for the other host during a PK.
        initVideoViewLayout(findViewById<VideoViewLayout>(R.id.video_view_layout_right))
        // Initial layout is the start form: the info and action layers are hidden, and
        // back_info_tip_layout and the input form are shown.
        findViewById<FrameLayout>(R.id.zhibo_info_layout).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.action_info_layout).visibility = View.INVISIBLE
        findViewById<LinearLayout>(R.id.back_info_tip_layout).visibility = View.VISIBLE
        findViewById<NestedScrollView>(R.id.input_info_layout).visibility = View.VISIBLE
        // initPush creates mLivePusher and binds the beauty and audio panels that the two
        // listeners below open.
        initPush()
        findViewById<TextViewApp>(R.id.meiyan_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            meiyanAction()
        }
        findViewById<TextViewApp>(R.id.yinxiao).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            yinxiaoAction()
        }
        //初始化定时器主播心跳
        initTimerZhiboXintiao()
        //初始化定时器主播PK
        initTimerZhiboPK()
        //初始化定时器直播
        initTimerZhibo()
        //初始化定时器评论显示
        initTimer(findViewById<RecyclerView>(R.id.recycler_view_comment))
        // The timers built just above start later: room refresh from initViewData, PK countdown
        // from initZhiboPKGouxuanView, comment scroll from notifyCommentData, heartbeat from
        // startTimerZhiboInfoXintiao. The comment list is cleared and seeded with a bean flagged
        // setIsZhiboWarnTip(1), so it starts with that tip row.
        mListComment.clear()
        val bean = JPushBean()
        bean.setIsZhiboWarnTip(1)
        mListComment.add(bean)
        mAdapterComment = initMainCommentRecyclerAdapter(findViewById<RecyclerView>(R.id.recycler_view_comment), mListComment)
        mAdapterPerson = initMainPersonRecyclerAdapter(findViewById<RecyclerView>(R.id.recycler_view_person), mListPerson)
        mAdapterPersonPkLeft = initMainPersonPKRecyclerAdapter(findViewById<RecyclerView>(R.id.recycler_view_pk_left), mListPersonPkLeft)
        mAdapterPersonPkRight = initMainPersonPKRecyclerAdapter(findViewById<RecyclerView>(R.id.recycler_view_pk_right), mListPersonPkRight)
        // initData comes last because its responses use kindData, the adapters and the timers, all
        // of which exist by now.
        initData()
    }

    /**
     * View getters that look the view up on each access instead of caching it.
     */
    private val mBeautyPanelView: BeautyPanel
        get() = findViewById(R.id.mBeautyPanelView)
    private val mAudioEffectPanel: AudioEffectPanel
        get() = findViewById(R.id.mAudioEffectPanel)
    private val qiehuan_text: TextViewApp
        get() = findViewById(R.id.qiehuan_text)
    private val shangpin_text: TextViewApp
        get() = findViewById(R.id.shangpin_text)
    private val zhibo_gwc_bot: ImageView
        get() = findViewById(R.id.zhibo_gwc_bot)
    private val zhibo_pk_img: ImageView
        get() = findViewById(R.id.zhibo_pk_img)


    //切换
    internal fun qiehuanAction() {
        switchCamera()
    }

    //美颜
    internal fun meiyanAction() {
        // The beauty and audio panels are exclusive: opening beauty closes audio, and a second
        // press closes both.
        if (mBeautyPanelView.visibility == View.VISIBLE) {
            mBeautyPanelView.visibility = View.GONE
            mAudioEffectPanel.visibility = View.GONE
            mAudioEffectPanel.hideAudioPanel()
        } else {
            mBeautyPanelView.visibility = View.VISIBLE
            mAudioEffectPanel.visibility = View.GONE
            mAudioEffectPanel.hideAudioPanel()
        }
    }

    //音效
    internal fun yinxiaoAction() {
        // Same pattern for the audio panel: opening it hides beauty and shows the inner audio
        // panel, and a second press closes both.
        if (mAudioEffectPanel.visibility == View.VISIBLE) {
            mBeautyPanelView.visibility = View.GONE
            mAudioEffectPanel.visibility = View.GONE
            mAudioEffectPanel.hideAudioPanel()
        } else {
            mBeautyPanelView.visibility = View.GONE
            mAudioEffectPanel.visibility = View.VISIBLE
            mAudioEffectPanel.showAudioPanel()
        }
    }


    /**
     * Before normal dispatch, any touch whose raw Y lies above an open panel's top closes that
     * panel, and the audio panel also hides its inner panel. The event is then dispatched as
     * usual, so the same tap also reaches whatever is under it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null) {
            if (mAudioEffectPanel.visibility != View.GONE) {
                //判断是否点击了控制音效的面板，没有点到就隐藏控制面板
                val y = ev.rawY
                if (y < mAudioEffectPanel.top) {
                    mAudioEffectPanel.visibility = View.GONE
                    mAudioEffectPanel.hideAudioPanel()
                }
            }
            if (mBeautyPanelView.visibility != View.GONE) {
                //判断是否点击了美颜的面板，没有点到就隐藏美颜面板
                val y = ev.rawY
                if (y < mBeautyPanelView.top) {
                    mBeautyPanelView.visibility = View.GONE
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }


    //初始化推流
    private fun initPush() {
        //推流
        mLivePusher = V2TXLivePusherImpl(this, V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTMP)
        //初始化推流各种数据配置
        mLivePusher.beautyManager.apply {
            // initPush creates an RTMP-mode V2TXLivePusherImpl and sets its beauty manager to
            // style 0, level 5, whiteness 3 and ruddy 2. It decodes the watermark, gives the
            // beauty and audio-effect managers to their panels, and calls startPush(false) for the
            // preview. MyPusherObserver calls it again after a disconnect, which builds a fresh
            // pusher and rebinds all of this, click listeners included.
            setBeautyStyle(0)//磨皮风格
            setBeautyLevel(5f)//美颜级别
            setWhitenessLevel(3f)//美白级别
            setRuddyLevel(2f)//红润级别
        }
        //水印图片
        mWaterMarkBitmap = BitmapFactory.decodeResource(resources, R.drawable.livepusher_watermark)

        //初始化数据
        mBeautyPanelView.setBeautyManager(mLivePusher.beautyManager)
        // Closing from the panel only hides it.
        mBeautyPanelView.setOnBeautyListener(object : BeautyPanel.OnBeautyListener {
            override fun onClose(): Boolean {
                mBeautyPanelView.visibility = android.view.View.GONE
                return true
            }
        })


        //音频音效
        mAudioEffectPanel.setAudioEffectManager(mLivePusher.audioEffectManager)
        // Wires the audio-effect panel to the new pusher's effect manager; closing from the panel
        // only hides it.
        mAudioEffectPanel.setBackgroundColor(resources.getColor(R.color.black_1323f))
        //设置音效面板隐藏监听器
        mAudioEffectPanel.setOnAudioEffectPanelHideListener(object : AudioEffectPanel.OnAudioEffectPanelHideListener {
            override fun onClosePanel() {
                mAudioEffectPanel.visibility = View.GONE
            }
        })

        //初始化点击
        initListener()
        //开始预览
        startPush(false)

        //转换点击
        qiehuan_text.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            qiehuanAction()
        }
        //上下架商品
        shangpin_text.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            shangpinAction()
        }
        //购物车
        zhibo_gwc_bot.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Opens the host's goods dialog for this room.
            val str = this.zhiboRoomId
            GoodListZhiboZhuboDialogFragment.newInstance(str)
                .show(mContext.supportFragmentManager, GoodListZhiboZhuboDialogFragment::class.java.name)
        }
        //PK
        zhibo_pk_img.setOnClickListener {
            // No PK list while a PK is on, that is while pkInfo has a pkId above 0; otherwise
            // ViewPagerListActivity opens with list type 32.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val pkInfo = this.pkInfo
            if (pkInfo != null && pkInfo.pkId > 0) {
                mContext.showToast(getString(R.string.zhengzai_pk_zhong_str))
                return@setOnClickListener
            }
            //PK列表
            ViewPagerListActivity.newInstance(
                mContext, 32, getString(R.string.pk_liebiao_str),
                0, 0, 0, getString(R.string.sousuo_str)
            )
        }
    }


    /**
     * 橱窗商品添加/移除回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AddGoodMhEvent) {
        // Toggles one good. An event without info is ignored. If mListGood already holds an item
        // with the same id, the good is deleted from the room; otherwise it is added. mListGood
        // itself is not changed here.
        val info = event.info ?: return
        //查询列表是否存在
        var isContain = false
        loop@ for (i in mListGood.size - 1 downTo 0) {
            if (mListGood[i].id == info.id) {
                isContain = true
                break@loop
            }
        }
        if (!isContain) requestAddZhiboGood(info) else requestDeleteZhiboGood(info)
    }

    /**
     * Posted with the good to toggle; info may be null.
     */
    class AddGoodMhEvent {
        var info: DataInfoBean? = null
    }

    private fun backPress() {
        // Calls the framework's back handling directly and skips this class's confirm dialog; the
        // close paths use it to leave after the server call.
        super.onBackPressed()
    }

    override fun onBackPressed() {
        // Back-key priority: an open audio panel closes first, then an open beauty panel. While
        // live (info layout visible) or pushing, a confirm dialog appears; otherwise the screen
        // closes. Confirming goes through requesTuichuZhiboPk or requestCloseZhibo, and the close
        // request calls backPress when the server replies.
        if (findViewById<AudioEffectPanel>(R.id.mAudioEffectPanel).visibility != View.GONE) {
            findViewById<AudioEffectPanel>(R.id.mAudioEffectPanel).setVisibility(View.GONE)
            findViewById<AudioEffectPanel>(R.id.mAudioEffectPanel).hideAudioPanel()
        } else if (findViewById<BeautyPanel>(R.id.mBeautyPanelView).visibility != View.GONE) {
            findViewById<BeautyPanel>(R.id.mBeautyPanelView).visibility = View.GONE
        } else if (findViewById<FrameLayout>(R.id.zhibo_info_layout).visibility == View.VISIBLE || mIsPushing) {
            AppTipWhiteDialogFragment.newInstance(
                getString(R.string.queding_jieshu_zhibo_str),
                getString(R.string.jieshu_zhibo_str)
            ).apply {
                mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        // With a PK in progress, confirming leaves the PK first, and ends the live
                        // after that, even while the screen is cleared.
                        if (pkInfo != null) {
                            requesTuichuZhiboPk(pkInfo!!.pkId, true)
                        } else {
                            requestCloseZhibo()
                        }
                    }
                }
            }.show(
                supportFragmentManager, AppTipWhiteDialogFragment::class.java.name
            )
        } else {
            backPress()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ShenqingDengjiActivity.ShenqingDengjiActionEvent) {
        // An event from ShenqingDengjiActivity only refreshes the room.
        requestData(false, true)
    }

    /**
     * Read-only access to the socket for destroyAct and the close paths.
     */
    val webSocketUtil: WebSocketChatRoomUtil?
        get() = mWebSocketUtil

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketChatRoomEvent) {
        // Only messages for this room, or whose pkRoomId is this room, are handled; all others are
        // ignored. pushType 3 is a chat message: type 0 goes straight to the comment list, and any
        // other type is parsed as a ChatInfoExtBean and routed by msgType.
        val webSocketBean = AppUtil.getWebSocketBean(event.message)
        var data = webSocketBean?.data
        if (data != null) {
            if (data.roomId == zhiboRoomId || (!data.pkRoomId.isNullOrEmpty() && data.pkRoomId == zhiboRoomId)) {
                LogUtil.show(
                    "WebSocketEvent zhiboActivityCustom  推送data.type:" + data.pushType
                            + "   data.content:" + data.content
                            + "   data.title:" + data.title,
                    "WebSocketUtil"
                )
                if (data.pushType == 3) {
                    if (data.type == 0) {
                        mListComment.add(data)
                        notifyCommentData()
                    } else {
                        val info = AppUtil.getChatExtBean(data.content)
                        if (info != null) {
                            // true once the message has been shown by an animation instead of the comment list
                            var isShowTxt = false
                            // msgType 3 plays the jinru_zhibo_tip_layout banner and msgType 4 is
                            // silent; both keep the message out of the comment list.
                            if (info.msgType == 3) {
                                isShowTxt = true
                                data.chatInfoExtBean = info
                                loadJinruRoomAnim(data)
                            } else if (info.msgType == 4) {
                                isShowTxt = true
                            } else if (info.msgType == -18 || (info.giftInfoBean != null && !info.giftInfoBean!!.name.isNullOrEmpty())) {
                                isShowTxt = true
                                data.chatInfoExtBean = info

                                // Gift banner slot: with both banners showing, the top one is
                                // replaced; with only the top showing, the bottom one is used;
                                // otherwise the top. So two gifts in a row fill top, then bottom,
                                // and a third goes back to the top.
                                if (findViewById<LinearLayout>(R.id.liwu_tip_layout_bot).visibility == View.VISIBLE && findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility == View.VISIBLE) {
                                    loadLiwuTopRoomAnim(data)
                                } else if (findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility == View.VISIBLE) {
                                    loadLiwuBotRoomAnim(data)
                                } else {
                                    loadLiwuTopRoomAnim(data)
                                }

                                // Named gifts also get a full-screen effect; -18 messages without
                                // a gift only get the banner.
                                if (info.giftInfoBean != null && !info.giftInfoBean!!.name.isNullOrEmpty()) {
                                    loadGiftAnimation(info.giftInfoBean!!)
                                }
                            }

                            // Every special message with a non-zero msgType also refreshes the
                            // room.
                            if (info.msgType != 0) {
                                requestData(false, true)
                            }
                            // PK messages from another user open the PK flow, and -15, -16 and -17
                            // are dropped without showing. Anything else not already shown by a
                            // banner joins the comment list.
                            if (info.msgType == -10 || info.msgType == -11 || info.msgType == -12 || info.msgType == -13 || info.msgType == -14) {
                                if (data.sendUserDetails.userId != getUserId(mContext as Context)) {
                                    data.chatInfoExtBean = info
                                    openPkDialog(data)
                                }
                            } else if (!(info.msgType == -15 || info.msgType == -16 || info.msgType == -17)){
                                if (!isShowTxt){
                                    mListComment.add(data)
                                    notifyCommentData()
                                }
                            }
                        } else {
                            // Content that does not parse as a ChatInfoExtBean is shown as an
                            // ordinary comment.
                            mListComment.add(data)
                            notifyCommentData()
                        }
                    }
                } else if (data.pushType == 4) {
                    requestData(false, true)
                } else if (data.pushType == 11) {

                    // A pushType 11 notice that this host did not ask for refreshes, toasts and
                    // finishes the screen. The flag is cleared in both cases, so only the first
                    // notice after a local close is absorbed.
                    if (!isZhudongClose) {
                        requestData(false, true)
                        mContext.showToast(getString(R.string.zhibo_yiguanbi_str))
                        mContext.finish()
                    }
                    isZhudongClose = false
                } else if (data.pushType == 21) {
                    // Shows the message title, or a default string when it has none, then closes
                    // the live through the normal close path.
                    mContext.showToast(if (data.title.isNullOrEmpty()) getString(R.string.ninde_zhibojian_beifengjin_str) else data.title);
                    requestCloseZhibo();
                } else if (data.pushType == 101) {
                    // pushType 101 both appears in the comment list and refreshes. 102 and the
                    // listed types only refresh, and so does every other type through the final
                    // else.
                    mListComment.add(data)
                    notifyCommentData()
                    requestData(false, true)
                } else if (data.pushType == 102) {
                    requestData(false, true)
                } else if (data.pushType == 312) { // 拒绝连线
                    mContext.showToastCenterText(getString(R.string.yonghu_jujue_lianxian_str))
                } else if (data.pushType == 200
                    || data.pushType == 201
                    || data.pushType == 202
                    || data.pushType == 203
                    || data.pushType == 204
                    || data.pushType == 205
                    || data.pushType == 206
                    || data.pushType == 207
                    || data.pushType == 208
                    || data.pushType == 209
                    || data.pushType == 210
                    || data.pushType == 211
                    || data.pushType == 212
                    || data.pushType == 400
                    || data.pushType == 300
                ) {
                    requestData(false, true)
                } else {
                    requestData(false, true)
                }
            }
        }
    }

    /**
     * Posted once the live is closed on the server.
     */
    internal class EndLiveInfoEvent

    /**
     * Connects this screen to the room's chat socket, but only for a logged-in user with a
     * non-zero id. An existing socket is kept when its client is open and belongs to the same user
     * and room. Otherwise the old one is closed and the shared WebSocketChatRoomUtil instance is
     * started for lastZhiboId. For a logged-out user, the chat room is marked closed and any
     * socket closed.
     */
    fun startWebSocketService(lastZhiboId: String) {
        if (StringUtil.getIsLoginOnly() && StringUtil.getUserId() != 0) {//这里只判断"用户登录了"就可以连接聊天室
            setCloseWebSocketChatRoomFromMainAct(getMContext(), false)
            if (mWebSocketUtil != null
                    && mWebSocketUtil!!.client != null
                    && (mWebSocketUtil!!.client == null || !mWebSocketUtil!!.client!!.isClosed)
                    && mWebSocketUtil!!.lastUserId == StringUtil.getUserId()
                    && (if (mWebSocketUtil != null) mWebSocketUtil!!.lastZhiboId else null) == lastZhiboId) {
                //WebSocket聊天室连接中，且是同一个用户、同一个直播间
                LogUtil.show("心跳包检测WebSocket连接状态：已连接  " + HttpClient.getWebSocketChatRoomUrl(lastZhiboId), "WebSocketChatRoomUtil")
                return
            }
            try {
                if (mWebSocketUtil != null) {
                    mWebSocketUtil!!.closeConnect()
                }
                mWebSocketUtil = WebSocketChatRoomUtil.getInstance()
                if (mWebSocketUtil != null) {
                    mWebSocketUtil!!.startWebSocket(lastZhiboId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {//未登录，则直接关闭聊天室
            setCloseWebSocketChatRoomFromMainAct(getMContext(), true)
            if (mWebSocketUtil != null) {
                mWebSocketUtil!!.closeConnect()
            }
        }
    }

    /**
     * Shows loading and refreshes the sensitive-word list that requestSendMsgChatRoom checks, then
     * starts the chain: user info first, room info after.
     */
    private fun initData() {
        showEmptyLoading()
        //刷新敏感词表
        MinganciUtil.refreshMinganci(getMContext())
        requestUserInfo()
    }

    //重新请求
    override fun retry() {
        // Retry starts the chain again from the user info request.
        showEmptyLoading()
        requestUserInfo()
    }

    private fun requestUserInfo() {
        // If the user already has a room, its id is stored and requestData(true, false, true)
        // reads that room, because isFirstRequest selects the zhiboInfo read call. With no room,
        // or on any error, requestData() goes through getLiveRoomInfo with empty form values.
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.userInfo(getUserId(getMContext())),
            getMContext(), this, object : HttpObserver<PersonInfoBean>(getMContext()) {

        override fun next(t: BaseResponse<PersonInfoBean>) {
            if (t.data != null && !t.data!!.roomId.isNullOrEmpty()) {
                zhiboRoomId = t.data!!.roomId ?: ""
                requestData(true, false, true)
            } else {
                requestData()
            }
        }

        override fun error(errorInfo: String?) {
            requestData()
        }
    })
    }

    /**
     * 关闭直播
     */
    internal fun requestCloseZhibo() {
        // Ends the live and needs a room id. isZhudongClose is set so the close notice that
        // follows is not handled twice, a msgType 4 message tells the room, then closeZhibo runs.
        // On success the summary screen opens with the returned data and EndLiveInfoEvent is
        // posted. Success and failure both leave through backPress and close the chat socket.
        if (zhiboRoomId.isEmpty()) {
            return
        }
        getMContext().showDialogLoading(true)
        isZhudongClose = true
        val content = getString(R.string.zhibo_jieshu_str)
        requestSendMsgChatRoom(null, content, 4)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.closeZhibo(zhiboRoomId, 2),
            getMContext(), this, object : HttpObserver<ZhiboRoomInfo>(getMContext(), false) {

        override fun next(t: BaseResponse<ZhiboRoomInfo>) {
            BaseRequestUtil.nextInfoCommon(getMContext(), this@ZhiboActivityCustom, null, 1)
            if (null != t.data) {
                ZhiboJieshuZhuboActivity.newInstance(getMContext(), t.data!!)
            }
            EventBusUtil.post(EndLiveInfoEvent())
            backPress()
            setCloseWebSocketChatRoomFromMainAct(getMContext(), true)//手动结束直播（主播），离开聊天室页面，则关闭聊天室服务
            if (webSocketUtil != null) {
                webSocketUtil!!.closeConnect()
            }
        }

        override fun error(errorInfo: String?) {
            BaseRequestUtil.errorInfoCommon(getMContext(), this@ZhiboActivityCustom, errorInfo, null, 1)
            backPress()
            setCloseWebSocketChatRoomFromMainAct(getMContext(), true)//手动结束直播（主播），离开聊天室页面，则关闭聊天室服务
            if (webSocketUtil != null) {
                webSocketUtil!!.closeConnect()
            }
        }
    }, false)
    }

    //获取直播房间标题
    private fun requestGetRoomTitle(): String? {
        // The typed title, or null when it is empty, so getLiveRoomInfo gets null rather than an
        // empty title.
        return if ((findViewById<View>(R.id.title_edit) as EditTextApp).getText() != null && !(findViewById<View>(R.id.title_edit) as EditTextApp).getText()!!.isEmpty())
            (findViewById<View>(R.id.title_edit) as EditTextApp).getText()!!.toString()
        else
            null
    }

    //获取直播房间封面
    private fun requestGetRoomCover(): String? {
        // null when there is no cover.
        return if (coverStr.isEmpty()) null else coverStr
    }

    //获取直播房间分类
    private fun requestGetRoomCategory(): Int? {
        return if (optionZhibo.id == 0) null else optionZhibo.id
    }


    /**
     * 直播分类数据
     */
    private fun requestZhiboFenlei(tv: TextView?, isShowDialog: Boolean, isClick: Boolean) {
        // Fetches the category list through kindData. Only a click that passes a text view opens
        // the picker, which writes the choice into optionZhibo and that text view; non-click calls
        // only fetch.
        kindData.requestKindList(getMContext(), isShowDialog, isClick, 10, object : KindData.KindListListener {

            override fun kindList(type: Int, list: ArrayList<KindInfoBean>) {
                if (isClick && tv != null) {
                    kindData.changeKindData(getMContext(), tv, kindData.mListZhibo, optionZhibo, getString(R.string.xuanze_zhibo_fenlei_str))
                }
            }
        }, 1, 0, 1)
    }

    /**
     * 直播聊天中@用户的事件，收到EventBus的通知后打开评论弹窗
     */
    class AteUserInfoEvent {
        var userInfo: PersonInfoBean? = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(infoEvent: AteUserInfoEvent) {
        // An @ from the chat opens the comment dialog with an empty draft and the user to mention.
        content = ""
        initPinglunDialog(0, 0, getString(R.string.canyu_pinglun_str), infoEvent.userInfo)
    }

    /**
     * 评论弹窗
     * @param objectId 评论id
     * @param replyId 回复评论id
     * @param contentHint 输入框提示文字
     */
    private fun initPinglunDialog(objectId: Int = 0, replyId: Int = 0, contentHint: String = getString(R.string.canyu_pinglun_str), ateUserInfo: PersonInfoBean? = null) {
        // Requires login; isNoLoginToLogin handles the logged-out case. The dialog opens with the
        // kept draft. On confirm, an @ message goes out as msgType 5 with the user attached and
        // the draft is dropped. Plain text goes out as msgType 0 and stays in content until the
        // server accepts it.
        if (!isNoLoginToLogin(getMContext())) {//未登录跳转登录页面
            return
        }

        val pinglunDialog = PinglunDialogFragment.newInstance(0, objectId, replyId, content, contentHint, true, ateUserInfo, false)

        pinglunDialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener{
            override fun onConfirmClick(objectId: Int, replyId: Int, content: String, ateId: String, objectType: Int, ateUserInfo: PersonInfoBean?) {
                if (ateUserInfo != null) {//发送@消息
                    this@ZhiboActivityCustom.content = ""
                    requestSendMsgChatRoom(null, content, 5, null, null, ateUserInfo)
                } else {//发送文字消息
                    this@ZhiboActivityCustom.content = content
                    requestSendMsgChatRoom(null, content)//文字消息
                }
            }

            override fun onConfirmClick(content: String) {

            }
        }
        pinglunDialog.show(supportFragmentManager, PinglunDialogFragment::class.java.name)
    }
    private fun requestGetDianzanGiftInfo() {
        BaseRequestUtil.requestApiPageList(
            BaseRequestUtil.getHttpApi()
                .giftList(0, 1, 1, 3),
            mContext, this,
            object : HttpObserver<BasePageInfoBean<GiftListInfoBean.GiftListBean>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<GiftListInfoBean.GiftListBean>>) {
                    // Keeps the first gift of the page; an empty page leaves any earlier value in
                    // place.
                    if (t.data != null && t.data.list.size > 0) {
                        dianzanGiftInfo = t.data.list[0]
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboActivityCustom, errorInfo, null, 1)
                }
            }
        )
    }

    internal fun requestData(isStartZhibo: Boolean = false, isAuto: Boolean = false, isFirstRequest: Boolean = false) {
        // Refreshes the room. Categories are fetched only for the first request or a plain call
        // (neither starting nor auto). Five side requests are made on every call, though
        // requestShenqingLianxian skips itself while the room id is empty. The main room call is
        // skipped while isRequesting is set.
        if (isFirstRequest || (!isStartZhibo && !isAuto)) {
            //开始直播不能查找分类
            requestZhiboFenlei(null, false, false)
        }
        requestGetDianzanGiftInfo()
        requestShenqingLianxian()
        requestVipConfig()
        requestXinyuandanInfo(mContext.getUserId())
        requestAllowUpdate()
        if (isRequesting) {
            return
        }
        isRequesting = true
        // The first request and auto refreshes read the room with zhiboInfo; other calls use
        // getLiveRoomInfo with the form. Starting sends 1 plus the paid flag "1"/"0", the price
        // only when paid, the password in password mode (else ""), and the agreement "1"/"0" when
        // paid (else "0"). Example: paid at 9.9 with the agreement ticked sends "1", "9.9", "",
        // "1". Without starting, these are all null and the start flag is 0.
        BaseRequestUtil.requestApiEntity(
            if (isFirstRequest || isAuto) BaseRequestUtil.getHttpApi()
                .zhiboInfo(mContext.getUserId(), zhiboRoomId) else
                BaseRequestUtil.getHttpApi().getLiveRoomInfo(
                mContext.getUserId(),
                requestGetRoomTitle(),
                requestGetRoomCover(),
                requestGetRoomCategory(),
                if (isStartZhibo) 1 else 0,
                null,
                if (isStartZhibo) (if (findViewById<LinearLayout>(
                        R.id.fufeizhibo_tip_layout
                    ).isSelected
                ) "1" else "0") else null,
                if (isStartZhibo) (if (findViewById<LinearLayout>(
                        R.id.fufeizhibo_tip_layout
                    ).isSelected
                ) findViewById<EditTextApp>(R.id.fufei_edit).text.toString() else null) else null,
                if (isStartZhibo) (if (findViewById<LinearLayout>(
                        R.id.mima_tip_layout
                    ).isSelected
                ) findViewById<EditTextApp>(R.id.mima_edit).text.toString() else "") else null,
                if (isStartZhibo) if (findViewById<LinearLayout>(
                        R.id.fufeizhibo_tip_layout
                    ).isSelected
                ) if (findViewById<ImageView>(R.id.agree_img_vip).isSelected) "1" else "0" else "0" else null
            ),
            mContext, this, RequestDataObserver(this, isAuto, isStartZhibo, mContext)
        )
    }
    //--------------管理员管理----------------------

    class AdminRefreshEvent

    /**
     * Makes the room refresh: this screen's socket handler keeps -15 out of the comment list, but
     * like every non-zero msgType it triggers requestData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AdminRefreshEvent) {
        requestSendMsgChatRoom(null, "刷新信息", -15)
    }

    //--------------直播商家--------------------
    private fun requestAddZhiboGood(info: DataInfoBean) {
        // Add and delete send the good's id as a string, and their observers receive the good and
        // the screen.
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.getHttpApi()
                .zhiboAddGood(zhiboRoomId, info.id.toString()),
            mContext, this,
            AddZhiboGoodObserver(
                this,
                info,
                mContext
            )
        )
    }

    private fun requestDeleteZhiboGood(info: DataInfoBean) {
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.getHttpApi()
                .zhiboDeleteGood(zhiboRoomId, info.id.toString()),
            mContext, this,
            RequestDeleteZhiboGoodObserver(
                this,
                info,
                mContext
            )
        )
    }
    fun requestZhiboGoodList() {
        // Loads up to 1000 goods in one page and replaces mListGood with each entry's goodsInfo.
        // It then posts a SelectedGoodListEvent holding a copy of the list.
        BaseRequestUtil.requestApiPageList(
            BaseRequestUtil.getHttpApi().zhiboGoodList(zhiboRoomId, 0, 1000),
            mContext, this,
            object : HttpObserver<BasePageInfoBean<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<DataInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboActivityCustom, null, 1)
                    if (t.data != null) {
                        mListGood.clear()
                        t.data.list.forEach {
                            mListGood.add(it.goodsInfo)
                        }
                        EventBusUtil.post(QuerySelectGoodListDialogFragment.SelectedGoodListEvent().apply {
                            list.addAll(mListGood)
                        })
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboActivityCustom, errorInfo, null, 1)
                }
            }
        )
    }

    /**
     * 打开PK 提醒窗,推流主播
     */
    private fun openPkDialog(data: JPushBean) {
        // Acts on PK messages sent by another user; the socket handler filters out this user's
        // own. Each branch shows its toast only while the screen is alive.
        data.chatInfoExtBean ?: return
        val chatInfoExtBean = data.chatInfoExtBean
        when (chatInfoExtBean.msgType) {
            -14 -> {//其他人取消pk
                // Cancel: closes the invitation dialog if it is showing, forgets pkInfo and hides
                // the waiting card.
                if (isAttach) {
                    if (data.sendUserDetails.userId != getUserId(mContext)) {
                        mContext.showToast("${data.sendUserDetails.nickname}${getString(R.string.yiquxiao_pk_str)}")
                    } else {
                        mContext.showToast("${getString(R.string.yiquxiao_pk_str)}")
                    }
                }
                if (fragmentPkTip != null && fragmentPkTip!!.dialog != null && fragmentPkTip!!.dialog!!.isShowing) { //推流主播取消PK
                    fragmentPkTip!!.dismiss()
                }
                pkInfo = null
                findViewById<FrameLayout>(R.id.pk_dengdai_layout).visibility = View.INVISIBLE
            }
            -13 -> {//其他人结束pk
                // End: closes the end dialog if it is showing and hides the waiting card.
                // startPk(false, pkInfo, false) then restores full screen without sending a leave
                // message back.
                if (isAttach) {
                    if (data.sendUserDetails.userId != getUserId(mContext)) {
                        mContext.showToast("${data.sendUserDetails.nickname}${getString(R.string.yijieshu_pk_str)}")
                    } else {
                        mContext.showToast("${getString(R.string.yijieshu_pk_str)}")
                    }
                }
                if (fragmentPKJieshu != null && fragmentPKJieshu!!.dialog != null && fragmentPKJieshu!!.dialog!!.isShowing) { //推流主播取消PK
                    fragmentPKJieshu!!.dismiss()
                }
                findViewById<FrameLayout>(R.id.pk_dengdai_layout).visibility = View.INVISIBLE
                // 结束推流
                pkInfo?.run {
                    startPk(false, this@run, false)
                }
            }
            -12 -> {//其他拒绝pk
                if (isAttach) {
                    if (data.sendUserDetails.userId != getUserId(mContext)) {
                        mContext.showToast("${data.sendUserDetails.nickname}${getString(R.string.yijujue_pk_str)}")
                    } else {
                        mContext.showToast("${getString(R.string.yijujue_pk_str)}")
                    }
                }

                // Refusal: the waiting card switches to the refusal text, and if the card was
                // showing it is hidden 3000 ms later through executorObjInstance.
                findViewById<TextViewApp>(R.id.pk_dengdai_text).visibility = View.INVISIBLE
                findViewById<TextViewApp>(R.id.pk_jujue_text).visibility = View.VISIBLE
                pkInfo = null
                if (findViewById<FrameLayout>(R.id.pk_dengdai_layout).visibility == View.VISIBLE) { //三秒后隐藏
                    executorObjInstance?.delayInvoke(mContext, 3000L, object : ExecutorObj.DelayCallBack {
                        override fun callBack() {
                            findViewById<FrameLayout>(R.id.pk_dengdai_layout).visibility = View.INVISIBLE
                        }
                    })
                }
            }
            -11 -> {//其他人同意pk
                // Accept: the payload carries the other host's room. It becomes pkInfo, its pkId
                // is also written into zhiboInfo, the waiting card hides and the split PK layout
                // starts.
                if (chatInfoExtBean.zhiboInfo == null) return
                if (isAttach) {
                    if (data.sendUserDetails.userId != getUserId(mContext)) {
                        mContext.showToast("${data.sendUserDetails.nickname}${getString(R.string.yitongyi_pk_str)}")
                    } else {
                        mContext.showToast("${getString(R.string.yitongyi_pk_str)}")
                    }
                }
                pkInfo = chatInfoExtBean.zhiboInfo //赋值对方主播直播信息 zhiboInfo:自己主播直播信息
                zhiboInfo?.run {
                    this.pkId = chatInfoExtBean.zhiboInfo.pkId
                }
                pkInfo?.run {
                    this.pkId = chatInfoExtBean.zhiboInfo.pkId
                }

                findViewById<FrameLayout>(R.id.pk_dengdai_layout).visibility = View.INVISIBLE

                //切换成双人
                startPk(true, pkInfo)
            }
            -10 -> {//有人邀请pk
                // Invitation: ignored without a room payload, while the screen is going away, or
                // while another invitation dialog is showing. Accepting calls requesTongyiZhiboPk.
                // Dismissing clears pkInfo and sends a -12 refusal to the inviter's room. A type 0
                // callback from the dialog follows the inviter.
                if (chatInfoExtBean.zhiboInfo == null) return
                if (!isAttach) return
                if (fragmentPkTip != null && fragmentPkTip!!.dialog != null && fragmentPkTip!!.dialog!!.isShowing) return
                fragmentPkTip =
                    ZhiboPersonInfoDialogFragment.newInstance(
                        chatInfoExtBean.zhiboInfo.userInfo.userId,
                        chatInfoExtBean.zhiboInfo.userInfo.userId, chatInfoExtBean.zhiboInfo.id, 2,
                        chatInfoExtBean.zhiboInfo, false
                    )
                fragmentPkTip?.let { fragment ->
                    fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick() { //同意
                            requesTongyiZhiboPk(chatInfoExtBean)
                        }

                        override fun onDismissClick() { //拒绝
                            pkInfo = null
                            joinPkChatRoom(
                                zhiboInfo, chatInfoExtBean.zhiboInfo,
                                getString(R.string.jujue_pk_str), -12,
                                getString(R.string.yijujue_pk_str)
                            )
                        }

                        override fun onConfirmClick(type: Int) { //关注某人
                            if (type == 0)
                                requestCareUser(
                                    mContext,
                                    this@ZhiboActivityCustom, chatInfoExtBean.zhiboInfo, 0,
                                    chatInfoExtBean.zhiboInfo.userInfo.userId, null, ""
                                )
                        }

                        override fun onDestroy() {
                            fragmentPkTip = null
                        }
                    }
                    fragment.show(supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
                }

            }
        }

    }

    /**
     * Leaves a PK. With pkId above 0, it calls tuichuZhiboPK on the server and, on success, calls
     * itself with 0; an error leaves the PK views as they are. With 0 or less, it sends -13 to the
     * other room, restores the full-screen layout, hides the PK views, releases the PK player,
     * clears pkInfo and, when started from the back key, closes the live. Example: back key during
     * PK 57 leads to server leave, local reset, then requestCloseZhibo.
     */
    private fun requesTuichuZhiboPk(pkId: Int, isFromClose: Boolean) {
        if (pkId <= 0) {
            // -13: message type announcing that the PK has ended
            joinPkChatRoom(zhiboInfo, pkInfo, getString(R.string.jieshu_pk_str), -13, getString(R.string.yijieshu_pk_str))
            findViewById<LinearLayout>(R.id.zhibo_view_layout).viewSetLayoutParamsWh(-1, -1)
            findViewById<FrameLayout>(R.id.video_view_layout_left_layout).viewSetLayoutParamsWh(0, -1)
            findViewById<FrameLayout>(R.id.video_view_layout_right_layout).viewSetLayoutParamsWh(0, -1)
            findViewById<FrameLayout>(R.id.video_view_layout_right_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.pk_person_list_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.user_info_tip_layout_pk).visibility = View.GONE
            findViewById<VideoViewLayout>(R.id.video_view_layout_right).visibility = View.GONE
            findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).visibility = View.GONE
            findViewById<VideoViewLayout>(R.id.video_view_layout_right).setIsMuteAudio(false)
            findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).isSelected = (findViewById<VideoViewLayout>(R.id.video_view_layout_right).getIsMuteAudio())
            findViewById<LinearLayout>(R.id.pk_tip_img_layout).visibility = View.GONE
            findViewById<LinearLayout>(R.id.pk_tip_img).visibility = View.GONE
            findViewById<LinearLayout>(R.id.pk_chengfa_tip_layout).visibility = View.GONE
            findViewById<TextViewApp>(R.id.pk_tuichu_img).visibility = View.GONE
            findViewById<TextViewApp>(R.id.pk_pingju_tip_text).visibility = View.GONE
            findViewById<ImageView>(R.id.pk_shengli_shibai_tip_img_left).visibility = View.GONE
            findViewById<ImageView>(R.id.pk_shengli_shibai_tip_img_right).visibility = View.GONE
            findViewById<TextViewApp>(R.id.pk_start_img).visibility = View.GONE
            findViewById<LinearLayout>(R.id.pk_tuichu_img_layout).visibility = View.INVISIBLE
            releaseVideo()
            // pkInfo is cleared only after the -13 message above has used it as the target room.
            pkInfo = null
            if (isFromClose) {
                requestCloseZhibo()
            }
            return
        }
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.tuichuZhiboPK(pkId, 0), mContext, this, object : HttpObserver<ZhiboRoomInfo>(mContext) {
            override fun next(t: BaseResponse<ZhiboRoomInfo>) {
                // The PK has been left on the server; reset the local PK views
                requesTuichuZhiboPk(0, isFromClose)
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboActivityCustom, errorInfo, null, 1)
            }
        })
    }

    /**
     * Shows a gift, or -18 text, in the top banner. If the banner is already showing, the running
     * phases are cancelled and it is pulled back to 0 over 300 ms; when that stops, this function
     * runs again and takes the fresh path. The fresh path fills avatar, name and text, slides in
     * from the screen width over 500 ms, holds 3000 ms, slides out left over 500 ms and hides.
     */
    private fun loadLiwuTopRoomAnim(info: JPushBean) {
        // -18 messages carry plain text; any other type needs a named gift
        if (info.chatInfoExtBean == null
                || info.chatInfoExtBean.msgType != -18 && (info.chatInfoExtBean.giftInfoBean == null || info.chatInfoExtBean.giftInfoBean.name.isNullOrEmpty())
        ) {
            return
        }

        findViewById<LinearLayout>(R.id.liwu_tip_layout_top).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            openPersonInfoDialog(info.sendUserDetails)
        }

        // The running flag is read before the cancels, which do not reset it here.
        val isRunning = isAnimRunningLiwuTop
        mAnimatorLiwuTopStart?.cancel()
        mAnimatorLiwuTopMid?.cancel()
        mAnimatorLiwuTopEnd?.cancel()

        if (isRunning) {
            findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility = View.VISIBLE
            mAnimatorLiwuTopMid = ViewAnimator.animate(findViewById<LinearLayout>(R.id.liwu_tip_layout_top)).translationX(findViewById<LinearLayout>(R.id.liwu_tip_layout_top).translationX, 0f).duration(300).accelerate().onStop {
                isAnimRunningLiwuTop = false
                loadLiwuTopRoomAnim(info)
            }
                .start()
        } else {
            findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.liwu_tip_layout_top).translationX = AppUtil.displayW.toFloat()

            findViewById<CircleImageView>(R.id.header_icon_img_comment_top).setCircleImageUrl(info.sendUserDetails.headIcon)
            findViewById<MarqueeText>(R.id.name_text_comment_top).text = info.sendUserDetails.nickname
            if (info.chatInfoExtBean.msgType == -18) {
                findViewById<MarqueeText>(R.id.liwu_text_comment_top).text = (info.chatInfoExtBean.content ?: "")
                findViewById<ImageView>(R.id.liwu_tip_img_top).setImageURL(R.drawable.sp_fx_mh_z)
                findViewById<TextViewApp>(R.id.liwu_num_img_top).visibility = View.GONE
            } else {
                // Gift text reads songchu_str + name + " x" + count, with the count raised to at
                // least 1; a giftNum of 0 shows x1.
                findViewById<MarqueeText>(R.id.liwu_text_comment_top).text = getString(R.string.songchu_str) + info.chatInfoExtBean.giftInfoBean.name + " x" + max(info.chatInfoExtBean.giftInfoBean.giftNum, 1)
                findViewById<ImageView>(R.id.liwu_tip_img_top).setImageURL(info.chatInfoExtBean.giftInfoBean.url)

                findViewById<TextViewApp>(R.id.liwu_num_img_top).visibility = View.VISIBLE
                findViewById<TextViewApp>(R.id.liwu_num_img_top).setText("x" + max(info.chatInfoExtBean.giftInfoBean.giftNum, 1))
            }
            isAnimRunningLiwuTop = true

            mAnimatorLiwuTopStart = ViewAnimator.animate(findViewById<LinearLayout>(R.id.liwu_tip_layout_top))
                    .translationX(AppUtil.displayW.toFloat(), 0f)
                    .duration(500).accelerate().onStop {
                        // Keep the banner shown for a while, then slide it out
                        mAnimatorLiwuTopEnd = ViewAnimator.animate(findViewById<LinearLayout>(R.id.liwu_tip_layout_top))
                                .translationX(0f, -AppUtil.displayW.toFloat())
                                .startDelay(3000).duration(500).accelerate().onStop {
                                    isAnimRunningLiwuTop = false
                                    findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility = View.GONE
                                }.start()
                    }.start()
        }
    }

    /**
     * 加载底部的礼物动画
     */
    private fun loadLiwuBotRoomAnim(info: JPushBean) {
        // Bottom-banner counterpart of loadLiwuTopRoomAnim with the same checks: a message other
        // than -18 needs a gift with a non-empty name. When the banner is already showing, it is
        // pulled back to 0 over 300 ms and LiwuBotRoomMidStop continues with the message.
        // Otherwise it is filled and slid in over 500 ms, and LiwuBotRoomStartStop handles what
        // follows.
        if (info.chatInfoExtBean == null) {
            return
        }
        //------------------1、增加底部动画展示---------------------------------------------------
        //1、底部点击,展示用户个人信息
        if (info.chatInfoExtBean.msgType != -18) {
            if (info.chatInfoExtBean.giftInfoBean == null) {
                return
            }
            if (!(info.chatInfoExtBean.giftInfoBean.name != null && info.chatInfoExtBean.giftInfoBean.name
                        .length != 0)
            ) {
                return
            }
        }
        findViewById<LinearLayout>(R.id.liwu_tip_layout_bot).setOnClickListener { //点击底部送礼动画，打开用户对话框
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            openPersonInfoDialog(info.sendUserDetails)
        }

        //2、滚动动画展示
        val isMidMode = isAnimRunningLiwuBot//是否走中间
        if (mAnimatorLiwuBotStart != null) {
            mAnimatorLiwuBotStart!!.cancel()
        }
        if (mAnimatorLiwuBotMid != null) {
            mAnimatorLiwuBotMid!!.cancel()
        }
        if (mAnimatorLiwuBotEnd != null) {
            mAnimatorLiwuBotEnd!!.cancel()
        }
        if (isMidMode) {
            //如果有动画，直接延长时间
            findViewById<LinearLayout>(R.id.liwu_tip_layout_bot).visibility = View.VISIBLE
            mAnimatorLiwuBotMid =
                ViewAnimator //展示在中间--》再消失在右边
                    .animate(findViewById<LinearLayout>(R.id.liwu_tip_layout_bot))
                    .translationX(findViewById<LinearLayout>(R.id.liwu_tip_layout_bot).translationX, 0f)
                    .duration(300)
                    .accelerate()
                    .onStop(LiwuBotRoomMidStop(this, info))
                    .start()
        } else {
            //说明无动画，则开起新动画
            findViewById<LinearLayout>(R.id.liwu_tip_layout_bot).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.liwu_tip_layout_bot).translationX = AppUtil.displayW.toFloat()
            findViewById<CircleImageView>(R.id.header_icon_img_comment_bot).setCircleImageUrl(info.sendUserDetails.headIcon)
            findViewById<MarqueeText>(R.id.name_text_comment_bot).setText(info.sendUserDetails.nickname)
            if (info.chatInfoExtBean.msgType == -18) {
                findViewById<MarqueeText>(R.id.liwu_text_comment_bot).setText(info.chatInfoExtBean.content ?: "")
                findViewById<ImageView>(R.id.liwu_tip_img_bot).setImageURL(R.drawable.sp_fx_mh_z)
                findViewById<TextViewApp>(R.id.liwu_num_img_bot).visibility = View.GONE
            } else {
                findViewById<MarqueeText>(R.id.liwu_text_comment_bot).setText(
                    getString(R.string.songchu_str) + info.chatInfoExtBean.giftInfoBean.name + " x"
                            + Math.max(info.chatInfoExtBean.giftInfoBean.giftNum, 1)
                )
                findViewById<ImageView>(R.id.liwu_tip_img_bot).setImageURL(info.chatInfoExtBean.giftInfoBean.url)
                findViewById<TextViewApp>(R.id.liwu_num_img_bot).visibility = View.VISIBLE
                findViewById<TextViewApp>(R.id.liwu_num_img_bot).text =
                    "x" + Math.max(info.chatInfoExtBean.giftInfoBean.giftNum, 1)
            }
            isAnimRunningLiwuBot = true
            mAnimatorLiwuBotStart =
                ViewAnimator
                    .animate(findViewById<LinearLayout>(R.id.liwu_tip_layout_bot))
                    .translationX(AppUtil.displayW.toFloat(), 0f)
                    .duration(500)
                    .accelerate()
                    .onStop(LiwuBotRoomStartStop(this))
                    .start()
        }
    }

    /**
     * Banner for msgType 3; tapping it opens the sender's card. A banner already showing is pulled
     * back over 300 ms and JinruRoomShowStop continues with the message. Otherwise the text is set
     * from AppUtil.subNickname of the sender and it slides from the screen width to 12 dp over 300
     * ms, then JinruRoomHoldStop takes over.
     */
    private fun loadJinruRoomAnim(info: JPushBean) {
        //------------------1、增加进入直播间角标---------------------------------------------------
        //1、底部点击,展示用户个人信息
        findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout).setOnClickListener { //点击进入直播间提示，打开用户对话框
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            openPersonInfoDialog(info.sendUserDetails)
        }

        //2、滚动动画展示
        val isMidMode = isAnimRunningJinru//是否走中间
        if (mAnimatorJinruZhiboStart != null) {
            mAnimatorJinruZhiboStart!!.cancel()
        }
        if (mAnimatorJinruZhiboMid != null) {
            mAnimatorJinruZhiboMid!!.cancel()
        }
        if (mAnimatorJinruZhiboEnd != null) {
            mAnimatorJinruZhiboEnd!!.cancel()
        }
        if (isMidMode) {
            //如果有动画，直接延长时间
            findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout).visibility = View.VISIBLE
            mAnimatorJinruZhiboMid =
                ViewAnimator //展示在中间--》再消失在右边
                    .animate(findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout))
                    .translationX(findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout).translationX, 0f)
                    .duration(300)
                    .accelerate()
                    .onStop(JinruRoomShowStop(this, info))
                    .start()
        } else {
            //说明无动画，则开起新动画
            findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout).visibility = View.VISIBLE
            findViewById<TextViewApp>(R.id.jinru_zhibo_tip_text).text = AppUtil.subNickname(info.sendUserDetails.nickname) + " " + getString(
                R.string.jinrule_zhibojian_str
            )
            findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout).translationX = AppUtil.displayW.toFloat()
            isAnimRunningJinru = true
            mAnimatorJinruZhiboStart =
                ViewAnimator
                    .animate(findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout))
                    .translationX(
                        AppUtil.displayW.toFloat(),
                        AppUtil.dp2px(
                            12f
                        ).toFloat()
                    )
                    .duration(300)
                    .accelerate()
                    .onStop(JinruRoomHoldStop(this))
                    .start()
        }
    }

    //----------------------5、发送聊天信息-------------------------------------------------------

    /**
     * 发送聊天室消息
     */
    internal fun requestSendMsgChatRoom(
        zhiboPKRoomId: String?, content: String, msgType: Int = 0, giftInfo: GiftListInfoBean.GiftListBean? = null,
        zhiboInfo: ZhiboRoomInfo? = null, ateUserInfo: PersonInfoBean? = null
    ) {
        // Sends a chat message to this room, or to the PK room when zhiboPKRoomId is given. The
        // @nickname is stripped before the sensitive-word check, which applies only to msgType 0.
        // Any other msgType wraps content, gift, room and @user into ChatInfoExtBean JSON and
        // flags the send as special. After the send is queued, not after it succeeds, every
        // special type except the PK ones -10 to -14 refreshes the room.
        var content = content
        if (!isAllowSendMessage()) {
            return
        }

        //1、过滤昵称
        var contentNoAite = content
        LogUtil.show("移除艾特前：$content", "消息输入")
        if (ateUserInfo != null) {
            // Example: content "@Ann hi" with Ann as the @user gives " hi" both for the check and
            // as contentNoAite.
            contentNoAite = content.replace("@" + ateUserInfo.nickname, "")
            LogUtil.show("移除艾特后：$contentNoAite", "消息输入")
        }
        //2、敏感词汇
        if (msgType == 0 && MinganciUtil.isContainMinganci(mContext, contentNoAite)) {
            (mContext as Activity).showToast(getString(R.string.baohan_weijin_str))
            return
        }

        //1、启动WebSocket服务
        startWebSocketService(zhiboRoomId)
        // The socket is started or reused before anything is sent.
        var isSpecialMsg = 0
        showEmptyContentView()

        //1、特殊消息，则处理对应实体
        if (msgType != 0) {
            val specialInfoExtBean = ChatInfoExtBean()
            specialInfoExtBean.content = content
            specialInfoExtBean.msgType = msgType
            if (giftInfo != null) {
                specialInfoExtBean.giftInfoBean = giftInfo
            }
            if (zhiboInfo != null) {
                specialInfoExtBean.zhiboInfo = zhiboInfo
            }
            if (ateUserInfo != null) {
                specialInfoExtBean.ateUserInfo = ateUserInfo
            }
            isSpecialMsg = 1
            content = AppUtil.toJsonCustom(specialInfoExtBean)
        }
        //2、发送消息
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.sendChatRoomContent(
                zhiboRoomId,
                zhiboPKRoomId,
                isSpecialMsg, content, contentNoAite
            ),
            mContext,
            this,
            object : HttpObserver<ChatInfoBean>(mContext) {
                override fun next(t: BaseResponse<ChatInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboActivityCustom, null, 1)
                    // A successful send clears the kept draft.
                    this@ZhiboActivityCustom.content = ""
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboActivityCustom, errorInfo, null, 1)
                }
            },
            false
        )

        //3、特殊消息类型(-10到-14除外)则刷新数据
        if (msgType != 0 &&
            msgType != -10 && msgType != -11
            && msgType != -12 && msgType != -13 && msgType != -14
        ) {
            requestData(false, true)
        }
    }

    /**
     * 申请怼台
     */
    private fun requesTongyiZhiboPk(info: ChatInfoExtBean) {
        // Accepts an invitation by sending this user, this room, the inviter's user id and the
        // inviter's room id; TongyiZhiboPkObserver receives the payload and handles the reply.
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.httpApi.tongyiZhiboPk(
                getUserId(mContext),
                zhiboRoomId,
                info.zhiboInfo.userInfo.userId,
                info.zhiboInfo.id
            ),
            mContext,
            this,
            TongyiZhiboPkObserver(this, info, mContext))
    }

    ///////////////////////////////////////////////////////同意PK和退出PK
    //退出PK倒计时
    internal fun requesTuichuZhiboPkDaojishi(){
        // Needs the fetched PK record. Its string id is parsed with Integer.parseInt, so it must
        // be numeric, and ids of 0 or less stop here. On success, a -17 message goes to the other
        // room only, because joinPkChatRoom also copies to this room just for -11 and -13.
        if(zhiboPkInfoByPkId == null)
            return

        val pkId = Integer.parseInt(zhiboPkInfoByPkId!!.id)
        if(pkId <= 0)
            return

        mContext.showDialogLoading(true)
        val observable = httpApi.tuichuZhiboPK(pkId,0)
        requestApiEntity(observable,mContext,this,object : HttpObserver<ZhiboRoomInfo>(mContext){
            override fun next(t: BaseResponse<ZhiboRoomInfo>) {
                nextInfoCommon(mContext, this@ZhiboActivityCustom, null, 1)
                joinPkChatRoom(zhiboInfo,pkInfo,getString(R.string.jieshu_pk_daojishi_str),-17,getString(R.string.yijieshu_pk_daojishi_str))
            }

            override fun error(errorInfo: String) {
                errorInfoCommon(mContext,this@ZhiboActivityCustom,errorInfo,null,1)
            }
        })
    }

    //PK倒计时后正式开始
    private fun requesTongyiZhiboPkDaojishi(){
        // Handler for the PK start button: needs pkInfo with a pkId above 0, then asks the server
        // to start; TongyiZhiboPkCountdownObserver handles the reply.
        val info = pkInfo
        if(info == null)
            return

        if(info.pkId <= 0)
            return

        mContext.showDialogLoading(true)
        val observable = httpApi.startZhiboPK(info.pkId)
        requestApiEntity(observable,mContext,this,TongyiZhiboPkCountdownObserver(this, info, mContext))
    }

    //刷新评论消息列表
    private fun notifyCommentData(){
        // Redraws the whole comment list and, after the next layout pass (post), restarts the
        // auto-scroll timer so its bottom check sees the new rows.
        mAdapterComment?.notifyDataSetChanged()

        findViewById<RecyclerView>(R.id.recycler_view_comment).post(object :Runnable{
            override fun run() {
                cancelTimer()
                startTimer()
            }
        })
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun  eventInfo(event: XinyuandanListDialogFragment.SelectXinyuandanListEvent){
        // A wish list was picked. An empty pick does nothing. Otherwise the first gift is shown
        // right away at progress 0 of its giftNum, and the whole list is then sent to the server.
        val list = event.list
        if(list.isEmpty())
            return

        val bean = list[0]

        val layout = findViewById<LinearLayout>(R.id.zhibo_xinyuandan_layout)
        layout.visibility = View.VISIBLE

        val textTianjia = findViewById<TextViewApp>(R.id.tianjia_xinyuan_text)
        textTianjia.visibility = View.GONE

        val iv = findViewById<ImageView>(R.id.xinyuandan_image)
        iv.visibility = View.VISIBLE

        val textLayout = findViewById<LinearLayout>(R.id.xinyuan_info_layout)
        textLayout.visibility = View.VISIBLE

        val ivImage = findViewById<ImageView>(R.id.xinyuandan_image)
        ivImage.setImageURL(bean.url)

        val name = findViewById<TextViewApp>(R.id.xinyuandan_name)
        name.setText(bean.name)

        val current = findViewById<TextViewApp>(R.id.xinyuandan_num_current)
        current.setText(String.format("0"))

        val total = findViewById<TextViewApp>(R.id.xinyuandan_num_total)
        total.setText(String.format("/"+bean.giftNum))

        requestCreateXinyuandan(list)
    }

    private fun requestCreateXinyuandan(list: java.util.ArrayList<GiftListInfoBean.GiftListBean>){
        // Each gift becomes a XinyuandanInfo of gift id and count, and the list is posted as one
        // JSON string. On success, a -15 message makes the room refresh.
        mContext.showDialogLoading(true)

        val list1 = ArrayList<XinyuandanInfo>()

        list.forEach{
            val info = XinyuandanInfo()
            info.giftId = it.id
            info.num = it.giftNum
            list1.add(info)
        }

        val postJson = AppUtil.toJsonCustom(list1)

        val observable = httpApi.addXinyuandan(postJson)
        requestApiString(observable,mContext,this,object : HttpObserver<String>(mContext){
            override fun next(t: BaseResponse<String>) {
                nextInfoCommon(mContext, this@ZhiboActivityCustom, null, 1)

                requestSendMsgChatRoom(null, "心愿单", -15)
            }

            override fun error(errorInfo: String) {
                errorInfoCommon(mContext,this@ZhiboActivityCustom,errorInfo,null,1)
            }
        })
    }


    private fun requestZhiboPKInfo(pkId:Int){
        // Fetches the PK record only while a PK id is set and the right-hand PK layout is visible.
        // A reply for another pkId, or one that arrives while finishing, is dropped; a matching
        // reply goes to initZhiboPKGouxuanView.
        if(pkId <= 0)
            return

        val layout = findViewById<FrameLayout>(R.id.video_view_layout_right_layout)
        if(layout.visibility != View.VISIBLE)
            return

        val observable = httpApi.zhiboPKInfo(pkId)
        requestApiEntity(observable,mContext,this,object : HttpObserver<ZhiboRoomInfo>(mContext){
            override fun next(t: BaseResponse<ZhiboRoomInfo>) {
                if(isFinishing)
                    return

                val pkInfo = t.data
                if(pkInfo != null && pkInfo.pkId == pkId){
                    initZhiboPKGouxuanView(pkInfo,pkInfo.state)
                }
            }

            override fun error(errorInfo: String) {

            }
        })
    }




///////////////////////////////////////////////////////////////////////////////////////////////////////////
    //获取心愿单信息
    private fun requestXinyuandanInfo(userId:Int){
        // Shows the first wish with its receiveNum/num progress. With no data or an empty
        // wishList, the add text shows instead. zhibo_xinyuandan_layout is made visible in both
        // cases.
        val observable = httpApi.xinyuandanInfo(userId)
        requestApiEntity(observable,mContext,this,object : HttpObserver<DataInfoBean>(mContext){
            override fun next(t: BaseResponse<DataInfoBean>) {
                xinyuandanInfo = t.data
                var isAdd = false
                xinyuandanInfo?.run {
                    if(this.wishList.isNotEmpty()){
                        val bean = this.wishList[0]
                        //有数据，显示出信息
                        val layout = findViewById<LinearLayout>(R.id.zhibo_xinyuandan_layout)
                        layout.visibility = View.VISIBLE

                        val textTianjia = findViewById<TextViewApp>(R.id.tianjia_xinyuan_text)
                        textTianjia.visibility = View.GONE

                        val iv = findViewById<ImageView>(R.id.xinyuandan_image)
                        iv.visibility = View.VISIBLE

                        val textLayout = findViewById<LinearLayout>(R.id.xinyuan_info_layout)
                        textLayout.visibility = View.VISIBLE

                        val ivImage = findViewById<ImageView>(R.id.xinyuandan_image)
                        ivImage.setImageURL(bean.gift.url)

                        val name = findViewById<TextViewApp>(R.id.xinyuandan_name)
                        name.setText(bean.gift.name)

                        val current = findViewById<TextViewApp>(R.id.xinyuandan_num_current)
                        current.setText(String.format(bean.receiveNum.toString()))

                        val total = findViewById<TextViewApp>(R.id.xinyuandan_num_total)
                        total.setText(String.format("/"+bean.num))

                        isAdd = true
                    }
                }

                if(!isAdd){
                    //没有心愿单数据，显示添加心愿单，隐藏心愿单信息
                    val layout = findViewById<LinearLayout>(R.id.zhibo_xinyuandan_layout)
                    layout.visibility = View.VISIBLE

                    val textTianjia = findViewById<TextViewApp>(R.id.tianjia_xinyuan_text)
                    textTianjia.visibility = View.VISIBLE

                    val iv = findViewById<ImageView>(R.id.xinyuandan_image)
                    iv.visibility = View.GONE

                    val textLayout = findViewById<LinearLayout>(R.id.xinyuan_info_layout)
                    textLayout.visibility = View.GONE
                }
            }

            override fun error(errorInfo: String) {
                errorInfoCommon(mContext,this@ZhiboActivityCustom,errorInfo,null,1)
            }
        })
    }


    private fun requestAllowUpdate(){
        // Only a data.allow of "0" hides title_right; any other value, or no data at all, shows
        // it. Errors change nothing.
        val observable = httpApi.allowUpdateZhiboInfo()
        requestApiEntity(observable,mContext,this,object : HttpObserver<AllowUpdateInfoBean>(mContext){
            override fun next(t: BaseResponse<AllowUpdateInfoBean>) {
                if(isFinishing)
                    return

                if(t.data?.allow == "0"){
                    //禁止修改
                    findViewById<TextViewApp>(R.id.title_right).visibility = View.GONE
                }else{
                    findViewById<TextViewApp>(R.id.title_right).visibility = View.VISIBLE
                }
            }

            override fun error(errorInfo: String) {

            }
        })
    }

//////////////////////////////////////////////////////////////////////////////////////////////////////////////

    internal fun requestKaiqihuiyuan(info: ZhiboRoomInfo?){
        // Opens membership for the live. On success, when room info was passed in, startZhiboRoom
        // carries on to starting.
        mContext.showDialogLoading(true)
        val observable = httpApi.kaiqiZhiboHuiyuan()
        requestApiAny(observable,mContext,this,object : HttpObserver<Any>(mContext){
            override fun next(t: BaseResponse<Any>) {
                nextInfoCommon(mContext, this@ZhiboActivityCustom, null, 1)
                if(info != null)
                    startZhiboRoom(info)
            }

            override fun error(errorInfo: String) {
                errorInfoCommon(mContext,this@ZhiboActivityCustom,errorInfo,null,1)
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ZhiboRoomListFragmentCustom.RefreshVipConfigEvent){
        requestVipConfig()
    }

    /**
     * Stores the host membership config in AppUtil.huiyuan. When started by a click, it shows
     * loading and goes on to requestKaiqihuiyuan with the room; otherwise it only refreshes the
     * config.
     */
    internal fun requestVipConfig(info: ZhiboRoomInfo? = null, isFromClick: Boolean = false){
        if(isFromClick)
            mContext.showDialogLoading(true)

        val observable = httpApi.getHuiyuanConfigZhubo()
        requestApiEntity(observable,mContext,this,object : HttpObserver<KindInfoBean>(mContext){
            override fun next(t: BaseResponse<KindInfoBean>) {
                if(isFinishing)
                    return

                AppUtil.huiyuan = t.data
                if(isFromClick)
                    requestKaiqihuiyuan(info)
            }

            override fun error(errorInfo: String) {
                if(isFinishing)
                    return

                errorInfoCommon(mContext,this@ZhiboActivityCustom,errorInfo,null,1)
            }
        })
    }

    /**
     * The like-heat switcher animates children in and out with the gonggao_bottom animations and
     * makes each child as a LayoutSwitchChild.
     */
    private fun initDianzanReduSwitcher(){
        //设置切换动画
        findViewById<LayoutSwitchParent>(R.id.dianzan_redu_switch).setOutAnimation(mContext,R.anim.gonggao_bottom_out)
        findViewById<LayoutSwitchParent>(R.id.dianzan_redu_switch).setInAnimation(mContext,R.anim.gonggao_bottom_in)
        findViewById<LayoutSwitchParent>(R.id.dianzan_redu_switch).setFactory(object :ViewSwitcher.ViewFactory{
            override fun makeView(): View {
                return LayoutSwitchChild(mContext)
            }
        })
    }


    private fun initDianzanReduData(){
        // Starts over: index 0, timer restarted, entry 0 shown straight away, and the index left
        // on the next entry. With 3 entries it shows 0 and sets the index to 1, so the ticks then
        // show 1, 2, 0 and so on; with 1 entry the index wraps back to 0.
        indexDianzanRedu = 0

        startTimeUtilDianzanRedu()

        if(mListDianzanRedu.isNotEmpty()){
            if(indexDianzanRedu >= mListDianzanRedu.size)
                indexDianzanRedu = 0

            val info = mListDianzanRedu[indexDianzanRedu]
            findViewById<LayoutSwitchParent>(R.id.dianzan_redu_switch).setCurrentView(info)
            indexDianzanRedu++
            if(indexDianzanRedu >= mListDianzanRedu.size)
                indexDianzanRedu = 0
        }
    }


    private fun setDianzanReduCurrentView(){
        // Shows again the entry last put up, the one just before indexDianzanRedu. With 3 entries,
        // index 0 means entry 2 was last, so entry 2 is shown; an empty list shows nothing.
        var index = indexDianzanRedu - 1
        if(index < 0)
            index = mListDianzanRedu.size - 1
        if(index in 0..(mListDianzanRedu.size - 1)){
            val info = mListDianzanRedu[index]
            findViewById<LayoutSwitchParent>(R.id.dianzan_redu_switch).setCurrentView(info)
        }
    }



    //初始化点赞热度切换定时器
    private fun initTimeUtilDianzanRedu(){
        // On each tick it cancels itself if the screen is finishing. Otherwise it sets the next
        // entry with setViewText and advances the index, wrapping at the end; with an empty list a
        // tick does nothing.
        timerUtilTimeDianzanRedu = TimerUtil(object :TimerUtil.TimerListener{
            override fun periodTime() {
                if(isFinishing){
                    cancelTimeUtilDianzanRedu()
                    return
                }
                if(mListDianzanRedu.isNotEmpty()){
                    if(indexDianzanRedu >= mListDianzanRedu.size)
                        indexDianzanRedu = 0

                    val info = mListDianzanRedu[indexDianzanRedu]
                    findViewById<LayoutSwitchParent>(R.id.dianzan_redu_switch).setViewText(info)
                    indexDianzanRedu++
                    if(indexDianzanRedu >= mListDianzanRedu.size)
                        indexDianzanRedu = 0
                }
            }
        })
    }


    /**
     * entryType 0 adds the text sticker and 1 shows a photo from photoUrl.
     */
    class AddTiezhiInfoEvent {
        var entryType: Int = 0
        var photoUrl: String? = null
    }

    private fun startTimeUtilDianzanRedu() {
        // Cancels first so that restarts never stack two schedules; if initTimeUtilDianzanRedu has
        // not built the timer, nothing starts.
        cancelTimeUtilDianzanRedu()
        if (null != timerUtilTimeDianzanRedu) {
            timerUtilTimeDianzanRedu?.startTimer(mContext as Activity
                    , requestTimeDelayDurationDianzRedu, requestTimePeriodDianzRedu)
        }
    }

    private fun cancelTimeUtilDianzanRedu() {
        if (null != timerUtilTimeDianzanRedu) {
            timerUtilTimeDianzanRedu?.cancelTime()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AddTiezhiInfoEvent) {
        // entryType 0 clears the guard so addTiezhiView runs its setup again even after an earlier
        // sticker. A type 1 event without a URL is ignored, as are other types.
        if (event.entryType == 0) {
            isAddtiezhiing = false
            addTiezhiView()
        } else if (event.entryType == 1) {
            if (!event.photoUrl.isNullOrEmpty()) {
                showPhotoTiezhi(event.photoUrl)
            }
        }
    }

    private fun showPhotoTiezhi(photoUrl: String?) {

        // Shows the photo with a delete button that hides both again.
        findViewById<ImageView>(R.id.tiezhi_show_photo_img).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.tiezhi_show_photo_img).setImageURLRound(photoUrl, 0, true, 0, 0, 0)

        findViewById<TextViewApp>(R.id.delete_photo_img_tiezhi).visibility = View.VISIBLE

        findViewById<TextViewApp>(R.id.delete_photo_img_tiezhi).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                if (AppUtil.isFastClick()) {
                    return
                }

                findViewById<ImageView>(R.id.tiezhi_show_photo_img).visibility = View.GONE
                findViewById<TextViewApp>(R.id.delete_photo_img_tiezhi).visibility = View.GONE
            }

        })

    }

    private fun inputTiezhiContent() {

        // Opens the text input prefilled with the sticker's current text and limited to 100
        // characters; TiezhiContentDismissListener receives the result.
        var contentStr = getString(R.string.qingshuru_wenzi_str)

        var mInputContentDialogFragment = InputContentCardDialogFragment
                .newInstance("", contentStr, findViewById<TextViewApp>(R.id.tiezhi_view_text).text.toString(), maxLength = 100)
        mInputContentDialogFragment.setMOnDismissListener(TiezhiContentDismissListener(this))

        var mFragmentTransaction = mContext.supportFragmentManager
        mInputContentDialogFragment.show(mFragmentTransaction, InputContentCardDialogFragment::class.java.name)

    }


    internal fun uploadPhotoTiezhi(imageUrl: String) {

        // Routes the sticker image. An empty value, which the delete buttons send, and http URLs
        // go straight to requestUploadTiezhi. A local path is uploaded to OSS first and its file
        // name passed on; a failed upload toasts.
        if (imageUrl.isNullOrEmpty()) {
            requestUploadTiezhi(imageUrl);

            return
        }

        if (imageUrl.startsWith("http", true)) {
            requestUploadTiezhi(imageUrl);
            return
        }

        OSSUploadUtil.uploadOss(mContext as Activity, imageUrl, Constant.DIR_IMG, object : OSSUploadProgressCallback {

            override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                LogUtil.show("=======current=======$current" +
                        "===========currentSize======$currentSize" +
                        "==========totalSize=======$totalSize" +
                        "========${Thread.currentThread().name}", this@ZhiboActivityCustom)
            }

            override fun onSuccess(fileName: String, filePath: String) {
                LogUtil.show("====fileName=====$fileName" +
                        "=======filePath=======$filePath" +
                        "========${Thread.currentThread().name}", this@ZhiboActivityCustom)

                requestUploadTiezhi(fileName);

            }

            override fun onFail() {

                LogUtil.show("========${Thread.currentThread().name}", this@ZhiboActivityCustom)

                showToast("贴纸更新失败")
            }

        })

    }

    private fun requestUploadTiezhi(tiezhiUrl: String?) {
        var layoutParams = findViewById<FrameLayout>(R.id.tiezhi_show_img_layout).layoutParams as FrameLayout.LayoutParams

        LogUtil.show("paramsLayout.leftMargin:" + layoutParams.leftMargin +
                "   paramsLayout.topMargin:" + layoutParams.topMargin +
                "   tiezhiUrl:" + tiezhiUrl, "LayoutParams")

    }

    /**
     * Puts the text sticker on screen once. Sizes come from the laid-out views or, while still 0,
     * from measure(0, 0). The default spot centres the sticker, and margins are capped at parent
     * size minus sticker size. Example: parent 1080x1600 and sticker 300x200 give 390, 700; a
     * requested left of 900 becomes min(900, 780) = 780. With a tiezhiUrl, the image layer shows
     * instead.
     */
    private fun addTiezhiView(tiezhiUrl: String? = null, left: Int? = null, top: Int? = null) {

        if (isAddtiezhiing) {
            return
        }
        isAddtiezhiing = true

        findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.tiezhi_show_img_layout).visibility = View.GONE

        var tiezhiWidth = findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).width
        var tiezhiHeight = findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).height


        var tiezhiMaxWidth = findViewById<FrameLayout>(R.id.tiezhi_parent_layout).width
        var tiezhiMaxHeight = findViewById<FrameLayout>(R.id.tiezhi_parent_layout).height

        if (tiezhiWidth == 0 || tiezhiHeight == 0) {
            findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).measure(0, 0)
            tiezhiWidth = findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).measuredWidth
            tiezhiHeight = findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).measuredHeight
        }

        if (tiezhiMaxWidth == 0 || tiezhiMaxHeight == 0) {
            findViewById<FrameLayout>(R.id.tiezhi_parent_layout).measure(0, 0)
            tiezhiMaxWidth = findViewById<FrameLayout>(R.id.tiezhi_parent_layout).measuredWidth
            tiezhiMaxHeight = findViewById<FrameLayout>(R.id.tiezhi_parent_layout).measuredHeight
        }
        LogUtil.show("tiezhiMaxWidth:" + tiezhiMaxWidth +
                "   tiezhiMaxHeight:" + tiezhiMaxHeight +
                "   tiezhiWidth:" + tiezhiWidth +
                "   tiezhiHeight:" + tiezhiHeight +
                "   ", "LayoutParams")

        //默认位置
        var leftTmp = left ?: (tiezhiMaxWidth / 2 - tiezhiWidth / 2)
        var topTmp = top ?: (tiezhiMaxHeight / 2 - tiezhiHeight / 2)

        //贴纸
        var paramsLayoutContent = findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).layoutParams as FrameLayout.LayoutParams
        paramsLayoutContent.leftMargin = Math.min(leftTmp, (tiezhiMaxWidth - tiezhiWidth))
        paramsLayoutContent.topMargin = Math.min(topTmp, (tiezhiMaxHeight - tiezhiHeight))
        findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).layoutParams = paramsLayoutContent

        //贴纸图片
        var paramsLayout = findViewById<FrameLayout>(R.id.tiezhi_show_img_layout).layoutParams as FrameLayout.LayoutParams
        paramsLayout.leftMargin = Math.min(leftTmp, (tiezhiMaxWidth - tiezhiWidth))
        paramsLayout.topMargin = Math.min(topTmp, (tiezhiMaxHeight - tiezhiHeight))
        findViewById<FrameLayout>(R.id.tiezhi_show_img_layout).layoutParams = paramsLayout

        findViewById<FrameLayout>(R.id.tiezhi_view_layout).setBackgroundResource(R.drawable.qipao)

        findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).setOnTouchListener(mOnTouchListener)
        findViewById<FrameLayout>(R.id.tiezhi_show_img_layout).setOnTouchListener(mOnTouchListenerImg)

        findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A click that ends a drag is ignored, using the isMove the touch listener left
                // set.
                if (isMove) {
                    return
                }
                if (AppUtil.isFastClick()) {
                    return
                }
                inputTiezhiContent()
            }
        })

        // Both delete buttons hide both layers and pass an empty URL on.
        findViewById<ImageView>(R.id.delete_tiezhi_tip_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).visibility = View.GONE
                findViewById<FrameLayout>(R.id.tiezhi_show_img_layout).visibility = View.GONE
                uploadPhotoTiezhi("")

            }
        })

        findViewById<ImageView>(R.id.delete_tiezhi_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).visibility = View.GONE
                findViewById<FrameLayout>(R.id.tiezhi_show_img_layout).visibility = View.GONE
                uploadPhotoTiezhi("")

            }
        })

        // Tapping the image layer goes back to the editable text layer.
        findViewById<FrameLayout>(R.id.tiezhi_show_img_layout).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).visibility = View.VISIBLE
                findViewById<FrameLayout>(R.id.tiezhi_show_img_layout).visibility = View.GONE

            }
        })


        if (tiezhiUrl.isNullOrEmpty()) {
            return;
        }
        findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent).visibility = View.GONE
        findViewById<FrameLayout>(R.id.tiezhi_show_img_layout).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.tiezhi_show_img).setImageURLRound(tiezhiUrl, 0, true, 0, 0, 0)

    }


    /**
     * params is not read; the factory makes the view from mContext alone.
     */
    private fun createDefaultBubbleView(params: TiezhiViewParams): TiezhiView {

        return TiezhiViewFactory.newOperationView(mContext)
    }

    /***
     * 根据直播间信息 ZhiboRoomInfo 更新界面
     */
    fun initViewData(info: ZhiboRoomInfo, isAuto: Boolean) {
        // Fills the screen from a room record. A full load (isAuto false) restarts the room
        // refresh timer and sets the host card, title, cover, category and agreement links with
        // their clicks. Auto refreshes skip that part, which leaves what the host typed in the
        // form alone. Every call updates the start button, fans group, seats (while live), likes
        // and the bottom buttons.
        if (!isAuto) {
            cancelTimerZhiboInfo()
            startTimerZhiboInfo()
        }

        // The fans-group flag is set to 1 before it is read, so fensi_tip_img below ends up
        // selected.
        info.setIsFansGroup(1) // 加入粉丝团
        requestGuanzhongList() // 观众列表

        // 加载直播信息
        if (!isAuto) {
            // 用户信息
            findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl(info.getUserInfo().getHeadIcon())
            findViewById<TextViewApp>(R.id.name_text).setText(info.getUserInfo().getNickname());
            findViewById<LinearLayout>(R.id.user_info_layout).setOnClickListener(View.OnClickListener {
                if (AppUtil.isFastClick()) return@OnClickListener
                val fragment = ZhiboPersonInfoDialogFragment.newInstance(info.getUserInfo().getUserId(), info.getUserInfo().getUserId(), info.getId(), 0, info, true, false, null)
                fragment.setMOnDismissListener(ZhiboActivityCustomDismissListener())
                fragment.show(getMContext().getSupportFragmentManager(), ZhiboPersonInfoDialogFragment::class.java.getName())
            })

            // 直播房间名称
            var mZhiboTitle = if (info.getRoomTitle() == null) "" else info.getRoomTitle()
            // setSelection puts the cursor at the end of the title.
            findViewById<EditTextApp>(R.id.title_edit).setText(mZhiboTitle);
            findViewById<EditTextApp>(R.id.title_edit).setSelection(mZhiboTitle.length);
            findViewById<TextViewApp>(R.id.title_text).setText(mZhiboTitle);

            // 直播封面
            coverStr = if (info.getFrontImg() == null) "" else info.getFrontImg();
            // A room without a cover shows the tianjia_tupian_1 placeholder; a room with one also
            // starts with the agree box ticked further down.
            if (info.getFrontImg() == null || info.getFrontImg().isEmpty()) {
                findViewById<ImageView>(R.id.cover_image).setImageURLRound(R.drawable.tianjia_tupian_1, AppUtil.dp2px(6f))
            } else {
                findViewById<ImageView>(R.id.cover_image).setImageURLRound(info.getFrontImg(), AppUtil.dp2px(6f))
            }
            // Picking a new cover is refused only when a cover already exists and
            // isAllowUpdateFengmian is false.
            findViewById<ImageView>(R.id.cover_image).setOnClickListener(View.OnClickListener {
                if (AppUtil.isFastClick()) return@OnClickListener
                if (coverStr.length > 0 && !isAllowUpdateFengmian) {
                    getMContext().showToast(getString(R.string.zhibojian_fengmian_buyx_xiugai_str))
                    return@OnClickListener
                }
                // 选择直播封面
                initPictureSelector()
            })

            // 直播分类
            optionZhibo.setId(info.getCategoryType())
            findViewById<TextViewApp>(R.id.category_text).setText(info.getCategoryName())
            findViewById<TextViewApp>(R.id.category_text).setOnClickListener(View.OnClickListener {
                if (AppUtil.isFastClick()) return@OnClickListener
                requestZhiboFenlei(findViewById<TextViewApp>(R.id.category_text), true, true)
            })

            // 直播协议
            findViewById<TextViewApp>(R.id.yonghu_zhiboxieyi).setOnClickListener(View.OnClickListener {
                if (AppUtil.isFastClick()) return@OnClickListener
                XieyiActivity.newInstance(getMContext(), 6, getString(R.string.yonghu_zhibo_xieyi_title_str))
            })
            findViewById<TextViewApp>(R.id.zhibo_guifan_text).setOnClickListener(View.OnClickListener {
                if (AppUtil.isFastClick()) return@OnClickListener
                XieyiActivity.newInstance(getMContext(), 8, getString(R.string.zhibo_guifan_title_str))
            })

            // 直播协议选项
            findViewById<ImageView>(R.id.agree_img).isSelected = !(info.getFrontImg() == null || info.getFrontImg().isEmpty());
            findViewById<FrameLayout>(R.id.agree_layout).setOnClickListener { findViewById<ImageView>(R.id.agree_img).isSelected = !findViewById<ImageView>(R.id.agree_img).isSelected }
        }

        // 审核
        when (info.getVerifyStatus()) {
            // Start button text by verify status: 1 gives kaishi_zhibo_str and 2 gives
            // shenhe_weitongguo_cxtj_str. Any other status gives kaishi_zhibo_str without a cover
            // and zhibo_shz_chongxtj_str with one.
            1 -> {
                findViewById<TextViewApp>(R.id.confirm_text).setText(getString(R.string.kaishi_zhibo_str))
            }
            2 -> {
                findViewById<TextViewApp>(R.id.confirm_text).setText(getString(R.string.shenhe_weitongguo_cxtj_str))
            }
            else -> {
                if (info.getFrontImg() == null || info.getFrontImg().length == 0) {
                    findViewById<TextViewApp>(R.id.confirm_text).setText(getString(R.string.kaishi_zhibo_str))
                } else {
                    findViewById<TextViewApp>(R.id.confirm_text).setText(getString(R.string.zhibo_shz_chongxtj_str))
                }
            }
        }

        // 开播按钮
        findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            // Checks run in order and stop at the first failure with a toast: cover present, title
            // not empty, agreement ticked when xieyi_layout is visible, a valid price in paid
            // mode, exactly four password characters in password mode. After that, uploadPhoto
            // uploads a local cover if needed and calls requestData(true).
            if (AppUtil.isFastClick()) return@setOnClickListener
            // 判断直播封面
            if (coverStr.length == 0) {
                getMContext().showToast(getString(R.string.qing_shangchuan_zbj_fm_str))
                return@setOnClickListener
            }

            // 判断直播标题
            if (findViewById<EditTextApp>(R.id.title_edit).getText() == null || findViewById<EditTextApp>(R.id.title_edit).getText().toString().isEmpty()) {
                getMContext().showToast(getString(R.string.qingshuru_zbj_biaoti_str))
                return@setOnClickListener
            }

            // 判断直播协议勾选
            if (findViewById<LinearLayout>(R.id.xieyi_layout).getVisibility() == View.VISIBLE) {
                if (!findViewById<ImageView>(R.id.agree_img).isSelected()) {
                    getMContext().showToast(getString(R.string.yuedu_tongyi_xieyi_str))
                    return@setOnClickListener
                }
            }

            // 收费直播
            if (findViewById<LinearLayout>(R.id.fufeizhibo_tip_layout).isSelected()) {
                if (!AppUtil.getContentIsNumber(getMContext(), findViewById<EditTextApp>(R.id.fufei_edit), null, false)) {
                    getMContext().showToast(getString(R.string.qingshuru_zhengque_mp_jiage_str))
                    return@setOnClickListener
                }
            }

            // 加密直播
            if (findViewById<LinearLayout>(R.id.mima_tip_layout).isSelected()) {
                if (findViewById<EditTextApp>(R.id.mima_edit).getText()?.length != 4) {
                    getMContext().showToast(getString(R.string.qingshuru_siweishu_mima_str))
                    return@setOnClickListener
                }
            }
            uploadPhoto(coverStr)
        }

        // 粉丝团直播
        findViewById<ImageView>(R.id.fensi_tip_img).setSelected(info.getIsFansGroup() != 0);
        findViewById<ImageView>(R.id.fensi_tip_img).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ZhiboFensiInfoDialogFragment.newInstance(info.getId(), info, 3).show(supportFragmentManager, ZhiboFensiInfoDialogFragment::class.java.getName())
        }
        findViewById<ImageView>(R.id.fensi_tip_img_vip).setOnClickListener(VipBadgeClickListener)

        // 直播信息或清屏按钮可见时
        if (findViewById<FrameLayout>(R.id.zhibo_info_layout).getVisibility() == View.VISIBLE || findViewById<TextViewApp>(R.id.tuichu_qingping_text).getVisibility() == View.VISIBLE) {
            // 连麦
            if (info.getIsOnLine() != 0) {
                // 连麦布局
                if (info.getLienLayout() == 1) {
                    // Seats are handled only while the live view, or the state behind
                    // tuichu_qingping_text, shows. With mics on and the grid layout (lienLayout
                    // 1), the host is inserted as seat 0 of the server list, built from this
                    // room's own user and info.
                    isShowedGongge = true;
                    var roomInfo = ZhiboRoomInfo()
                    roomInfo.setUserInfo(info.getUserInfo())
                    roomInfo.setOnLineInfo(info)
                    info.getOnLineMicrophoneList().add(0, roomInfo)
                }


                // Grid and float follow one pattern. First fill: one LianmaiInfoBean per server
                // entry, padded with empty beans, then a full redraw. Later refreshes pad the
                // server list the same way and compare index by index. A different user, or the
                // same user with a new room id, wheat bit, onlyType or sxtStatus, releases that
                // seat's player and pusher and resets it. The new values are then copied in and
                // rows redrawn with the "refresh" payload.
                if (info.getOnLineMicrophoneList() != null && info.getOnLineMicrophoneList().isNotEmpty()) {
                    if (info.getLienLayout() == 1) { // 宫格
                        if (mListLianmaiGg.isEmpty()) {
                            mListLianmaiGg.clear()
                            for (item in info.getOnLineMicrophoneList()) {
                                var temp = LianmaiInfoBean()
                                temp.setWheatBit(item.getWheatBit())
                                temp.setIsHaveUser(item.getIsHaveUser())
                                temp.setUserInfo(item.getUserInfo())
                                temp.setOnLineInfo(item.getOnLineInfo())
                                mListLianmaiGg.add(temp);
                            }
                            // Pads to exactly 9: the loop runs nine times but adds only while the
                            // size is below 9, so 2 users get 7 empty seats, and a longer list is
                            // left as it is.
                            if (mListLianmaiGg.size < 9) {
                                for (i in 0..8) {
                                    if (mListLianmaiGg.size < 9) {
                                        mListLianmaiGg.add(LianmaiInfoBean())
                                    }
                                }
                            }
                            mAdapterLianmaiGg?.notifyDataSetChanged()
                        } else {
                            if (info.getOnLineMicrophoneList().size < 9) {
                                for (i in 0..8) {
                                    if (info.getOnLineMicrophoneList().size < 9) {
                                        info.getOnLineMicrophoneList().add(ZhiboRoomInfo())
                                    }
                                }
                            }
                            for (i in 0..info.getOnLineMicrophoneList().size - 1) {
                                var temp = info.getOnLineMicrophoneList().get(i)
                                // Server entries beyond the current seat list are not copied.
                                if (i >= 0 && i <= mListLianmaiGg.size - 1) {
                                    var temp1 = mListLianmaiGg.get(i)
                                    // Example: seat 3 held user 12 and now holds user 15, so seat
                                    // 3's player and pusher are released and reset before user
                                    // 15's values are copied in. The same user with the same four
                                    // values keeps its running streams.
                                    if (temp.getUserInfo().getUserId() == temp1.getUserInfo().getUserId()) {
                                        if (temp.getOnLineInfo().getRoomId() != temp1.getOnLineInfo().getRoomId()) {
                                            releaseVideoLianmai(temp1)
                                            stopPushLianmai(temp1)
                                            temp1.reset()
                                        } else if (temp.getOnLineInfo().getWheatBit() != temp1.getOnLineInfo().getWheatBit()) {
                                            releaseVideoLianmai(temp1)
                                            stopPushLianmai(temp1)
                                            temp1.reset()
                                        } else if (temp.getOnLineInfo().getOnlyType() != temp1.getOnLineInfo().getOnlyType()) {
                                            releaseVideoLianmai(temp1)
                                            stopPushLianmai(temp1)
                                            temp1.reset()
                                        } else if (temp.getOnLineInfo().getSxtStatus() != temp1.getOnLineInfo().getSxtStatus()) {
                                            releaseVideoLianmai(temp1)
                                            stopPushLianmai(temp1)
                                            temp1.reset()
                                        }
                                    } else {
                                        releaseVideoLianmai(temp1)
                                        stopPushLianmai(temp1)
                                        temp1.reset()
                                    }
                                    temp1.setWheatBit(temp.getWheatBit())
                                    temp1.setIsHaveUser(temp.getIsHaveUser())
                                    temp1.setUserInfo(temp.getUserInfo())
                                    temp1.setOnLineInfo(temp.getOnLineInfo())
                                }
                            }
                            mAdapterLianmaiGg?.notifyItemRangeChanged(0, mListLianmaiGg.size, "refresh")
                        }
                        findViewById<RecyclerView>(R.id.recycler_view_lianmai_gg)?.setVisibility(View.VISIBLE)
                        findViewById<RecyclerView>(R.id.recycler_view_lianmai)?.setVisibility(View.GONE)
                    } else {
                        if (mListLianmaiFloat.isEmpty()) {
                            mListLianmaiFloat.clear()
                            for (item in info.getOnLineMicrophoneList()) {
                                var temp = LianmaiInfoBean()
                                temp.setWheatBit(item.getWheatBit())
                                temp.setIsHaveUser(item.getIsHaveUser())
                                temp.setUserInfo(item.getUserInfo())
                                temp.setOnLineInfo(item.getOnLineInfo())
                                mListLianmaiFloat.add(temp);
                            }
                            // Same padding as the grid, to 6 entries.
                            if (mListLianmaiFloat.size < 6) {
                                for (i in 0..5) {
                                    if (mListLianmaiFloat.size < 6) {
                                        mListLianmaiFloat.add(LianmaiInfoBean())
                                    }
                                }
                            }
                            mAdapterLianmaiFloat?.notifyDataSetChanged()
                        } else {
                            if (info.getOnLineMicrophoneList().size < 6) {
                                for (i in 0..5) {
                                    if (info.getOnLineMicrophoneList().size < 6) {
                                        info.getOnLineMicrophoneList().add(ZhiboRoomInfo())
                                    }
                                }
                            }
                            for (i in 0..info.getOnLineMicrophoneList().size - 1) {
                                var temp = info.getOnLineMicrophoneList().get(i)
                                if (i >= 0 && i <= mListLianmaiFloat.size - 1) {
                                    var temp1 = mListLianmaiFloat.get(i)
                                    if (temp.getUserInfo().getUserId() == temp1.getUserInfo().getUserId()) {
                                        if (temp.getOnLineInfo().getRoomId() != temp1.getOnLineInfo().getRoomId()) {
                                            releaseVideoLianmai(temp1)
                                            stopPushLianmai(temp1)
                                            temp1.reset()
                                        } else if (temp.getOnLineInfo().getWheatBit() != temp1.getOnLineInfo().getWheatBit()) {
                                            releaseVideoLianmai(temp1)
                                            stopPushLianmai(temp1)
                                            temp1.reset()
                                        } else if (temp.getOnLineInfo().getOnlyType() != temp1.getOnLineInfo().getOnlyType()) {
                                            releaseVideoLianmai(temp1)
                                            stopPushLianmai(temp1)
                                            temp1.reset()
                                        } else if (temp.getOnLineInfo().getSxtStatus() != temp1.getOnLineInfo().getSxtStatus()) {
                                            releaseVideoLianmai(temp1)
                                            stopPushLianmai(temp1)
                                            temp1.reset()
                                        }
                                    } else {
                                        releaseVideoLianmai(temp1)
                                        stopPushLianmai(temp1)
                                        temp1.reset()
                                    }
                                    temp1.setWheatBit(temp.getWheatBit())
                                    temp1.setIsHaveUser(temp.getIsHaveUser())
                                    temp1.setUserInfo(temp.getUserInfo())
                                    temp1.setOnLineInfo(temp.getOnLineInfo())
                                }
                            }
                            mAdapterLianmaiFloat?.notifyItemRangeChanged(0, mListLianmaiFloat.size, "refresh")
                        }
                        findViewById<RecyclerView>(R.id.recycler_view_lianmai_gg)?.setVisibility(View.GONE)
                        findViewById<RecyclerView>(R.id.recycler_view_lianmai)?.setVisibility(View.VISIBLE)
                    }
                    findViewById<LinearLayout>(R.id.yaoqing_lianxian_layout_bot_tip)?.setVisibility(View.GONE)
                } else {
                    // 清除布局
                    for (item in mListLianmaiFloat) {
                        // Mics on but no seats: every seat is released, both lists are emptied and
                        // the invite tip is shown.
                        releaseVideoLianmai(item)
                        stopPushLianmai(item)
                    }
                    for (item in mListLianmaiGg) {
                        releaseVideoLianmai(item)
                        stopPushLianmai(item)
                    }
                    mListLianmaiFloat.clear()
                    mAdapterLianmaiFloat?.notifyDataSetChanged()
                    mListLianmaiGg.clear()
                    mAdapterLianmaiGg?.notifyDataSetChanged()
                    findViewById<RecyclerView>(R.id.recycler_view_lianmai_gg)?.setVisibility(View.GONE)
                    findViewById<RecyclerView>(R.id.recycler_view_lianmai)?.setVisibility(View.GONE)
                    findViewById<LinearLayout>(R.id.yaoqing_lianxian_layout_bot_tip)?.setVisibility(View.VISIBLE)
                }
            } else {
                // 清除布局
                for (item in mListLianmaiFloat) {
                    // Mics off: every seat is released and both lists emptied. If the host had
                    // been put in a grid seat, the pusher's render view is set back to mPusherView
                    // between a pause and a resume, so the host's own preview returns.
                    releaseVideoLianmai(item)
                    stopPushLianmai(item)
                }
                for (item in mListLianmaiGg) {
                    releaseVideoLianmai(item)
                    stopPushLianmai(item)
                }
                if (isShowedGongge) {
                    isShowedGongge = false
                    pausePush()
                    mLivePusher.setRenderView(findViewById<TXCloudVideoView>(R.id.mPusherView))
                    resumePush()
                }
                mListLianmaiFloat.clear()
                mAdapterLianmaiFloat?.notifyDataSetChanged()
                mListLianmaiGg.clear()
                mAdapterLianmaiGg?.notifyDataSetChanged()
                findViewById<RecyclerView>(R.id.recycler_view_lianmai_gg)?.setVisibility(View.GONE)
                findViewById<RecyclerView>(R.id.recycler_view_lianmai)?.setVisibility(View.GONE)
                findViewById<LinearLayout>(R.id.yaoqing_lianxian_layout_bot_tip)?.setVisibility(View.GONE)
            }

            findViewById<LinearLayout>(R.id.yaoqing_lianxian_layout_bot_tip)!!.setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                LianmaishenqingListDialogFragment.newInstance(zhiboRoomId).show(getMContext().getSupportFragmentManager(), LianmaishenqingListDialogFragment::class.java.getName())
            }
        }

        /* 点赞数量底部 */
        findViewById<TextViewApp>(R.id.dianzan_num_text).setVisibility(View.VISIBLE)
        // Both like counts are formatted with AppUtil.getFormatNumber.
        findViewById<TextViewApp>(R.id.dianzan_num_text)!!.setText(AppUtil.getFormatNumber(info.getLikeNum()) + getString(R.string.dianzan_str))
        findViewById<TextViewApp>(R.id.dianzanshu_tip_text_bot)!!.setText(AppUtil.getFormatNumber(info.getLikeNum()))

        // 点赞
        findViewById<ImageView>(R.id.zhibo_dianzan_img).setOnClickListener {
            // Sends the like gift as a normal gift with isFromDianzan true; until
            // requestGetDianzanGiftInfo has filled dianzanGiftInfo, the button does nothing.
            if (AppUtil.isFastClick()) return@setOnClickListener
            if (dianzanGiftInfo != null) {
                requestSendGift(dianzanGiftInfo!!, true)
            }
        }

        // 观众列表
        findViewById<TextViewApp>(R.id.person_num_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerListActivity.newInstance(getMContext(), 34, getString(R.string.zaixian_guanzhong_str), 2, 0, 0, getString(R.string.sousuo_str), "", zhiboRoomId)
        }

        // 发送评论
        findViewById<TextViewApp>(R.id.comment_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            initPinglunDialog()
        }

        // 心愿单
        findViewById<LinearLayout>(R.id.zhibo_xinyuandan_layout)?.setOnClickListener(ZhiboActivityCustomInfoClickListener(this, info))

        // 盲盒
        findViewById<ImageView>(R.id.zhibo_manghe_img).setOnClickListener(ZhiboActivityCustomNoOpClickListener)

        // 更多操作
        findViewById<ImageView>(R.id.zhibo_more_img).setOnClickListener(AnchorMoreClickListener(this, info))

        // 礼物
        findViewById<ImageView>(R.id.zhibo_liwu_img).setVisibility(View.VISIBLE)
        findViewById<ImageView>(R.id.zhibo_liwu_img).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            openSendGiftDialog(info.getUserInfo())
        }

        // 连麦
        findViewById<ImageView>(R.id.zhibo_lianmai_img).setVisibility(View.VISIBLE)
        // With mics on (isOnLine 1), the button lists pending applications; otherwise it opens the
        // mic settings dialog.
        findViewById<ImageView>(R.id.zhibo_lianmai_img).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            if (info.getIsOnLine() == 1) {
                LianmaishenqingListDialogFragment.newInstance(zhiboRoomId).show(getMContext().supportFragmentManager, LianmaishenqingListDialogFragment::class.java.name)
            } else {
                val lianmai = LianmaiSettingDialogFragment.newInstance(zhiboRoomId)
                lianmai?.show(getMContext().supportFragmentManager, LianmaiSettingDialogFragment::class.java.name)
            }

        }

    }

    internal fun requestSendGift(giftInfo: GiftListBean, isFromDianzan: Boolean = false) {
        // Sends one of the gift from this user to the host. Success announces it to the room as
        // msgType 2 with the gift, which also refreshes the room. isFromDianzan is not read here.
        if (zhiboInfo == null) {
            return
        }
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiString(
                BaseRequestUtil.httpApi.sendGiftZhibo(
                        zhiboRoomId, getUserId(mContext), zhiboInfo!!.userInfo.userId, giftInfo.id, 1
                ),
                mContext, this,
                object : HttpObserver<String>(mContext) {
                    override fun next(t: BaseResponse<String>) {
                        mContext.showDialogLoading(false)
                        requestSendMsgChatRoom(null, getString(R.string.songchu_liwu_str), 2, giftInfo)
                    }

                    override fun error(errorInfo: String?) {
                        mContext.showDialogLoading(false)
                    }
                }
        )
    }

    /**
     * 送礼物
     */
    internal fun openSendGiftDialog(userInfo: PersonInfoBean) {
        // Needs the room and allows one dialog at a time. A gift picked in the dialog is announced
        // as msgType 2, and dismiss or destroy clears mFragmentGift so that the dialog can open
        // again.
        if (zhiboInfo == null) {
            return
        }
        if (mFragmentGift?.dialog?.isShowing == true) {
            return
        }
        mFragmentGift = GiftDialogFragmentSvga.newInstance(
                zhiboInfo!!.userInfo.userId, userInfo.userId
                , zhiboInfo!!.id ?: "", zhiboInfo!!
                , userInfo.headIcon ?: "", userInfo.nickname ?: ""
        )
        mFragmentGift?.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(info: BaseDataBean) {
                if (info is GiftListBean) {
                    requestSendMsgChatRoom(null, getString(R.string.songchu_liwu_str), 2, info)
                }
            }

            override fun onDismiss() {
                mFragmentGift = null
            }

            override fun onDestroy() {
                mFragmentGift = null
            }
        }
        mFragmentGift?.show(supportFragmentManager, GiftDialogFragmentSvga::class.java.name)
    }

    private fun requestShenqingLianxian() {
        // Shows how many users are waiting to join the mic; an empty list or an error hides the
        // badge.
        if (zhiboRoomId.isEmpty()) {
            return
        }
        BaseRequestUtil.requestApiList(
                BaseRequestUtil.httpApi.lianxianShenqingList(zhiboRoomId, null),
                mContext, this,
                object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                    override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                        val lianxianShenqingList = t.data
                        if (lianxianShenqingList.isNullOrEmpty()) {
                            findViewById<TextViewApp>(R.id.shenqing_lianxian_tip_text).visibility = View.INVISIBLE
                            return
                        }
                        findViewById<TextViewApp>(R.id.shenqing_lianxian_tip_text).visibility = View.VISIBLE
                        findViewById<TextViewApp>(R.id.shenqing_lianxian_tip_text).text = "${lianxianShenqingList.size}"
                    }

                    override fun error(errorInfo: String?) {
                        findViewById<TextViewApp>(R.id.shenqing_lianxian_tip_text).visibility = View.INVISIBLE
                    }
                }
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK with request code 188, the default of initPictureSelector, is used. The
        // first selected path becomes the cover and is shown at once; it is uploaded later, in
        // uploadPhoto.
        if (data == null) {
            return
        }
        if (resultCode == Activity.RESULT_OK && requestCode == 188) {
            // 图片、视频、音频选择结果回调
            val selectList = PictureSelector.obtainMultipleResult(data)
            coverStr = selectList[0].path
            findViewById<ImageView>(R.id.cover_image).setImageURLRound(coverStr, AppUtil.dp2px(6f))
        }
    }

    private fun initPictureSelector(requestCode: Int = 188) {
        // Asks for storage permissions, then opens a single-image gallery with camera, without
        // cropping or compression, which returns to onActivityResult with requestCode. A refusal
        // shows the storage permission dialog.
        ModuleUtil.requestPermissions(
                mContext, object : BasePermission() {
            override fun grantPermission(permission: String) {
                PictureSelector.create(this@ZhiboActivityCustom)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_QQ_style)
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true).imageSpanCount(3)
                        .isCamera(true)
                        .isGif(false)
                        .isZoomAnim(true)
                        .enableCrop(false)
                        .freeStyleCropEnabled(true)
                        .showCropFrame(true)
                        .showCropGrid(false)
                        .compress(false)
                        .synOrAsy(true)
                        .minimumCompressSize(100)
                        .forResult(requestCode)
            }

            override fun deniedAskPermission(permission: String) {
                PermissionUtil.showPermissionDialog(
                        mContext as Activity, getString(R.string.quanxian_cunchu_str)
                )
            }

            override fun deniedNoAskPermission(permission: String) {
                PermissionUtil.showPermissionDialog(
                        mContext as Activity, getString(R.string.quanxian_cunchu_str)
                )
            }
        }, getString(R.string.xuanze_tupian_quanxian_str),
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    private fun uploadPhoto(imageUrl: String) {
        // Loading shows first. Empty and http covers go straight to requestData(true). A local
        // path is uploaded to OSS, coverStr becomes the returned file name, and then
        // requestData(true) runs. A failed upload hides loading and toasts without starting.
        mContext.showDialogLoading(true)
        if (imageUrl.isEmpty()) {
            requestData(true)
            return
        }
        if (imageUrl.startsWith("http", true)) {
            requestData(true)
        } else {
            OSSUploadUtil.uploadOss(mContext as Activity, imageUrl, Constant.DIR_IMG
                    , object : OSSUploadProgressCallback {
                override fun onSuccess(fileName: String, filePath: String) {
                    LogUtil.show("====fileName=====${fileName}=======filePath=======${filePath}========${Thread.currentThread().name}", this@ZhiboActivityCustom)
                    coverStr = fileName
                    requestData(true)
                }

                override fun onFail() {
                    mContext.showDialogLoading(false)
                    showToast(mContext as Activity, getString(R.string.shangchuan_tupian_shibai_str))
                }

                override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                }
            })
        }
    }


    /**
     * 切换字号，刷新界面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ZitiShezhiActivity.RefreshFontSizeEvent) {
        // Rows are rebuilt so they pick up the new font size.
        mAdapterComment?.notifyDataSetChanged()
    }

    /**
     * 初始化recyclerView -- 消息
     */
    private fun initMainCommentRecyclerAdapter(recyclerView: RecyclerView, list:ArrayList<JPushBean>): BaseRecyclerAdapter<JPushBean> {
        // Comments stack from the end, so the newest row sits at the bottom, and change animations
        // are off so refreshes don't flash. Tapping a row opens its sender's card.
        val tag = hashCode().toString()
        AppUtil.dp2px(1f)
        val iconSize = AppUtil.dp2px(24f)
        val commentAdapter = ZhiboActivityCustomMainCommentAdapter(this, list, tag, iconSize, R.layout.main_item_zhibo_comment_list, list)

        commentAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                openPersonInfoDialog(list[position].sendUserDetails)
            }
        })

        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.stackFromEnd = true
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        (recyclerView.itemAnimator)?.changeDuration = 0L
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = commentAdapter

        return commentAdapter
    }

    /**
     * 打开用户信息弹窗
     */
    internal fun openPersonInfoDialog(info: PersonInfoBean) {
        // Opens a user's card; users with id 0 are ignored. When the card reports activityId 1 or
        // 0, that user's rows are removed, the last row's ext.canForBid is set to 0 and
        // requestForbidTalk follows with type 1 or 0. For type 1, an empty duration means 30, and
        // any other text is parsed with toInt, so it must be numeric.
        if (info.userId != 0) {
            val rId = info.userId
            val uId = if (zhiboInfo == null || zhiboInfo?.userInfo == null) 0 else zhiboInfo?.userInfo!!.userId
            val fragment = ZhiboPersonInfoDialogFragment.newInstance(rId, uId, zhiboRoomId, 0, zhiboInfo)
            fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                override fun onDismiss(activityId: Int, things: String) {
                    if (activityId == 1) {
                        deleteSameData(mListInfo, info)
                        (mAdapterComment!!.dataList[mAdapterComment!!.dataList.size - 1] as JPushBean).ext.canForBid = 0
                        mAdapterComment!!.notifyDataSetChanged()

                        if (things.isEmpty()) {
                            requestForbidTalk(info, 1, 30)
                        } else {
                            requestForbidTalk(info, 1, things.toInt())
                        }
                    } else if (activityId == 0) {
                        deleteSameData(mListInfo, info)
                        (mAdapterComment!!.dataList[mAdapterComment!!.dataList.size - 1] as JPushBean).ext.canForBid = 0
                        mAdapterComment!!.notifyDataSetChanged()

                        requestForbidTalk(info, 0, -1)
                    }
                }
            })
            fragment.show(mContext.supportFragmentManager, ZhiboPersonInfoDialogFragment::class.java.name)
        }
    }

    /**
     * 初始化recyclerView -- 用户头像List
     */
    private fun initMainPersonRecyclerAdapter(recyclerView: RecyclerView, list:ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        // Avatar row: each item only gets its info as a tag, and tapping any avatar opens the full
        // viewer list (type 34) for this room.
        val personAdapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.custom_main_item_zhibo_person_list, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = list[position]
                holder.itemView.tag = info
            }
        }

        personAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return

                val item = list[position]
                val name = getString(R.string.zaixian_guanzhong_str)
                val hint = getString(R.string.sousuo_str)
                ViewPagerListActivity.newInstance(mContext, 34, name, 2, 0, 0, hint, "", zhiboRoomId)
            }
        })

        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        (recyclerView.itemAnimator)?.changeDuration = 0L
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = personAdapter

        return personAdapter
    }

    /**
     * 初始化recyclerView -- 用户头像List  pk状态
     */
    private fun initMainPersonPKRecyclerAdapter(recyclerView: RecyclerView, list:ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        // Giver rows for a PK side; tapping them does nothing.
        val personAdapter = ZhiboPersonPkAdapter(list, R.layout.custom_main_item_zhibo_person_list_pk, list)
        personAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            }
        })

        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        (recyclerView.itemAnimator)?.changeDuration = 0L
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = personAdapter

        return personAdapter
    }

    /**
     * 查询观众列表
     */
    private fun requestGuanzhongList() {
        // Replaces the avatar row with the returned page and shows data.total, formatted, as the
        // viewer count; a reply without data changes nothing.
        BaseRequestUtil.requestApiPageList(BaseRequestUtil.httpApi.zhiboGuanzhongList(0, zhiboRoomId, 0, null, 3), mContext, this, object : HttpObserver<BasePageInfoBean<PersonInfoBean>>(mContext) {
            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboActivityCustom, errorInfo, null, 1)
            }

            override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
                val data = t.data ?: return
                val totalSize = data.total

                mListPerson.clear()
                mListPerson.addAll(data.list)
                mAdapterPerson?.notifyDataSetChanged()

                val personNum = findViewById<TextViewApp>(R.id.person_num_text)
                personNum.text = AppUtil.getFormatNumber(totalSize)
            }
        })
    }

    private fun requestPkPersonList(roomId: String, pkId: Int, isLeft: Boolean) {
        // isLeft tells the observer which PK row to fill.
        BaseRequestUtil.requestApiPageList(BaseRequestUtil.httpApi.zhiboPKPersonList(0, roomId, pkId, 5), mContext, this, ZhiboActivityCustomPkPersonListObserver(this, isLeft, mContext))
    }

    /**
     * 初始化循环定时请求 -- 直播间信息
     */
    private fun initTimerZhibo() {
        // Every tick is an auto refresh, requestData(false, true).
        timerUtilZhiboInfo = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                requestData(false, true)
            }
        })
    }

    /**
     * 开启循环定时请求 -- 请求当前直播间数据  定时请求观众数量
     */
    private fun startTimerZhiboInfo() {
        timerUtilZhiboInfo?.startTimer(mContext, requestZhiboInfoDelayDuration, requestZhiboInfoDuration)
    }

    /**
     * 取消循环定时请求
     */
    private fun cancelTimerZhiboInfo() {
        timerUtilZhiboInfo?.cancelTime()
    }

    /**
     * 初始化循环定时请求 -- 直播间心跳信息
     */
    private fun initTimerZhiboXintiao() {
        // Every tick sends the heartbeat for this room; replies are ignored, and an empty room id
        // skips the call.
        timerUtilZhiboInfoXintiao = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                requestZhiboXintiaoUpdate()
            }
        })
    }

    /**
     * 开启循环定时请求 -- 直播间心跳信息
     */
    internal fun startTimerZhiboInfoXintiao() {
        cancelTimerZhiboInfoXintiao()
        timerUtilZhiboInfoXintiao?.startTimer(mContext, requestZhiboInfoXintiaoDelayDuration, requestZhiboInfoXintiaoDuration)
    }

    /**
     * 取消循环定时请求
     */
    private fun cancelTimerZhiboInfoXintiao() {
        timerUtilZhiboInfoXintiao?.cancelTime()
    }

    /**
     * 请求直播间心跳信息
     */
    private fun requestZhiboXintiaoUpdate() {
        if (zhiboRoomId.isEmpty()) return

        BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.zhiboXintiaoUpdate(zhiboRoomId), mContext, this, object : HttpObserver<String>(mContext) {
            override fun error(errorInfo: String?) {}

            override fun next(t: BaseResponse<String>) {}
        })
    }

    /**
     * 初始化循环定时请求 -- pk信息
     */
    private fun initTimerZhiboPK() {
        // On each tick, a missing PK record stops the timer. While pkStatus is 1 and endTime is
        // still ahead, the remaining milliseconds go to pk_chengfa_text through FormatTimeUtil.
        // Once time runs out or the status changes, the timer stops and the record is fetched
        // again, and a matching reply lets initZhiboPKGouxuanView decide whether to restart it.
        timerUtilZhiboPKInfo = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                val info = zhiboPkInfoByPkId ?: run {
                    cancelTimerZhiboPKInfo()
                    return
                }

                val time = info.endTime - System.currentTimeMillis()

                if (info.pkStatus == 1 && time > 0) {
                    findViewById<TextViewApp>(R.id.pk_chengfa_text).text = FormatTimeUtil.formatTimeMsToHmsmEn(time)
                } else {
                    cancelTimerZhiboPKInfo()
                    requestZhiboPKInfo(info.id.toInt())
                }
            }
        })
    }

    /**
     * 开启循环定时请求 -- pk信息
     */
    private fun startTimerZhiboPKInfo() {
        // Cancels first so only one schedule runs, then ticks at once (0 delay) and every
        // requestZhiboPKInfoDuration after that.
        cancelTimerZhiboPKInfo()
        timerUtilZhiboPKInfo?.startTimer(mContext, 0, requestZhiboPKInfoDuration)
    }

    /**
     * 取消循环定时请求
     */
    private fun cancelTimerZhiboPKInfo() {
        timerUtilZhiboPKInfo?.cancelTime()
    }

    /**
     * 开启循环定时请求
     */
    private fun startTimer() {
        timerUtilScroll?.startTimer(mContext, requestScrollDelayDuration, requestScrollDuration)
    }

    /**
     * 取消循环定时请求
     */
    private fun cancelTimer() {
        timerUtilScroll?.cancelTime()
    }

    /**
     * recyclerView是否滑动到最下方  不能上下滑动即已经到最底部
     */
    private fun isSlideBot(recyclerView: RecyclerView): Boolean {
        // canScrollVertically(1) is false once no content lies below.
        return !recyclerView.canScrollVertically(1)
    }

    /**
     * recyclerView是否滑动到最上方  不能上下滑动即已经到最顶部
     */
    private fun isSlideTop(recyclerView: RecyclerView): Boolean {
        return !recyclerView.canScrollVertically(-1)
    }
    private fun initTimer(recyclerView: RecyclerView) {
        // Auto-scroll: each tick moves the list down 1 px while it has rows, is not at the bottom
        // and isTouch is clear. isTouch follows the scroll state and the item touch listener.
        isTouch = false
        timerUtilScroll = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                if (!mListComment.isNullOrEmpty())
                    if (!isSlideBot(recyclerView) &&
                            !isTouch) {
                        recyclerView.scrollBy(0, 1)
                    }
            }
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                LogUtil.show("onScrollStateChanged:${newState}", "RecyclerView触摸")
                when (newState) {
                    RecyclerView.SCROLL_STATE_DRAGGING -> isTouch = true
                    RecyclerView.SCROLL_STATE_SETTLING -> isTouch = true
                    RecyclerView.SCROLL_STATE_IDLE -> isTouch = false
                }
            }
        })
        var downXRecycler = 0f
        // The item touch listener also runs the horizontal swipe on the comment list, with the
        // same rules as initScroll and onScroll but measured from downXRecycler. On DOWN it asks
        // the parent not to intercept, and it releases that on UP or CANCEL. Returning false from
        // onInterceptTouchEvent leaves the list's own scrolling working.
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
                LogUtil.show("onTouchEvent:${e.action}===${MotionEvent.actionToString(e.action)}", "RecyclerView触摸")
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        isTouch = true
                        rv.parent.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        isTouch = true
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        isTouch = false
                        rv.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }

            override fun onInterceptTouchEvent(rv: RecyclerView, event: MotionEvent): Boolean {
                LogUtil.show("onInterceptTouchEvent:${event.action}===${MotionEvent.actionToString(event.action)}", "RecyclerView触摸")

                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        isTouch = true
                        downXRecycler = event.rawX
                        rv.parent.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        isTouch = true
                        if (!isQingpingAniming) {
                            //是否返回青平
                            if (findViewById<TextViewApp>(R.id.tuichu_qingping_text).visibility == View.VISIBLE) {
                                if (event.rawX - downXRecycler < 0) {
                                    //退出动画中的返回情平,允许修改位置信息
                                    findViewById<TextViewApp>(R.id.tuichu_qingping_text).alpha = 0F
                                }
                                //顶部文字
                                findViewById<FrameLayout>(R.id.zhibo_info_layout).visibility = View.VISIBLE
                                //底部栏
                                findViewById<LinearLayout>(R.id.action_info_layout).visibility = View.VISIBLE
                                // Same slide-in formula as onScroll: W − (down − current), floored
                                // at 0.
                                val dataTemp: Float = Math.max(AppUtil.getDisplayW() - (downXRecycler - event.rawX), 0F)
                                findViewById<FrameLayout>(R.id.zhibo_info_layout).translationX = dataTemp
                                findViewById<LinearLayout>(R.id.action_info_layout).translationX = dataTemp
                            } else {
                                //判断滑动距离是否大于0
                                val dataTemp: Float = Math.max(event.rawX - downXRecycler, 0F)
                                //顶部文字
                                findViewById<FrameLayout>(R.id.zhibo_info_layout).translationX = dataTemp
                                //底部栏
                                findViewById<LinearLayout>(R.id.action_info_layout).translationX = dataTemp
                            }
                        }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        isTouch = false
                        rv.parent.requestDisallowInterceptTouchEvent(false)
                        if (!isQingpingAniming) {
                            // Quarter-screen threshold, as in initScroll.
                            val distance: Int = AppUtil.getDisplayW() / 4
                            LogUtil.show("${MotionEvent.actionToString(event.action)}  distance：${distance}  downX:${downXRecycler}  event.x ：${event.rawX}  (event.rawX - downEvent.rawX):${event.rawX - downXRecycler} ", "GestureDetector")
                            if (event.rawX - downXRecycler > distance) {
                                //距离左边较远了则自动触发动画
                                if (findViewById<TextViewApp>(R.id.tuichu_qingping_text).visibility != View.VISIBLE)
                                    loadQingping()
                            } else if (event.rawX - downXRecycler < -distance) {
                                if (findViewById<TextViewApp>(R.id.tuichu_qingping_text).visibility == View.VISIBLE)
                                    //距离左边比较近了,触发动画
                                    tuichuQingping()
                            } else {
                                if (findViewById<TextViewApp>(R.id.tuichu_qingping_text).visibility != View.VISIBLE) {
                                    //距离左边比较近了,触发动画
                                    tuichuQingping()
                                } else if (findViewById<TextViewApp>(R.id.tuichu_qingping_text).visibility == View.VISIBLE) {
                                    //距离左边较远了则自动触发动画
                                    loadQingping()
                                }
                            }
                        }
                    }
                }
                return false
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                LogUtil.show("onRequestDisallowInterceptTouchEvent", "RecyclerView触摸")
            }

        })
        // This plain touch listener returns false, so it never consumes anything.
        recyclerView.setOnTouchListener { _, _ -> false }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SelectPkInfoEvent) {
        // Sends the -10 invitation to the picked room and shows the waiting card with its avatar.
        // Tapping the card asks whether to withdraw; confirming hides the card, clears the target
        // user's censorStatus and followWatchStatus and sends the cancel message. The final call
        // with a null pkInfo makes both steps here skip.
        val selectRoomInfo = event.pkInfo
        // -10: PK invitation message
        joinPkChatRoom(zhiboInfo, selectRoomInfo, getString(R.string.pk_yaoqing_str), -10, getString(R.string.pk_yaoqing_yifasong_str))
        event.pkInfo?.let { info ->
            //加载取消邀请或者是对方拒绝邀请
            executorObjInstance?.destroy()
            // executorObjInstance is destroyed just before this; it is the executor that the
            // refusal branch uses for its 3000 ms hide of this card.
            findViewById<FrameLayout>(R.id.pk_dengdai_layout).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.header_icon_img_pk).setImageURLRound(info.userInfo.headIcon, AppUtil.dp2px(8f))
            findViewById<TextViewApp>(R.id.pk_dengdai_text).visibility = View.VISIBLE
            findViewById<TextViewApp>(R.id.pk_jujue_text).visibility = View.INVISIBLE
            findViewById<FrameLayout>(R.id.pk_dengdai_layout).setOnClickListener {
                AlertDialogCustom.showDialogTips(getMContext(), "撤销邀请提示", "是否撤销进入对方直播间的邀请", "确定", "容朕想想", listener = object : AlertDialogInterface.DialogCallBackListener {
                    override fun onClickButton() {
                        cancelSelectPKPerson(info)
                        event.pkInfo!!.userInfo!!.run {
                            censorStatus = ""
                            followWatchStatus = ""
                        }
                        joinPkChatRoom(zhiboInfo, event.pkInfo, getString(R.string.pk_qu_xiao_yao_qing_str), FunctionComon.CHAT_ROOM_MSG_TYPE_INVITATION_CANCEL, getString(R.string.pk_qu_xiao_yao_qing_str))
                        //移除选择pk对象
                        eventInfo(SelectPkInfoEvent(null))
                    }
                })

            }
        }
    }

    /**
     * 加入添加PK聊天室
     */
    fun joinPkChatRoom(zhiboInfo: ZhiboRoomInfo?, pkInfo: ZhiboRoomInfo?, content: String, msgType: Int, tipToast: String) {
        // Sends a PK message; nothing happens without pkInfo or with an empty id. -11 and -13 also
        // go to this room itself. Every type goes to the other room with this host's room
        // attached, then tipToast shows. After -11, the split layout starts from the field
        // this.pkInfo, not from the argument.
        if (pkInfo != null) {
            if (pkInfo!!.id.isNullOrEmpty())
                return
            if (msgType == -11 || msgType == -13)
                requestSendMsgChatRoom(null, content, msgType)
            requestSendMsgChatRoom(pkInfo.id, content, msgType, null, zhiboInfo)
            (getMContext() as Activity).showToast(tipToast)
            if (msgType == -11)
                startPk(true, this.pkInfo)
        }
    }

    /**
     * Shows the PK info fetched for the current PK id: it is kept for the penalty countdown, which
     * runs while the PK has ended (pkStatus 1) and its penalty time is not over, and stops
     * otherwise. state is the PK's state as the server sent it.
     */
    private fun initZhiboPKGouxuanView(pkInfo: ZhiboRoomInfo, state: Int) {
        zhiboPkInfoByPkId = pkInfo
        LogUtil.show("pkId:${pkInfo.pkId} state:$state pkStatus:${pkInfo.pkStatus}", "initZhiboPKGouxuanView")
        if (pkInfo.pkStatus == 1 && pkInfo.endTime > System.currentTimeMillis()) {
            startTimerZhiboPKInfo()
        } else {
            cancelTimerZhiboPKInfo()
        }
        // Each side's row of givers: this room's on the left, the other room's on the right.
        requestPkPersonList(zhiboRoomId, pkInfo.pkId, true)
        // If the record's roomInfo is this room, the other side is targetRoomInfo; otherwise it is
        // roomInfo.
        requestPkPersonList(if (pkInfo.roomInfo.id == zhiboRoomId) pkInfo.targetRoomInfo.id else pkInfo.roomInfo.id, pkInfo.pkId, false)
    }

    /**
     * Starts the live once membership was opened for it: the cover is uploaded when it is a local
     * file, then the room is started with the values of the start form (see uploadPhoto).
     */
    private fun startZhiboRoom(info: ZhiboRoomInfo) {
        LogUtil.show("roomId:${info.id}", "startZhiboRoom")
        uploadPhoto(coverStr)
    }

    /** The room's messages as the comment list shows them. */
    private val mListInfo: ArrayList<JPushBean>
        get() = mListComment

    /** Removes from list the messages sent by info's user (a user just muted by the host). */
    private fun deleteSameData(list: ArrayList<JPushBean>, info: PersonInfoBean) {
        list.removeAll { it.sendUserDetails != null && it.sendUserDetails.userId == info.userId }
    }

    /**
     * Mutes (type 1) or unmutes (type 0) info's user in this room. minutes is the length chosen in
     * the user's card (-1 when none was chosen); the room's mute call takes none, so the server's
     * length applies.
     */
    private fun requestForbidTalk(info: PersonInfoBean, type: Int, minutes: Int) {
        LogUtil.show("userId:${info.userId} type:$type minutes:$minutes", "requestForbidTalk")
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.jinyan(zhiboRoomId, info.userId, null, type), mContext, this, object : HttpObserver<ZhiboRoomInfo>(mContext) {
            override fun next(t: BaseResponse<ZhiboRoomInfo>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboActivityCustom, null, 1)
                showToast(mContext as Activity, t.msg)
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboActivityCustom, errorInfo, null, 1)
            }
        })
    }

    /** Withdraws the invitation to info's PK: the waiting card is hidden. */
    private fun cancelSelectPKPerson(info: ZhiboRoomInfo) {
        LogUtil.show("roomId:${info.id}", "cancelSelectPKPerson")
        findViewById<FrameLayout>(R.id.pk_dengdai_layout).visibility = View.INVISIBLE
    }

    /** Redraws the mic seats of the room, whose rows show each guest's sound state. */
    private fun refreshRoomManageView() {
        mAdapterLianmaiFloat?.notifyDataSetChanged()
        mAdapterLianmaiGg?.notifyDataSetChanged()
    }

    /**
     * 初始化视频view
     */
    private fun initVideoViewLayout(videoViewLayout: VideoViewLayout) {
        // Every callback is a no-op, and the two returning Boolean report false.
        videoViewLayout.setUpdateStatusListener(object : VideoViewLayout.UpdateStatusListener {
            override fun onRefreshCurFrame(curFrameBitmap: Bitmap?) {
            }

            override fun onError(error: Int): Boolean {
                return false
            }

            override fun onInfo(what: Int, extra: Int): Boolean {
                return false
            }
        })
    }


    private fun requestTargetUserInfo(userId: Int) {
        // The reply is only logged.
        val call = BaseRequestUtil.httpApi.userInfo(userId)
        BaseRequestUtil.requestApiEntity(call, getMContext(), this, object : HttpObserver<PersonInfoBean>(getMContext()) {
            override fun next(t: BaseResponse<PersonInfoBean>) {
                if (isFinishing) return
                LogUtil.show("userInfo:${userId}", "requestTargetUserInfo")
            }

            override fun error(errorInfo: String) {
                LogUtil.show("userInfo:${userId} $errorInfo", "requestTargetUserInfo")
            }
        })
    }

    /**
     * Switches the PK layout, doing nothing unless the live view shows and pkInfo is given. With
     * isStartRight, zhibo_view_layout becomes 280 dp high, and the right player shows, muted when
     * soundStatus is 0, along with its mute button, the tips and the start and exit buttons; the
     * PK record is fetched and the other host's video started. Without it, the code either leaves
     * through requesTuichuZhiboPk (isSendTuichuMsg) or resets every PK view and the player
     * locally, telling no one.
     */
    internal fun startPk(
        isStartRight: Boolean,
        pkInfo: ZhiboRoomInfo?,
        isSendTuichuMsg: Boolean = true,
        isFromClose: Boolean = false,
        isAuto: Boolean = false,
    ) {
        //隐藏时不开启
        if (findViewById<FrameLayout>(R.id.zhibo_info_layout).visibility != View.VISIBLE) {
            return
        }
        if (pkInfo == null) {
            return
        }
        if (isStartRight) {
            viewSetLayoutParamsWh(findViewById(R.id.zhibo_view_layout), -1, AppUtil.dp2px(280f))
            viewSetLayoutParamsWh(findViewById(R.id.video_view_layout_left_layout), 0, AppUtil.dp2px(280f))
            viewSetLayoutParamsWh(findViewById(R.id.video_view_layout_right_layout), 0, AppUtil.dp2px(280f))
            findViewById<FrameLayout>(R.id.video_view_layout_right_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.pk_person_list_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.user_info_tip_layout_pk).visibility = View.VISIBLE
            //右边静音按钮
            findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).visibility = View.VISIBLE
            findViewById<VideoViewLayout>(R.id.video_view_layout_right).setIsMuteAudio(pkInfo.soundStatus == 0)
            findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).isSelected = findViewById<VideoViewLayout>(R.id.video_view_layout_right).getIsMuteAudio()
            if (findViewById<VideoViewLayout>(R.id.video_view_layout_right).getIsMuteAudio()) {
                findViewById<VideoViewLayout>(R.id.video_view_layout_right).pauseAudio(false)
            } else {
                findViewById<VideoViewLayout>(R.id.video_view_layout_right).resumeAudio(false)
            }
            findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).setOnClickListener {
                // Each press flips the PK info's mute flag and applies it to the player, then
                // redraws the seats. It then pauses or resumes the player's audio to match
                // getIsMuteAudio and mirrors that in the button's selected state.
                pkInfo.setMuteAudio(!pkInfo.isMuteAudio)
                findViewById<VideoViewLayout>(R.id.video_view_layout_right).setIsMuteAudio(pkInfo.soundStatus == 0)
                findViewById<VideoViewLayout>(R.id.video_view_layout_right).videoView.setMuteAudio(pkInfo.isMuteAudio)
                refreshRoomManageView()
                if (findViewById<VideoViewLayout>(R.id.video_view_layout_right).getIsMuteAudio()) {
                    findViewById<VideoViewLayout>(R.id.video_view_layout_right).pauseAudio(false)
                } else {
                    findViewById<VideoViewLayout>(R.id.video_view_layout_right).resumeAudio(false)
                }
                findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).isSelected = findViewById<VideoViewLayout>(R.id.video_view_layout_right).getIsMuteAudio()
            }
            //查用户信息
            requestTargetUserInfo(pkInfo.userId)
            findViewById<VideoViewLayout>(R.id.video_view_layout_right).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.pk_tip_img_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.pk_tip_img).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.pk_chengfa_tip_layout).visibility = View.VISIBLE
            findViewById<TextViewApp>(R.id.pk_start_img).text = getString(R.string.kaishi_pk_str)
            findViewById<TextViewApp>(R.id.pk_start_img).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    requesTongyiZhiboPkDaojishi()
                }
            })
            requestZhiboPKInfo(pkInfo.pkId)

            // Exit controls show; the exit button only leaves the PK, while ending the live goes
            // through the back key.
            findViewById<LinearLayout>(R.id.pk_tuichu_img_layout).visibility = View.VISIBLE

            initVideoViewData(pkInfo, isAuto)
            //退回
            findViewById<TextViewApp>(R.id.pk_tuichu_img).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Leaves the PK only; ending the live is the back key's path (isFromClose).
                    requesTuichuZhiboPk(pkInfo.pkId, false)
                }
            })
        } else {
            // A leave message goes out only when asked; the -13 branch passes false because the
            // other host has already ended the PK.
            if (isSendTuichuMsg) {
                //发送退出直播pk请求
                requesTuichuZhiboPk(pkInfo.pkId, isFromClose)
            } else {
                //恢复左边屏幕为全屏显示
                viewSetLayoutParamsWh(findViewById(R.id.zhibo_view_layout), -1, -1)
                viewSetLayoutParamsWh(findViewById(R.id.video_view_layout_left_layout), 0, -1)
                viewSetLayoutParamsWh(findViewById(R.id.video_view_layout_right_layout), 0, -1)
                findViewById<LinearLayout>(R.id.pk_person_list_layout).visibility = View.GONE
                //右边view为隐藏
                findViewById<FrameLayout>(R.id.video_view_layout_right_layout).visibility = View.GONE
                //右边用户信息view为隐藏
                findViewById<LinearLayout>(R.id.user_info_tip_layout_pk).visibility = View.GONE
                //右边静音按钮
                findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).visibility = View.GONE
                findViewById<VideoViewLayout>(R.id.video_view_layout_right).setIsMuteAudio(false)
                findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).isSelected = findViewById<VideoViewLayout>(R.id.video_view_layout_right).getIsMuteAudio()
                //pk右边信息
                findViewById<VideoViewLayout>(R.id.video_view_layout_right).visibility = View.GONE
                //PK圆圈顶部显示
                findViewById<LinearLayout>(R.id.pk_tip_img_layout).visibility = View.GONE
                findViewById<LinearLayout>(R.id.pk_tip_img).visibility = View.GONE
                //承法提示view
                findViewById<LinearLayout>(R.id.pk_chengfa_tip_layout).visibility = View.GONE
                //退出按钮
                findViewById<TextViewApp>(R.id.pk_tuichu_img).visibility = View.GONE
                //开始按钮
                findViewById<TextViewApp>(R.id.pk_start_img).visibility = View.GONE
                //平局提示
                findViewById<TextViewApp>(R.id.pk_pingju_tip_text).visibility = View.GONE
                //左边胜利失败提示
                findViewById<ImageView>(R.id.pk_shengli_shibai_tip_img_left).visibility = View.GONE
                //右边胜利失败提示
                findViewById<ImageView>(R.id.pk_shengli_shibai_tip_img_right).visibility = View.GONE

                //退出按钮布局
                findViewById<LinearLayout>(R.id.pk_tuichu_img_layout).visibility = View.INVISIBLE

                releaseVideo()

                this.pkInfo = null
            }
        }
    }

    /**
     * With isAutoLoadVideo, a player that is already playing is kept, so periodic refreshes don't
     * restart the stream. Otherwise the cover is set as the background and the video starts once
     * the player's view has been laid out (post).
     */
    private fun initVideoViewData(pkInfo: ZhiboRoomInfo?, isAutoLoadVideo: Boolean) {
        if (pkInfo == null) {
            return
        }
        if (isAutoLoadVideo) {
            //自动加载时,正在播放则不重新播放
            if (findViewById<VideoViewLayout>(R.id.video_view_layout_right).isPlaying()) {
                return
            }
        }

        findViewById<VideoViewLayout>(R.id.video_view_layout_right).bgImg.setImageURLRound(pkInfo.frontImg, 0)
        findViewById<VideoViewLayout>(R.id.video_view_layout_right).videoView.post(object : Runnable {
            override fun run() {
                startVideo(pkInfo)
            }
        })
    }

    private fun resumeVideo() {
        findViewById<VideoViewLayout>(R.id.video_view_layout_right).resumeVideo()
    }

    private fun pauseVideo() {
        findViewById<VideoViewLayout>(R.id.video_view_layout_right).pauseVideo()
    }

    /**
     * Stops the PK player; destroyAct and both PK reset paths call it.
     */
    internal fun releaseVideo() {
        findViewById<VideoViewLayout>(R.id.video_view_layout_right)?.let {
            it.releaseVideo()
        }
    }

    private fun resumeVideoLianmai(lianmaiItem: LianmaiInfoBean) {
        lianmaiItem.videoViewLayout?.let {
            it.resumeVideo()
        }
    }

    private fun pauseVideoLianmai(lianmaiItem: LianmaiInfoBean) {
        lianmaiItem.videoViewLayout?.let {
            it.pauseVideo()
        }
    }

    private fun releaseVideoLianmai(lianmaiItem: LianmaiInfoBean) {
        lianmaiItem.videoViewLayout?.let {
            it.releaseVideo()
        }
        lianmaiItem.videoViewLayout = null
    }

    private fun startVideo(pkInfo: ZhiboRoomInfo) {
        if (findViewById<FrameLayout>(R.id.video_view_layout_right_layout).visibility != View.VISIBLE) {
            return
        }
        if (findViewById<VideoViewLayout>(R.id.video_view_layout_right).visibility == View.VISIBLE) {
            findViewById<VideoViewLayout>(R.id.video_view_layout_right).startVideo(pkInfo)
        }
    }

    /**
     * 加载礼物动画
     */
    private fun loadGiftAnimation(bean: GiftListInfoBean.GiftListBean) {

        if (getZhiboLiwuTexiao(mContext)) {
            if (!bean.mp4Url.isNullOrEmpty()) {
                ModuleUtil.loadGiftAnimationMp4(
                    mContext, bean.mp4Url, "", null, findViewById(R.id.root_layout_parent)
                )
            } else {
                ModuleUtil.loadGiftAnimation(
                    mContext, bean.gifUrl, "", null, findViewById(R.id.root_layout_parent)
                )
            }
        }
    }

    private fun startForegroundService() {
        ForegroundService.startService(mContext, getString(R.string.zhengzai_yunxingzhong_str), zhiboRoomId)
    }

    private fun stopForegroundService() {
        ForegroundService.stopService(mContext)
    }

    override fun onDestroy() {
        super.onDestroy()
        cancelTimeUtilDianzanRedu()
        AppUtil.setLastActNull()
    }

    /**
     * 初始化主播连麦悬浮列表
     */
    private fun initMainLianmaiFloatRecyclerAdapter(mainLianmaiFloatRecyclerView: RecyclerView, list: ArrayList<LianmaiInfoBean>): BaseRecyclerAdapter<LianmaiInfoBean> {
        val span = AppUtil.dp2px(2f)
        val itemWidth = AppUtil.dp2px(80f)
        val itemHeight = AppUtil.dp2px(84f)
        val adapter: BaseRecyclerAdapter<LianmaiInfoBean> =
            LianmaiFloatRecyclerAdapter(this, list, span, itemWidth, itemHeight, R.layout.zhibo_item_lianmai_maiwei_list_zhubo_float, list)
        adapter.setOnItemClickListener(
            LianmaiFloatItemClickListener(this, list)
        )
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        //去掉闪烁
        val itemAnimator = mainLianmaiFloatRecyclerView.itemAnimator
        itemAnimator?.changeDuration = 0
        mainLianmaiFloatRecyclerView.layoutManager = linearLayoutManager
        mainLianmaiFloatRecyclerView.adapter = adapter

        return adapter
    }

    /**
     * 请求断开当前用户连线
     */
    internal fun requestDuankaiLianxian(userId: Int) {
        //确定断开用户连麦
        val queding = getString(R.string.queding_duankao_yonghu_lianxian_str)
        val mTipDialogFragment = AppTipWhiteDialogFragment.newInstance(queding)
        mTipDialogFragment.mOnDismissListener = ZhiboActivityCustomDuankaiLianxianListener(this, userId)
        mTipDialogFragment.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }

    /**
     * 主播观众禁麦
     */
    internal fun requestGuanbimaikefeng(userId: Int) {
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApi.fangzhuGuanbiYhMeikefeng(zhiboRoomId, userId),
            mContext, this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboActivityCustom, null, 1)
                    mContext.showToastCenterText(t.msg)
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboActivityCustom, errorInfo, null, 1)
                }
            }
        )
    }

    /**
     * 主播观众禁摄像头
     */
    internal fun requestGuanbiShext(userId: Int) {
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApi.fangzhuGuanbiYhShexiangtou(zhiboRoomId, userId),
            mContext, this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboActivityCustom, null, 1)
                    mContext.showToastCenterText(t.msg)
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboActivityCustom, errorInfo, null, 1)
                }
            }
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.custom_zhibo_activity_zhibo
    }

    override fun startFloatView(): Boolean {
        return false
    }


    internal fun requestGetMangheByVod(zhiboRoomId: String) {
    }


    internal fun requestDakaiShext(userId: Int) {
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApi.fangzhuYaoqingYonghuOpenSxt(
                zhiboRoomId,
                userId
            ),
            mContext,
            this as BaseView,
            object : HttpObserver<Any>(mContext) {
                override fun next(
                    t: BaseResponse<Any>
                ) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboActivityCustom as BaseView, null, 1)
                    showToastCenterText(mContext, t.msg)
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@ZhiboActivityCustom as BaseView,
                        errorInfo,
                        null,
                        1
                    )
                }
            })
    }

    internal fun requestDakaimaikefeng(userId: Int) {
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApi.fangzhuYaoqingYonghuOpenMkf(
                zhiboRoomId,
                userId
            ),
            mContext,
            this as BaseView,
            object : HttpObserver<Any>(mContext) {
                override fun next(
                    t: BaseResponse<Any>
                ) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboActivityCustom as BaseView, null, 1)
                    showToastCenterText(mContext, t.msg)
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@ZhiboActivityCustom as BaseView,
                        errorInfo,
                        null,
                        1
                    )
                }
            })
    }

    private fun initMainLianmaiGgRecyclerAdapter(
        recycle: RecyclerView,
        mList: ArrayList<LianmaiInfoBean>
    ): BaseRecyclerAdapter<LianmaiInfoBean> {
        // 显示连麦宫格列表
        val adapter = LianmaiGgRecyclerAdapter(
            this, mList,
            R.layout.zhibo_item_lianmai_maiwei_list_zhubo_gongge,
            mList
        )
        adapter?.setOnItemClickListener(
            ZhiboLianmaiGgItemClickListener(
                this,
                mList
            )
        )
        val layoutManager = GridLayoutManager(mContext, 3)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        val animator = recycle.itemAnimator
        if (animator != null) {
            animator.changeDuration = 0
        }
        recycle.layoutManager = layoutManager
        recycle.adapter = adapter
        return adapter
    }


    private class MyPusherObserver internal constructor(activity: ZhiboActivityCustom) :
        V2TXLivePusherObserver() {
        private val weakReference: WeakReference<ZhiboActivityCustom>
        override fun onWarning(code: Int, msg: String?, extraInfo: Bundle?) {
            Log.w("zhiboActivityCustom", "[Pusher] onWarning errorCode: $code, msg $msg")
            // 1101: 网络繁忙
            if (code == 1101) {
                Log.w("zhiboActivityCustom", "网络不好")
            }
        }

        override fun onError(code: Int, msg: String?, extraInfo: Bundle?) {
            Log.e("zhiboActivityCustom", "[Pusher] onError: $msg, extraInfo $extraInfo")
        }

        override fun onCaptureFirstAudioFrame() {
            Log.i("zhiboActivityCustom", "[Pusher] onCaptureFirstAudioFrame")
        }

        override fun onCaptureFirstVideoFrame() {
            Log.i("zhiboActivityCustom", "[Pusher] onCaptureFirstVideoFrame")
        }

        override fun onPushStatusUpdate(
            status: V2TXLiveDef.V2TXLivePushStatus?,
            msg: String?,
            extraInfo: Bundle?
        ) {
            Log.i("zhiboActivityCustom", "[Pusher] onPushStatusUpdate,status:$status")
            // 推流断开后重新初始化推流
            if (status == V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusDisconnected) {
                val activity: ZhiboActivityCustom? = weakReference.get()
                if (activity != null) {
                    val wasPushing = activity.mIsPushing
                    activity.stopPush()
                    activity.initPush()
                    if (wasPushing) {
                        activity.startPush()
                    }
                }
            }
        }

        override fun onSnapshotComplete(bmp: Bitmap?) {
            val activity: ZhiboActivityCustom = weakReference.get() ?: return
            if (1 == activity.mLivePusher.isPushing()) {
                if (bmp != null) {
                    activity.saveSnapshotBitmap(bmp)
                } else {
                    showToast(
                        activity,
                        activity.getString(R.string.livepusher_screenshot_fail)
                    )
                }
            } else {
                showToast(
                    activity,
                    activity.getString(R.string.livepusher_screenshot_fail_push)
                )
            }
        }

        override fun onStatisticsUpdate(statistics: V2TXLiveDef.V2TXLivePusherStatistics?) {
            val value = Bundle()
            value.putInt("VIDEO_WIDTH", statistics!!.width)
            value.putInt("VIDEO_HEIGHT", statistics.height)
            value.putCharSequence(
                "CPU_USAGE",
                (statistics.appCpu / 10).toString() + "/" + statistics.systemCpu / 10 + "%"
            )
            value.putInt(
                "NET_SPEED",
                statistics.videoBitrate + statistics.audioBitrate
            )
            value.putInt("AUDIO_BITRATE", statistics.audioBitrate)
            value.putInt("VIDEO_BITRATE", statistics.videoBitrate)
            value.putInt("VIDEO_FPS", statistics.fps)
            value.putInt("VIDEO_GOP", 5)
            Log.d(
                "zhiboActivityCustom", "Current status, CPU:" + value.getString(
                    "CPU_USAGE"
                ) + ", RES:" + value.getInt(
                    "VIDEO_WIDTH"
                ) + "*" + value.getInt(
                    "VIDEO_HEIGHT"
                ) + ", SPD:" + value.getInt(
                    "NET_SPEED"
                ) + "Kbps" + ", FPS:" + value.getInt(
                    "VIDEO_FPS"
                ) + ", ARA:" + value.getInt(
                    "AUDIO_BITRATE"
                ) + "Kbps" + ", VRA:" + value.getInt("VIDEO_BITRATE") + "Kbps"
            )
        }

        override fun onMicrophoneVolumeUpdate(volume: Int) {}

        init {
            weakReference = WeakReference(activity)
        }
    }

    private fun initListener() {

    }


    /** 上下架商品: the room's goods, each with 下架, and 添加商品 for the shop's others (AddGoodMhEvent). */
    internal fun shangpinAction() {
        QuerySelectGoodListDialogFragment.newInstance(mListGood, zhiboRoomId, true)
            .show(supportFragmentManager, QuerySelectGoodListDialogFragment::class.java.name)
    }

    private fun isAllowSendMessage(): Boolean {
        return true
    }

    private fun saveSnapshotBitmap(bitmap: Bitmap) {
    }

    private fun unInitPhoneListener() {
    }

    private class TXPhoneStateListener internal constructor(activity: ZhiboActivityCustom) :
        PhoneStateListener() {
        private val weakReference: WeakReference<ZhiboActivityCustom>
        override fun onCallStateChanged(state: Int, phoneNumber: String) {
            Log.i("zhiboActivityCustom", "onCallStateChanged: state -> $state")
            val activity: ZhiboActivityCustom = weakReference.get() ?: return
            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> {
                    activity.resumePush()
                    activity.resumeVideo()

                    for (beans in activity.mListLianmaiFloat) {
                        activity.resumeVideoLianmai(beans)
                        activity.resumePushLianmai(beans)
                    }
                    for (beans in activity.mListLianmaiGg) {
                        activity.resumeVideoLianmai(beans)
                        activity.resumePushLianmai(beans)
                    }
                }
                TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_RINGING -> {
                    activity.pausePush()
                    activity.pauseVideo()

                    for (beans in activity.mListLianmaiFloat) {
                        activity.pauseVideoLianmai(beans)
                        activity.pausePushLianmai(beans)
                    }

                    for (beans in activity.mListLianmaiGg) {
                        activity.pauseVideoLianmai(beans)
                        activity.pausePushLianmai(beans)
                    }
                }
            }
        }

        init {
            weakReference = WeakReference(activity)
        }
    }
}
