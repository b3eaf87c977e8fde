/*
 * Wraps one live-stream player in a frame view: it inflates a layout holding a video surface, a
 * background image, a loading layout and a failure tip, creates the player, and maps the room's
 * zhiboStatus onto those views. startVideo binds the render view and an observer, then starts
 * pulling the stream. The start result and later observer callbacks write a new status into the
 * stored ZhiboRoomInfo, refresh the views and notify the UpdateStatusListener. Pause and resume
 * calls share the isSetMuteAudio flag, so a user's mute survives automatic pauses and resumes.
 */
package syrator.hzy.app.zhibo

import android.content.Context
import android.graphics.Bitmap
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.tencent.live2.V2TXLiveDef
import com.tencent.live2.V2TXLivePlayer
import com.tencent.live2.V2TXLivePlayerObserver
import com.tencent.live2.impl.V2TXLivePlayerImpl
import com.tencent.rtmp.ui.TXCloudVideoView
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.util.LogUtil
import java.lang.ref.WeakReference

class VideoViewLayout(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    private lateinit var view: View
    private var mLivePlayer: V2TXLivePlayer? = null
    private var zhiboInfo: ZhiboRoomInfo? = null
    private var mCacheStrategy: Int = 2
    private var mRenderMode = V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill
    private var mRenderRotation = V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation0
    /**
     * Changed only by user-initiated pauseAudio(false) and resumeAudio(false); automatic calls
     * pass true and leave it alone, so the mute outlasts automatic pause and resume cycles.
     */
    private var isSetMuteAudio:Boolean = false
    var isFromLianmai:Boolean =false


    init {
        init(context)
    }

    private fun init(mContext: Context) {
        // Inflating with a root attaches the layout and returns that root, so view is this layout
        // itself and the match-parent params below apply to it.
        view = LayoutInflater.from(mContext).inflate(R.layout.zhibo_layout_video_view, this)
        view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        initPlayer(mContext)
    }

    private fun initPlayer(mContext: Context) {
        mLivePlayer = V2TXLivePlayerImpl(mContext)
        mCacheStrategy = 2
        // Sets lower and upper bounds for the player's buffering cache.
        mLivePlayer?.setCacheParams(1.0f, 5.0f)
    }

    fun pauseVideo() {
        // Passes true so this pause counts as automatic and does not record a user mute.
        pauseAudio(true)
        mLivePlayer?.pauseVideo()

    }

    fun getIsMuteAudio(): Boolean = isSetMuteAudio

    fun setIsMuteAudio(isSetMuteAudio: Boolean) {
        this.isSetMuteAudio = isSetMuteAudio
    }

    /** The same flag as getIsMuteAudio/setIsMuteAudio, for callers that use it as a property. */
    var isMuteAudio: Boolean
        get() = getIsMuteAudio()
        set(value) = setIsMuteAudio(value)

    /** Starts a co-host's stream in a floating seat once its pull URL is known. */
    fun startPlay(adapter: LianmaiFloatAdapter, info: LianmaiInfoBean, position: Int) {
        if (!info.onLineInfo.pullUrl.isNullOrEmpty()) startVideo(info.onLineInfo)
    }

    fun pauseAudio(isAuto:Boolean) {
        // Only a user pause records the mute; the audio is paused either way.
        if(!isAuto)setIsMuteAudio(true)
        mLivePlayer?.pauseAudio()
    }

    fun resumeAudio(isAuto: Boolean) {
        if(!isAuto)setIsMuteAudio(false)
        // Example: after pauseAudio(false) the flag is true, so a later resumeVideo, which calls
        // resumeAudio(true), resumes the video but keeps the audio paused.
        if(!getIsMuteAudio()){
            mLivePlayer?.resumeAudio()
        }
    }

    fun releaseVideo() {
        // The observer is detached before stopping, so no later callback from this player reaches
        // updateViewStatus.
        mLivePlayer?.setObserver(null)
        mLivePlayer?.stopPlay()
    }

    // isRetryStart为true，则检测状态，停止视频后重新开播
    fun resumeVideo(isRetryStart: Boolean = true) {
        // Without stored room info there is nothing to restart from, so this falls back to a plain
        // resume.
        if (isRetryStart && zhiboInfo != null) {
            val info=zhiboInfo
            Log.i(TAG, "[Player] resumeVideo: info.zhiboStatus:${info!!.zhiboStatus}, isPlaying:${isPlaying()}")
            // Statuses 3 and 5 resume in place. Any other status, such as 1 after a start that
            // returned 0, tears the player down and starts the stored stream again.
            if (info.zhiboStatus == 3 || info.zhiboStatus == 5) {
                resumeAudio(true)
                mLivePlayer?.resumeVideo()
            } else {
                pauseVideo()
                releaseVideo()
                // startVideo ends with resumeVideo(false), so this restart does not recurse.
                startVideo(info)
            }
        } else {
            resumeAudio(true)
            mLivePlayer?.resumeVideo()
        }
    }

    fun startVideo(info: ZhiboRoomInfo) {
        zhiboInfo=info
        // With a 300 ms interval, the observer's onPlayoutVolumeUpdate logs the playout volume.
        mLivePlayer?.enableVolumeEvaluation(300)
        mLivePlayer?.setRenderView(view.findViewById<TXCloudVideoView>(R.id.mVideoViewZhibo))
        // The observer is attached before startLivePlay so that callbacks from this start reach
        // updateViewStatus. It also replaces the one cleared by releaseVideo.
        mLivePlayer?.setObserver(MyPlayerObserver(this))
        mLivePlayer?.setRenderRotation(mRenderRotation)
        mLivePlayer?.setRenderFillMode(mRenderMode)
        // The return code of startLivePlay sets the first status. A missing player yields null,
        // which is handled like a failure.
        onPlayStart(mLivePlayer?.startLivePlay(info.pullUrl))
        // Resumes audio unless the user muted it, and resumes video, so a paused player restarts
        // playing.
        resumeVideo(false)
    }

    /**
     * The player reports 1 while playing; with no player the comparison gives false.
     */
    fun isPlaying() = mLivePlayer?.isPlaying() == 1

    /**
     * Code 0 sets status 1. Any other code, or null, releases the player and sets status 2. Both
     * statuses keep the failure tip and background visible until a playing callback moves the
     * status to 3.
     */
    private fun onPlayStart(code: Int?) {
        LogUtil.show("onPlayStart code:${code}", "VideoViewLayout")
        if (code != null) {
            if (code == 0)
                updateViewStatus(1)
            else {
                releaseVideo()
                updateViewStatus(2)
            }
        } else {
            releaseVideo()
            updateViewStatus(2)
        }
    }

    /**
     * Each access searches the inflated layout again; nothing is cached.
     */
    val bgImg: ImageView
        get() = view.findViewById(R.id.bg_img) as ImageView

    val videoView: TXCloudVideoView
        get() = view.findViewById(R.id.mVideoViewZhibo) as TXCloudVideoView

    fun updateViewStatus(info: ZhiboRoomInfo) {
        Log.i(TAG, "[Player] updateViewStatus: info.zhiboStatus:${info.zhiboStatus}, isPlaying:${isPlaying()}")
        // Every branch hides the loading layout. Only status 3 also hides the failure tip and
        // background so the video surface shows; every other value shows both.
        when (info.zhiboStatus) {
            1 ->{
                view.findViewById<LinearLayout>(R.id.loading_layout_dialog_zhibo).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.load_fail_tip_layout).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.bg_img).visibility = View.VISIBLE
            }

            2, 4 -> {
                view.findViewById<LinearLayout>(R.id.loading_layout_dialog_zhibo).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.load_fail_tip_layout).visibility = View.VISIBLE
                view.findViewById<ImageView>(R.id.bg_img).visibility = View.VISIBLE
            }

            3 -> {
                view.findViewById<LinearLayout>(R.id.loading_layout_dialog_zhibo).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.load_fail_tip_layout).visibility =
                    View.GONE
                view.findViewById<ImageView>(R.id.bg_img).visibility = View.GONE
            }

            5 -> {
                view.findViewById<LinearLayout>(R.id.loading_layout_dialog_zhibo).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.load_fail_tip_layout).visibility =
                    View.VISIBLE
                view.findViewById<ImageView>(R.id.bg_img).visibility = View.VISIBLE
            }

            else -> {
                view.findViewById<LinearLayout>(R.id.loading_layout_dialog_zhibo).visibility = View.GONE
                view.findViewById<LinearLayout>(R.id.load_fail_tip_layout).visibility =
                    View.VISIBLE
                view.findViewById<ImageView>(R.id.bg_img).visibility = View.VISIBLE
            }
        }
    }

    private var mListener: UpdateStatusListener? = null

    fun setUpdateStatusListener(mListener: UpdateStatusListener) {
        this.mListener = mListener
    }

    private fun updateViewStatus(zhiboStatus: Int) {
        // The status is stored, rendered and reported only once startVideo has stored room info.
        // Status 4 still asks the listener to refresh room info even without it.
        zhiboInfo?.let {
            it.zhiboStatus = zhiboStatus
            updateViewStatus(it)
            mListener?.updateViewStatus(zhiboStatus)
        }
        if(zhiboStatus== 4)
            mListener?.refreshZhiboInfo()
    }

    interface UpdateStatusListener {
        fun updateViewStatus(zhiboStatus: Int) {}

        fun refreshZhiboInfo() {}

        /** A new frame of the playing video was captured. */
        fun onRefreshCurFrame(curFrameBitmap: Bitmap?) {}

        /** The player met an error; true when the listener handled it. */
        fun onError(error: Int): Boolean = false

        /** The player reported an info event (what, extra); true when the listener handled it. */
        fun onInfo(what: Int, extra: Int): Boolean = false
    }

    /**
     * Holds the layout weakly, so a player that keeps this observer does not keep the view alive;
     * callbacks after collection are ignored.
     */
    private class MyPlayerObserver(view: VideoViewLayout) : V2TXLivePlayerObserver() {
        private val weakReference: WeakReference<VideoViewLayout> = WeakReference(view)

        override fun onWarning(player: V2TXLivePlayer?, code: Int, msg: String?, extraInfo: Bundle?) {
            Log.w(
                TAG,
                "[Player] onWarning: player-$player code-$code msg-$msg info-$extraInfo"
            )
        }

        override fun onError(player: V2TXLivePlayer?, code: Int, msg: String?, extraInfo: Bundle?) {
            Log.e(
                TAG,
                "[Player] onError: player-$player code-$code msg-$msg info-$extraInfo"
            )
            // Any player error sets status 5, which shows the failure tip and background.
            weakReference.get()?.updateViewStatus(5)
        }

        override fun onVideoLoading(player: V2TXLivePlayer?, extraInfo: Bundle?) {
            Log.i(TAG, "[Player] onVideoLoading: player-$player, extraInfo-$extraInfo")
        }

        override fun onVideoPlaying(player: V2TXLivePlayer?, firstPlay: Boolean, extraInfo: Bundle?) {
            Log.i(
                TAG,
                "[Player] onVideoPlaying: player-$player,firstPlay-$firstPlay, extraInfo-$extraInfo"
            )
            // The first or resumed video frame sets status 3, which reveals the video surface.
            weakReference.get()?.updateViewStatus(3)
        }

        override fun onVideoResolutionChanged(player: V2TXLivePlayer?, width: Int, height: Int) {
            Log.i(
                TAG,
                "[Player] onVideoResolutionChanged: player-$player,width-$width, height-$height"
            )
            super.onVideoResolutionChanged(player, width, height)
        }

        override fun onAudioPlaying(player: V2TXLivePlayer?, firstPlay: Boolean, extraInfo: Bundle?) {
            Log.i(
                TAG,
                "[Player] onAudioPlaying: player-$player,firstPlay-$firstPlay, extraInfo-$extraInfo"
            )
            // Audio starting also sets status 3, so an audio-only stream hides the failure tip.
            weakReference.get()?.updateViewStatus(3)
        }

        override fun onConnected(player: V2TXLivePlayer?, extraInfo: Bundle?) {
            Log.i(TAG, "[Player] onConnected: player-$player, extraInfo-$extraInfo")
            super.onConnected(player, extraInfo)
        }

        override fun onSnapshotComplete(player: V2TXLivePlayer?, bitmap: Bitmap?) {

        }

        override fun onPlayoutVolumeUpdate(player: V2TXLivePlayer?, volume: Int) {
            Log.i(TAG, "enableVolumeEvaluation onPlayoutVolumeUpdate: , volume-$volume")
        }

        override fun onStatisticsUpdate(player: V2TXLivePlayer?, statistics: V2TXLiveDef.V2TXLivePlayerStatistics?) {
            // Repacks the statistics into a bundle only to build the log line below.
            val bundle = Bundle().apply {
                putInt("VIDEO_WIDTH", statistics!!.width)
                putInt("VIDEO_HEIGHT", statistics.height)
                putCharSequence(
                    "CPU_USAGE",
                    (statistics.appCpu / 10).toString() + "/" + statistics.systemCpu / 10 + "%"
                )
                // The net speed is the sum of the two bitrates, e.g. 1200 video plus 64 audio
                // gives 1264 Kbps.
                putInt("NET_SPEED", statistics.videoBitrate + statistics.audioBitrate)
                putInt("AUDIO_BITRATE", statistics.audioBitrate)
                putInt("VIDEO_BITRATE", statistics.videoBitrate)
                putInt("VIDEO_FPS", statistics.fps)
                // The cache fields and audio play info are filled with fixed zero or empty values.
                putInt("AUDIO_CACHE", 0)
                putInt("VIDEO_CACHE", 0)
                putInt("V_SUM_CACHE_SIZE", 0)
                putInt("V_DEC_CACHE_SIZE", 0)
                putString("AUDIO_PLAY_INFO", "")
            }

            Log.d(
                TAG,
                "Current status, CPU:${bundle.getString("CPU_USAGE")}, RES:${bundle.getInt("VIDEO_WIDTH")}*${bundle.getInt(
                    "VIDEO_HEIGHT"
                )}, SPD:${bundle.getInt(
                    "NET_SPEED"
                )}Kbps, FPS:${bundle.getInt("VIDEO_FPS")}, ARA:${bundle.getInt(
                    "AUDIO_BITRATE"
                )}Kbps, VRA:${bundle.getInt("VIDEO_BITRATE")}Kbps"
            )
        }


    }

    companion object {
        const val TAG = "VideoViewLayout"
    }

}
