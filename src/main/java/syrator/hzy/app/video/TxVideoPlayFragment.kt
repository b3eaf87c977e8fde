/*
 * Shows a full-screen feed of short videos that pages vertically. A RecyclerView driven by
 * ViewPagerLayoutManager holds mList, and each time the selected page changes, startVideo binds a
 * TXVodPlayer from PlayerManager to that page's TXVideoBaseView and plays it. Items come from
 * paged vodList requests filtered by entryType (requestData → initViewData), or, when
 * isFromActivity, from a sticky VodRequestParamsEvent read by requestDetailData. mCurrentPostion
 * is the index into mList that playback, preloading (updateCacheList/initUrlList) and the EventBus
 * handlers all share. Events tagged with this fragment's hashCode string bring like, delete,
 * topic-tap and pay results back to this instance. Each item's GestureDetector turns a single tap
 * into play/pause and rapid taps into a floating heart plus a like.
 */
package syrator.hzy.app.video

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.util.Log
import android.view.GestureDetector
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.app.ActivityCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.scwang.smart.refresh.layout.listener.ScrollBoundaryDecider
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.rtmp.TXLiveConstants
import com.tencent.rtmp.TXVodPlayer

import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.main.MainTabFragment
import syrator.hzy.app.main.TopicInfoActivity
import syrator.hzy.app.mine.UserInfoFragment
import syrator.hzy.app.mine.VodListFragment
import syrator.hzy.app.util.isNoLoginToLogin
import syrator.hzy.app.util.requestIsNeedPassword
import syrator.hzy.app.util.requestLikeVideo

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.AdapterRefreshEvent
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.ClickLinkTextViewEvent
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.basbean.WxPayEvent
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginFrame
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.getOssVodThumb
import hzy.app.networklibrary.util.getCityLocation
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.expandtextview.TextWithTimeSpan
import hzy.app.networklibrary.view.layoutmanage.OnViewPagerListener
import hzy.app.networklibrary.view.layoutmanage.ViewPagerLayoutManager
import hzy.app.vodlibrary.musicanim.MusicalNoteLayout

import java.lang.ref.WeakReference
import java.util.ArrayList
import java.util.Locale
import java.util.Random
import java.util.Timer
import java.util.TimerTask

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 短视频播放界面
 */
class TxVideoPlayFragment : BaseFragment() {


    override fun getLayoutId(): Int {
        return R.layout.video_fragment_video_play
    }

    /**
     * Parameters from the sticky VodRequestParamsEvent: the list, start position and vodId that
     * requestDetailData reads, plus the isLocalVod flag that GestureListener checks. Stays null
     * when no event with a matching entryType arrived.
     */
    private var vodRequestEvent: VideoPlayFragmentActivity.VodRequestParamsEvent? = null

    /**
     * Loading, empty and error states are drawn inside root_layout.
     */
    override fun getEmptyLayout(): View? {
        return mView?.findViewById<FrameLayout>(R.id.root_layout)
    }

