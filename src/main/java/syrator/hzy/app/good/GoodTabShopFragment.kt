/*
 * Shows a shop's goods management screen: a search box above a tab strip and a pager that holds
 * one goods list page per category. After the root layout is built, initData or retry requests the
 * category list. On success a leading "All" entry is added, and initViewpager builds one
 * GoodListShopFragment per entry, binds the pages to the XTabLayout and can jump to the tab index
 * passed through newInstance. Every search trigger goes through insertHistory, which pushes the
 * keyword into each page in mList and asks it to reload. mList is filled only after the category
 * request succeeds, so an earlier search reaches no page.
 */
package syrator.hzy.app.good

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.LinearLayout

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.setDrawable
import hzy.app.networklibrary.util.setRect
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.NoSlideViewPager
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout

class GoodTabShopFragment : BaseFragment() {
    private var mAdapter: FragmentAdapter? = null
    /**
     * Tab index read from the arguments in onCreate; it is used only to preselect a page once the
     * tabs exist.
     */
    private var position: Int = 0
    /**
     * Categories backing the tabs, rebuilt from scratch on each successful response; after a load,
     * index 0 is the added "All" entry.
     */
    private var mListKind = ArrayList<KindInfoBean>()
    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.root_layout_main_mine) as LinearLayout
    }

    /**
     * Builds the root layout lazily, only once the view is initialized and the page is visible,
     * and at most once, as guarded by isInitRoot.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView)
            return
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
        }
    }

    companion object {
        /**
         * With the default of 0, the pager keeps its initial first page, which is the "All" tab.
         */
        fun newInstance(position: Int = 0): GoodTabShopFragment {
            return GoodTabShopFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                }
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Handles a fragment that is already visible when its view is created, since
        // setUserVisibleHint can arrive earlier and return at the isInitView check.
        if (isUserVisible()) initRootLayout()
        return mView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            position = it.getInt("position")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.good_fragment_good_tab_shop
    }

    override fun initView(mView: View) {
        // Pushes the top spacer down by the status bar height so the header sits below the status
        // bar.
        viewSetLayoutParamsMarginLinear(
            mView.findViewById(R.id.view_temp_top),
            0,
            AppUtil.getStatusHeight(mContext!!), 0, 0
        )
        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.shangpin_guanli_str))
        mView.findViewById<EditTextApp>(R.id.search_edit).hint = getString(R.string.sousuo_str)
        // Blocks emoji input and caps the keyword at 100 characters.
        mView.findViewById<EditTextApp>(R.id.search_edit).filters =
            arrayOf(
                AppUtil.inputFilterEmoji,
                InputFilter.LengthFilter(100)
            );
        mView.findViewById<ImageButton>(R.id.search_imgbtn).setOnClickListener {
            // Ignores rapid repeat taps so a double tap does not reload every page twice.
            if (AppUtil.isFastClick()) return@setOnClickListener
            AppUtil.hideInput(mContext)
            val search = mView.findViewById<EditTextApp>(R.id.search_edit).text.toString()
            insertHistory(search)
        }
        mView.findViewById<TextViewApp>(R.id.search_text).setVisibility(View.VISIBLE)
        mView.findViewById<TextViewApp>(R.id.search_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            AppUtil.hideInput(mContext)
            val search = mView.findViewById<EditTextApp>(R.id.search_edit).text.toString()
            insertHistory(search)
        }
        mView.findViewById<EditTextApp>(R.id.search_edit).setOnTouchListener { view, motionEvent ->
            setRect(
                mContext, mView.findViewById<EditTextApp>(R.id.search_edit)!!,
                motionEvent
            )
            // Returning false leaves focus and cursor handling of the touch to the EditText
            // itself.
            return@setOnTouchListener false
        }
        mView.findViewById<EditTextApp>(R.id.search_edit).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Refreshes the delete icon after every edit.
                setDrawable(
                    mContext, mContext!!, mView.findViewById<EditTextApp>(R.id.search_edit)!!,
                    R.drawable.input_delete
                )
                // Clearing the field, whether by the delete icon or by hand, resets every page to
                // an unfiltered list.
                if (s == null || s.length == 0) {
                    insertHistory("")
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })
        mView.findViewById<EditTextApp>(R.id.search_edit).setOnEditorActionListener { view, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                AppUtil.hideInput(mContext!!)
                val search = mView.findViewById<EditTextApp>(R.id.search_edit).text.toString()
                insertHistory(search)
            }
            // Only the IME search action runs a search; returning false keeps the keyboard's
            // default handling.
            return@setOnEditorActionListener false
        }
    }

    fun setPageTitle(position: Int, number: Int) {

    }

    /**
     * Sets keyWord on each page in mList and calls requestSearchData(true) on it; no history is
     * stored in this class.
     */
    internal fun insertHistory(s: String) {
        //级联搜索
        for (fragment in mList) {
            fragment.keyWord = s
            fragment.requestSearchData(true)
        }
    }

    override fun initData() {
        // Shows the loading state before the category request, and retry takes the same path.
        showEmptyLoading()
        requestKindList()
    }

    override fun retry() {
        showEmptyLoading()
        requestKindList()
    }

    private fun requestKindList() {
        //分类
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApiGood.getShopGoodFenleiList(null),
            mContext,
            this,
            object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                    // Passes the success to the shared handler before the tabs are built.
                    BaseRequestUtil.nextInfoCommon(mContext, this@GoodTabShopFragment, null)
                    val kindListBean = t.data
                    // A null data field leaves the tabs and the pager untouched.
                    kindListBean?.let {
                        mListKind.clear()
                        val kindInfoBean = KindInfoBean()
                        kindInfoBean.categoryName = getString(R.string.quanbu_str)
                        mListKind.add(kindInfoBean)
                        // For example, if the server returns two categories, mListKind holds three
                        // entries, and the tabs read All, then the first category, then the
                        // second.
                        mListKind.addAll(kindListBean)
                        initViewpager()
                    }
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@GoodTabShopFragment, errorInfo, null)
                }
            })
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            isFirstResume = false
            return
        }
        isFirstResume = false
    }

    override fun clickBottomRefresh() {
        if (!isInitRoot)
            return
    }

    private var isFirstResume: Boolean = true
    private var mList = ArrayList<BaseFragment>()
    private var titlesTemp = ArrayList<String>()
    private fun initViewpager() {
        mView.findViewById<NoSlideViewPager>(R.id.viewpager_main_mine).isDisallowSlide = false
        // Clearing first means a repeated successful load, such as after retry, replaces the pages
        // instead of appending to them.
        mList.clear()
        val listTitles = ArrayList<String>()
        val listId = ArrayList<Int>()
        for (kindInfo in mListKind) {
            val title = kindInfo.categoryName ?: ""
            listTitles.add(title)
            // The "All" entry carries whatever categoryId a fresh KindInfoBean has.
            listId.add(kindInfo.categoryId)
        }
        titlesTemp.clear()
        titlesTemp.addAll(listTitles)
        for (l in listTitles.indices) {
            val id = listId.get(l)
            mList.add(
                GoodListShopFragment.newInstance(id)
            )
        }
        // The limit equals the page count, so every page stays created and can receive keyword
        // updates.
        mView.findViewById<NoSlideViewPager>(R.id.viewpager_main_mine).setOffscreenPageLimit(mList.size)
        //viewpager
        mAdapter = FragmentAdapter(childFragmentManager, mList, listTitles)//titles
        mView.findViewById<NoSlideViewPager>(R.id.viewpager_main_mine).setAdapter(mAdapter)
        mView.findViewById<XTabLayout>(R.id.tab_layout_main_mine)
            .setupWithViewPager(mView.findViewById<NoSlideViewPager>(R.id.viewpager_main_mine))
        // Example: with three tabs, a position of 2 selects the last tab without animation, while
        // a position of 0 or 3 leaves the first tab selected.
        if (position > 0 && position <= mList.size - 1)
            mView.findViewById<NoSlideViewPager>(R.id.viewpager_main_mine).setCurrentItem(position, false)
    }
}
