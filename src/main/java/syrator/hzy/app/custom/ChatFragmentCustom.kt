/*
 * Lists the user's conversations a page at a time from chatList. onCreate registers for
 * MessageEvent and onDestroy unregisters; each event, and each return to the screen once a list
 * exists, calls requestData() to reload from page one. initView wires pull-to-refresh to a
 * first-page load and load-more to the next page. A row tap opens ChatActivityCustom with the
 * other side's id and name. requestData replaces or extends mList, moves pageNum on, and chooses
 * between the list and the empty view.
 */
package syrator.hzy.app.custom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import hzy.app.chatlibrary.chat.MessageEvent

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

/**
 * The conversations of the messages tab: the other person, the last message and its time; a tap
 * opens the private chat. Letters that arrive or are sent (MessageEvent) load it again.
 */
class ChatFragmentCustom : BaseFragment() {

    private val mList = ArrayList<ChatInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<ChatInfoBean>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered before the view is built, so an event can reach requestData early; its
        // isInitRoot() check returns before anything is requested then.
        EventBusUtil.register(this)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        super.onDestroy()
    }

    /** A letter arrived or was sent: its conversation moves to the top with its unread count. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        requestData()
    }

    /** Back from a chat: its letters are read now. */
    override fun onResume() {
        super.onResume()
        // An empty list means nothing has been loaded yet, and initData does the first load.
        if (mList.isNotEmpty()) {
            requestData()
        }
    }

    override fun getLayoutId(): Int = R.layout.custom_fragment_chat

    override fun getEmptyLayout(): View = mView.findViewById<LinearLayout>(R.id.root_layout)

    override fun initView(mView: View) {
        val srl = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        ViewUtil.initSrlRecycler(srl, recyclerView, true)
        // Pulling down reloads from page 1; pulling up asks for the next page.
        srl.setOnRefreshListener { requestData(true) }
        srl.setOnLoadMoreListener { requestData(false) }
        val myId = getUserId(mContext)
        val adapter = object : BaseRecyclerAdapter<ChatInfoBean>(R.layout.custom_item_conversation_list, mList) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = mList[position]
                // The other side of the chat is whichever of sender and receiver is not the
                // current user.
                val other = if (info.sendUserId == myId) info.toUserInfo else info.sendUserInfo
                holder.itemView.apply {
                    findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl(other?.headIcon)
                    findViewById<TextViewApp>(R.id.name_text).text = other?.nickname ?: ""
                    findViewById<TextViewApp>(R.id.content_text).text = info.content ?: ""
                    findViewById<TextViewApp>(R.id.time_text).text = info.createTime ?: ""
                    val unread = findViewById<TextViewApp>(R.id.unread_text)
                    // The badge is hidden at 0 or below, shows the count up to 99, and shows "99+"
                    // above that, so 150 appears as "99+".
                    unread.visibility = if (info.num > 0) View.VISIBLE else View.GONE
                    unread.text = if (info.num > 99) "99+" else info.num.toString()
                }
            }
        }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                val info = mList[position]
                // Same choice of other side as the row; the id goes out as a string because
                // newInstance takes one.
                val otherId = if (info.sendUserId == myId) info.toUserId else info.sendUserId
                val other = if (info.sendUserId == myId) info.toUserInfo else info.sendUserInfo
                ChatActivityCustom.newInstance(mContext, other?.nickname, otherId.toString())
            }
        })
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        mAdapter = adapter
    }

    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        // A retry starts over with the loading view and page 1.
        initData()
    }

    /** Loads the conversations again from the first page (or the next page). */
    fun requestData(isFirst: Boolean = true) {
        if (!isInitRoot()) {
            return
        }
        if (isFirst) {
            // Page 1 is used for a refresh, an event or a resume; a load-more keeps pageNum, which
            // the last success advanced.
            pageNum = 1
        }
        BaseRequestUtil.requestApiPageList(
            BaseRequestUtil.getHttpApi().chatList(pageNum, PAGE_SIZE), mContext, this,
            object : HttpObserver<BasePageInfoBean<ChatInfoBean>>(mContext, true, this) {
                override fun next(t: BaseResponse<BasePageInfoBean<ChatInfoBean>>) {
                    val srl = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatFragmentCustom, srl)
                    val page = t.data?.list ?: ArrayList()
                    if (isFirst) {
                        // A first page replaces the list; a later page is appended.
                        mList.clear()
                    }
                    mList.addAll(page)
                    pageNum += 1
                    mAdapter?.notifyDataSetChanged()
                    // A page shorter than PAGE_SIZE, say 7 of 20, is the last one and turns
                    // load-more off.
                    isLastPage = page.size < PAGE_SIZE
                    srl.setEnableLoadMore(!isLastPage)
                    // Judged on the whole list, so an empty later page still shows the rows
                    // already loaded.
                    if (mList.isEmpty()) {
                        showEmptyNoDataView(getString(R.string.room_zanwu_xiaoxi))
                    } else {
                        showEmptyContentView()
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext, this@ChatFragmentCustom, errorInfo,
                        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                    )
                }
            })
    }

    companion object {
        /**
         * Conversations per request, and the size below which a page counts as the last.
         */
        private const val PAGE_SIZE = 20

        fun newInstance(): ChatFragmentCustom = ChatFragmentCustom()
    }
}
