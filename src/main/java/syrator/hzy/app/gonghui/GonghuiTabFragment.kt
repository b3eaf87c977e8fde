/*
 * Hosts a paged screen whose pages depend on whether a guild id is stored for the user: with none
 * it shows a single square page under a plain title, otherwise two tabbed pages. initViewpager
 * builds those pages from the stored ids and sets isInitViewpager, and only after that does
 * requestGonghuiInfoMine do anything; it runs on each resume once the root is initialised and on
 * each PaySuccessEvent. That request keeps the server's guild info in gonghuiInfo, writes the
 * guild id and guild user id into storage (zeros unless status is 1), refreshes the create/edit
 * button, and relaunches the host activity when the page count no longer fits the stored id.
 * gonghuiInfo also decides which activity the signing tip opens.
 */
package syrator.hzy.app.gonghui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.viewpager.widget.ViewPager

import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerActivity

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getGonghuiIdMine
import hzy.app.networklibrary.util.getGonghuiUserId
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.setGonghuiIdMine
import hzy.app.networklibrary.util.setGonghuiUserId
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.xtablayout.XTabLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GonghuiTabFragment : BaseFragment() {

    companion object {
        /**
         * Puts entryType into the arguments bundle under the key "entryType", where onCreate reads
         * it back, so the value survives the fragment being recreated by the system.
         */
        fun newInstance(entryType: Int = 0): GonghuiTabFragment {
            val fragment = GonghuiTabFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var entryType = 0

    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments bundle, entryType keeps its default of 0.
        arguments?.let {
            entryType = it.getInt("entryType")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base call prepares mView before initRootLayout runs; mView is then returned as this
        // fragment's view.
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //使用哪种模式接收消息
    fun eventInfo(event: RefreshGonghuiInfoMine) {
        if (!isInitRoot()) {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //使用哪种模式接收消息
    fun eventInfo(event: PaySuccessEvent) {
        // A payment event that arrives before the root layout exists is ignored, because the
        // request below reads views and mList.
        if (!isInitRoot()) {
            return;
        }
        requestGonghuiInfoMine()
    }

    override fun getLayoutId(): Int {
        return R.layout.gonghui_fragment_gonghui_tab
    }

    /**
     * The layout may be deferred at creation; it is built here the first time the page becomes
     * visible, and this does nothing until the base view is ready.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return;
        }
        if (isUserVisible()){
            if (!isInitRoot()) {
                initRootLayout()
            }
        }

    }

    //是否为第一次resume
    private var isFirstResume = true
    /**
     * Same lazy setup as setUserVisibleHint, for fragments that are shown and hidden rather than
     * paged.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!isInitView()) {
            return;
        }
        if (isUserVisible()){
            if (!isInitRoot()) {
                initRootLayout()
            }
        }
    }

    /**
     * Guild info is requested again on every resume after setup, so changes made in other screens,
     * such as creating or editing a guild, are picked up on return.
     */
    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return;
        }
        isFirstResume = false

        requestGonghuiInfoMine()
    }

    override fun initView(mView: View) {
        val tempView: View = mView.findViewById(R.id.view_temp_dongtai_tab)
        viewSetLayoutParamsMarginLinear(
            tempView,
            0,
            AppUtil.getStatusHeight(mContext),
            0,
            0
        )

        mView.findViewById<TextViewApp>(R.id.qianyue_zhubo_tip_text).setOnClickListener(object:View.OnClickListener{
            override fun onClick(v: View?) {
                if (AppUtil.isFastClick()){
                    return
                }
                // A loaded record with a non-zero memberStatus opens the signing details for its
                // guildId; no record yet (request not finished or failed) or memberStatus 0 opens
                // the verification screen instead.
                if (gonghuiInfo != null && gonghuiInfo!!.memberStatus != 0 ){
                    WodeqianyueInfoActivity.newInstance(mContext,gonghuiInfo!!.guildId!!)
                }else{
                    ZhuboRenzhengInfoActivity.newInstance(mContext)
                }
            }
        })
    }

    private fun requestGonghuiInfoMine() {

        // The page-count check in the response needs mList filled by initViewpager, so nothing is
        // requested before it has run.
        if (!isInitViewpager){
            return;
        }

        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.gonghuiInfoMine(),
            this.mContext, this,
            object :
                HttpObserver<DataInfoBean>(this.mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    // Kept even when null, so a missing record sends later taps on the signing tip
                    // to the verification screen.
                    gonghuiInfo = t.data
                    // Only status 1 counts as belonging to a guild; any other status, or no data,
                    // stores 0 for both ids, which the code below treats as no guild.
                    if (t.data != null && t.data!!.status == 1) {
                        setGonghuiIdMine(mContext, t.data!!.guildId!!)
                        setGonghuiUserId(mContext, t.data!!.userId!!)
                    } else {
                        setGonghuiIdMine(mContext, 0)
                        setGonghuiUserId(mContext, 0)
                    }
                    // The button shows when there is no guild, or when the stored guild user id
                    // equals the current user id; for example guild id 5 with guild user id 9 and
                    // user id 12 hides it.
                    mView.findViewById<TextViewApp>(R.id.gonghui_chuangjian_tip_text)
                        .setVisibility(
                            if (getGonghuiIdMine(mContext) == 0 || getGonghuiUserId(
                                    mContext
                                ) == getUserId(mContext)
                            ) View.VISIBLE else View.GONE
                        )
                    // Stored id 0 labels it "创建", any other id "编辑"; both open the same activity.
                    mView.findViewById<TextViewApp>(R.id.gonghui_chuangjian_tip_text)
                        .setText(if (getGonghuiIdMine(mContext) == 0) "创建" else "编辑")
                    mView.findViewById<TextViewApp>(R.id.gonghui_chuangjian_tip_text)
                        .setOnClickListener(object : View.OnClickListener {
                            override fun onClick(v: View?) {
                                if (AppUtil.isFastClick()){
                                    return
                                }
                                CreateGonghuiActivity.newInstance(mContext)
                            }
                        })

                    // Rebuild the page when the number of tabs no longer matches the guild state
                    if (getGonghuiIdMine(mContext) <= 0){
                        if (mList.size != 1){
                            // For example, a user who joins a guild while only the single page
                            // exists now has a positive stored id while mList has size 1, so the
                            // activity is finished and reopened with argument 47 to rebuild the
                            // pages.
                            mContext.finish()
                            ViewPagerActivity.newInstance(mContext,47)
                        }
                    }else{
                        if (mList.size != 2){
                            mContext.finish()
                            ViewPagerActivity.newInstance(mContext,47)
                        }
                    }
                }

                override fun error(errorInfo: String) {
                }
            })
    }



    /**
     * requestData runs before initViewpager; the pages are chosen from the ids already in storage,
     * not from a fresh response.
     */
    override fun initData() {
        requestData()
        initViewpager()
    }

    private var gonghuiInfo: DataInfoBean? = null

    private fun requestData() {

    }

    private lateinit var  mAdapter: FragmentAdapter
    private fun initViewpager() {
        // Cleared so that calling this again does not pile pages onto the old list.
        mList.clear()
        mView.findViewById<TextViewApp>(R.id.gonghui_chuangjian_tip_text)
            .setVisibility(
                if (getGonghuiIdMine(mContext) == 0 || getGonghuiUserId(
                        mContext
                    ) == getUserId(mContext)
                ) View.VISIBLE else View.GONE
            )
        mView.findViewById<TextViewApp>(R.id.gonghui_chuangjian_tip_text)
            .setText(if (getGonghuiIdMine(mContext) == 0) "创建" else "编辑")

        mView.findViewById<TextViewApp>(R.id.gonghui_chuangjian_tip_text)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    if (AppUtil.isFastClick()){
                        return
                    }

                    CreateGonghuiActivity.newInstance(mContext)
                }
            })
        // A zero or negative stored id gives one page with the tab strip hidden and the title text
        // shown instead.
        if (getGonghuiIdMine(mContext) <= 0){
            mView.findViewById<XTabLayout>(R.id.tab_layout_dongtai).visibility = View.GONE
            mView.findViewById<TextViewApp>(R.id.dongtai_title_text).visibility = View.VISIBLE
            mView.findViewById<TextViewApp>(R.id.dongtai_title_text).setText("家族广场")
            mList.add(GonghuiGuangcTabFragment.newInstance())
            // The limit equals the page count, so every page stays alive when swiping rather than
            // being destroyed off screen.
            mView.findViewById<ViewPager>(R.id.viewpager_dongtai_tab).offscreenPageLimit = mList.size
            mAdapter = FragmentAdapter(childFragmentManager, mList)
            mView.findViewById<ViewPager>(R.id.viewpager_dongtai_tab).adapter = mAdapter
        }else{
            mView.findViewById<XTabLayout>(R.id.tab_layout_dongtai).visibility = View.VISIBLE
            mView.findViewById<TextViewApp>(R.id.dongtai_title_text).visibility = View.GONE
            var titleList: MutableList<String> = mutableListOf<String>("家族广场","我的家族")
            mList.add(GonghuiGuangcTabFragment.newInstance())
            mList.add(GonghuiInfoMineFragment.newInstance())
            mView.findViewById<ViewPager>(R.id.viewpager_dongtai_tab).offscreenPageLimit = mList.size
            // The titles list lines up by index with mList, so the tab strip bound below shows
            // "家族广场" and "我的家族" in page order.
            mAdapter = FragmentAdapter(childFragmentManager, mList, titleList)
            mView.findViewById<ViewPager>(R.id.viewpager_dongtai_tab).adapter = mAdapter
            mView.findViewById<XTabLayout>(R.id.tab_layout_dongtai).setupWithViewPager(
                mView.findViewById<ViewPager>(
                    R.id.viewpager_dongtai_tab
                )
            )
        }

        // Set only once the adapter is attached, which is what allows requestGonghuiInfoMine to
        // run.
        isInitViewpager = true
    }

    /**
     * Holds 1 or 2 pages after initViewpager; the response handler compares this size with the
     * stored guild id.
     */
    internal val mList: ArrayList<BaseFragment> = ArrayList()
    class RefreshGonghuiInfoMine
    private var isInitViewpager = false
}
