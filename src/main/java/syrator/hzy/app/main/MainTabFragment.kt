/*
 * Hosts a five-page tab pager holding two TxVideoPlayFragment feeds, a ZhiboTabFragment and two
 * DongtaiListFragment lists, and relays visibility changes to the video pages. The root layout is
 * built lazily, either in onCreateView when already visible or on the first visible
 * setUserVisibleHint, and initData then builds the pager. Tab taps pass a login check; a refused
 * tap reselects lastPosition with isAutoSelect raised so that second pass skips the check. Pager
 * swiping is disallowed whenever isLoginOnly reports false, and this is reapplied on every resume.
 */
package syrator.hzy.app.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton

import androidx.viewpager.widget.ViewPager

import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.common.SearchActivity
import syrator.hzy.app.faxian.DongtaiListFragment
import syrator.hzy.app.util.isNoLoginToLogin
import syrator.hzy.app.video.TxVideoPlayFragment

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.view.NoSlideViewPager
import hzy.app.networklibrary.view.xtablayout.XTabLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MainTabFragment : BaseFragment() {

    /**
     * Read back from the arguments in onCreate; stays 0 when there are none.
     */
    private var entryType = 0
    private lateinit var mTabFragment2: TxVideoPlayFragment
    private var mTabFragment1: TxVideoPlayFragment? = null
    private lateinit var mTabFragment3: TxVideoPlayFragment
    private var mAdapter: FragmentAdapter? = null

    /**
     * Page order in this list is the pager index order, so it must line up with the title list
     * built in initViewpager.
     */
    private val mList = java.util.ArrayList<BaseFragment>()

    companion object {
        // Stores entryType in the arguments under the key onCreate reads, so it also comes back
        // when the fragment is recreated.
        fun newInstance(entryType: Int = 0): MainTabFragment {
            val fragment = MainTabFragment()
            val b = Bundle()
            b.putInt("entryType", entryType)
            fragment.arguments = b
            return fragment
        }
    }


    override fun getEmptyLayout(): View? {

        // Asserts mView is set, so this throws if called before the view is inflated.
        return mView!!.findViewById(R.id.root_layout_main_fragment)
    }

    override fun onCreate(saveInstanceState: Bundle?) {
        super.onCreate(saveInstanceState)

        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // When hidden at creation, root setup waits for setUserVisibleHint to report visibility.
        if (isUserVisible())
            initRootLayout()


        return mView as View
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // The hint can arrive before the view exists; nothing is touched until then.
        if (!isInitView())
            return
        if (isUserVisible()) {
            // The first visible call builds the root, then resumes video; becoming hidden pauses
            // every video page.
            if (!isInitRoot())
                initRootLayout()
            resumeVideo()
        } else
            pauseVideo()
    }

    /**
     * 暂停播放
     * */
    fun pauseVideo() {
        if (!isInitRoot())
            return
        // No visibility check here, because all pages stay alive and any of them may be playing.
        for (fragment in mList) {
            if (fragment is TxVideoPlayFragment)
                fragment.pauseVideo()
        }
    }

    /**
     * 恢复播放
     * */
    fun resumeVideo() {
        if (!isInitRoot())
            return
        for (fragment in mList) {
            // Only the video page that is itself visible resumes; for example, with page 0
            // showing, only the type-1 feed restarts and the type-4 feed stays paused.
            if (fragment is TxVideoPlayFragment &&
                    fragment.isUserVisible())
                fragment.resumeVideo()
        }
    }

    override fun initView(mView: View) {
        // Both top views are pushed down by the status-bar height so content clears the status
        // bar.
        mView.findViewById<View>(R.id.view_temp_main_fragment_top).viewSetLayoutParamsMarginLinear(0,
                AppUtil.getStatusHeight(mContext), 0, 0)

        mView.findViewById<View>(R.id.view_temp_main_fragment).viewSetLayoutParamsMarginLinear(0,
                AppUtil.getStatusHeight(mContext), 0, 0)

        // Debounced with isFastClick, then gated by the login check, before the search screen
        // opens.
        mView.findViewById<ImageButton>(R.id.sousuo_img).setOnClickListener {
            if (AppUtil.isFastClick())
                return@setOnClickListener

            if (!isNoLoginToLogin(mContext))
                return@setOnClickListener

            SearchActivity.newInstance(mContext, 0, 1, getString(R.string.sousuo_str))
        }
    }

    override fun initData() {

        initViewpager()
    }

    private var isFirstResume = true;

    override fun onResume() {
        super.onResume()

        // Before the root exists the pager view is not looked up.
        if (!isInitRoot()) {
            isFirstResume = false;
            return
        }
        isFirstResume = false;

        // Reapplied here so a login change made elsewhere takes effect when this screen returns.
        mView!!.findViewById<NoSlideViewPager>(R.id.viewpager_main_fragment).isDisallowSlide = !mContext.isLoginOnly()
    }

    override fun clickBottomRefresh() {
        if (!isInitRoot())
            return
    }

    fun getCurrentItem(): Int {
        // Returns 0 before the root is built, which cannot be told apart from the first page.
        return if (!isInitRoot()) 0 else mView!!.findViewById<NoSlideViewPager>(R.id.viewpager_main_fragment).getCurrentItem()
    }

    fun setViewPagerIsDisAllowSlide() {
        if (!isInitRoot())
            return
        // Asks the host activity to lock its own pager; other hosts are ignored.
        if (mContext is MainActivity) {
            (mContext as MainActivity).setViewPagerIsDisAllowSlide(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()

    }

    //跳转到热门页
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: MainActivity.GotoRemenEvent) {
        // Switches the host activity and the parent fragment to their index 0; this fragment's own
        // pager keeps its page.
        if (!isInitRoot()) {
            return
        }

        if (mContext is MainActivity) {
            (mContext as MainActivity).setCurrentItem(0);
        }

        if (parentFragment is MainTabParentFragment) {
            (parentFragment as MainTabParentFragment).setCurrentItem(0);
        }

    }


    /**
     * 是否自动选中监听事件
     * */
    private var isAutoSelect = false
    /**
     * Last accepted tab index, used as the target when a selection is refused.
     */
    private var lastPosition = 0

    private fun initViewpager() {

        // Kept invisible until the runnable posted below shows it, after setupWithViewPager has
        // filled the tabs.
        mView!!.findViewById<XTabLayout>(R.id.tab_layout_main_fragment).visibility = View.INVISIBLE

        mView!!.findViewById<NoSlideViewPager>(R.id.viewpager_main_fragment).also {
            it.isDisallowSlide = !mContext.isLoginOnly()
        }


        // Clearing first keeps a repeated call from adding duplicate pages.
        mList.clear();

        // Five titles, matched by index to the five pages added below.
        val mTitle = ArrayList<String>().apply {
            add(getString(R.string.shipin_str))
            add(getString(R.string.guanzhu_str))
            add("精选")
            add(getString(R.string.mine_dongtai_str))
            add(getString(R.string.mine_guanzhu_dongtai_str))
        }

        mTabFragment3 = TxVideoPlayFragment.newInstance(1);
        mTabFragment2 = TxVideoPlayFragment.newInstance(4);
        val mTabFragment5 = ZhiboTabFragment.newInstance()


        mList.add(mTabFragment3!!)
        mList.add(mTabFragment2!!)
        mList.add(mTabFragment5)
        // The home's posts feeds: all posts, and those of the users one follows.
        mList.add(DongtaiListFragment.newInstance(0))
        mList.add(DongtaiListFragment.newInstance(1))
        // The limit equals the page count (5), so every child stays alive and
        // pauseVideo/resumeVideo reach all video fragments, not just neighbours.
        mView!!.findViewById<NoSlideViewPager>(R.id.viewpager_main_fragment).offscreenPageLimit = mList.size

        // childFragmentManager makes the pages nested children of this fragment.
        mAdapter = FragmentAdapter(childFragmentManager, mList, mTitle)

        mView!!.findViewById<NoSlideViewPager>(R.id.viewpager_main_fragment).adapter = mAdapter

        // Opens on index 2, the ZhiboTabFragment. selectPosition and lastPosition start equal to it
        // so the refusal path above has a valid target.
        val tabPosition = mList.indexOf(mTabFragment5)
        mView!!.findViewById<NoSlideViewPager>(R.id.viewpager_main_fragment).setCurrentItem(tabPosition, false)
        selectPosition = tabPosition
        lastPosition = tabPosition

        mView!!.findViewById<XTabLayout>(R.id.tab_layout_main_fragment).apply {
            // The bar is black: the selected tab's label and line are white.
            setSelectedTabColor(resources.getColor(R.color.white))
            setupWithViewPager(mView!!.findViewById<NoSlideViewPager>(R.id.viewpager_main_fragment))
        }
        mView!!.findViewById<XTabLayout>(R.id.tab_layout_main_fragment).post {
            mView!!.findViewById<XTabLayout>(R.id.tab_layout_main_fragment).visibility = View.VISIBLE
        }
        mView!!.findViewById<XTabLayout>(R.id.tab_layout_main_fragment).setOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: XTabLayout.Tab?) {
                // A reselected tab refreshes whichever child is visible, normally the current
                // page.
                mList.forEach {
                    if (it != null && it.isUserVisible()) {
                        it.clickBottomRefresh()
                    }
                }
            }

            override fun onTabUnselected(tab: XTabLayout.Tab?) {

            }

            override fun onTabSelected(tab: XTabLayout.Tab?) {
                if (tab == null)
                    return
                // Trace: on tab 2 while logged out, tapping tab 3 fails the check, sets the flag
                // and selects tab 2. That re-entry skips the check, clears the flag, keeps
                // lastPosition at 2 and moves the pager back to 2.
                if (!isAutoSelect && !isNoLoginToLogin(mContext)) {
                    isAutoSelect = true
                    mView!!.findViewById<XTabLayout>(R.id.tab_layout_main_fragment).getTabAt(lastPosition)?.select()
                    return
                }
                isAutoSelect = false
                lastPosition = tab.position
                // Every accepted selection also asks the host activity to lock its pager.
                setViewPagerIsDisAllowSlide()

                mView!!.findViewById<NoSlideViewPager>(R.id.viewpager_main_fragment).setCurrentItem(tab.position, true)
            }
        })
        mView!!.findViewById<NoSlideViewPager>(R.id.viewpager_main_fragment).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {


            }

            override fun onPageSelected(position: Int) {
                // Selection here is only logged; page changes are driven from the tab listener.
                LogUtil.show("onPageSelected position:$position   selectPosition:$selectPosition", "onPageSelected")


            }

            override fun onPageScrollStateChanged(state: Int) {


            }
        })
    }

    /**
     * Set once in initViewpager and only read by the page-selection log.
     */
    private var selectPosition = 0

    override fun getLayoutId(): Int {

        return R.layout.main_fragment_main_tab
    }

}
