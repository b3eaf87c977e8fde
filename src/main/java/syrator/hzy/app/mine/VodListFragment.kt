/*
 * Shows a paged three-column grid of one user's videos, in one of six lists chosen by entryType:
 * the user's own or another user's works, collections or likes. onCreate reads the newInstance
 * arguments. The layout is built at once, or only when the fragment first becomes visible if
 * isDelayLoad is set. requestData fetches a page through BaseRequestUtil, and initViewData merges
 * it into mList, which the adapter shares, then reports the server total to a MineFragment or
 * UserInfoFragment parent. Cells open the player or a share dialog, and the delete and publish
 * event handlers reload the list from page zero.
 */
package syrator.hzy.app.mine

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.main.FriendListFragment
import syrator.hzy.app.video.VideoPlayFragmentActivity
import syrator.hzy.app.video.VideoShareDialogFragment
import syrator.hzy.app.util.requestCollectContent

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BaseDataBean
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PublishSuccessEvent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.DownloadUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.TimerUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getOssVodThumb
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * pageNum, isLastPage, mView and mContext are used here but not declared here, so they are
 * inherited from BaseFragment; mView's children exist only after initRootLayout, which is why most
 * entry points return early while isInitRoot() is false.
 */
class VodListFragment : BaseFragment() {

    /**
     * Values 0 to 2 are the user's own lists and 3 to 5 are another user's, each range ordered
     * works, collections, likes; these values are both stored in the arguments and translated by
     * requestGetEntryType and getPagePosition.
     */
    companion object{
        //自己作品
        const val ENTRY_TYPE_VOD_LIST_MINE_ZUOPIN = 0
        //自己收藏
        const val ENTRY_TYPE_VOD_LIST_MINE_SHOUCANG = 1
        //自己喜欢
        const val ENTRY_TYPE_VOD_LIST_MINE_XIHUAN = 2
        //别人作品
        const val ENTRY_TYPE_USER_BOT_LIST_ZUOPIN = 3
        //别人收藏
        const val ENTRY_TYPE_USER_BOT_LIST_SHOUCANG = 4
        //别人喜欢
        const val ENTRY_TYPE_USER_BOT_LIST_XIHUAN = 5
        /**
         * isSearch defaults to false and isDelayLoad to true; values go into the arguments bundle
         * rather than fields so they are still there when the system recreates the fragment and
         * onCreate reads them back.
         */
        fun newInstance(entryType:Int,objectId: Int, isSearch: Boolean = false,isDelayLoad:Boolean=true)
                =VodListFragment().apply {
            arguments = Bundle().apply {
                putInt("objectId",objectId)
                putInt("entryType",entryType)
                putBoolean("isSearch",isSearch)
                putBoolean("isDelayLoad",isDelayLoad)
            }
        }
    }

    /**
     * User id sent with every vodList request; refreshData(objectId) can replace it after
     * creation.
     */
    private var objectId=0
    private var entryType=0
    /**
     * While true, initData skips the first request; requestSearchData clears it before loading.
     */
    private var isSearch=false
    /**
     * When true, onCreateView builds the layout only if the fragment is already visible; otherwise
     * setUserVisibleHint builds it later.
     */
    private var isDelayLoad=true

    /**
     * This exact list instance is handed to the adapter, so every change to mList must be followed
     * by an adapter notify call to reach the grid.
     */
    private val mList: ArrayList<DataInfoBean> = arrayListOf()
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null

    /**
     * Created in initView and cancelled in onDestroy; null until initView runs, which is why the
     * start and cancel helpers check it.
     */
    private var timerUtilShow: TimerUtil?=null
    /**
     * Both values are milliseconds, passed to TimerUtil.startTimer as the first delay and the
     * repeat period.
     */
    private val requestShowDelayDuration = 5000L//首次，多久延迟重新进行轮询
    private val requestShowDuration = 5000L//轮询时间

    /**
     * Without arguments the fields keep their defaults: objectId 0, entryType 0, isSearch false,
     * isDelayLoad true.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            objectId=it.getInt("objectId")
            entryType=it.getInt("entryType")
            isSearch=it.getBoolean("isSearch")
            isDelayLoad=it.getBoolean("isDelayLoad")
        }
    }

    /**
     *禁用刷新
     */
    private fun isDisAllowRefresh()=isFromMine()||isFromUser()

