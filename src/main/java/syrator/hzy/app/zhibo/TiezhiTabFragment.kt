/*
 * Builds the sticker picker as a ViewPager of two child list fragments with a tab strip bound to
 * it. The live room id that newInstance puts in the arguments is read in onCreate and handed to
 * each page when initView creates it, so it must be set before the view is built; onCreate runs
 * before onCreateView in the fragment lifecycle.
 */
package syrator.hzy.app.zhibo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.view.xtablayout.XTabLayout
import syrator.hzy.app.R

/**
 * The sticker picker's two tabs: photo stickers (TiezhiListPhotoFragment) and text bubbles
 * (TiezhiListWenziFragment) of the live room.
 */
class TiezhiTabFragment : BaseFragment() {

    companion object {
        fun newInstance(zhiboRoomId: String): TiezhiTabFragment {
            val fragment = TiezhiTabFragment()
            val bundle = Bundle()
            bundle.putString("zhiboRoomId", zhiboRoomId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var zhiboRoomId = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves the id as an empty string, never null.
        zhiboRoomId = arguments?.getString("zhiboRoomId") ?: ""
    }

    override fun getLayoutId(): Int = R.layout.zhibo_fragment_tiezhi_tab

    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        val list = ArrayList<Fragment>()
        list.add(TiezhiListPhotoFragment.newInstance(zhiboRoomId))
        list.add(TiezhiListWenziFragment.newInstance(zhiboRoomId))
        val titles = arrayListOf(getString(R.string.zb_tiezhi_tupian_str), getString(R.string.zb_tiezhi_wenzi_str))
        val viewPager = mView.findViewById<ViewPager>(R.id.viewpager_tiezhi)
        // A limit equal to the page count (2) keeps both pages alive while switching tabs, so
        // neither list is rebuilt.
        viewPager.offscreenPageLimit = list.size
        // childFragmentManager nests the pages inside this fragment; titles follow the order of
        // list, so tab 0 is photos and tab 1 is text.
        viewPager.adapter = FragmentAdapter(childFragmentManager, list, titles)
        mView.findViewById<XTabLayout>(R.id.tab_layout_tiezhi).setupWithViewPager(viewPager)
    }

    override fun initData() {
    }
}
