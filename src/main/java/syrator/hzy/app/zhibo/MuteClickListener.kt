/*
 * Flips a player's mute flag on tap, shows the new state through the sound icon's selected state,
 * then pauses or resumes the player's audio to match.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.ImageView
import syrator.hzy.app.R

class MuteClickListener(private val itemView: View, private val videoLayout: VideoViewLayout) : View.OnClickListener {
    override fun onClick(view: View) {
        videoLayout.isMuteAudio = !videoLayout.isMuteAudio
        itemView.findViewById<ImageView>(R.id.shengyin_tip_img_lianmai_gg).isSelected = videoLayout.isMuteAudio
        if (videoLayout.isMuteAudio) {
            videoLayout.pauseAudio(false)
        } else {
            videoLayout.resumeAudio(false)
        }
    }
}