    /**
     * Together with isFromUser this covers all of 0 to 5, so isDisAllowRefresh is true for every
     * defined entry type and initView passes false as the third argument of initSrlRecycler.
     */
    private fun isFromMine()=entryType==ENTRY_TYPE_VOD_LIST_MINE_ZUOPIN
            ||entryType==ENTRY_TYPE_VOD_LIST_MINE_SHOUCANG
            ||entryType==ENTRY_TYPE_VOD_LIST_MINE_XIHUAN

    /**
     * True for both works lists, mine (0) and another user's (3); it controls the more button and
     * the server type 0.
     */
    private fun isFromZuopin()=entryType == ENTRY_TYPE_VOD_LIST_MINE_ZUOPIN
            ||entryType==ENTRY_TYPE_USER_BOT_LIST_ZUOPIN

    /**
     * True for entry types 3, 4 and 5, the lists that belong to another user.
     */
    private fun isFromUser()=entryType==ENTRY_TYPE_USER_BOT_LIST_ZUOPIN
            ||entryType==ENTRY_TYPE_USER_BOT_LIST_SHOUCANG
            ||entryType==ENTRY_TYPE_USER_BOT_LIST_XIHUAN

    /**
     * Pairs the mine and other-user collection types, 1 and 4, which both map to server type 1.
     */
    private fun isFromShoucang()=entryType==ENTRY_TYPE_VOD_LIST_MINE_SHOUCANG
            ||entryType==ENTRY_TYPE_USER_BOT_LIST_SHOUCANG

    /**
     * Pairs the like types, 2 and 5, which both map to server type 2 and page position 2.
     */
    private fun isFromDianzan()=entryType==ENTRY_TYPE_VOD_LIST_MINE_XIHUAN
            ||entryType==ENTRY_TYPE_USER_BOT_LIST_XIHUAN

    /**
     * Tab index reported to the parent together with the total; e.g. entryType 4 gives 1, and
     * entryType 3 has no branch of its own and falls to the default 0.
     */
    private fun getPagePosition() =when(entryType){
        ENTRY_TYPE_VOD_LIST_MINE_ZUOPIN->0
        ENTRY_TYPE_VOD_LIST_MINE_XIHUAN->2
        ENTRY_TYPE_VOD_LIST_MINE_SHOUCANG->1
        ENTRY_TYPE_USER_BOT_LIST_SHOUCANG->1
        ENTRY_TYPE_USER_BOT_LIST_XIHUAN->2
        else->0
    }

    /**
     * Ignored until the layout exists; scrolls to the top and starts a refresh immediately, with
     * the header drag rate set to 1 only for the autoRefresh call and then set back to 2.5.
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) {
            return
        }
        // Looked up again on each call through mView rather than cached, so it always refers to
        // the inflated layout.
        mView.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).autoRefresh(0)
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
    }

    /**
     * Lazy loading for paged use: the layout is built the first time the fragment becomes visible
     * after its view exists, and never rebuilt.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        // The isInitRoot check keeps later visibility changes from rebuilding the layout and
        // firing the first load again.
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }
    }

    /**
     * If delayed loading is on and the fragment is not visible yet, mView is returned without
     * building content; setUserVisibleHint builds it later.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The super call runs first because mView, returned at the end, comes from the base class.
        super.onCreateView(inflater, container, savedInstanceState)
        if(isDelayLoad){
            if(isUserVisible()){
                initRootLayout()
            }
        }else{
            initRootLayout()
        }

        return mView
    }

    /**
     * periodTime cancels the timer before doing anything, so it acts once per start: after the
     * first delay it clears isSelectBase on every item and redraws the whole grid.
     */
    private fun initTimerShow() {
        timerUtilShow = TimerUtil(object : TimerUtil.TimerListener {
            override fun periodTime() {
                cancelTimerShow()
                for (info: DataInfoBean in mList) {
                    info.isSelectBase = false
                }
                mAdapter?.notifyDataSetChanged()
            }
        })
    }

    /**
     * Any pending run is cancelled first so only one schedule is active; mContext must be an
     * Activity for the cast to succeed.
     */
    private fun startTimerShow() {
        cancelTimerShow()
        if (timerUtilShow != null) {
            timerUtilShow?.startTimer(
                mContext as Activity,
                requestShowDelayDuration,
                requestShowDuration)
        }
    }

