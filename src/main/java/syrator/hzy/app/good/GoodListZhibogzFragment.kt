/*
 * Shows a paged, pull-to-refresh list of the goods in one live room, fetched 20 at a time by room
 * id, and lets the user open a good's details, add a spec to the cart or buy it at once. Arguments
 * packed by newInstance are read back in onCreate, and the root layout is built at once or, with
 * delayed loading, only when the page is visible. requestData resets pageNum on a first request,
 * and initViewData appends each page to mList, which the adapter reads directly, then enables or
 * disables load-more. In search mode nothing loads until requestSearchData runs, and the row
 * buttons route through openGuige to either the order page or an add-to-cart request.
 */
package syrator.hzy.app.good

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.AutoLineLayout
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

/***
 * 直播商品列表
 */
class GoodListZhibogzFragment : BaseFragment() {

    companion object {
        /***
         * 搜索
         */
        const val ENTRY_TYPE_SEARCH = -1

        /***
         * 从商品列表页进入
         */
        const val ENTRY_TYPE_GOOD_LIST = 1
        fun newInstance(
            roomId: String,
            entryType: Int,
            categoryId: Int = 0,
            isDelayLoad: Boolean = true
        ): GoodListZhibogzFragment {
            val fragment = GoodListZhibogzFragment()

            val bundle = Bundle()
            // The key strings must match those read in onCreate, or the fields there keep their
            // defaults.
            bundle.putBoolean("isDelayLoad", isDelayLoad)
            bundle.putString("roomId", roomId)
            bundle.putInt("entryType", entryType)
            bundle.putInt("categoryId", categoryId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var entryType: Int = 0
    private var categoryId: Int = 0
    /**
     * True only for a search-mode page that has not yet been asked for data; initData reads it and
     * requestSearchData clears it.
     */
    private var isSearch: Boolean = false
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    private var isDelayLoad = true
    private var roomId = ""
    private var isFirstResume = true
    /**
     * The adapter is built over this same list, so every change to it must be followed by a notify
     * call on mAdapter.
     */
    private val mList = ArrayList<DataInfoBean>()
    override fun getEmptyLayout(): View {
        return mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the defaults stand: entryType 0, isDelayLoad true and an empty roomId.
        arguments?.run {
            entryType = getInt("entryType")
            categoryId = getInt("categoryId")
            isDelayLoad = getBoolean("isDelayLoad")
            roomId = getString("roomId") ?: ""
            // Search mode is chosen only when entryType is ENTRY_TYPE_SEARCH, that is -1.
            isSearch = entryType == ENTRY_TYPE_SEARCH
        }
    }

    /****
     * ViewPager Fragment可见
     * **/
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before the view exists, so nothing is built until the view is
        // initialised.
        if (!isInitView()) {
            return
        }
        // Builds the root only once, the first time the page becomes visible.
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // With delayed loading, a page that is hidden now is built later by setUserVisibleHint;
        // without it, the root is built right away.
        if (isDelayLoad) {
            if (isUserVisible()) {
                initRootLayout()
            }
        } else {
            initRootLayout()
        }


        return mView
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), true)
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).run {
            // Pull-to-refresh starts again from page 1, while load-more keeps the current pageNum.
            setOnRefreshListener {
                requestData()
            }
            setOnLoadMoreListener {
                requestData(false)
            }
        }

    }


    override fun initData() {
        // A search page starts empty and waits for requestSearchData.
        if (!isSearch) {
            showEmptyLoading()
            requestData()
        }
    }


    override fun onResume() {
        super.onResume()
        // A resume before the root exists leaves isFirstResume untouched.
        if (!isInitRoot()) {
            return
        }
        isFirstResume = false
    }

    /***
     * 空点击重试
     */
    override fun retry() {
        showEmptyLoading()
        requestData()

    }

    /***
     * 搜索后调用
     */
    override fun requestSearchData(isFirst: Boolean) {
        // Cleared even when the root is not built yet, so a later initData performs a normal first
        // load.
        isSearch = false
        if (!isInitRoot()) {
            return
        }
        // The loading view is shown only when no rows are on screen, so earlier results stay
        // visible during a new search.
        if (mList.isEmpty()) {
            showEmptyLoading()
        }
        requestData(isFirst)
    }

    /**
     * pageNum advances only in initViewData, after a successful response, so a failed load-more
     * asks for the same page again.
     */
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }

        BaseRequestUtil.requestApiPageList(
            BaseRequestUtil.getHttpApi().zhiboGoodList(roomId, pageNum, 20), mContext, this,
            object : HttpObserver<BasePageInfoBean<DataInfoBean>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<DataInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@GoodListZhibogzFragment, mView.findViewById(R.id.srl))
                    // Each entry of the room's list carries its good in goodsInfo.
                    t.data?.let { page -> initViewData(isFirst, page.total, ArrayList(page.list.map { it.goodsInfo })) }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@GoodListZhibogzFragment, errorInfo, mView.findViewById(R.id.srl))
                }
            })
    }

    /** The spec sheet (0 add to cart, 1 buy now) for bean's specs, the first one chosen. */
    private fun openGuige(kind: Int, bean: DataInfoBean) {
        // The list is new, but its elements are the bean's own spec objects, so the isSelectBase
        // changes below also change them in the bean.
        val specs = ArrayList(bean.specificationList)
        // Preselects the first spec and clears the rest, so the sheet opens on the first spec each
        // time.
        specs.forEachIndexed { i, spec -> spec.isSelectBase = i == 0 }
        mContext.showDialogGuigeSelect(mContext, kind, specs, bean, object : DialogListener<DataInfoBean>() {
            override fun okListener(t: DataInfoBean?) {
                // With no selected spec, for example an empty spec list, confirming does nothing.
                val spec = specs.firstOrNull { it.isSelectBase } ?: return
                // The quantity is at least 1; a selectGoodNum of 0 is sent as 1.
                val num = Math.max(1, bean.selectGoodNum)
                // Buy-now sends no request here; it passes the quantity and spec id to the order
                // page.
                if (kind == ListDialogGuigeSelect.KIND_SURE_ORDER_BACK) {
                    OrderSureActivity.newInstance(mContext, DataInfoBean().apply {
                        this.num = num
                        specificationId = spec.specificationId
                    })
                    return
                }
                // The cart request carries the spec id and quantity as strings.
                val shopInfo = BaseRequestBody.ShopInfo().apply {
                    specificationId = spec.specificationId.toString()
                    this.num = num.toString()
                }
                BaseRequestUtil.requestApiAny(BaseRequestUtil.getHttpApiGood().addCar(shopInfo), mContext, this@GoodListZhibogzFragment,
                    object : HttpObserver<Any>(mContext) {
                        override fun next(t: BaseResponse<Any>) {
                            BaseRequestUtil.nextInfoCommon(mContext, this@GoodListZhibogzFragment, null, 1)
                            mContext.showToastCenterText(t.msg)
                        }

                        override fun error(errorInfo: String) {
                            BaseRequestUtil.errorInfoCommon(mContext, this@GoodListZhibogzFragment, errorInfo, null, 1)
                        }
                    })
            }
        })
    }


    /**
     * @param total 总数量
     */
    private fun initViewData(
        isFirst: Boolean,
        total: Int,
        data: ArrayList<DataInfoBean>
    ) {
        // Moving to the next page here means the next load-more asks for the page after this one.
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        // count is where the new rows begin; with 20 rows shown and 20 arriving, rows 20 to 39 are
        // reported as inserted.
        val count: Int = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.run {
                notifyDataSetChanged()
            }
        } else {
            mAdapter?.run { notifyItemRangeInserted(count, data.size) }
        }

        // On a first load that returns nothing, the no-data view replaces the list.
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // With total 45, pages of 20, 20 and 5 reach 45 and stop; an empty page also stops paging
        // even if total claims more.
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()

        // Load-more stays off once the last page is reached, until a refresh re-enables it.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)

    }


    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        return recyclerView.run {
            // Rows can draw into the padding while scrolling.
            clipToPadding = false
            val dp2px = AppUtil.dp2px(8f)
            val adapter =
                object : BaseRecyclerAdapter<DataInfoBean>(R.layout.good_item_good_list_zhibo_gz, list) {
                    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                        return MainViewHolder(view)
                    }

                    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                        if (holder is MainViewHolder) {
                            val itemView = holder.itemView
                            val bean = list[position]
                            itemView.findViewById<TextViewApp>(R.id.position_tip_text).run {
                                // The rank shown is 1-based.
                                text = "${position + 1}"
                            }
                            itemView.findViewById<CircleImageView>(R.id.good_img).run {
                                // Uses the first image, if there is one, with corners rounded by
                                // 8dp.
                                setImageURLRound(bean.masterImg.firstOrNull() ?: "", dp2px)
                            }
                            itemView.findViewById<TextViewApp>(R.id.name_text).run {
                                text = bean.goodsName
                            }

                            itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good)?.apply {
                                // Rows are recycled, so old guarantee tags must be removed before
                                // new ones are added.
                                removeAllViews()
                                for (it in bean.guarantee) {
                                    // Blank guarantee entries get no tag, and the layout is hidden
                                    // when no tag was added.
                                    if (it.isNotEmpty()) {
                                        GoodFuwuLayout(mContext).run {
                                            findViewById<TextViewApp>(R.id.fuwu_text_good)?.setText(
                                                it
                                            )
                                            this@apply.addView(this)
                                        }

                                    }

                                }
                                visibility =  if (childCount > 0) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                            }


                            itemView.findViewById<TextViewApp>(R.id.price_text)?.run {
                                // Price comes from the first spec and shows 0.0 when the good has
                                // no specs.
                                text = AppUtil.formatPriceWithRmb(bean.specificationList.firstOrNull()?.price ?: 0.0)
                            }

                            itemView.findViewById<TextViewApp>(R.id.yishou_num_text)?.run {
                                // The sales count likewise comes from the first spec, defaulting
                                // to 0.
                                text = getString(R.string.yishou_num_f_str, AppUtil.getFormatNumber(bean.specificationList.firstOrNull()?.salesVolume ?: 0))
                            }

                            itemView.findViewById<ImageView>(R.id.add_gouwuche_img)?.run {
                                setOnClickListener(object :View.OnClickListener{
                                    override fun onClick(p0: View?) {
                                        // Taps that come too fast are dropped, so one press opens
                                        // one sheet.
                                        if (AppUtil.isFastClick()) return
                                        // The cart icon adds to the cart; the buy button goes on to the order.
                                        openGuige(ListDialogGuigeSelect.KIND_ADD_CAR, bean)
                                    }
                                })
                            }

                            itemView.findViewById<TextViewApp>(R.id.lijigoumai_text)?.run {
                                setOnClickListener(object :View.OnClickListener{
                                    override fun onClick(p0: View?) {
                                        if (AppUtil.isFastClick()) return
                                        openGuige(ListDialogGuigeSelect.KIND_SURE_ORDER_BACK, bean)
                                    }
                                })
                            }

                        }
                    }

                }
            // Long presses keep the default behaviour; a plain tap opens the good's detail page.
            adapter.onItemClickListener = object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemLongClickListener(
                    position: Int,
                    holder: RecyclerView.ViewHolder
                ) {
                    super.onItemLongClickListener(position, holder)
                }

                override fun onItemClickListener(
                    position: Int,
                    holder: RecyclerView.ViewHolder
                ) {
                    // Fast repeated taps would otherwise start the detail page more than once.
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    val bean = list[position]
                    // The detail page is opened by goodsId, not by the list position.
                    GoodInfoActivity.newInstance(mContext, bean.goodsId)
                }
            }
            val linearLayoutManager = LinearLayoutManager(mContext)
            linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
            // A zero change duration means no change animation runs when rows are rebound.
            itemAnimator?.changeDuration = 0
            layoutManager = linearLayoutManager
            this.adapter =
                adapter
            adapter
        }
    }


    /**
     * This layout must provide the srl and recycler_view ids that the code above looks up.
     */
    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }
}
