/*
 * Shows a temporary tip banner over an activity's window, filled from the shared chatInfo
 * according to its pushType, and removes it after a few timer ticks or when swiped away. Callers
 * set chatInfo and then call startFloatView, which removes any earlier banner, builds a fresh view
 * and its window params, adds it to the activity's WindowManager and fills it through updateView.
 * A timer counts ticks in totalTime, and a left-slide-and-fade animation hides the banner. The
 * touch listener can also start that animation, and isAnimRunning stops a second hide from
 * starting while one runs.
 */
package syrator.hzy.app.chatroom

import android.app.Activity
import android.content.Context
import android.graphics.PixelFormat
import android.graphics.Rect
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import com.github.florent37.viewanimator.AnimationListener
import com.github.florent37.viewanimator.ViewAnimator
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.image.contextIsActAndNoFinish
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginFrame
import syrator.hzy.app.R
import java.lang.ref.WeakReference
import kotlin.math.abs

object FloatHechengTipUtil {
    /**
     * Read only by updateView. When it is null, the banner is kept hidden and the timer and
     * animators are stopped.
     */
    var chatInfo: ChatInfoBean? = null

    /**
     * The view and the activity are held weakly, so this long-lived object never holds them
     * strongly itself. Each reference is cleared only when stopFloatView is able to remove the
     * view.
     */
    private var weakReferenceFloatView: WeakReference<FloatHechengViewLayout>? = null//悬浮提示view
    private var weakReferenceAct: WeakReference<Activity>? = null

    private var windowManager: WindowManager? = null
    private var params: WindowManager.LayoutParams? = null

    private val requestTimeDelayDuration: Long = 0//0秒延迟后开始轮询
    private var requestTimePeriodDuration: Long = 1000  //轮询间隔毫秒数

    private var timerUtilTime: TimerUtil? = null//轮询计时器
    /**
     * Counts timer ticks since the last startTimeUtil. Once it passes 5, hideViewLayout runs.
     */
    internal var totalTime = 0//计时时间

    private var mViewAnimatorShow: ViewAnimator? = null
    private var mViewAnimatorHide: ViewAnimator? = null
    /**
     * True while the hide animation is running, so a swipe during that time does not start a
     * second one.
     */
    internal var isAnimRunning = false
    /**
     * Set once a gesture has moved past the touch slop, and reset on each ACTION_DOWN.
     */
    private var isMove = false


    /**
     * Only ever 0 here, so the window sits at the top-left offset of the gravity set in
     * initWindowParams.
     */
    private var floatX = 0
    private var floatY = 0

    /**
     * Computed once when the object is first used. It is used only in a log line.
     */
    private val mHeight: Int = AppUtil.dp2px(98f)

    private fun initTimeUtil() {
        // The timer is created lazily and only once, so every later start reuses the same
        // listener.
        if (timerUtilTime == null) {
            timerUtilTime = TimerUtil(object : TimerUtil.TimerListener {
                override fun periodTime() {
                    // With zero delay and a 1000 ms period, the sixth tick brings totalTime to 6
                    // and hides the banner. hideViewLayout cancels the timer, so the hide runs
                    // once per start.
                    totalTime++
                    if (totalTime > 5) {
                        hideViewLayout()
                    }
                }
            })
        }
    }

    private fun startTimeUtil(mContext: Activity) {
        // Cancelling first and zeroing the count means a new tip always gets a full count instead
        // of the time left over from the previous one.
        cancelTimeUtil()
        totalTime = 0
        timerUtilTime?.startTimer(mContext, requestTimeDelayDuration, requestTimePeriodDuration)
    }

    private fun cancelTimeUtil() {
        timerUtilTime?.cancelTime()
    }

    private fun cancelAnimator() {
        if (mViewAnimatorShow != null) {
            mViewAnimatorShow!!.cancel()
        }
        if (mViewAnimatorHide != null) {
            mViewAnimatorHide!!.cancel()
        }
    }


