package syrator.hzy.app.zhibo

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.util.ModuleUtil
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.service.ForegroundService
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getZhiboLiwuTexiao
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.TextViewApp
import java.util.ArrayList

class ZhiboActivityCustom : AppBaseActivity() {
    private var zhiboRoomId: String = ""
    var pkInfo: ZhiboRoomInfo? = null

    internal fun startPk(
        isStartRight: Boolean,
        pkInfo: ZhiboRoomInfo?,
        isSendTuichuMsg: Boolean = true,
        isFromClose: Boolean = false,
        isAuto: Boolean,
    ) {
        //隐藏时不开启
        if (findViewById<FrameLayout>(R.id.zhibo_info_layout).visibility != View.VISIBLE) {
            // If the info layout is hidden this returns before anything else, so neither entering
            // nor leaving PK changes the screen, and no leave request is sent.
            return
        }
        if (pkInfo == null) {
            return
        }
        if (isStartRight) {
            // PK mode uses a fixed 280dp height for the host area and both video slots. -1 is
            // MATCH_PARENT.
            viewSetLayoutParamsWh(findViewById(R.id.zhibo_view_layout), -1, AppUtil.dp2px(280f))
            viewSetLayoutParamsWh(findViewById(R.id.video_view_layout_left_layout), 0, AppUtil.dp2px(280f))
            viewSetLayoutParamsWh(findViewById(R.id.video_view_layout_right_layout), 0, AppUtil.dp2px(280f))
            findViewById<FrameLayout>(R.id.video_view_layout_right_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.pk_person_list_layout).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.user_info_tip_layout_pk).visibility = View.VISIBLE
            //右边静音按钮
            findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).visibility = View.VISIBLE
            // The right side starts muted when soundStatus is 0. The icon's selected state is read
            // back from the view, not from pkInfo, so it matches what the player actually does.
            findViewById<VideoViewLayout>(R.id.video_view_layout_right).setIsMuteAudio(pkInfo.soundStatus == 0)
            findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).isSelected = findViewById<VideoViewLayout>(R.id.video_view_layout_right).getIsMuteAudio()
            if (findViewById<VideoViewLayout>(R.id.video_view_layout_right).getIsMuteAudio()) {
                findViewById<VideoViewLayout>(R.id.video_view_layout_right).pauseAudio(false)
            } else {
                findViewById<VideoViewLayout>(R.id.video_view_layout_right).resumeAudio(false)
            }
            findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).setOnClickListener {
                // The click flips pkInfo's own mute flag first. The view state, audio and icon are
                // then recomputed from pkInfo, so the click handler and the initial setup follow
                // the same rule.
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
                    // Repeated fast taps are ignored, so the start-countdown request is not sent
                    // twice.
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    requesTongyiZhiboPkDaojishi()
                }
            })
            requestZhiboPKInfo(pkInfo.pkId)

            findViewById<LinearLayout>(R.id.pk_tuichu_img_layout).visibility = View.VISIBLE

            initVideoViewData(pkInfo, isAuto)
            //退回
            findViewById<TextViewApp>(R.id.pk_tuichu_img).setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The exit button always passes true as the second argument, unlike the
                    // automatic leave path, which passes isFromClose.
                    requesTuichuZhiboPk(pkInfo.pkId, true)
                }
            })
        } else {
            // With isSendTuichuMsg true, only the leave request is sent and the PK layout stays as
            // it is. Only the false path restores full screen, releases the right video and clears
            // this.pkInfo.
            if (isSendTuichuMsg) {
                //发送退出直播pk请求
                requesTuichuZhiboPk(pkInfo.pkId, isFromClose)
            } else {
                //恢复左边屏幕为全屏显示
                viewSetLayoutParamsWh(findViewById(R.id.zhibo_view_layout), -1, -1)
                // Leaving PK sets the height back to -1 (MATCH_PARENT) for the host area and both
                // slots.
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

                // The right player is released before pkInfo is cleared, so nothing is left
                // playing for a PK that has ended.
                releaseVideo()

                // The pkInfo parameter shadows this property. In this method, only this branch
                // writes the property.
                this.pkInfo = null
            }
        }
    }

    private fun initVideoViewData(pkInfo: ZhiboRoomInfo?, isAutoLoadVideo: Boolean) {
        if (pkInfo == null) {
            return
        }
        // On an automatic load, a stream that is already playing is kept rather than restarted.
        if (isAutoLoadVideo) {
            //自动加载时,正在播放则不重新播放
            if (findViewById<VideoViewLayout>(R.id.video_view_layout_right).isPlaying) {
                return
            }
        }

        findViewById<VideoViewLayout>(R.id.video_view_layout_right).bgImg.setImageURLRound(pkInfo.frontImg, 0)
        // Starting is posted so it runs after this pass on the UI thread. startVideo checks
        // visibility again when it runs, so a PK that ended in the meantime starts nothing.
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

    internal fun releaseVideo() {
        // A null result from the lookup is tolerated, and then nothing is released.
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
        // The reference is cleared after release so the item no longer points at a released
        // player.
        lianmaiItem.videoViewLayout = null
    }

    private fun startVideo(pkInfo: ZhiboRoomInfo) {
        // Both the right container and the right video view must be visible; otherwise the call
        // does nothing.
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

        // Gift effects play only when the effect setting is on. MP4 is used when present;
        // otherwise the GIF URL is used.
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
        // Sizes are converted to pixels here: a 2dp gap and 80x84dp items.
        val span = AppUtil.dp2px(2f)
        val itemWidth = AppUtil.dp2px(80f)
        val itemHeight = AppUtil.dp2px(84f)
        val adapter: BaseRecyclerAdapter<LianmaiInfoBean> =
            MainLianmaiFloatAdapter(this, list, span, itemWidth, itemHeight, R.layout.zhibo_item_lianmai_maiwei_list_zhubo_float, list)
        adapter.setOnItemClickListener(
            MainLianmaiItemClickListener(this, list)
        )
        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        //去掉闪烁
        val itemAnimator = mainLianmaiFloatRecyclerView.itemAnimator
        // A zero change duration stops the cross-fade that makes items flicker on update.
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
        // The disconnect is handled by the dismiss listener with this userId. Nothing is sent when
        // the dialog opens.
        mTipDialogFragment.mOnDismissListener = DuankaiDismissListener(this, userId)
        mTipDialogFragment.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }

    /**
     * 主播观众禁麦
     */
    internal fun requestGuanbimaikefeng(userId: Int) {
        // The loading dialog is shown before the request. Both success and error go through the
        // shared handlers with the same arguments.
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
        // Same flow as the microphone request, but it targets the user's camera.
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
}
