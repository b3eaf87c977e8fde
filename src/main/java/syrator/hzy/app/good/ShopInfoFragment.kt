/*
 * Shows a shop's header (logo, name, goods on sale, total sales) loaded by objectId, and below it
 * a tab bar with a ViewPager holding one GoodListFragment per category plus a leading "all" page.
 * The flow runs as follows: arguments are read in onCreate, the root layout is built at once or
 * deferred until the page becomes visible, and a shop-info request then fills the header. That
 * response also builds the child pages a single time. The search box and pull-to-refresh reach the
 * children only through mList, pushing a keyword or a reload into every page.
 */
package syrator.hzy.app.good

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.appbar.AppBarLayout
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.setDrawable
import hzy.app.networklibrary.util.setRect
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import syrator.hzy.app.R

class ShopInfoFragment : BaseFragment() {
    companion object {
        /**
         * Values travel in the arguments bundle rather than constructor fields, so a fragment
         * recreated by the system gets them back in onCreate.
         */
        fun newInstance(objectId: Int, isDelayLoad: Boolean = false): ShopInfoFragment {
            val fragment = ShopInfoFragment()
            val bundle = Bundle()
            bundle.putBoolean("isDelayLoad", isDelayLoad)
            bundle.putInt("objectId", objectId)
            fragment.arguments = bundle
            return fragment
        }
    }
    override fun getEmptyLayout(): View {
        return mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    private var objectId: Int = 0

    /**
     * Overwritten in onCreate from the arguments; it stays true only when no arguments bundle is
     * set, and objectId then stays 0.
     */
    private var isDelayLoad: Boolean = true
    /**
     * Cleared on the first onResume, whether or not the root layout has been built yet.
     */
    private var isFirstResume: Boolean = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            isDelayLoad = getBoolean("isDelayLoad")
            objectId = getInt("objectId")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // With delayed loading, the root is built here only if the page is already visible;
        // otherwise setUserVisibleHint builds it when the page is first shown.
        if (isDelayLoad) {
            if (isUserVisible()) {
                initRootLayout()
            }
        } else {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The visibility hint can arrive before the view exists, so it is ignored until then; the
        // isInitRoot check keeps the root from being built twice.
        if (!isInitView()) {
            return
        }
        if (isUserVisible()) {
            if (!isInitRoot()) {
                initRootLayout()
            }
        }
    }

    /**
     * mList holds the child pages in tab order; titles and kindIds are filled in parallel, so
     * index i in each matches mListKind[i].
     */
    private var mAdapter: FragmentAdapter? = null
    private var mListKind = ArrayList<KindInfoBean>()
    private val mList = ArrayList<BaseFragment>()
    private val titles = ArrayList<String>()
    private val kindIds = ArrayList<Int>()
    override fun initView(mView: View) {
        viewSetLayoutParamsMarginLinear(
            mView.findViewById<View>(R.id.view_temp_main_good),
            0,
            AppUtil.getStatusHeight(mContext), 0, 0
        )
        ViewUtil.initCoordinatorRecycler(
            mView.findViewById<CustomSmartRefreshLayout>(R.id.srl),
            mView.findViewById<AppBarLayout>(
                R.id.appBarLayout
            ),
            true,
            false
        )
        //下拉刷新
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            // A pull-down reloads the shop header and also makes every child page reload from its
            // first page.
            requestData(true)
            for (fragment in mList) {
                fragment?.requestSearchData(true)
            }
        }
        //上拉加载
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            // Load-more only repeats the shop-info request; the child pages are not asked for more
            // data here.
            requestData(false)
        }