    /**
     * 启动悬浮球
     */
    fun startFloatView(activity: Activity) {
        initTimeUtil()
        try {
            // A finishing or destroyed activity gets no banner, because its window cannot host
            // one.
            if (contextIsActAndNoFinish(activity)) {
                LogUtil.show(
                    "activity:$activity  weakReferenceAct:$weakReferenceAct " + " " + " weakReferenceAct?.get():${weakReferenceAct?.get()}    activity == weakReferenceAct.get()  ${activity == weakReferenceAct?.get()}",
                    "floatUtil"
                )


                // This runs before the new references are stored, so the old view is removed from
                // its own WindowManager while that manager is still known.
                stopFloatView()//这里最好就是全部删除所有的view，然后再在新的activity里createFloatView


                windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager

                initWindowParams()
                weakReferenceAct = WeakReference(activity)
                // The only strong reference to the new view is the local below. After addView, the
                // window system also holds it, which keeps the weak reference alive.
                weakReferenceFloatView = WeakReference(FloatHechengViewLayout(activity))
                val floatView = weakReferenceFloatView?.get()

                if (floatView != null) {

                    // The inner layout starts hidden, so it only appears once updateView decides
                    // to show it.
                    floatView.getFloatLayout().visibility = View.GONE

                    floatView.setOnTouchListener(FloatingOnTouchListener())
                    windowManager?.addView(floatView, params)
                }

                // Fills the banner and shows it if chatInfo is set.
                updateView()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    private fun updateView() {
        try {
            val floatView = weakReferenceFloatView?.get()
            val activity = weakReferenceAct?.get()
            // Skips everything, including updateViewLayout, when the view was collected or the
            // activity is gone or finishing.
            if (floatView != null && activity != null && contextIsActAndNoFinish(activity)) {
                if (chatInfo != null) {
                    // A banner for an activity that is not in the foreground is hidden instead of
                    // being left to count down unseen.
                    if (!AppManager.isForeground(activity, activity::class.java.name)) {
                        floatView.visibility = View.GONE
                        floatView.getFloatLayout().visibility = View.GONE
                        cancelTimeUtil()
                        cancelAnimator()
                    } else {
                        // The hide animation is cancelled and the flag cleared because a new tip
                        // can arrive while the previous one is sliding out.
                        isAnimRunning = false
                        if (mViewAnimatorHide != null) {
                            mViewAnimatorHide!!.cancel()
                        }
                        // Only logged. The layout setup below runs whether or not the layout was
                        // already visible.
                        val isContentChange = floatView.getFloatLayout().visibility != View.VISIBLE
                        viewSetLayoutParamsMarginFrame(
                            floatView.getFloatLayout(),
                            AppUtil.dp2px(12f), AppUtil.dp2px(48f), AppUtil.dp2px(12f), 0
                        )
                        floatView.visibility = View.VISIBLE
                        floatView.getFloatLayout().visibility = View.VISIBLE
                        // A hide animation may have left the layout faded or shifted off screen by
                        // the display width, so both values are put back before the layout is
                        // shown.
                        floatView.getFloatLayout().alpha = 1.0f
                        floatView.getFloatLayout().translationX = 0.0f
                        if (isContentChange) {
                            LogUtil.show("mHeight:$mHeight", "FloatMsgUtil")
                        }

                        // Restarts the countdown, so each new tip stays up for the full tick
                        // count.
                        startTimeUtil(activity)

                        // The text is cleared first. A pushType not matched below therefore shows
                        // only the avatar and an empty text on the same timer.
                        floatView.getFloatContentText().setText("")
                        setCircleImageUrl(
                            floatView.getFloatImageView(),
                            chatInfo!!.sendUserInfo.headIcon,
                            R.drawable.morentouxiang
                        )
                        // Each branch sets the same background and builds a congratulation text
                        // from chatInfo fields. A missing name falls back to an empty string.
                        if (chatInfo!!.pushType == 303) {
                            floatView.getFloatLayout()
                                .setBackgroundResource(R.drawable.xingzuo_hecheng_tip_bg)
                            val zodiacName = if (chatInfo!!.txkInfo != null) {
                                chatInfo!!.txkInfo.name ?: ""
                            } else {
                                ""
                            }
                            floatView.getFloatContentText()
                                .setText("      恭喜 ${chatInfo!!.sendUserInfo.nickname} 合成十二星座成功获得奖励$zodiacName")
                        } else if (chatInfo!!.pushType == 304) {
                            floatView.getFloatLayout()
                                .setBackgroundResource(R.drawable.xingzuo_hecheng_tip_bg)
                            val zodiacName = if (chatInfo!!.zjInfo != null) {
                                chatInfo!!.zjInfo.name ?: ""
                            } else {
                                ""
                            }
                            floatView.getFloatContentText()
                                .setText("      恭喜 ${chatInfo!!.sendUserInfo.nickname} 集齐礼物成功兑换座驾$zodiacName")
                        } else if (chatInfo!!.pushType == 312) {
                            floatView.getFloatLayout()
                                .setBackgroundResource(R.drawable.xingzuo_hecheng_tip_bg)
                            val zodiacName = if (chatInfo!!.openInfo != null) {
                                chatInfo!!.openInfo.name ?: ""
                            } else {
                                ""
                            }
                            floatView.getFloatContentText()
                                .setText("      恭喜 ${chatInfo!!.sendUserInfo.nickname} 成功兑换$zodiacName")
                        } else if (chatInfo!!.pushType == 313) {
                            floatView.getFloatLayout()
                                .setBackgroundResource(R.drawable.xingzuo_hecheng_tip_bg)
                            // The room part is added only when chatRoomName has text, so an empty
                            // name gives no dangling prefix.
                            val hitSellLiveRoomName =
                                if (!chatInfo!!.chatRoomName.isNullOrEmpty()) {
                                    "在${chatInfo!!.chatRoomName}"
                                } else {
                                    ""
                                }
                            val hitSellName = if (chatInfo!!.contentInfo != null) {
                                chatInfo!!.contentInfo?.name ?: ""
                            } else {
                                ""
                            }
                            floatView.getFloatContentText()
                                .setText("      恭喜${chatInfo!!.userinfo1.nickname}和${chatInfo!!.userinfo2.nickname}${hitSellLiveRoomName}拍卖成功获得${hitSellName}关系")
                        } else if (chatInfo!!.pushType == 305) {
                            floatView.getFloatLayout()
                                .setBackgroundResource(R.drawable.xingzuo_hecheng_tip_bg)
                            val goodsNumber = if (!chatInfo!!.goodsNumber.isNullOrEmpty()) {
                                chatInfo!!.goodsNumber ?: ""
                            } else {
                                ""
                            }
                            floatView.getFloatContentText()
                                .setText("      恭喜 ${chatInfo!!.sendUserInfo.nickname} 集齐礼物成功兑换靓号$goodsNumber")
                        } else if (chatInfo!!.pushType == 308) {
                            // Only this branch sets a text colour. The other branches leave
                            // whatever colour the text view already has.
                            floatView.getFloatContentText()
                                .setTextColor(activity.resources.getColor(R.color.white))
                            floatView.getFloatLayout()
                                .setBackgroundResource(R.drawable.xingzuo_hecheng_tip_bg)
                            floatView.getFloatContentText()
                                .setText("      恭喜 ${chatInfo!!.sendUserInfo.nickname} 合成十二天星获得${chatInfo!!.count}次兑换礼品机会")
                        } else if (chatInfo!!.pushType == 309) {

                            floatView.getFloatLayout()
                                .setBackgroundResource(R.drawable.xingzuo_hecheng_tip_bg)
                            val zodiacName = if (chatInfo!!.openInfo != null) {
                                chatInfo!!.openInfo.name ?: ""
                            } else {
                                ""
                            }
                            floatView.getFloatContentText()
                                .setText("      恭喜 ${chatInfo!!.sendUserInfo.nickname} 兑换礼品获得$zodiacName")
                        }
                    }
                } else {
                    floatView.visibility = View.GONE
                    floatView.getFloatLayout().visibility = View.GONE
                    cancelTimeUtil()
                    cancelAnimator()
                }
                // Pushes the current params to the window after every show or hide path, as long
                // as the checks at the top passed.
                windowManager?.updateViewLayout(floatView, params)
            }
        } catch (e: Exception) {
            // Any failure while filling the view is printed and otherwise ignored. The banner
            // stays in whatever state it had reached.
            e.printStackTrace()
        }
    }


    /**
     * 关闭悬浮球
     */
    fun stopFloatView() {
        // Timers and animators stop even when there is no view to remove.
        cancelTimeUtil()//关闭一切定时器
        cancelAnimator()

        val floatView = weakReferenceFloatView?.get()


        // If the view was already collected, nothing is removed and the stored references and
        // params stay as they are.
        val isAllowRemove =
            windowManager != null && floatView != null

        LogUtil.show(
            "isAllowRemove:$isAllowRemove  " +
                    "windowManager != null:${windowManager != null} " + " " +
                    " floatView != null:${floatView != null}",
            "floatUtil"
        )

        if (isAllowRemove) {
            try {
                windowManager?.removeView(floatView)
                // Everything is reset so the next startFloatView builds a fresh window, params and
                // references.
                windowManager = null
                params = null
                weakReferenceFloatView?.clear()
                weakReferenceFloatView=null
                weakReferenceAct?.clear()
                weakReferenceAct=null
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }
    }

    private fun initWindowParams() {
        //设置窗口参数
        params = WindowManager.LayoutParams().also {
            // Not focusable and not touch-modal: keys stay with the activity, and touches outside
            // the banner reach the windows behind it.
            it.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            it.format = PixelFormat.TRANSLUCENT
            //设置窗口长宽
            it.width = WindowManager.LayoutParams.MATCH_PARENT
            // Full width, with a height that wraps the banner's content.
            it.height = WindowManager.LayoutParams.WRAP_CONTENT
            //浮动窗口的初始位置
            it.gravity = Gravity.LEFT or Gravity.TOP
            //横坐标偏移量
            it.x = floatX
            //纵坐标偏移量
            it.y = floatY

        }
    }


    /**
     * Returns true only when both the outer view and its inner layout are visible. If either is
     * gone or the view was collected, it returns false.
     */
    fun isShowFloatGiftView(): Boolean {
        val floatView = weakReferenceFloatView?.get()
        if (floatView != null && floatView.visibility == View.VISIBLE && floatView.getFloatLayout().visibility == View.VISIBLE) {
            return true
        }
        return false
    }

    internal fun hideViewLayout() {
        val floatView = weakReferenceFloatView?.get()
        if (floatView != null) {
            cancelTimeUtil()
            // Set before the animation starts, so touch moves arriving during it cannot start
            // another hide.
            isAnimRunning = true
            // Slides the layout left by the full display width while fading it to transparent over
            // 200 ms.
            mViewAnimatorHide = ViewAnimator.animate(floatView.getFloatLayout())
                .translationX(0.0f, -AppUtil.getDisplayW().toFloat())
                .alpha(1.0f, 0.0f)
                .interpolator(LinearInterpolator()).duration(200).onStop(object : AnimationListener.Stop {
                    // After the animation stops, the view is hidden and its alpha and translation
                    // are put back, so the next show starts from a neutral layout.
                    override fun onStop() {
                        isAnimRunning = false
                        floatView.visibility = View.GONE
                        floatView.getFloatLayout().visibility = View.GONE
                        floatView.getFloatLayout().alpha = 1.0f
                        floatView.getFloatLayout().translationX = 0.0f
                    }

                }).start()
        }
    }

    /**
     * Watches gestures on the banner. A quick swipe left or up hides it, and movement past the
     * touch slop marks the gesture as a drag.
     */
    private class FloatingOnTouchListener : View.OnTouchListener {
        private var x = 0f
        private var y = 0f
        override fun onTouch(view: View, event: MotionEvent): Boolean {
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    isMove = false
                    // Raw screen coordinates are used, so the deltas do not change as the view
                    // itself moves.
                    x = event.rawX
                    y = event.rawY
                }
                MotionEvent.ACTION_MOVE -> {
                    val nowX = event.rawX
                    val nowY = event.rawY
                    // The deltas are measured from the previous MOVE event, not from ACTION_DOWN.
                    // For example, with a slop of 8, a move from rawY 500 to 480 gives movedY -20
                    // and hides the banner, while steps of 5 pixels never do.
                    val movedX = nowX - x
                    val movedY = nowY - y
                    LogUtil.show("movedX：$movedX  movedY：$movedY", "float")

                    if (!isMove) {
                        //偏移量大于touchSlop就算拖动事件,避免拖动被当做点击事件来处理
                        isMove =
                            abs(movedX) > ViewConfiguration.getTouchSlop() || abs(movedY) > ViewConfiguration.getTouchSlop()
                    }
                    // Only upward or leftward motion past the slop hides the banner. Moving right
                    // or down only sets isMove.
                    if (!isAnimRunning && (abs(movedY) > ViewConfiguration.getTouchSlop() && movedY < 0 || abs(
                            movedX
                        ) > ViewConfiguration.getTouchSlop() && movedX < 0)
                    ) {
                        hideViewLayout()
                    }

                    // Stores this position as the baseline for the next MOVE event.
                    x = nowX
                    y = nowY
                }
                MotionEvent.ACTION_UP -> {
                    if (!isMove) {
                        val activity = weakReferenceAct?.get()
                        if (activity != null) {
                            contextIsActAndNoFinish(activity)
                        }

                    }
                }
            }

            // Returning false leaves the event unconsumed, so the view's own onTouchEvent still
            // receives it.
            return false
        }

        /**
         * Allocated on first use and then reused, so repeated checks do not create new objects.
         */
        private var mClickRect: Rect? = null //点击的rect

        private fun isClickView(view: View, x: Int, y: Int): Boolean {
            if (mClickRect == null) {
                mClickRect = Rect()
            }
            // The drawing rect supplies the view's local bounds. Its left and top are then
            // replaced with the on-screen position, and its right and bottom are shifted by that
            // same position. For example, a 300x98 view at screen position (12, 48) with a drawing
            // rect of (0,0,300,98) becomes (12,48,312,146).
            view.getDrawingRect(mClickRect)
            val location = IntArray(2)
            view.getLocationOnScreen(location)
            mClickRect!!.left = location[0]
            mClickRect!!.top = location[1]
            mClickRect!!.right = mClickRect!!.right + location[0]
            mClickRect!!.bottom = mClickRect!!.bottom + location[1]
            // Expects raw screen coordinates, to match the rect built above.
            return mClickRect!!.contains(x, y)
        }

    }

}
