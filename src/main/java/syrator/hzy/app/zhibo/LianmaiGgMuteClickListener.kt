/*
 * Toggles a co-host tile's muted flag on tap. It then marks shengyin_tip_img_lianmai_gg selected
 * while muted, and pauses or resumes that tile's audio to match the new flag.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.ImageView

import syrator.hzy.app.R

internal class LianmaiGgMuteClickListener(
    private val thisWith: View,
    private val videoViewLayout: VideoViewLayout
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (videoViewLayout.getIsMuteAudio()) {
            videoViewLayout.setIsMuteAudio(false);
        } else {
            videoViewLayout.setIsMuteAudio(true);
        }
        // The icon is looked up in thisWith, not in the clicked view v, which is ignored.
        val shengyinTipImg = thisWith.findViewById<ImageView>(R.id.shengyin_tip_img_lianmai_gg)
        shengyinTipImg.isSelected = videoViewLayout.getIsMuteAudio();
        if (videoViewLayout.getIsMuteAudio()) {
            videoViewLayout.pauseAudio(false)
        } else {
            videoViewLayout.resumeAudio(false)
        }
    }
}
