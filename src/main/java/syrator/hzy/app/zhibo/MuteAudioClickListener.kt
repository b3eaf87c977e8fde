/*
 * Click handler that flips the mute flag on a VideoViewLayout, shows it on an icon, and pauses or
 * resumes that layout's audio.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.ImageView
import syrator.hzy.app.R

internal class MuteAudioClickListener(
    private val thisWith: View,
    private val videoViewLayout: VideoViewLayout,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The flag is flipped first, so the icon state and the audio branch below both read the
        // new value.
        videoViewLayout.isMuteAudio = !videoViewLayout.isMuteAudio
        val shengyinTipImgLianmai = thisWith.findViewById<ImageView>(R.id.shengyin_tip_img_lianmai)
        shengyinTipImgLianmai.isSelected = videoViewLayout.isMuteAudio
        if (videoViewLayout.isMuteAudio) {
            // 暂停播放
            videoViewLayout.pauseAudio(false)
        } else {
            // 恢复播放
            videoViewLayout.resumeAudio(false)
        }
    }
}
