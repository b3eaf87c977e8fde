/*
 * Shows an order screen: a search box above a swipeable pager of six OrderListFragment pages, each
 * built with a status code and tied to an XTabLayout. The root layout is initialised only once the
 * fragment is visible, either in onCreateView or later in setUserVisibleHint. A search from the
 * button, the text label or the keyboard's search action passes the keyword to every page and asks
 * each page to reload. newInstance stores a starting tab index in the arguments; onCreate reads
 * it, and initViewpager applies it after the pager is built.
 */
package syrator.hzy.app.good

import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.setDrawable
import hzy.app.networklibrary.util.setRect
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.NoSlideViewPager
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout

class OrderTabFragment : BaseFragment() {

    /**
     * Starting tab index. It stays 0 when there are no arguments, and getInt also returns 0 when
     * the key is missing.
     */
    private var position = 0
    override fun getLayoutId(): Int {
        return R.layout.good_fragment_order_tab
    }

    override fun getEmptyLayout(): View? = mView.findViewById<LinearLayout>(R.id.root_layout_main_mine)

    private var isFirstResume = true
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            position = getInt("position")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Before the view exists there is nothing to build, so this call is skipped. onCreateView
        // builds the layout instead if the fragment is already visible by then.
        if (!isInitView) {
            return
        }
        // The isInitRoot check stops the layout from being built twice when the visibility hint
        // toggles more than once.
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun initData() {
    }


    override fun initView(mView: View) {
        //最顶部View，电池栏
        mView.findViewById<View>(R.id.view_temp_top).viewSetLayoutParamsMarginLinear(0, AppUtil.getStatusHeight(mContext), 0, 0)

        val headerLayout = mView.findViewById<LayoutHeader>(R.id.layout_header)
        headerLayout.setTitle(getString(R.string.dingdan_guanli_str))

        val editText = mView.findViewById<EditTextApp>(R.id.search_edit)
        editText.setHint(getString(R.string.sousuo_str))
        // Input is limited by the emoji filter and capped at 100 characters.
        mView.findViewById<EditTextApp>(R.id.search_edit).setFilters(arrayOf(AppUtil.inputFilterEmoji, InputFilter.LengthFilter(100)))//限制长度

        mView.findViewById<ImageButton>(R.id.search_imgbtn).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            AppUtil.hideInput(mContext)
            val keyword = mView.findViewById<EditTextApp>(R.id.search_edit).text.toString()
            insertHistory(keyword)
        }
        // 搜索文案
        mView.findViewById<TextViewApp>(R.id.search_text).run {
            visibility = View.VISIBLE
            setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }

                AppUtil.hideInput(mContext)
                val keyword = mView.findViewById<EditTextApp>(R.id.search_edit).text.toString()
                insertHistory(keyword)
            }
        }

        // 输入框小删除键
        mView.findViewById<EditTextApp>(R.id.search_edit).setOnTouchListener { v, event ->
            mContext.setRect(mView.findViewById<EditTextApp>(R.id.search_edit), event)
            // Returning false lets the EditText still handle the touch itself, so cursor placement
            // and the keyboard keep working.
            false
        }

        mView.findViewById<EditTextApp>(R.id.search_edit).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                mContext.setDrawable(mContext, mView.findViewById<EditTextApp>(R.id.search_edit), R.drawable.input_delete)

                //搜索框为空，恢复历史
                if (s.isNullOrEmpty()) {
                    // Clearing the box sends an empty keyword to every page, so all lists reload
                    // unfiltered. Unlike the two click paths, this path has no fast-click guard.
                    insertHistory("")
                }
            }
        })
        mView.findViewById<EditTextApp>(R.id.search_edit).setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    AppUtil.hideInput(mContext)
                    val keyword = mView.findViewById<EditTextApp>(R.id.search_edit).text.toString()
                    insertHistory(keyword)
                }
                // Returning false lets the default editor-action handling run after the search.
                return false
            }
        })

        initViewpager()
    }


    private lateinit var mAdapter: FragmentAdapter
    private val mList = ArrayList<BaseFragment>()
    private fun initViewpager() {
        // Setting isDisallowSlide to false keeps swiping between pages enabled.
        mView.findViewById<NoSlideViewPager>(R.id.viewpager_main_mine).isDisallowSlide = false

        // The list is cleared first, so calling this again does not add a second set of pages.
        mList.clear()

        var mTabList = ArrayList<String>().apply {
            add(getString(R.string.quanbu_str))
            add(getString(R.string.daizhifu_str))
            add(getString(R.string.daifahuo_str))
            add(getString(R.string.daishouhuo_str))
            add(getString(R.string.pingjia_str))
            add(getString(R.string.shouhou_str))
        }

        // Each entry pairs by index with a tab title. For example, the second tab's page is
        // created with 0 and the sixth with -1. The loop below runs over mTabList.size, so both
        // lists must keep the same length.
        val typeList = ArrayList<Int>()
        typeList.add(-10)
        typeList.add(0)
        typeList.add(1)
        typeList.add(2)
        typeList.add(3)
        typeList.add(-1)

        for (i in 0 until mTabList.size) {//初始化子Fragment
            mList.add(OrderListFragment.newInstance(typeList[i]))
        }

        //设置缓存的数量
        mView.findViewById<NoSlideViewPager>(R.id.viewpager_main_mine).offscreenPageLimit = mList.size

        // Just above, offscreenPageLimit is set to the page count so that all six pages stay
        // loaded. The adapter supplies the titles from mTabList, which setupWithViewPager then
        // shows as tab labels.
        mAdapter = FragmentAdapter(childFragmentManager, mList, mTabList)
        mView.findViewById<NoSlideViewPager>(R.id.viewpager_main_mine).adapter = mAdapter
        mView.findViewById<XTabLayout>(R.id.tab_layout_main_mine).setupWithViewPager(mView.findViewById<NoSlideViewPager>(R.id.viewpager_main_mine))

        //跳转到指定页
        if (position > 0 && position <= mList.size - 1) {
            // Only indexes 1 to 5 trigger a jump, because 0 is already the current page and
            // out-of-range values are ignored. For example, newInstance(3) opens the fourth tab
            // without a scroll animation.
            mView.findViewById<NoSlideViewPager>(R.id.viewpager_main_mine).setCurrentItem(position, false)
        }
    }


    /**
     * No history is stored here. Every page gets the same keyword and is asked to reload its
     * search results.
     */
    private fun insertHistory(keyWord: String) {
        for (i in 0 until mList.size) {
            mList[i]?.setKeyWord(keyWord)
            mList[i]?.requestSearchData(true)
        }
    }

    /**
     * isFirstResume becomes false on the first resume whether or not the root layout has been
     * initialised.
     */
    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            isFirstResume = false
            return
        }
        isFirstResume = false
    }


    override fun clickBottomRefresh() {
        if (!isInitRoot) {
        }
    }

    companion object {
        /**
         * The starting position defaults to 0, the first tab, and is carried in the arguments so
         * onCreate can read it back.
         */
        fun newInstance(position: Int = 0) = OrderTabFragment().apply {
            arguments = Bundle().apply {
                putInt("position", position)
            }
        }
    }
}
