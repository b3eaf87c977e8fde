package syrator.hzy.app.zhibo

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.tencent.liteav.audiosettingkit.AudioEffectPanel
import com.tencent.live2.V2TXLivePusher
import com.tencent.rtmp.ui.TXCloudVideoView
import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.video.AnimUtils
import syrator.hzy.app.video.TxVideoPlayFragment
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.view.TextViewApp
import java.util.Random

class ZhiboActivityCustom : AppBaseActivity() {


    private var mGestureDetector: GestureDetector? = null
    private var downX = 0f
    //直播
    private var mIsResume = false
    private var mFrontCamera = true  // 默认是开启前置摄像头
    private var mIsEarMonitoringEnable = false
    private var mIsFocusEnable = true  // 默认是关闭点击聚焦
    private var mIsMirrorEnable = false  // 默认是关闭镜像
    private var mIsPushing = false  // 默认没有开始推流
    lateinit var mLivePusher: V2TXLivePusher//推流







    var zhiboRoomId = ""


    private var isLikeRuning = false

    private var isOpenedTipDialog = false
    private var fragmentDianzanTip: AppTipWhiteDialogFragment? = null



    private var isQingpingAniming = false//避免清屏动画时触发滑动

    //屏幕细节 点赞
    val DURATION = 3000L//连续点击计数重置延时
    private val DURATION_DELAY = 1000L//点击屏幕事件间隔 动画持续时间
    private val num = floatArrayOf(-30f, -15f, 0f, 15f, 30f)
    private var lastClickTime = 0L//点击屏幕间隔记录  毫秒
    private var lianjiNum = 0//当前点击次数
    private var lianjiNumRequest = 0//当前要请求的点赞次数
    private var lianjiLikeNum = 0//点赞累计次数
    private val maxDianzanNum = -1//-1不限制
    var isRequestingLike = false//是否正在请求点赞接口
    private var isAllowDoubleLike = true//是否允许再次点赞
    private var executorObjInstanceLikeTip: ExecutorObjInstance? = null

    private var isStartLianxuDianzan = false//首次点赞标志位




    fun pausePush() {
        Log.i(
            "zhiboActivityCustom",
            "pause: mIsResume -> $mIsResume"
        )
        findViewById<TXCloudVideoView>(R.id.mPusherView).onPause()
        mLivePusher.pauseAudio()
        mLivePusher.pauseVideo()
        // Cleared after both audio and video are paused.
        mIsResume = false
        findViewById<AudioEffectPanel>(R.id.mAudioEffectPanel).pauseBGM()
    }


    /**
     * 切换推流状态
     */
    private fun togglePush() {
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
        mIsEarMonitoringEnable = isChecked
        mLivePusher.audioEffectManager.enableVoiceEarMonitor(mIsEarMonitoringEnable)
    }


    /**
     * 设置手动聚焦
     */
    private fun setTouchFocus(isChecked: Boolean) {
        // Checking manual focus turns autofocus off. An active push is restarted to apply the
        // change.
        mIsFocusEnable = !isChecked
        mLivePusher.deviceManager.enableCameraAutoFocus(mIsFocusEnable)
        // isPushing() reports 1 while pushing, and only then is a restart done.
        if (mLivePusher.isPushing() == 1) {
            stopPush()
            startPush()
        }
    }

    /**
     * 截屏
     */
    private fun snapshot() {
        mLivePusher.snapshot()
    }

    /**
     * 切换摄像头
     */
    private fun switchCamera() {
        // The flag is flipped first, so switchCamera receives the new facing.
        mFrontCamera = !mFrontCamera
        mLivePusher.deviceManager.switchCamera(mFrontCamera)
    }

    /**
     * 设置镜像
     */
    private fun setMirror(isChecked: Boolean) {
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

        // The observer is detached before stopPush, so no callbacks reach this activity after the
        // push ends.
        mLivePusher.setObserver(null)
        mLivePusher.stopPush()
        mIsPushing = false

        // The panel lookup is null-safe here, unlike pausePush.
        findViewById<AudioEffectPanel>(R.id.mAudioEffectPanel)?.reset()
    }







    /**
     * 恢复推流
     */
    private fun resumePushLianmai(lianmaiInfoBean: LianmaiInfoBean) {
        lianmaiInfoBean.pushView?.onResume()
        // mwfStatus 0 keeps the guest's audio paused on resume. Any other value resumes it.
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
        lianmaiInfoBean.pushView?.onPause()

        lianmaiInfoBean.livePusher?.pauseAudio()
        lianmaiInfoBean.livePusher?.pauseVideo()

    }

    /**
     * 停止连麦推流
     */
    private fun stopPushLianmai(lianmaiInfoBean: LianmaiInfoBean) {

        lianmaiInfoBean.pushView?.onPause()
        lianmaiInfoBean.pushView?.onDestroy()
        //停止视频采集和编码
        lianmaiInfoBean.livePusher?.stopCamera()
        //停止音频采集和编码
        lianmaiInfoBean.livePusher?.stopMicrophone()

        lianmaiInfoBean.livePusher?.setObserver(null)
        lianmaiInfoBean.livePusher?.stopPush()

        // Clearing both references turns later pause and resume calls on this bean into no-ops
        // through the safe calls.
        lianmaiInfoBean.pushView = null
        lianmaiInfoBean.livePusher = null


    }


