package syrator.hzy.app.zhibo

import android.app.Activity
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import syrator.hzy.app.video.AnimUtils
import syrator.hzy.app.video.TxVideoPlayFragment
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginFrame
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.view.TextViewApp
import java.util.ArrayList
import java.util.Random
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZhiboRoomListFragmentCustom : BaseFragment() {

    private var mAdapterComment: BaseRecyclerAdapter<JPushBean>? = null
    private var mAdapterPerson: BaseRecyclerAdapter<PersonInfoBean>? = null
    internal var mAdapterPersonPkLeft: BaseRecyclerAdapter<PersonInfoBean>? = null
    internal var mAdapterPersonPkRight: BaseRecyclerAdapter<PersonInfoBean>? = null
    private var mAdapterLianmaiFloat: BaseRecyclerAdapter<LianmaiInfoBean>? = null
    private var mAdapterLianmaiGg: BaseRecyclerAdapter<LianmaiInfoBean>? = null

    private val mListComment: ArrayList<JPushBean>
    private val mListPerson: ArrayList<PersonInfoBean>
    internal val mListPersonPkLeft: ArrayList<PersonInfoBean>
    internal val mListPersonPkRight: ArrayList<PersonInfoBean>
    private val mListLianmaiFloat: ArrayList<LianmaiInfoBean>
    private val mListLianmaiGg: ArrayList<LianmaiInfoBean>

    internal var zhiboRoomId = ""


    companion object {
        fun newInstance(entryType: Int,  zhiboRoomId: String): ZhiboRoomListFragmentCustom {
            val homeFragmentPager = ZhiboRoomListFragmentCustom()
            val args = Bundle()
            args.putInt("entryType", entryType)
            args.putString("zhiboRoomId", zhiboRoomId)
            homeFragmentPager.setArguments(args)
            return homeFragmentPager
        }
    }


    override fun initView(mView: View) {
        initDianzanReduSwitcher()

        initTimeUtilDianzanRedu()

        // These executors are null until initView runs, so the ?. calls made before then do
        // nothing.
        executorObjInstanceRequest = ExecutorObjInstance()
        executorObjInstance = ExecutorObjInstance()
        executorObjInstanceLikeTip = ExecutorObjInstance()
        executorObjInstanceLikeRequest = ExecutorObjInstance()
        executorObjInstanceLike = ExecutorObjInstance()

        // The top margins add the status bar height so these views sit below it, e.g. 118dp plus
        // the status bar for the top list.
        mView.findViewById<View>(R.id.view_temp_zhibo_room).viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<View>(R.id.view_temp_zhibo_room2).viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<View>(R.id.view_top_zhibo_temp_room_list).viewSetLayoutParamsMarginLinear(0, AppUtil.dp2px(118f) + AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<LinearLayout>(R.id.pk_chengfa_tip_layout).viewSetLayoutParamsMarginFrame(0, AppUtil.dp2px(133f) + AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<LinearLayout>(R.id.pk_tip_img).viewSetLayoutParamsMarginFrame(0, AppUtil.dp2px(108f) + AppUtil.getStatusHeight(mContext), 0, 0)
        mView.findViewById<TextViewApp>(R.id.pk_pingju_tip_text).viewSetLayoutParamsMarginFrame(0, AppUtil.dp2px(192f) + AppUtil.getStatusHeight(mContext), 0, 0)
        emptyLayout()?.setLoadingContentLayoutMargin(AppUtil.dp2px(220f) + AppUtil.getStatusHeight(mContext))

        emptyLayout()?.setWhiteBg(false)
        mView.findViewById<LinearLayout>(R.id.bot_layout).visibility = View.VISIBLE
        mView.findViewById<LinearLayout>(R.id.yilianmai_tip_layout).visibility = View.GONE
        mView.findViewById<RecyclerView>(R.id.recycler_view_lianmai).visibility = View.GONE
        mView.findViewById<RecyclerView>(R.id.recycler_view_lianmai_gg).visibility = View.GONE
        mView.findViewById<LinearLayout>(R.id.yaoqing_lianxian_layout_bot_tip).visibility = View.GONE

        mAdapterLianmaiFloat = initMainLianmaiFloatRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view_lianmai), mListLianmaiFloat)
        mAdapterLianmaiGg = initMainLianmaiGgRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view_lianmai_gg), mListLianmaiGg)

        // The comment list is reset and seeded with one warning-tip item before its adapter is
        // built, so the warning is always the first row.
        mListComment.clear()
        val jPushBean = JPushBean()
        jPushBean.isZhiboWarnTip = 1
        mListComment.add(jPushBean)

        mAdapterComment = initMainCommentRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view_comment), mListComment)
        mAdapterPerson = initMainPersonRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view_person), mListPerson)
        mAdapterPersonPkLeft = initMainPersonPKRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view_pk_left), mListPersonPkLeft)
        mAdapterPersonPkRight = initMainPersonPKRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view_pk_right), mListPersonPkRight)

        mView.findViewById<TextViewApp>(R.id.ribang_tip_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Ignores rapid repeat taps.
                if (AppUtil.isFastClick()) {
                    return
                }

                // The leaderboard dialog opens only once a room id is set; the default is empty.
                if (zhiboRoomId.isNotEmpty()) {
                    var fragment = ZhiboBangdanDialogFragment.newInstance(zhiboRoomId)
                    // Throws if mContext is null.
                    var fm = mContext!!.supportFragmentManager
                    fragment.show(fm, ZhiboBangdanDialogFragment::class.java.name)

                }
            }
        })


        mView.findViewById<FrameLayout>(R.id.fufeizhibo_tip_layout).visibility = View.GONE
        // An empty listener makes the layout clickable, so taps on it are consumed and do not
        // reach views beneath.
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

        initTimerZhiboPK()
        initTimer(mView.findViewById<RecyclerView>(R.id.recycler_view_comment))

        initTimerZhibo()

        initVideoViewLayout(mView.findViewById<VideoViewLayout>(R.id.video_view_layout))
        initVideoViewLayout(mView.findViewById<VideoViewLayout>(R.id.video_view_layout_right))
        mView.findViewById<ImageView>(R.id.tuichu_img).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) {
                    return
                }

                // Both exit buttons end the room the same way.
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


    private val DURATION_DELAY: Long
    internal val DURATION: Long
    private var lastClickTime: Long = 0
    private var lianjiNum = 0
    private var lianjiLikeNum = 0
    private var lianjiNumRequest = 0
    private var isStartLianxuDianzan = false
    private var isLikeRuning = false

    /**
     * Handles a tap on the room as a possible run of likes. A null event is treated as a tap
     * inside the run window; a real event counts only if it comes within DURATION_DELAY ms of the
     * previous tap.
     */
    private fun continuousClick(event: MotionEvent?, root_view: FrameLayout, info: ZhiboRoomInfo?) {
        // -1 means no cap on likes. Once the running total reaches the cap, double-like stays off
        // for the rest of this method's checks.
        if (maxDianzanNum != -1) {
            if (lianjiLikeNum >= maxDianzanNum) {
                isAllowDoubleLike = false
            }
        }
        if (!isAllowDoubleLike) {
            // With double-like off, the tip dialog appears only for a null event or a quick second
            // tap, e.g. taps at 1000 and 1000 + DURATION_DELAY.
            if (event == null || System.currentTimeMillis() - lastClickTime <= DURATION_DELAY) {
                dianzanTipDialog(false, event, root_view, info)
            }
            lastClickTime = System.currentTimeMillis()
            return
        }
        // Reaching the cap or pausing longer than DURATION_DELAY ends counting; that tap only
        // refreshes lastClickTime.
        if (
                (maxDianzanNum != -1 && lianjiLikeNum >= maxDianzanNum)
                || (event != null && System.currentTimeMillis() - lastClickTime > DURATION_DELAY)) {
            LogUtil.show("=======不是连续点击屏幕==lianjiNum:" + lianjiNum + "  总数lianjiLikeNum:" + lianjiLikeNum + "  lianjiNumRequest:" + lianjiNumRequest, "multiClick")
        } else {
            // 在连击范围内
            if (!isStartLianxuDianzan) {
                // 当前没有连击在录制
                isStartLianxuDianzan = true
                // The first tap of a run opens the tip dialog and returns before lastClickTime is
                // updated, so the next gap is still measured from the tap before it.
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
                    // Each counted tap schedules a streak reset after DURATION, clearing lianjiNum
                    // but keeping the lianjiLikeNum total.
                    override fun callBack() {
                        isStartLianxuDianzan = false
                        lianjiNum = 0
                    }
                })
                // 做一个图片飞起的效果
                var tip = LayoutLikeTip(mContext)
                var params = RelativeLayout.LayoutParams(AppUtil.dp2px(160f), AppUtil.dp2px(160f))

                // The tip is 160dp square and placed 40dp left and 120dp above the touch point.
                // Without an event it sits near screen centre: with 1080px width and 3px per dp,
                // leftMargin = 540 - 120 - 120 = 300.
                params.leftMargin = if (event == null) AppUtil.getDisplayW() / 2 - AppUtil.dp2px(40f) - AppUtil.dp2px(40f) else (event.x - AppUtil.dp2px(40f)).toInt()
                params.topMargin = if (event == null) AppUtil.getDisplayH() / 2 - AppUtil.dp2px(120f) + AppUtil.dp2px(40f) else (event.y - AppUtil.dp2px(120f)).toInt()
                tip.getLikeImage().setImageResource(R.drawable.dianzan)
                // The shown count is capped when a cap exists, e.g. a cap of 10 with lianjiNum 12
                // shows 10.
                tip.getLianjiText().setText((if (maxDianzanNum != -1) Math.min(maxDianzanNum, lianjiNum) else lianjiNum).toString() + "")

                tip.setLayoutParams(params)
                tip.setAlpha(1f)
                root_view.addView(tip)

                var animationSet = AnimationSet(true)

                // Picks one of the first five entries of num as the tilt, so num must hold at
                // least five values.
                animationSet.addAnimation(AnimUtils.rotateAnim(0, 0, num.get(Random().nextInt(5))))
                animationSet.addAnimation(AnimUtils.scaleAnim(100, 1.5f, 1.0f, 0))
                animationSet.addAnimation(AnimUtils.scaleAnim(DURATION_DELAY, 1.0f, 1.5f, 200))
                animationSet.addAnimation(AnimUtils.alphaAnim(1f, 0.0f, DURATION_DELAY, 200))
                animationSet.addAnimation(AnimUtils.translationAnim(DURATION_DELAY, 0f, 0f, 0f, -800f, 100))

                animationSet.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                        LogUtil.show("onAnimationStart " + Thread.currentThread().name, "animationSet")
                        // isLikeRuning is true only while this tip's animation runs.
                        isLikeRuning = true
                    }

                    override fun onAnimationEnd(animation: Animation) {
                        LogUtil.show("onAnimationEnd " + Thread.currentThread().name + "  animationSet.getDuration:" + animationSet.getDuration(), "animationSet")
                        isLikeRuning = false
                    }

                    override fun onAnimationRepeat(animation: Animation) {

                    }
                })
                // The tip is removed by a separate post after DURATION_DELAY, not by
                // onAnimationEnd.
                tip.startAnimation(animationSet)
                // 动画结束后移除飞起的图片
                TxVideoPlayFragment.TimerHandler.postDelayed(Runnable { root_view.removeView(tip) }, DURATION_DELAY)

                // Every counted tap sends its own like request for a count of 1.
                requestDianzanZhiboDelay(info)
            }
        }
        lastClickTime = System.currentTimeMillis()
    }

    private val num: FloatArray
    private val maxDianzanNum: Int
    private var isAllowDoubleLike = false

    private var executorObjInstance: ExecutorObjInstance? = null
    private var executorObjInstanceLikeTip: ExecutorObjInstance? = null
    private var executorObjInstanceLikeRequest: ExecutorObjInstance? = null
    internal var executorObjInstanceLike: ExecutorObjInstance? = null
    private var executorObjInstanceRequest: ExecutorObjInstance? = null

    /**
     * Always requests a single like; info may be null.
     */
    private fun requestDianzanZhiboDelay(info: ZhiboRoomInfo? = null) {
        requestDianzanZhibo(1, info)
    }

    /**
     * Delivered on the main thread by EventBus; reloads the room data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ShenqingDengjiActivity.ShenqingDengjiActionEvent) {
        requestData(true, false)
    }

}
