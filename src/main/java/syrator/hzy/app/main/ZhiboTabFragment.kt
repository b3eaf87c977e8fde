/*
 * Hosts the live-stream list pages in a ViewPager whose layout depends on the entryType argument.
 * newInstance packs the arguments into a Bundle and onCreate reads them back. The root layout is
 * initialised lazily: on view creation if already visible, or later when setUserVisibleHint or
 * onHiddenChanged reports the fragment shown. initView shows or hides the header pieces for the
 * entry type. initViewpager builds two pages with a tab bar for the more-list entry, or a single
 * page otherwise, and passes zhiboRoomId only to the more-list pages.
 */
package syrator.hzy.app.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.viewpager.widget.ViewPager

import syrator.hzy.app.R
import syrator.hzy.app.common.SearchActivity
import syrator.hzy.app.util.isNoLoginToLogin

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.xtablayout.XTabLayout

class ZhiboTabFragment : BaseFragment() {

    private var entryType = 0; //直播列表来源
    private var categoryId = 0;
    private var objectId = 0;
    private var isSearch = false;
    private var zhiboRoomId = ""

    /**
     * Any entryType other than ENTRY_TYPE_MORE_LIST takes the main path below: one page, and the
     * tab bar hidden; on the home page (ENTRY_TYPE_MAIN) the grid starts below the home tabs.
     */
    private fun isFromMain(): Boolean {
        return entryType == ENTRY_TYPE_MAIN
    }

    private fun isFromMoreList(): Boolean {
        return entryType == ENTRY_TYPE_MORE_LIST
    }

    override fun getEmptyLayout(): View {
        return mView.findViewById(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //获取参数
        arguments?.let {
            // Bundle.getInt yields 0 for a missing key, so a fragment created without arguments
            // behaves as ENTRY_TYPE_MAIN; a missing room id becomes an empty string.
            entryType = it.getInt("entryType")
            categoryId = it.getInt("categoryId")
            objectId = it.getInt("objectId")
            isSearch = it.getBoolean("isSearch")
            zhiboRoomId = it.getString("zhiboRoomId") ?: ""
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        //获取当前可视状态, 初始化rootlayout
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before onCreateView, so this returns until isInitView() is true.
        if (!isInitView()) {
            return
        }

        //显示当前
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Same guard as in setUserVisibleHint, for showing and hiding by a transaction rather than
        // by a pager.
        if (!isInitView()) {
            return
        }

        //显示当前
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun initView(mView: View) {

        // The spacer's top margin equals the status bar height.
        viewSetLayoutParamsMarginLinear(mView.findViewById<View>(R.id.view_temp_zhibo_tab),
            0, AppUtil.getStatusHeight(mContext), 0, 0)

        mView.findViewById<ImageButton>(R.id.sousuo_img_zhibo).visibility = View.GONE

        // On the home page MainTabFragment's tabs lie over this page below the status bar: the top view, as high as
        // they are, keeps the live grid below them. The more-list entry shows its own tab bar there instead.
        mView.findViewById<View>(R.id.view_top_zhibo_view).visibility = if (isFromMain()) View.VISIBLE else View.GONE
        // For entryType 0 the top view and spacer show and the tab bar hides. For 1 the top view
        // hides and the spacer and tab bar show. Any other value hides all three.
        mView.findViewById<View>(R.id.view_temp_zhibo_tab).visibility =
            if (isFromMoreList() || isFromMain()) View.VISIBLE else View.GONE
        mView.findViewById<FrameLayout>(R.id.tab_layout_zhibo_parent).visibility =
            if (isFromMoreList()) View.VISIBLE else View.GONE

        if (isFromMoreList()){
            mView.findViewById<FrameLayout>(R.id.root_layout_parent_zhibo).setBackgroundResource(R.drawable.login_bg_gradient_white)
        }

        mView.findViewById<ImageButton>(R.id.sousuo_img_zhibo)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    //未登录则去登录
                    if (!(mContext).isNoLoginToLogin(false)) {
                        return
                    }

                    //搜索
                    SearchActivity.newInstance(mContext,0, 1,getString(R.string.sousuo_str))
                }
            })
    }

    override fun initData() {
        initViewpager()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }

        // isFirstResume turns false on the first resume after the root is initialised; earlier
        // resumes return above and leave it true.
        if (isFirstResume) {
            isFirstResume = false
        }
    }

    private var mAdapter: FragmentAdapter? = null
    private var isFirstResume = true
    private val mList = ArrayList<BaseFragment>()
    private fun initViewpager() {
        // Clearing first keeps a repeated call from adding duplicate pages; mTitles is rebuilt on
        // each call.
        mList.clear()
        var mTitles = ArrayList<String>()

        if (isFromMoreList()) {
            mTitles.add(getString(R.string.tuijian_str))
            mTitles.add(getString(R.string.guanzhu_str))
            //推荐、关注列表类型
            var types = arrayOf(10, 4)
            for (i in 0 until types.size) {
                mList.add(ZhiboListFragment.newInstance(types[i],0,false,zhiboRoomId))
            }
        } else {
            mTitles.add(getString(R.string.remen_str))
            // The single page gets type 10 with ZhiboListFragment's default arguments, so
            // zhiboRoomId is not passed.
            var types = arrayOf(10)

            for (i in 0 until types.size) {
                mList.add(ZhiboListFragment.newInstance(types[i]))
            }
        }

        //---------设置viewpager---------
        mView.findViewById<ViewPager>(R.id.viewpager_zhibo_tab).offscreenPageLimit = mList.size
        // childFragmentManager is used because the pages are nested inside this fragment.
        mAdapter = FragmentAdapter(childFragmentManager, mList, mTitles)
        // The adapter is set before the tab layout is linked to the pager below, so the tabs can
        // take their titles from it.
        mView.findViewById<ViewPager>(R.id.viewpager_zhibo_tab).adapter = mAdapter
        //---------设置tabs -------------
        mView.findViewById<XTabLayout>(R.id.tab_layout_zhibo)
            .setupWithViewPager(mView.findViewById<ViewPager>(R.id.viewpager_zhibo_tab))
    }

    override fun getLayoutId(): Int {
        return R.layout.main_fragment_zhibo_tab
    }

    companion object {
        //直播列表来源
        const val ENTRY_TYPE_MAIN = 0   //主页
        const val ENTRY_TYPE_MORE_LIST = 1   //直播更多

        fun newInstance(
            entryType: Int = 0, categoryId: Int = 0, objectId: Int = 0,
            isSearch: Boolean = false,zhiboRoomId: String = "") =
            ZhiboTabFragment().apply {
                arguments = Bundle().apply {
                    putInt("entryType", entryType)
                    putInt("categoryId", categoryId)
                    putInt("objectId", objectId)
                    putBoolean("isSearch", isSearch)
                    putString("zhiboRoomId", zhiboRoomId)
                    putInt("marginTop",AppUtil.dp2px(180f))
                }
            }
    }
}
