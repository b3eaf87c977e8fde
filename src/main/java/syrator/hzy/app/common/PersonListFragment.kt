/*
 * A paged list of users whose entryType picks the request, the row layout and the row actions. The
 * root is built lazily: in onCreateView if already visible, otherwise on the first visible hint.
 * requestData shares pageNum and isLastPage with BaseFragment. A first request resets to page 1
 * and replaces mList, while later ones append. Refresh and load-more on the srl both call it. A
 * search page stays empty until keyWord holds text, and requestSearchData reloads it with the
 * current word.
 */
package syrator.hzy.app.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.mine.UserInfoActivity

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ResultBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

/**
 * A plain list of users for ViewPagerListActivity: the user's blacklist (ENTRY_TYPE_HEIMINGDAN,
 * laheiList; 移除 takes a user off it with laheiPerson) or a voice room's admins
 * (ENTRY_TYPE_GUANLIYUAN, guanliyuanList of chatRoomId), or the users a search word finds (ENTRY_TYPE_SOUSUO,
 * searchPersonList; a tap opens the profile).
 */
class PersonListFragment : BaseFragment() {

    companion object {
        /**
         * Size of each page requested; a reply shorter than this marks the last page.
         */
        const val PAGE_SIZE = 20
        const val ENTRY_TYPE_HEIMINGDAN = 9
        const val ENTRY_TYPE_GUANLIYUAN = 15
        const val ENTRY_TYPE_SOUSUO = 28

        /**
         * chatRoomId is read only by the admin list request; the other entry types ignore it.
         */
        fun newInstance(entryType: Int, chatRoomId: Int = 0): PersonListFragment {
            val fragment = PersonListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("chatRoomId", chatRoomId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var entryType = 0
    private var chatRoomId = 0
    /**
     * Shared by the adapter, requestData and requestYichu; every change is followed by
     * notifyDataSetChanged.
     */
    private val mList = ArrayList<PersonInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null

    override fun getLayoutId(): Int = R.layout.common_fragment_recycler_srl

    override fun getEmptyLayout(): View? = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
            chatRoomId = it.getInt("chatRoomId")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // An unseen page builds nothing here; setUserVisibleHint builds it the first time it
        // becomes visible.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A hint that arrives before the view exists is ignored; the visibility check in
        // onCreateView covers that case.
        if (!isInitView()) return
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), true)
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        // The blacklist gets its own row layout. remove_text is looked up with ?. below, so only a
        // row layout that has it gets the remove action.
        val itemLayout = if (entryType == ENTRY_TYPE_HEIMINGDAN) R.layout.mine_item_heimingdan else R.layout.common_item_share_friend
        val adapter = object : BaseRecyclerAdapter<PersonInfoBean>(itemLayout, mList) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val item = mList[position]
                holder.itemView.findViewById<CircleImageView>(R.id.header_icon_layout).setCircleImageUrl(item.headIcon)
                holder.itemView.findViewById<TextViewApp>(R.id.name_text).setText(item.nickname)
                holder.itemView.findViewById<TextViewApp>(R.id.remove_text)?.setOnClickListener {
                    if (AppUtil.isFastClick()) return@setOnClickListener
                    requestYichu(item)
                }
            }
        }
        // Only search rows open the tapped user's profile, by userId.
        if (entryType == ENTRY_TYPE_SOUSUO) {
            adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                    if (AppUtil.isFastClick()) return
                    UserInfoActivity.newInstance(mContext, mList[position].userId)
                }
            })
        }
        mAdapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        // A refresh reloads page 1; a load-more passes false to append the next page.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener { requestData() }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener { requestData(false) }
    }

    override fun initData() {
        // A search with no keyword shows the empty view and sends no request.
        if (entryType == ENTRY_TYPE_SOUSUO && keyWord.isEmpty()) {
            showEmptyNoDataView()
            return
        }
        showEmptyLoading()
        requestData()
    }

    override fun requestSearchData(isFirst: Boolean) {
        // Before the root is built there is no list to fill, so the call is ignored.
        if (!isInitRoot()) return
        showEmptyLoading()
        requestData(isFirst)
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /** Takes the user off the blacklist (the server toggles it) and drops the row. */
    private fun requestYichu(item: PersonInfoBean) {
        // The loading dialog is closed by the shared next/error handling, which receives 1 and no
        // refresh view.
        mContext.showDialogLoading(true)
        // Sends the current user's id and the row's id. On success the row is dropped locally
        // rather than reloaded, and a list emptied this way shows the no-data view.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.laheiPerson(mContext.getUserId(), item.id), mContext, this,
            object : HttpObserver<ResultBean>(mContext) {
                override fun next(t: BaseResponse<ResultBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@PersonListFragment, null, 1)
                    mContext.showToast(t.msg ?: "")
                    mList.remove(item)
                    mAdapter?.notifyDataSetChanged()
                    if (mList.isEmpty()) showEmptyNoDataView()
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@PersonListFragment, errorInfo, null, 1)
                }
            })
    }

    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            // A refresh starts again from page 1; a load-more keeps the page already advanced.
            pageNum = 1
        }
        // Admins are listed by chatRoomId and search by keyWord with every other filter null. Any
        // other entryType falls through to the blacklist.
        val call = if (entryType == ENTRY_TYPE_GUANLIYUAN) {
            BaseRequestUtil.httpApi.guanliyuanList(chatRoomId, pageNum, PAGE_SIZE)
        } else if (entryType == ENTRY_TYPE_SOUSUO) {
            BaseRequestUtil.httpApi.searchPersonList(pageNum, PAGE_SIZE, keyWord, null, null, null, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null)
        } else {
            BaseRequestUtil.httpApi.laheiList(pageNum, PAGE_SIZE)
        }
        BaseRequestUtil.requestApiList(call, mContext, this, object : HttpObserver<ArrayList<PersonInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<PersonInfoBean>>) {
                // A reply for a detached fragment is dropped before it touches mView.
                if (activity == null || !isAdded) return
                BaseRequestUtil.nextInfoCommon(mContext, this@PersonListFragment, mView.findViewById(R.id.srl))
                val list = t.data ?: ArrayList()
                // pageNum advances only on success, so a failed load-more asks for the same page
                // again.
                pageNum++
                if (isFirst) mList.clear()
                mList.addAll(list)
                mAdapter?.notifyDataSetChanged()
                if (mList.isEmpty()) showEmptyNoDataView()
                // For example, 20 rows keep load-more on, and 7 rows mark the last page and turn
                // it off. If the final page holds exactly 20, the next load returns 0 rows and
                // stops there.
                isLastPage = list.size < PAGE_SIZE
                mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
            }

            override fun error(errorInfo: String?) {
                if (activity == null || !isAdded) return
                // Failures go to the shared handler together with the srl.
                BaseRequestUtil.errorInfoCommon(mContext, this@PersonListFragment, errorInfo, mView.findViewById(R.id.srl))
            }
        })
    }
}
