package syrator.hzy.app.zhibo

import android.view.View
import android.widget.ImageView

import syrator.hzy.app.R

import hzy.app.networklibrary.util.AppUtil

/**
 * The anchor-sound button of a live room (viewer side): mutes or unmutes the anchor's stream on this
 * device; the button reads selected while muted.
 */
class ZhiboRoomListFragmentCustomShengyinClickListener(private val root: View) : View.OnClickListener {
    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) return
        val videoViewLayout = root.findViewById<VideoViewLayout>(R.id.video_view_layout)
        if (videoViewLayout.getIsMuteAudio()) {
            videoViewLayout.resumeAudio(false)
        } else {
            videoViewLayout.pauseAudio(false)
        }
        root.findViewById<ImageView>(R.id.shengyin_tip_img_zhubo).isSelected = videoViewLayout.getIsMuteAudio()
    }
}
