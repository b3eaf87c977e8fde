/*
 * Shows voice rooms in a paged two-column grid. The query is chosen from the arguments: followed
 * rooms, a keyword search across all categories, or one category. The page is built lazily the
 * first time it becomes visible. Pull-to-refresh reloads page 1 and load-more asks for the page
 * after the last one received. A short reply ends paging. Tapping a room first fetches its
 * password. A room with no password opens ChatRoomActivity at once; otherwise a dialog asks for
 * the password and the room opens only when the typed text matches it.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import syrator.hzy.app.mine.InputPasswordRoomDialogFragment
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

/**
 * 语音房间列表（按分类）
 * queryType 房间分类：1直播 2交友 3相亲 4点唱 9陪玩
 */
class ChatRoomListFragment : BaseFragment() {

    companion object {
        /**
         * Sent as the page size on every request. A reply shorter than this marks the last page.
         */
        const val PAGE_SIZE = 20

        /**
         * isSearch 搜索页：只在输入关键字后加载
         * isGuanzhu 我关注的房间
         */
        fun newInstance(queryType: Int, isSearch: Boolean = false, isGuanzhu: Boolean = false): ChatRoomListFragment {
            // The options travel in the arguments bundle, so they survive fragment recreation.
            // onCreate reads them back.
            val fragment = ChatRoomListFragment()
            val bundle = Bundle()
            bundle.putInt("queryType", queryType)
            bundle.putBoolean("isSearch", isSearch)
            bundle.putBoolean("isGuanzhu", isGuanzhu)
            fragment.arguments = bundle
            return fragment
        }
    }

