/*
 * Shows the paged comment list for one post (objectId) in a RecyclerView with pull-to-refresh and
 * load-more, and lets the user add comments, reply, delete, and page through each comment's
 * replies. Each network call is observed on the main thread by a private observer class. The
 * observer holds the activity and fragment through WeakReference and returns early if either has
 * been collected, then edits mList and notifies mAdapter. After loading, adding or deleting,
 * requestDataTemp fetches the post again to refresh the comment-count header and broadcast the new
 * count. A nonzero commentId argument asks the server for one comment's tree, and in that mode the
 * observer loops keep scanning past the first match.
 */
package syrator.hzy.app.video.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.faxian.DongtaiInfoActivity
import syrator.hzy.app.util.isNoLoginToLogin

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.AdapterRefreshEvent
import hzy.app.networklibrary.basbean.ClickLinkTextViewEvent
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody.FabuShequInfo
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration

import java.lang.ref.WeakReference

import kotlin.jvm.internal.Ref

import kotlinx.android.synthetic.main.comment_fragment_comment_list.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import rx.android.schedulers.AndroidSchedulers

/**
 * Lists, pages and edits the comments of one post. The arguments set in newInstance fix the post,
 * its owner and the display mode for the fragment's lifetime.
 */
class DongtaiCommentListFragment : BaseFragment() {

    /**
     * Hands the swipe-refresh layout to BaseFragment as the view that its empty-state helpers act
     * on.
     */
    override fun getEmptyLayout(): View = mView.srl


    private var isShowGrayTip: Boolean = false

    /**
     * Passed unchanged into PinglunDialogFragment.newInstance each time the input dialog opens.
     */
    private var isClearAlpha: Boolean = true
    /**
     * Top-level comments in display order; each item's commentList holds whatever replies have
     * been loaded for it. Only the observers below change it, always on the main thread, and each
     * change is followed by an adapter notify.
     */
    private val mList = arrayListOf<DataInfoBean>()
    private lateinit var mAdapter: BaseRecyclerAdapter<DataInfoBean>
    /**
     * When true, initView registers a global layout listener on the comment input text view.
     */
    private var isOpenCommentDialog = false
    /**
     * 帖子或博客id
     */
    private var objectId: Int = 0
    /**
     * Only forwarded to PinglunDialogFragment; none of the requests here send it.
     */
    private var objectType: Int = 0
    /**
     * 贴主用户id
     */
    private var userId: Int = 0
    /**
     * 评论id - 加载树明细
     */
    private var commentId = 0
    /**
     * Controls whether both the bottom input bar and the title bar with the count and close button
     * are shown.
     */
    private var isShowComment = false

    /**
     * 评论总数
     */
    private var commentNum: Int = 0
    /**
     * Copied into every AdapterRefreshEvent so receivers can match the count update to their own
     * screen.
     */
    private var eventType = ""

    /**
     * Bundle.getBoolean returns false for a missing key, so isClearAlpha keeps its true default
     * only when arguments is null. newInstance always writes every key, so in that path all values
     * come from the caller.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.run {
            objectId = getInt("objectId")
            userId = getInt("userId")
            objectType = getInt("objectType")
            commentNum = getInt("commentNum")
            commentId = getInt("commentId")
            isShowComment = getBoolean("isShowComment")
            isOpenCommentDialog = getBoolean("isOpenCommentDialog")
            isClearAlpha = getBoolean("isClearAlpha")
            eventType = getString("eventType")?:""
        }
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // 点击了底部刷新按钮
        if (!isInitRoot()) {
            return
        }
    }

    /**
     * Draft text of the input dialog. It is saved when the dialog reports text without sending,
     * fed back into the next dialog, and cleared only after a successful add.
     */
    private var content = ""

    override fun getLayoutId(): Int = R.layout.comment_fragment_comment_list



