/*
 * Builds the goods home screen: a row of order-status badges filled from one request, a tab pager
 * of goods lists built from a category request, and tap targets that open search, cart, order and
 * address screens. onCreate copies the arguments into fields. onCreateView builds the root view at
 * once, or, with delayed loading, only when the page is already visible; otherwise
 * setUserVisibleHint builds it the first time the page becomes visible. initData sends both
 * requests. Refresh, later resumes and later visibility changes re-request only the counts. The
 * child pages and their titles are created once and then kept.
 */
package syrator.hzy.app.good

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager

import com.github.florent37.viewanimator.ViewAnimator
import com.google.android.material.appbar.AppBarLayout

import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerActivity
import syrator.hzy.app.good.address.AddressListActivity

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout

/**
 * 商品首页 fragment
 */
class MainGoodFragment : BaseFragment() {

    /**
     * Returns the refresh layout, so it may be called only after mView has been inflated.
     */
    override fun getEmptyLayout(): View? {
        return mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    //入口类型
    private var entryType = 0
    /**
     * Set once in initViewpager and not replaced while the pages exist.
     */
    private var mAdapter: FragmentAdapter? = null

    //栏目id
    private var objectId = 0

    //是否 延迟加载
    private var isDelayLoad = true
    override fun getLayoutId(): Int {
        return R.layout.good_fragment_main_good
    }

    private var isSearch = true

    //是否 是第一次onresume加载  解决onresume会多加载的问题
    private var isFirstResume = true
    /**
     * When there are no arguments, the fields keep their defaults: isSearch and isDelayLoad true,
     * objectId and entryType 0. When a key is missing, Bundle returns false or 0 for it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isSearch = it.getBoolean("isSearch")
            isDelayLoad = it.getBoolean("isDelayLoad")
            objectId = it.getInt("objectId")
            entryType = it.getInt("entryType")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // With delayed loading and the page not yet visible, the root stays unbuilt here.
        // setUserVisibleHint builds it later.
        if (isDelayLoad) {//如果是延迟加载
            if (isUserVisible()) {
                initRootLayout()
            }
        } else {
            initRootLayout()
        }
        return mView
    }

    /**
     * A visibility hint can arrive before the view exists. isInitView then returns early. Once
     * visible, the first call builds the root and later calls only refresh the counts.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        if (isUserVisible()) {
            if (!isInitRoot()) {
                initRootLayout()
            } else {
                requestData(true)
            }
        }
    }

    override fun initView(mView: View) {
        // Pushes the placeholder view down by the status bar height so the header starts below the
        // status bar.
        mView.findViewById<View>(R.id.view_temp_main_good).viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext), 0, 0)

        // The helper is set up with load-more on and pull-to-refresh off. The refresh listener
        // below is still registered.
        ViewUtil.initCoordinatorRecycler(
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl),
            mView.findViewById<AppBarLayout>(R.id.appBarLayout),
            isEnableLoadMore = true,
            isEnableRefresh = false
        )

        // On refresh, the counts are re-requested and every child page is told to reload.
        // Categories are fetched again only while mListKind is still empty, because initViewpager
        // builds the pages once.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)


            for (item in mList) {
                item?.requestSearchData(true)
            }


            if (mListKind.isEmpty()) {
                requestKindList()
            }

        }
        // Load-more sends the same count request with isFirst false. requestData does not read
        // that flag.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            requestData(false)
        }
        //搜索栏跳转到搜索界面的
        mView.findViewById<LinearLayout>(R.id.search_tip_layout_good).setOnClickListener {
            // isFastClick drops repeated taps so one tap cannot open the screen twice.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }

            ViewPagerActivity.newInstance(mContext, 35)
        }


        mView.findViewById<FrameLayout>(R.id.gouwuche_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            CarListActivity.newInstance(mContext)

        }
        // Each badge stays hidden until requestData receives a count greater than zero.
        mView.findViewById<TextViewApp>(R.id.gouwuche_num_text).visibility = View.INVISIBLE

        mView.findViewById<TextViewApp>(R.id.daizhifu_num_text).visibility = View.INVISIBLE
        mView.findViewById<FrameLayout>(R.id.daizhifu_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Every order entry opens pager type 25. Only the last argument changes, running 1 to
            // 5 from this entry to daishouhou.
            ViewPagerActivity.newInstance(mContext, 25, 0, 0, "", 1)
        }

        mView.findViewById<TextViewApp>(R.id.daifahuo_num_text).visibility = View.INVISIBLE
        mView.findViewById<FrameLayout>(R.id.daifahuo_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            ViewPagerActivity.newInstance(mContext, 25, 0, 0, "", 2)
        }


        mView.findViewById<TextViewApp>(R.id.daishouhuo_num_text).visibility = View.INVISIBLE
        mView.findViewById<FrameLayout>(R.id.daishouhuo_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            ViewPagerActivity.newInstance(mContext, 25, 0, 0, "", 3)
        }

        mView.findViewById<TextViewApp>(R.id.daipingjia_num_text).visibility = View.INVISIBLE
        mView.findViewById<FrameLayout>(R.id.daipingjia_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            ViewPagerActivity.newInstance(mContext, 25, 0, 0, "", 4)
        }

        mView.findViewById<TextViewApp>(R.id.daishouhou_num_text).visibility = View.INVISIBLE
        mView.findViewById<FrameLayout>(R.id.daishouhou_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            ViewPagerActivity.newInstance(mContext, 25, 0, 0, "", 5)
        }

        mView.findViewById<FrameLayout>(R.id.dizhi_layout).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            AddressListActivity.newInstance(mContext, 0, "")
        }
    }

    /**
     * Categories are requested first, then the badge counts. The two requests finish
     * independently.
     */
    override fun initData() {
        requestKindList()
        requestData(true)
    }

    /**
     * The first resume after the root is built is skipped because initData has just loaded. Each
     * later resume, for example on return from an order screen, refreshes the counts.
     */
    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            // When the root was never built, the flag is cleared anyway. Every resume after the
            // root exists will then refresh.
            isFirstResume = false
            return
        }


