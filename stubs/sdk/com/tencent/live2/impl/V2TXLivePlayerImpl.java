// Stand-in for Tencent LiteAV's com.tencent.live2.impl.V2TXLivePlayerImpl. The real player is
// native Android code (network pull, decoders, renderer) that cannot load here, and no stream is
// fetched or shown. It keeps the play state callers set and, after startLivePlay, reports
// onConnected and then onVideoPlaying to its observer on the main Looper.
package com.tencent.live2.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.live2.V2TXLiveCode;
import com.tencent.live2.V2TXLiveDef;
import com.tencent.live2.V2TXLivePlayer;
import com.tencent.live2.V2TXLivePlayerObserver;
import com.tencent.rtmp.ui.TXCloudVideoView;

public class V2TXLivePlayerImpl extends V2TXLivePlayer {

    private static final int V2TXLIVE_OK = 0;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private V2TXLivePlayerObserver observer;
    private TXCloudVideoView renderView;
    private V2TXLiveDef.V2TXLiveRotation rotation = V2TXLiveDef.V2TXLiveRotation.V2TXLiveRotation0;
    private V2TXLiveDef.V2TXLiveFillMode fillMode = V2TXLiveDef.V2TXLiveFillMode.V2TXLiveFillModeFill;
    private float cacheMinTime;
    private float cacheMaxTime;
    private int volumeIntervalMs;
    private String playUrl;
    private boolean playing;
    private boolean audioPaused;
    private boolean videoPaused;
    /** Counts play sessions, so callbacks posted for a stopped session are dropped. */
    private int session;

    public V2TXLivePlayerImpl(Context context) {
    }

    @Override
    public void setObserver(V2TXLivePlayerObserver observer) {
        this.observer = observer;
    }

    @Override
    public int setRenderView(TXCloudVideoView view) {
        renderView = view;
        return V2TXLIVE_OK;
    }

    @Override
    public int setRenderRotation(V2TXLiveDef.V2TXLiveRotation rotation) {
        this.rotation = rotation;
        return V2TXLIVE_OK;
    }

    @Override
    public int setRenderFillMode(V2TXLiveDef.V2TXLiveFillMode mode) {
        fillMode = mode;
        return V2TXLIVE_OK;
    }

    @Override
    public int setCacheParams(float minTime, float maxTime) {
        cacheMinTime = minTime;
        cacheMaxTime = maxTime;
        return V2TXLIVE_OK;
    }

    @Override
    public int enableVolumeEvaluation(int intervalMs) {
        volumeIntervalMs = intervalMs;
        return V2TXLIVE_OK;
    }

    /**
     * Starts a play session for a non-empty URL (an empty or null one gives
     * V2TXLIVE_ERROR_INVALID_PARAMETER). The connection and first video are then reported on the
     * main Looper, to whichever observer is set at that time.
     */
    @Override
    public int startLivePlay(String url) {
        if (url == null || url.isEmpty()) {
            return V2TXLiveCode.V2TXLIVE_ERROR_INVALID_PARAMETER;
        }
        playUrl = url;
        playing = true;
        final int started = ++session;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                V2TXLivePlayerObserver current = observer;
                if (session == started && playing && current != null) {
                    current.onConnected(V2TXLivePlayerImpl.this, new Bundle());
                }
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                V2TXLivePlayerObserver current = observer;
                if (session == started && playing && current != null) {
                    current.onVideoPlaying(V2TXLivePlayerImpl.this, true, new Bundle());
                }
            }
        });
        return V2TXLIVE_OK;
    }

    @Override
    public int stopPlay() {
        playing = false;
        playUrl = null;
        session++;
        return V2TXLIVE_OK;
    }

    @Override
    public int isPlaying() {
        return playing ? 1 : 0;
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
}
