/*
 * Shows a paged list of users from careList, chosen by entryType, for the user in the "userId"
 * argument or for the signed-in user. The list is built lazily: initRootLayout runs only once the
 * page is visible, from onCreateView or later from setUserVisibleHint. requestData loads 20 rows a
 * page into mList, which the adapter reads. In the share list (entryType 6), the fragment
 * subscribes to the sticky ShareVodInfoEvent. A tap then sends that content to the tapped user
 * instead of opening their profile.
 */
package syrator.hzy.app.main

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import syrator.hzy.app.R
import syrator.hzy.app.mine.UserInfoActivity

import hzy.app.chatlibrary.chat.MessageEvent
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

/**
 * A list of users from careList: following (entryType 2), fans (3), friends (0, the chat tab's
 * friend page) or the friends a video or live room is shared to (6). A tap opens the user's
 * profile; in the share list it sends the video or room held by the sticky ShareVodInfoEvent to
 * the tapped user as a chat message.
 */
class FriendListFragment : BaseFragment() {

    /** The video (vodInfo) or live room (zhiboInfo) to share, posted sticky before the list opens. */
    class ShareVodInfoEvent {
        /**
         * Only one of these is expected to be set; requestSendShare checks chatRoomInfo first,
         * then vodInfo over zhiboInfo.
         */
        var vodInfo: DataInfoBean? = null
        var zhiboInfo: ZhiboRoomInfo? = null
        /** A voice room, which the room sends itself to the friend tapped (ChatRoomFragment.FenxiangRoomEvent). */
        var chatRoomInfo: DataInfoBean? = null
    }

