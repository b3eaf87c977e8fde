/*
 * Shows one tab of a chat-room music list, either the platform list or the personal list depending
 * on entryType, with pull-to-refresh, keyword search and per-row play controls. requestData
 * fetches the list for the current keyword and tab type, refills the shared list held by
 * ChatRoomInstance in place, and marks the track whose id matches ChatRoomInstance.currentMusicId.
 * The adapter is bound to that same list object, so it redraws from whatever requestData or a row
 * tap wrote there. Tapping a row either pauses or resumes the current track through the TRTC audio
 * effect manager, or selects a new track and posts SelectMusicInfoEvent. The add button uploads a
 * platform track and posts RefreshMusicList, which makes personal tabs reload.
 */
package syrator.hzy.app.chatroom

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.github.sahasbhop.apngview.ApngImageLoader
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import syrator.hzy.app.R
import syrator.hzy.app.util.isNoLoginToLogin

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EditTextUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.setDrawable
import hzy.app.networklibrary.util.setRect
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 聊天室音乐列表
 */
class ChatRoomMusicListItemFragment : BaseFragment() {
    /**
     * newInstance writes entryType and objectId into the arguments bundle under the same keys that
     * onCreate reads back, so the keys must stay in step.
     */
    companion object {

        /**
         * Tab type values: ENTRY_TYPE_PINGTAI selects ChatRoomInstance.musicList and
         * ENTRY_TYPE_GEREN selects musicListPerson; the value is also copied into each item's
         * musicPlayType and compared with the current music's musicPlayType.
         */
        const val ENTRY_TYPE_PINGTAI = 0

        const val ENTRY_TYPE_GEREN = 1

        /**
         *  entryType 进入类型  ENTRY_TYPE_PINGTAI ENTRY_TYPE_GEREN
         */
        fun newInstance(entryType: Int = 0,objectId: Int = 0): ChatRoomMusicListItemFragment {
            val chatRoomMusicListItemFragment = ChatRoomMusicListItemFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("objectId",objectId)
            chatRoomMusicListItemFragment.arguments = bundle
            return chatRoomMusicListItemFragment
        }
    }

    /**
     *  entryType 进入类型  ENTRY_TYPE_PINGTAI ENTRY_TYPE_GEREN
     */
    var entryType = ENTRY_TYPE_PINGTAI
    /**
     * Room id, sent as chatRoomId when a track is added to the room.
     */
    private var objectId = 0

    /**
     * Built in initView, so it is null until the root layout has been set up; callers use ?. for
     * that case.
     */
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null

