package syrator.hzy.app.zhibo

import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.github.florent37.viewanimator.ViewAnimator
import com.google.gson.Gson
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import hzy.app.chatlibrary.chat.MessageExtBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainAct
import hzy.app.networklibrary.view.TextViewApp

class ZhiboRoomListFragmentCustom : BaseFragment() {

    private var timerUtilScroll: TimerUtil? = null
    private var isTouch: Boolean = false
    private var isFirstResume = false

    private val mListLianmaiFloat = ArrayList<LianmaiInfoBean>() //浮动连麦
    private val mListLianmaiGg = ArrayList<LianmaiInfoBean>() //连麦（公告上面的连麦）

    private fun initTimer(mRecyclerview: RecyclerView) {
        isTouch = false
        timerUtilScroll =
            TimerUtil(timerListener = object : TimerUtil.TimerListener {
                override fun periodTime() {
                    if (mListComment.isNotEmpty()) {
                        // Advances 1 px per tick only while there are comments, no touch or fling
                        // is active and isSlideBot is false.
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


                // DRAGGING and SETTLING both count as touched, so the auto-scroll stays paused
                // through a fling until the list is idle.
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
                        // Stops parent views from intercepting the rest of the gesture. UP and
                        // CANCEL hand interception back.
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


                when (event.action) {
                    MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                        isTouch = false
                        mRecyclerview!!.parent.requestDisallowInterceptTouchEvent(false)
                        // Release handling is skipped while a clear-screen animation runs, so a
                        // second gesture cannot start another animation on top of it.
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
                                if (!(mView!! as View).findViewById<TextViewApp>(R.id.tuichu_qingping_text).isVisible) {
                                    loadQingping()
                                }
                            } else if (event.rawX - downXRecycler < -r_distance) {
                                // 向左滑动超过阈值时，若退出清屏按钮已显示则退出清屏，否则弹出侧栏

                                if (!(mView!! as View).findViewById<TextViewApp>(R.id.tuichu_qingping_text).isVisible) {
                                    // isScrollQingping is cleared on every ACTION_DOWN. It is set
                                    // below just before tuichuQingping, so a left swipe that exits
                                    // clear-screen does not also open the drawer in the same
                                    // gesture.
                                    if (!isScrollQingping) {
                                        (mContext as? ZhiboRoomListActivity)?.openDraw()
                                    }
                                } else {
                                    isScrollQingping = true
                                    tuichuQingping()
                                }

                            } else {
                                // A short move or tap calls the opposite action from the long
                                // swipes: tuichuQingping while the exit button is hidden,
                                // loadQingping while it shows.
                                if (!(mView!! as View).findViewById<TextViewApp>(R.id.tuichu_qingping_text).isVisible) {
                                    tuichuQingping()
                                } else if ((mView!! as View).findViewById<TextViewApp>(R.id.tuichu_qingping_text).isVisible) {
                                    loadQingping()
                                }
                            }
                        }


                    }
                    MotionEvent.ACTION_MOVE -> {
                        isTouch = true

                        if (!isQingpingAniming) {
                            //划出清屏
                            if (!(mView!! as View).findViewById<TextViewApp>(R.id.tuichu_qingping_text).isVisible) {
                                // 退出清屏按钮不可见时，内容区域跟随手指向右移动
                                val translationX = Math.max(0f, (event.rawX - downXRecycler))
                                (mView!! as View).findViewById<LinearLayout>(R.id.content_info_layout_screen).translationX =
                                    translationX

                            } else {
                                // 否则，显示内容区域并让它从屏幕右侧跟随手指滑入
                                (mView!! as View).findViewById<TextViewApp>(R.id.tuichu_qingping_text).alpha =
                                    0F
                                (mView!! as View).findViewById<LinearLayout>(R.id.content_info_layout_screen).visibility =
                                    View.VISIBLE
                                // The content slides in from the right edge as the finger moves
                                // left. For example, with width 1080, down at 900 and finger now
                                // at 600, translationX is 1080 - 300 = 780. It reaches 0 once the
                                // finger has moved a full screen width left, and stays there.
                                val translationX =
                                    Math.max(
                                        0f,
                                        AppUtil.getDisplayW() - (downXRecycler - event.rawX)
                                    )
                                (mView!! as View).findViewById<LinearLayout>(R.id.content_info_layout_screen).translationX =
                                    translationX

                            }
                        }
                    }
                    MotionEvent.ACTION_DOWN -> {
                        isScrollQingping = false
                        mRecyclerview!!.parent.requestDisallowInterceptTouchEvent(true) //禁止向父控件传递
                        isTouch = true
                        // Start point for every distance in this gesture. It is only updated on
                        // ACTION_DOWN and is shared by the closures through this local var.
                        downXRecycler = event.rawX !!

                    }
                }
                // Always returns false, so the gesture is never taken over here; this listener
                // only watches the horizontal distance to drive clear-screen, the drawer and the
                // content drag.
                return false
            }
        })

        // Returning true consumes every touch before RecyclerView's own onTouchEvent runs, so a
        // finger drag does not scroll the list. The item touch listener still sees each event
        // through interception, and scrollBy from the timer still moves the list.
        mRecyclerview.setOnTouchListener(
            View.OnTouchListener { _, _ ->
                true
            })
    }

    /**
     * Finishing the activity makes onPause see isFinishing and run destroyAct.
     */
    fun destroy() {
        mContext.finish()
    }

    private fun dianzanTipDialog(
        isNeedConfirm: Boolean,
        event: MotionEvent,
        root_view: FrameLayout,
        info: ZhiboRoomInfo
    ) {
        // If the tip was opened before and confirmation is asked for, the click goes straight
        // through. While the tip dialog is showing, nothing happens. Otherwise the tip is marked
        // as opened and the click goes through.
        if (isOpenedTipDialog && isNeedConfirm) {
            continuousClick(null, root_view, info)
            // 直接返回
        } else if (fragmentDianzanTip?.dialog!= null && fragmentDianzanTip?.dialog!!.isShowing) {
        } else {
            isOpenedTipDialog = true
            continuousClick(null, root_view, info)
        }
    }

    // 是否已打开过点赞提示弹窗
    private var isOpenedTipDialog = false
    private var fragmentDianzanTip: AppTipWhiteDialogFragment? = null

    private var dianzanGiftInfo: GiftListInfoBean.GiftListBean? = null
    private var executorObjInstance: ExecutorObjInstance? = null
    private var executorObjInstanceRequest: ExecutorObjInstance? = null
    private var executorObjInstanceLikeTip: ExecutorObjInstance? = null
    private var executorObjInstanceLikeRequest: ExecutorObjInstance? = null
    internal var executorObjInstanceLike: ExecutorObjInstance? = null




    override fun onResume() {
        super.onResume()
        // When the root is not initialised, nothing is resumed, and isFirstResume is cleared so
        // the next successful resume requests data.
        if (!isInitRoot()) {
            isFirstResume = false
            return// 未初始化成功，不调用
        }
        val root_view = (mView!! as View).findViewById<FrameLayout>(R.id.root_layout)
        root_view.keepScreenOn = true// 保持屏幕常亮
        resumeVideo()
        // Both mic lists get the same treatment in resume, pause and teardown: the float list and
        // the list above the notice.
        for (info in mListLianmaiFloat) {
            resumeVideoLianmai(info)
            resumePushLianmai(info)
        }
        for (info in mListLianmaiGg) {
            resumeVideoLianmai(info)
            resumePushLianmai(info)
        }
        // Data is refreshed on every resume unless isFirstResume is set. The flag is cleared right
        // after, so at most one resume is skipped.
        if (!isFirstResume)
            requestData(true, false)
        isFirstResume = false

    }

    override fun onPause() {
        super.onPause()

        if (!isInitRoot()) return// 未初始化成功，不调用
        // 取消屏幕常亮

        val root_view = (mView!! as View).findViewById<FrameLayout>(R.id.root_layout)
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

        // Teardown runs from onPause once the activity is finishing, instead of waiting for a
        // later callback.
        if (activity?.isFinishing == true) {
            destroyAct()
        }
    }

    private fun destroyAct() {
        // The clear-screen animations are cancelled first, before the socket, timers, executors
        // and players are released.
        mLoadQingpingAnim?.cancel()
        mTuichuQingpingAnim?.cancel()
        setCloseWebSocketChatRoomFromMainAct(mContext, true)
        webSocketUtil?.closeConnect()
        requestTuichuZhibo()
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
        return AppUtil.toJsonCustom(info)
    }


    /**
     * <p>Description: 直播MessageExt消息 转换为对象 用于接收
     */
    private fun getMessageExt(json: String?): MessageExtBean? {
        // Null, empty or text without "{" returns null without calling Gson. Text that contains
        // "{" but is not valid JSON reaches Gson and also ends as null through the catch.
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


    private val mListComment = ArrayList<JPushBean>()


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
                        // Only the first gift is kept. An empty list or null data leaves
                        // dianzanGiftInfo unchanged.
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



    // 退出清屏动画
    private var mTuichuQingpingAnim: ViewAnimator? = null

    // 是否由向左滑动触发了退出清屏
    internal var isScrollQingping = false
    // 加载清屏动画
    private var mLoadQingpingAnim: ViewAnimator? = null

    // 是否正在执行清屏动画
    internal var isQingpingAniming = false


}