        if (!isFirstResume) {
            requestData(true)
        }
        isFirstResume = false
    }

    override fun onPause() {
        super.onPause()
        if (!isInitRoot()) {
            return
        }

    }


    /**
     * Fetches the five order counts. Both success and error pass srl to BaseRequestUtil's shared
     * handlers.
     */
    private fun requestData(isFirst: Boolean = true) {
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApiGood.getOrderCountMain(), mContext, this, object :
                HttpObserver<KindInfoBean>(mContext) {
            override fun next(t: BaseResponse<KindInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@MainGoodFragment, mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl), 1)

                val data = t.data
                // When data is null, every badge keeps its earlier text and visibility.
                data?.let {


                    // A badge is shown only for a count above zero, but its text is always set.
                    // For example, 3 shows "3" and 0 hides the badge with text "0".
                    mView!!.findViewById<TextViewApp>(R.id.daizhifu_num_text).visibility = if (data.pendingPaymentCount > 0) View.VISIBLE else View.INVISIBLE
                    mView!!.findViewById<TextViewApp>(R.id.daizhifu_num_text).text = data.pendingPaymentCount.toString()


                    mView!!.findViewById<TextViewApp>(R.id.daifahuo_num_text).visibility = if (data.pendingDispatchedCount > 0) View.VISIBLE else View.INVISIBLE
                    mView!!.findViewById<TextViewApp>(R.id.daifahuo_num_text).text = data.pendingDispatchedCount.toString()


                    mView!!.findViewById<TextViewApp>(R.id.daishouhuo_num_text).visibility = if (data.pendingReceiptCount > 0) View.VISIBLE else View.INVISIBLE
                    mView!!.findViewById<TextViewApp>(R.id.daishouhuo_num_text).text = data.pendingReceiptCount.toString()


                    mView!!.findViewById<TextViewApp>(R.id.daipingjia_num_text).visibility = if (data.pendingEvaluationCount > 0) View.VISIBLE else View.INVISIBLE
                    mView!!.findViewById<TextViewApp>(R.id.daipingjia_num_text).text = data.pendingEvaluationCount.toString()

                    mView!!.findViewById<TextViewApp>(R.id.daishouhou_num_text).visibility = if (data.afterSaleCount > 0) View.VISIBLE else View.INVISIBLE
                    mView!!.findViewById<TextViewApp>(R.id.daishouhou_num_text).text = data.afterSaleCount.toString()

                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@MainGoodFragment, errorInfo, mView!!.findViewById<CustomSmartRefreshLayout>(R.id.srl), 1)
            }
        })


    }


    /**
     * 初始化直播提示列表
     */
    private fun initMainZhiboListRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<ZhiboRoomInfo>
    ): BaseRecyclerAdapter<ZhiboRoomInfo> {
        // The 8dp end padding with clipToPadding off leaves a gap after the last item, and items
        // still scroll through the padding.
        recyclerView.clipToPadding = false
        recyclerView.setPadding(0, 0, AppUtil.dp2px(8f), 0)
        val adapter = object : BaseRecyclerAdapter<ZhiboRoomInfo>(R.layout.good_item_jingxuan_zhibo_tip_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            // Each row is bound with fixed image, name and icons, and the bean values are not
            // read.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val bean = list[position]
                    holder.itemView.findViewById<ImageView>(R.id.mima_shoufei_tip_img).visibility = View.INVISIBLE

                    setCircleImageUrl(holder.itemView.findViewById(R.id.header_icon_layout), "https://5b0988e595225.cdn.sohucs.com/images/20200117/8947fae834454a80bc0e3438889a1dfc.jpeg")

                    holder.itemView.findViewById<TextViewApp>(R.id.name_text).text = "用户昵称"


                    holder.itemView.findViewById<ImageView>(R.id.zhibo_tip_img_person_guanzhu).visibility = View.VISIBLE

                    holder.itemView.findViewById<View>(R.id.zhibo_tip_img_person_guanzhu2).visibility = View.VISIBLE
                    // Recycled holders keep the animator of their last bind in the view tag.
                    // Cancelling it first stops endless animations from piling up on the same
                    // views.
                    if (holder.itemView.findViewById<View>(R.id.zhibo_tip_img_person_guanzhu2).tag != null &&
                        holder.itemView.findViewById<View>(R.id.zhibo_tip_img_person_guanzhu2).tag is ViewAnimator
                    ) {
                        (holder.itemView.findViewById<View>(R.id.zhibo_tip_img_person_guanzhu2).tag as ViewAnimator).cancel()
                        holder.itemView.findViewById<View>(R.id.zhibo_tip_img_person_guanzhu2).tag = null
                    }

                    // Fades the second icon 1→0→1 while the avatar scales 1→0.95→1, linearly over
                    // 1000ms. A repeatCount of -1 loops it without end.
                    val animator = ViewAnimator.animate(holder.itemView.findViewById<View>(R.id.zhibo_tip_img_person_guanzhu2))
                        .alpha(1f, 0f, 1f)
                        .andAnimate(holder.itemView.findViewById<CircleImageView>(R.id.header_icon_layout))
                        .scale(1f, 0.95f, 1f)
                        .interpolator(LinearInterpolator())
                        .duration(1000)
                        .repeatCount(-1)
                        .start()
                    // Stored in the tag so the next bind of this holder can cancel it.
                    holder.itemView.findViewById<View>(R.id.zhibo_tip_img_person_guanzhu2).tag = animator


                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            }
        })
        // Lays the items out in one horizontal row.
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.HORIZONTAL
        //item 消失动画导致闪烁消除
        val animator = recyclerView.itemAnimator
        if (animator != null) {
            animator!!.changeDuration = 0
        }
        recyclerView.layoutManager = manager

        recyclerView.adapter = adapter
        return adapter
    }


    /**
     * Index 0 holds a local entry that has only a name. The server categories follow in response
     * order.
     */
    private var mListKind = ArrayList<KindInfoBean>()

    /**
     * mList, titles and kindIds are filled in the same loop order, so index i in each refers to
     * the same entry of mListKind.
     */
    private val mList: ArrayList<BaseFragment> = ArrayList()
    private val titles: ArrayList<String> = ArrayList()
    private val kindIds: ArrayList<Int> = ArrayList()

    /**
     * 请求 分类列表
     */
    private fun requestKindList() {
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApiGood.getFenleiListMain(), mContext, this, object :
                HttpObserver<ArrayList<KindInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@MainGoodFragment, null, 1)
                val data = t.data
                data?.let {

                    // Each successful response rebuilds mListKind from scratch with the local
                    // entry first, so the list is never duplicated.
                    mListKind.clear()
                    val bean = KindInfoBean()
                    // Only the name is set here, so categoryId keeps whatever default KindInfoBean
                    // gives it.
                    bean.categoryName = getString(R.string.tuijian_str)
                    mListKind.add(bean)
                    mListKind.addAll(data)
                    initViewpager()
                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@MainGoodFragment, errorInfo, null, 1)
            }
        })
    }

    private fun initViewpager() {
        // Pages are built only once. A later category response updates mListKind but leaves the
        // pager and tabs unchanged.
        if (!mList.isEmpty()) {
            return
        }


        mList.clear()
        titles.clear()
        kindIds.clear()

        mListKind.forEach {
            // A null or empty category name falls back to the fenlei_str string, so no tab is left
            // untitled.
            titles.add(
                if (it.categoryName == null || it.categoryName.isEmpty()) getString(R.string.fenlei_str)
                else it.categoryName
            )
            kindIds.add(it.categoryId)
        }


        mListKind.forEach {
            // Each page is a goods list created with 1 and that entry's categoryId, the local
            // entry included.
            mList.add(GoodListFragment.newInstance(1, it.categoryId))
        }




        // A limit equal to the page count keeps every page alive. For example, 1 local entry plus
        // 5 server categories gives a limit of 6, so swiping never recreates a page.
        mView!!.findViewById<ViewPager>(R.id.viewpager_good).offscreenPageLimit = mList.size
        // Uses childFragmentManager because the pages are nested inside this fragment.
        mAdapter = FragmentAdapter(childFragmentManager, mList, titles)


        mView!!.findViewById<ViewPager>(R.id.viewpager_good).adapter = mAdapter

        // Runs after the adapter is attached so the tabs take their titles from it.
        mView!!.findViewById<XTabLayout>(R.id.tab_layout_good).setupWithViewPager(mView!!.findViewById<ViewPager>(R.id.viewpager_good))
    }


    /**
     * The argument keys here must match the ones read in onCreate. The isSearch default is false
     * here but true in the field.
     */
    companion object {
        /**
         * @param entryType 入口类型
         * @param objectId 栏目id
         * @param isSearch 是否 是搜索进入的
         */
        fun newInstance(
            entryType: Int = 0,
            objectId: Int = 0,
            isSearch: Boolean = false,
            isDelayLoad: Boolean = true
        ): MainGoodFragment {
            return MainGoodFragment().apply {
                arguments = Bundle().apply {
                    putBoolean("isDelayLoad", isDelayLoad)
                    putInt("objectId", objectId)
                    putInt("entryType", entryType)
                    putBoolean("isSearch", isSearch)
                }
            }
        }
    }
}