    /**
     * 删除评论||回复
     */
    fun requestDeleteData(commentId: Int, isReply: Boolean) {
        // Only the comment id goes into the body; isReply tells the observer whether to look for
        // it among top-level items or inside their reply lists.
        showDialogLoading(true)
        val map: FabuShequInfo = FabuShequInfo()
        map.commentId = commentId.toString()
        BaseRequestUtil.httpApi.deleteComment(map)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MyHttpObserverDelete(isReply, commentId, mContext, this))
    }


    /**
     * Applies a successful delete to the local list instead of reloading it. For a reply it
     * removes the match from its parent's commentList and lowers the parent's childCount by one.
     * For a top-level comment it removes the row, shows the empty view if nothing is left, and
     * updates the app bar. Both branches redraw the whole list and refresh the header count.
     */
    private class MyHttpObserverDelete(val isReply: Boolean, val commentId: Int, mContext: BaseActivity, mFragment: DongtaiCommentListFragment) : HttpObserver<String>(mContext) {
        val weakReferenceActivity = WeakReference(mContext)
        val weakReferenceFragment = WeakReference(mFragment)
        override fun next(t: BaseResponse<String>) {
                val mContext = weakReferenceActivity.get() ?: return
                val mFragment = weakReferenceFragment.get() ?: return
                BaseRequestUtil.nextInfoCommon(mContext, mFragment, null)

                mFragment.showDialogLoading(false)

                // Walking from the end keeps the indices still to be visited valid after removeAt.
                for (index in mFragment.mList.size - 1 downTo 0) {
                    val item = mFragment.mList[index]
                    if (isReply) {
                        for (dex in item.commentList.size - 1 downTo 0) {
                            val bean = item.commentList[dex]
                            if (bean.commentId == commentId) {
                                item.commentList.removeAt(dex)
                                item.childCount = item.childCount - 1
                                // Sets -1, a value distinct from the 1 that MyHttpObserverReply
                                // writes after a page of replies loads.
                                item.isHasMore = -1
                                mFragment.mAdapter.notifyDataSetChanged()
                                mFragment.requestDataTemp()
                                // break leaves only the inner reply loop, so in the default list
                                // mode the remaining top-level items are still scanned. In tree
                                // mode the reply scan also goes on.
                                if (mFragment.commentId == 0) {
                                    break
                                }
                            }
                        }
                    } else {
                        if (item.commentId == commentId) {
                            mFragment.mList.removeAt(index)
                            mFragment.mAdapter.notifyDataSetChanged()
                            if (mFragment.mList.isEmpty()) {
                                mFragment.showEmptyNoDataView("暂无评论")
                            }
                            // Passes true only when the delete emptied the list.
                            mFragment.setAppbarHeight(mFragment.mList.isEmpty())

                            mFragment.requestDataTemp()
                            // In the default list mode one match ends the work; in tree mode the
                            // scan goes on to earlier rows.
                            if (mFragment.commentId == 0) {
                                return
                            }
                        }
                    }
                }

        }

        override fun error(errorInfo: String?) {
                val mContext = weakReferenceActivity.get() ?: return
                val mFragment = weakReferenceFragment.get() ?: return
                BaseRequestUtil.errorInfoCommon(mContext, mFragment, errorInfo, null, 1)
                mFragment.showDialogLoading(false)
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ClickLinkTextViewEvent) {
        if (!isInitRoot()) {
            return
        }
        val eventType = event.eventType
        if (eventType == mAdapter.hashCode().toString()) {


        }
    }

    /**
     * Builds the root layout lazily the first time the fragment becomes visible after its view
     * exists. isInitRoot prevents a second build when onCreateView already did it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
        }
    }

    /**
     * Releases the ExecutorObjInstance created in initView; the safe call covers the case where
     * initView never ran.
     */
    override fun onDestroyAct() {
        executorObjInstance?.destroy()
    }

    private var executorObjInstance: ExecutorObjInstance? = null
    /**
     * The view is built here eagerly, and setUserVisibleHint only fills in when the root is not
     * yet initialised.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    /**
     * Wires the list controls. Refresh reloads page 1, load-more fetches the next page, and both
     * input entry points open the same dialog.
     */
    override fun initView(mView: View) {

        // A fresh executor is created on each initView and destroyed in onDestroyAct.
        executorObjInstance = ExecutorObjInstance()

        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, false)

        mView.srl.setOnRefreshListener {
            requestData(true)
        }

        mView.srl.setOnLoadMoreListener {
            requestData(false)
        }

        //评论数
        mView.pinglun_num_text_title_comment.text = "${commentNum}条评论"

        mView.pinglun_bot_root_layout_dialog.visibility = if (isShowComment) View.VISIBLE else View.GONE
        //标题栏布局
        mView.title_info_layout.visibility = if (isShowComment) View.VISIBLE else View.GONE

        // mAdapter is lateinit and every observer calls notify on it, so it has to be set before
        // the first request's result arrives.
        mAdapter = initMainRecyclerAdapter(mView.recycler_view, mList)


        mView.pinglun_text_dialog.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // No arguments means a top-level comment with the default hint and no parent data.
            initPinglunDialog()
        }

        mView.close_img_comment.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            val parentFragment = parentFragment
            // The close button dismisses only when this fragment sits inside
            // DongtaiCommentListDialogFragment. Otherwise it has no effect.
            if (parentFragment is DongtaiCommentListDialogFragment) {
                parentFragment.dismiss()
            }
        }

        // The listener is registered only when the fragment was created with isOpenCommentDialog
        // set.
        if (isOpenCommentDialog) {
            val viewTreeObserver = mView.pinglun_text_dialog.viewTreeObserver
            viewTreeObserver.addOnGlobalLayoutListener(InitViewGlobalLayoutListener(mView, this))
        }
    }

    /**
     * Shows the loading state first, so the screen is covered until the first page or an error
     * arrives.
     */
    override fun initData() {
        // 初始视图为空时所显示的布局
        showEmptyLoading()
        requestData(true)
    }

    /**
     * Same path as initData: a full reload from page 1 behind the loading state.
     */
    override fun retry() {
        showEmptyLoading()
        requestData(true)

    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
    }

    /**
     * Opens the input dialog once the user is logged in. replyId 0 means a new top-level comment;
     * a positive replyId, as reply() passes, makes the text a reply to that comment. The dialog's
     * full confirm sends the request, while the text-only confirm just keeps the draft in content
     * for the next opening.
     */
    fun initPinglunDialog(replyId: Int = 0, contentHint: String = getString(R.string.canyu_pinglun_str), dataInfo: DataInfoBean? = null) {
        // 评论+回复
        if (!mContext.isNoLoginToLogin()) {
            return
        }
        val fragment = PinglunDialogFragment.newInstance(objectType, objectId, replyId, content, contentHint, isClearAlpha)
        fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(objectId: Int, replyId: Int, content: String, ateId: String, objectType: Int, ateUserInfo: PersonInfoBean?) {
                val objectId1 = objectId
                val replyId1 = replyId
                val content1 = content
                val ateId1 = ateId
                val objectType1 = objectType
                requestAddComment(objectId1, replyId1, content1, ateId1, objectType1, dataInfo)
            }

            override fun onConfirmClick(content: String) {
                // Stores the unsent text on the fragment, not the listener, so the next dialog is
                // created with it.
                this@DongtaiCommentListFragment.content = content

            }

        })

        fragment.show(mContext.supportFragmentManager, PinglunDialogFragment::class.java.name)
    }

    /**
     * 添加评论||回复
     */
    fun requestAddComment(objectId: Int, replyId: Int, content: String, ateId: String, objectType: Int, dataInfo: DataInfoBean? = null) {
        // Only content, postId and fatherCommentId go into the request body. MyHttpObserverAdd
        // receives replyId to decide where the new item is placed.
        showDialogLoading(true)
        AppUtil.hideInput(mContext)
        val map: FabuShequInfo = FabuShequInfo()
        map.content = content
        map.postId = objectId.toString()
        // For example, replyId 57 sends "57", while 0 or a negative id sends null and makes the
        // text a top-level comment.
        map.fatherCommentId = if (replyId > 0) {
            replyId.toString()
        } else {
            null
        }
        BaseRequestUtil.httpApi.addComment(map)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MyHttpObserverAdd(replyId, mContext, this))
    }

    /**
     * Takes effect only when the hosting activity is DongtaiInfoActivity; under any other host the
     * call does nothing.
     */
    private fun setAppbarHeight(isCalcMaxScrollH: Boolean) {
        when (mContext) {
            is DongtaiInfoActivity -> {
                val tView = mContext as DongtaiInfoActivity
                tView.setAppbarHeight(isCalcMaxScrollH)
            }
        }
    }


    fun requestZhidingeData(commentId: Int, isTop: Int) {

    }
    /**
     * 博客详情评论数据
     */
    private fun requestData(isFirst: Boolean) {
        if (isFirst) {
            pageNum = 1
        }

        BaseRequestUtil.httpApi.vodCommentList(if (this.commentId == 0) null else this.commentId, objectId, pageNum, 10)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MyHttpObserver(isFirst, mContext, this))
    }

    /**
     * Merges one page into mList. pageNum only advances when data is present, so a failed or
     * empty-bodied response retries the same page next time. A first page replaces the list and
     * redraws everything; later pages are appended and announced as an inserted range.
     */
    private class MyHttpObserver(val isFirst: Boolean, mContext: BaseActivity, mFragment: DongtaiCommentListFragment) : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
        val weakReferenceActivity = WeakReference(mContext)
        val weakReferenceFragment = WeakReference(mFragment)
        override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                val mContext = weakReferenceActivity.get() ?: return
                val mFragment = weakReferenceFragment.get() ?: return
                BaseRequestUtil.nextInfoCommon(mContext, mFragment, mFragment.mView.srl)

                mFragment.showDialogLoading(false)

                val data = t.data
                if (data != null) {
                    mFragment.pageNum = mFragment.pageNum + 1
                    if (isFirst) {
                        mFragment.mList.clear()
                    }
                    val oldSize = mFragment.mList.size
                    mFragment.mList.addAll(data)
                    if (isFirst) {
                        mFragment.mAdapter.notifyDataSetChanged()
                    } else {
                        // For example, oldSize 10 and a page of 10 announces positions 10 to 19 as
                        // inserted.
                        mFragment.mAdapter.notifyItemRangeInserted(oldSize, data.size)
                    }

                    if (mFragment.mList.isEmpty()) {
                        mFragment.showEmptyNoDataView("暂无评论")
                    }
                    mFragment.setAppbarHeight(mFragment.mList.isEmpty())

                    mFragment.requestDataTemp()

                    // 如果是最后一页数据
                    mFragment.isLastPage = mFragment.mList.isEmpty() || mFragment.mList.size >= t.total || data.isEmpty()
                    mFragment.mView.srl.setEnableLoadMore(!mFragment.isLastPage)
                }
        }

        override fun error(errorInfo: String?) {
                val mContext = weakReferenceActivity.get() ?: return
                val mFragment = weakReferenceFragment.get() ?: return
                BaseRequestUtil.errorInfoCommon(mContext, mFragment, errorInfo, mFragment.mView.srl)
                mFragment.showDialogLoading(false)
        }

    }





    /**
     * Each top-level comment pages its replies on its own, because the page number lives in its
     * DataInfoBean and not in the fragment.
     */
    fun requestReplyList(commentId: Int, dataInfoBean: DataInfoBean) {
        BaseRequestUtil.httpApi.vodReplyList(objectId, commentId, dataInfoBean.pageNum)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MyHttpObserverReply(commentId, dataInfoBean, mContext, this))
    }


    /**
     * Loads one page of replies into a parent comment's commentList and then redraws only that
     * parent's row. After the load, a MOREN or GENGDUO state becomes SHOUQI when every reply is
     * loaded and GENGDUO otherwise, while SHOUQI goes back to MOREN.
     */
    private class MyHttpObserverReply(val commentId: Int, val dataInfoBean: DataInfoBean, mContext: BaseActivity, mFragment: DongtaiCommentListFragment) : HttpObserver<ArrayList<DataInfoBean>>(mContext) {
        val weakReferenceActivity = WeakReference(mContext)
        val weakReferenceFragment = WeakReference(mFragment)
        override fun next(t: BaseResponse<ArrayList<DataInfoBean>>) {
                val mContext = weakReferenceActivity.get() ?: return
                val mFragment: DongtaiCommentListFragment? = weakReferenceFragment.get()
                if (mFragment != null) {
                    val data = t.data
                    if (data != null) {
                        val moreDataInfo = dataInfoBean
                        val currentPage = moreDataInfo.pageNum
                        // An empty page past the first restarts from page 1; for example, pageNum
                        // 3 coming back empty sets pageNum to 1 and sends a new request.
                        if (currentPage > 1 && data.isEmpty()) {
                            dataInfoBean.pageNum = 1
                            mFragment.requestReplyList(commentId, dataInfoBean)
                            return
                        }
                        dataInfoBean.loading = false
                        // pageNum is read before it is incremented, so page 1 replaces the reply
                        // list and later pages append to it.
                        val isFirst = dataInfoBean.pageNum <= 1
                        dataInfoBean.pageNum = dataInfoBean.pageNum + 1
                        dataInfoBean.isHasMore = 1
                        if (isFirst) {
                            dataInfoBean.commentList.clear()
                        }
                        dataInfoBean.commentList.addAll(data)
                        // For example, 7 loaded replies with a total of 7 counts as fully loaded,
                        // which switches the row to the collapse state.
                        var isNoLoadingTip = dataInfoBean.commentList.isEmpty() || dataInfoBean.commentList.size >= t.total || data.isEmpty()
                        when (dataInfoBean.commentLoadingType) {
                            COMMENT_LOADING_TYPE_MOREN, COMMENT_LOADING_TYPE_GENGDUO ->
                                dataInfoBean.commentLoadingType = if (isNoLoadingTip) COMMENT_LOADING_TYPE_SHOUQI else COMMENT_LOADING_TYPE_GENGDUO
                            COMMENT_LOADING_TYPE_SHOUQI -> {
                                // 如果是已收起，点击以后加载
                                dataInfoBean.commentLoadingType = COMMENT_LOADING_TYPE_MOREN
                            }
                        }

                        for (i in 0 until mFragment.mList.size) {
                            if (mFragment.mList[i].commentId == dataInfoBean.commentId) {
                                // Only the parent's row is rebound; changeDuration 0 on the list
                                // keeps the rebind from animating.
                                mFragment.mAdapter.notifyItemChanged(i)
                                if (mFragment.commentId == 0) {
                                    return
                                }
                            }
                        }
                    }
                }

        }

        /**
         * Clears the parent's loading flag and rebinds its row before the common error handling
         * runs.
         */
        override fun error(errorInfo: String?) {
                val mContext = weakReferenceActivity.get() ?: return
                val mFragment: DongtaiCommentListFragment? = weakReferenceFragment.get()
                if (mFragment != null) {
                    dataInfoBean.loading = false
                    for (i in 0 until mFragment.mList.size) {
                        if (mFragment.mList[i].commentId == dataInfoBean.commentId) {
                            mFragment.mAdapter.notifyItemChanged(i)
                            if (mFragment.commentId == 0) {
                                break
                            }
                        }
                    }

                    BaseRequestUtil.errorInfoCommon(mContext, mFragment, errorInfo, null, 1)
                    mFragment.showDialogLoading(false)
                }

        }
    }

    /**
     * 初始化主Item
     */
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView?, list: ArrayList<DataInfoBean>): BaseRecyclerAdapter<DataInfoBean> {

        val mUserIconHW = AppUtil.dp2px(54f)
        val mUserIconM = AppUtil.dp2px(6f)
        // 适配器需要引用自身，先传入引用再赋值
        val mAdapter = Ref.ObjectRef<BaseRecyclerAdapter<DataInfoBean>>()
        // Ref.ObjectRef lets MainCommentAdapter receive a holder for itself before the adapter
        // object exists; element is filled on this same line.
        mAdapter.element = MainCommentAdapter(this, list, mAdapter, mUserIconM, mUserIconHW, R.layout.comment_item_comment, list)

        val linearLayoutManager = LinearLayoutManager(mContext)
        linearLayoutManager.orientation = RecyclerView.VERTICAL
        recyclerView!!.addItemDecoration(LinearItemDecoration.Builder(mContext)
            .setSpan(R.dimen.dp_05)//分割线高度
            .setLeftPadding(R.dimen.dp_12)
            .setRightPadding(R.dimen.dp_12)
            .setShowLastLine(false)
            .setColorResource(R.color.gray_e1)
            .build())
        // A zero change duration makes the item changes caused by notifyItemChanged apply without
        // a crossfade.
        recyclerView.itemAnimator?.changeDuration = 0

        recyclerView.layoutManager = linearLayoutManager
        recyclerView.adapter = mAdapter.element

        return mAdapter.element
    }

    /**
     * Builds the adapter for a nested reply list inside a comment row, with its own layout, sizes
     * and eventType. Nested scrolling is turned off so that the inner list does not scroll on its
     * own.
     */
    fun initMainItemRecyclerAdapter(recyclerView: RecyclerView?, list: ArrayList<DataInfoBean>, outInfo: DataInfoBean, eventType: String): BaseRecyclerAdapter<DataInfoBean> {

        val mUserIconHW = AppUtil.dp2px(54f)
        val mUserIconM = AppUtil.dp2px(36f)
        val margin = AppUtil.dp2px(4f)
        recyclerView!!.isNestedScrollingEnabled = false
        val mAdapter1 = MainItemRecyclerAdapter(this, list, margin, mUserIconHW, mUserIconM, eventType, R.layout.comment_item_huifu, list)
        val linearLayoutManager1 = LinearLayoutManager(mContext)
        linearLayoutManager1.orientation = RecyclerView.VERTICAL
        recyclerView.itemAnimator?.changeDuration = 0

        recyclerView.layoutManager = linearLayoutManager1
        recyclerView.adapter = mAdapter1
        return mAdapter1
    }

    /**
     * The dialog receives whether the comment is the viewer's own, whether the viewer owns the
     * post (userId argument), the comment's isTop value and isReply. Choice 0 deletes; any other
     * choice flips the top state, turning a nonzero isTop into 0 and 0 into 1.
     */
    fun onLongClickOperate(data: DataInfoBean, isReply: Boolean) {
        val fragment = OperateDialogFragment.newInstance(data.userId == getUserId(mContext), getUserId(mContext) == userId, data.isTop, isReply)
        fragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(type: Int) {
                if (type == 0) {
                    requestDeleteData(data.commentId, isReply)
                } else {
                    // 置顶||取消置顶
                    val isTop = if (data.isTop != 0) 0 else 1
                    requestZhidingeData(data.commentId, isTop)
                }
            }
        })

        fragment.show(mContext.supportFragmentManager, OperateDialogFragment::class.java.name)
    }


    /**
     * Uses the tapped comment's id as replyId and its nickname in the hint, and passes the comment
     * along as dataInfo.
     */
    fun reply(data: DataInfoBean) {
        if (AppUtil.isFastClick()) {
            return
        }
        initPinglunDialog(data.commentId, "回复:${data.nickname}", data)
    }

    /**
     * 头部Item数据
     */
    private fun requestDataTemp() {
        BaseRequestUtil.httpApi.shequInfo(objectId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(MyHttpObserverDataInfo(mContext, this))
    }


    /**
     * Values of DataInfoBean.commentLoadingType that drive the reply-row state machine in
     * MyHttpObserverReply.
     */
    companion object {
        /**
         *  1:我是更多一条评论替换的评论还有咩有加载完
         *  2:我是收起
         *  0: 默认状态～ 等待点击状态
         */
        const val COMMENT_LOADING_TYPE_GENGDUO = 1
        const val COMMENT_LOADING_TYPE_SHOUQI = 2
        const val COMMENT_LOADING_TYPE_MOREN = 0

        /**
         * @param objectId 帖子||博客id
         * *
         * @param userId 楼主用户id
         * *
         * @param objectType 帖子||博客类型
         */
        fun newInstance(eventType: String, objectId: Int, userId: Int, commentNum: Int, commentId: Int, objectType: Int = 0, isShowComment: Boolean = false, isClearAlpha: Boolean = true, isOpenCommentDialog: Boolean = false): DongtaiCommentListFragment {
            val fragment = DongtaiCommentListFragment()
            val bundle = Bundle()
            bundle.putString("eventType", eventType)
            bundle.putInt("objectType", objectType)
            bundle.putInt("objectId", objectId)
            bundle.putInt("commentNum", commentNum)
            bundle.putInt("commentId", commentId)
            bundle.putInt("userId", userId)
            bundle.putBoolean("isShowComment", isShowComment)
            bundle.putBoolean("isClearAlpha", isClearAlpha)
            bundle.putBoolean("isOpenCommentDialog", isOpenCommentDialog)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * On success, broadcasts an AdapterRefreshEvent tagged with eventType and objectId and
     * carrying the new count in resultBean.collectNum, then writes the same count into the header.
     * Errors change nothing on screen.
     */
    private class MyHttpObserverDataInfo(mContext: BaseActivity, mFragment: DongtaiCommentListFragment) : HttpObserver<DataInfoBean>(mContext) {
        val weakReferenceActivity = WeakReference(mContext)
        val weakReferenceFragment = WeakReference(mFragment)
        override fun next(t: BaseResponse<DataInfoBean>) {
                val mContext = weakReferenceActivity.get() ?: return
                val mFragment = weakReferenceFragment.get() ?: return
                val data = t.data
                if (data != null) {
                    val event = AdapterRefreshEvent()
                    event.eventType = mFragment.eventType
                    event.operateId = mFragment.objectId
                    event.operateType = 3
                    event.resultBean.collectNum = data.commentNum
                    EventBusUtil.post(event)
                    mFragment.mView.pinglun_num_text_title_comment.text = "${data.commentNum}条评论"
                }
        }

        override fun error(errorInfo: String?) {
                val mContext = weakReferenceActivity.get() ?: return
                val mFragment = weakReferenceFragment.get() ?: return


        }
    }

    /**
     *  置顶||取消置顶
     */
    private class MyHttpObserverZhiding(val isTop: Int, val commentId: Int, mContext: BaseActivity, mFragment: DongtaiCommentListFragment) : HttpObserver<String>(mContext) {
        val weakReferenceActivity = WeakReference(mContext)
        val weakReferenceFragment = WeakReference(mFragment)
        override fun next(t: BaseResponse<String>) {
                val mContext = weakReferenceActivity.get() ?: return
                val mFragment = weakReferenceFragment.get() ?: return
                BaseRequestUtil.nextInfoCommon(mContext, mFragment, null)
                mFragment.showDialogLoading(false)
                mContext.showToastCenterText(t.msg)
                for (index in mFragment.mList.size - 1 downTo 0) {
                    val item = mFragment.mList[index]
                    if (item.commentId == commentId) {
                        if (isTop != 0) {
                            // 置顶后移到列表最前
                            val topItem = mFragment.mList.removeAt(index)
                            topItem.isTop = isTop
                            mFragment.mList.add(0, topItem)
                        } else {
                            item.isTop = isTop
                        }
                        mFragment.mAdapter.notifyDataSetChanged()
                        if (mFragment.commentId == 0) {
                            return
                        }
                    }
                }
        }

        override fun error(errorInfo: String?) {
                val mContext = weakReferenceActivity.get() ?: return
                val mFragment = weakReferenceFragment.get() ?: return
                BaseRequestUtil.errorInfoCommon(mContext, mFragment, errorInfo, null, 1)
                mFragment.showDialogLoading(false)
        }
    }

    /**
     *  添加评论||回复
     */
    private class MyHttpObserverAdd(val replyId: Int, mContext: BaseActivity, mFragment: DongtaiCommentListFragment) : HttpObserver<DataInfoBean>(mContext) {
        val weakReferenceActivity = WeakReference(mContext)
        val weakReferenceFragment = WeakReference(mFragment)
        override fun next(t: BaseResponse<DataInfoBean>) {
            val mContext: BaseActivity? = weakReferenceActivity.get()
            val mFragment: DongtaiCommentListFragment? = weakReferenceFragment.get()
            if (mContext != null && mFragment != null) {
                BaseRequestUtil.nextInfoCommon(mContext, mFragment, null)
                mFragment.showDialogLoading(false)
                mFragment.content = ""
                // replyId不为0是回复，否则是评论
                mContext.showToastCenterText(if (replyId != 0) {"回复" + "成功"} else { "评论" + "成功"})
                val data = t.data
                if (data != null) {
                    if (replyId != 0) {
                        for (dex in 0 until mFragment.mList.size) {
                            val item = mFragment.mList[dex]
                            // Matches the returned item's fatherObjectId, not the replyId sent, so
                            // placement follows what the server reports.
                            if (item.commentId == data.fatherObjectId) {
                                item.commentList.add(0, data)
                                mFragment.mAdapter.notifyItemChanged(dex)
                                if (mFragment.commentId == 0) {
                                    break
                                }
                            }
                        }
                    } else {
                        mFragment.mList.add(0, data)
                        mFragment.mAdapter.notifyDataSetChanged()
                        mFragment.mView.recycler_view.smoothScrollToPosition(0)
                    }
                }

                mFragment.setAppbarHeight(mFragment.mList.isEmpty())

                mFragment.requestDataTemp()


            }
        }

        override fun error(errorInfo: String?) {
            val mContext = weakReferenceActivity.get() ?: return
            val mFragment = weakReferenceFragment.get() ?: return
            BaseRequestUtil.errorInfoCommon(mContext, mFragment, errorInfo, null, 1, true, true)
            mFragment.showDialogLoading(false)
        }
    }
}
