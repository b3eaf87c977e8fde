// Stand-in for Tencent LiteAV's com.tencent.live2.V2TXLivePusher (the real SDK is native Android
// code that cannot load here): the API of a live-stream pusher. The working stand-in is
// {@link com.tencent.live2.impl.V2TXLivePusherImpl}. Methods returning int return 0 on success or
// a negative V2TXLiveCode value.
package com.tencent.live2;

import android.graphics.Bitmap;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

public abstract class V2TXLivePusher {

    /** Sets the callback receiver; null detaches it, and callbacks still pending are dropped. */
    public abstract void setObserver(V2TXLivePusherObserver observer);

    public abstract int setRenderView(TXCloudVideoView view);

    public abstract int setEncoderMirror(boolean mirror);

    /** A null image removes the watermark. x, y and scale are fractions of the frame. */
    public abstract int setWatermark(Bitmap image, float x, float y, float scale);

    public abstract int setAudioQuality(V2TXLiveDef.V2TXLiveAudioQuality quality);

    public abstract int setVideoQuality(V2TXLiveDef.V2TXLiveVideoEncoderParam param);

    public abstract int startCamera(boolean frontCamera);

    public abstract int stopCamera();

    public abstract int startMicrophone();

    public abstract int stopMicrophone();

    public abstract int startPush(String url);

    public abstract int stopPush();

    /** 1 while pushing, 0 otherwise. */
    public abstract int isPushing();

    public abstract int pauseAudio();

    public abstract int resumeAudio();

    public abstract int pauseVideo();

    public abstract int resumeVideo();

    /** The picture arrives in {@link V2TXLivePusherObserver#onSnapshotComplete}. */
    public abstract int snapshot();

    /** Interval in ms for onMicrophoneVolumeUpdate; 0 turns the reports off. */
    public abstract int enableVolumeEvaluation(int intervalMs);

    public abstract TXBeautyManager getBeautyManager();

    public abstract TXAudioEffectManager getAudioEffectManager();

    public abstract TXDeviceManager getDeviceManager();
}
