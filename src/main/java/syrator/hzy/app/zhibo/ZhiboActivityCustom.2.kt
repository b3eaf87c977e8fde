package syrator.hzy.app.zhibo

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.GestureDetector
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import com.github.florent37.viewanimator.ViewAnimator
import com.tencent.liteav.audiosettingkit.AudioEffectPanel
import com.tencent.live2.V2TXLiveDef
import com.tencent.live2.V2TXLivePusher
import com.tencent.qcloud.ugckit.UGCKitConstants
import com.tencent.rtmp.ui.TXCloudVideoView
import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.common.KindData
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainAct
import hzy.app.networklibrary.util.showToast

class ZhiboActivityCustom : AppBaseActivity() {

    /**
     * resumePush and setMute use this without a check, so it must be assigned before the first
     * onResume. Otherwise Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var mLivePusher: V2TXLivePusher
    private var mListDianzanRedu: ArrayList<ZhiboRoomInfo>? = null

    //头部显示人数
    private var mAdapterPerson: BaseRecyclerAdapter<PersonInfoBean>? = null

    //PK 红色人员列表
    internal var mAdapterPersonPkLeft: BaseRecyclerAdapter<PersonInfoBean>? = null

    //PK 蓝色人员列表
    internal var mAdapterPersonPkRight: BaseRecyclerAdapter<PersonInfoBean>? = null

    //发送的礼物列表-顶部 入场礼物---- 起始动画/中间动画/结束动画
    private var mAnimatorLiwuTopStart: ViewAnimator? = null
    internal var mAnimatorLiwuTopMid: ViewAnimator? = null
    internal var mAnimatorLiwuTopEnd: ViewAnimator? = null
    internal var isAnimRunningLiwuTop: Boolean = false

    //发送的礼物列表-底部 ---- 起始动画/中间动画/结束动画
    private var mAnimatorLiwuBotStart: ViewAnimator? = null
    internal var mAnimatorLiwuBotMid: ViewAnimator? = null
    internal var mAnimatorLiwuBotEnd: ViewAnimator? = null
    internal var isAnimRunningLiwuBot: Boolean = false


    private var kindData: KindData? = null
    private var mAnimatorJinruZhiboStart: ViewAnimator? = null
    internal var mAnimatorJinruZhiboMid: ViewAnimator? = null
    internal var mAnimatorJinruZhiboEnd: ViewAnimator? = null
    override fun getEmptyLayout(): View {
        return findViewById<FrameLayout>(R.id.root_layout)
    }


    // Util
    private var mGestureDetector: GestureDetector? = null
    private var mLoadQingpingAnim: ViewAnimator? = null
    private var mTuichuQingpingAnim: ViewAnimator? = null
    private var executorObjInstance: ExecutorObjInstance? = null
    private var executorObjInstance2: ExecutorObjInstance? = null
    private var executorObjInstanceGuanbi: ExecutorObjInstance? = null
    private var executorObjInstanceKaiqi: ExecutorObjInstance? = null
    private var executorObjInstanceLike: ExecutorObjInstance? = null
    private var executorObjInstanceLikeTip: ExecutorObjInstance? = null

    // State
    private var isQingpingAniming = false
    private var mFrontCamera = true
    private var mIsFocusEnable = true
    private var isLikeRuning = false
    private var isRequesting = false
    private var isRequestingLike = false
    private var isSkipClear = false
    private var isStartLianxuDianzan = false
    private var isAdmin = 0
    internal var pushUrl = ""
    /**
     * Every entry in both co-host lists is resumed, paused and released together with the main
     * stream.
     */
    internal val mListLianmaiFloat = ArrayList<LianmaiInfoBean>()
    internal val mListLianmaiGg = ArrayList<LianmaiInfoBean>()

