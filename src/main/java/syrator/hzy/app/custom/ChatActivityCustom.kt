/*
 * Shows one private conversation and adds to it. onCreate takes the other user's id and name from
 * the intent and publishes the id in conversationId. initView builds the list, the send box and
 * the call buttons, then requestData(true) loads the newest page. Pulling down calls
 * requestData(false) for older pages, which go in front of mList. Sending and MessageEvent append
 * at the end through addMessage, and sentSinceLoad counts those additions so the next older page
 * skips records it would otherwise repeat. onDestroy unregisters from the event bus and clears
 * conversationId if it still names this user.
 */
package syrator.hzy.app.custom

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import hzy.app.chatlibrary.chat.MessageEvent

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.chatcall.ChatCallInfoActivity
import syrator.hzy.app.mine.UserInfoActivity

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

/**
 * The private chat with one user: the records (newest at the bottom, older pages by pulling
 * down), a text box that sends a message, the messages that arrive while it is open
 * (MessageEvent), and a voice or video call to the user.
 */
class ChatActivityCustom : AppBaseActivity() {

    private var nickname = ""
    private var receiveUserId = ""
    private val mList = ArrayList<ChatInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<ChatInfoBean>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both extras are read before super.onCreate, so they are set by the time anything that
        // call runs reads them; a missing extra becomes an empty string.
        nickname = intent.getStringExtra("nickname") ?: ""
        receiveUserId = intent.getStringExtra("userId") ?: ""
        // This is shared with the rest of the app through the companion object and names the
        // conversation now on screen.
        conversationId = receiveUserId
        super.onCreate(savedInstanceState)
        EventBusUtil.register(this)
    }

    override fun onDestroy() {
        EventBusUtil.unregister(this)
        // Cleared only if it still holds this user, because a second chat opened meanwhile may
        // have replaced it and that value must stay.
        if (conversationId == receiveUserId) {
            conversationId = ""
        }
        super.onDestroy()
    }

    override fun getLayoutId(): Int = R.layout.custom_activity_chat

    override fun getEmptyLayout(): View = findViewById<LinearLayout>(R.id.root_layout)

    override fun initView() {
        findViewById<LayoutHeader>(R.id.layout_header).setTitle(nickname)
        val srl = findViewById<CustomSmartRefreshLayout>(R.id.srl)
        // Load-more from the bottom is off; older records come from the pull-down refresh gesture
        // instead.
        srl.setEnableLoadMore(false)
        srl.setOnRefreshListener { requestData(false) }
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        val myId = getUserId(mContext)
        val adapter = object : BaseRecyclerAdapter<ChatInfoBean>(R.layout.custom_item_chat_list, mList) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = mList[position]
                // Each row has both a left and a right layout. The sender decides which one is
                // shown and which avatar and text view are filled; the other stays hidden.
                val isMine = info.sendUserId == myId
                holder.itemView.apply {
                    findViewById<TextViewApp>(R.id.time_text).text = info.createTime ?: ""
                    findViewById<LinearLayout>(R.id.left_layout).visibility = if (isMine) View.GONE else View.VISIBLE
                    findViewById<LinearLayout>(R.id.right_layout).visibility = if (isMine) View.VISIBLE else View.GONE
                    val head = findViewById<CircleImageView>(if (isMine) R.id.header_icon_right else R.id.header_icon_left)
                    head.setCircleImageUrl(info.sendUserInfo?.headIcon)
                    head.setOnClickListener {
                        if (!AppUtil.isFastClick()) {
                            UserInfoActivity.newInstance(mContext, info.sendUserId)
                        }
                    }
                    findViewById<TextViewApp>(if (isMine) R.id.content_text_right else R.id.content_text_left).text = info.content ?: ""
                }
            }
        }
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        mAdapter = adapter
        findViewById<TextViewApp>(R.id.send_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val content = findViewById<EditTextApp>(R.id.content_edit).text.toString().trim()
            // Checked after trim(), so a message of only spaces is refused with a toast.
            if (content.isEmpty()) {
                showToast(getString(R.string.room_qingshuru_neirong))
                return@setOnClickListener
            }
            requestSend(content)
        }
        // A voice (entryType 0) or video (2) call to the other person.
        listOf(R.id.yuyin_tonghua_text to 0, R.id.shipin_tonghua_text to 2).forEach { (id, entryType) ->
            findViewById<TextViewApp>(id).setOnClickListener {
                if (!AppUtil.isFastClick()) {
                    ChatCallInfoActivity.newInstance(this, receiveUserId.toInt(), null, entryType)
                }
            }
        }
        // The loading view shows first, and next() later switches to the content view.
        showEmptyLoading()
        requestData(true)
    }

    override fun retry() {
        requestData(true)
    }

    /** First the newest page; each pull then loads the page of older records before it. */
    private fun requestData(isFirst: Boolean) {
        if (isFirst) {
            // Only a first load resets the page. A pull keeps pageNum, which each success has
            // already moved on to the next older page.
            pageNum = 1
        }
        BaseRequestUtil.requestApiPageList(
            BaseRequestUtil.getHttpApi().chatJiluList(receiveUserId, pageNum, PAGE_SIZE), mContext, this,
            object : HttpObserver<BasePageInfoBean<ChatInfoBean>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<ChatInfoBean>>) {
                    val srl = findViewById<CustomSmartRefreshLayout>(R.id.srl)
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatActivityCustom, srl)
                    showEmptyContentView()
                    val page = t.data?.list ?: ArrayList()
                    // Opened without a name (from a notification): the other person's, as the letters give it.
                    if (nickname.isEmpty()) {
                        page.firstOrNull()?.let {
                            nickname = (if (it.sendUserId == getUserId(mContext)) it.toUserInfo else it.sendUserInfo).nickname ?: ""
                            findViewById<LayoutHeader>(R.id.layout_header).setTitle(nickname)
                        }
                    }
                    if (isFirst) {
                        // A first load replaces everything, so nothing added earlier can overlap
                        // it and the skip count starts at 0.
                        mList.clear()
                        sentSinceLoad = 0
                    }
                    // The server sends a page newest first; the screen shows oldest at the top.
                    // Messages added here since the last page push the next one along by as many.
                    mList.addAll(0, page.drop(sentSinceLoad).reversed())
                    // The skip has been used, so further additions count from here.
                    sentSinceLoad = 0
                    pageNum += 1
                    // A page shorter than 20, say 12 records, means nothing older remains, so
                    // pulling is turned off.
                    srl.setEnableRefresh(page.size >= PAGE_SIZE)
                    mAdapter?.notifyDataSetChanged()
                    if (isFirst) {
                        // Only the first load jumps to the newest message; after an older page the
                        // scroll position is left alone.
                        scrollToBottom()
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChatActivityCustom, errorInfo, findViewById(R.id.srl))
                }
            })
    }

    private var pageNum = 1

    private var sentSinceLoad = 0

    private fun requestSend(content: String) {
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().sendChatContent(receiveUserId, 1, content), mContext, this,
            object : HttpObserver<ChatInfoBean>(mContext) {
                override fun next(t: BaseResponse<ChatInfoBean>) {
                    findViewById<EditTextApp>(R.id.content_edit).setText("")
                    // The box is emptied once the server accepts the message, even when it returns
                    // no record to show.
                    val data = t.data ?: return
                    addMessage(data)
                }

                override fun error(errorInfo: String?) {
                    // On failure the typed text stays in the box for another try.
                    showToast(errorInfo ?: "")
                }
            }, false
        )
    }

    private fun addMessage(info: ChatInfoBean) {
        mList.add(info)
        // Counted so the next older page can drop the records this shifts past the page boundary.
        sentSinceLoad += 1
        mAdapter?.notifyItemInserted(mList.size - 1)
        scrollToBottom()
    }

    private fun scrollToBottom() {
        // With no rows there is no last position to scroll to.
        if (mList.isNotEmpty()) {
            findViewById<RecyclerView>(R.id.recycler_view).scrollToPosition(mList.size - 1)
        }
    }

    /**
     * A message of this conversation that arrived (or was sent elsewhere) while it is open. One
     * from the other person is read here: the records are loaded again, which marks it read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        val info = event.chatInfo ?: return
        // A non-numeric id can't match any sender, so the event is ignored.
        val other = receiveUserId.toIntOrNull() ?: return
        if (info.sendUserId == other) {
            // The message is not appended. requestData(true) replaces the whole list, scrolls to
            // the bottom and resets sentSinceLoad.
            requestData(true)
        } else if (info.toUserId == other) {
            // Compared by reference, so only this very object, if already appended, is skipped.
            if (mList.none { it === info }) {
                addMessage(info)
            }
        }
    }

    companion object {
        /**
         * Records per request, and also the threshold for whether an older page may exist.
         */
        private const val PAGE_SIZE = 20

        /** The user id of the conversation on screen; "" when none is open. */
        var conversationId = ""

        fun newInstance(mContext: Context, nickname: String?, userId: String) {
            mContext.startActivity(
                Intent(mContext, ChatActivityCustom::class.java)
                    .putExtra("nickname", nickname ?: "")
                    .putExtra("userId", userId)
            )
        }
    }
}
