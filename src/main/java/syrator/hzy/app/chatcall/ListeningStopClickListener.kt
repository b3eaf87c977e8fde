/*
 * Answers an incoming call. The handler stops the playing sound, hides the answer prompt, asks the
 * fragment to handle the call with argument 1, and then sends a call message.
 */
package syrator.hzy.app.chatcall

import android.view.View
import android.widget.LinearLayout

import syrator.hzy.app.R

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AudioVibratorUtils

/**
 * 接听点击
 */
internal class ListeningStopClickListener(
    private val rootView: View,
    private val fragment: ChatCallInfoFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }

        AudioVibratorUtils.stopVoice(fragment.mContext.applicationContext)
        rootView.findViewById<LinearLayout>(R.id.jieting_tip_layout).visibility = View.GONE

        fragment.requestChuliTonghua(1)
        // The message label comes from isFromYuyinTonghua: "[语音通话]" for voice, "[视频通话]" otherwise.
        fragment.requestSendAudioRequest(
            60,
            if (fragment.isFromYuyinTonghua()) "[语音通话]" else "[视频通话]"
        )
    }
}
