package syrator.hzy.app.zhibo

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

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
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

/**
 * 连麦
 */
class LianmaiGgAdapter(val fragment: ZhiboRoomListFragmentCustom,private val list: ArrayList<LianmaiInfoBean>,
                               layoutId:Int,datas:MutableList<LianmaiInfoBean>):
    BaseRecyclerAdapter<LianmaiInfoBean>(layoutId,datas){
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val itemView = holder.itemView
            // Reads the constructor's list, not the base adapter's data, so that list must hold at
            // least as many items as the adapter reports or this index throws.
            val bean = list[position]
            LogUtil.show("mPusherView_lianmai_gg_layout:${itemView.findViewById<FrameLayout>(R.id.mPusherView_lianmai_gg_layout)}","pushView")

            // Recycled holders keep old state, so both tips are hidden first and only the own-seat
            // or pulled-stream branches below turn one back on.
            itemView.findViewById<FrameLayout>(R.id.shengyin_tip_layout_lianmai_gg).visibility=View.GONE
            itemView.findViewById<FrameLayout>(R.id.fanzhuan_tip_layout_lianmai_gg).visibility=View.GONE
            // Slot 0 always shows the pull container and never the push container; other slots
            // show their video container only when onlyType is 1.
            itemView.findViewById<FrameLayout>(R.id.video_view_layout_lianmai_gg_layout).visibility=if(position==0){
                View.VISIBLE
            }else{
                if(bean.onLineInfo.onlyType!=1){
                    View.GONE
                }else{
                    View.VISIBLE
                }
            }
            itemView.findViewById<FrameLayout>(R.id.mPusherView_lianmai_gg_layout).visibility=if(position==0){
                View.GONE
            }else{
                if(bean.onLineInfo.onlyType==1){
                    View.VISIBLE
                }else{
                    View.GONE
                }
            }
            if(bean.userInfo.userId!=0){//有人在连麦中

                itemView.findViewById<FrameLayout>(R.id.yaoqing_lianxian_tip_layout_gg).visibility=View.GONE
                itemView.findViewById<FrameLayout>(R.id.liwushu_shengyin_tip_layout_gg).visibility=View.VISIBLE
                itemView.findViewById<TextViewApp>(R.id.liwushu_tip_text_lianmai_gg).text= AppUtil.formatPrice(bean.onLineInfo.giftVal)
                // The listener keeps the position and bean from this bind.
                itemView.findViewById<TextViewApp>(R.id.liwushu_tip_text_lianmai_gg).setOnClickListener(LianmaiGiftClickListener(this,position,bean))
                itemView.findViewById<LinearLayout>(R.id.user_info_layout_lianmai_gg).visibility=if(position==0){
                    View.GONE
                }else{
                    View.VISIBLE
                }
                itemView.findViewById<CircleImageView>(R.id.header_icon_img_lianmai_gg).setCircleImageUrl(bean.userInfo.headIcon)
                itemView.findViewById<TextViewApp>(R.id.name_text_lianmai_gg).text=bean.userInfo.nickname
            }else{//没人在连麦中
                itemView.findViewById<FrameLayout>(R.id.yaoqing_lianxian_tip_layout_gg).visibility=View.VISIBLE
                itemView.findViewById<FrameLayout>(R.id.liwushu_shengyin_tip_layout_gg).visibility=View.GONE
                itemView.findViewById<LinearLayout>(R.id.user_info_layout_lianmai_gg).visibility=View.GONE
                // Seats are numbered from 1, so position 2 shows "3".
                itemView.findViewById<TextViewApp>(R.id.maiwei_tip_text_lianmai_gg).text="${position+1}"
                itemView.findViewById<TextViewApp>(R.id.yaoqing_tip_text_lianmai_gg).text=fragment.getString(R.string.jiaru_lianxian_str)
            }
            if(bean.userInfo.userId==getUserId(fragment.mContext)){
                itemView.findViewById<FrameLayout>(R.id.shengyin_tip_layout_lianmai_gg).visibility=View.GONE
                itemView.findViewById<FrameLayout>(R.id.fanzhuan_tip_layout_lianmai_gg).visibility=if(bean.onLineInfo.onlyType==1){
                    View.VISIBLE
                }else{
                    View.GONE
                }
                itemView.findViewById<FrameLayout>(R.id.fanzhuan_tip_layout_lianmai_gg).setOnClickListener(LianmaiCameraSwitchListener(this,position,bean))
                // The render view is kept on the bean and reused across binds; it is attached only
                // when it has no parent, since adding a view that already has a parent throws.
                val txCloudVideoView=bean.pushView?:TXCloudVideoView(fragment.mContext)
                if(txCloudVideoView.parent==null) {
                    itemView.findViewById<FrameLayout>(R.id.mPusherView_lianmai_gg_layout).removeAllViews()
                    itemView.findViewById<FrameLayout>(R.id.mPusherView_lianmai_gg_layout).addView(txCloudVideoView)
                }
                bean.pushView=txCloudVideoView
                // The pusher is created and configured once per bean, so camera, microphone and
                // beauty settings run on the first bind only; later binds only reapply the mic
                // state, and push while not pushing already.
                if(bean.livePusher==null){
                    bean.livePusher=V2TXLivePusherImpl(fragment.mContext, V2TXLiveDef.V2TXLiveMode.TXLiveMode_RTMP)
                    // Volume callbacks arrive every 300 ms.
                    bean.livePusher?.enableVolumeEvaluation(300)
                    // 设置美颜级别
                    bean.livePusher?.getBeautyManager()?.setBeautyStyle(0);
                    bean.livePusher?.getBeautyManager()?.setBeautyLevel(5f);
                    // 设置美白级别
                    bean.livePusher?.getBeautyManager()?.setWhitenessLevel(3f);
                    // 设置红润级别
                    bean.livePusher?.getBeautyManager()?.setRuddyLevel(2f);
                    // 画质设置
                    val param= V2TXLiveDef.V2TXLiveVideoEncoderParam(UGCKitConstants.TX_LIVE_VIDEO_RESOLUTION_DEFAULT);
                    param.videoResolution=UGCKitConstants.TX_LIVE_VIDEO_RESOLUTION_DEFAULT;
                    param.videoResolutionMode=V2TXLiveDef.V2TXLiveVideoResolutionMode.V2TXLiveVideoResolutionModePortrait;
                    LogUtil.show("param:$param","V2TXLiveDef")
                    bean.livePusher?.setVideoQuality(param);
                    bean.livePusher?.setObserver(LianmaiPusherObserver())
                    bean.livePusher?.setEncoderMirror(false)
                    txCloudVideoView.showLog(LogUtil.DEBUG)
                    bean.livePusher?.setWatermark(null, 0f, 0f, 0f)
                    bean.livePusher?.getDeviceManager()?.enableCameraAutoFocus(true)
                    bean.livePusher?.getAudioEffectManager()?.enableVoiceEarMonitor(false)
                    bean.livePusher?.setAudioQuality(V2TXLiveDef.V2TXLiveAudioQuality.V2TXLiveAudioQualityDefault)
                    bean.livePusher?.setRenderView(txCloudVideoView)
                    // Camera runs only when onlyType is 1; otherwise the seat pushes audio only.
                    if(bean.onLineInfo.onlyType==1){
                        bean.livePusher?.startCamera(bean.isFrontCamera)
                    }else{
                        bean.livePusher?.stopCamera()
                    }
                    bean.livePusher?.startMicrophone()
                }
                // Checked on every bind so the pusher follows the latest mic state from the data.
                if(bean.onLineInfo.mwfStatus!=0){//麦位风 0是闭麦
                    bean.livePusher?.resumeAudio()
                }else{
                    bean.livePusher?.pauseAudio()
                }
                if(bean.livePusher!=null&&bean.livePusher?.isPushing()!=1){
                    val startPushCode=bean.livePusher?.startPush(bean.onLineInfo.pushUrl)
                    // A code of -2 means the push URL was rejected; the toast needs
                    // fragment.mContext to be an Activity, or the cast throws.
                    if (startPushCode!=null&&startPushCode==-2) {
                        showToast(fragment.mContext as Activity, fragment.getString(R.string.livepusher_url_illegal))
                    }
                }

            }else if(!bean.onLineInfo.pullUrl.isNullOrEmpty()){
                // The pull layout is reused from the bean in the same way as the push view, so a
                // rebind never stacks a second player.
                val videoViewLayout=bean.videoViewLayout?: VideoViewLayout(fragment.mContext)
                if(videoViewLayout.parent==null) {
                    itemView.findViewById<FrameLayout>(R.id.video_view_layout_lianmai_gg_layout).removeAllViews()
                    itemView.findViewById<FrameLayout>(R.id.video_view_layout_lianmai_gg_layout).addView(videoViewLayout)
                }
                bean.videoViewLayout=videoViewLayout
                // The icon's selected state mirrors the mute flag, and the flag is reapplied to
                // the reused layout.
                itemView.findViewById<ImageView>(R.id.shengyin_tip_img_lianmai_gg).isSelected=videoViewLayout.isMuteAudio
                if(videoViewLayout.isMuteAudio){
                    videoViewLayout.pauseAudio(false)
                }else{
                    videoViewLayout.resumeAudio(false)
                }
                itemView.findViewById<FrameLayout>(R.id.shengyin_tip_layout_lianmai_gg).visibility=View.VISIBLE
                itemView.findViewById<FrameLayout>(R.id.shengyin_tip_layout_lianmai_gg).setOnClickListener(LianmaiGgMuteClickListener(itemView,videoViewLayout))
                videoViewLayout.visibility=View.VISIBLE
                // Playback starts only when not already playing, so scrolling back to this seat
                // does not restart a running stream; the start is posted to run after this bind
                // returns.
                if(!videoViewLayout.isPlaying()){
                    videoViewLayout.videoView.post(LianmaiStartVideoTask(videoViewLayout,this,position,bean))

                }
            }else{
                // A player left by the seat this holder showed before is taken out.
                itemView.findViewById<FrameLayout>(R.id.video_view_layout_lianmai_gg_layout).removeAllViews()
            }

        }

    }
}
