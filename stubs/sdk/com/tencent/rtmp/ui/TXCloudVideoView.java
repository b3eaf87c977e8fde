// Stand-in for Tencent LiteAV's com.tencent.rtmp.ui.TXCloudVideoView. The real view hosts the
// native renderer of a pusher or player, which cannot run here; this one is a plain FrameLayout
// that shows nothing and keeps its lifecycle and log flags.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {

    private boolean paused;
    private boolean destroyed;
    private boolean logShown;

    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
        paused = false;
    }

    public void onPause() {
        paused = true;
    }

    /** Releases the renderer; the view is not drawn into afterwards. */
    public void onDestroy() {
        destroyed = true;
    }

    /** Whether the SDK's debug overlay (status and log text) is shown over the video. */
    public void showLog(boolean show) {
        logShown = show;
    }

    private boolean isMuteAudio;

    /** Mutes the sound of what this view plays (the view plays nothing here; the state is kept). */
    public void setMuteAudio(boolean mute) {
        isMuteAudio = mute;
    }

    public boolean isMuteAudio() {
        return isMuteAudio;
    }
}
