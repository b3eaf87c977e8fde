/*
 * Shows chat room lists in five tabs, each a ChatRoomListFragment created with its own type code
 * and joined to an XTabLayout through a ViewPager. The root layout is built only when the fragment
 * is visible. onCreateView, onHiddenChanged and setUserVisibleHint each check this, and the
 * isInitView and isInitRoot flags keep it from being built early or twice. initData calls
 * initViewpager to build the pager.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import syrator.hzy.app.R
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.view.xtablayout.XTabLayout

class ChatRoomTabFragment : BaseFragment() {

    companion object {
        fun newInstance(entryType: Int = 0): ChatRoomTabFragment {
            val fragment = ChatRoomTabFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var entryType = 0
    private lateinit var mAdapter: FragmentAdapter
    /**
     * This is cleared on the first resume after the root layout exists.
     */
    private var isFirstResume = true
    private val mList = ArrayList<ChatRoomListFragment>()

    override fun getEmptyLayout(): View? {
        return mView!!.findViewById(R.id.root_layout_room_tab)
    }

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_chatroom_tab
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (null != bundle) {
            entryType = bundle.getInt("entryType")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // When not visible yet, building is deferred to onHiddenChanged or setUserVisibleHint.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView!!
    }

    override fun onHiddenChanged(hidden: Boolean) {
        // This covers show and hide through fragment transactions, while setUserVisibleHint covers
        // pages inside a ViewPager. Both use the same guard.
        super.onHiddenChanged(hidden)
        if (!isInitView) {
            return
        }
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView) {
            return
        }
        if (isUserVisible() && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun initView(mView: View) {}
    override fun initData() {
        initViewpager()
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }

        isFirstResume = false
    }

    private fun initViewpager() {
        // Clearing the list means a second call rebuilds the tabs instead of adding duplicate
        // fragments.
        mList.clear()

        val title = mutableListOf<String>()
        title.add("直播")
        title.add("交友")
        title.add("相亲")
        title.add("点唱")
        title.add("陪玩")

        // Titles and fragments are matched by index, so they must be added in the same order. The
        // fifth tab, 陪玩, uses type code 9, not 5.
        val fm0 = ChatRoomListFragment.newInstance(1, false, false)
        mList.add(fm0)
        val fm1 = ChatRoomListFragment.newInstance(2, false, false)
        mList.add(fm1)
        val fm2 = ChatRoomListFragment.newInstance(3, false, false)
        mList.add(fm2)
        val fm3 = ChatRoomListFragment.newInstance(4, false, false)
        mList.add(fm3)
        val fm5 = ChatRoomListFragment.newInstance(9, false, false)
        mList.add(fm5)

        // The offscreen limit equals the page count, so every tab stays alive and is not recreated
        // when the user swipes.
        mView!!.findViewById<ViewPager>(R.id.viewpager_room_tab).setOffscreenPageLimit(mList.size)
        mAdapter = FragmentAdapter(childFragmentManager, mList, title)
        mView!!.findViewById<ViewPager>(R.id.viewpager_room_tab).setAdapter(mAdapter as PagerAdapter)
        // The tab labels come from the titles given to the adapter.
        mView!!.findViewById<XTabLayout>(R.id.tab_layout_room_tab).setupWithViewPager(mView!!.findViewById<ViewPager>(R.id.viewpager_room_tab))
    }
}
