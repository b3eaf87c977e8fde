// Stand-in for AudioEffectPanel (com.tencent.liteav.audiosettingkit), the voice-effect and
// background-music panel of Tencent's demo, which is published nowhere. The real panel offers a
// music list and effect controls; this one draws nothing, so no background music (BGM) is ever
// chosen or started through it. It keeps the effect manager and hide listener and shows or
// hides itself.
package com.tencent.liteav.audiosettingkit;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.tencent.liteav.audio.TXAudioEffectManager;

public class AudioEffectPanel extends LinearLayout {

    private TXAudioEffectManager audioEffectManager;
    private OnAudioEffectPanelHideListener hideListener;

    public AudioEffectPanel(Context context) {
        super(context);
    }

    public AudioEffectPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The manager that the panel's effects and music go through. */
    public void setAudioEffectManager(TXAudioEffectManager manager) {
        audioEffectManager = manager;
    }

    /** Told when the panel is closed from its own close control. */
    public void setOnAudioEffectPanelHideListener(OnAudioEffectPanelHideListener listener) {
        hideListener = listener;
    }

    public void showAudioPanel() {
        setVisibility(View.VISIBLE);
    }

    public void hideAudioPanel() {
        setVisibility(View.GONE);
    }

    /** Pauses the panel's background music; none is ever started here. */
    public void pauseBGM() {
    }

    /** Resumes the panel's background music; none is ever started here. */
    public void resumeBGM() {
    }

    /** Returns the effect settings to their defaults; with no effect chosen here, they already are. */
    public void reset() {
    }

    /** Releases the panel: it lets go of the effect manager and listener. */
    public void unInit() {
        audioEffectManager = null;
        hideListener = null;
    }

    public interface OnAudioEffectPanelHideListener {
        void onClosePanel();
    }
}
