// Stand-in for Tencent LiteAV's com.tencent.liteav.audio.TXAudioEffectManager (the real SDK is
// native Android code that cannot load here): background music and in-ear monitoring of a pusher
// or TRTC room. The working stand-in is TXAudioEffectManagerImpl, which plays no sound.
package com.tencent.liteav.audio;

public interface TXAudioEffectManager {

    void enableVoiceEarMonitor(boolean enable);

    /**
     * Starts the music described by param. Its observer (see setMusicObserver) gets onStart and,
     * when the music ends, onComplete. Returns false when the music cannot be started.
     */
    boolean startPlayMusic(AudioMusicParam param);

    /** Stops the music; no onComplete follows. */
    void stopPlayMusic(int id);

    void pausePlayMusic(int id);

    void resumePlayMusic(int id);

    /** Local playout volume 0..100 of one music. */
    void setMusicPlayoutVolume(int id, int volume);

    /** Volume 0..100 at which one music is sent to the audience. */
    void setMusicPublishVolume(int id, int volume);

    /** Sets the observer for one music id; null removes it. */
    void setMusicObserver(int id, TXMusicPlayObserver observer);

    /** One piece of background music. */
    class AudioMusicParam {
        public int id;
        public String path;
        /** true sends the music to the audience as well; false plays it only locally. */
        public boolean publish;

        public AudioMusicParam(int id, String path) {
            this.id = id;
            this.path = path;
        }
    }

    /** Progress of one music; errCode 0 means success. */
    interface TXMusicPlayObserver {
        void onStart(int id, int errCode);

        void onPlayProgress(int id, long curPtsMS, long durationMS);

        void onComplete(int id, int errCode);
    }
}
