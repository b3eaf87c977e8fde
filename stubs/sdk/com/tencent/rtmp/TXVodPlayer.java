// Stand-in for Tencent LiteAV's com.tencent.rtmp.TXVodPlayer. The real player is native Android
// code (download, decoders, renderer) that cannot load here; no video is fetched, decoded or
// shown. It keeps the play state, position, mute flag and render settings, and reports to its
// listener on the main Looper: PLAY_EVT_VOD_PLAY_PREPARED after startPlay, then
// PLAY_EVT_PLAY_PROGRESS every 500 ms while playing. The position advances with the clock while
// playing; the duration is unknown because nothing is decoded, so it is reported as 0.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    private static final long PROGRESS_INTERVAL_MS = 500;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable progressTick = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            Bundle param = new Bundle();
            param.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, (int) currentPositionMs());
            param.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, 0);
            ITXVodPlayListener current = listener;
            if (current != null) {
                current.onPlayEvent(TXVodPlayer.this, TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, param);
            }
            if (playing) {
                mainHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private boolean autoPlay = true;
    private boolean mute;
    private int renderMode = TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION;
    private String url;
    private boolean prepared;
    private boolean playing;
    /** Position when playback last started or was paused or seeked. */
    private long positionMs;
    /** Clock time (uptime) at which playback last started from positionMs. */
    private long playingSinceMs;
    /** Counts startPlay/stopPlay calls, so events posted for an older source are dropped. */
    private int session;

    public TXVodPlayer(Context context) {
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    /** With true (the default) playback starts as soon as the source is prepared. */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    /**
     * Loads url from position 0; PLAY_EVT_VOD_PLAY_PREPARED follows on the main Looper. Returns 0,
     * or -1 for a null or empty url.
     */
    public int startPlay(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        stopPlayback();
        this.url = url;
        final int started = ++session;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (session != started) {
                    return;
                }
                prepared = true;
                ITXVodPlayListener current = listener;
                if (current != null) {
                    current.onPlayEvent(TXVodPlayer.this, TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, new Bundle());
                }
                if (session == started && autoPlay) {
                    resume();
                }
            }
        });
        return 0;
    }

    public void pause() {
        if (!playing) {
            return;
        }
        positionMs = currentPositionMs();
        playing = false;
        mainHandler.removeCallbacks(progressTick);
    }

    /** Starts or continues playback of a prepared source; before PREPARED it does nothing. */
    public void resume() {
        if (!prepared || playing) {
            return;
        }
        playingSinceMs = SystemClock.uptimeMillis();
        playing = true;
        mainHandler.removeCallbacks(progressTick);
        mainHandler.postDelayed(progressTick, PROGRESS_INTERVAL_MS);
    }

    /** Moves to the given time in seconds. */
    public void seek(float seconds) {
        positionMs = Math.max(0L, (long) (seconds * 1000));
        playingSinceMs = SystemClock.uptimeMillis();
    }

    /** Stops and unloads the source. Returns 0. */
    public int stopPlay(boolean clearLastFrame) {
        stopPlayback();
        session++;
        url = null;
        return 0;
    }

    private void stopPlayback() {
        playing = false;
        prepared = false;
        positionMs = 0;
        mainHandler.removeCallbacks(progressTick);
    }

    public boolean isPlaying() {
        return playing;
    }

    /** Current position in seconds. */
    public float getCurrentPlaybackTime() {
        return currentPositionMs() / 1000f;
    }

    private long currentPositionMs() {
        if (!playing) {
            return positionMs;
        }
        return positionMs + (SystemClock.uptimeMillis() - playingSinceMs);
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN or RENDER_MODE_ADJUST_RESOLUTION. */
    public void setRenderMode(int mode) {
        renderMode = mode;
    }
}
