package syrator.hzy.app.zhibo

import android.app.Activity
import android.graphics.Bitmap
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.zhibo.ZhiboPkListFragment.SelectPkInfoEvent
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.TextViewApp
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZhiboActivityCustom : AppBaseActivity() {

    var zhiboInfo: ZhiboRoomInfo? = null
    private val mListComment: ArrayList<JPushBean> = ArrayList()

    private var timerUtilScroll: TimerUtil? = null
    private var isTouch = false
    private fun initTimer(recyclerView: RecyclerView) {
        isTouch = false
        timerUtilScroll = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                if (!mListComment.isNullOrEmpty())
                    // Auto-scroll moves one pixel per timer tick and pauses while the user touches
                    // or flings, or once isSlideBot returns true. An empty comment list never
                    // scrolls.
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
                    // Settling counts as touching so auto-scroll does not push against a fling.
                    // Only the idle state resumes it.
                    RecyclerView.SCROLL_STATE_DRAGGING -> isTouch = true
                    RecyclerView.SCROLL_STATE_SETTLING -> isTouch = true
                    RecyclerView.SCROLL_STATE_IDLE -> isTouch = false
                }
            }
        })
        // This is the rawX recorded on ACTION_DOWN. The move and up branches measure the swipe
        // from it.
        var downXRecycler = 0f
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
                        // This stops the parent from taking the gesture during the drag. It is
                        // released on ACTION_UP or ACTION_CANCEL.
                        rv.parent.requestDisallowInterceptTouchEvent(true)
                    }
                    MotionEvent.ACTION_MOVE -> {
                        isTouch = true
                        // Panel positions are not touched while isQingpingAniming is true, so a
                        // drag does not fight a running animation.
                        if (!isQingpingAniming) {
                            //是否返回青平
                            if (findViewById<TextViewApp>(R.id.tuichu_qingping_text).visibility == View.VISIBLE) {
                                // A negative delta means a leftward drag. The text is hidden by
                                // alpha 0 while the panels slide back in.
                                if (event.rawX - downXRecycler < 0) {
                                    //退出动画中的返回情平,允许修改位置信息
                                    findViewById<TextViewApp>(R.id.tuichu_qingping_text).alpha = 0F
                                }
                                //顶部文字
                                findViewById<FrameLayout>(R.id.zhibo_info_layout).visibility = View.VISIBLE
                                //底部栏
                                findViewById<LinearLayout>(R.id.action_info_layout).visibility = View.VISIBLE
                                // With the text shown, the panels start one screen width to the
                                // right and follow a leftward drag, clamped at 0. For a 1080 px
                                // screen, dragging 300 px left gives a translationX of 780.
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
                            // The swipe threshold is a quarter of the screen width, e.g. 270 px on
                            // a 1080 px screen. Between -270 and +270 the gesture falls to the
                            // final branch, which calls the opposite action for the current text
                            // visibility.
                            val distance: Int = AppUtil.getDisplayW() / 4
                            LogUtil.show("${MotionEvent.actionToString(event.action)}  distance：${distance}  downX:${downXRecycler}  event.x ：${event.rawX}  (event.rawX - downEvent.rawX):${event.rawX - downXRecycler} ", "GestureDetector")
                            // A rightward swipe past the threshold calls loadQingping only when
                            // the text is not already visible.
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
                // Returning false leaves the gesture to the RecyclerView, so its own scrolling
                // keeps working while this listener tracks the horizontal swipe.
                return false
            }

            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
                LogUtil.show("onRequestDisallowInterceptTouchEvent", "RecyclerView触摸")
            }

        })
        recyclerView.setOnTouchListener { _, _ -> false }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SelectPkInfoEvent) {
        // pkInfo may be null, and joinPkChatRoom then sends nothing.
        val selectRoomInfo = event.pkInfo
        // -10: PK invitation message
        joinPkChatRoom(zhiboInfo, selectRoomInfo, getString(R.string.pk_yaoqing_str), -10, getString(R.string.pk_yaoqing_yifasong_str))
        // A null pkInfo skips building the waiting view.
        event.pkInfo?.let { info ->
            //加载取消邀请或者是对方拒绝邀请
            executorObjInstance?.destroy()
            // The waiting layout shows the invitee's avatar and the waiting text, with the refusal
            // text hidden but still taking its space.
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
                        onEventThread(SelectPkInfoEvent(null))
                    }
                })

            }
        }
    }

    /**
     * 加入添加PK聊天室
     */
    fun joinPkChatRoom(zhiboInfo: ZhiboRoomInfo?, pkInfo: ZhiboRoomInfo?, content: String, msgType: Int, tipToast: String) {
        if (pkInfo != null) {
            // A room with an empty id gets no message and no toast.
            if (pkInfo!!.id.isNullOrEmpty())
                return
            // Types -11 and -13 are also sent with a null room id, before the send to pkInfo.id.
            if (msgType == -11 || msgType == -13)
                requestSendMsgChatRoom(null, content, msgType)
            requestSendMsgChatRoom(pkInfo.id, content, msgType, null, zhiboInfo)
            (getMContext() as Activity).showToast(tipToast)
            // Type -11 starts the PK with the activity's pkInfo property, not the pkInfo
            // parameter.
            if (msgType == -11)
                startPk(true, this.pkInfo)
        }
    }

    /**
     * 初始化视频view
     */
    private fun initVideoViewLayout(videoViewLayout: VideoViewLayout) {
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
        val call = BaseRequestUtil.httpApi.userInfo(userId)
        BaseRequestUtil.requestApiEntity(call, getMContext(), this, object : HttpObserver<PersonInfoBean>(getMContext()) {
            override fun next(t: BaseResponse<PersonInfoBean>) {
                // A response that arrives after the activity started finishing is ignored.
                if (isFinishing) return
                LogUtil.show("userInfo:${userId}", "requestTargetUserInfo")
            }
        })
    }

}
