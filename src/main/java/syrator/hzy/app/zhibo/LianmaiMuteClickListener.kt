/*
 * Flips the mute flag on a VideoViewLayout, then copies the new flag into the selected state of
 * shengyin_tip_img_lianmai.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.ImageView
import syrator.hzy.app.R

class LianmaiMuteClickListener(
    private val itemView: View,
    private val videoViewLayoutLianmai: VideoViewLayout
) : View.OnClickListener {
    override fun onClick(view: View) {
        if (videoViewLayoutLianmai.getIsMuteAudio())
            videoViewLayoutLianmai.setIsMuteAudio(false)
        else
            videoViewLayoutLianmai.setIsMuteAudio(true)
        itemView.findViewById<ImageView>(R.id.shengyin_tip_img_lianmai).isSelected =
            videoViewLayoutLianmai.getIsMuteAudio()
        // The call is chosen from the flag after the flip. If audio was unmuted before the click,
        // pauseAudio runs; if it was muted, resumeAudio runs.
        if (videoViewLayoutLianmai.getIsMuteAudio()) {
            videoViewLayoutLianmai.pauseAudio(false)
        } else {
            videoViewLayoutLianmai.resumeAudio(false)
        }
    }
}
