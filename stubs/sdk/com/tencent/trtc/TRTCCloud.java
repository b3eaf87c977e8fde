// Stand-in for Tencent LiteAV's com.tencent.trtc.TRTCCloud, the real-time audio/video room engine.
// The real one is native Android code that cannot load here, and no room is joined. This keeps
// the process-wide instance with its music/effect manager (which plays no sound, see
// TXAudioEffectManagerImpl) and the playout volume.
package com.tencent.trtc;

import android.content.Context;

import com.tencent.liteav.audio.TXAudioEffectManager;
import com.tencent.liteav.audio.TXAudioEffectManagerImpl;

public class TRTCCloud {

    private static TRTCCloud sharedInstance;

    private final TXAudioEffectManager audioEffectManager = new TXAudioEffectManagerImpl();
    private int audioPlayoutVolume = 100;

    private TRTCCloud() {
    }

    /** The single instance of the process, created on first use. */
    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (sharedInstance == null) {
            sharedInstance = new TRTCCloud();
        }
        return sharedInstance;
    }

    public TXAudioEffectManager getAudioEffectManager() {
        return audioEffectManager;
    }

    /** Volume 0..100 at which the room's remote audio is played. */
    public void setAudioPlayoutVolume(int volume) {
        audioPlayoutVolume = volume;
    }
}
