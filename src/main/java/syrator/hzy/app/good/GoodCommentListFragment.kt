/*
 * Shows a scrollable list of reviews, either the paged reviews of one goods item or a single
 * review record fetched for an order or a shop order, chosen by the entryType argument. onCreate
 * reads objectId, entryType and isDelayLoad from the arguments. The root layout is built at once,
 * or only when the fragment first becomes visible. initView wires pull-to-refresh and load-more to
 * requestData, whose results land in mList, the list the outer adapter also reads. Each row parses
 * its content into an OrderPingjiaBean and shows any photos in a nested five-column grid whose
 * taps open a video player or an image preview.
 */
package syrator.hzy.app.good

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.video.VideoPlayFragmentActivity

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.OrderPingjiaBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getImageInfo
import hzy.app.networklibrary.util.getOssVodThumb
import hzy.app.networklibrary.util.startPreviewImageActivity
import hzy.app.networklibrary.util.toSumTime
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration

class GoodCommentListFragment : BaseFragment() {

    /**
     * Hands the refresh layout, not the whole root view, to the base class as the view it uses for
     * its empty layout.
     */
    override fun getEmptyLayout(): View = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    companion object {


        /**
         * 商品评价列表
         */
        const val ENTRY_TYPE_GOOD_PINGJIA_LIST : Int = 1

        /**
         * 订单品评价签
         */
        const val ENTRY_TYPE_ORDER_PINGJIA_LIST : Int = 2

        /**
         * 订单品评价签 店铺
         */
        const val ENTRY_TYPE_ORDER_PINGJIA_LIST_SHOP : Int = 3

        /**
         * 通过 arguments 传入参数
         */
        fun newInstance(objectId: Int, entryType: Int = ENTRY_TYPE_GOOD_PINGJIA_LIST, isDelayLoad: Boolean = true): GoodCommentListFragment {
            // The bundle keys written here must match the ones read back in onCreate; with the
            // default isDelayLoad of true the layout waits until the fragment is visible.
            val fragment = GoodCommentListFragment()
            val bundle = Bundle()
            bundle.putBoolean("isDelayLoad", isDelayLoad)
            bundle.putInt("objectId", objectId)
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }

    }

