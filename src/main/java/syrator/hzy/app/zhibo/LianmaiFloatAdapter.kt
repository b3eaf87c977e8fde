/*
 * Binds each co-host seat of a live room into a recycled item view. An occupied seat shows its
 * avatar, name and gift value, and an empty seat shows its seat number and a join prompt. The
 * signed-in user's own seat publishes from the local camera and microphone through a live pusher.
 * Every other seat that has a pull URL plays its stream in a VideoViewLayout. The render view,
 * pusher and player are stored on the LianmaiInfoBean, so later binds of the same bean reuse them,
 * and the gift, camera-switch and mute tap handlers are attached again on each bind.
 */
package syrator.hzy.app.zhibo

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.tencent.liteav.beauty.TXBeautyManager
import com.tencent.live2.V2TXLiveCode.V2TXLIVE_ERROR_INVALID_PARAMETER
import com.tencent.live2.V2TXLiveDef
import com.tencent.live2.impl.V2TXLivePusherImpl
import com.tencent.qcloud.ugckit.UGCKitConstants
import com.tencent.rtmp.ui.TXCloudVideoView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.TextViewApp

/**
 * The dp2 value is the seat's side and bottom padding, and dp80 by dp84 is the width and height of
 * the seat content. Rows are read from list by position, while list1 goes to the base adapter.
 */
