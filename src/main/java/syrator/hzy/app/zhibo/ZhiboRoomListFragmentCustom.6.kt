package syrator.hzy.app.zhibo

import android.annotation.SuppressLint
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setImageURLRound
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@SuppressLint("CheckResult")
class ZhiboRoomListFragmentCustom : BaseFragment() {

    private fun startVideo(zhiboRoomInfo: ZhiboRoomInfo) {
        (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout).startVideo(zhiboRoomInfo)

        // An empty or null PK id means a single room. The main video fills the parent, the side
        // frames get width 0, the PK views hide, right audio is unmuted and the right stream is
        // released.
        if(zhiboRoomInfo.liveRoomPkInfo.id.isNullOrEmpty()) {
            viewSetLayoutParamsWh((getMView() as View).findViewById<LinearLayout>(R.id.video_view_parent_layout), -1, -1);
            viewSetLayoutParamsWh((getMView() as View).findViewById<FrameLayout>(R.id.video_view_layout_left_layout), 0, -1);
            viewSetLayoutParamsWh((getMView() as View).findViewById<FrameLayout>(R.id.video_view_layout_right_layout), 0, -1);

            (getMView() as View).findViewById<LinearLayout>(R.id.pk_tip_img).visibility = View.GONE
            (getMView() as View).findViewById<LinearLayout>(R.id.pk_chengfa_tip_layout).visibility = View.GONE

            (getMView() as View).findViewById<View>(R.id.view_top_zhibo_temp_room_list).visibility = View.GONE
            (getMView() as View).findViewById<LinearLayout>(R.id.pk_tip_img_layout).visibility = View.GONE
            (getMView() as View).findViewById<FrameLayout>(R.id.video_view_layout_right_layout).visibility = View.GONE
            (getMView() as View).findViewById<LinearLayout>(R.id.pk_person_list_layout).visibility = View.GONE

            (getMView() as View).findViewById<ImageView>(R.id.zhibo_pk_img).visibility = View.GONE
            (getMView() as View).findViewById<ImageView>(R.id.zhibo_dianzan_img).visibility = View.VISIBLE

            (getMView() as View).findViewById<LinearLayout>(R.id.user_info_tip_layout_pk).visibility = View.GONE


            (getMView() as View).findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).visibility = View.GONE
            (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).isMuteAudio = false
            (getMView() as View).findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).isSelected = (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).isMuteAudio

