package syrator.hzy.app.zhibo

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ViewSwitcher
import syrator.hzy.app.R
import syrator.hzy.app.common.view.LayoutSwitchChild
import syrator.hzy.app.common.view.LayoutSwitchParent
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.view.TextViewApp
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZhiboRoomListFragmentCustom : BaseFragment() {
    internal var zhiboRoomId = ""
    internal var zhiboInfo: ZhiboRoomInfo? = null

    /**
     * 刷新会员配置的事件
     */
    class RefreshVipConfigEvent

    /**
     * 收到刷新事件后重新请求数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshVipConfigEvent) {
        // The event can arrive before the view exists, so it is ignored until the root is set up.
        if (!isInitRoot()) return
        requestData(false, false)
    }


    /**
     * 请求直播间会员配置信息
     */
    private fun requestVipConfig(info: ZhiboRoomInfo? = null, isFromClick: Boolean = false) {
        if (isFromClick) mContext!!.showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().getHuiyuanInfoInRoom(zhiboRoomId), mContext!!, this,
            object : HttpObserver<VipConfigInfo>(mContext!!) {
                override fun next(t: BaseResponse<VipConfigInfo>) {
                    // A click showed the loading dialog above, so nextInfoCommon closes it. A
                    // background load just dismisses loading.
                    if (isFromClick) BaseRequestUtil.nextInfoCommon(mContext!!, this@ZhiboRoomListFragmentCustom, null, 1)
                    else dismissLoading()
                    vipConfigInfo = t.data

                    if (isFromClick) {
                        // With isShowOpen 0, a click posts ChatPlayRedEvent when ifGroupInstalled
                        // is 1 and AdvertFragmentEvent(1) otherwise. Any other value only shows
                        // the not-opened toast.
                        if (vipConfigInfo!!.isShowOpen == 0) {
                            if (info?.ifGroupInstalled == 1) {
                                EventBus.getDefault().post(ChatPlayRedEvent())
                            } else {
                                EventBus.getDefault().post(AdvertFragmentEvent(1))
                            }
                        } else showToast("粉丝团未开通！")
                    } else {
                        // A background load redraws the follow/fan area only for a room whose
                        // isFansGroup is 0.
                        if (info != null && info.isFansGroup == 0) {
                            initCareFansData(info)
                        }
                    }
                }

                override fun error(errorInfo: String?) {
                    // Cleared on failure so a later read does not use the previous room's config.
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
        // A viewer who has not followed and is not the host sees only the follow button. The fan
        // badge, level text and fan-group tip are hidden, and the return skips the followed layout
        // below.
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

        mView!!.findViewById<ImageView>(R.id.fensi_tip_img).visibility = View.VISIBLE
        mView!!.findViewById<ImageView>(R.id.fensi_tip_img).isSelected = info.isFansGroup != 0
        mView!!.findViewById<TextViewApp>(R.id.fensi_tip_img_text).apply {
            // The level number shows only for fan-group members with a level above 0. Otherwise
            // the text is cleared so an earlier room's level is not left behind.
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
        mContext!!.showDialogLoading(true)
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.getHttpApi().zhiboFufei(zhiboRoomId),
            mContext!!,
            this,
            object : HttpObserver<String>(mContext!!) {
                override fun next(t: BaseResponse<String>) {
                    BaseRequestUtil.nextInfoCommon(mContext!!, this@ZhiboRoomListFragmentCustom, null, 1)
                    // Reload the room after paying so the paid state is shown.
                    requestData(false, false)
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext!!, this@ZhiboRoomListFragmentCustom, errorInfo, null, 1)
                }
            })

    }


    // ----------------------------------点赞数缩减显示 start----------------------------------------------------
    /**
     * 点赞数缩减显示列表
     */
    private var mListDianzanRedu = ArrayList<ZhiboRoomInfo>()
    private var indexDianzanRedu = 0
    private var timerUtilTimeDianzanRedu: TimerUtil? = null
    private val requestTimeDelayDurationDianzRedu: Long = 0
    private val requestTimePeriodDianzRedu: Long = 0

    /**
     * 初始化转场动画
     */
    private fun initDianzanReduSwitcher() {
        mView!!.findViewById<LayoutSwitchParent>(R.id.dianzan_redu_switch).setOutAnimation(mContext!!, R.anim.gonggao_bottom_out)
        mView!!.findViewById<LayoutSwitchParent>(R.id.dianzan_redu_switch).setInAnimation(mContext!!, R.anim.gonggao_bottom_in)
        mView!!.findViewById<LayoutSwitchParent>(R.id.dianzan_redu_switch).setFactory(object : ViewSwitcher.ViewFactory {
            override fun makeView(): View {
                return LayoutSwitchChild(mContext!!)
            }
        })
    }

    private fun initDianzanReduData() {
        // Each data refresh restarts the carousel from the first item.
        indexDianzanRedu = 0
        startTimeUtilDianzanRedu()

        // 刷新列表在轮播
        if (mListDianzanRedu.isNotEmpty()) {
            if (indexDianzanRedu >= mListDianzanRedu.size) indexDianzanRedu = 0
            val info = mListDianzanRedu[indexDianzanRedu]
            mView!!.findViewById<LayoutSwitchParent>(R.id.dianzan_redu_switch).setCurrentView(info)
            // Advance and wrap so the next tick shows the following item. With 3 items, showing
            // index 2 leaves the index at 0.
            indexDianzanRedu++
            if (indexDianzanRedu >= mListDianzanRedu.size) indexDianzanRedu = 0
        }
    }

    /**
     * 显示上一次轮播到的项
     */
    private fun setDianzanReduCurrentView() {
        // The index already points past the shown item, so step back one, wrapping to the last.
        // With index 0 and 3 items this gives 2.
        var index = indexDianzanRedu - 1
        if (index < 0) index = mListDianzanRedu.size - 1
        // On an empty list the range is 0..-1, so nothing is shown.
        if (index in 0..(mListDianzanRedu.size - 1)) {
            val info = mListDianzanRedu[index]
            mView!!.findViewById<LayoutSwitchParent>(R.id.dianzan_redu_switch).setCurrentView(info)
        }
    }

    /**
     * 初始化点赞轮播监听器
     */
    private fun initTimeUtilDianzanRedu() {
        timerUtilTimeDianzanRedu = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                // Ticks can still fire after the fragment is detached or the activity is
                // finishing. The timer is cancelled then, before mView is touched.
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
        // Stopping first means a restart never runs alongside an earlier timer.
        cancelTimeUtilDianzanRedu()
        // Stays null until initTimeUtilDianzanRedu runs, and then starting does nothing.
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
        // Before the view is set up this always reports not connected.
        if (!isInitRoot()) return false
        var item: ZhiboRoomInfo? = null
        if (zhiboInfo != null) {
            zhiboInfo!!.onLineMicrophoneList.forEach {
                // True only when the current user is in onLineMicrophoneList. With zhiboInfo null
                // the result is false.
                if (it.userInfo.userId == getUserId(mContext!!)) item = it
            }
        }
        return item != null
    }

}