class LianmaiFloatAdapter(val fragment: ZhiboRoomListFragmentCustom, private val list: ArrayList<*>, private val dp2: Int, private val dp80: Int, private val dp84: Int,
                          layoutId: Int, list1: List<LianmaiInfoBean>) :
    BaseRecyclerAdapter<LianmaiInfoBean>(layoutId, list1) {
    override fun getViewHolder(view: View) : RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * Holders are recycled, so every visibility that a branch below may change is set again on
     * each bind; otherwise a row would keep the tips of the seat it showed before.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is MainViewHolder){
            val itemView = holder.itemView
            val bean: LianmaiInfoBean = list!![position] as LianmaiInfoBean
            LogUtil.show("mPusherView_lianmai_layout:" + itemView.findViewById<FrameLayout>(R.id.mPusherView_lianmai_layout), "pushView")

            // Both tips start hidden; only the own-seat branch may show the flip tip, and only the
            // remote branch with a pull URL shows the sound tip.
            itemView.findViewById<FrameLayout>(R.id.shengyin_tip_layout_lianmai).visibility = View.GONE
            itemView.findViewById<FrameLayout>(R.id.fanzhuan_tip_layout_lianmai).visibility = View.GONE
            // When onlyType is 1 the seat has video and both the pusher and player containers are
            // shown; any other value hides both.
            itemView.findViewById<FrameLayout>(R.id.video_view_layout_lianmai_layout).visibility = if (bean.onLineInfo.onlyType == 1) View.VISIBLE else View.GONE
            itemView.findViewById<FrameLayout>(R.id.mPusherView_lianmai_layout).visibility = if (bean.onLineInfo.onlyType == 1) View.VISIBLE else View.GONE

            // A userId of 0 marks an empty seat.
            if (bean.userInfo.userId != 0) {
                //显示 麦位上面的区域
                itemView.findViewById<FrameLayout>(R.id.maiwei_content_layout_lianmai).visibility = View.VISIBLE
                itemView.findViewById<FrameLayout>(R.id.maiwei_content_layout_lianmai).setPadding(dp2, 0, dp2, dp2)
                viewSetLayoutParamsWh(itemView.findViewById(R.id.maiwei_content_layout), dp80, dp84)

                itemView.findViewById<LinearLayout>(R.id.yaoqing_lianxian_tip_layout).visibility = View.GONE
                itemView.findViewById<FrameLayout>(R.id.liwushu_shengyin_tip_layout).visibility = View.VISIBLE
                itemView.findViewById<TextViewApp>(R.id.liwushu_tip_text_lianmai).text = AppUtil.formatPrice(bean.onLineInfo.giftVal)
                // A tap on the gift value goes to SendGiftClickListener with this adapter, the
                // bean and its position.
                itemView.findViewById<TextViewApp>(R.id.liwushu_tip_text_lianmai).setOnClickListener(
                    SendGiftClickListener(
                        this, bean,
                        position
                    )
                )
                itemView.findViewById<LinearLayout>(R.id.user_info_layout_lianmai).visibility = View.VISIBLE
                setCircleImageUrl(itemView.findViewById(R.id.header_icon_img_lianmai), bean.userInfo.headIcon)
                itemView.findViewById<TextViewApp>(R.id.name_text_lianmai).text = bean.userInfo.nickname
            } else {
                // A missing zhiboInfo counts as hiding empty seats.
                val isShowMaiwei = fragment.zhiboInfo != null && fragment.zhiboInfo!!.isShowEmptyWheatbit == 1
                if (isShowMaiwei) {
                    itemView.findViewById<FrameLayout>(R.id.maiwei_content_layout_lianmai).visibility = View.VISIBLE
                    itemView.findViewById<FrameLayout>(R.id.maiwei_content_layout_lianmai).setPadding(dp2, 0, dp2, dp2)
                    viewSetLayoutParamsWh(itemView.findViewById(R.id.maiwei_content_layout), dp80, dp84)
                } else {
                    itemView.findViewById<FrameLayout>(R.id.maiwei_content_layout_lianmai).visibility = View.GONE
                    itemView.findViewById<FrameLayout>(R.id.maiwei_content_layout_lianmai).setPadding(0, 0, 0, 0)
                    // A width and height of 0 collapse the hidden seat so it takes no space.
                    viewSetLayoutParamsWh(itemView.findViewById(R.id.maiwei_content_layout), 0, 0)
                }
                //显示 "邀请连麦" 提示
                itemView.findViewById<LinearLayout>(R.id.yaoqing_lianxian_tip_layout).visibility = View.VISIBLE
                itemView.findViewById<FrameLayout>(R.id.liwushu_shengyin_tip_layout).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.user_info_layout_lianmai).visibility = View.GONE
                // Seat numbers start at 1, so position 0 shows "1" and position 3 shows "4".
                itemView.findViewById<TextViewApp>(R.id.maiwei_tip_text_lianmai).text = "" + (position + 1)
                itemView.findViewById<TextViewApp>(R.id.yaoqing_tip_text_lianmai).text = fragment.getString(R.string.jiaru_lianxian_str)
            }

            // This comparison picks the path: the user's own seat publishes, and every other seat,
            // empty ones included, goes to the playback branch.
            if (bean.userInfo.userId == fragment.mContext.getUserId()) {
                itemView.findViewById<FrameLayout>(R.id.shengyin_tip_layout_lianmai).visibility = View.GONE
                // The camera flip only makes sense with video, so it follows onlyType like the
                // containers above.
                itemView.findViewById<FrameLayout>(R.id.fanzhuan_tip_layout_lianmai).visibility = if (bean.onLineInfo.onlyType == 1) View.VISIBLE else View.GONE
                itemView.findViewById<FrameLayout>(R.id.fanzhuan_tip_layout_lianmai).setOnClickListener(
                    SwitchCameraClickListener(this, bean, position)
                )

                //显示连麦画面
                val pushView = if (bean.pushView == null) {
                    val pushView = TXCloudVideoView(fragment.mContext)
                    pushView
                }else{
                    bean.pushView!!
                }

                // An Android view that already has a parent cannot be added again, so a view kept
                // from an earlier bind is reattached only once it has been detached.
                if (pushView.parent == null) {
                    itemView.findViewById<FrameLayout>(R.id.mPusherView_lianmai_layout).removeAllViews()
                    itemView.findViewById<FrameLayout>(R.id.mPusherView_lianmai_layout).addView(pushView)
                }
                // Storing the view on the bean lets later binds reuse it and leaves the pusher
                // bound to the same render view.
                bean.pushView = pushView

                // The pusher is built and configured once per bean, so these settings and the
                // camera start or stop are decided only on the first bind. Later changes to
                // onlyType do not restart or stop the camera here.
                if (bean.livePusher == null) {
                    //初始化推流器
                    bean.livePusher = V2TXLivePusherImpl(fragment.mContext, V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTMP)
                    // Volume evaluation is requested at a 300 ms interval.
                    bean.livePusher?.enableVolumeEvaluation(300)
                    bean.livePusher?.getBeautyManager()?.setBeautyStyle(TXBeautyManager.TXBeautyStyleSmooth) //美颜类型
                    bean.livePusher?.getBeautyManager()?.setBeautyLevel(5.0f) //磨皮程度
                    bean.livePusher?.getBeautyManager()?.setWhitenessLevel(3.0f) //美白程度
                    bean.livePusher?.getBeautyManager()?.setRuddyLevel(2.0f) //红润程度

                    // The default resolution is passed to the constructor and set again, then the
                    // mode is forced to portrait.
                    val param = V2TXLiveDef.V2TXLiveVideoEncoderParam(UGCKitConstants.TX_LIVE_VIDEO_RESOLUTION_DEFAULT)
                    param.videoResolution = UGCKitConstants.TX_LIVE_VIDEO_RESOLUTION_DEFAULT
                    param.videoResolutionMode = V2TXLiveDef.V2TXLiveVideoResolutionMode.V2TXLiveVideoResolutionModePortrait //设置成竖屏

                    LogUtil.show("param:$param", "V2TXLiveDef")
                    bean.livePusher?.setVideoQuality(param)
                    bean.livePusher?.setObserver(LianmaiPusherObserver())
                    bean.livePusher?.setEncoderMirror(false)
                    pushView.showLog(LogUtil.DEBUG)
                    // A null watermark with zero position and size sets no visible watermark.
                    bean.livePusher?.setWatermark(null, 0f, 0f, 0f)
                    //开启聚焦开关
                    bean.livePusher?.getDeviceManager()?.enableCameraAutoFocus(true)
                    bean.livePusher?.getAudioEffectManager()?.enableVoiceEarMonitor(false)
                    bean.livePusher?.setAudioQuality(V2TXLiveDef.V2TXLiveAudioQuality.V2TXLiveAudioQualityDefault)

                    // The render view must be set before startCamera so the preview has a surface
                    // to draw on.
                    bean.livePusher?.setRenderView(pushView)
                    if (bean.onLineInfo.onlyType == 1) {
                        bean.livePusher?.startCamera(bean.isFrontCamera)
                    } else {
                        bean.livePusher?.stopCamera()
                    }
                    bean.livePusher?.startMicrophone()
                }

                // Unlike the setup above, this runs on every bind, so a change to mwfStatus takes
                // effect when the row is rebound: any nonzero value resumes audio and 0 pauses it.
                if (bean.onLineInfo.mwfStatus != 0) {
                    bean.livePusher?.resumeAudio()
                } else {
                    bean.livePusher?.pauseAudio()
                }

                // startPush runs on a bind only while the pusher is not already pushing. Only an
                // invalid-parameter result is reported, and fragment.mContext must be an Activity
                // for the toast cast.
                if (bean.livePusher != null && bean.livePusher?.isPushing() != 1) {
                    //开始推流
                    val ret: Int? = bean.livePusher?.startPush(bean.onLineInfo.pushUrl)
                    if (ret != null && ret == V2TXLIVE_ERROR_INVALID_PARAMETER) {
                        showToast(fragment.mContext as Activity,fragment.getString( R.string.livepusher_url_illegal))
                    }
                }

            } else {
                // Without a pull URL nothing is played and the sound tip stays hidden from the
                // reset above. A player left by the seat this holder showed before is taken out.
                if (bean.onLineInfo.pullUrl.isNullOrEmpty()) {
                    itemView.findViewById<FrameLayout>(R.id.video_view_layout_lianmai_layout).removeAllViews()
                    // Returning here skips creating a player and attaching the mute handler for a
                    // seat with nothing to play.
                    return
                }

                // The player is created once per bean and reused, like the pusher view on the
                // own-seat path.
                val videoViewLayout = if (bean.videoViewLayout == null) {
                    val videoViewLayout = VideoViewLayout(fragment.mContext)
                    videoViewLayout
                }else{
                    bean.videoViewLayout!!
                }

                if (videoViewLayout.parent == null) {
                    itemView.findViewById<FrameLayout>(R.id.video_view_layout_lianmai_layout).removeAllViews()
                    itemView.findViewById<FrameLayout>(R.id.video_view_layout_lianmai_layout).addView(videoViewLayout)
                }
                bean.videoViewLayout = videoViewLayout

                // The sound icon's selected state mirrors the player's mute flag, and the mute
                // state is applied again to the player right after.
                itemView.findViewById<ImageView>(R.id.shengyin_tip_img_lianmai).isSelected = videoViewLayout.isMuteAudio
                if (videoViewLayout.isMuteAudio) {
                    videoViewLayout.pauseAudio(false)
                } else {
                    videoViewLayout.resumeAudio(false)
                }

                itemView.findViewById<FrameLayout>(R.id.shengyin_tip_layout_lianmai).visibility = View.VISIBLE
                // MuteAudioClickListener gets the item view as well as the player, so it can
                // update this row's sound icon when it toggles.
                itemView.findViewById<FrameLayout>(R.id.shengyin_tip_layout_lianmai).setOnClickListener(
                    MuteAudioClickListener(itemView, videoViewLayout)
                )
                videoViewLayout.visibility = View.VISIBLE
                // A player that is already playing is left running, so rebinding a row does not
                // restart its stream.
                if (videoViewLayout.isPlaying()) {

                } else {
                    // Playback is posted to the video view's queue, so it starts after this bind
                    // returns rather than inside it.
                    videoViewLayout.videoView.post(Runnable {
                        videoViewLayout.startPlay(
                            adapter = this,
                            info = bean,
                            position = position
                        )
                    })
                }
            }
        }
    }
}
