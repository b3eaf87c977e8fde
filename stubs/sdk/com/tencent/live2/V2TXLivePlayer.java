// Stand-in for Tencent LiteAV's com.tencent.live2.V2TXLivePlayer (the real SDK is native Android
// code that cannot load here): the API of a live-stream player. The working stand-in is
// {@link com.tencent.live2.impl.V2TXLivePlayerImpl}. Methods returning int return 0 on success or
// a negative V2TXLiveCode value.
package com.tencent.live2;

import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class V2TXLivePlayer {

    /** Sets the callback receiver; null detaches it, and callbacks still pending are dropped. */
    public abstract void setObserver(V2TXLivePlayerObserver observer);

    public abstract int setRenderView(TXCloudVideoView view);

    public abstract int setRenderRotation(V2TXLiveDef.V2TXLiveRotation rotation);

    public abstract int setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode);

    /** Buffer bounds in seconds. */
    public abstract int setCacheParams(float minTime, float maxTime);

    /** Interval in ms for onPlayoutVolumeUpdate; 0 turns the reports off. */
    public abstract int enableVolumeEvaluation(int intervalMs);

    public abstract int startLivePlay(String url);

    public abstract int stopPlay();

    /** 1 while playing, 0 otherwise. */
    public abstract int isPlaying();

    public abstract int pauseAudio();

    public abstract int resumeAudio();

    public abstract int pauseVideo();

    public abstract int resumeVideo();
}
