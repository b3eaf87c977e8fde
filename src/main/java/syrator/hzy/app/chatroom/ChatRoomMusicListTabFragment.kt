/*
 * Puts two ChatRoomMusicListItemFragment pages (ENTRY_TYPE_PINGTAI and ENTRY_TYPE_GEREN) in a
 * tabbed ViewPager, with a bottom bar for one song and a play/pause button. The bar's song is kept
 * in tipMusicInfo. The button either posts SelectMusicInfoEvent to start a song, or calls the TRTC
 * audio effect manager to pause or resume the current one. It then copies the resulting flags onto
 * ChatRoomInstance's current music and redraws the bar and both pages. Progress events from the
 * bus drive the same redraw, and every view-touching method returns early until isInitRoot is
 * true.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import syrator.hzy.app.R
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 房间音乐：平台音乐 / 我的音乐 两个列表，底部是当前选中的音乐（播放、暂停）
 */
class ChatRoomMusicListTabFragment : BaseFragment() {

    companion object {
        fun newInstance(objectId: Int = 0): ChatRoomMusicListTabFragment {
            val fragment = ChatRoomMusicListTabFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var objectId = 0
    /**
     * Holds the two pages in tab order and is rebuilt on every initView.
     */
    private val mList = ArrayList<ChatRoomMusicListItemFragment>()

    /** 底部提示里的音乐 */
    private var tipMusicInfo: DataInfoBean? = null

    override fun getLayoutId(): Int = R.layout.chatroom_fragment_chat_music_list_tab

    override fun getEmptyLayout(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        objectId = arguments?.getInt("objectId") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        mList.clear()
        mList.add(ChatRoomMusicListItemFragment.newInstance(ChatRoomMusicListItemFragment.ENTRY_TYPE_PINGTAI, objectId))
        mList.add(ChatRoomMusicListItemFragment.newInstance(ChatRoomMusicListItemFragment.ENTRY_TYPE_GEREN, objectId))
        val viewPager = mView.findViewById<ViewPager>(R.id.viewpager_music)
        // With the limit equal to the page count, neither page is destroyed while the other is
        // shown.
        viewPager.offscreenPageLimit = mList.size
        // The titles must stay in the same order as the pages in mList.
        viewPager.adapter = FragmentAdapter(childFragmentManager, mList, arrayListOf(getString(R.string.room_pingtai_yinyue), getString(R.string.room_wode_yinyue)))
        mView.findViewById<XTabLayout>(R.id.tab_layout_music).setupWithViewPager(viewPager)

        mView.findViewById<ImageView>(R.id.music_play_img).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            clickPlayPause()
        }
        // 打开时显示正在放的音乐
        val current = ChatRoomInstance.getCurrentMusicInfo()
        if (current != null) {
            setMusicTipData(current)
        } else {
            mView.findViewById<View>(R.id.music_tip_layout).visibility = View.GONE
        }
    }

    override fun initData() {}

    /**
     * 底部显示选中的音乐
     */
    fun setMusicTipData(info: DataInfoBean) {
        if (!isInitRoot()) return
        tipMusicInfo = info
        mView.findViewById<View>(R.id.music_tip_layout).visibility = View.VISIBLE
        mView.findViewById<TextViewApp>(R.id.music_tip_name_text).text =
            if (info.singer.isNullOrEmpty()) info.musicName else "${info.musicName}-${info.singer}"
        setResumePauseTipImg(info)
    }

    /**
     * 播放中显示暂停键，暂停、未开始或已放完显示播放键
     */
    fun setResumePauseTipImg(info: DataInfoBean) {
        if (!isInitRoot()) return
        // A song counts as playing when a song is current (id not 0), it is this song, and it is
        // neither paused (clickPlayPause uses isLoading as its paused flag) nor finished. For
        // example, currentMusicId 5 with musicId 5, isLoading false and isComplete 0 shows the
        // pause icon.
        val isPlaying = ChatRoomInstance.currentMusicId != 0 && ChatRoomInstance.currentMusicId == info.musicId &&
                !info.isLoading && info.isComplete == 0
        mView.findViewById<ImageView>(R.id.music_play_img).isSelected = isPlaying
        mView.findViewById<ImageView>(R.id.music_play_img).setImageResource(
            if (isPlaying) android.R.drawable.ic_media_pause else android.R.drawable.ic_media_play)
    }

    /**
     * 底部播放键：未播放的音乐开始播放；正在放的暂停或继续
     */
    private fun clickPlayPause() {
        val info = tipMusicInfo ?: return
        // Playback restarts from the beginning when nothing is current, when a different song is
        // current, or when this song already finished. The flags are reset, and the actual switch
        // is left to whoever subscribes to SelectMusicInfoEvent.
        if (ChatRoomInstance.currentMusicId == 0 || ChatRoomInstance.currentMusicId != info.musicId || info.isComplete != 0) {
            info.isSelectBase = true
            info.isLoading = false
            info.isComplete = 0
            info.isClickPause = 0
            val event = ChatRoomMusicListFragment.SelectMusicInfoEvent()
            event.info = info
            EventBusUtil.post(event)
        } else if (info.isLoading) {
            info.isLoading = false
            info.isClickPause = 0
            ChatRoomInstance.getTRTCCloud().audioEffectManager.resumePlayMusic(ChatRoomInstance.currentMusicId)
        } else {
            // Otherwise the current song is playing, so it is paused and isClickPause 1 records
            // that the user paused it.
            info.isLoading = true
            info.isClickPause = 1
            ChatRoomInstance.getTRTCCloud().audioEffectManager.pausePlayMusic(ChatRoomInstance.currentMusicId)
        }
        // Mirrors the three flags onto ChatRoomInstance's current music, so anything reading that
        // object shows the same state as the bar.
        ChatRoomInstance.getCurrentMusicInfo()?.let {
            it.isLoading = info.isLoading
            it.isComplete = info.isComplete
            it.isClickPause = info.isClickPause
        }
        setResumePauseTipImg(info)
        // Each page is told to redraw with the argument -1.
        mList.forEach { it.refreshItemData(-1) }
    }

    /**
     * 播放进度；放完后（MainActivity 自动切下一首）刷新列表和底部
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ChatRoomMusicListFragment.MusicPlayInfoEvent) {
        if (!isInitRoot()) return
        // Progress ticks only redraw. A non-zero completion marks both the bar's song and the
        // current music as finished, so the button falls back to play.
        if (event.isComplete != 0) {
            tipMusicInfo?.isComplete = 1
            ChatRoomInstance.getCurrentMusicInfo()?.isComplete = 1
        }
        tipMusicInfo?.let { setResumePauseTipImg(it) }
        mList.forEach { it.refreshItemData(-1) }
    }
}
