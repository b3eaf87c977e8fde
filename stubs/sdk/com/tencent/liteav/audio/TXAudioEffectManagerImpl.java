// Stand-in for Tencent LiteAV's com.tencent.liteav.audio.TXAudioEffectManagerImpl. The real one
// is native Android code that decodes and mixes music; here no sound is played. It keeps the
// settings and the music that is started, paused or stopped, and reports each started music to
// its observer on the main Looper: onStart(id, 0) and then onComplete(id, 0). Since nothing is
// decoded, every music is taken to last MUSIC_LENGTH_MS and ends then, unless it is paused at that
// time (it then ends once resumed) or stopped (then no onComplete follows).
package com.tencent.liteav.audio;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class TXAudioEffectManagerImpl implements TXAudioEffectManager {

    private static final int CODE_OK = 0;
    /** How long a music plays: a song's usual length, as no file is decoded for its real one. */
    static final long MUSIC_LENGTH_MS = 3 * 60 * 1000;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Integer, TXMusicPlayObserver> observers = new HashMap<>();
    private final Map<Integer, Music> musics = new HashMap<>();
    private final Map<Integer, Integer> playoutVolumes = new HashMap<>();
    private final Map<Integer, Integer> publishVolumes = new HashMap<>();
    private boolean voiceEarMonitor;

    /** One started music. */
    private static final class Music {
        final int id;
        final String path;
        final boolean publish;
        boolean paused;
        /** The music reached its end while paused; it completes on resume. */
        boolean endReachedWhilePaused;

        Music(AudioMusicParam param) {
            id = param.id;
            path = param.path;
            publish = param.publish;
        }
    }

    @Override
    public void enableVoiceEarMonitor(boolean enable) {
        voiceEarMonitor = enable;
    }

    /** Refuses a null param or one without a path; a music already playing with the id is replaced. */
    @Override
    public boolean startPlayMusic(AudioMusicParam param) {
        if (param == null || param.path == null || param.path.isEmpty()) {
            return false;
        }
        final Music music = new Music(param);
        musics.put(music.id, music);
        mainHandler.post(() -> {
            if (musics.get(music.id) == music) {
                TXMusicPlayObserver observer = observers.get(music.id);
                if (observer != null) {
                    observer.onStart(music.id, CODE_OK);
                }
            }
        });
        mainHandler.postDelayed(() -> reachEnd(music), MUSIC_LENGTH_MS);
        return true;
    }

    private void reachEnd(Music music) {
        if (musics.get(music.id) != music) {
            return;
        }
        if (music.paused) {
            music.endReachedWhilePaused = true;
            return;
        }
        musics.remove(music.id);
        TXMusicPlayObserver observer = observers.get(music.id);
        if (observer != null) {
            observer.onComplete(music.id, CODE_OK);
        }
    }

    @Override
    public void stopPlayMusic(int id) {
        musics.remove(id);
    }

    @Override
    public void pausePlayMusic(int id) {
        Music music = musics.get(id);
        if (music != null) {
            music.paused = true;
        }
    }

    @Override
    public void resumePlayMusic(int id) {
        final Music music = musics.get(id);
        if (music == null || !music.paused) {
            return;
        }
        music.paused = false;
        if (music.endReachedWhilePaused) {
            music.endReachedWhilePaused = false;
            mainHandler.post(() -> reachEnd(music));
        }
    }

    @Override
    public void setMusicPlayoutVolume(int id, int volume) {
        playoutVolumes.put(id, volume);
    }

    @Override
    public void setMusicPublishVolume(int id, int volume) {
        publishVolumes.put(id, volume);
    }

    @Override
    public void setMusicObserver(int id, TXMusicPlayObserver observer) {
        if (observer == null) {
            observers.remove(id);
        } else {
            observers.put(id, observer);
        }
    }
}
