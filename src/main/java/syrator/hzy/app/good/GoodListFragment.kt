/*
 * Shows goods in a two-column grid and loads them page by page from one of several good-list
 * requests, chosen by the entry type passed to newInstance. onCreate reads the arguments back, and
 * the root layout is built at once or only when the fragment becomes visible, depending on
 * isDelayLoad. initView wires pull-to-refresh and load-more to requestData, which resets the
 * inherited page number on a refresh; each successful reply goes through initViewData.
 * initViewData grows mList in place, advances the page and decides whether more pages exist. A
 * search entry loads nothing until requestSearchData is called.
 */
package syrator.hzy.app.good

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import syrator.hzy.app.R
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.RoundedCornersTransformation2
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.AutoLineLayout
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

class GoodListFragment : BaseFragment() {

    companion object {
        /**
         * Packs the values into the Bundle under the same keys onCreate reads back; categoryId and
         * shopId default to 0, and a categoryId of 0 or below is sent as no category by
         * requestData.
         */
        fun newInstance(
            entryType: Int,
            categoryId: Int = 0,
            shopId: Int = 0,
            isDelayLoad: Boolean = true
        ): GoodListFragment {

            val fragment = GoodListFragment()
            val selfBundle = Bundle()
            selfBundle.putBoolean("isDelayLoad", isDelayLoad)
            selfBundle.putInt("entryType", entryType)
            selfBundle.putInt("shopId", shopId)
            selfBundle.putInt("categoryId", categoryId)
            // Fragment arguments are kept by the framework when the fragment is recreated, so
            // onCreate can read the values again.
            fragment.arguments = selfBundle
            return fragment
        }

        //从搜索
        const val ENTRY_TYPE_SEARCH = -1
        //首页
        const val ENTRY_TYPE_MAIN = 1
        //商品列表
        const val ENTRY_TYPE_GOOD_LIST = 2
        //商铺详情
        const val ENTRY_TYPE_SHOP = 3
    }

    //商品分类id
    private var categoryId = 0
    //入口类型
    private var entryType = 0
    //是否需要搜索
    private var isSearch = false
    //适配器
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    //商家id
    private var shopId = 0

    //是否延迟加载
    private var isDelayLoad = true

