/*
 * Builds an order screen with a tab bar over a pager of five order-list pages, each created with
 * its own status value, and a search box whose keyword is sent to every page at once. Setup is
 * deferred until the fragment is visible: onCreateView or setUserVisibleHint calls initRootLayout,
 * which is expected to lead to initView and then initViewpager. The start tab comes from the
 * "position" argument that newInstance stores and onCreate reads back. Each search trigger,
 * whether the button, the text, the keyboard action or clearing the box, goes through
 * insertHistory.
 */
package syrator.hzy.app.good

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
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

/**
 * 订单列表-容器
 */
class OrderTabShopFragment : BaseFragment() {

    override fun getEmptyLayout(): View? {
        return mView.findViewById<LinearLayout>(R.id.root_layout_main_mine)
    }
    companion object {
        /**
         * Stores the start tab under the "position" key that onCreate reads; the default 0 opens
         * the first tab.
         */
        fun newInstance(position: Int = 0): OrderTabShopFragment {
            val fragment = OrderTabShopFragment()
            val bundle = Bundle()
            bundle.putInt("position",position)
            fragment.arguments  = bundle
            return fragment
        }
    }

    private var position = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments, position stays 0 and initViewpager leaves the pager on its first
        // page.
        arguments?.run {
            position = getInt("position")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // When hidden at creation, the layout is built later by setUserVisibleHint, so a page that
        // is never shown never builds its views.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hint changes that arrive before the views exist are ignored; the isInitRoot check below
        // keeps the root from being built twice.
        if (!isInitView()){
            return
        }
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun initData() {
    }

    override fun getLayoutId(): Int {
        return R.layout.good_fragment_order_tab_shop
    }

    private var isFirstResume = true

    override fun initView(mView: View) {
        val mHeaderView = mView.findViewById<View>(R.id.view_temp_top)
        // Pushes the header placeholder down by the status bar height through its top margin; this
        // throws if mContext is null.
        viewSetLayoutParamsMarginLinear(mHeaderView, 0, AppUtil.getStatusHeight(mContext!!), 0, 0)

        val mHeader = mView.findViewById<LayoutHeader>(R.id.layout_header)
        mHeader.setTitle(getString(R.string.dingdan_guanli_str))
        mView.findViewById<EditTextApp>(R.id.search_edit).hint = getString(R.string.sousuo_str)
        // Blocks emoji input and caps the keyword at 100 characters.
        mView.findViewById<EditTextApp>(R.id.search_edit).filters = arrayOf<InputFilter>(AppUtil.getInputFilterEmoji(),
                InputFilter.LengthFilter(100))
        mView.findViewById<ImageButton>(R.id.search_imgbtn).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                // Drops rapid repeat taps so one search does not reload every page twice.
                if (AppUtil.isFastClick()){
                    return
                }
                AppUtil.hideInput(mContext as Activity?)
                var keyWord = mView.findViewById<EditTextApp>(R.id.search_edit).text.toString()
                insertHistory(keyWord)
            }
        })

        mView.findViewById<TextViewApp>(R.id.search_text).visibility = View.VISIBLE
        mView.findViewById<TextViewApp>(R.id.search_text).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick()){
                    return
                }
                AppUtil.hideInput(mContext as Activity?)
                var keyWord = mView.findViewById<EditTextApp>(R.id.search_edit).text.toString()
                insertHistory(keyWord)
            }
        })
        mView.findViewById<EditTextApp>(R.id.search_edit).setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(p0: View?, p1: MotionEvent?): Boolean {
                // Passes each touch to setRect and returns false, so the EditText still handles
                // the touch itself; a null event throws.
                setRect(mContext!!, mView.findViewById<EditTextApp>(R.id.search_edit) as EditText,p1!!)
                return false
            }
        })
        mView.findViewById<EditTextApp>(R.id.search_edit).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(p0: Editable?) {
                // Runs after every edit, and clearing the box searches with an empty keyword, so
                // all pages reload without a filter.
                setDrawable(mContext!!, mContext!!, mView.findViewById<EditTextApp>(R.id.search_edit) as EditText, R.drawable.input_delete)
                if (p0 == null || p0.isEmpty()){
                    insertHistory("")
                }
            }
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })
        mView.findViewById<EditTextApp>(R.id.search_edit).setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(p0: TextView?, p1: Int, p2: KeyEvent?): Boolean {
                // Reacts only to the keyboard search action, and returning false still lets the
                // editor apply its default handling.
                if (p1 == EditorInfo.IME_ACTION_SEARCH){
                    AppUtil.hideInput(mContext as Activity?)
                    var keyWord = mView.findViewById<EditTextApp>(R.id.search_edit).text.toString()
                    insertHistory(keyWord)
                }
                return false
            }
        })
        initViewpager()
    }

    /**
     * Sets the same keyword on each page and asks it to reload with requestSearchData(true); if
     * the pager has not been built yet, mList is empty and nothing happens.
     */
    fun insertHistory(keyWord:String){
        for (item in mList){
            item?.keyWord = keyWord
            item?.requestSearchData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        // isFirstResume ends up false on the first resume whether or not the root layout exists.
        if (!isInitRoot) {
            this.isFirstResume = false
            return
        }

        isFirstResume = false
    }

    override fun clickBottomRefresh() {
        if (!isInitRoot){
        }
    }

    private lateinit var mAdapter:FragmentAdapter
    /**
     * Holds the pages in tab order, so index i lines up with titles[i] and statusList[i].
     */
    private val mList = ArrayList<BaseFragment>()
    /**
     * Tab标题
     */
    private val titlesTemp: ArrayList<String> = ArrayList()
    private fun initViewpager(){
        mView.findViewById<NoSlideViewPager>(R.id.viewpager_main_mine).isDisallowSlide = false
        // Clearing first means a repeated call does not append a second set of five pages.
        mList.clear()
        val titles = ArrayList<String>()
        titles.add(getString(R.string.quanbu_str))
        titles.add(getString(R.string.daizhifu_str))
        titles.add(getString(R.string.daifahuo_str))
        titles.add(getString(R.string.daishouhuo_str))
        titles.add(getString(R.string.shouhou_str))

        titlesTemp.clear()
        titlesTemp.addAll(titles)

        //fragments
        var statusList = arrayListOf(-10, 0, 1, 2, -1)
        // Page i gets statusList[i]: tab 0 gets -10, tab 1 gets 0 and tab 4 gets -1, so statusList
        // needs at least as many entries as titles.
        for (i in titles.indices){
            //Fragment 配置
            val mf = OrderListShopFragment.newInstance(i,statusList[i])
            mList.add(mf)
        }
        // A limit of 5 keeps all five pages retained, so a search reaches pages that are not on
        // screen and each page keeps its list.
        mView.findViewById<NoSlideViewPager>(R.id.viewpager_main_mine).offscreenPageLimit = mList.size

        //ViewPager 配置
        mAdapter = FragmentAdapter(childFragmentManager,mList,titles)
        mView.findViewById<NoSlideViewPager>(R.id.viewpager_main_mine).adapter = mAdapter

        //TabLayout 配置
        mView.findViewById<XTabLayout>(R.id.tab_layout_main_mine).setupWithViewPager(mView.findViewById<NoSlideViewPager>(R.id.viewpager_main_mine))

        // Only positions 1 to 4 are applied, without animation: newInstance(3) opens the fourth
        // tab, while 0 or 7 leave the first tab showing.
        if (position>0&&position<=mList.size-1){
            mView.findViewById<NoSlideViewPager>(R.id.viewpager_main_mine).setCurrentItem(position,false)
        }
    }
    fun setPageTitle(position:Int,number:Int){
    }
}