        mView.findViewById<EditTextApp>(R.id.search_edit).hint = getString(R.string.sousuo_str)
        // Rejects emoji input and caps the keyword at 100 characters.
        mView.findViewById<EditTextApp>(R.id.search_edit).filters = arrayOf(
            AppUtil.inputFilterEmoji,
            InputFilter.LengthFilter(100)
        )
        //点击搜索 收起键盘 发起请求
        mView.findViewById<ImageView>(R.id.search_imgbtn).setOnClickListener {
            // The fast-click check drops repeated taps; the search icon and the search text both
            // run the same hide-keyboard-and-search path.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            AppUtil.hideInput(mContext as Activity)
            val text = mView.findViewById<EditTextApp>(R.id.search_edit).text.toString()
            insertHistory(text)
        }
        mView.findViewById<TextViewApp>(R.id.search_text).visibility = View.VISIBLE
        mView.findViewById<TextViewApp>(R.id.search_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            AppUtil.hideInput(mContext as Activity)
            val text = mView.findViewById<EditTextApp>(R.id.search_edit).text.toString()
            insertHistory(text)
        }
        //EditText点击事件
        mView.findViewById<EditTextApp>(R.id.search_edit)
            .setOnTouchListener { _, event ->
                setRect(
                    mContext, mView.findViewById<EditTextApp>(R.id.search_edit), event
                )
                // Returning false leaves the touch to the EditText, so focus and cursor handling
                // still work after setRect runs.
                false
            }
        mView.findViewById<EditTextApp>(R.id.search_edit).addTextChangedListener(object :
            TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Refreshes the clear icon on each edit, and once the box is emptied it sends an empty
            // keyword to every child page and reloads them.
            override fun afterTextChanged(s: Editable?) {
                setDrawable(
                    mContext, mContext, mView.findViewById<EditTextApp>(R.id.search_edit),
                    R.drawable.input_delete
                )
                if (s.isNullOrEmpty()) {
                    insertHistory("")
                }
            }
        })

        mView.findViewById<EditTextApp>(R.id.search_edit).setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideInput(mContext as Activity)
                val text = mView.findViewById<EditTextApp>(R.id.search_edit).text.toString()
                insertHistory(text)
            }
            // Returning false lets the default editor action still run after the search is
            // started.
            false
        }

    }

    //按关键词刷新各子页面
    internal fun insertHistory(keyword: String) {
        // Each page gets the keyword first and then reloads from its first page; if the pager has
        // not been built yet, mList is empty and the keyword is not kept anywhere.
        for (fragment in mList) {
            fragment?.setKeyWord(keyword)
            fragment?.requestSearchData(true)
        }
    }


    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        // If the root layout is not built yet, only the first-resume flag is cleared.
        if (!isInitRoot()) {
            isFirstResume = false
            return
        }
        if (isFirstResume) {
            isFirstResume = false
        }
    }

    override fun onPause() {
        super.onPause()
        if (!isInitRoot()) {
            return
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.good_fragment_shop_info
    }

    /**
     * Requests the shop's info by objectId. The common handlers are given the refresh layout,
     * presumably to end its refresh or load-more state and the empty view. mView is read with a
     * safe call because the response may arrive after the view is gone.
     */
    private fun requestData(isFirst: Boolean = true){
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApiGood().shopInfo(objectId),
            mContext,
            this,
            object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ShopInfoFragment,
                        mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                    // A response without data leaves the header unchanged.
                    t.data?.apply {
                        initViewData(this)
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ShopInfoFragment, errorInfo,
                        mView?.findViewById<CustomSmartRefreshLayout>(R.id.srl))
                }
            })
    }
    private fun initViewData(info: DataInfoBean){
        mView.apply {
            findViewById<CircleImageView>(R.id.header_icon_img_shop).setImageURLRound(
                info.shopLogo, AppUtil.dp2px(8f))
            findViewById<TextViewApp>(R.id.name_text_shop).text = info.shopName
            // The counts are turned into strings and inserted into formatted string resources.
            findViewById<TextViewApp>(R.id.zaishou_good_num_text).text = getString(R.string.zaishou_shangpin_num_f_str, info.goodsCount.toString())
            findViewById<TextViewApp>(R.id.xiaoliang_text).text = getString(R.string.xiaoliang_num_f_str, info.sumSalesVolume.toString())

            requestKindList(info.shopGoodsCategoryList)
        }
    }

    /**
     * Rebuilds the category list with a synthetic "all" entry first. Its categoryId is left at the
     * KindInfoBean default; after that come the shop's own categories. For example, two categories
     * from the server give three entries.
     */
    private fun requestKindList(shopGoodsCategoryList: ArrayList<KindInfoBean>) {
        mListKind.clear()
        KindInfoBean().apply {
            categoryName = getString(R.string.quanbu_str)
            mListKind.add(this)
        }
        mListKind.addAll(shopGoodsCategoryList)
        initViewpager()
    }

    private fun initViewpager(){
        // The pages are created only on the first response. Later refreshes rebuild mListKind, but
        // the tabs keep the set they were created with.
        if (!mList.isEmpty()) {
            return
        }
        mList.clear()
        titles.clear()
        kindIds.clear()

        for (info in mListKind) {
            titles.add(info.categoryName)
            kindIds.add(info.categoryId)
        }

        //初始化子fragment
        for (info in mListKind) {
            // Each page receives its category id and this shop's objectId, so the "all" page gets
            // the default id of the synthetic entry.
            val fragment = GoodListFragment.newInstance(3, info.categoryId, objectId)
            mList.add(fragment)
        }

        // Setting the limit to the page count (for example 3 for three tabs) keeps every page
        // alive while swiping, so none is destroyed and recreated.
        mView.findViewById<ViewPager>(R.id.viewpager_good).offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(childFragmentManager, mList, titles)
        mView.findViewById<ViewPager>(R.id.viewpager_good).adapter = mAdapter
        // Binding the tab bar to the pager makes it take its labels from the titles passed to the
        // adapter.
        mView.findViewById<XTabLayout>(R.id.tab_layout_good)
            .setupWithViewPager(mView.findViewById<ViewPager>(R.id.viewpager_good))


    }

}
