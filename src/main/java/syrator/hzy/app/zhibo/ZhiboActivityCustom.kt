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
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.TimerUtil
import java.util.ArrayList

class ZhiboActivityCustom : AppBaseActivity() {

    companion object{
        const val TAG = "zhiboActivityCustom"
        /**
         * Starts nothing directly. The activity is launched only from the success callback, after
         * both the camera and audio permissions are granted.
         */
        fun newInstance(mContext: FragmentActivity) {
            ModuleUtil.requestPermissions(mContext,
                    object : BasePermission() {
                        override fun onRequestPermissionSuccess() {
                            mContext.startActivity(Intent(mContext, ZhiboActivityCustom::class.java))
                        }
                    }, mContext.getString(R.string.kaiqi_zhibo_quanxian_str)
                    , android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
        }

    }

    internal var zhiboInfo: ZhiboRoomInfo? = null
    internal var zhiboPkInfoByPkId: ZhiboRoomInfo? = null
    internal var pkInfo: ZhiboRoomInfo? = null
    private var mAdapterComment: BaseRecyclerAdapter<JPushBean>? = null
    private var mAdapterPerson: BaseRecyclerAdapter<PersonInfoBean>? = null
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
    private var isFirstResume = true
    private var mIsResume = false
    internal var isSkipClear = false
    private var mIsPushing = false

    private var mGestureDetector: GestureDetector? = null
    //摄像头是否是前置
    private var mFrontCamera = true
    //是否支持手动聚焦
    private var mIsFocusEnable = true
    //是否开启镜像，默认没有开启
    private var mIsMirrorEnable = false
    /**
     * Encoder parameters start from the default resolution in UGCKitConstants.
     */
    private val param: V2TXLiveDef.V2TXLiveVideoEncoderParam = V2TXLiveDef.V2TXLiveVideoEncoderParam(UGCKitConstants.TX_LIVE_VIDEO_RESOLUTION_DEFAULT)
    // 推流配置===========start
    private var mWaterMarkBitmap: Bitmap? = null
    private val mAudioQuality = V2TXLiveDef.V2TXLiveAudioQuality.V2TXLiveAudioQualityDefault
    //是否开启耳返
    private var mIsEarMonitoringEnable = false
    //是否水印
    private var mIsWaterMarkEnable = false
    // 推流支持静音
    internal var mIsMuteAudio = false
    /**
     * Must be assigned before first use. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var mLivePusher: V2TXLivePusher
    private var lastClickTime = 0L
    // 推流配置===========end

    //点赞
    internal var isAdmin = 1
    internal var isRequestingLike = false
    private var lianjiNumRequest = 0
    private var lianjiLikeNum = 0
    private var lianjiNum = 0
    private var isLikeRuning = false
    /**
     * 10000 ms and 1000 ms.
     */
    private val DURATION = 10000L
    private val DURATION_DELAY = 1000L
    /**
     * Five evenly spaced values from -20 to 20 in steps of 10.
     */
    private val num = floatArrayOf(-20f, -10f, 0f, 10f, 20f)
    internal var executorObjInstanceLike: ExecutorObjInstance? = null
    private var executorObjInstanceLikeTip: ExecutorObjInstance? = null
    private var executorObjInstance: ExecutorObjInstance? = null
    private var executorObjInstance2: ExecutorObjInstance? = null
    private var executorObjInstanceGuanbi: ExecutorObjInstance? = null
    private var executorObjInstanceKaiqi: ExecutorObjInstance? = null
    private var isAllowDoubleLike = true
    private val maxDianzanNum = -1
    internal var isAllowLikeMsg = true
    internal val mListGood = ArrayList<DataInfoBean>()
    internal var isRequesting = false
    internal var zhiboRoomId = ""
    internal var pushUrl = ""
    internal var pullUrl = ""
    private var mWebSocketUtil: WebSocketChatRoomUtil? = null
    private var timerUtilZhiboPKInfo: TimerUtil? = null
    private var timerUtilZhiboInfo: TimerUtil? = null
    private var timerUtilZhiboInfoXintiao: TimerUtil? = null
    private var timerUtilScroll: TimerUtil? = null
    private var timerUtilTimeDianzanRedu: TimerUtil? = null
    internal var isAnimRunningJinru = false
    internal var isAnimRunningLiwuTop = false
    internal var isAnimRunningLiwuBot = false

    internal var vipConfigInfo: KindInfoBean? = null
    private var isOpenedTipDialog = false
    private var fragmentDianzanTip: AppTipWhiteDialogFragment? = null
    internal var fragmentPKJieshu: AppTipWhiteDialogFragment? = null

    private var isStartedZhiboSuccess = false
    private val optionZhibo = KindInfoBean()
    private var content = ""

    /**
     * Both drag listeners share these fields, so they always hold the state of whichever drag
     * began last.
     */
    private var isMove: Boolean = false
    private var isTouch: Boolean = false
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

    private var coverStr = ""
    private var lastTiezhiUrl = ""
    internal var requestNum = 0
    /**
     * PK info is polled every 1000 ms, starting 1000 ms after the timer begins.
     */
    private val requestZhiboPKInfoDelayDuration = 1000L
    private val requestZhiboPKInfoDuration = 1000L
    /**
     * Room info is refreshed every 15000 ms, with the first request also 15000 ms after start.
     */
    private val requestZhiboInfoDelayDuration = 1000L * 15
    private val requestZhiboInfoDuration = 1000L * 15
    /**
     * The heartbeat period is 10000 ms.
     */
    private val requestZhiboInfoXintiaoDuration = 1000L * 10
    private var requestZhiboInfoXintiaoDelayDuration = 0L
    private val requestScrollDelayDuration = 4L
    private val requestScrollDuration = 4L
    private val mListComment = ArrayList<JPushBean>()
    private val mListPerson = ArrayList<PersonInfoBean>()
    internal val mListPersonPkLeft = ArrayList<PersonInfoBean>()
    internal val mListPersonPkRight = ArrayList<PersonInfoBean>()
    internal var xinyuandanInfo: DataInfoBean? = null
    private var dianzanGiftInfo: GiftListInfoBean.GiftListBean? = null
    private var mFragmentGift: GiftDialogFragmentSvga? = null
    internal val mListLianmaiFloat = ArrayList<LianmaiInfoBean>()
    private var mAdapterLianmaiFloat: BaseRecyclerAdapter<LianmaiInfoBean>? = null
    internal val mListLianmaiGg = ArrayList<LianmaiInfoBean>()
    private var mAdapterLianmaiGg: BaseRecyclerAdapter<LianmaiInfoBean>? = null
    private var fragmentPkTip: ZhiboPersonInfoDialogFragment? = null
    internal var mAdapterPersonPkLeft: BaseRecyclerAdapter<PersonInfoBean>? = null
    internal var mAdapterPersonPkRight: BaseRecyclerAdapter<PersonInfoBean>? = null
    private var isStartLianxuDianzan = false
    private var indexDianzanRedu = 0
    private var isZhudongClose = false
    private var isQingpingAniming = false
    private var mangheInfo: DataInfoBean? = null
    private var isShowedGongge = false
    private var isAddtiezhiing = false
    private lateinit var kindData: KindData
    internal var qingxiduType = 0

    /**
     * The like-heat list is refreshed every 2000 ms, starting 2000 ms after start.
     */
    private val requestTimeDelayDurationDianzRedu = 1000L * 2
    private val requestTimePeriodDianzRedu = 1000L * 2
    private var mListDianzanRedu: ArrayList<ZhiboRoomInfo> = ArrayList()

    // 拖动贴纸，同时移动贴纸图片图层
    private var mOnTouchListener = object : View.OnTouchListener {
        override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
            when (motionEvent.action) {
                // Resetting isMove here means each gesture has to pass the slop again before it
                // counts as a drag.
                MotionEvent.ACTION_DOWN -> {
                    isMove = false
                    mRawX = motionEvent.rawX
                    mRawY = motionEvent.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    val x = motionEvent.rawX
                    val y = motionEvent.rawY

                    // This delta is measured from the previous event, not from ACTION_DOWN,
                    // because mRawX and mRawY are overwritten on every move.
                    val moveX = x - mRawX
                    val moveY = y - mRawY

                    LogUtil.show("movedX：" + moveX + "  movedY：" + moveY, "float")
                    if (!isMove) {
                        // Dragging only begins once either axis moves past the touch slop in a
                        // single event. After that, isMove stays true until the next ACTION_DOWN.
                        isMove = Math.abs(moveX) > ViewConfiguration.getTouchSlop()
                                || Math.abs(moveY) > ViewConfiguration.getTouchSlop() || isMove
                    }

                    // The last point is stored before the bounds check. A rejected step is
                    // therefore discarded, not carried over, and the next delta starts from the
                    // current finger position.
                    mRawX = x
                    mRawY = y
                    // 如果处于移动状态
                    if (isMove) {
                        // Keeps the whole view inside tiezhi_parent_layout. A step that would
                        // cross an edge is dropped entirely rather than clamped. For example, with
                        // left at 3 and moveX at -5 the result is -2, so the view stays at 3 and
                        // may stop short of the edge by up to one step.
                        if (view.left + moveX.toInt() < 0 || view.top + moveY.toInt() < 0
                                || view.right + moveX.toInt() > findViewById<FrameLayout>(R.id.tiezhi_parent_layout).width
                                || view.bottom + moveY.toInt() > findViewById<FrameLayout>(R.id.tiezhi_parent_layout).height)
                            return isMove
                        // Assumes the dragged view sits in a FrameLayout. Any other parent throws
                        // ClassCastException here.
                        val paramsLayout = view.layoutParams as FrameLayout.LayoutParams
                        // The fraction of each delta is dropped by toInt. For example, left 100
                        // with moveX 12.7 gives leftMargin 112.
                        paramsLayout.leftMargin = view.left + moveX.toInt()
                        paramsLayout.topMargin = view.top + moveY.toInt()
                        view.layoutParams = paramsLayout
                        // The image layer gets the same margins, so it follows the sticker frame
                        // it is drawn over.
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
            // Returns true only while dragging. A drag then consumes its remaining events,
            // including ACTION_UP, so no click fires after it. A plain tap returns false and is
            // left to the view's own handling.
            return isMove
        }
    }
    // 拖动贴纸图片，同时移动贴纸图层
    private var mOnTouchListenerImg = object : View.OnTouchListener {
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
                        // Mirrors the image's new margins onto the sticker frame so the two layers
                        // stay together.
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

}