    /**
     * Looks the refresh layout up in mView, so it returns null before the view has been inflated.
     */
    override fun getEmptyLayout(): View? {
        return mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
            categoryId = it.getInt("categoryId")
            shopId = it.getInt("shopId")
            isDelayLoad = it.getBoolean("isDelayLoad")
            // isSearch is true only for the search entry and stays true until requestSearchData
            // clears it, which keeps initData from loading a first page without a keyword.
            isSearch = isFromSearch()
        }
    }

    private fun isFromSearch() = entryType == ENTRY_TYPE_SEARCH

    private fun isFromMain() = entryType == ENTRY_TYPE_MAIN

    private fun isFromShop() = entryType == ENTRY_TYPE_SHOP

    private var isFirstResume = true

    /**
     * Covers the delayed case: if onCreateView skipped initRootLayout because the fragment was
     * hidden, the root is built the first time it becomes visible, and only once, guarded by
     * isInitRoot.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isInitView())
            if (isVisibleToUser && !isInitRoot()) {
                initRootLayout()
            }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // With delayed loading, the root is built now only if already visible; otherwise
        // setUserVisibleHint builds it later.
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
     * The adapter renders this same list object, so it is only cleared and appended to, then the
     * adapter is notified; replacing it would leave the adapter on the old list.
     */
    private val mList = arrayListOf<DataInfoBean>()

    override fun initView(mView: View) {

        // The third argument is true for every entry type except main and shop.
        ViewUtil.initSrlRecycler(
            mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view)
            , !isFromMain() && !isFromShop()
        )

        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        // A refresh always restarts from page 1 and replaces the list.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(refreshLayout: RefreshLayout) {
                requestData(true)
            }
        })
        // Load-more continues from the current pageNum and appends to the list.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(refreshLayout: RefreshLayout) {
                requestData(false)
            }
        })

    }

    /**
     * Every entry except search shows the loading state and fetches page 1; search waits for
     * requestSearchData.
     */
    override fun initData() {
        if (!isSearch) {
            showEmptyLoading()
            requestData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot())
            return

        isFirstResume = false
    }

    /**
     * Retrying restarts from page 1 with the loading state shown.
     */
    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }


    /**
     * Clearing isSearch lets later initData calls load normally; the call is dropped if the root
     * is not built yet.
     */
    override fun requestSearchData(isFirst: Boolean) {
        isSearch = false
        if (!isInitRoot())
            return

        // The full loading state is shown only when nothing is listed, so existing items stay
        // visible while a new search runs.
        if (mList.isEmpty()) {
            showEmptyLoading()
        }
        requestData(isFirst)
    }

    /**
     * Picks the request by entry type, always with a page size of 10: search sends the keyword,
     * main sends the category, and shop sends shop id, category and keyword. An empty keyword and
     * a categoryId of 0 or below are sent as null.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            setPageNum(1)
        }

        if (isFromSearch())
            BaseRequestUtil.requestApiList(
                BaseRequestUtil.getHttpApiGood().getGoodListBySearch(
                    if (keyWord.isEmpty()) null else keyWord
                    , pageNum, 10
                ),
                mContext,
                this,
                object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                    // The common success handling on the refresh layout runs first; rows are added
                    // only when data is non-null, so a null body leaves the list and pageNum
                    // unchanged.
                    override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                        BaseRequestUtil.nextInfoCommon(
                            mContext,
                            this@GoodListFragment,
                            mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                        )

                        t.data?.let {
                            initViewData(isFirst, t.total, it)
                        }
                    }

                    // Failures go to the shared error handler with the message and the refresh
                    // layout.
                    override fun error(errorInfo: String) {
                        BaseRequestUtil.errorInfoCommon(
                            mContext,
                            this@GoodListFragment,
                            errorInfo, mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                        )
                    }

                }
            )
        else if (isFromMain())
            BaseRequestUtil.requestApiList(

                BaseRequestUtil.getHttpApiGood().getGoodListMain(
                    pageNum,
                    if (categoryId > 0) categoryId.toString() else null,
                    10
                ), mContext, this,
                object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                    override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                        BaseRequestUtil.nextInfoCommon(
                            mContext,
                            this@GoodListFragment,
                            mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                        )
                        t.data?.let {
                            initViewData(isFirst, t.total, it)
                        }
                    }

                    override fun error(errorInfo: String) {
                        BaseRequestUtil.errorInfoCommon(
                            mContext,
                            this@GoodListFragment,
                            errorInfo, mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                        )
                    }

                })
        else {
            if (isFromShop())
                BaseRequestUtil.requestApiList(
                    BaseRequestUtil.getHttpApiGood().getGoodListByShopId(
                        shopId, pageNum,
                        if (categoryId > 0) categoryId.toString() else null,
                        if (keyWord.isEmpty()) null else keyWord, 10
                    )
                    , mContext
                    , this, object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
                        override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                            BaseRequestUtil.nextInfoCommon(
                                mContext,
                                this@GoodListFragment,
                                mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                            )
                            t.data?.let {
                                initViewData(isFirst, t.total, it)
                            }
                        }

                        override fun error(errorInfo: String) {
                            BaseRequestUtil.errorInfoCommon(
                                mContext,
                                this@GoodListFragment,
                                errorInfo, mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                            )
                        }
                    }
                )
            else {

                //测试代码
                mList.clear()
                for (i in 0..19) {
                    val test = DataInfoBean()
                    mList.add(test)
                }
                //测试代码

                mAdapter?.notifyDataSetChanged()
                BaseRequestUtil.nextInfoCommon(mContext, this, mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl))
            }
        }
    }

    /**
     * pageNum advances once per successful page. After a refresh sets it to 1, the first reply
     * moves it to 2, so the next load-more asks for page 2.
     */
    private fun initViewData(isFirst: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        setPageNum(pageNum + 1)
        if (isFirst) {
            mList.clear()
        }
        // The size is taken before adding so the insert range is right: 10 listed plus 10 received
        // gives an insert at position 10 with count 10.
        val oldPos = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(oldPos, data.size)
        }

        // Reached when a refresh returned no rows, or when load-more added none to an empty list;
        // the no-data view replaces the grid.
        if (mList.isEmpty())
            showEmptyNoDataView()

        // Paging stops when the list is empty, reaches the server total, or the last page came
        // back empty. With total 25 and pages of 10, the third load brings the size to 25 (25 >=
        // 25), which sets the last page and disables load-more.
        setLastPage(mList.isEmpty() || mList.size >= total || data.isEmpty())
        mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }


    /*
    * baseadapter
    * */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // With clipToPadding off, items scroll through the 8dp side padding instead of being cut
        // at its edge.
        recyclerView.clipToPadding = false

        val padding = AppUtil.dp2px(8f).toInt()
        recyclerView.setPadding(padding, 0, padding, 0)

        // This corner radius is reused for every item image, rounded on the top corners only.
        val radius = AppUtil.dp2px(10f).toInt()

        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.good_item_good_list, list) {

            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            // Only MainViewHolder instances are bound; getViewHolder always creates that type, so
            // each row passes the check.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                holder.let {
                    if (it is MainViewHolder) {
                        val itemView = it.itemView
                        val bean = list[position]

                        // Only the first entry of masterImg is shown; an empty list shows the
                        // placeholder drawable through the same rounded-corner call.
                        if (bean.masterImg.isNotEmpty()) {
                            itemView.findViewById<CircleImageView>(R.id.content_image)
                                .setImageURLRound(
                                    bean.masterImg[0]
                                    , radius
                                    , true
                                    , 0
                                    , 0
                                    , R.drawable.default_placeholder
                                    , RoundedCornersTransformation2.CornerType.TOP
                                )
                        } else {
                            itemView.findViewById<CircleImageView>(R.id.content_image)
                                .setImageURLRound(
                                    R.drawable.default_placeholder
                                    , radius
                                    , true
                                    , 0
                                    , 0
                                    , R.drawable.default_placeholder
                                    , RoundedCornersTransformation2.CornerType.TOP
                                )
                        }

                        itemView.findViewById<TextViewApp>(R.id.title_text).text = bean.goodsName

                        //刷新服务
                        itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good).removeAllViews()
                        for (s in bean.guarantee) {
                            if (s.isNullOrEmpty()) {
                                continue
                            }
                            val fuwu = GoodFuwuLayout(mContext)
                            fuwu.findViewById<TextViewApp>(R.id.fuwu_text_good).text = s
                            itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good)
                                .addView(fuwu)
                        }

                        // The chip row is hidden when no chip was added, including when every
                        // guarantee string was empty.
                        itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good).visibility =
                            if (itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good).childCount > 0)
                                View.VISIBLE
                            else
                                View.GONE

                        itemView.findViewById<TextViewApp>(R.id.price_text_danwei).text = AppUtil.getRMBTip()
                        // Price and sold count come from the first specification only; with no
                        // specifications, the price shows as 0 and the sold count as "0".
                        if (bean.specificationList.isNotEmpty()) {
                            itemView.findViewById<TextViewApp>(R.id.price_text).text =
                                AppUtil.formatPrice(bean.specificationList[0].price)
                            itemView.findViewById<TextViewApp>(R.id.buy_num_text).text = getString(
                                R.string.yishou_num_f_str
                                , AppUtil.getFormatNumber(bean.specificationList[0].salesVolume)
                            )
                        } else {
                            itemView.findViewById<TextViewApp>(R.id.price_text).text = AppUtil.formatPrice(0.00)
                            itemView.findViewById<TextViewApp>(R.id.buy_num_text).text =
                                getString(
                                    R.string.yishou_num_f_str,
                                    "0"
                                )
                        }
                        itemView.findViewById<LinearLayout>(R.id.good_root_layout).setOnClickListener(object :
                            View.OnClickListener {
                            override fun onClick(v: View) {
                                // Repeated taps in quick succession are ignored, so the detail
                                // screen opens once.
                                if (AppUtil.isFastClick())
                                    return
                                GoodInfoActivity.newInstance(mContext, bean.goodsId)
                            }
                        })
                    }


                }
            }

        }

        // Two columns laid out vertically; with the side padding, each column takes half of the
        // remaining width.
        val gridLayoutManager = GridLayoutManager(mContext, 2)
        gridLayoutManager.orientation = RecyclerView.VERTICAL

        val itemAnimator = recyclerView.itemAnimator
        itemAnimator?.let {
            // A change duration of 0 makes change animations finish at once, so rebound items do
            // not cross-fade.
            itemAnimator.changeDuration = 0
        }

        recyclerView.layoutManager = gridLayoutManager
        recyclerView.adapter = adapter

        return adapter

    }


    /**
     * This layout must contain the srl and recycler_view ids that initView and the request
     * callbacks look up.
     */
    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }
}