    /**
     * Stays 0 when no arguments were set; 0 matches none of the three constants, so requestData
     * takes the paged goods-review branch while initView shows the chakan title.
     */
    private var entryType : Int = 0
    private var objectId : Int = 0
    private var isDelayLoad : Boolean = true//是否延迟加载

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            objectId = bundle.getInt("objectId")
            entryType = bundle.getInt("entryType")
            isDelayLoad = bundle.getBoolean("isDelayLoad")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // When loading is delayed and the fragment is not yet visible, mView is returned unbuilt
        // and setUserVisibleHint builds it on first visibility.
        if (isDelayLoad) {
            if (isUserVisible()) {
                initRootLayout()
            }
        } else {
            initRootLayout()
        }
        return mView
    }

    /**
     * The three flags are mutually exclusive, and any other entryType leaves all of them false.
     */
    private val isFromOrderPingjia : Boolean get() = entryType==ENTRY_TYPE_ORDER_PINGJIA_LIST
    private val isFromShangpinPingjia : Boolean get() = entryType==ENTRY_TYPE_GOOD_PINGJIA_LIST
    private val isFromOrderPingjiaShop : Boolean get() = entryType==ENTRY_TYPE_ORDER_PINGJIA_LIST_SHOP

    /**
     * initData skips its first request while this is true, and requestSearchData clears it.
     */
    private var isSearch: Boolean = false//是否为搜索数据

    private var isFirstResume: Boolean = true
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * Passed by reference to the outer adapter, so every change here must be followed by a notify
     * call on mAdapter.
     */
    private val mList: ArrayList<DataInfoBean> = ArrayList()


    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Returns early until the root layout exists, because the refresh layout and list are not
        // built before then.
        if (!isInitRoot) {
            return
        }
        if (mView.findViewById<CustomSmartRefreshLayout?>(R.id.srl).isEnableRefresh) {
            mView.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
            // Lowers the header drag rate only for the programmatic refresh, then restores 2.5
            // afterwards.
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).headerMaxDragRate = 1.0f
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).autoRefresh(0)
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).headerMaxDragRate = 2.5f
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Calls before the view exists are ignored, since onCreateView handles the first build
        // itself.
        if (!isInitView) {
            return
        }
        // isInitRoot keeps the root from being built a second time on later visibility changes.
        if (isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.good_fragment_good_comment_list
    }


    override fun initView(mView: View) {
        // Sets the header's top margin to the status bar height so the header sits below it.
        mView.findViewById<LayoutHeader?>(R.id.layout_header).viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext),0,0)
        if (isFromShangpinPingjia) {
            mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.shangpin_pingjia_str))
        } else {
            mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.chakan_pingjia_str))
        }

        ViewUtil.initSrlRecycler(mView.findViewById<CustomSmartRefreshLayout?>(R.id.srl),mView.findViewById<RecyclerView?>(R.id.recycler_view),true)
        mAdapter = initCommentRecyclerAdapter(mView.findViewById<RecyclerView?>(R.id.recycler_view),mList)
        // Pull-to-refresh reloads from page 1; load-more continues from the pageNum that
        // initViewData advanced after the last page.
        mView.findViewById<CustomSmartRefreshLayout?>(R.id.srl).setOnRefreshListener({
            requestData(true)
        })

        mView.findViewById<CustomSmartRefreshLayout?>(R.id.srl).setOnLoadMoreListener({
            requestData(false)
        })
    }

    override fun initData() {
        // Shows the loading state and fetches the first page, unless search mode is on.
        if (!isSearch) {
            showEmptyLoading()
            requestData()
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        isFirstResume = false
    }

    /**
     * Re-shows the loading state and reloads from page 1 through the default isFirst of true.
     */
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    override fun requestSearchData(isFirst: Boolean) {
        isSearch = false
        if (!isInitRoot) {
            return
        }
        // With nothing shown yet, the full empty-loading view is used; otherwise existing rows
        // stay and a loading dialog appears only if the fragment is visible.
        if (mList.isEmpty()) {
            showEmptyLoading()
        } else {
            if (isUserVisible()) {
                mContext.showDialogLoading(true)
            }
        }
        requestData(isFirst)
    }

    private fun requestData(isFirst: Boolean = true) {
        // Only first-page requests reset pageNum; load-more requests reuse the value initViewData
        // left behind.
        if (isFirst) {
            pageNum = 1
        }
        // Order and shop-order entries fetch one record, not a page, so the list is replaced by
        // that single item and pageNum is never advanced.
        if (isFromOrderPingjia || isFromOrderPingjiaShop) {
            BaseRequestUtil.requestApiEntity(if (isFromOrderPingjiaShop) BaseRequestUtil.getHttpApiGood().goodOrderPingjiaInfoShop(objectId) else BaseRequestUtil.getHttpApiGood().goodOrderPingjiaInfo(objectId),mContext,this,object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    // The common success handler runs before the data is applied; a null data
                    // leaves the current list unchanged.
                    BaseRequestUtil.nextInfoCommon(mContext,this@GoodCommentListFragment,mView.findViewById<CustomSmartRefreshLayout?>(R.id.srl))
                    if (t.data != null) {
                        mList.clear()
                        mList.add(t.data!!)
                        mAdapter?.notifyDataSetChanged()
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext,this@GoodCommentListFragment,errorInfo,mView.findViewById<CustomSmartRefreshLayout?>(R.id.srl))
                }

            })
        } else {
            // Requests the goods reviews 10 per page for the current pageNum.
            BaseRequestUtil.requestApiList(BaseRequestUtil.getHttpApiGood().goodPingjiaList(objectId,pageNum,10),mContext,this,object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext,this@GoodCommentListFragment,mView.findViewById<CustomSmartRefreshLayout?>(R.id.srl))
                    // A null data skips initViewData, so pageNum and isLastPage keep their
                    // previous values.
                    t.data?.apply {
                        initViewData(isFirst,t.total,this)
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext,this@GoodCommentListFragment,errorInfo,mView.findViewById<CustomSmartRefreshLayout?>(R.id.srl))
                }

            })
        }
    }

    /**
     * Example with total 23: page 1 returns 10 rows, so pageNum becomes 2 and 10 < 23 keeps
     * load-more on; page 3 returns 3 rows, so the list reaches 23 >= 23 and load-more is disabled.
     */
    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        if (isFromShangpinPingjia) {
            mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.shangpin_pingjia_str) + "(" + total + ")")
        }
        // pageNum advances on every successful response, even one with no rows.
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        // Captured before addAll, so with 10 rows already shown and 10 new ones the call below is
        // notifyItemRangeInserted(10, 10).
        val positionStart = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(positionStart, data.size)
        }
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // Loading stops when the list is empty, when it already holds total rows, or when a page
        // came back empty.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        mView.findViewById<CustomSmartRefreshLayout?>(R.id.srl).setEnableLoadMore(!isLastPage)
    }

    /**
     * 数据列表 adapter
     */
    private fun initCommentRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        val recyclerType = mContext.hashCode().toString() + ""
        val itemMargin = AppUtil.dp2px(12f)
        val itemSpace = AppUtil.dp2px(4f)
        // Binds from the same list object as mList, so rows reflect whatever requestData last
        // stored.
        val mAdapter1 = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.good_item_comment_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder? {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val data = list[position]
                    // The goods info block is hidden on every row.
                    holder.itemView.findViewById<LinearLayout?>(R.id.good_info_layout).visibility = View.GONE

                    holder.itemView.findViewById<CircleImageView>(R.id.header_icon_img_comment).setCircleImageUrl(data.headIcon )
                    holder.itemView.findViewById<TextViewApp>(R.id.name_text_comment).text = data.nickname
                    holder.itemView.findViewById<TextViewApp>(R.id.time_text_comment).text = data.createTime.timToLong().toSumTime()
                    // A null content is parsed as an empty string; if parsing yields no bean, the
                    // text is blanked and hidden and no photos are shown.
                    var pingjiaBean: OrderPingjiaBean? = AppUtil.getPingjiaBean(data.content ?: "")
                    holder.itemView.findViewById<TextViewApp>(R.id.content_text_comment).text = if (pingjiaBean == null) "" else pingjiaBean.content ?: ""
                    holder.itemView.findViewById<TextViewApp>(R.id.content_text_comment).visibility = if (pingjiaBean == null || pingjiaBean.content.isNullOrEmpty()) View.GONE else View.VISIBLE
                    val listRes = AppUtil.getPhotoRealList(if (pingjiaBean == null) "" else pingjiaBean.photo ?: "")
                    if (listRes.isEmpty()) {
                        holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_photo_comment).visibility = View.GONE
                    } else {
                        holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_photo_comment).visibility = View.VISIBLE
                        // A new photo adapter is built for the nested list each time this row is
                        // bound.
                        initCommentPhotoRecyclerAdapter(holder.itemView.findViewById<RecyclerView>(R.id.recycler_view_photo_comment),listRes,data)
                    }

                }
            }
        }
        mAdapter1.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {

            }

            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)

            }
        }
        val mLayoutManager = androidx.recyclerview.widget.LinearLayoutManager(mContext)
        mLayoutManager.orientation = androidx.recyclerview.widget.LinearLayoutManager.VERTICAL
        // Draws dividers inset by dp_12 on both sides and omits the divider after the last row.
        recyclerView.addItemDecoration(LinearItemDecoration.Builder(mContext).setSpan(R.dimen.dp_05).setLeftPadding(R.dimen.dp_12).setRightPadding(R.dimen.dp_12).setShowLastLine(false).setColorResource(R.color.gray_e1).build())
        // A zero change duration stops notifyDataSetChanged from cross-fading rows.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = mAdapter1
        return mAdapter1
    }

    /**
     * 数据列表照片 adapter
     */
    private fun initCommentPhotoRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<String>, outInfo: DataInfoBean): BaseRecyclerAdapter<String> {
        var recyclerType = mContext.hashCode().toString() + ""

        //间隔使用recycler本身
        recyclerView.isNestedScrollingEnabled = false
        // The horizontal padding spaces the grid, and clipToPadding false still lets children draw
        // inside that padding.
        recyclerView.clipToPadding = false
        val itemPaddingHor = AppUtil.dp2px(8f)

        recyclerView.setPadding(itemPaddingHor, 0, itemPaddingHor, 0)


        val itemMargin = AppUtil.dp2px(12f)
        // Example at 3x density on a 1080 px screen: 1080 - 36*2 - 24*2 = 960, giving cells of 960
        // / 5 = 192 px.
        val totalWidth = AppUtil.displayW - itemMargin * 2 - itemPaddingHor * 2
        var itemWidth = 0
        var itemHeight = 0
        // Every branch computes the same values, so width is always totalWidth / 5, and height
        // equals width whenever totalWidth is positive, since 0.6 of it is larger than a fifth.
        when (list.size) {
            1 -> {
                itemWidth = totalWidth / 5
                itemHeight = Math.min((totalWidth * 0.6f).toInt(), itemWidth)
            }
            2 -> {
                itemWidth = totalWidth / 5
                itemHeight = Math.min((totalWidth * 0.6f).toInt(), itemWidth)
            }
            4 -> {
                itemWidth = totalWidth / 5
                itemHeight = Math.min((totalWidth * 0.6f).toInt(), itemWidth)
            }
            else -> {
                itemWidth = totalWidth / 5
                itemHeight = Math.min((totalWidth * 0.6f).toInt(), itemWidth)
            }
        }
        val imageCornerRadius = StringUtil.dp2px(6f)
        val mAdapter1 = object : BaseRecyclerAdapter<String>(R.layout.good_item_comment_photo, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder? {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val s = list[position]
                    holder.itemView.findViewById<FrameLayout>(R.id.image_root_layout).viewSetLayoutParamsWh(itemWidth, itemHeight)
                    // Whether a cell shows a video is decided by the outer review's isVideo; for
                    // video, the getOssVodThumb suffix is appended to the URL to load a thumbnail.
                    holder.itemView.findViewById<ImageView>(R.id.image).setImageURLRound(if (outInfo.isVideo == 0) s else (s + getOssVodThumb()), imageCornerRadius, true)
                    // INVISIBLE, not GONE, keeps the badge's space in the cell layout.
                    if (outInfo.isVideo == 0) {
                        holder.itemView.findViewById<ImageView?>(R.id.vod_tip_img).visibility = View.INVISIBLE
                    } else {
                        holder.itemView.findViewById<ImageView?>(R.id.vod_tip_img).visibility = View.VISIBLE
                    }
                    holder.itemView.findViewById<ImageView?>(R.id.image).setOnClickListener {
                        //防止连续点击
                        if (AppUtil.isFastClick()) {
                            return@setOnClickListener
                        }
                        // The player opens only for video reviews with a non-empty url; otherwise
                        // the URLs are previewed as images, even for a video review with no url.
                        if (outInfo.isVideo != 0 && !outInfo.url.isNullOrEmpty()) {
                            val listInfos = ArrayList<DataInfoBean>()
                            // This changes the review bean held in mList: photo becomes the
                            // thumbnail and url is cut to its first entry, so later taps parse the
                            // already shortened url.
                            outInfo.photo = s + getOssVodThumb()
                            val listUrl = AppUtil.getPhotoRealList(outInfo.url)
                            if (!listUrl.isEmpty()) {
                                outInfo.url = listUrl[0]
                            }
                            listInfos.add(outInfo)
                            val eventDate = VideoPlayFragmentActivity.VodRequestParamsEvent()
                            eventDate.listInfo = listInfos
                            eventDate.isLocalVod = true
                            // The player gets a one-item list marked as local video.
                            VideoPlayFragmentActivity.newInstance(mContext, -1,eventDate )
                        } else {
                            // Builds preview info for every URL in the grid, all from the tapped
                            // ImageView, and opens the preview at the tapped position.
                            val listInfos = list.mapTo(ArrayList()) { item ->
                                mContext.getImageInfo(item, holder.itemView.findViewById<ImageView>(R.id.image))
                            }
                            mContext.startPreviewImageActivity(listInfos, position)
                        }
                    }
                }
            }
        }
        mAdapter1.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            }

            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)
            }
        }
        // Five spans match the totalWidth / 5 cell width, so photos wrap onto a new row after
        // every fifth one.
        val mLayoutManager = androidx.recyclerview.widget.GridLayoutManager(mContext,5)
        mLayoutManager.orientation = androidx.recyclerview.widget.LinearLayoutManager.VERTICAL
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = mLayoutManager
        recyclerView.adapter = mAdapter1
        return mAdapter1
    }
}
