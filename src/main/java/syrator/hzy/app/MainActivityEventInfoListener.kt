/*
 * Each playback callback first logs its id, its timing or error code, and the calling thread under
 * the "audioEffectManager" tag. Start callbacks only log. Every progress tick builds a fresh
 * MusicPlayInfoEvent and posts it before touching ChatRoomInstance, so the bus update does not
 * depend on a current track being set.
 */
package syrator.hzy.app

import com.tencent.liteav.audio.TXAudioEffectManager

import syrator.hzy.app.chatroom.ChatRoomInstance
import syrator.hzy.app.chatroom.ChatRoomMusicListFragment

import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil

// 背景音乐播放回调：转发进度与完成事件，并记录到当前音乐信息
class MainActivityEventInfoListener: TXAudioEffectManager.TXMusicPlayObserver {
    override fun onStart(id: Int, errCode: Int) {
        LogUtil.show("event onStart  id:$id  errCode:$errCode  thread:${Thread.currentThread().name}", "audioEffectManager")
    }

    // 播放进度
    override fun onPlayProgress(id: Int, curPtsMS: Long, durationMS: Long) {
        LogUtil.show("event onPlayProgress  id:$id  curPtsMS:$curPtsMS  durationMS:$durationMS" +
                "   thread:${Thread.currentThread().name}", "audioEffectManager")
        val event= ChatRoomMusicListFragment.MusicPlayInfoEvent()
        // Positions arrive as Long milliseconds and are narrowed to Int before being stored in the
        // event and the track.
        val current= curPtsMS.toInt()
        event.progress=current
        val max= durationMS.toInt()
        event.max=max
        EventBusUtil.post(event)

        val music= ChatRoomInstance.getCurrentMusicInfo()
        // With no current music the event has already gone out, and only the stored progress is
        // skipped.
        if(music!=null){
            music.progressMusic=current
            music.maxProgressMusic=max
        }
    }

    override fun onComplete(id: Int, errCode: Int) {
        LogUtil.show("event onComplete  id:$id  errCode:$errCode   thread:${Thread.currentThread().name}",
                "audioEffectManager")
        // The completion event sets only complete=1 and leaves progress and max at the event's
        // defaults; errCode is logged but not passed on.
        val event= ChatRoomMusicListFragment.MusicPlayInfoEvent()
        event.complete=1
        EventBusUtil.post(event)
    }

}
