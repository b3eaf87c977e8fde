/*
 * Lists the signed-in user's friends who are in a live room right now. friendList returns the
 * whole friend list in one response, not in pages. requestData keeps only friends with a non-empty
 * roomId. Like FriendListFragment, the root layout is built only once the page is visible. A tap
 * passes the friend's roomId to requestIsNeedPassword.
 */
package syrator.hzy.app.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.util.requestIsNeedPassword

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

/**
 * Friends playing now: the user's friends who are in a live room at the moment (their roomId is
 * set). A tap enters that friend's room, asking for its password where it has one.
 */
class HaoyouZaiwanListFragment : BaseFragment() {

    companion object {
        fun newInstance(): HaoyouZaiwanListFragment {
            val fragment = HaoyouZaiwanListFragment()
            fragment.arguments = Bundle()
            return fragment
        }
    }

    /**
     * Rebuilt from scratch on every load, so rows never pile up across refreshes.
     */
    private val mList = ArrayList<PersonInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null

    override fun getLayoutId(): Int = R.layout.common_fragment_recycler_srl

    override fun getEmptyLayout(): View? = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The list is built only when the page is visible, or later from setUserVisibleHint.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint may arrive before the view exists. isInitRoot keeps the root from being built
        // twice.
        if (!isInitView()) return
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), true)
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // Each row shows only the friend's avatar and nickname, not their room.
        val adapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.main_item_haoyou_zaiwan_list, mList) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = mList[position]
                holder.itemView.findViewById<CircleImageView>(R.id.header_icon_img_haoyou).setCircleImageUrl(info.headIcon)
                holder.itemView.findViewById<TextViewApp>(R.id.name_text_haoyou).text = info.nickname
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                // The row's roomId is non-empty here, because requestData adds only friends who
                // have one.
                requestIsNeedPassword(this@HaoyouZaiwanListFragment, mList[position].roomId)
            }
        })
        recyclerView.adapter = adapter
        mAdapter = adapter
        // Only refresh is wired; the full list comes in one response, so there is nothing more to
        // load.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData()
        }
    }

    /**
     * The first load and a retry both show the loading view before asking.
     */
    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApi().friendList(), mContext, this,
            object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                    // The answer may come after the fragment has left its activity, when its views
                    // can no longer be used.
                    if (activity == null || !isAdded) return
                    BaseRequestUtil.nextInfoCommon(mContext, this@HaoyouZaiwanListFragment, mView.findViewById(R.id.srl))
                    mList.clear()
                    // Example: of 8 friends, 3 with a roomId give 3 rows. A null or empty roomId
                    // drops that friend, and a null data leaves the list empty.
                    t.data?.forEach { if (!it.roomId.isNullOrEmpty()) mList.add(it) }
                    mAdapter?.notifyDataSetChanged()
                    // An empty result shows this page's own empty text rather than the default
                    // one.
                    if (mList.isEmpty()) showEmptyNoDataView(getString(R.string.haoyou_zaiwan_kong_str))
                }

                override fun error(errorInfo: String?) {
                    if (activity == null || !isAdded) return
                    // Errors leave mList as it was and go to the shared error handling with the
                    // refresh layout.
                    BaseRequestUtil.errorInfoCommon(mContext, this@HaoyouZaiwanListFragment, errorInfo, mView.findViewById(R.id.srl))
                }
            })
    }
}