    companion object {

        private const val COLLECT_LIKE_REFRESH = "collectLike"
        private const val COUNT_TIME_REFRESH = "countTime"

        /**
         * ENTRY_TYPE_GUANZHU and ENTRY_TYPE_TONGCHENG are also sent as the type filter of vodList
         * (requestGetEntryType). ENTRY_TYPE_MAIN adds isHot = 1 (getIsHot) and is the one type
         * that ignores VodRequestParamsEvent.
         */
        const val ENTRY_TYPE_NORMAL = -1
        const val ENTRY_TYPE_MAIN = 1
        const val ENTRY_TYPE_GUANZHU = 4
        const val ENTRY_TYPE_TONGCHENG = 6
        /**
         * The arguments are read back in onCreate before super.onCreate runs, so entryType,
         * categoryId and isFromActivity are set before anything the base class starts.
         */
        fun newInstance(entryType: Int, isFromActivity: Boolean = false, categoryId: Int = 0): TxVideoPlayFragment {

            val fragment = TxVideoPlayFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("categoryId", categoryId)
            bundle.putBoolean("isFromActivity", isFromActivity)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * When true, data comes from vodRequestEvent instead of paged requests, pull-to-refresh is
     * turned off through initSrlRecycler, and removing the last video finishes the host activity.
     */
    internal var isFromActivity = false

    override fun onCreate(savedInstanceState: Bundle?) {
        arguments?.apply {

            isFromActivity = getBoolean("isFromActivity")
            entryType = getInt("entryType")
            categoryId = getInt("categoryId")
        }
        super.onCreate(savedInstanceState)
    }

    /**
     * Stays 0 until onCreate reads the arguments; 0 matches none of the ENTRY_TYPE constants, so
     * every isFromX check is false.
     */
    private var entryType = 0
    fun isFromMain(): Boolean {
        return entryType == ENTRY_TYPE_MAIN
    }

    fun isFromGuanzhu(): Boolean {
        return entryType == ENTRY_TYPE_GUANZHU
    }

    fun isFromTongcheng(): Boolean {
        return entryType == ENTRY_TYPE_TONGCHENG
    }


    /**
     * Several player fragments can receive the same sticky event. Each non-main fragment keeps
     * only the event whose entryType equals its own, and a later matching event replaces an
     * earlier one.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: VideoPlayFragmentActivity.VodRequestParamsEvent) {
        if (isFromMain()) {
            return
        }
        if (entryType == event.entryType) {
            vodRequestEvent = event
        }
    }

    /**
     * Clears every sticky event on each start, so a VodRequestParamsEvent reaches only the
     * subscribers present before this point and is not delivered again later.
     */
    override fun onStart() {
        super.onStart()
        EventBusUtil.removeAllSticky()
    }


    /**
     * Starts a refresh in code. The header drag rate drops to 1 for the immediate autoRefresh(0)
     * and then returns to 2.5 for manual pulls. Nothing happens when the layout has refresh turned
     * off, which is the case when isFromActivity.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) {
            return
        }
        if (mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl)?.isEnableRefresh == true) {
            mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl)?.setHeaderMaxDragRate(1f)
            mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl)?.autoRefresh(0)
            mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl)?.setHeaderMaxDragRate(2.5f)

        }
    }

    /**
     * Ties playback to visibility inside a pager. Becoming visible builds the root layout lazily
     * the first time and then resumes; becoming hidden pauses. Before the view exists, nothing
     * happens.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        if (isUserVisible()) {
            if (!isInitRoot()) {
                initRootLayout()
            }
            resumeVideo()
        } else {
            pauseVideo()
        }
    }

    /**
     * The root layout is built here only if the fragment is already visible; otherwise
     * setUserVisibleHint builds it when the fragment is first shown.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    /**
     * Fills the list from vodRequestEvent. A single remote item with a non-zero vodId is fetched
     * fresh through requestVodDetail instead of being shown. Any other non-empty list is shown at
     * positionInfo. An empty list falls back to fetching vodId, and when there is no event or
     * vodId is 0, the no-data error is shown.
     */
    private fun requestDetailData() {
        // Turns paging scroll back on, since a double tap or a heart animation may have left it
        // locked.
        viewPagerLayoutManager.setIsCanScrollVertical(true)
        vodRequestEvent?.apply {
            val list = listInfo
            if (list != null && list.isNotEmpty()) {
                // Only the exact case of one item, a non-zero vodId and not isLocalVod returns
                // early; every other non-empty list falls through to the display path below.
                if (list.size == 1) {
                    if (vodId != 0) {
                        if (!isLocalVod) {

                            requestVodDetail(vodId)
                            return
                        }
                    }
                }
                showEmptyContentView()
                mList.clear()
                mList.addAll(list)
                mAdapter?.notifyDataSetChanged()
                mView?.findViewById<RecyclerView>(R.id.recycler_view)?.scrollToPosition(positionInfo)
                // mCurrentPostion must match the scrolled position before updateCacheList and
                // startVideo run, because both read it to pick the item to preload and play.
                mCurrentPostion = positionInfo
                // The old player is released before the preload window is rebuilt around the new
                // position.
                releaseVideo()
                updateCacheList()
                // startVideo looks up the attached child for mCurrentPostion, so it is posted to
                // run after the scroll has been laid out.
                mView?.findViewById<RecyclerView>(R.id.recycler_view)?.post {
                    startVideo(mView!!.findViewById(R.id.recycler_view))
                }
                // After the list is shown, a remote vodId is fetched again through
                // requestVodDetailTemp.
                if (vodId != 0) {
                    if (!isLocalVod) {
                        requestVodDetailTemp(vodId)
                    }
                }
            } else {
                if (vodId != 0) {
                    requestVodDetail(vodId)
                } else {
                    BaseRequestUtil.errorInfoCommon(mContext, this@TxVideoPlayFragment, "暂无数据", null)
                }
            }
        }
                ?: kotlin.run {
                    BaseRequestUtil.errorInfoCommon(mContext, this@TxVideoPlayFragment, "暂无数据", null)
                }
    }

    /**
     * Hides both the dimmed guide overlay and its tip layout.
     */
    fun hideGuideTipLayout() {

        mView?.findViewById<View>(R.id.guide_tip_view_video)?.setVisibility(View.GONE)
        mView?.findViewById<LinearLayout>(R.id.guide_tip_layout_video)?.setVisibility(View.GONE)

    }

    /**
     * 隐藏话题引导提示
     */
    class HideHuatiGuideTipEvent

    /**
     * 刷新同城列表
     */
    class RefreshTongchengListEvent

    /**
     * Lets other screens dismiss the topic guide; ignored until the root layout exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: HideHuatiGuideTipEvent) {
        if (!isInitRoot()) {
            return
        }
        hideGuideTipLayout()
    }


    private var vodInfoCallbackManager: VodInfoCallbackManager? = null

    /**
     * The callback hands PlayerManager the items around the previous position.
     * initUrlList(mCurrentPostion - 1) starts at index mCurrentPostion - 2, clamped to 0, and
     * takes at most 4 items.
     */
    private fun registerCallback() {
        vodInfoCallbackManager = VodInfoCallbackManager()
        vodInfoCallbackManager?.registerCallback(object : VodInfoCallbackManager.VodInfoCallbackInterface {
            override fun getVodInfoListBeforeAdd(): List<DataInfoBean>? {
                return initUrlList(mCurrentPostion - 1)
            }
        })

    }


    /**
     * Posted to add one to a video's share count. A vodId of 0 is ignored by the handler.
     */
    class FenxiangNumEvent {
        var vodId = 0
        var userId = 0
    }


    /**
     * Must run before any data request, because initMainRecyclerAdapter assigns
     * viewPagerLayoutManager, which requestData and requestDetailData use at once. It also creates
     * the executors and the player manager.
     */
    override fun initView(mView: View) {
        registerCallback()
        executorObjInstance = ExecutorObjInstance()
        executorObjInstanceLike= ExecutorObjInstance()
        // An empty click listener makes the guide overlay clickable, so taps on it are consumed
        // and do not reach the video below.
        mView.findViewById<View>(R.id.guide_tip_view_video)?.setOnClickListener { }
        hideGuideTipLayout()
        // PlayerManager is created once per fragment instance and kept if initView runs again.
        if (playerManager == null) {
            playerManager = PlayerManager(mContext!!)
            playerManager!!.setVodInfoCallbackManager(vodInfoCallbackManager)
        }

        if (isNeedTopMargin) {
            emptyLayout()?.setLoadingContentLayoutMargin(AppUtil.dp2px(180f))
        }
        emptyLayout()?.setWhiteBg(false)
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)


        // Pull-to-refresh is allowed only when not hosted by an activity; pull-up load-more is
        // always off here, and the next page is loaded from onPageSelected instead.
        initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), !isFromActivity, false)
        // A pull reloads from the same source as initData: the request event for an activity, or
        // page 0 of vodList otherwise.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            if (isFromActivity) {
                requestDetailData()
            } else {
                requestData(true)
            }
        }
        // On the follow feed the live-room tip bar sits 8dp below a 48dp bar plus the status bar.
        // The room list stays hidden until the count text is tapped, and the count shows only
        // after requestGuanzhuZhiboList returns rooms.
        if (isFromGuanzhu()) {
            mView.findViewById<LinearLayout>(R.id.zhibo_tip_info_layout).viewSetLayoutParamsMarginFrame(0, AppUtil.dp2px(48f) + AppUtil.getStatusHeight(mContext) + AppUtil.dp2px(8f), 0, 0)
            mView.findViewById<LinearLayout>(R.id.zhibo_tip_info_layout).setVisibility(View.VISIBLE)
            mView.findViewById<TextViewApp>(R.id.zhibo_tip_text_num).setVisibility(View.GONE)
            mView.findViewById<RecyclerView>(R.id.recycler_view_zhibo_tip).setVisibility(View.GONE)
            mAdapterZhibo = initMainZhiboListRecyclerAdapter(mView.findViewById(R.id.recycler_view_zhibo_tip), mListZhibo)

            mView.findViewById<TextViewApp>(R.id.zhibo_tip_text_num).setOnClickListener {
                mView.findViewById<RecyclerView>(R.id.recycler_view_zhibo_tip).setVisibility(View.VISIBLE)
                mView.findViewById<TextViewApp>(R.id.zhibo_tip_text_num).setVisibility(View.GONE)
            }
        } else {
            mView.findViewById<LinearLayout>(R.id.zhibo_tip_info_layout).setVisibility(View.GONE)
            mView.findViewById<RecyclerView>(R.id.recycler_view_zhibo_tip).setVisibility(View.GONE)
            mView.findViewById<TextViewApp>(R.id.zhibo_tip_text_num).setVisibility(View.GONE)
        }

    }

    /**
     * Refresh needs three things: it must be enabled, paging scroll must not be locked (double tap
     * and heart animation lock it), and the list must be at its top. Load-more, when enabled,
     * needs the list to be at its bottom.
     */
    private fun initSrlRecycler(srl: SmartRefreshLayout, recycler_view: RecyclerView, isRefresh: Boolean = true, isLoadMore: Boolean = true) {
        srl.setScrollBoundaryDecider(object : ScrollBoundaryDecider {

            override fun canRefresh(content: View?): Boolean {
                return isRefresh && viewPagerLayoutManager.canScrollVerticalBoolean && !recycler_view.canScrollVertically(-1)
            }

            override fun canLoadMore(content: View?): Boolean {
                return if (isLoadMore) {
                    !recycler_view.canScrollVertically(1)
                } else {
                    false
                }

            }
        })
    }

    /**
     * Shows the full-screen loader, then loads from the request event or from page 0 of vodList.
     */
    override fun initData() {
        showEmptyLoading()
        if (isFromActivity) {
            requestDetailData()
        } else {
            requestData(true)
        }
    }

    override fun retry() {
        showEmptyLoading()
        if (isFromActivity) {
            requestDetailData()
        } else {
            requestData(true)
        }

    }

    /**
     * A search with an empty list shows the full-screen loader; with items already shown, a dialog
     * loader appears only while the fragment is visible.
     */
    override fun requestSearchData(isFirst: Boolean) {
        if (!isInitRoot()) {
            return
        }
        if (mList.isEmpty()) {

            showEmptyLoading()

        } else if (isUserVisible()) {
            mContext.showDialogLoading(true)
        }
        requestData(isFirst)
    }

    /**
     * keyWord comes from the base class; an empty keyword is sent as null.
     */
    private fun getSearchContent(): String? {
        return if (keyWord.isEmpty()) null else keyWord
    }

    private fun requestVodList() {

    }

    private fun getUserId(): Int? {
        return null
    }

    private fun getMusicId(): Int? {
        return null
    }

    /**
     * Only the follow and local feeds send their entryType to vodList; every other type sends
     * null.
     */
    private fun requestGetEntryType(): Int? {
        return when (entryType) {
            ENTRY_TYPE_GUANZHU, ENTRY_TYPE_TONGCHENG -> {
                entryType
            }
            else -> {
                null
            }
        }

    }

    /**
     * A city is sent only for the local feed, and only when a stored location is not empty;
     * otherwise null.
     */
    private fun requestGetCity(): String? {
        return if (entryType == ENTRY_TYPE_TONGCHENG) {
            if (getCityLocation(mContext).isNotEmpty()) getCityLocation(mContext) else null
        } else {
            null
        }

    }

    /**
     * The main feed asks for the hot list with 1; other feeds send null.
     */
    private fun getIsHot(): Int? {
        return if (isFromMain()) {
            1
        } else {
            null
        }
    }

    /**
     * Reloads from page 0, but only on the local feed and only once the root layout exists.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshTongchengListEvent) {
        if (!isInitRoot()) {
            return
        }
        if (!isFromTongcheng()) {
            return
        }
        requestData(true)
    }

    private fun getTopicId(): Int? {
        return null
    }

    /**
     * Live rooms for the follow feed's tip bar, filled by requestGuanzhuZhiboList and shown
     * through mAdapterZhibo.
     */
    private val mListZhibo = ArrayList<ZhiboRoomInfo>()
    private var mAdapterZhibo: BaseRecyclerAdapter<ZhiboRoomInfo>? = null

    /**
     * Runs only on the follow feed. It replaces mListZhibo with one page of rooms, sets the count
     * text from the server total, and hides that text when the page came back empty.
     */
    private fun requestGuanzhuZhiboList() {
        if (!isFromGuanzhu()) {
            return
        }
        BaseRequestUtil.requestApiPageList(
                BaseRequestUtil.getHttpApi().zhiboList(
                        0,null, null, null, 20, 4, null), mContext, this,
                object : HttpObserver<BasePageInfoBean<ZhiboRoomInfo>>(mContext) {
                    override fun next(t: BaseResponse<BasePageInfoBean<ZhiboRoomInfo>>) {
                        BaseRequestUtil.nextInfoCommon(mContext, this@TxVideoPlayFragment, null, 1)
                        t.data?.apply {
                            mListZhibo.clear()
                            mListZhibo.addAll(list)
                            mAdapterZhibo?.notifyDataSetChanged()
                            mView?.findViewById<TextViewApp>(R.id.zhibo_tip_text_num)?.text = "${total}个直播"
                            mView?.findViewById<TextViewApp>(R.id.zhibo_tip_text_num)?.setVisibility(if (mListZhibo.isEmpty()) View.GONE else View.VISIBLE)
                        }
                    }

                    override fun error(errorInfo: String) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@TxVideoPlayFragment, errorInfo, null, 1)
                    }
                })
    }

    /**
     * isFirst restarts paging at page 0 and reloads the follow feed's live rooms. pageNum then
     * advances only in initViewData after a successful response.
     */
    private fun requestData(isFirst: Boolean, pageSize: Int = 10) {
        if (isFirst) {
            pageNum = 0
            requestGuanzhuZhiboList()
        }
        viewPagerLayoutManager.setIsCanScrollVertical(true)
        // The request goes ahead when both location permissions are granted, or the feed is not
        // the local one, or a stored city exists. So only the local feed, with no permission and
        // no stored city, takes the else branch.
        if ((ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                        ActivityCompat.checkSelfPermission(mContext, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) || !isFromTongcheng() || getCityLocation(mContext).isNotEmpty()) {
            BaseRequestUtil.requestApiPageList(BaseRequestUtil.getHttpApi()
                    .vodList(pageNum, pageSize, requestGetEntryType(), getUserId(), getMusicId(), getTopicId(), getSearchContent(), getIsHot(), requestGetCity())
                    , mContext, this,
                    object : HttpObserver<BasePageInfoBean<DataInfoBean>>(mContext) {
                        override fun next(t: BaseResponse<BasePageInfoBean<DataInfoBean>>) {
                            BaseRequestUtil.nextInfoCommon(mContext, this@TxVideoPlayFragment, mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                            t.data?.apply {
                                initViewData(isFirst, total, this)
                            }
                        }

                        override fun error(errorInfo: String) {
                            // Clears the load guard so onPageSelected can ask for the next page
                            // again after a failure.
                            isAutoLoadData = false
                            BaseRequestUtil.errorInfoCommon(mContext, this@TxVideoPlayFragment, errorInfo, mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                        }
                    })

        } else {

            // Without a location, the local feed shows the permission error and, when hosted by
            // MainActivity, asks it to request location again with its retry count reset.
            isAutoLoadData = false
            BaseRequestUtil.errorInfoCommon(mContext, this@TxVideoPlayFragment, getString(R.string.tongcheng_weizhi_qx_str), mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl))

            mContext?.apply {
                if (this is MainActivity) {
                    retryNum = 0
                    requestLocation(true, true)
                }
            }
        }

    }

    /**
     * Scrolls to the top and replaces the playing video. startVideo plays mList[mCurrentPostion],
     * and the preload window is built only when there is something to play.
     */
    private fun firstLoadData() {
        mView?.findViewById<RecyclerView>(R.id.recycler_view)?.scrollToPosition(0)
        releaseVideo()
        if (mList.isNotEmpty()) {
            updateCacheList()
            mView?.findViewById<RecyclerView>(R.id.recycler_view)?.post {
                startVideo(mView!!.findViewById(R.id.recycler_view))
            }
        }
    }

    /**
     * Applies one page of results. For example, requestData(true) sets pageNum to 0; the response
     * counts as the first page, clears mList and raises pageNum to 1. A later requestData(false)
     * response appends, raises pageNum to 2 and reports only the inserted range.
     */
    fun initViewData(isFirstLoad: Boolean, total: Int, data: BasePageInfoBean<DataInfoBean>) {
        totalNum = total


        viewPagerLayoutManager.setIsCanScrollVertical(true)
        // pageNum <= 1 also treats a reply as the first page when isFirst is true but pageNum
        // already stands at 1.
        val isFirstPageLoad = isFirstLoad && pageNum <= 1
        pageNum = pageNum + 1
        if (isFirstPageLoad) {
            mCurrentPostion = 0
            mList.clear()

        }
        // The size before appending is the start index passed to notifyItemRangeInserted. For
        // example, 10 old items and 10 new ones give an insert at 10 with count 10.
        val currentSize = mList.size
        mList.addAll(data.list)

        if (isFirstPageLoad) {

            mAdapter?.notifyDataSetChanged()

            firstLoadData()
            // On the main feed the parent MainTabFragment stops horizontal paging, and a logged-in
            // user's profile pane is told which author the first video belongs to.
            if (isFromMain()) {
                this.parentFragment?.apply {
                    if (this is MainTabFragment) {
                        this.setViewPagerIsDisAllowSlide()
                    }
                }
                getCurrentVod()?.apply {
                    if (mContext?.isLoginOnly() == true) {
                        val eventBus = UserInfoFragment.RefreshUserInfoEvent()
                        eventBus.userId = userInfo.userId
                        EventBusUtil.post(eventBus)
                    }
                }

            }

        } else {
            mAdapter?.notifyItemRangeInserted(currentSize, data.list.size)
        }

        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // Paging ends on the server's last-page flag, an empty list, an empty page, or reaching
        // the total. For example, total 25 ends after the third page of 10, when mList.size is 30.
        isLastPage = data.isIsLastPage || mList.isEmpty() || mList.size >= total || data.list.isEmpty()
        mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
        isAutoLoadData = false
    }



    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ClickLinkTextViewEvent) {
        if (!isInitRoot()) {
            return
        }
        if (!isUserVisible()) {
            return
        }
        // The tapped link is the topic in the text of the video on screen.
        val topicId = getCurrentVod()?.topicId ?: 0
        // Only events tagged with this fragment's hashCode string, the same vId given to
        // MainRecyclerAdapter, open the topic, and only for a video whose topicId is non-zero.
        if (event.eventType == this.hashCode().toString() && topicId != 0) {
            TopicInfoActivity.newInstance(mContext, topicId)
        }
    }

    private var isClicked = false

    /**
     * Adds one to forwardNum of every entry whose id matches vodId, then updates the share count
     * on that entry's item view if it is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: FenxiangNumEvent) {
        if (!isInitRoot()) {
            return
        }
        if (event.vodId != 0) {
            for (i in mList.indices) {
                val dataInfoBean = mList[i]
                if (dataInfoBean.id == event.vodId.toString()) {
                    dataInfoBean.forwardNum = dataInfoBean.forwardNum + 1


                    //得到recyclerView第一个可见item的位置
                    val firstVisibleItemPosition = (mView!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                    //根据position得到itemView
                    val itemView = mView!!.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(i - firstVisibleItemPosition)
                            ?: continue
                    val zhibo_layout = itemView.findViewById<VideoLikeCollectLayout>(R.id.videoLikeCollectLayout)
                    zhibo_layout.fenxiangView.text = "" + dataInfoBean.forwardNum
                }


            }
        }
    }

    /**
     * Events tagged with this fragment's hashCode are always handled. Others are handled only when
     * a request event exists and its eventType matches, so the player screen can react to events
     * from the list that opened it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: AdapterRefreshEvent) {

        LogUtil.show("=====AppManager.isForeground(mContext, mContext::class.java.name):${AppManager.isForeground(mContext, mContext::class.java.name)}=====mContext::class.java.name====${mContext::class.java.name}===", "appmanager")

        if (event.eventType != hashCode().toString()) {
            if (vodRequestEvent == null) {
                return
            }
            if (event.eventType != vodRequestEvent?.eventType) {
                return
            }
        }
        // operateType 2 updates the follow state on every entry by that author, 3
        // updates the comment count, 4 removes a video, and 6 removes it only when isCollect is
        // non-zero.
        when (event.operateType) {
            2 -> {
                for (i in mList.indices) {
                    val dataInfoBean = mList[i]
                    val currentPostion = i

                    // Follow updates match on the author's userId, so every entry by that author
                    // gets the new isCare value.
                    if (dataInfoBean.userInfo.userId == event.operateId) {
                        dataInfoBean.userInfo.isCare = event.resultBean.isCollect
                        dataInfoBean.isCare = event.resultBean.isCollect
                        //得到recyclerView第一个可见item的位置
                        val firstVisibleItemPosition = (mView!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        //根据position得到itemView
                        mView!!.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(currentPostion - firstVisibleItemPosition)
                    }
                }
            }
            3 -> {
                for (i in mList.indices) {
                    val dataInfoBean = mList[i]
                    val currentPostion = i
                    // Comment updates match the video id parsed from its string id. The count is
                    // taken from resultBean.collectNum, and only the first matching entry is
                    // changed.
                    if (dataInfoBean.id.toInt() == event.operateId) {
                        dataInfoBean.commentNum = event.resultBean.collectNum
                        //得到recyclerView第一个可见item的位置
                        val firstVisibleItemPosition = (mView!!.findViewById<RecyclerView>(R.id.recycler_view).layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                        //根据position得到itemView
                        val itemView = mView!!.findViewById<RecyclerView>(R.id.recycler_view).getChildAt(currentPostion - firstVisibleItemPosition)
                        val vodLayout = itemView?.findViewById<VideoLikeCollectLayout>(R.id.videoLikeCollectLayout)
                        vodLayout?.pinglunView?.setText(dataInfoBean.commentNum.toString())

                        break
                    }
                }
            }

            4 -> {
                // The list is searched from the end, and only one matching entry is removed.
                for (i in mList.indices.reversed()) {
                    val dataInfoBean = mList[i]
                    val currentPostion = i
                    if (dataInfoBean.id.toInt() == event.operateId) {
                        mList.removeAt(currentPostion)
                        break
                    }

                }
                mAdapter?.notifyDataSetChanged()
                // After a removal the current player is released and playback restarts at the same
                // mCurrentPostion, which now holds the next item, or the new last one when the last
                // was removed. It is posted so the new layout has children first.
                releaseVideo()
                if (mList.isNotEmpty()) {
                    // Keeps the position valid after a removal. For example, with mCurrentPostion
                    // 5 and the list now 5 long, playback moves to index 4.
                    mCurrentPostion = Math.min(mCurrentPostion, mList.size - 1)
                    mView?.findViewById<RecyclerView>(R.id.recycler_view)?.scrollToPosition(mCurrentPostion)

                    updateCacheList()

                    mView?.findViewById<RecyclerView>(R.id.recycler_view)?.post {
                        startVideo(mView!!.findViewById(R.id.recycler_view))
                    }
                }
                if (mList.isEmpty()) {
                    showEmptyNoDataView()
                    // A player screen with no video left closes.
                    if (isFromActivity) {
                        mContext.finish()
                    }
                }
            }
            6 -> {
                // A zero isCollect leaves the list untouched; a non-zero one removes the video the
                // same way as operateType 4, but the host activity stays open when the list
                // becomes empty.
                if (event.resultBean.isCollect != 0) {
                    for (i in mList.indices.reversed()) {
                        val dataInfoBean = mList[i]
                        val currentPostion = i
                        if (dataInfoBean.id.toInt() == event.operateId) {

                            mList.removeAt(currentPostion)
                            break
                        }

                    }
                    mAdapter?.notifyDataSetChanged()
                    releaseVideo()
                    if (mList.isNotEmpty()) {
                        mCurrentPostion = Math.min(mCurrentPostion, mList.size - 1)
                        mView?.findViewById<RecyclerView>(R.id.recycler_view)?.scrollToPosition(mCurrentPostion)

                        updateCacheList()

                        mView?.findViewById<RecyclerView>(R.id.recycler_view)?.post {
                            startVideo(mView!!.findViewById(R.id.recycler_view))
                        }
                    }
                    if (mList.isEmpty()) {
                        showEmptyNoDataView()
                    }

                }
            }
        }
    }


    /**
     * Created in initView and destroyed in onDestroy together with executorObjInstanceLike.
     */
    private var executorObjInstance: ExecutorObjInstance?=null

    private var isNeedTopMargin = false

    private var categoryId = 0

    /**
     * Tilt angles for the floating heart; one of the five is picked at random for each heart.
     */
    val num = floatArrayOf(-20f, -10f, 0f, 10f, 20f)

    private var executorObjInstanceLike: ExecutorObjInstance?=null

    /**
     * Runs on every touch-down while not scrolling. mHits keeps the last COUNTS down times and
     * reports a multi-tap when the oldest falls within DURATION. For example, downs at 1000 and
     * 1300 ms give [1000, 1300]; since 1000 >= 1300 - 500, a heart appears. Downs at 1000 and 1600
     * do not.
     */
    private fun continuousClick(event: MotionEvent?, root_view: RelativeLayout, info: DataInfoBean, dianzan_text_part: TextView) {
        if (!isAllowDoubleLike) {
            return
        }
        /**
         * 错位复制一份数据
         */
        System.arraycopy(mHits, 1, mHits, 0, mHits.size - 1)
        //事件开机时间(ms)
        mHits[mHits.size - 1] = SystemClock.uptimeMillis()
        if (mHits[0] >= SystemClock.uptimeMillis() - DURATION) { // 连续点击事件
            LogUtil.show("=======连续点击屏幕" + COUNTS + "次===", "multiClick")
            // A logged-out user is sent to log in, and no heart is shown.
            if (!mContext.isNoLoginToLogin()) {

                return
            }
            val image = ImageView(mContext)
            val params = RelativeLayout.LayoutParams(AppUtil.dp2px(80f), AppUtil.dp2px(80f))
            // The 80dp heart is centred horizontally on the touch point and starts 120dp above it.
            params.leftMargin = (event!!.x - AppUtil.dp2px(40f)).toInt()
            params.topMargin = (event.y - AppUtil.dp2px(120f)).toInt()
            image.setImageResource(R.drawable.video_like_2)
            image.layoutParams = params
            image.alpha = 1f

            root_view.addView(image)
            val animationSet = AnimationSet(true)

            //飘心动画
            animationSet.addAnimation(AnimUtils.rotateAnim(0, 0, num[Random().nextInt(5)]))
            animationSet.addAnimation(AnimUtils.scaleAnim(100, 1.5f, 1f, 0))
            animationSet.addAnimation(AnimUtils.scaleAnim(500, 1f, 1.5f, 200))
            animationSet.addAnimation(AnimUtils.alphaAnim(1f, 0f, 500, 200))
            animationSet.addAnimation(AnimUtils.translationAnim(500, 0f, 0f, 0f, -400f, 100))
            animationSet.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {
                    LogUtil.show("onAnimationStart " + Thread.currentThread().name, "animationSet")
                    // Paging scroll is locked while the heart animates and unlocked when the
                    // animation ends, so a tap cannot turn into a page change mid-animation.
                    viewPagerLayoutManager.setIsCanScrollVertical(false)
                }

                override fun onAnimationEnd(animation: Animation) {
                    LogUtil.show("onAnimationEnd " + Thread.currentThread().name + "  animationSet.getDuration:" + animationSet.duration, "animationSet")
                    viewPagerLayoutManager.setIsCanScrollVertical(true)
                }

                override fun onAnimationRepeat(animation: Animation) {

                }
            })
            image.startAnimation(animationSet)


            // The heart view is taken off the layout 500 ms after it is added.
            TimerHandler.postDelayed({ root_view.removeView(image) }, 500)


            // A like is sent only while the video is not yet liked, so further rapid taps only add
            // hearts and never undo the like.
            if (info.isPraise == 0) {
                requestLikeDouble(info.id.toInt(), dianzan_text_part, info)
            }

        }
    }

    /**
     * Skips the request while the like counter view is disabled. The fragment's hashCode string is
     * passed as the event tag.
     */
    private fun requestLikeDouble(objectId: Int, textView: TextView,info: DataInfoBean) {
        if (!textView.isEnabled) {
            return
        }


        requestLikeVideo(mContext, this, info, 0, objectId, textView, this.hashCode().toString())


    }

    /**
     * A cancelled Timer cannot schedule again, so a new one replaces it. Each double tap pushes
     * the MultiClickTimerTask back to DURATION after the latest tap.
     */
    private fun multiClickTimer() {
        timer.cancel()
        timer = Timer()
        timer.schedule(MultiClickTimerTask(this), DURATION)
    }

    val COUNTS = 2//点击次数

    //连续点击的间隔时间，500毫秒
    val DURATION = (1000 * 0.5).toLong()

    /**
     * Sliding window of the last COUNTS touch-down times, oldest first.
     */
    var mHits = LongArray(COUNTS)

    /**
     * Shared handler on the main thread, used to take finished heart views off the layout.
     */
    object TimerHandler : Handler(Looper.getMainLooper())


    private var timer = Timer()


    /**
     * Asks for confirmation first; only onConfirmClick sends the delete request.
     */
    fun deleteTipDialog(objectId: Int) {
        val deleteTipText = getString(R.string.shanchuhou_wufahuifu_str)
        val appTipDialogFragment = AppTipWhiteDialogFragment.newInstance(deleteTipText)
        appTipDialogFragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick() {
                requestDeleteData(objectId)
            }

            override fun onDestroy() {

            }
        })
        appTipDialogFragment.show(childFragmentManager, AppTipWhiteDialogFragment::class.java.name)

    }

    /**
     * Needs a logged-in user. On success an operateType 4 event tagged with this fragment's
     * hashCode is posted, so the AdapterRefreshEvent handler removes the video and restarts
     * playback.
     */
    private fun requestDeleteData(objectId: Int) {
        if (!mContext.isLoginOnly()) {
            return
        }
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().deleteVod(objectId), mContext, this,
                object : HttpObserver<String>(mContext) {
                    override fun next(t: BaseResponse<String>) {
                        BaseRequestUtil.nextInfoCommon(mContext, this@TxVideoPlayFragment, null, 1)
                        val event = AdapterRefreshEvent()
                        event.eventType = this@TxVideoPlayFragment.hashCode().toString()
                        event.operateType = 4
                        event.operateId = objectId
                        EventBusUtil.post(event)
                        // The works grids drop it too.
                        EventBusUtil.post(VodListFragment.DeleteVodEvent())
                    }

                    override fun error(errorInfo: String) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@TxVideoPlayFragment, errorInfo, null, 1)
                    }
                })
    }

    /**
     * Replaces the whole list with the single fetched video and starts it through firstLoadData; a
     * reply with no data leaves the list as it is.
     */
    private fun requestVodDetail(vodId: Int) {
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().vodInfo(vodId), mContext, this,
                object : HttpObserver<DataInfoBean>(mContext) {
                    override fun next(t: BaseResponse<DataInfoBean>) {
                        BaseRequestUtil.nextInfoCommon(mContext, this@TxVideoPlayFragment, mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                        t.data?.apply {
                            mList.clear()
                            mList.add(this)
                            mAdapter?.notifyDataSetChanged()
                            firstLoadData()
                        }
                    }

                    override fun error(errorInfo: String) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@TxVideoPlayFragment, errorInfo, null)
                    }
                })
    }

    private fun requestVodDetailTemp(vodId: Int) {
        if (!mContext.isLoginOnly()) {
            return
        }
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().vodInfo(vodId), mContext, this,
                object : HttpObserver<DataInfoBean>(mContext) {
                    override fun error(errorInfo: String) {
                    }

                    override fun next(t: BaseResponse<DataInfoBean>) {
                    }
                })
    }

    /**
     * The first onResume does not resume playback, because initData or the visibility callback
     * starts it; later resumes do.
     */
    private var isFirstResume = true
    private var isAllowAutoPlay = true

    /**
     * Picks the cover image. A non-empty photo wins. Otherwise an http or https url gets the
     * getOssVodThumb suffix appended, and any other url is used as it is.
     */
    private fun getDefaultCover(info: DataInfoBean): String? {
        return if (info.photo.isNullOrEmpty()) {
            if (!info.url.isNullOrEmpty() && info.url.startsWith("http", true)) {
                info.url + getOssVodThumb()
            } else {
                info.url
            }
        } else {
            info.photo
        }
    }

    /**
     * Binds and plays mList[mCurrentPostion] on its attached child. The child index is
     * mCurrentPostion minus the first visible position, both clamped to at least 0. For example,
     * first visible 3 and mCurrentPostion 4 give child 1.
     */
    private fun startVideo(recyclerView: RecyclerView) {
        // The previous player is stopped and its views reset before the new one is bound.
        releaseAnim()
        isClicked = false
        var firstVisiblePos = viewPagerLayoutManager.findFirstVisibleItemPosition()
        LogUtil.show("==firstVisiblePos:$firstVisiblePos=====mCurrentPostion:$mCurrentPostion===", "startVideo")
        firstVisiblePos = when {
            firstVisiblePos > 0 -> {
                firstVisiblePos
            }
            else -> {
                0
            }
        }
        var position = mCurrentPostion - firstVisiblePos
        LogUtil.show("==firstVisiblePos:$firstVisiblePos=====mCurrentPostion:$mCurrentPostion=position:$position", "startVideo")
        position = when {
            position > 0 -> {
                position
            }
            else -> {
                0
            }
        }
        val itemView = recyclerView.getChildAt(position)
        LogUtil.show("==firstVisiblePos:$firstVisiblePos=====mCurrentPostion:$mCurrentPostion=position:$position====itemView.vod_player.currentVodStatus:${itemView?.findViewById<TXVideoBaseView>(R.id.vod_player)?.currentVodStatus}", "startVideo")
        // Stops when there is no attached child or mCurrentPostion is outside mList, so nothing is
        // bound and nothing plays.
        if (itemView != null && mCurrentPostion >= 0 && mCurrentPostion <= mList.size - 1) {
            val info = mList[mCurrentPostion]
            showGuideTipLayout(info)

            // The preload window is rebuilt before getPlayer, so PlayerManager holds the current
            // item's neighbours.
            updateCacheList()
            val vod = playerManager?.getPlayer(info)
            itemView.findViewById<TXVideoBaseView>(R.id.vod_player).setTXVodPlayer(vod)
            myVodPlayer = itemView.findViewById(R.id.vod_player)

            // Each start plays from the beginning: stored progress and the last reading are reset.
            info.progress = 0
            lastProgressReading = 0
            myVodPlayer?.findViewById<SeekBar>(R.id.seekbar_short_video)?.progress = info.progress
            myVodPlayer?.findViewById<SeekBar>(R.id.seekbar_short_video)?.max = info.maxProgress
            if (info.maxProgress <= 0) {
                myVodPlayer?.findViewById<TextView>(R.id.tv_progress_time)?.text = ""
            } else {
                // maxProgress is in milliseconds and shown as minutes and seconds. For example,
                // 75000 gives 01:15.
                val str_time = String.format(Locale.CHINA, "%02d:%02d", info.maxProgress / 1000 / 60, info.maxProgress / 1000 % 60)
                myVodPlayer?.findViewById<TextView>(R.id.tv_progress_time)?.text = str_time
            }

            if (info.imgWidth != 0 && info.imgHeight != 0) {
                val videoHeight = info.imgHeight.toFloat()
                val videoWidth = info.imgWidth.toFloat()

                // Tall videos fill the screen and are cropped, others keep their aspect ratio. For
                // example, 1920 / 1080 ≈ 1.78 > 1.5 fills, while 1280 / 960 ≈ 1.33 adjusts.
                if (videoHeight / videoWidth > 1.5f) {
                    info.isCenterCrop = 1
                    myVodPlayer?.vodPlayer?.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN)
                } else {
                    info.isCenterCrop = 0
                    myVodPlayer?.vodPlayer?.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION)
                }
            } else {
                // With unknown dimensions, isDefaultFull decides between fill and fit.
                if (isDefaultFull) {
                    info.isCenterCrop = 1
                    myVodPlayer?.vodPlayer?.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN)
                } else {
                    info.isCenterCrop = 0
                    myVodPlayer?.vodPlayer?.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION)
                }
            }
            myVodPlayer?.vodPlayer?.setMute(isMuteVod)
            myVodPlayer?.setVodStatusListener(object : TXVodPlayerWrapper.ITxVodPlayStatusListener {


                override fun onNetStatus(txVodPlayer: TXVodPlayer?, bundle: Bundle?) {
                    // Status from any player other than the one now bound is ignored.
                    if (txVodPlayer != myVodPlayer?.vodPlayer) {
                        return
                    }
                    // Status is also ignored while the fragment is hidden or its activity is not
                    // in the foreground.
                    if (!isUserVisible(false) || !AppManager.isForeground(mContext, mContext::class.java.name)) {
                        return
                    }
                    val vodPlayer = myVodPlayer
                    // Dimensions missing from the server are taken from the player's net status
                    // and stored on the item, so the work is done once.
                    if (info.imgWidth == 0 && info.imgHeight == 0 && vodPlayer != null) {
                        if (bundle?.containsKey(TXLiveConstants.NET_STATUS_VIDEO_WIDTH) == true) {
                            val videoWidth = bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_WIDTH)
                            val videoHeight = bundle.getInt(TXLiveConstants.NET_STATUS_VIDEO_HEIGHT)
                            if (videoWidth != 0 && videoHeight != 0) {
                                val videoHeight2Width2 = videoHeight.toFloat() / videoWidth.toFloat()
                                LogUtil.show("视频播放onNetStatus videoWidth:$videoWidth  videoHeight:$videoHeight    videoHeight.toFloat() / videoWidth.toFloat()：$videoHeight2Width2    info.id:${info.id} ", "请求视频onNetStatus")
                                if (info.imgWidth == 0 || info.imgHeight == 0) {
                                    // Rotated video (90 or 270) reports sizes for the unrotated
                                    // frame, so width and height are swapped to describe what is
                                    // shown.
                                    if (info.rotation != 90 && info.rotation != 270) {
                                        info.imgWidth = videoWidth
                                        info.imgHeight = videoHeight
                                    } else {
                                        info.imgWidth = videoHeight
                                        info.imgHeight = videoWidth
                                        LogUtil.show("视频播放onNetStatus  rotation == 90||270 videoWidth:$videoHeight  videoHeight:$videoWidth    videoHeight.toFloat() / videoWidth.toFloat()：${videoWidth.toFloat() / videoHeight.toFloat()}    info.id:${info.id} ", "请求视频onNetStatus")
                                    }
                                }
                                if (info.imgHeight.toFloat() / info.imgWidth > 1.5f) {
                                    info.isCenterCrop = 1
                                    vodPlayer.vodPlayer?.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN)
                                } else {
                                    info.isCenterCrop = 0
                                    vodPlayer.vodPlayer?.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION)
                                }
                                val photo = getDefaultCover(info)
                                vodPlayer.findViewById<ImageView>(R.id.iv_cover).visibility = View.VISIBLE
                                vodPlayer.findViewById<ImageView>(R.id.iv_cover).setImageURLRound(photo, 0,
                                        isAutoCenterCrop && info.isCenterCrop == 1, 0, 0, R.drawable.login_bg_gradient)
                                vodPlayer.findViewById<ImageView>(R.id.iv_cover).viewSetLayoutParamsWh(-1, -1)
                            } else {
                                if (info.imgWidth == 0 || info.imgHeight == 0) {
                                    if (isDefaultFull) {
                                        // A zero size from the player is replaced by 1x2 or 2x1,
                                        // following isDefaultFull. That makes the dimensions
                                        // non-zero, so this branch is not entered again for this
                                        // item.
                                        info.imgWidth = 1
                                        info.imgHeight = 2
                                    } else {
                                        info.imgWidth = 2
                                        info.imgHeight = 1
                                    }
                                }
                                if (isDefaultFull) {
                                    info.isCenterCrop = 1
                                    vodPlayer.vodPlayer?.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN)
                                } else {
                                    info.isCenterCrop = 0
                                    vodPlayer.vodPlayer?.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION)
                                }
                                val photo = getDefaultCover(info)
                                vodPlayer.findViewById<ImageView>(R.id.iv_cover).visibility = View.VISIBLE
                                vodPlayer.findViewById<ImageView>(R.id.iv_cover).setImageURLRound(photo, 0,
                                        isAutoCenterCrop && info.isCenterCrop == 1, 0, 0, R.drawable.login_bg_gradient)
                                vodPlayer.findViewById<ImageView>(R.id.iv_cover).viewSetLayoutParamsWh(-1, -1)
                            }
                        }
                    } else if (info.isSetWidthHeight == 0) {
                        info.isSetWidthHeight = 1
                        if (info.imgWidth != 0 && info.imgHeight != 0 && vodPlayer != null) {
                            val videoHeight = info.imgHeight.toFloat()
                            val videoWidth = info.imgWidth.toFloat()

                            if (videoHeight / videoWidth > 1.5f) {
                                info.isCenterCrop = 1
                                vodPlayer.vodPlayer?.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN)
                            } else {
                                info.isCenterCrop = 0
                                vodPlayer.vodPlayer?.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION)
                            }
                        } else {
                            if (info.imgWidth == 0 || info.imgHeight == 0) {
                                if (isDefaultFull) {
                                    info.imgWidth = 1
                                    info.imgHeight = 2
                                } else {
                                    info.imgWidth = 2
                                    info.imgHeight = 1
                                }
                            }
                            if (isDefaultFull) {
                                info.isCenterCrop = 1
                                vodPlayer?.vodPlayer?.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN)
                            } else {
                                info.isCenterCrop = 0
                                vodPlayer?.vodPlayer?.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION)
                            }
                        }
                        val photo = getDefaultCover(info)
                        vodPlayer?.findViewById<ImageView>(R.id.iv_cover)?.visibility = View.VISIBLE
                        vodPlayer?.findViewById<ImageView>(R.id.iv_cover)?.setImageURLRound(photo, 0,
                                isAutoCenterCrop && info.isCenterCrop == 1, 0, 0, R.drawable.login_bg_gradient)
                        vodPlayer?.findViewById<ImageView>(R.id.iv_cover)?.viewSetLayoutParamsWh(-1, -1)
                    }
                }

                override fun onPlayEvent(txVodPlayer: TXVodPlayer?, event: Int, bundle: Bundle?) {
                    if (txVodPlayer != myVodPlayer?.vodPlayer) {
                        return
                    }
                    when (event) {

                        //网络断开
                        TXLiveConstants.PLAY_ERR_NET_DISCONNECT -> {
                            mContext.showToast("请检查网络连接")
                        }
                        //点播加载完成
                        TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED -> {
                            myVodPlayer?.resumePlay()
                            startAnim(itemView)
                        }
                        TXLiveConstants.PLAY_EVT_PLAY_PROGRESS -> {
                            if (!isInitRoot()) {
                                return
                            }
                            // If reading the screen state fails, the screen counts as on.
                            var isScreenOn = true
                            try {
                                val powerManager = mContext.getSystemService(Context.POWER_SERVICE)
                                if (powerManager is PowerManager) {
                                    isScreenOn = powerManager.isScreenOn
                                }
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                            // Progress ticks only update the UI while the screen is on, the
                            // fragment is visible and the activity is in front; otherwise the tick
                            // pauses playback.
                            if (isScreenOn && isUserVisible(false) && AppManager.isForeground(mContext, mContext::class.java.name)) {
                                // A player stuck in the prepared state is started on the next
                                // tick.
                                if (myVodPlayer?.currentVodStatus == TXVodPlayerWrapper.TxVodStatus.TX_VIDEO_PLAYER_STATUS_PREPARED) {
                                    myVodPlayer?.resumePlay()
                                }
                                val vodPlayer = myVodPlayer
                                if (vodPlayer != null && bundle != null) {
                                    val current = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS)
                                    val duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION_MS)
                                    // After a manual seek the first reading is taken whatever its
                                    // jump, but never beyond the duration.
                                    if (vodPlayer.isSeekBarSeekTo) { // 手动拖动进度条
                                        vodPlayer.isSeekBarSeekTo = false
                                        info.progress = if (current > duration) info.progress else current
                                    } else {
                                        // Without a manual seek, a reading is kept only if it does
                                        // not pass the duration and is at most 500 ms ahead of the
                                        // previous reading. For example, previous 3000 with current
                                        // 3400 gives 3400, but current 3800 keeps the stored value
                                        // and the next tick is measured from 3800. Readings
                                        // that move backwards are always taken.
                                        info.progress = if (current > duration || (current - lastProgressReading) > 500) info.progress else current
                                    }
                                    // Each reading becomes the base for the next jump check, even
                                    // when it was not stored.
                                    lastProgressReading = current
                                    info.maxProgress = duration

                                    // The seek bar is left alone while the user drags it, and for
                                    // 300 ms after the last touch, so it does not jump back under
                                    // the finger.
                                    if (vodPlayer.currentVodStatus == TXVodPlayerWrapper.TxVodStatus.TX_VIDEO_PLAYER_STATUS_PLAYING
                                            && !vodPlayer.mStartSeek && Math.abs(System.currentTimeMillis() - vodPlayer.mTrackingTouchTS) > 300) {
                                        vodPlayer.findViewById<SeekBar>(R.id.seekbar_short_video).progress = info.progress
                                        vodPlayer.findViewById<SeekBar>(R.id.seekbar_short_video).max = info.maxProgress
                                    }

                                    // The note animation follows the play state, but only when the
                                    // item shows it.
                                    if (itemView.findViewById<MusicalNoteLayout>(R.id.music_note_layout).visibility == View.VISIBLE) {
                                        if (vodPlayer.currentVodStatus == TXVodPlayerWrapper.TxVodStatus.TX_VIDEO_PLAYER_STATUS_PLAYING) {
                                            itemView.findViewById<MusicalNoteLayout>(R.id.music_note_layout).start()
                                        } else {
                                            itemView.findViewById<MusicalNoteLayout>(R.id.music_note_layout).cancel()
                                        }
                                    }
                                }
                                return
                            }
                            pauseVideo()
                        }
                        TXLiveConstants.PLAY_EVT_CHANGE_ROTATION -> {
                            // EVT_PARAM1 holds the rotation in degrees; anything other than 90 or
                            // 270 is stored as 0.
                            val rotation = bundle?.getInt(TXLiveConstants.EVT_PARAM1)
                            if (((rotation == 90) || (rotation == 270))) {
                                info.rotation = rotation!!
                                val vodPlayer = myVodPlayer
                                // Known dimensions are swapped to the rotated frame and the render
                                // mode and cover are worked out again.
                                if (vodPlayer != null && info.imgWidth != 0 && info.imgHeight != 0) {
                                    val imgWidth = info.imgWidth
                                    info.imgWidth = info.imgHeight
                                    info.imgHeight = imgWidth

                                    val videoHeight = info.imgHeight.toFloat()
                                    val videoWidth = info.imgWidth.toFloat()

                                    if (videoHeight / videoWidth > 1.5f) {
                                        info.isCenterCrop = 1
                                        vodPlayer.vodPlayer?.setRenderMode(TXLiveConstants.RENDER_MODE_FULL_FILL_SCREEN)
                                    } else {
                                        info.isCenterCrop = 0
                                        vodPlayer.vodPlayer?.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION)
                                    }
                                    val photo = getDefaultCover(info)
                                    vodPlayer.findViewById<ImageView>(R.id.iv_cover).visibility = View.VISIBLE

                                    vodPlayer.findViewById<ImageView>(R.id.iv_cover).setImageURLRound(photo, 0,
                                            isAutoCenterCrop && info.isCenterCrop == 1, 0, 0, R.drawable.login_bg_gradient)
                                    vodPlayer.findViewById<ImageView>(R.id.iv_cover).viewSetLayoutParamsWh(-1, -1)
                                }

                            } else {
                                info.rotation = 0
                            }
                            if (info.imgWidth != 0 && info.imgHeight != 0) {
                                LogUtil.show("视频播放onNetStatus CHANGE_ROTATION = 2011 info.imgWidth:${info.imgWidth}  info.imgHeight:${info.imgHeight}    rotation:${rotation}  info.imgHeight.toFloat() / info.imgWidth.toFloat()：${info.imgHeight.toFloat() / info.imgWidth}    info.id:${info.id} ", "请求视频onNetStatus")
                            } else {
                                LogUtil.show("视频播放onNetStatus CHANGE_ROTATION = 2011 info.imgWidth:${info.imgWidth}  info.imgHeight:${info.imgHeight}    rotation:${rotation}   info.id:${info.id} ", "请求视频onNetStatus")
                            }
                        }

                    }

                }
            })
            // Playback is asked for right away; the prepared event above starts it again if the
            // player was not ready.
            myVodPlayer?.resumePlay()
            myVodPlayer?.startLoadingAnim()
            startAnim(itemView)
        }
    }

    private var playerManager: PlayerManager? = null

    /**
     * Gives PlayerManager up to 4 items starting one before the current one. For example,
     * mCurrentPostion 5 with 7 items gives indices 4, 5 and 6.
     */
    private fun updateCacheList() {
        playerManager?.updateManager(initUrlList(mCurrentPostion))

    }

    /**
     * Copies at most maxCount consecutive items from startIndex - 1, clamped to 0, and stops at
     * the end of mList. An empty list gives an empty result.
     */
    private fun initUrlList(startIndex: Int, maxCount: Int = 4): ArrayList<DataInfoBean> {
        val list = ArrayList<DataInfoBean>()
        var index = startIndex - 1
        if (index < 0) {
            index = 0
        }
        var count = 0
        while (index <= mList.size - 1 && count < maxCount) {
            LogUtil.show("vod index:$index", "预加载vod")
            list.add(mList[index])
            index++
            count++
        }

        return list
    }

    /**
     * Cancels the multi-click timer, destroys both executor instances and the shared ExecutorObj,
     * and releases every player.
     */
    override fun onDestroy() {
        super.onDestroy()
        timer.cancel()

        executorObjInstanceLike?.destroy()

        executorObjInstance?.destroy()
        releaseVideo()
        ExecutorObj.destroy()
    }

    /**
     * keepScreenOn is set only while resumed. Before the root layout exists, only the first-resume
     * flag is cleared.
     */
    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {

            isFirstResume = false
            return
        }
        mView?.findViewById<RecyclerView>(R.id.recycler_view)?.keepScreenOn = true
        // The first resume is skipped, because initial playback comes from initData or the
        // visibility callback.
        if (!isFirstResume && isAllowAutoPlay) {

            resumeVideo()
        }
        isAllowAutoPlay = true
        isFirstResume = false
    }

    /**
     * Lets the screen sleep again and pauses the current video.
     */
    override fun onPause() {
        super.onPause()
        if (!isInitRoot()) {
            return
        }

        mView?.findViewById<RecyclerView>(R.id.recycler_view)?.keepScreenOn = false
        pauseVideo()
    }

    /**
     * Null before the root layout exists or when mCurrentPostion is outside mList, for example
     * just after the list was cleared.
     */
    fun getCurrentVod(): DataInfoBean? {
        if (!isInitRoot()) {
            return null
        }
        return if (mCurrentPostion >= 0 && mCurrentPostion <= mList.size - 1) {
            mList[mCurrentPostion]
        } else {
            null
        }

    }

    /**
     * Only a playing or loading video is paused; other states are left alone.
     */
    fun pauseVideo() {
        if (!isInitRoot()) {
            return
        }
        if (myVodPlayer?.currentVodStatus == TXVodPlayerWrapper.TxVodStatus.TX_VIDEO_PLAYER_STATUS_PLAYING || myVodPlayer?.currentVodStatus == TXVodPlayerWrapper.TxVodStatus.TX_VIDEO_PLAYER_STATUS_LOADING) {
            myVodPlayer?.pausePlayer()
        }
    }

    /**
     * Tap toggle. Playing or loading pauses. Paused, prepared or ended resumes with the current
     * mute setting. Any other state, including no bound player after releaseAnim, rebinds through
     * a posted startVideo.
     */
    fun pauseOrResumeVideo() {
        if (!isInitRoot()) {
            return
        }
        if (myVodPlayer?.currentVodStatus == TXVodPlayerWrapper.TxVodStatus.TX_VIDEO_PLAYER_STATUS_PLAYING || myVodPlayer?.currentVodStatus == TXVodPlayerWrapper.TxVodStatus.TX_VIDEO_PLAYER_STATUS_LOADING) {
            LogUtil.show("pausePlayer", "GestureListener")
            myVodPlayer?.pausePlayer()
            isClicked = true
        } else if (!(myVodPlayer?.currentVodStatus == TXVodPlayerWrapper.TxVodStatus.TX_VIDEO_PLAYER_STATUS_PAUSED || myVodPlayer?.currentVodStatus == TXVodPlayerWrapper.TxVodStatus.TX_VIDEO_PLAYER_STATUS_PREPARED || myVodPlayer?.currentVodStatus == TXVodPlayerWrapper.TxVodStatus.TX_VIDEO_PLAYER_STATUS_ENDED)) {

            mView?.findViewById<RecyclerView>(R.id.recycler_view)?.post {
                startVideo(mView!!.findViewById(R.id.recycler_view))
            }
        } else {
            LogUtil.show("startPlay", "GestureListener")
            myVodPlayer?.vodPlayer?.setMute(isMuteVod)
            myVodPlayer?.resumePlay()
            isClicked = false
        }
    }

    /**
     * Resumes a paused, prepared or ended video in place. Otherwise, for example when no player is
     * bound, it posts startVideo to bind the current item.
     */
    fun resumeVideo() {
        if (!isInitRoot()) {
            return
        }
        if (!isUserVisible()) {
            return
        }
        if (myVodPlayer?.currentVodStatus == TXVodPlayerWrapper.TxVodStatus.TX_VIDEO_PLAYER_STATUS_PAUSED || myVodPlayer?.currentVodStatus == TXVodPlayerWrapper.TxVodStatus.TX_VIDEO_PLAYER_STATUS_PREPARED || myVodPlayer?.currentVodStatus == TXVodPlayerWrapper.TxVodStatus.TX_VIDEO_PLAYER_STATUS_ENDED) {
            myVodPlayer?.vodPlayer?.setMute(isMuteVod)
            myVodPlayer?.resumePlay()
        } else {
            mView?.findViewById<RecyclerView>(R.id.recycler_view)?.post {
                startVideo(mView!!.findViewById(R.id.recycler_view))
            }
        }

        if (isFromMain() && getCurrentVod() != null) {
            mContext.isLoginOnly()
        }

    }

    /**
     * Stops the bound view and then has PlayerManager release its players.
     */
    private fun releaseVideo() {
        releaseAnim()
        playerManager?.releasePlayer()
    }

    /**
     * Off while a scroll is under way (set in onScrollStateChanged), so taps during a fling add no
     * heart and no like.
     */
    var isAllowDoubleLike = true
    /**
     * The item view now playing; all progress and state checks read it, and releaseAnim sets it to
     * null.
     */
    private var myVodPlayer: TXVideoBaseView? = null
    /**
     * The progress reading from the previous tick, in ms, for the jump check in onPlayEvent.
     */
    private var lastProgressReading = 0



    /**
     * Horizontal list of live rooms with side padding of 8dp. A tap, unless it comes too fast
     * after the last one, checks through requestIsNeedPassword whether the room needs a password.
     */
    private fun initMainZhiboListRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<ZhiboRoomInfo>): BaseRecyclerAdapter<ZhiboRoomInfo> {
        recyclerView.setClipToPadding(false)
        val topBottom = AppUtil.dp2px(8f)
        recyclerView.setPadding(topBottom, 0, topBottom, 0)
        val adapter = ZhiboListRecyclerAdapter(list as ArrayList<Any>, R.layout.main_item_guanzhu_zhibo_tip_list, list)
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {

                if (AppUtil.isFastClick()) {
                    return
                }
                val zhiboRoomInfo = list[position]

                requestIsNeedPassword(this@TxVideoPlayFragment, zhiboRoomInfo.id)

            }
        })

        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = LinearLayoutManager.HORIZONTAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * When false, a confirmed single tap no longer toggles playback; onDoubleTap sets it false.
     */
    internal var isInvokeSingleClick = true

    /**
     * Passed with isCenterCrop to setImageURLRound, so the cover is cropped only for items shown
     * in fill mode.
     */
    private var isAutoCenterCrop = true

    private var isDefaultFull = true

    /**
     * Index in mList of the item being played; set by the paging listener, by request handling and
     * when a removal clamps it.
     */
    var mCurrentPostion = 0

    /**
     * True while an automatic next-page request is running, so onPageSelected does not start a
     * second one.
     */
    internal var isAutoLoadData = false

    private var paymentType = 1 //支付方式 1 微信 0 支付宝

    /**
     * Handles WeChat pay results tagged with this fragment's hashCode string and type 1. errCode 0
     * is success and -2 is a cancel by the user; anything else is a failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: WxPayEvent) {
        if (!isInitRoot()) {
            return
        }
        LogUtil.show("==eventBus.extData:${eventBus.extData}", "WxPayEvent")
        if (eventBus.extData == this.hashCode().toString() && eventBus.type == 1) {
            when {
                eventBus.errCode == 0 -> {
                    paySuccess()
                }
                eventBus.errCode == -2 -> {
                    mContext.showToast(getString(R.string.quxiao_zhifu_str))
                }
                else -> {
                    mContext.showToast(getString(R.string.zhifu_shibai_str))
                }
            }
        }

    }

    /**
     * Shows the success toast unless told not to, and always posts PaySuccessEvent.
     */
    internal fun paySuccess(isShowToast: Boolean = true) {
        if (isShowToast) {
            mContext.showToast(getString(R.string.zhifu_chenggong_str))
        }
        EventBusUtil.post(PaySuccessEvent())
    }

    private fun dealPay(data: String?) {
        if (data.isNullOrEmpty()) {
            when (paymentType) {
                0, 1 -> {
                    mContext.showToast(getString(R.string.zhifu_shibai_str))
                }
                else -> {
                    paySuccess()
                }
            }

            return
        }

        when (paymentType) {
            0 -> {
                if (AppUtilJava.checkAliPayInstalled(mContext)) {
                    val payThread = Thread(Runnable {
                        val result = PayTask(mContext).payV2(data, true)
                        LogUtil.show(result.toString(), "zhifubao")
                        mContext.runOnUiThread {
                            if (result?.get("resultStatus") == "9000") {
                                paySuccess()
                            } else {
                                mContext.showToast(getString(R.string.zhifu_shibai_str))
                            }
                        }
                    })
                    payThread.start()
                } else {
                    mContext.showToast(getString(R.string.xuyao_anzhuang_zhifb_str))
                }
            }
            1 -> {
                val api = WXAPIFactory.createWXAPI(mContext.applicationContext, "YOUR_WECHAT_APP_ID", true)

                if (api.isWXAppInstalled) {
                    val thread = Thread(Runnable {
                        api.registerApp("YOUR_WECHAT_APP_ID")

                        val req = PayReq()
                        val obj = JSONObject(data)

                        req.appId = "YOUR_WECHAT_APP_ID"
                        if (obj.has("partnerid")) req.partnerId = obj.getString("partnerid")
                        if (obj.has("partnerId")) req.partnerId = obj.getString("partnerId")
                        if (obj.has("prepayid")) req.prepayId = obj.getString("prepayid")
                        if (obj.has("prepayId")) req.prepayId = obj.getString("prepayId")
                        if (obj.has("noncestr")) req.nonceStr = obj.getString("noncestr")
                        if (obj.has("nonceStr")) req.nonceStr = obj.getString("nonceStr")
                        if (obj.has("timestamp")) req.timeStamp = obj.getString("timestamp")
                        if (obj.has("timeStamp")) req.timeStamp = obj.getString("timeStamp")
                        if (obj.has("package")) req.packageValue = obj.getString("package")
                        if (obj.has("packageValue")) req.packageValue = obj.getString("packageValue")
                        if (obj.has("sign")) req.sign = obj.getString("sign")

                        req.extData = this@TxVideoPlayFragment.hashCode().toString()
                        LogUtil.show("==req.extData:${req.extData}", "WxPayEvent")
                        api.sendReq(req)

                    })

                    thread.start()

                } else {
                    mContext.showToast(getString(R.string.xuyao_anzhuang_weixin_str))
                }
            }
        }
    }

    private fun initAdSpan(textView: TextView, timeText: CharSequence = "广告") {
        val text = " $timeText"
        val spannableString = SpannableString(text)
        spannableString.setSpan(TextWithTimeSpan(mContext, R.color.white_alpha_20), 0, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(AbsoluteSizeSpan(StringUtil.dp2px(12f)), 0, text.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        textView.append(spannableString)
    }


    /**
     * Resets the progress of the item at mCurrentPostion. When startVideo calls this after a page
     * change, that is already the new item. It then stops the bound player and clears the player
     * and note-animation references.
     */
    private fun releaseAnim() {
        getCurrentVod()?.apply {
            progress = 0
            myVodPlayer?.findViewById<SeekBar>(R.id.seekbar_short_video)?.progress = progress
            myVodPlayer?.findViewById<SeekBar>(R.id.seekbar_short_video)?.max = maxProgress
            myVodPlayer?.findViewById<TextView>(R.id.tv_progress_time)?.text = ""
        }
        myVodPlayer?.pausePlayer()
        myVodPlayer?.stopPlayer()
        myVodPlayer?.stopLoadingAnim()

        myVodPlayer = null
        musicNoteLayout?.cancel()
        musicNoteLayout = null
    }

    private var musicNoteLayout: MusicalNoteLayout? = null
    /**
     * Starts the note animation and keeps it for releaseAnim, but only when the item shows the
     * note layout.
     */
    private fun startAnim(itemView: View) {
        if (itemView.findViewById<MusicalNoteLayout>(R.id.music_note_layout).visibility == View.VISIBLE) {
            musicNoteLayout = itemView.findViewById<MusicalNoteLayout>(R.id.music_note_layout)
            musicNoteLayout?.start()
        }
    }

    /**
     * The list behind the feed adapter; getListData hands out this same instance.
     */
    internal val mList = ArrayList<DataInfoBean>()
    private var totalNum = 0

    fun getListData(): ArrayList<DataInfoBean> {
        return mList
    }

    /**
     * 设置音频播放状态
     */
    private var isMuteVod = false

    /**
     * Kept for players bound later and applied at once to the one now bound.
     */
    fun setMuteVod(isMuteVod: Boolean) {
        this.isMuteVod = isMuteVod
        myVodPlayer?.vodPlayer?.setMute(isMuteVod)
    }

    fun showGuideTipLayout(info: DataInfoBean) {
    }

    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null

    /**
     * Builds the feed adapter and the paging layout manager. Every bind attaches a new
     * GestureDetector to the item's root view, carrying that item's data.
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        val vId = this.hashCode().toString()
        val boxRight = AppUtil.dp2px(12f)
        val boxTop = AppUtil.dp2px(1f)
        val avatarWidth = AppUtil.dp2px(12f)
        val adapter: BaseRecyclerAdapter<DataInfoBean> = object : MainRecyclerAdapter(this, vId, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                super.initView(holder, position)
                val mView = holder.itemView
                val info = list[position]
                val rootView = mView.findViewById<RelativeLayout>(R.id.root_view)
                val dianzanText = mView.findViewById<TextView>(R.id.dianzan_text_part)
                // 单击暂停/播放，连续点击点赞
                val gestureDetector = GestureDetector(mContext, GestureListener(rootView, this@TxVideoPlayFragment, info, dianzanText))
                // Every touch on the item goes to the gesture detector, which handles taps, double
                // taps and multi-tap likes.
                rootView.setOnTouchListener { _, event -> gestureDetector.onTouchEvent(event) }
            }
        }
        viewPagerLayoutManager = ViewPagerLayoutManager(mContext!!, RecyclerView.VERTICAL)
        viewPagerLayoutManager.setAllowScrollSelect(false)
        viewPagerLayoutManager.setOnViewPagerListener(object : OnViewPagerListener {
            override fun onScrollStateChanged(state: Int) {
                Log.e("onScrollStateChanged", "state:$state")
                // State 0 is the idle scroll state; any other state turns off multi-tap likes.
                if (state == 0) {
                    isAllowDoubleLike = true
                } else {
                    isAllowDoubleLike = false
                }
            }

            override fun onInitComplete() {
                Log.e("video", "onInitComplete")
            }

            override fun onPageRelease(isNext: Boolean, position: Int) {
                Log.e("video", "释放位置:$position 下一页:$isNext")
            }


            override fun onPageSelected(position: Int, isBottom: Boolean) {
                Log.e("video", "选中位置:$position  是否是滑动到底部:$isBottom")
                // On the follow feed, changing page collapses the live room list back to its count
                // text, shown only when there are rooms.
                if (isFromGuanzhu()) {
                    if (position != mCurrentPostion) {
                        mView?.findViewById<RecyclerView>(R.id.recycler_view_zhibo_tip)?.setVisibility(View.GONE)
                        mView?.findViewById<TextViewApp>(R.id.zhibo_tip_text_num)?.setVisibility(if (mListZhibo.isNotEmpty()) View.VISIBLE else View.GONE)
                    }
                }
                isAllowDoubleLike = true
                // A reselected page leaves playback alone. A new page reloads live rooms, moves
                // mCurrentPostion, updates the main feed's author pane and plays the new item.
                if (position != mCurrentPostion) {
                    requestGuanzhuZhiboList()
                    LogUtil.show("选中位置:$position  是否是滑动到底部:$isBottom=======position发生了变化", "video")
                    mCurrentPostion = position
                    if (isFromMain()) {
                        getCurrentVod()?.apply {
                            if (mContext?.isLoginOnly() == true) {
                                val eventRefresh = UserInfoFragment.RefreshUserInfoEvent()
                                eventRefresh.userId = userInfo.userId
                                EventBusUtil.post(eventRefresh)
                            }
                        }
                    }

                    startVideo(recyclerView)

                }

                // The next page is requested within three items of the end or at the bottom,
                // unless paging is over. For example, with 10 items, selecting position 7 triggers
                // it. isAutoLoadData stops repeat requests until the reply arrives.
                if (!mList.isEmpty() && (position >= mList.size - 3 || isBottom) && !isLastPage) {
                    if (isFromActivity) {


                        requestVodList()
                    }
                    if (!isFromActivity && !isAutoLoadData) {
                        isAutoLoadData = true
                        requestData(false)
                    }
                }
            }
        })

        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = viewPagerLayoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Set in initMainRecyclerAdapter during initView; the request methods and the gesture handlers
     * read it.
     */
    internal lateinit var viewPagerLayoutManager: ViewPagerLayoutManager

    /**
     * Holds the fragment, root layout and like counter through weak references, so a detector kept
     * by a recycled view does not keep the fragment alive.
     */
    private class GestureListener(root_view: RelativeLayout, fragment: TxVideoPlayFragment, val info: DataInfoBean, dianzanText: TextView) : GestureDetector.SimpleOnGestureListener() {
        val weakReference = WeakReference<TxVideoPlayFragment>(fragment)
        val weakReferenceLayout = WeakReference<RelativeLayout>(root_view)
        val weakReferenceText = WeakReference<TextView>(dianzanText)

        /**
         * Every touch-down goes to continuousClick, which counts taps for the heart and like,
         * except on local videos.
         */
        override fun onDown(e: MotionEvent): Boolean {
            val layout = weakReferenceLayout.get()
            val fragment = weakReference.get()
            val textView = weakReferenceText.get()
            if (fragment != null && layout != null && textView != null) {
                if (fragment.vodRequestEvent?.isLocalVod != true) {
                    fragment.continuousClick(e, layout, info, textView)
                }
            }
            LogUtil.show("===onDown=====", "GestureListener")
            return super.onDown(e)
        }

        override fun onShowPress(e: MotionEvent) {
            LogUtil.show("===onShowPress=====", "GestureListener")
            super.onShowPress(e)
        }

        /**
         * Fires only after the double-tap timeout has passed with no second tap, so taps that are
         * part of a double tap do not toggle playback.
         */
        override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
            LogUtil.show("===onSingleTapConfirmed=====", "GestureListener")
            val fragment = weakReference.get()
            if (fragment != null && fragment.isInvokeSingleClick) {
                fragment.pauseOrResumeVideo()
            }
            return super.onSingleTapConfirmed(e)
        }

        override fun onLongPress(e: MotionEvent) {
            LogUtil.show("===onLongPress=====", "GestureListener")
            super.onLongPress(e)
            val fragment = weakReference.get()
            if (fragment != null) {
                if (!fragment.isFromMain()) {
                    return
                }
                fragment.vodRequestEvent?.isLocalVod
            }
        }

        override fun onSingleTapUp(e: MotionEvent): Boolean {
            LogUtil.show("===onSingleTapUp=====", "GestureListener")
            return super.onSingleTapUp(e)
        }

        override fun onDoubleTap(e: MotionEvent): Boolean {
            LogUtil.show("===onDoubleTap=====", "GestureListener")
            val fragment = weakReference.get()
            if (fragment != null) {
                // A double tap locks vertical scroll and suppresses the single-tap toggle.
                // multiClickTimer (MultiClickTimerTask) turns both back on after 500 ms.
                fragment.viewPagerLayoutManager.setIsCanScrollVertical(false)
                fragment.isInvokeSingleClick = false
                fragment.multiClickTimer()
            }
            return super.onDoubleTap(e)
        }

        override fun onDoubleTapEvent(e: MotionEvent): Boolean {
            LogUtil.show("===onDoubleTapEvent=====", "GestureListener")
            return super.onDoubleTapEvent(e)
        }
    }

}