    private var queryType = 0
    private var isSearch = false
    private var isGuanzhu = false
    private val mList = ArrayList<DataInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }

    override fun getEmptyLayout(): View? {
        return mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            queryType = it.getInt("queryType")
            isSearch = it.getBoolean("isSearch")
            isGuanzhu = it.getBoolean("isGuanzhu")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The root layout is built only while the fragment is visible. Otherwise
        // setUserVisibleHint builds it when the fragment is first shown.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Hints that arrive before the view exists are ignored. The isInitRoot check keeps the
        // root layout from being built a second time.
        if (!isInitView()) return
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), true)
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)
        // A refresh restarts from page 1. Load-more keeps the current pageNum.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData()
        }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            requestData(false)
        }
    }

    override fun initData() {
        // In search mode with no keyword yet, a prompt is shown and no request is sent.
        if (isSearch && keyWord.isEmpty()) {
            showEmptyNoDataView(getString(R.string.room_qingshuru_mingcheng_id))
            return
        }
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Search requests that arrive before the root layout exists are dropped.
     */
    override fun requestSearchData(isFirst: Boolean) {
        if (!isInitRoot()) return
        showEmptyLoading()
        requestData(isFirst)
    }

    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            // Only a first-page load resets pageNum. Load-more uses the value initViewData
            // advanced.
            pageNum = 1
        }
        // An empty keyword is sent as null rather than an empty string.
        val key = if (keyWord.isEmpty()) null else keyWord
        // The followed-rooms query wins over search. The search query does not send queryType, so
        // it covers all categories.
        val call = if (isGuanzhu) {
            BaseRequestUtil.httpApi.roomListGuanzhu(queryType, key, pageNum, null, PAGE_SIZE)
        } else if (isSearch) {
            // 搜索：按关键字查所有分类的房间
            BaseRequestUtil.httpApi.roomList(key, pageNum, PAGE_SIZE)
        } else {
            BaseRequestUtil.httpApi.roomList(null, queryType, key, pageNum, null, PAGE_SIZE, null)
        }
        BaseRequestUtil.requestApiList(call, mContext, this, object : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
            override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                // Replies that arrive after the fragment has left its activity are dropped before
                // any view is touched.
                if (activity == null || !isAdded) return
                BaseRequestUtil.nextInfoCommon(mContext, this@ChatRoomListFragment, mView.findViewById(R.id.srl))
                initViewData(isFirst, t.data ?: ArrayList())
            }

            override fun error(errorInfo: String?) {
                if (activity == null || !isAdded) return
                BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomListFragment, errorInfo, mView.findViewById(R.id.srl))
            }
        })
    }

    private fun initViewData(isFirst: Boolean, list: ArrayList<DataInfoBean>) {
        // pageNum moves forward after each successful reply. A first load requests page 1 and
        // leaves pageNum at 2 for the next load-more.
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        val startPos = mList.size
        mList.addAll(list)
        // A first page redraws the whole grid. Later pages only insert their range: with 20 rows
        // shown and 20 new ones, this calls notifyItemRangeInserted(20, 20).
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(startPos, list.size)
        }
        // The empty view appears only when the whole list is empty, not when a later page comes
        // back empty.
        if (mList.isEmpty()) {
            showEmptyNoDataView(getString(R.string.room_zanwu_fangjian))
        }
        // 这些接口只返回列表，不足一页即为最后一页
        isLastPage = list.size < PAGE_SIZE
        // With PAGE_SIZE 20, a reply of exactly 20 keeps load-more enabled. If the next page is
        // then empty, that page sets isLastPage and the rows already shown stay.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }

    private fun roomIdOf(info: DataInfoBean): Int {
        // chatRoomId is used when it is non-zero. Otherwise the id string is parsed, and a null or
        // non-numeric id gives 0.
        return if (info.chatRoomId != 0) info.chatRoomId else (info.id?.toIntOrNull() ?: 0)
    }

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {
        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.chatroom_item_room_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            // The category label is hidden when it is empty. The lock icon appears only when the
            // room carries a non-empty password.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = list[position]
                val view = holder.itemView
                setImageURLRound(view.findViewById<ImageView>(R.id.room_cover_img), info.avatarUrl, AppUtil.dp2px(8f))
                view.findViewById<TextViewApp>(R.id.room_title_text).text = info.roomTitle
                view.findViewById<TextViewApp>(R.id.room_kind_text).text = info.categoryName
                view.findViewById<TextViewApp>(R.id.room_kind_text).visibility = if (info.categoryName.isNullOrEmpty()) View.GONE else View.VISIBLE
                view.findViewById<TextViewApp>(R.id.room_id_text).text = "ID:${roomIdOf(info)}"
                view.findViewById<ImageView>(R.id.room_lock_img).visibility = if (info.password.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // Rapid repeated taps are ignored, so only one password request and one room
                // launch start.
                if (AppUtil.isFastClick()) return
                requestIsNeedPassword(list[position])
            }
        })
        recyclerView.layoutManager = GridLayoutManager(mContext, 2)
        // A zero change duration turns off the cross-fade when a row is updated in place.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * 进入房间：有密码的房间先输入密码，核对一致才进入
     */
    private fun requestIsNeedPassword(info: DataInfoBean) {
        // The room id is resolved the same way as the ID label on the card, so the id shown is the
        // one that is opened.
        val roomId = roomIdOf(info)
        // The loading dialog is hidden in both callbacks before the detached check, so it is
        // closed even when the reply is otherwise ignored.
        showDialogLoading(true)
        BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.roomInfoGetPassword(roomId), mContext, this,
            object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    showDialogLoading(false)
                    if (activity == null || !isAdded) return
                    val password = t.data
                    // A null or empty password opens the room directly, passing 0 and the room's
                    // type.
                    if (password.isNullOrEmpty()) {
                        ChatRoomActivity.newInstance(mContext, roomId, 0, info.chatRoomType)
                        return
                    }
                    val fragment = InputPasswordRoomDialogFragment.newInstance(info)
                    fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                        override fun onConfirmClick(content: String) {
                            // The typed text must equal the fetched password exactly. Any
                            // difference only shows a toast and the room is not entered.
                            if (content == password) {
                                ChatRoomActivity.newInstance(mContext, roomId, 0, info.chatRoomType)
                            } else {
                                mContext.showToastCenterText(mContext.getString(R.string.mimacuowu_str))
                            }
                        }
                    })
                    // The dialog is shown with its class name as the fragment tag.
                    fragment.show(mContext.supportFragmentManager, InputPasswordRoomDialogFragment::class.java.name)
                }

                override fun error(errorInfo: String?) {
                    showDialogLoading(false)
                    if (activity == null || !isAdded) return
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatRoomListFragment, errorInfo, null, 1)
                }
            })
    }
}
