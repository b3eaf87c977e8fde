/*
 * Shows a full-screen page whose only content is one HaoyouZaiwanListFragment inside a ViewPager.
 * initView first applies immersive full-screen styling, then runs initData, then builds the pager.
 * The companion newInstance opens the screen from any Context. No state is shared with other
 * classes beyond the fragment list handed to FragmentAdapter.
 */
package syrator.hzy.app.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity

import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.util.AppUtil

import kotlinx.android.synthetic.main.common_activity_viewpager_notitle.*

class HaoyouzaiwanActivity : AppBaseActivity() {

    // Backing list for the pager adapter. After initViewpager runs it holds exactly one fragment.
    private val mList = mutableListOf<HaoyouZaiwanListFragment>()
    private lateinit var mFragment:HaoyouZaiwanListFragment

    private lateinit var mAdapter: FragmentAdapter

    override fun getEmptyLayout(): View? {
        return findViewById(R.id.root_layout)
    }
    override fun getLayoutId(): Int {
        return R.layout.common_activity_viewpager_notitle
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        AppUtil.setFullScreenImmersion(this.immersionBar(),this.mContext)
        initData()
        initViewpager()
    }

    private fun initViewpager(){
        // Clearing first means a repeated call replaces the page instead of adding a duplicate
        // page.
        mList.clear()
        mFragment = HaoyouZaiwanListFragment.newInstance()
        mList.add(mFragment)
        // The limit equals the page count (1 here), so every page stays alive when off screen.
        viewpager.offscreenPageLimit = mList.size
        mAdapter = FragmentAdapter(supportFragmentManager, mList)

        viewpager.adapter = mAdapter
    }


    private fun initData() {

    }

    override fun onResume() {
        super.onResume()
    }

    companion object{
        /**
         * Starts the activity with a bare Intent carrying no extras, rather than returning an
         * instance.
         */
        fun newInstance(mContext: Context){
            mContext.startActivity(Intent(mContext,HaoyouzaiwanActivity::class.java))
        }
    }
}
