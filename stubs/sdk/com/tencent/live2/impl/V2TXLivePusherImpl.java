// Stand-in for Tencent LiteAV's com.tencent.live2.impl.V2TXLivePusherImpl. The real pusher is
// native Android code (camera capture, encoders and an RTMP connection) that cannot load here.
// This one keeps the state callers set (render view, camera, microphone, pause flags, beauty and
// device settings, last push URL) and reports to its observer on the main Looper.
//
// Licence: the real SDK refuses to push unless a LiteAV licence has been set, and startPush then
// returns -5 (licence check failed, which the app toasts as "license check fail"). No licence is
// available here, so startPush always returns -5, the pusher never starts pushing, isPushing()
// stays 0 and no push-status change is ever reported.
package com.tencent.live2.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.audio.TXAudioEffectManagerImpl;
import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.liteav.device.TXDeviceManager;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePusher;
import com.tencent.live2.V2TXLivePusherObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class V2TXLivePusherImpl extends V2TXLivePusher {

    private static final int V2TXLIVE_OK = 0;
    /** The real SDK's V2TXLIVE_ERROR_INVALID_LICENSE. */
    private static final int V2TXLIVE_ERROR_INVALID_LICENSE = -5;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final V2TXLiveDef.V2TXLiveMode mode;
    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManagerImpl();
    private final BeautyManager beautyManager = new BeautyManager();
    private final DeviceManager deviceManager = new DeviceManager();

    private V2TXLivePusherObserver observer;
    private TXCloudVideoView renderView;
    private boolean encoderMirror;
    private Bitmap watermark;
    private V2TXLiveDef.V2TXLiveAudioQuality audioQuality = V2TXLiveDef.V2TXLiveAudioQuality.V2TXLiveAudioQualityDefault;
    private V2TXLiveDef.V2TXLiveVideoEncoderParam videoParam;
    private boolean cameraStarted;
    private boolean frontCamera = true;
    private boolean microphoneStarted;
    private boolean audioPaused;
    private boolean videoPaused;
    private int volumeIntervalMs;
    private String pushUrl;
    private boolean pushing;

    public V2TXLivePusherImpl(Context context, V2TXLiveDef.V2TXLiveMode mode) {
        this.mode = mode;
    }

    @Override
    public void setObserver(V2TXLivePusherObserver observer) {
        this.observer = observer;
    }

    @Override
    public int setRenderView(TXCloudVideoView view) {
        renderView = view;
        return V2TXLIVE_OK;
    }

    @Override
    public int setEncoderMirror(boolean mirror) {
        encoderMirror = mirror;
        return V2TXLIVE_OK;
    }

    @Override
    public int setWatermark(Bitmap image, float x, float y, float scale) {
        watermark = image;
        return V2TXLIVE_OK;
    }

    @Override
    public int setAudioQuality(V2TXLiveDef.V2TXLiveAudioQuality quality) {
        audioQuality = quality;
        return V2TXLIVE_OK;
    }

    @Override
    public int setVideoQuality(V2TXLiveDef.V2TXLiveVideoEncoderParam param) {
        videoParam = param;
        return V2TXLIVE_OK;
    }

    @Override
    public int startCamera(boolean frontCamera) {
        this.frontCamera = frontCamera;
        cameraStarted = true;
        return V2TXLIVE_OK;
    }

    @Override
    public int stopCamera() {
        cameraStarted = false;
        deviceManager.torchOn = false;
        return V2TXLIVE_OK;
    }

    @Override
    public int startMicrophone() {
        microphoneStarted = true;
        return V2TXLIVE_OK;
    }

    @Override
    public int stopMicrophone() {
        microphoneStarted = false;
        return V2TXLIVE_OK;
    }

    /** Records the URL, then refuses: there is no licence (see the file comment). */
    @Override
    public int startPush(String url) {
        pushUrl = url;
        pushing = false;
        return V2TXLIVE_ERROR_INVALID_LICENSE;
    }

    @Override
    public int stopPush() {
        pushing = false;
        pushUrl = null;
        return V2TXLIVE_OK;
    }

    @Override
    public int isPushing() {
        return pushing ? 1 : 0;
    }

    @Override
    public int pauseAudio() {
        audioPaused = true;
        return V2TXLIVE_OK;
    }

    @Override
    public int resumeAudio() {
        audioPaused = false;
        return V2TXLIVE_OK;
    }

    @Override
    public int pauseVideo() {
        videoPaused = true;
        return V2TXLIVE_OK;
    }

    @Override
    public int resumeVideo() {
        videoPaused = false;
        return V2TXLIVE_OK;
    }

    /**
     * No camera delivers frames here, so the snapshot reported to the observer (on the main
     * Looper, to whichever observer is set then) is always null.
     */
    @Override
    public int snapshot() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                V2TXLivePusherObserver current = observer;
                if (current != null) {
                    current.onSnapshotComplete(null);
                }
            }
        });
        return V2TXLIVE_OK;
    }

    @Override
    public int enableVolumeEvaluation(int intervalMs) {
        volumeIntervalMs = intervalMs;
        return V2TXLIVE_OK;
    }

    @Override
    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    @Override
    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    @Override
    public TXDeviceManager getDeviceManager() {
        return deviceManager;
    }

    /** Keeps the beauty settings; nothing is filtered because no frames are captured. */
    private static final class BeautyManager implements TXBeautyManager {
        private int style = TXBeautyStyleSmooth;
        private float beautyLevel;
        private float whitenessLevel;
        private float ruddyLevel;

        @Override
        public void setBeautyStyle(int beautyStyle) {
            style = beautyStyle;
        }

        @Override
        public void setBeautyLevel(float level) {
            beautyLevel = level;
        }

        @Override
        public void setWhitenessLevel(float level) {
            whitenessLevel = level;
        }

        @Override
        public void setRuddyLevel(float level) {
            ruddyLevel = level;
        }
    }

    /** Camera controls of this pusher. */
    private final class DeviceManager implements TXDeviceManager {
        private boolean autoFocus = true;
        private boolean torchOn;

        @Override
        public int switchCamera(boolean frontCamera) {
            V2TXLivePusherImpl.this.frontCamera = frontCamera;
            if (frontCamera) {
                torchOn = false;
            }
            return V2TXLIVE_OK;
        }

        @Override
        public int enableCameraAutoFocus(boolean enable) {
            autoFocus = enable;
            return V2TXLIVE_OK;
        }

        /** Only a started rear camera has a torch; otherwise the request fails. */
        @Override
        public boolean enableCameraTorch(boolean enable) {
            if (!cameraStarted || frontCamera) {
                return false;
            }
            torchOn = enable;
            return true;
        }
    }
}
