/*
 * Shows the users of the live room `zhiboRoomId` as a paged, searchable list, with a header view
 * above it that holds a horizontal strip of the caller's friends, and lets the user invite any of
 * them after a confirmation dialog. `onCreateView` calls `initRootLayout`, and `initView` builds
 * the header and both adapters. `initData`, pull-to-refresh, `retry` and `requestSearchData` all
 * go through `requestData`. A first-page request resets `pageNum` and also reloads the friend
 * strip, while load-more only fetches the next page. Responses land in `initViewData`, which grows
 * `mList` and decides `isLastPage`. `mList` and `mListFriend` are the same instances the adapters
 * render, so they are changed in place and then the adapter is notified.
 */
package syrator.hzy.app.zhibo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration

import kotlinx.android.synthetic.main.zhibo_fragment_lianmai_yaoqing_list.view.*

class LianmaiYaoqingListFragment : BaseFragment() {

    companion object {

        /**
         * The bundle keys written here must match the ones `onCreate` reads back. `entryType` is
         * stored as 0 when the caller leaves it out.
         */
        fun newInstance(zhiboRoomId: String, entryType: Int = 0): LianmaiYaoqingListFragment {
            val fragment = LianmaiYaoqingListFragment()
            val bundle = Bundle()

            bundle.putString("zhiboRoomId", zhiboRoomId)
            bundle.putInt("entryType", entryType)

            fragment.arguments = bundle
            return fragment
        }

    }

    // Stays empty when the argument is missing, and is then sent as-is to both the list request
    // and the invite request.
    private var zhiboRoomId: String = ""
    private var isFirstResume: Boolean = true
    // The main adapter receives this exact list, so it is cleared and refilled rather than
    // replaced, and each change is followed by a notify call.
    private val mList = arrayListOf<PersonInfoBean>()
    // This instance is handed to the friend adapter in `initViewTop`, and `requestFriendList`
    // refills it in place.
    private val mListFriend = arrayListOf<PersonInfoBean>()
    // Stays null until `initView` runs, which is why every later lookup on it uses a safe call.
    private var mViewTop: ZhiboYaoqingTopViewLayout? = null
    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null
    private var mAdapterFriend: BaseRecyclerAdapter<PersonInfoBean>? = null

    private var entryType: Int = 0

    override fun getEmptyLayout(): View? {
        return mView.srl
    }