    /**
     * Safe to call before initView, because the null check makes it a no-op then.
     */
    private fun cancelTimerShow() {
        if (timerUtilShow != null) {
            timerUtilShow?.cancelTime()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }

    /**
     * Loading, empty and error states are shown over the refresh layout rather than the whole
     * fragment.
     */
    override fun getEmptyLayout(): View? {
        return mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    override fun initView(mView: View) {
        // The third argument is the negation of isDisAllowRefresh, which is false for every
        // defined entry type.
        ViewUtil.initSrlRecycler(
            mView.findViewById(R.id.srl),
            mView.findViewById(R.id.recycler_view),
            !isDisAllowRefresh())
        // The adapter receives mList itself, and the reference kept here is what the notify calls
        // elsewhere use.
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)

        // Only creates the timer; nothing runs until startTimerShow.
        initTimerShow()

        // Pull-to-refresh reloads from page zero and replaces the list, while load-more appends
        // the next page.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
            .setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    requestData(true)
                }
            })
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
            .setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    requestData(false)
                }
            })
    }

    /**
     * With isSearch set, no request is made here; the first load then waits for requestSearchData.
     */
    override fun initData() {
        //网络请求数据
        if (!isSearch) {
            showEmptyLoading()
            requestData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
    }

    /**
     * Called from the error or empty view; shows the loading state and reloads page zero.
     */
    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    /**
     * Clears isSearch even if the layout is not built yet, so a later initData will load normally;
     * an empty list gets the full loading view, otherwise a loading dialog appears only when the
     * fragment is visible.
     */
    override fun requestSearchData(isFirst:Boolean) {
        isSearch = false
        if (!isInitRoot()) {
            return
        }
        if (mList.isEmpty()) {
            showEmptyLoading()
        } else {
            if (isUserVisible()) {
                mContext.showDialogLoading(true)
            }
        }
        requestData(isFirst)
    }

    /**
     * Empties the grid locally without any request; does nothing before the layout exists.
     */
    fun clearData(){
        if (!isInitRoot()) {
            return
        }
        mList.clear()
        mAdapter?.notifyDataSetChanged()
    }

    /**
     *删除视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: DeleteVodEvent) {
        // Reloads page zero after a deletion event; events that arrive before the layout exists
        // are dropped.
        if (!isInitRoot()) {
            return
        }
        requestData(true)
    }

    /**
     *刷新视频
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PublishSuccessEvent) {
        // Same reload for a publish event, so newly published videos show up from page zero.
        if (!isInitRoot()) {
            return
        }
        requestData(true)
    }

    /**
     * Server type code for the vodList request: collections 1, likes 2, works 0; e.g. entryType 5
     * gives 2; null only for an entryType outside 0 to 5.
     */
    private fun requestGetEntryType() =if(isFromShoucang())
        1
    else if(isFromDianzan())
        2
    else if(isFromZuopin())
        0
    else null

    /**
     *刷新指定用户视频
     */
    fun refreshData(objectId:Int) {
        // The id is stored before the init check, so even if the layout is not built yet, the
        // first load later uses the new user.
        this.objectId=objectId
        if (!isInitRoot()) {
            return
        }
        if (mList.isEmpty()) {
            showEmptyLoading()
        }
        requestData(true)
    }

    /**
     *刷新视频
     */
    override fun refreshData() {
        if (!isInitRoot()) {
            return
        }
        // The full-screen loading view appears only when nothing is shown yet; otherwise the
        // current grid stays visible while it reloads.
        if (mList.isEmpty()) {
            showEmptyLoading()
        }
        requestData(true)
    }

    /**
     * isFirst resets pageNum to 0; pageNum rises only in initViewData on success, so a failed
     * load-more asks for the same page again. E.g. after two successful pages pageNum is 2, and
     * the next load-more requests page 2 with 15 items.
     */
    private fun requestData(isFirst: Boolean,pageSize: Int=15) {
        if (isFirst) {
            pageNum = 0
        }
        BaseRequestUtil.requestApiPageList(
            BaseRequestUtil.getHttpApi().vodList(
                pageNum,
                pageSize,
                requestGetEntryType(),
                objectId
            ),
            mContext,
            this,
            object : HttpObserver<BasePageInfoBean<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<DataInfoBean>>) {
                    // Shared success handling runs first; a response whose data is null then
                    // leaves mList, pageNum and isLastPage unchanged.
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@VodListFragment,
                        mView.findViewById(R.id.srl)
                    )
                    t.data?.run {
                        initViewData(isFirst,total,this)
                    }
                }

                // Failures go through the shared handler with the refresh layout; the list and
                // pageNum are not touched.
                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@VodListFragment,
                        errorInfo,
                        mView.findViewById(R.id.srl)
                    )
                }
            })
    }

    /**
     * 更新视频列表数据
     */
    fun initViewData(isFirst: Boolean,total:Int,data:BasePageInfoBean<DataInfoBean>) {
        // The total is sent to the parent's setPageTitle with this list's tab index; parents of
        // other types get nothing.
        parentFragment?.run {
            if(this is MineFragment){
                this.setPageTitle(getPagePosition(),total)
            }
            if(this is UserInfoFragment){
                this.setPageTitle(getPagePosition(),total)
            }
        }
        // Incremented before the list is merged, so the next load-more asks for the following
        // page.
        ++pageNum
        if (isFirst) {
            mList.clear()
        }
        // The start index is read after any clear and before addAll, so the insert notice covers
        // only the new rows; e.g. 15 shown plus 15 received gives notifyItemRangeInserted(15, 15).
        val positionStart: Int = mList.size
        mList.addAll(data.list)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(positionStart, data.list.size)
        }

        // The no-data view is shown only when the whole list is empty, not when a later page is
        // empty.
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        //判断是否关闭加载更多
        isLastPage = (data.isIsLastPage) || mList.isEmpty()|| mList.size >= total||data.list.isEmpty()
        // Load-more stays on only while isLastPage is false; that flag is set when the server
        // marks the last page, the page came back empty, the list is empty, or the list already
        // holds total items, e.g. total 20 with 20 loaded.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }

    /**
     * Asks for confirmation first; only onConfirmClick triggers requestDeleteData, with the same
     * info and adapter position.
     */
    fun deleteTipDialog(info:DataInfoBean,position:Int){
        val mDialog = AppTipWhiteDialogFragment.newInstance(getString(R.string.queding_shanchu_shipin_str))
        mDialog.setMOnDismissListener(object:BaseDialogFragment.OnDismissListener{
            override fun onConfirmClick() {
                requestDeleteData(info,position)
            }

        })
        mDialog.show(mContext.supportFragmentManager,AppTipWhiteDialogFragment::class.java.name)
    }

    /**
     * Stops the timer and tears down ExecutorObj, which requestDeleteData uses for its delayed
     * redraw.
     */
    override fun onDestroy() {
        super.onDestroy()
        ExecutorObj.destroy()
        cancelTimerShow()
    }

    /**
     * Deletes on the server by the item's id; the list is changed only after the call succeeds,
     * and failures leave it unchanged.
     */
    private fun requestDeleteData(info:DataInfoBean,position:Int) {
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.getHttpApi().deleteVod(info.id.toInt()),
            mContext,
            this,
            object : HttpObserver<String>(
                mContext
            ) {
                override fun next(t: BaseResponse<String>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext, this@VodListFragment, null, 1)
                    // The position comes from the cell's bind time; the row is removed with
                    // animation, and an empty list switches to the no-data view.
                    mList.removeAt(position)
                    mAdapter?.notifyItemRemoved(position)
                    if (mList.isEmpty()) {
                        showEmptyNoDataView()
                    }
                    // After 500 ms the whole grid is rebound so that the positions held by the
                    // remaining cells' click listeners match the shortened list.
                    ExecutorObj.delayInvoke(
                        mContext as Activity,
                        500L,
                        object : ExecutorObj.DelayCallBack {
                            override fun callBack() {
                                mAdapter?.run {
                                    notifyDataSetChanged()
                                }
                            }
                        })
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@VodListFragment,
                        errorInfo,
                        null,
                        1
                    )
                }
            })
    }

    /**
     * Empty marker class; posting an instance reaches eventInfo(DeleteVodEvent), which reloads
     * page zero.
     */
    class DeleteVodEvent

    /**
     * Builds the cell adapter over the given list, wires cell clicks to the player, and installs a
     * three-column grid on the RecyclerView.
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    )
            : BaseRecyclerAdapter<DataInfoBean> {
        // Zero corner radius for the thumbnails.
        val radius = 0
        val recyclerAdapter: BaseRecyclerAdapter<DataInfoBean> =
            object : BaseRecyclerAdapter<DataInfoBean>(R.layout.mine_item_vod_list, list) {
                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view)
                }

                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    when(holder){
                        is MainViewHolder ->{
                            holder.itemView.run{
                                val info=list.get(position)
                                // The thumbnail is photo when it is set; otherwise url, with
                                // getOssVodThumb() appended when url starts with http in any
                                // letter case, and url unchanged when it is empty or does not
                                // start with http.
                                val url= info.photo.isNullOrEmpty().let {
                                    if(it)
                                        info.url.isNullOrEmpty().let {
                                            if(it)
                                                info.url
                                            else
                                                if(info.url.startsWith("http",true))
                                                    "${info.url}${getOssVodThumb()}"
                                                else
                                                    info.url
                                        }
                                    else
                                        info.photo
                                }
                                findViewById<ImageView>(R.id.vod_tip_img).setImageURLRound(
                                    url,radius,true,0,0,
                                    R.drawable.default_placeholder_no_corner)
                                findViewById<TextViewApp>(R.id.view_num_text).text= info.viewNum.toString()
                                // The view count text is filled in but always hidden.
                                findViewById<TextViewApp>(R.id.view_num_text).visibility=GONE
                                findViewById<TextViewApp>(R.id.dianzan_num_text).text= info.praiseNum.toString()

                                // The delete layout is always hidden; the delete text is shown
                                // only when the video's userId equals the signed-in user id.
                                findViewById<LinearLayout>(R.id.delete_tip_layout).visibility= GONE
                                findViewById<TextViewApp>(R.id.delete_tip_text).run{
                                    visibility= if(info.userInfo.userId==getUserId(mContext)){
                                        VISIBLE
                                    }else{
                                        GONE
                                    }
                                }
                                findViewById<TextViewApp>(R.id.delete_tip_text).setOnClickListener {
                                    if(AppUtil.isFastClick()){
                                        return@setOnClickListener
                                    }
                                    deleteTipDialog(info,position)
                                }
                                // For the owner's videos with status 0 or 2, a review tip replaces
                                // the normal state: status 0 shows shenhezhong_str with no more
                                // button, and status 2 shows weitongguo_str with the more button
                                // only in works lists. Any other case hides the tip and shows the
                                // more button only in works lists.
                                if(info.userInfo.userId==getUserId(mContext)&&(info.status==0 || info.status==2)){
                                    findViewById<ImageView>(R.id.more_img_tip).visibility= GONE
                                    findViewById<TextViewApp>(R.id.shenhezhong_tip_text).apply {
                                        visibility= VISIBLE
                                        if(info.status==0){
                                            text= getString(R.string.shenhezhong_str)
                                        }else{
                                            text= getString(R.string.weitongguo_str)
                                            holder.itemView.findViewById<ImageView>(R.id.more_img_tip).run {
                                                visibility= if(isFromZuopin()){
                                                    VISIBLE
                                                }else{
                                                    GONE
                                                }
                                            }
                                        }
                                    }
                                }else{
                                    findViewById<TextViewApp>(R.id.shenhezhong_tip_text).visibility= GONE
                                    findViewById<ImageView>(R.id.more_img_tip).visibility= if(isFromZuopin()){
                                        VISIBLE
                                    }else{
                                        GONE
                                    }
                                }

                                // Opens VideoShareDialogFragment in mode 0, and the type passed
                                // back on confirm selects the action below.
                                findViewById<ImageView>(R.id.more_img_tip).setOnClickListener {
                                    if(AppUtil.isFastClick()){
                                        return@setOnClickListener
                                    }
                                    VideoShareDialogFragment.newInstance(0, info).also { dialog ->
                                        dialog.setMOnDismissListener(object:BaseDialogFragment.OnDismissListener{
                                            override fun onConfirmClick(type: Int, info: BaseDataBean) {
                                                when (type) {
                                                    // Type 17 asks for WRITE_EXTERNAL_STORAGE with an
                                                    // explanation; if granted it downloads info.url, and
                                                    // either kind of refusal shows the storage
                                                    // permission dialog.
                                                    17->{
                                                        if(info is DataInfoBean){
                                                            StringUtil.requestPermissionsWithDialog(
                                                                mContext as FragmentActivity,
                                                                object : BasePermission() {
                                                                    override fun grantPermission(name: String) {
                                                                        //存储视频
                                                                        if(info is DataInfoBean){
                                                                            DownloadUtil.downloadVodWithListener(
                                                                                mContext,info.url,true,null)
                                                                        }
                                                                    }

                                                                    override fun deniedAskPermission(name: String) {
                                                                        PermissionUtil.showPermissionDialog(
                                                                            mContext as Activity,
                                                                            getString(R.string.quanxian_cunchu_str))
                                                                    }

                                                                    override fun deniedNoAskPermission(name: String) {
                                                                        PermissionUtil.showPermissionDialog(
                                                                            mContext as Activity,
                                                                            getString(R.string.quanxian_cunchu_str))
                                                                    }
                                                                },
                                                                getString(R.string.baocun_wenjian_quanxian_str),Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                        }
                                                    }
                                                    7->{
                                                        if(info is DataInfoBean){
                                                            // Type 7 sends the collect request tagged with this
                                                            // fragment's hashCode and at once shows a toast
                                                            // chosen by info.isCollect: nonzero shows
                                                            // shoucang_chenggong_str, zero shows
                                                            // quxiao_shoucang_str.
                                                            requestCollectContent(mContext, this@VodListFragment,info,0,
                                                                info.id.toInt(),null,
                                                                (this@VodListFragment).hashCode().toString())
                                                            (mContext as Activity).showToast(
                                                                getString(if(info.isCollect != 0)
                                                                    R.string.shoucang_chenggong_str else
                                                                    R.string.quxiao_shoucang_str))
                                                        }
                                                    }
                                                    12->{
                                                        if(info is DataInfoBean){
                                                            // Type 12 opens JubaoActivity with the video id and
                                                            // 3.
                                                            JubaoActivity.newInstance(mContext,info.id.toInt(),3)
                                                        }
                                                    }
                                                    14->{
                                                        if(info is DataInfoBean){
                                                            // Type 14 reuses the same delete confirmation as the
                                                            // delete text.
                                                            deleteTipDialog(info,position)
                                                        }
                                                    }
                                                    1->{
                                                        if(info is DataInfoBean){
                                                            // Type 1 posts the video as a sticky
                                                            // ShareVodInfoEvent before opening
                                                            // ViewPagerListActivity; being sticky, the event
                                                            // stays available to subscribers that register after
                                                            // it was posted.
                                                            FriendListFragment.ShareVodInfoEvent().run {
                                                                vodInfo=info
                                                                EventBusUtil.postSticky(this)
                                                            }
                                                            ViewPagerListActivity.newInstance(mContext,36, getString(R.string.haoyou_str),6,
                                                                getUserId(mContext), getUserId(mContext),
                                                                getString(R.string.sousuo_str))
                                                        }
                                                    }
                                                    // Type 10 only shows a centred toast, and other
                                                    // types do nothing.
                                                    10->{
                                                        if(info is DataInfoBean){
                                                            (mContext as Activity).showToastCenterText(getString(R.string.jianshao_leisi_tuijian_str))
                                                        }
                                                    }
                                                }
                                            }
                                        })
                                    }.show(mContext.supportFragmentManager,VideoShareDialogFragment::class.java.name)
                                }
                            }
                        }
                    }

                }
            }
        // Repeated fast taps are ignored; the player receives the whole list and the tapped
        // position through VodRequestParamsEvent, with -1 as its second argument.
        recyclerAdapter.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }

                //点击数据列表，请求vod
                VideoPlayFragmentActivity.VodRequestParamsEvent().apply {
                    listInfo = list
                    positionInfo = position
                    VideoPlayFragmentActivity.newInstance(
                        mContext,
                        -1,
                        this)
                }
            }
        }
        // Three columns, laid out vertically.
        val gridLayoutManager = GridLayoutManager(mContext, 3)
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL)
        // Setting the change duration to 0 stops change animations, so the full redraws after a
        // delete or a timer run do not cross-fade cells.
        if (recyclerView.getItemAnimator() != null) {
            //将这个时间调整为0
            recyclerView.getItemAnimator()?.setChangeDuration(0)
        }
        recyclerView.setLayoutManager(gridLayoutManager)
        recyclerView.setAdapter(recyclerAdapter)

        // With clipping off, cells can scroll into the RecyclerView's padding area.
        recyclerView.setClipToPadding(false)
        return recyclerAdapter
    }
}
