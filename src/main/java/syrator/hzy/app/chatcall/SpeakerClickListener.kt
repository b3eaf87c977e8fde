/*
 * Switches audio output between speaker and earpiece. The selected state of yangshengqi_tip_text
 * holds the current route; each accepted click flips it and applies it through
 * ChatCallInstance.setAudioRoute.
 */
package syrator.hzy.app.chatcall

import android.view.View

import com.tencent.trtc.TRTCCloudDef

import syrator.hzy.app.R

import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

/**
 * 扬声器
 */
internal class SpeakerClickListener(
    private val rootView: View,
    private val fragment: ChatCallInfoFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (AppUtil.isFastClick()) {
            return
        }

        // 扬声器
        rootView.findViewById<TextViewApp>(R.id.yangshengqi_tip_text).isSelected =
            !rootView.findViewById<TextViewApp>(R.id.yangshengqi_tip_text).isSelected

        // Selected means speaker and unselected means earpiece, so starting unselected, the first
        // click switches to the speaker and the second back to the earpiece.
        if (rootView.findViewById<TextViewApp>(R.id.yangshengqi_tip_text).isSelected) {
            ChatCallInstance.setAudioRoute(fragment.mContext, TRTCCloudDef.TRTC_AUDIO_ROUTE_SPEAKER)
        } else {
            ChatCallInstance.setAudioRoute(
                fragment.mContext,
                TRTCCloudDef.TRTC_AUDIO_ROUTE_EARPIECE
            )
        }
    }
}