    // PlayLiveFlag
    internal var mIsMuteAudio = false
    private var mIsPushing = false
    private var mIsEarMonitoringEnable = false
    private var mIsMirrorEnable = false
    private var isFirstResume: Boolean = true
    private var mIsResume = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The screen stays on for the whole time this page is shown during a live stream.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }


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

        // The first onResume skips requestData. Each later onResume reloads with
        // requestData(false, true). The flag is cleared only after this check.
        if (!isFirstResume) {//非第一次进入-从其他页面返回回来
            requestData(false, true)
        }
        isFirstResume = false

    }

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

        // Teardown runs here rather than in onDestroy, so streams and timers are released as soon
        // as the activity is finishing. A pause that is not followed by finishing keeps everything
        // alive for the next onResume.
        if (isFinishing) {
            destroyAct()
        }
    }

    private fun destroyAct() {
        // Any exception is printed and swallowed. Steps after the one that threw are not run.
        try {
            mLoadQingpingAnim?.cancel()
            mTuichuQingpingAnim?.cancel()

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
        // The flag is stored so that resumePush can restore the same mute state later.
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
        // The stored status is the inverse of isMute: 0 means muted and 1 means open. It is
        // updated even when livePusher is null.
        liveInfo.onLineInfo.mwfStatus = if (isMute) 0 else 1
        if (isMute) {
            liveInfo.livePusher?.pauseAudio()
        } else {
            liveInfo.livePusher?.resumeAudio()
        }
    }

    /**
     * This one param object is reused. Each call to setPushVideoResolution overwrites its
     * resolution fields in place before passing it to setVideoQuality.
     */
    private val param = V2TXLiveDef.V2TXLiveVideoEncoderParam(UGCKitConstants.TX_LIVE_VIDEO_RESOLUTION_DEFAULT)
    internal var qingxiduType = 0
    private val mAudioQuality = V2TXLiveDef.V2TXLiveAudioQuality.V2TXLiveAudioQualityDefault
    private var mWaterMarkBitmap: Bitmap? = null
    /**
     * 设置分辨率
     */
    internal fun setPushVideoResolution() {
        // Any qingxiduType outside 1..4, including the initial 0, keeps the default resolution.
        // For example, qingxiduType = 3 selects 1280x720.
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
        // Portrait mode makes the longer side the height, so 960x540 is encoded 540 wide and 960
        // tall.
        param.videoResolutionMode = V2TXLiveDef.V2TXLiveVideoResolutionMode.V2TXLiveVideoResolutionModePortrait
        LogUtil.show("param:$param", "V2TXLiveDef")
        mLivePusher.setVideoQuality(param)
    }

    private var mIsWaterMarkEnable = false
    /**
     * 开始推流
     */
    private fun startPush(needEnterRoom: Boolean = true) {
        // With false this call only configures the pusher and opens the camera and microphone.
        // With true it only starts pushing. The default of true therefore assumes an earlier call
        // with false.
        if (!needEnterRoom) { // 只做推流前的准备：配置参数并开启相机和麦克风
            mLivePusher.setObserver(MyPusherObserver(this@ZhiboActivityCustom))
            setPushVideoResolution()
            mLivePusher.setEncoderMirror(mIsMirrorEnable)
            findViewById<TXCloudVideoView>(R.id.mPusherView).showLog(LogUtil.DEBUG)

            if (mIsWaterMarkEnable) {
                // Position and scale are given as fractions of the frame.
                mLivePusher.setWatermark(mWaterMarkBitmap, 0.2f, 0.2f, 0.2f)
            } else {
                // A null bitmap with zero values clears any watermark set earlier.
                mLivePusher.setWatermark(null, 0f, 0f, 0f)
            }

            mLivePusher.deviceManager.enableCameraAutoFocus(mIsFocusEnable)
            mLivePusher.audioEffectManager.enableVoiceEarMonitor(mIsEarMonitoringEnable)
            mLivePusher.setAudioQuality(mAudioQuality)
            mLivePusher.setRenderView(findViewById<TXCloudVideoView>(R.id.mPusherView))
            mLivePusher.startCamera(mFrontCamera)
            mLivePusher.startMicrophone()
            // For the rear camera, switchCamera(false) is also applied after the camera starts.
            if (!mFrontCamera) {
                mLivePusher.deviceManager.switchCamera(mFrontCamera)
            }
        }

        if (needEnterRoom) {
            // mIsPushing becomes true whatever result is returned. Failure codes are only reported
            // through onPushStart.
            val result = mLivePusher.startPush(pushUrl)
            mIsPushing = true
            onPushStart(result)
        }
    }

    private fun onPushStart(code: Int) {
        Log.d("zhiboActivityCustom", "onPusherStart: code -> $code")
        // Only -2 and -5 produce a toast. Every other code is only logged. mContext must be an
        // Activity for the cast to succeed.
        when (code) {
            -2 ->
                //推流地址不合法
                (mContext as Activity).showToast(getString(R.string.livepusher_url_illegal))
            -5 ->
                //License 不合法，直播推流失败
                (mContext as Activity).showToast(getString(R.string.livepusher_license_check_fail))
        }
    }

    internal fun resumePush() {
        Log.i("zhiboActivityCustom", "resume: mIsResume -> $mIsResume")
        findViewById<TXCloudVideoView>(R.id.mPusherView).onResume()
        // Audio is re-derived from mIsMuteAudio on every resume, so a muted microphone stays muted
        // after returning to the page.
        if (mIsMuteAudio) {
            mLivePusher.pauseAudio()
        } else {
            mLivePusher.resumeAudio()
        }
        mLivePusher.resumeVideo()
        mIsResume = true
        findViewById<AudioEffectPanel>(R.id.mAudioEffectPanel).resumeBGM()
    }


}