    override fun getLayoutId(): Int {
        return R.layout.zhibo_fragment_lianmai_yaoqing_list
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            entryType = it.getInt("entryType")
            zhiboRoomId = it.getString("zhiboRoomId") ?: ""
        }
    }

    // Does nothing until the root layout exists, because the `srl` and `recycler_view` lookups
    // need `mView`. The header drag rate is lowered to 1 only around `autoRefresh(0)` and then set
    // back to 2.5, so manual pulls keep the larger drag range.
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()) {
            return
        }
        if (mView.srl.isEnableRefresh) {
            mView.recycler_view.smoothScrollToPosition(0)
            mView.srl.setHeaderMaxDragRate(1f)
            mView.srl.autoRefresh(0)
            mView.srl.setHeaderMaxDragRate(2.5f)
        }
    }

    // Initialises the root layout lazily the first time the fragment becomes visible, but only
    // after the view itself has been created.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView()) {
            return
        }
        if (isVisibleToUser) {
            if (!isInitRoot()) {
                initRootLayout()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    // The header is configured before it is added, so the friend adapter already exists when the
    // first friend response arrives. Refresh maps to a first-page request and load-more to a
    // next-page request.
    override fun initView(mView: View) {
        mViewTop = ZhiboYaoqingTopViewLayout(mContext)
        initViewTop()
        mView.recycler_view.addHeaderView(mViewTop)
        ViewUtil.initSrlRecycler(mView.srl, mView.recycler_view, true)
        mAdapter = initMainRecyclerAdapter(mView.recycler_view, mList)
        mView.srl.setOnRefreshListener {
            requestData(true)
        }
        mView.srl.setOnLoadMoreListener {
            requestData(false)
        }
    }

    // All three header sections start hidden and are only shown once the responses decide. Tapping
    // the no-data tip reloads from the first page, and rapid repeat taps are dropped.
    private fun initViewTop() {
        mViewTop?.let {
            it.findViewById<TextViewApp>(R.id.haoyou_yaoqing_tip_text).visibility = View.GONE
            it.findViewById<RecyclerView>(R.id.recycler_view_haoyou).visibility = View.GONE
            it.findViewById<LinearLayout>(R.id.no_data_tip_layout).visibility = View.GONE

            it.findViewById<LinearLayout>(R.id.no_data_tip_layout).setOnClickListener {
                if (AppUtil.isFastClick()) {
                    return@setOnClickListener
                }
                requestData(true)
            }
            mAdapterFriend = initMainFriendRecyclerAdapter(it.findViewById<RecyclerView>(R.id.recycler_view_haoyou), mListFriend)
        }
    }

    // Replaces the friend strip with the items of a single request, with no paging. When `data` is
    // null the previous friends stay, and section visibility is still recomputed from whatever the
    // list holds. On error the strip is left unchanged.
    private fun requestFriendList() {
        BaseRequestUtil.requestApiPageList(BaseRequestUtil.httpApi.careList(0, mContext.getUserId(), 4, 10), mContext, this, object : HttpObserver<BasePageInfoBean<PersonInfoBean>>(mContext) {
            override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
                // Responses can arrive after the fragment has been detached, so UI work is skipped
                // in that case.
                if (activity == null || !isAdded) {
                    return
                }
                if (t.data != null) {
                    mListFriend.clear()
                    mListFriend.addAll(t.data!!.list)
                    mAdapterFriend?.notifyDataSetChanged()
                }
                if (mListFriend.isEmpty()) {
                    // The tip text and the strip are hidden together when there are no friends, so
                    // the header then shows only the no-data tip, if anything.
                    mViewTop?.findViewById<TextViewApp>(R.id.haoyou_yaoqing_tip_text)?.visibility = View.GONE
                    mViewTop?.findViewById<RecyclerView>(R.id.recycler_view_haoyou)?.visibility = View.GONE
                } else {
                    mViewTop?.findViewById<TextViewApp>(R.id.haoyou_yaoqing_tip_text)?.visibility = View.VISIBLE
                    mViewTop?.findViewById<RecyclerView>(R.id.recycler_view_haoyou)?.visibility = View.VISIBLE
                }
            }

            override fun error(errorInfo: String) {
                if (activity == null || !isAdded) {
                    return
                }
            }
        })
    }

    // The first load shows the full empty-state loading before page 0 is requested.
    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) {
            return
        }
        isFirstResume = false
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    // Uses the full empty-state loader while nothing is listed yet. Otherwise it shows a dialog
    // loader, and only when the fragment is visible to the user.
    override fun requestSearchData(isFirst: Boolean) {
        if (!isInitRoot()) {
            return
        }
        if (mList.isEmpty()) {
            showEmptyLoading()
        } else if (isUserVisible()) {
            mContext.showDialogLoading(true)
        }
        requestData(isFirst)
    }

    // `pageNum` only advances inside `initViewData`, after a successful response. A failed
    // load-more therefore asks for the same page again next time.
    fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 0
            requestFriendList()
        }
        // An empty `keyWord` is sent as null rather than as an empty string.
        BaseRequestUtil.requestApiPageList(BaseRequestUtil.httpApi.zhiboGuanzhongList(pageNum, zhiboRoomId, 0,
                if (keyWord.isEmpty()) null else keyWord, 10), mContext, this, object : HttpObserver<BasePageInfoBean<PersonInfoBean>>(mContext) {
            override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
                if (activity == null || !isAdded) {
                    return
                }
                // The shared success handling runs before the data is applied, and it runs even
                // when `data` is null.
                BaseRequestUtil.nextInfoCommon(mContext, this@LianmaiYaoqingListFragment, mView.srl)
                if (t.data != null) {
                    initViewData(isFirst, t.total, t.data!!)
                }
            }

            override fun error(errorInfo: String) {
                if (activity == null || !isAdded) {
                    return
                }
                BaseRequestUtil.errorInfoCommon(mContext, this@LianmaiYaoqingListFragment, errorInfo, mView.srl)
            }
        })
    }

    // Worked example with `total` = 25 and pages of 10 items: the first call sets `pageNum` to 1
    // and `mList` to 10. The second call inserts 10 rows starting at index 10, giving 20. The
    // third call adds 5, so `mList` reaches 25, which is at least `total`, so `isLastPage` becomes
    // true and load-more is turned off. An empty page also ends paging, even when `total` claims
    // more.
    fun initViewData(isFirst: Boolean, total: Int, data: BasePageInfoBean<PersonInfoBean>) {
        pageNum++
        if (isFirst) {
            mList.clear()
        }

        // The size is captured before `addAll`, so the inserted range starts at the old end of the
        // list.
        var s = mList.size
        mList.addAll(data.list)

        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(s, data.list.size)
        }

        // The no-data tip lives inside the header, so the friend strip stays visible above it
        // while the main list is empty.
        if (mList.isEmpty()) {
            mViewTop?.findViewById<LinearLayout>(R.id.no_data_tip_layout)?.visibility = View.VISIBLE
        } else {
            mViewTop?.findViewById<LinearLayout>(R.id.no_data_tip_layout)?.visibility = View.GONE
        }

        isLastPage = mList.isEmpty() || mList.size >= total || data.list.isEmpty()
        mView.srl.setEnableLoadMore(!isLastPage)
    }

    // Rows are laid out vertically with a divider inset 16dp on each side, and no divider is drawn
    // after the last row. Setting the item animator's change duration to 0 makes a changed row
    // redraw without a cross-fade.
    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: java.util.ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {

        recyclerView.setClipToPadding(false)
        recyclerView.setPadding(0, 0, 0, 0)

        val dp8 = AppUtil.dp2px(8f)

        val mAdapter: BaseRecyclerAdapter<PersonInfoBean> = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.zhibo_item_lianmai_yaoqing_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    // The click listener below captures this bean at bind time, so the invite
                    // targets the user shown in that row.
                    val bean = list[position]
                    itemView.findViewById<CircleImageView>(R.id.header_icon).setCircleImageUrl(bean.headIcon)
                    itemView.findViewById<TextViewApp>(R.id.name_message).text = bean.nickname
                    // A nonzero `isLx` shows "连线中" and zero shows "邀请". The button is made visible
                    // on every bind, and tapping it opens the same confirmation in both cases.
                    itemView.findViewById<TextViewApp>(R.id.tongyi_text).text = if (bean.isLx != 0) "连线中" else "邀请"
                    itemView.findViewById<TextViewApp>(R.id.tongyi_text).visibility = View.VISIBLE

                    itemView.findViewById<TextViewApp>(R.id.tongyi_text).setOnClickListener {
                        if (AppUtil.isFastClick()) {
                            return@setOnClickListener
                        }
                        requestTongyiJujueHaoyou("确定邀请用户连麦吗？", bean)
                    }
                }
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
            }
        })
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.addItemDecoration(LinearItemDecoration.Builder(mContext)
                .setSpan(R.dimen.dp_05)
                .setLeftPadding(R.dimen.dp_16)
                .setRightPadding(R.dimen.dp_16)
                .setShowLastLine(false)
                .setColorResource(R.color.gray_e1)
                .build())
        val animator = recyclerView.itemAnimator
        if (animator != null) {
            animator.changeDuration = 0
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

    // Nothing is sent until the user confirms in the dialog. On confirm, a loader is shown and the
    // invite request goes out with `zhiboRoomId` and the chosen user's `userId`. On success the
    // server's `msg` is shown as a centred toast. Neither list is changed by the result.
    fun requestTongyiJujueHaoyou(contentStr: String, info: PersonInfoBean) {
        AppTipWhiteDialogFragment.newInstance(contentStr).apply {
            mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    mContext.showDialogLoading(true)
                    BaseRequestUtil.requestApiAny<Any>(BaseRequestUtil.httpApi.fangzhuYaoqingYonghuLianxian(zhiboRoomId, info.userId), mContext, this@LianmaiYaoqingListFragment, object : HttpObserver<Any>(mContext) {
                        override fun next(t: BaseResponse<Any>) {
                            // No refresh layout is passed here because the invite does not come
                            // from a pull gesture. The error handler below follows the same
                            // pattern.
                            BaseRequestUtil.nextInfoCommon(mContext, this@LianmaiYaoqingListFragment, null, 1)
                            mContext.showToastCenterText(t.msg)
                        }

                        override fun error(errorInfo: String) {
                            BaseRequestUtil.errorInfoCommon(mContext, this@LianmaiYaoqingListFragment, errorInfo, null, 1)
                        }
                    })
                }
            }
        }.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }

    // Side padding of 6dp together with `clipToPadding` set to false lets the items scroll under
    // the padding. The strip scrolls horizontally.
    private fun initMainFriendRecyclerAdapter(recyclerView: RecyclerView, list: ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {

        recyclerView.setClipToPadding(false)
        val dp6 = AppUtil.dp2px(6f)
        recyclerView.setPadding(dp6, 0, dp6, 0)

        val mAdapter: BaseRecyclerAdapter<PersonInfoBean> = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.zhibo_item_yaoqing_friend_list, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                return MainViewHolder(view)
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView = holder.itemView
                    val bean = list.get(position)
                    itemView.findViewById<CircleImageView>(R.id.header_icon_layout).setCircleImageUrl(bean.headIcon)
                    itemView.findViewById<TextViewApp>(R.id.name_text).text = bean.nickname
                }
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // The whole item is clickable here, unlike the main list, where only the button
                // sends an invite.
                val bean = list.get(position)
                requestTongyiJujueHaoyou("确定邀请好友连麦吗？", bean)
            }
        })
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.HORIZONTAL
        val animator = recyclerView.itemAnimator
        if (animator != null) {
            animator.changeDuration = 0
        }
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = mAdapter
        return mAdapter
    }

}