            (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).visibility = View.GONE
            releaseRightVideo()
        }else{
            // In PK mode both halves share a fixed 280dp height, and their widths are set to 0.
            viewSetLayoutParamsWh((getMView() as View).findViewById<LinearLayout>(R.id.video_view_parent_layout), -1, AppUtil.dp2px(280f));
            viewSetLayoutParamsWh((getMView() as View).findViewById<FrameLayout>(R.id.video_view_layout_left_layout), 0, AppUtil.dp2px(280f));
            viewSetLayoutParamsWh((getMView() as View).findViewById<FrameLayout>(R.id.video_view_layout_right_layout), 0, AppUtil.dp2px(280f));

            (getMView() as View).findViewById<LinearLayout>(R.id.pk_tip_img).visibility = View.VISIBLE
            (getMView() as View).findViewById<LinearLayout>(R.id.pk_chengfa_tip_layout).visibility = View.VISIBLE

            (getMView() as View).findViewById<View>(R.id.view_top_zhibo_temp_room_list).visibility = View.VISIBLE
            (getMView() as View).findViewById<LinearLayout>(R.id.pk_tip_img_layout).visibility = View.VISIBLE
            (getMView() as View).findViewById<FrameLayout>(R.id.video_view_layout_right_layout).visibility = View.VISIBLE
            (getMView() as View).findViewById<LinearLayout>(R.id.pk_person_list_layout).visibility = View.VISIBLE

            (getMView() as View).findViewById<ImageView>(R.id.zhibo_pk_img).visibility = View.GONE
            (getMView() as View).findViewById<ImageView>(R.id.zhibo_dianzan_img).visibility = View.VISIBLE

            (getMView() as View).findViewById<LinearLayout>(R.id.user_info_tip_layout_pk).visibility = View.VISIBLE

            (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).visibility = View.VISIBLE
            // Picks the opponent. If the target room belongs to this room's own user, the opponent
            // is the PK's roomInfo; otherwise it is targetRoomInfo.
            var roomInfoTemp = if(zhiboRoomInfo.liveRoomPkInfo.targetRoomInfo.userId == zhiboRoomInfo.userInfo.userId) zhiboRoomInfo.liveRoomPkInfo.roomInfo else zhiboRoomInfo.liveRoomPkInfo.targetRoomInfo;
            requestTargetUserInfo(roomInfoTemp.userId)
            (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).bgImg.setImageURLRound(roomInfoTemp.frontImg);

            (getMView() as View).findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).visibility = View.VISIBLE
            (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).isMuteAudio =  zhiboRoomInfo.liveRoomPkInfo.soundStatus == 0
            (getMView() as View).findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).isSelected = (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).isMuteAudio

            // Applies the initial mute state to the right stream before it starts playing.
            if((getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).isMuteAudio)(getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).pauseAudio(false) else (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).resumeAudio(false)
            (getMView() as View).findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).setOnClickListener{
                // The click flips between pause and resume, and the icon then reads isMuteAudio
                // back from the view.
                if((getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).isMuteAudio)(getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).resumeAudio(false) else (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).pauseAudio(false)
                (getMView() as View).findViewById<ImageView>(R.id.zhibo_shengyi_tip_img_right).isSelected = (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).isMuteAudio
            }

            (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).startVideo(roomInfoTemp);
        }

        // Only runs in PK mode. The id must be a decimal integer string, since toInt throws
        // otherwise.
        if(!zhiboRoomInfo.liveRoomPkInfo.id.isNullOrEmpty()){
            requestZhiboPKInfo(zhiboRoomInfo.liveRoomPkInfo.id.toInt())
        }
    }





    private fun initVideoViewLayout(videoViewLayout: VideoViewLayout) {

        // Status updates are ignored here; only refreshZhiboInfo triggers a reload.
        videoViewLayout.setUpdateStatusListener(object : VideoViewLayout.UpdateStatusListener {
            override fun updateViewStatus(zhiboStatus: Int) {
            }

            override fun refreshZhiboInfo() {
                requestData(true, false);
            }
        })


    }

    private fun resumeVideo() {
        // Resuming needs both an inflated root and a visible fragment. Pausing only needs the
        // root, so a hidden fragment can still be paused.
        if(!isInitRoot())return;
        if(!isUserVisible())return;
        (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout).resumeVideo()
        (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).resumeVideo()
    }
    private fun pauseVideo() {
        if(!isInitRoot())return;
        (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout).pauseVideo()
        (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).pauseVideo()
    }
    /**
     * There is no isInitRoot check, so this must only be called once the root view exists.
     */
    private fun releaseVideo() {
        (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout).releaseVideo()
        (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).releaseVideo()
    }

    private fun releaseRightVideo() {
        (getMView() as View).findViewById<VideoViewLayout>(R.id.video_view_layout_right).releaseVideo()
    }

    private fun resumeVideoLianmai(con: LianmaiInfoBean) {
        con.videoViewLayout?.resumeVideo()
    }

    private fun pauseVideoLianmai(con: LianmaiInfoBean) {
        con.videoViewLayout?.pauseVideo()

    }

    private fun releaseVideoLianmai(con: LianmaiInfoBean) {
        con.videoViewLayout?.releaseVideo()
        // Clearing the reference turns later resume, pause and release calls on this bean into
        // no-ops.
        con.videoViewLayout = null
    }

    private fun resumePushLianmai(con: LianmaiInfoBean) {
        con.pushView?.onResume()

        // 按连麦者的麦克风状态暂停或恢复音频
        if (con.onLineInfo.mwfStatus == 0) {
            con.livePusher?.pauseAudio()
        } else {
            con.livePusher?.resumeAudio()
        }
        // Video resumes whatever the microphone state is.
        con.livePusher?.resumeVideo()
    }

    private fun pausePushLianmai(con: LianmaiInfoBean) {
        con.pushView?.onPause()
        con.livePusher?.pauseAudio()
        con.livePusher?.pauseVideo()

    }

    /**
     * The view is paused before it is destroyed, and capture stops before the push ends. The
     * observer is cleared before stopPush. Both references are nulled afterwards, so a second call
     * does nothing.
     */
    private fun stopPushLianmai(con: LianmaiInfoBean) {
        con.pushView?.onPause()
        con.pushView?.onDestroy()
        con.livePusher?.stopCamera()
        con.livePusher?.stopMicrophone()
        con.livePusher?.setObserver(null)
        con.livePusher?.stopPush()
        con.pushView = null
        con.livePusher = null
    }

    // 刷新评论列表并重启计时器
    private fun notifyCommentData() {
        mAdapterComment?.notifyDataSetChanged()
        (getMView() as View).findViewById<RecyclerView>(R.id.recycler_view_comment).post {
            cancelTimer()
            startTimer()
        }
    }

    private var mAdapterComment: BaseRecyclerAdapter<JPushBean>? = null

    class RefreshDataEvent {}
    /**
     * This is delivered on the main thread whatever thread posted it, so requestData always runs
     * on the UI thread. The event itself carries no data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshDataEvent) {
        requestData(true, false);
    }
}
