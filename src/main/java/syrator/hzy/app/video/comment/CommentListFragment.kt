/*
 * Loads one object's comments page by page into mList, which is the only data CommentAdapter
 * reads. A refresh resets pageNum to 1 but clears mList only when the response arrives, while
 * load-more appends to it. Writing a comment opens PinglunDialogFragment. Its unsent text is kept
 * in content until a post succeeds. After that the count is raised, an AdapterRefreshEvent is
 * posted and the list is reloaded from page 1. Likes change isPraise and praiseNum on the bean in
 * place and update the tapped view directly.
 */
package syrator.hzy.app.video.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.util.isNoLoginToLogin

import hzy.app.networklibrary.basbean.AdapterRefreshEvent
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ResultBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.expandtextview.TextViewWithTime

/**
 * The comments of a short video (comment/commentInfo), newest pages as the server sends them:
 * write a comment (comment/addComment), like one (praise/praiseComment). A new comment raises the
 * count in the title and tells the feed (AdapterRefreshEvent 3 with eventType).
 */
class CommentListFragment : BaseFragment() {

    /**
     * Echoed in the AdapterRefreshEvent so that subscribers can tell which screen the new count
     * belongs to.
     */
    private var eventType = ""
    private var objectId = 0
    /**
     * Author id; a row whose commenter has this id shows the author badge, and 0 shows it on no
     * row.
     */
    private var userId = 0
    /**
     * Shown in the title; raised locally by one for each comment this screen adds.
     */
    private var commentNum = 0
    private var objectType = 0
    private var isOpenCommentDialog = false
    /**
     * Unsent draft text, passed back into the dialog each time it opens.
     */
    private var content = ""
    private val mList = ArrayList<DataInfoBean>()

    companion object {
        // A page returning fewer than this many items counts as the last one.
        private const val PAGE_SIZE = 15

        fun newInstance(eventType: String, objectId: Int, userId: Int, commentNum: Int, commentId: Int, objectType: Int = 0,
                        isShowComment: Boolean = false, isClearAlpha: Boolean = true, isOpenCommentDialog: Boolean = false): CommentListFragment {
            val fragment = CommentListFragment()
            fragment.arguments = Bundle().apply {
                putString("eventType", eventType)
                putInt("objectId", objectId)
                putInt("userId", userId)
                putInt("commentNum", commentNum)
                putInt("commentId", commentId)
                putInt("objectType", objectType)
                putBoolean("isOpenCommentDialog", isOpenCommentDialog)
            }
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            eventType = getString("eventType") ?: ""
            objectId = getInt("objectId")
            userId = getInt("userId")
            commentNum = getInt("commentNum")
            objectType = getInt("objectType")
            isOpenCommentDialog = getBoolean("isOpenCommentDialog")
        }
    }

    override fun getLayoutId(): Int = R.layout.comment_fragment_comment_list

