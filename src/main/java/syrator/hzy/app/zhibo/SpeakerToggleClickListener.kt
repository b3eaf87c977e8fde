/*
 * On tap, switches the frame's VideoViewLayout between muted and playing: it calls resumeAudio
 * when muted and pauseAudio otherwise, both with false.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import syrator.hzy.app.R

import hzy.app.networklibrary.util.AppUtil

class SpeakerToggleClickListener constructor(private val frame: FrameLayout) : View.OnClickListener {

    override fun onClick(view: View) {
        if (AppUtil.isFastClick()) return
        if (frame.findViewById<VideoViewLayout>(R.id.video_view_layout).getIsMuteAudio()) {
            frame.findViewById<VideoViewLayout>(R.id.video_view_layout).resumeAudio(false)
        } else {
            frame.findViewById<VideoViewLayout>(R.id.video_view_layout).pauseAudio(false)
        }
        // Read after the toggle, so the tip image is selected exactly when the audio is now muted.
        frame.findViewById<ImageView>(R.id.shengyin_tip_img_zhubo).isSelected = frame.findViewById<VideoViewLayout>(R.id.video_view_layout).getIsMuteAudio()
    }
}