    companion object {
        /**
         * Page size of careList, also used to detect the last page: a short page ends paging.
         */
        const val PAGE_SIZE = 20

        fun newInstance(entryType: Int = 0, userId: Int = 0): FriendListFragment {
            val fragment = FriendListFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("userId", userId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Read once in onCreate. It picks both the careList type (careType) and what a tap does
     * (isShareList).
     */
    private var entryType = 0
    /**
     * 0 means the signed-in user; onCreate replaces it with getUserId.
     */
    private var userId = 0
    /**
     * Set only by the sticky event; it stays null outside the share list, so a tap there sends
     * nothing.
     */
    private var shareInfo: ShareVodInfoEvent? = null
    /**
     * Backs the adapter. It is cleared on a first page and appended to on later pages.
     */
    private val mList = ArrayList<PersonInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null

    override fun getLayoutId(): Int {
        return R.layout.common_fragment_recycler_srl
    }

    override fun getEmptyLayout(): View? {
        return mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            entryType = it.getInt("entryType")
            userId = it.getInt("userId")
        }
        if (userId == 0) {
            userId = getUserId(mContext)
        }
        // Only the share list registers. Being sticky, the subscriber receives an event posted
        // before this fragment existed as soon as it registers.
        if (isShareList()) {
            EventBusUtil.register(this)
        }
    }

    override fun onDestroy() {
        // Matches the registration condition in onCreate, so only a registered fragment
        // unregisters.
        if (isShareList()) {
            EventBusUtil.unregister(this)
        }
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(info: ShareVodInfoEvent) {
        shareInfo = info
    }

    private fun isShareList(): Boolean = entryType == 6

    /** careList type: 1 following, 2 fans, 3 friends. */
    private fun careType(): Int = when (entryType) {
        2 -> 1
        3 -> 2
        else -> 3
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // The root layout is built here only if the page is already visible; otherwise
        // setUserVisibleHint builds it later.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The hint can arrive before onCreateView has made the view, so the root is not built
        // until the view exists.
        if (!isInitView()) return
        // isInitRoot keeps the root from being built a second time when the page becomes visible
        // again.
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), true)
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.common_item_share_friend, mList) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val item = mList[position]
                holder.itemView.findViewById<CircleImageView>(R.id.header_icon_layout).setCircleImageUrl(item.headIcon)
                holder.itemView.findViewById<TextViewApp>(R.id.name_text).setText(item.nickname)
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // The index check covers a tap that arrives while mList has just changed size.
                if (AppUtil.isFastClick() || position !in mList.indices) return
                if (isShareList()) {
                    requestSendShare(mList[position].hisId)
                } else {
                    UserInfoActivity.newInstance(mContext, mList[position].hisId)
                }
            }
        })
        mAdapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            // A pull to refresh reloads from page 0; a load-more asks for the next page.
            requestData()
        }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            requestData(false)
        }
    }

    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Called with a new keyWord. It returns before the root exists, because there is no list yet
     * to fill.
     */
    override fun requestSearchData(isFirst: Boolean) {
        if (!isInitRoot()) return
        showEmptyLoading()
        requestData(isFirst)
    }

    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            // pageNum restarts at 0 only for a first page; the loaded pages are 0, 1, 2 and so on.
            pageNum = 0
        }
        BaseRequestUtil.requestApiPageList(
            BaseRequestUtil.httpApi.careList(pageNum, userId, careType(), PAGE_SIZE, keyWord),
            mContext, this, object : HttpObserver<BasePageInfoBean<PersonInfoBean>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
                    // The answer may arrive after the fragment has left its activity, when mView
                    // and mContext are no longer usable.
                    if (activity == null || !isAdded) return
                    BaseRequestUtil.nextInfoCommon(mContext, this@FriendListFragment, mView.findViewById(R.id.srl))
                    val list = t.data?.list ?: ArrayList()
                    // Counted once per successful page, so a failed load-more asks for the same
                    // page again next time.
                    pageNum++
                    if (isFirst) mList.clear()
                    mList.addAll(list)
                    mAdapter?.notifyDataSetChanged()
                    if (mList.isEmpty()) showEmptyNoDataView()
                    // Example: a page of 20 keeps load-more on, while a page of 13 turns it off. A
                    // full last page leaves load-more on, and the next empty page then turns it
                    // off.
                    isLastPage = list.size < PAGE_SIZE
                    mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
                }

                override fun error(errorInfo: String?) {
                    if (activity == null || !isAdded) return
                    BaseRequestUtil.errorInfoCommon(mContext, this@FriendListFragment, errorInfo, mView.findViewById(R.id.srl))
                }
            })
    }

    /** Sends the shared video or live room to hisId as a chat message (type 5, payload msgType 4). */
    private fun requestSendShare(hisId: Int) {
        // With no sticky event received, the tap does nothing.
        val share = shareInfo ?: return
        if (share.chatRoomInfo != null) {
            // A voice room is sent by the room itself, so only the friend's id is posted and no
            // chat request is made here.
            EventBusUtil.post(syrator.hzy.app.chatroom.ChatRoomFragment.FenxiangRoomEvent(hisId))
            return
        }
        if (share.vodInfo == null && share.zhiboInfo == null) return
        mContext.showDialogLoading(true)
        val ext = ChatInfoExtBean()
        // msgType 4 marks the payload as shared content; the message itself is sent as type 5.
        ext.msgType = 4
        // A video takes precedence over a live room for the message text when both are set.
        ext.content = getString(if (share.vodInfo != null) R.string.fenxiang_shipin_str else R.string.fenxiang_zhibo_title_str)
        ext.vodInfo = share.vodInfo
        ext.zhiboInfo = share.zhiboInfo
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.sendChatContent(hisId.toString(), 5, AppUtil.toJsonCustom(ext)),
            mContext, this, object : HttpObserver<ChatInfoBean>(mContext) {
                override fun next(t: BaseResponse<ChatInfoBean>) {
                    mContext.showDialogLoading(false)
                    (mContext as Activity).showToastCenterText(getString(R.string.fenxiang_chengg_str))
                    // The sent message is posted as a MessageEvent, so its subscribers can show
                    // the new chat entry.
                    t.data?.let {
                        val mes = MessageEvent()
                        mes.chatInfo = it
                        EventBusUtil.post(mes)
                    }
                }

                override fun error(errorInfo: String?) {
                    mContext.showDialogLoading(false)
                    (mContext as Activity).showToastCenterText(errorInfo ?: "")
                }
            })
    }
}