    /**
     * Loading, empty and failure states are drawn over the refresh layout.
     */
    override fun getEmptyLayout(): View? = mView?.findViewById(R.id.srl)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The root layout is built as soon as the view is created rather than waiting for the
        // fragment to become visible.
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        mView.findViewById<RecyclerView>(R.id.recycler_view).apply {
            layoutManager = LinearLayoutManager(mContext)
            adapter = CommentAdapter()
        }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).apply {
            setOnRefreshListener { requestData(true) }
            setOnLoadMoreListener { requestData(false) }
        }
        mView.findViewById<View>(R.id.close_img_comment).setOnClickListener {
            (parentFragment as? DialogFragment)?.dismiss()
        }
        mView.findViewById<View>(R.id.pinglun_text_dialog).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            openPinglunDialog()
        }
        showCommentNum()
        requestData(true)
        if (isOpenCommentDialog) {
            // Posting defers the dialog until the view is attached, rather than showing it in the
            // middle of initView.
            mView.post { openPinglunDialog() }
        }
    }

    override fun initData() {
    }

    override fun retry() {
        requestData(true)
    }

    private fun showCommentNum() {
        mView.findViewById<TextView>(R.id.pinglun_num_text_title_comment).text = getString(R.string.pinglun_num_str, commentNum)
    }

    private fun requestData(isFirst: Boolean) {
        if (isFirst) {
            pageNum = 1
            // The loading view replaces the list only when there is nothing to show, so a
            // pull-to-refresh keeps the old rows visible.
            if (mList.isEmpty()) showEmptyLoading()
        }
        BaseRequestUtil.requestApiPageList(BaseRequestUtil.getHttpApi().vodCommentListVideo(objectId, pageNum, PAGE_SIZE, objectType, 0),
                mContext, this, object : HttpObserver<BasePageInfoBean<DataInfoBean>>(mContext, true, this@CommentListFragment) {
            override fun next(t: BaseResponse<BasePageInfoBean<DataInfoBean>>) {
                val srl = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                srl.finishRefresh()
                srl.finishLoadMore()
                val page = t.data
                // Clearing on the response, not on the request, means a failed refresh leaves the
                // old rows in place.
                if (isFirst) mList.clear()
                page?.list?.let { mList.addAll(it) }
                // For example, if page 2 returns 7 items, 7 < 15 marks the last page and load-more
                // is switched off.
                isLastPage = page == null || page.isIsLastPage || page.list.size < PAGE_SIZE
                srl.setEnableLoadMore(!isLastPage)
                // Every successful response advances pageNum, a refresh included: refresh asks
                // page 1, leaves 2, and the next load-more asks page 2.
                pageNum++
                mView.findViewById<RecyclerView>(R.id.recycler_view).adapter?.notifyDataSetChanged()
                if (mList.isEmpty()) showEmptyNoDataView(getString(R.string.zanwu_pinglun_str)) else showEmptyContentView()
            }

            override fun error(errorInfo: String?) {
                val srl = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)
                srl.finishRefresh(false)
                srl.finishLoadMore(false)
                // On failure the rows stay, and the fail view appears only when there are none.
                if (mList.isEmpty()) showEmptyFailView(errorInfo)
            }
        })
    }

    private fun openPinglunDialog() {
        // Continues only when isNoLoginToLogin returns true.
        if (!mContext.isNoLoginToLogin(false)) return
        val fragment = PinglunDialogFragment.newInstance(objectType, objectId, 0, content, getString(R.string.shuo_dian_shenme_str))
        // The full-argument callback sends the comment, while the single-string one only stores
        // the draft for the next opening.
        fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(objectId: Int, replyId: Int, content: String, ateId: String, objectType: Int, ateUserInfo: PersonInfoBean?) {
                requestAddComment(content, ateId)
            }

            override fun onConfirmClick(content: String) {
                this@CommentListFragment.content = content
            }
        })
        fragment.show(childFragmentManager, PinglunDialogFragment::class.java.name)
    }

    private fun requestAddComment(text: String, ateId: String) {
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().addCommentVideo(objectId, 0, text, ateId, objectType),
                mContext, this, object : HttpObserver<DataInfoBean>(mContext, true, this@CommentListFragment) {
            override fun next(t: BaseResponse<DataInfoBean>) {
                mContext.showDialogLoading(false)
                content = ""
                // The count is raised locally rather than refetched, so 12 becomes 13 in the
                // title.
                commentNum++
                showCommentNum()
                EventBusUtil.post(AdapterRefreshEvent().apply {
                    eventType = this@CommentListFragment.eventType
                    operateType = 3
                    operateId = objectId
                    // The new count travels in collectNum with operateType 3, keyed by eventType
                    // and objectId.
                    resultBean = ResultBean().apply { collectNum = commentNum }
                })
                // The list is reloaded from page 1 so that the new comment appears in the order
                // the server returns.
                requestData(true)
            }

            override fun error(errorInfo: String?) {
                // The server's reason (an empty or masked comment...) is shown as a toast.
                BaseRequestUtil.errorInfoCommon(mContext, this@CommentListFragment, errorInfo, null, 1)
            }
        })
    }

    private fun requestLikeComment(info: DataInfoBean, likeText: TextView) {
        if (!mContext.isNoLoginToLogin(false)) return
        // The view stays disabled until the request ends, which blocks a second like while one is
        // in flight.
        likeText.isEnabled = false
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().likeComment(info.commentId), mContext, this,
                object : HttpObserver<ResultBean>(mContext, true, this@CommentListFragment) {
            override fun next(t: BaseResponse<ResultBean>) {
                likeText.isEnabled = true
                // The response body is not read; the new state is worked out from the bean's own
                // isPraise.
                val liked = info.isPraise == 0
                info.isPraise = if (liked) 1 else 0
                // For example, 5 likes with isPraise 1 becomes 4 and unselected; the count never
                // goes below 0.
                info.praiseNum = (info.praiseNum + if (liked) 1 else -1).coerceAtLeast(0)
                likeText.isSelected = liked
                likeText.text = info.praiseNum.toString()
            }

            override fun error(errorInfo: String?) {
                likeText.isEnabled = true
            }
        })
    }

    private inner class CommentAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Uses a plain anonymous ViewHolder, so every bind looks its views up again with
         * findViewById.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.comment_item_comment, parent, false)) {}

        override fun getItemCount(): Int = mList.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val info = mList[position]
            val itemView = holder.itemView
            itemView.findViewById<ImageView>(R.id.header_icon_person).setCircleImageUrl(info.userInfo?.headIcon, R.drawable.morentouxiang)
            itemView.findViewById<TextView>(R.id.name_person).text = info.userInfo?.nickname.orEmpty()
            itemView.findViewById<View>(R.id.author_tip_message).visibility =
                    if (info.userInfo != null && info.userInfo.userId == userId && userId != 0) View.VISIBLE else View.GONE
            itemView.findViewById<TextViewWithTime>(R.id.content_text_comment).text = info.content.orEmpty()
            itemView.findViewById<TextView>(R.id.time_text_comment).text = info.createTime.orEmpty()
            // Reply sections are always hidden, so this list shows top-level comments only.
            itemView.findViewById<View>(R.id.huifu_tip_text_comment).visibility = View.GONE
            itemView.findViewById<View>(R.id.huifu_content_layout).visibility = View.GONE
            itemView.findViewById<TextView>(R.id.dianzan_text_pinglun).apply {
                isSelected = info.isPraise != 0
                text = info.praiseNum.toString()
                setOnClickListener {
                    if (AppUtil.isFastClick()) return@setOnClickListener
                    // The listener captures this row's bean, so the like updates that bean even
                    // after the list changes.
                    requestLikeComment(info, this)
                }
            }
        }
    }
}
