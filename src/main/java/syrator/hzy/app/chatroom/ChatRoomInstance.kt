/*
 * Keeps the state of one voice-room session for the whole process: room id, role, local and remote
 * mute flags, the music now playing and the music list page's state. enterRoom and switchRole only
 * record state, and entering a different room first runs exitRoom. exitRoom stops the playing
 * music through the TRTC audio effect manager, cancels pending lucky-bag grabs, resets every flag
 * and sets playout volume back to 100. Every method that takes a Context stores its application
 * context first, so the engine getters have a context to pass to sharedInstance.
 */
package syrator.hzy.app.chatroom

import android.content.Context
import com.tencent.trtc.TRTCCloud
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.ExecutorObjInstance

/**
 * 语音房间会话（进程内唯一）：音视频引擎、所在房间、角色、静音状态，以及房间里正在放的背景音乐。
 * 角色取 TRTC 的值：20 主播（上麦），21 观众。
 */
object ChatRoomInstance {

    const val ROLE_ANCHOR = 20
    const val ROLE_AUDIENCE = 21

    /**
     * Null until the first method that takes a Context runs. It is handed to
     * TRTCCloud.sharedInstance on every engine lookup.
     */
    private var appContext: Context? = null

    /** 当前所在房间，0 表示不在房间 */
    var roomId: Int = 0
        private set

    /** 当前角色 ROLE_ANCHOR / ROLE_AUDIENCE */
    var role: Int = ROLE_AUDIENCE
        private set

    /** 本地麦克风是否静音 */
    var isLocalAudioMuted: Boolean = false
        private set

    /** 被静音的远端用户 */
    val mutedRemoteUsers = HashSet<String>()

    /** 当前播放的音乐 id，0 表示没有 */
    var currentMusicId: Int = 0

    /** 当前播放的音乐 */
    @get:JvmName("currentMusicInfoValue")
    var currentMusicInfo: DataInfoBean? = null

    /**
     * The property getter is renamed on the JVM so that this explicit getter does not clash with
     * it.
     */
    fun getCurrentMusicInfo(): DataInfoBean? = currentMusicInfo

    /** 音乐音量 0..100 */
    var currentMusicVolume: Int = 60

    /** 平台音乐 */
    val musicList = ArrayList<DataInfoBean>()

    /** 个人音乐 */
    val musicListPerson = ArrayList<DataInfoBean>()

    /** 音乐列表页是否正在展示 */
    @set:JvmName("musicFragmentIsShowingValue")
    var musicFragmentIsShowing: Boolean = false

    /**
     * The property setter is renamed on the JVM, which leaves this name free for an explicit
     * setter.
     */
    fun setMusicFragmentIsShowing(isShowing: Boolean) {
        musicFragmentIsShowing = isShowing
    }

    /** 正在展示的音乐列表类型 ChatRoomMusicListItemFragment.ENTRY_TYPE_PINGTAI / ENTRY_TYPE_GEREN */
    @set:JvmName("musicFragmentTypeValue")
    var musicFragmentType: Int = ChatRoomMusicListItemFragment.ENTRY_TYPE_PINGTAI

    fun setMusicFragmentType(type: Int) {
        musicFragmentType = type
    }

    /**
     * The engine is looked up again on each call, using the last stored application context.
     */
    fun getTRTCCloud(): TRTCCloud = com.tencent.trtc.TRTCCloud.sharedInstance(appContext)

    val tRTCCloud: TRTCCloud
        /**
         * This is an alias of getTRTCCloud. The getter is renamed so that its JVM signature does
         * not collide with that method.
         */
        @JvmName("tRTCCloudValue") get() = getTRTCCloud()

    @Suppress("PropertyName")
    val TRTCCloud: TRTCCloud
        @JvmName("TRTCCloudValue") get() = getTRTCCloud()

    fun isInRoom(): Boolean = roomId != 0

    /** 等倒计时结束的抢福袋：房间收起成悬浮窗也照抢，退出房间才取消 */
    val executorFudai = ExecutorObjInstance()

    /**
     * 进入房间，以 role 身份（上麦的人是主播，其余是观众）
     */
    fun enterRoom(context: Context, roomId: Int, role: Int = ROLE_AUDIENCE) {
        appContext = context.applicationContext
        // Moving to another room exits the old one first, so its music stops and its mute set is
        // cleared. Entering the same id again skips exitRoom.
        if (this.roomId != 0 && this.roomId != roomId) {
            exitRoom(context)
        }
        this.roomId = roomId
        this.role = role
        // Anchors start unmuted and audience members start muted. For example, role 21 gives
        // isLocalAudioMuted = true.
        isLocalAudioMuted = role != ROLE_ANCHOR
        mutedRemoteUsers.clear()
    }

    /**
     * 上麦 20 / 下麦 21；观众不推流，麦克风随之关闭
     */
    fun switchRole(context: Context, role: Int) {
        appContext = context.applicationContext
        this.role = role
        // Going up to anchor leaves the mute flag as it was. Only stepping down forces it to true.
        if (role != ROLE_ANCHOR) {
            isLocalAudioMuted = true
        }
    }

    fun muteLocalAudio(context: Context, mute: Boolean) {
        appContext = context.applicationContext
        isLocalAudioMuted = mute
    }

    fun muteRemoteAudio(context: Context, userId: String, mute: Boolean) {
        appContext = context.applicationContext
        if (mute) {
            mutedRemoteUsers.add(userId)
        } else {
            mutedRemoteUsers.remove(userId)
        }
    }

    fun isRemoteAudioMuted(userId: String): Boolean = mutedRemoteUsers.contains(userId)

    /**
     * 退出房间：停止音乐，恢复角色和静音状态
     */
    fun exitRoom(context: Context) {
        appContext = context.applicationContext
        // Destroying the executor here cancels any lucky-bag grab still waiting on its countdown.
        executorFudai.destroy()
        // stopPlayMusic is only called when a music id is set; 0 means nothing is playing.
        if (currentMusicId != 0) {
            getTRTCCloud().audioEffectManager.stopPlayMusic(currentMusicId)
        }
        currentMusicId = 0
        currentMusicInfo = null
        roomId = 0
        role = ROLE_AUDIENCE
        isLocalAudioMuted = false
        mutedRemoteUsers.clear()
        musicFragmentIsShowing = false
        // Playout volume is restored to 100 for the next room.
        getTRTCCloud().setAudioPlayoutVolume(100)
    }
}
