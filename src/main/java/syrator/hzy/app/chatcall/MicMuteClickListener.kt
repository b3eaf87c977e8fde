/*
 * Toggles local microphone mute. The selected state of jingyin_tip_text holds the mute flag; it is
 * flipped first and then applied through ChatCallInstance.muteLocalAudio.
 */
package syrator.hzy.app.chatcall

import android.view.View

import syrator.hzy.app.R

import hzy.app.networklibrary.view.TextViewApp

/**
 * 麦克风静音
 */
internal class MicMuteClickListener(
    private val rootView: View,
    private val fragment: ChatCallInfoFragment
) : View.OnClickListener {

    /**
     * This handler has no fast-click guard, so every click flips the state once and the view stays
     * in step with the mute setting.
     */
    override fun onClick(v: View?) {

        // 静音
        rootView.findViewById<TextViewApp>(R.id.jingyin_tip_text).isSelected =
            !rootView.findViewById<TextViewApp>(R.id.jingyin_tip_text).isSelected

        if (rootView.findViewById<TextViewApp>(R.id.jingyin_tip_text).isSelected) {
            ChatCallInstance.muteLocalAudio(fragment.mContext, true)
        } else {
            ChatCallInstance.muteLocalAudio(fragment.mContext, false)
        }
    }
}
