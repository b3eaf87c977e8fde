package syrator.hzy.app.chatcall

import android.content.Context
import android.media.AudioManager

import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef

/**
 * The audio/video engine of a one-to-one call: created when the call screen opens, muted or
 * routed from the call buttons, left when the call ends or the app closes.
 */
object ChatCallInstance {

    private var trtcCloud: TRTCCloud? = null

    /** Whether the current call sends video (dialing or answering a video call). */
    var isVideoCall = false
        private set

    /** The local microphone is muted. */
    var isMuteLocalAudio = false
        private set

    /** TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER or TRTC_AUDIO_ROUTE_EARPIECE. */
    var audioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE
        private set

    /** Starts the engine for a new call: microphone on, audio to the earpiece. */
    fun initTRTCCloud(isVideo: Boolean) {
        isVideoCall = isVideo
        isMuteLocalAudio = false
        audioRoute = TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE
        trtcCloud = TRTCCloud.sharedInstance(null)
    }

    fun muteLocalAudio(context: Context, mute: Boolean) {
        isMuteLocalAudio = mute
        (context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.isMicrophoneMute = mute
    }

    fun setAudioRoute(context: Context, route: Int) {
        audioRoute = route
        (context.applicationContext.getSystemService(Context.AUDIO_SERVICE) as? AudioManager)?.isSpeakerphoneOn =
            route == TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER
    }

    /** Leaves the call: the engine is released and the audio settings go back to normal. */
    fun exitRoom(context: Context) {
        if (trtcCloud == null) {
            return
        }
        trtcCloud = null
        if (isMuteLocalAudio) {
            muteLocalAudio(context, false)
        }
        if (audioRoute == TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER) {
            setAudioRoute(context, TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE)
        }
        isVideoCall = false
    }
}
