package hzy.app.networklibrary.util

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.media.RingtoneManager
import android.os.Vibrator

/**
 * The call ringtone and vibration. initPlayVoice prepares the looping ringtone (the device's default one) once
 * at start; stopVoice ends ringing and vibrating, e.g. when a call is answered or its screen closes.
 */
object AudioVibratorUtils {
    private var mediaPlayer: MediaPlayer? = null

    /** Prepares the ringtone player; it plays nothing yet. */
    @JvmStatic
    fun initPlayVoice(context: Context) {
        if (mediaPlayer != null) {
            return
        }
        val uri = try {
            RingtoneManager.getActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE)
                ?: RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE)
        } catch (e: RuntimeException) {
            null
        } ?: return
        val player = MediaPlayer()
        try {
            player.setAudioAttributes(AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .build())
            player.setDataSource(context.applicationContext, uri)
            player.isLooping = true
            player.prepare()
            mediaPlayer = player
        } catch (e: Exception) {
            LogUtil.show("initPlayVoice: ${e.message}", "AudioVibratorUtils")
            player.release()
        }
    }

    /** Stops the ringtone (ready to play again from the start) and the vibration. */
    @JvmStatic
    fun stopVoice(context: Context) {
        mediaPlayer?.let {
            try {
                if (it.isPlaying) {
                    it.pause()
                }
                it.seekTo(0)
            } catch (e: IllegalStateException) {
                LogUtil.show("stopVoice: ${e.message}", "AudioVibratorUtils")
            }
        }
        (context.getSystemService(Context.VIBRATOR_SERVICE) as? Vibrator)?.cancel()
    }
}
