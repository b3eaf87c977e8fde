// Stand-in for VAP's com.tencent.qgame.animplayer.AnimView, as changed by the fork the app uses
// (published nowhere). The real view decodes an mp4 with MediaCodec and draws it with OpenGL,
// which cannot run here; this one draws nothing. It keeps its settings and play state and reports
// to its IAnimListener on the main Looper: for a readable file, startPlay reports onVideoStart and
// then onVideoComplete (nothing is decoded, so the animation has no length); an unreadable file
// gives onFailed. stopPlay on a running view sets it not running and then, on the main Looper,
// reports onVideoDestroy and tells the destroy listener set at that time.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.inter.IAnimListener;
import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;

public class AnimView extends FrameLayout {

    /** VAP's error type for a file that cannot be read. */
    private static final int REPORT_ERROR_TYPE_FILE_ERROR = 10007;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private IAnimListener animListener;
    private Decoder.DestroyListener destroyListener;
    private int loop = 1;
    private boolean mute;
    private ScaleType scaleType = ScaleType.FIT_XY;
    private boolean running;
    /** Counts startPlay/stopPlay calls, so callbacks posted for an older play are dropped. */
    private int session;

    public AnimView(Context context) {
        super(context);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IAnimListener getAnimListener() {
        return animListener;
    }

    public void setAnimListener(IAnimListener listener) {
        animListener = listener;
    }

    public void setDestroyListener(Decoder.DestroyListener listener) {
        destroyListener = listener;
    }

    /** How many times one startPlay plays the animation. */
    public int getLoop() {
        return loop;
    }

    public void setLoop(int loop) {
        this.loop = loop;
    }

    public boolean getMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public boolean isRunning() {
        return running;
    }

    /** Plays file; ignored while an animation is running, as in VAP. */
    public void startPlay(File file) {
        if (running) {
            return;
        }
        final int started = ++session;
        if (file == null || !file.isFile() || !file.canRead()) {
            mainHandler.post(() -> {
                IAnimListener listener = animListener;
                if (session == started && listener != null) {
                    listener.onFailed(REPORT_ERROR_TYPE_FILE_ERROR, "file can't read: " + file);
                }
            });
            return;
        }
        running = true;
        mainHandler.post(() -> {
            IAnimListener listener = animListener;
            if (session == started && running && listener != null) {
                listener.onVideoStart();
            }
        });
        mainHandler.post(() -> {
            if (session != started || !running) {
                return;
            }
            running = false;
            IAnimListener listener = animListener;
            if (listener != null) {
                listener.onVideoComplete();
            }
        });
    }

    /** Stops a running animation; a view that is not running is left alone. */
    public void stopPlay() {
        if (!running) {
            return;
        }
        running = false;
        session++;
        mainHandler.post(() -> {
            IAnimListener listener = animListener;
            if (listener != null) {
                listener.onVideoDestroy();
            }
            Decoder.DestroyListener destroy = destroyListener;
            if (destroy != null) {
                destroy.onAnimDestroy();
                destroy.onDestroy();
            }
        });
    }
}
