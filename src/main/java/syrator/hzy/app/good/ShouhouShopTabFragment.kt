/*
 * Hosts a tab strip and pager whose only page is a ShouhouShopListFragment created with argument
 * 1, under a header titled from R.string.shouhou_shenqing_str. newInstance stores the position in
 * the arguments Bundle, and onCreate reads it back. Root setup is deferred: onCreateView calls
 * initRootLayout only when the fragment is already user-visible. Otherwise setUserVisibleHint
 * calls it later, once the view exists and the page becomes visible, guarded by isInitRoot.
 */
package syrator.hzy.app.good

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear

import syrator.hzy.app.R
import kotlinx.android.synthetic.main.good_fragment_shouhou_shop_tab.view.*

class ShouhouShopTabFragment : BaseFragment() {
    // Filled from the "position" argument in onCreate; stays 0 when no arguments were set.
    private var position: Int = 0
    private var isFirstResume=true//第一次刷新

    companion object {
        /**
         * Passing the value through arguments rather than a field lets Android restore it when it
         * recreates the fragment.
         */
        fun newInstance(position: Int = 0): ShouhouShopTabFragment {
            val fragment = ShouhouShopTabFragment()

            val bundle = Bundle()
            bundle.putInt("position", position)
            fragment.setArguments(bundle)

            return fragment
        }
    }
    private var mAdapter: FragmentAdapter? = null
    // Pages handed to FragmentAdapter; the same list instance is shared with the adapter.
    private val mList = arrayListOf<BaseFragment>()
    override fun getEmptyLayout(): View {
        return mView.root_layout_main_mine
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            position = it.getInt("position")
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.good_fragment_shouhou_shop_tab
    }


    override fun initData() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // An invisible page skips root setup here; setUserVisibleHint performs it when the page is
        // shown.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before onCreateView, so nothing is initialized until the view
        // exists.
        if (!isInitView) return
        if (isUserVisible()) {//可视
            if (!isInitRoot()) {
                initRootLayout()
            }
        }
    }

    override fun initView(mView: View) {
        // Gives the top spacer a top margin equal to the status bar height, pushing the header
        // below the status bar.
        mView.view_temp_top.viewSetLayoutParamsMarginLinear(0,AppUtil.getStatusHeight(mContext),0,0)
        mView.layout_header.setTitle(getString(R.string.shouhou_shenqing_str))
        initViewpager()
    }

    override fun onResume() {
        super.onResume()
        // Resuming before the root is built still clears the first-resume flag.
        if (!isInitRoot() ) {
            isFirstResume=false
            return
        }
        if(isFirstResume){
            isFirstResume=false
        }

    }



    override fun clickBottomRefresh() {//底部点击刷新
        if (!isInitRoot()) {

            return
        }

    }

    private fun initViewpager() {
        mView.viewpager_main_mine.isDisallowSlide = false
        // Clearing first keeps pages from being duplicated if the pager is set up again.
        mList.clear()
        val fragment1= ShouhouShopListFragment.newInstance(1)
        mList.add(fragment1)

        // With one page this is 1, so every page stays alive when off screen.
        mView.viewpager_main_mine.offscreenPageLimit = mList.size//设置缓存数量

        mAdapter = FragmentAdapter(childFragmentManager, mList)
        mView.viewpager_main_mine.adapter = mAdapter
        // TabLayout builds its tabs from the adapter's pages, so tabs track mList.
        mView.tab_layout_main_mine.setupWithViewPager(mView.viewpager_main_mine)
    }

}