    /**
     * Loading, empty and error views are placed over the refresh layout rather than the whole
     * page.
     */
    override fun getEmptyLayout(): View? {
        return (mView as View).findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    /**
     * With no arguments the defaults stay in place; getInt also returns 0 for a missing key, which
     * equals ENTRY_TYPE_PINGTAI.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
            objectId = it.getInt("objectId")
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Skips the call when the layout has not been built yet, since the views below would not
        // exist.
        if (!isInitRoot()) return

        // Scrolls to the top and triggers a refresh without delay; the header drag rate is lowered
        // to 1 only around autoRefresh and set back to 2.5 afterwards.
        if ((mView as View).findViewById<CustomSmartRefreshLayout>(R.id.srl).isEnableRefresh) {
            (mView as View).findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            (mView as View).findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
            (mView as View).findViewById<CustomSmartRefreshLayout>(R.id.srl).autoRefresh(0)
            (mView as View).findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
        }
    }

    /**
     * setUserVisibleHint判断当前的Fragment是可见还是不可见
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Lazy start: the root layout is built the first time this tab becomes visible, and the
        // visible tab's entryType is recorded as the active music tab.
        if (!isInitView()) return

        if (isVisibleToUser) {
            if (!isInitRoot()) {
                initRootLayout()
            }
            //正在展示的页面
            ChatRoomInstance.setMusicFragmentType(entryType)
        }
    }

    /**
     * Clears the showing flag that initView set when the page was built.
     */
    override fun onDestroyAct() {
        //正在展示的页面
        ChatRoomInstance.setMusicFragmentIsShowing(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // If the tab is already visible when its view is created, it is set up at once; otherwise
        // setUserVisibleHint does it later.
        if (isUserVisible()) {
            //正在展示的页面
            ChatRoomInstance.setMusicFragmentType(entryType)

            initRootLayout()
        }
        return mView
    }

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_chat_music_list_item
    }

    override fun initView(mView: View) {

        //正在展示的页面
        ChatRoomInstance.setMusicFragmentIsShowing(true)
        ViewUtil.initSrlRecycler(mView.findViewById<CustomSmartRefreshLayout>(R.id.srl), mView.findViewById<RecyclerView>(R.id.recycler_view), false)
        //初始化适配器
        mAdapter = initMainRecyclerAdapter(mView.findViewById<RecyclerView>(R.id.recycler_view), getMusicList())

        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // Pull-to-refresh reloads from page 1 with the current keyword.
                requestData()
            }
        })

        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                // requestData(false) leaves pageNum unchanged; the roomMusicList call sends only
                // the keyword and entryType, so a load-more reply replaces the list in the same
                // way as a refresh.
                requestData(false)
            }
        })

        // Blocks emoji and caps the search text at 50 characters.
        mView.findViewById<EditTextApp>(R.id.search_edit).filters = arrayOf(AppUtil.inputFilterEmoji, InputFilter.LengthFilter(50))
        mView.findViewById<ImageButton>(R.id.search_imgbtn).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // The search icon, the search text and the keyboard search action all take the
                // same path: hide the keyboard, then store the typed text as the keyword and
                // reload.
                if (AppUtil.isFastClick()) {
                    return
                }
                AppUtil.hideInput(mContext as Activity)
                EditTextUtil.hideSoft(mContext as Context, mView.findViewById<EditTextApp>(R.id.search_edit))
                val search = mView.findViewById<EditTextApp>(R.id.search_edit).text.toString()
                insertHistory(search)
            }
        })
        mView.findViewById<TextViewApp>(R.id.search_text).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                if (AppUtil.isFastClick()) {
                    return
                }
                AppUtil.hideInput(mContext as Activity)
                EditTextUtil.hideSoft(mContext as Context, mView.findViewById<EditTextApp>(R.id.search_edit))
                val search = mView.findViewById<EditTextApp>(R.id.search_edit).text.toString()
                insertHistory(search)
            }
        })
        //设置X的点击监听
        mView.findViewById<EditTextApp>(R.id.search_edit).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                // setRect handles touches on the clear drawable; returning false lets the EditText
                // still process the event normally.
                setRect(mContext, mView.findViewById<EditTextApp>(R.id.search_edit), event)
                return false
            }
        })

        mView.findViewById<EditTextApp>(R.id.search_edit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                //设置EditText的Drawable监听
                setDrawable(mContext, mContext as Context, mView.findViewById<EditTextApp>(R.id.search_edit), R.drawable.input_delete)
                // Emptying the field, by typing or by the clear icon, resets the keyword to "" and
                // reloads the unfiltered list.
                if (s == null || s.isEmpty()) {
                    insertHistory("")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        //点击键盘的搜索按钮
        mView.findViewById<EditTextApp>(R.id.search_edit).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
                // 3 is EditorInfo.IME_ACTION_SEARCH; returning false leaves the editor's default
                // handling in place.
                if (actionId == 3) {
                    AppUtil.hideInput(mContext as Activity)
                    EditTextUtil.hideSoft(mContext as Context, mView.findViewById<EditTextApp>(R.id.search_edit))
                    val search = mView.findViewById<EditTextApp>(R.id.search_edit).text.toString()
                    insertHistory(search)
                }
                return false
            }
        })
    }

    /**
     * 刷新点歌数据
     */
    fun insertHistory(search: String) {
        // Stores the keyword and reloads from page 1; an empty keyword is sent as null by
        // requestData, so the server gets no filter.
        keyWord = search
        requestData()
    }

    private fun getMusicList(): ArrayList<DataInfoBean> {
        // Returns the list object owned by ChatRoomInstance, the same one the adapter holds, so it
        // must be changed in place and never replaced.
        return if (entryType == ENTRY_TYPE_GEREN) {
            ChatRoomInstance.musicListPerson
        } else {
            ChatRoomInstance.musicList
        }
    }

    override fun initData() {
        // Shows the loading view first; the shared success and error handlers called in
        // requestData then update or replace it.
        showEmptyLoading()
        requestData()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) return
        isFirstResume = false
    }

    private var isFirstResume = true
    /**
     * 网络错误打开网络异常 点击刷新调用
     */
    override fun retry() {
        // Shows loading and reloads only when isNoLoginToLogin returns true.
        if ((mContext as Context).isNoLoginToLogin()) {
            showEmptyLoading()
            requestData()
        }
    }

    fun refreshItemData(nowIndex: Int) {
        if (!isInitRoot()) {
            return
        }
        // Out-of-range index just redraws; for example with 5 items, nowIndex 5 fails the check 5
        // > 4 and no scroll happens.
        if (nowIndex < 0 || nowIndex > getMusicList().size - 1) {
            mAdapter?.notifyDataSetChanged()
            return
        }

        mAdapter?.notifyDataSetChanged()
        // Scrolls to the row only when the current music belongs to this tab type, so the other
        // tab keeps its scroll position.
        if (ChatRoomInstance.getCurrentMusicInfo() != null && ChatRoomInstance.getCurrentMusicInfo()!!.musicPlayType == entryType) {
            (mView as View).findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(nowIndex)
        }
    }

    /**
     * Blocks a second upload while one is running; both callbacks clear it before the attached
     * check so the flag is reset even after the fragment detaches.
     */
    private var isAddMusicing = false// 是否正在添加中
    /**
     * 获取数据
     */
    fun requestData(isFirst: Boolean = true) {

        if (isFirst) {
            // A first-page request resets pageNum to 1; keyWord and pageNum are fields supplied by
            // BaseFragment.
            pageNum = 1
        }

        val call = BaseRequestUtil.httpApi.roomMusicList(if (keyWord.isEmpty()) null else keyWord, entryType)
        BaseRequestUtil.requestApiList(call, mContext, this, object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
            override fun next(info: BaseResponse<ArrayList<DataInfoBean>>) {
                // Drops replies that arrive after the fragment has left its activity, since views
                // and context may be gone.
                if (activity == null || !isAdded) return
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomMusicListItemFragment, (mView as View).findViewById<CustomSmartRefreshLayout>(R.id.srl))

                val list = info.getData()
                var isHaveMusic = false/*是否存在现有音乐列表中*/
                // Cleared in place rather than reassigned because the adapter and ChatRoomInstance
                // share this list object.
                getMusicList().clear()
                if (list != null && list.isNotEmpty()) {
                    for (i in 0 until list.size) {
                        val musicInfo = list[i]
                        // The tab type stored on each item is what the adapter and refreshItemData
                        // compare with the current music's type.
                        musicInfo.musicPlayType = entryType/*记录播放类型参数*/
                        /*首先是开启播放音乐，存在现有音乐*/
                        if (ChatRoomInstance.currentMusicId != 0 && musicInfo.musicId == ChatRoomInstance.currentMusicId) {
                            /*获取当前播放音乐信息*/
                            val musicInfoCurrent = ChatRoomInstance.getCurrentMusicInfo()
                            if (musicInfoCurrent != null) {
                                LogUtil.show("musicInfo.isLoading:" + musicInfoCurrent.isLoading + "  musicInfo.isComplete:" + musicInfoCurrent.isComplete, "musicInfo")

                                /*赋值一下播放状态*/
                                musicInfo.isLoading = musicInfoCurrent.isLoading
                                musicInfo.isComplete = musicInfoCurrent.isComplete
                            }
                            /*选择状态*/
                            musicInfo.isSelectBase = true
                            isHaveMusic = true
                        }
                        getMusicList().add(musicInfo)
                    }

                    /*平台音乐默认*/
                    if (entryType == ENTRY_TYPE_PINGTAI && ChatRoomInstance.getCurrentMusicInfo() == null && !isHaveMusic && getMusicList().isNotEmpty()) {
                        val musicInfo = getMusicList()[0]
                        musicInfo.isLoading = false
                        musicInfo.isComplete = 1  // 暂时没有真正的开启播放
                        musicInfo.isSelectBase = true
                        // The parent tab fragment, when present, shows this default choice in its
                        // tip area.
                        if (parentFragment is ChatRoomMusicListTabFragment) {
                            /*设置音乐选择提醒*/
                            (parentFragment as ChatRoomMusicListTabFragment).setMusicTipData(musicInfo)
                        }
                    }
                }

                mAdapter?.notifyDataSetChanged()
                /*提示信息*/
                if(getMusicList().isEmpty()){
                    showEmptyNoDataView("暂无音乐")
                }
            }

            override fun error(errorInfo: String?) {
                // On failure the list is left untouched and the shared error handler updates the
                // refresh layout.
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomMusicListItemFragment, errorInfo, (mView as View).findViewById<CustomSmartRefreshLayout>(R.id.srl))
            }
        })
    }

    /**
     * 刷新歌单列表
     */
    class RefreshMusicList

    /**
     * Delivered on the main thread; only personal tabs reload, which is how a track added from the
     * platform tab appears in the personal list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(info: RefreshMusicList) {
        if (!isInitRoot()) return
        /*个人刷新列表*/
        if (entryType == ENTRY_TYPE_GEREN) {
            requestData()
        }
    }

    /**
     * 添加音乐
     */
    fun requestAddMusic(musicInfo: DataInfoBean) {
        // Ignores taps while an upload is already in flight.
        if (isAddMusicing) {
            return
        }
        isAddMusicing = true
        showDialogLoading(true)
        val mChatRoomInfo = BaseRequestBody.ChatRoomInfo()
        mChatRoomInfo.apply {
            // The track is sent with this fragment's objectId as the room id and type "1".
            chatRoomId = objectId.toString()
            musicUrl = musicInfo.musicUrl
            musicName = musicInfo.musicName
            singer = musicInfo.singer
            type = "1"
        }
        val call = BaseRequestUtil.httpApi.uploadMusic(mChatRoomInfo)
        BaseRequestUtil.requestApiAny(call, mContext, this, object : HttpObserver<Any>(mContext) {
            override fun next(info: BaseResponse<Any>) {
                isAddMusicing = false
                if (activity == null || !isAdded) return
                showDialogLoading(false)
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomMusicListItemFragment, null, 1)
                (mContext as Activity).showToastCenterText(info.msg)
                // Broadcasts RefreshMusicList so every built personal tab reloads its list.
                EventBusUtil.post(RefreshMusicList())
            }

            override fun error(errorInfo: String?) {
                isAddMusicing = false
                if (activity == null || !isAdded) return
                showDialogLoading(false)
                // On error the loading dialog is closed and the shared handler reports the
                // message; no list is reloaded.
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomMusicListItemFragment, errorInfo, null, 1)
            }
        })
    }

    /**
     * 适配器
     * 点击开启、暂停 播放
     */
    private fun initMainRecyclerAdapter(mRecyclerView: RecyclerView, mMusicList: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {

        mRecyclerView.clipToPadding = false
        val mAdapter: BaseRecyclerAdapter<DataInfoBean> = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.chatroom_item_music_list, mMusicList) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val mHolder = holder

                    // Captured per bind so each row's add button uploads its own track.
                    val musicInfo = mMusicList[position]
                    /** 添加音乐 */
                    mHolder.itemView.findViewById<TextViewApp>(R.id.add_music_text).visibility = if (entryType == ENTRY_TYPE_PINGTAI) View.VISIBLE else View.INVISIBLE
                    /** 添加音乐 */
                    mHolder.itemView.findViewById<TextViewApp>(R.id.add_music_text).setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (AppUtil.isFastClick()) return
                            requestAddMusic(musicInfo)
                        }
                    })

                    mHolder.itemView.findViewById<TextViewApp>(R.id.music_name_text).text = musicInfo.musicName
                    // Singer is shown with a leading "-" and hidden when null or empty.
                    mHolder.itemView.findViewById<TextViewApp>(R.id.music_author_text).text = "-" + musicInfo.singer
                    mHolder.itemView.findViewById<TextViewApp>(R.id.music_author_text).visibility = if (musicInfo.singer.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                    /** 音乐开启状态 */
                    mHolder.itemView.findViewById<FrameLayout>(R.id.yuyin_img_layout).visibility = if (ChatRoomInstance.getCurrentMusicInfo() != null && ChatRoomInstance.getCurrentMusicInfo()!!.musicPlayType == entryType && musicInfo.isSelectBase) View.VISIBLE else View.GONE
                    mHolder.itemView.findViewById<View>(R.id.bofang_tip_view).visibility = if (ChatRoomInstance.getCurrentMusicInfo() != null && ChatRoomInstance.getCurrentMusicInfo()!!.musicPlayType == entryType && musicInfo.isSelectBase) View.GONE else View.INVISIBLE
                    /*非暂停状态*/
                    if (musicInfo.isSelectBase && !musicInfo.isLoading && musicInfo.isComplete == 0) {
                        /** 音乐动态 */
                        mHolder.itemView.findViewById<ImageView>(R.id.yuyin_dongtai_img).visibility = View.VISIBLE
                        /** 音乐截图 */
                        mHolder.itemView.findViewById<ImageView>(R.id.yuyin_img).visibility = View.INVISIBLE
                        /*加载*/
                        ApngImageLoader.getInstance().displayApng("assets://apng/yuyin_apng.png", mHolder.itemView.findViewById<ImageView>(R.id.yuyin_dongtai_img), ApngImageLoader.ApngConfig(0, true))

                    } else {
                        /** 音乐动态 */
                        mHolder.itemView.findViewById<ImageView>(R.id.yuyin_dongtai_img).visibility = View.INVISIBLE
                        /** 音乐截图 */
                        mHolder.itemView.findViewById<ImageView>(R.id.yuyin_img).visibility = View.VISIBLE
                    }
                }
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            // A tap on the selected, unfinished current track toggles it: isLoading true, which
            // the pause branch sets, means paused, so it resumes; otherwise it pauses and sets
            // isClickPause to 1.
            override fun onItemClickListener(position: Int, mHolder: RecyclerView.ViewHolder) {
                /*点击的音乐信息*/
                val musicInfoClick = mMusicList[position]
                /*已经是播放的音乐并且没有播放完成*/
                if (ChatRoomInstance.currentMusicId == musicInfoClick.musicId && musicInfoClick.isSelectBase && musicInfoClick.isComplete == 0) {
                    if (musicInfoClick.isLoading) {
                        musicInfoClick.apply {
                            isLoading = false/*加载中*/
                            isClickPause = 0/*手动暂停  1停止  0继续*/
                        }
                        /*继续播放*/
                        ChatRoomInstance.getTRTCCloud().audioEffectManager.resumePlayMusic(ChatRoomInstance.currentMusicId)
                    } else {
                        /*加载中*/
                        musicInfoClick.isLoading = true
                        /*手动暂停*/
                        musicInfoClick.isClickPause = 1
                        /*暂停播放*/
                        ChatRoomInstance.getTRTCCloud().audioEffectManager.pausePlayMusic(ChatRoomInstance.currentMusicId)
                    }

                    // The parent tip icon and ChatRoomInstance's current music info are then given
                    // the same loading, complete and pause values, so other views read the same
                    // state.
                    if (parentFragment is ChatRoomMusicListTabFragment) {
                        /*设置音乐选择提醒*/
                        (parentFragment as ChatRoomMusicListTabFragment).setResumePauseTipImg(musicInfoClick)
                    }
                    /*记录当前播放音乐信息*/
                    val musicInfo = ChatRoomInstance.getCurrentMusicInfo()
                    if (musicInfo != null) {
                        musicInfo.isLoading = musicInfoClick.isLoading
                        musicInfo.isComplete = musicInfoClick.isComplete
                        musicInfo.isClickPause = musicInfoClick.isClickPause
                    }
                    /*更新ui*/
                    mAdapter.notifyDataSetChanged()
                    return
                }

                // Any other tap resets every row's play state, selects the tapped row, and posts
                // SelectMusicInfoEvent so the chosen track replaces the current one.
                for (i in 0 until mMusicList.size) {
                    val dataBean = mMusicList.get(i)
                    dataBean.isSelectBase = false/*选择状态*/
                    dataBean.isLoading = false/*加载中*/
                    dataBean.isComplete = 0/*播放完成*/
                    dataBean.isClickPause = 0/*手动暂停  1停止  0继续*/
                }
                /*选择状态*/
                mMusicList[position].isSelectBase = true
                /*更新ui*/
                mAdapter.notifyDataSetChanged()
                if (parentFragment is ChatRoomMusicListTabFragment) {
                    /*设置音乐选择提醒*/
                    (parentFragment as ChatRoomMusicListTabFragment).setMusicTipData(musicInfoClick)
                }
                /*选择音乐、自动顶替掉当前播放*/
                val event = ChatRoomMusicListFragment.SelectMusicInfoEvent()
                event.info = musicInfoClick
                EventBusUtil.post(event)
            }
        })

        val layoutManager = LinearLayoutManager(mContext as Context)
        layoutManager.orientation = RecyclerView.VERTICAL
        /*去掉条目变化动画*/
        val itemAnimator = mRecyclerView.getItemAnimator()
        if (itemAnimator != null) {
            itemAnimator.changeDuration = 0
        }
        mRecyclerView.layoutManager = layoutManager
        mRecyclerView.adapter = mAdapter
        return mAdapter
    }
}