    private fun initScroll() {
        findViewById<FrameLayout>(R.id.zhibo_scroll_view).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {

                event?.let {

                    when (it.action) {

                        MotionEvent.ACTION_DOWN -> {
                            downX = event.rawX
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {

                            // Swipes are ignored while the clear-screen animation runs, so a
                            // gesture cannot start a second transition.
                            if (!isQingpingAniming) {
                                // A horizontal move must exceed a quarter of the screen width to
                                // count as a swipe. Shorter moves fall through to the last branch.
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
                                        tuichuQingping()
                                    }else if (findViewById<TextViewApp>(R.id.tuichu_qingping_text).visibility == View.VISIBLE) {
                                        loadQingping()
                                    }
                                }
                            }

                        }


                    }


                }


                mGestureDetector?.onTouchEvent(event)
                // Returning true consumes ACTION_DOWN, so ACTION_UP is delivered here.
                // mGestureDetector still receives every event.
                return true
            }

        })
    }


    private fun requestDianzanZhiboDelay( zhiboRoomInfo: ZhiboRoomInfo?=null ) {
        requestDianzanZhibo(1,zhiboRoomInfo)
    }

    /**
     *  连续点击屏幕逻辑
     */
    private fun continuousClick( event: MotionEvent?, root_view: FrameLayout  ,zhiboRoomInfo: ZhiboRoomInfo? = null) {


        // maxDianzanNum of -1 means no cap, so with the current value this branch always runs and
        // isAllowDoubleLike stays true.
        if (maxDianzanNum == -1 || lianjiLikeNum < maxDianzanNum  ) {

        } else {
            isAllowDoubleLike = false
        }
        //判断是否可以再次点赞
        if (!isAllowDoubleLike) {
            //不可再次点赞，只弹窗提示，不继续执行其他动作。
            if (event == null || System.currentTimeMillis() - lastClickTime <= DURATION_DELAY) {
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
                // The first continuous tap goes through dianzanTipDialog and returns. That path
                // calls back here with a null event, and this flag is already true by then, so the
                // recursion stops after one level.
                if (!isStartLianxuDianzan) {
                    //首次点击弹窗提示
                    isStartLianxuDianzan = true
                    dianzanTipDialog(true, event, root_view,zhiboRoomInfo)
                    // Returning skips the lastClickTime update, but the nested call made by
                    // dianzanTipDialog has already set it.
                    return
                } else {
                    //第二次点击
                }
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
                        override fun callBack() {
                            lianjiNum = 0
                            isStartLianxuDianzan = false
                        }

                    })


                val mTapTestRS = LayoutLikeTip(mContext as Context)//自定义View
                val layout_params =
                    RelativeLayout.LayoutParams(
                        AppUtil.dp2px(160f),
                        AppUtil.dp2px(160f)
                    )

                // With a touch, the 160dp tip sits 40dp left of the finger. Without one,
                // displayW/2 - 80dp centres it horizontally, e.g. 540 - 240 = 300 px on a 1080 px,
                // 3x screen.
                layout_params.leftMargin = event?.let {
                    (it.x - AppUtil.dp2px(40f)).toInt()
                } ?: run {
                    AppUtil.displayW / 2 - AppUtil.dp2px(40f) - AppUtil.dp2px(40f)
                }


                // displayH/2 - 120dp + 40dp equals displayH/2 - 80dp, which centres the 160dp tip
                // vertically when there is no touch.
                layout_params.topMargin = event?.let {
                    (it.y - AppUtil.dp2px(120f)).toInt()
                } ?: run {
                    AppUtil.displayH / 2 - AppUtil.dp2px(120f) + AppUtil.dp2px(40f)
                }

                mTapTestRS.likeImage.setImageResource(R.drawable.dianzan)
                // When a cap is set, the displayed count never exceeds maxDianzanNum.
                mTapTestRS.lianjiText.text = (if(maxDianzanNum!=-1)Math.min(
                    maxDianzanNum,lianjiNum) else lianjiNum ).toString()



                mTapTestRS.layoutParams = layout_params
                mTapTestRS.setAlpha(1f)

                root_view.addView(mTapTestRS)     //在播放界面添加一个layout并将将心型图层添加上去

                val animationSet = AnimationSet(true) //创建动画集合



                // nextInt(5) must match the size of num, or the lookup goes out of bounds.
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

                mTapTestRS.startAnimation(animationSet)//View执行这个动画

                //动画结束后移除点赞提示
                TxVideoPlayFragment.TimerHandler.postDelayed(
                    Runnable { root_view.removeView(mTapTestRS) },
                    DURATION_DELAY
                )

                // Every counted tap sends its own like request with clickType 1.
                requestDianzanZhiboDelay(zhiboRoomInfo)
            }
        }
        lastClickTime = System.currentTimeMillis()
    }


    /**
     *  提示点赞对画框
     */
    private fun dianzanTipDialog( isNeedConfirm: Boolean, event: MotionEvent?, root_view: FrameLayout ,zhiboRoomInfo: ZhiboRoomInfo? = null){

        // A call without confirmation always proceeds. A confirming call proceeds only the first
        // time. Both paths skip the call while fragmentDianzanTip's dialog is showing.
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
        // Set before the request is sent, so it stays true for as long as the request is in
        // flight.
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

}
