/*
 * Shows a live room's revenue for the room identified by the objectId argument: summary totals at
 * the top of the first row, then one row per hourly entry. Set-up is deferred until the fragment
 * is visible, either in onCreateView or later in setUserVisibleHint. initData shows the loading
 * state and calls requestData. Pull-to-refresh and load-more also call requestData. Each
 * successful response is stored in liushuiInfo and its jrList is passed through initViewData into
 * mList, which the adapter renders. A sticky ChatRoomInfoEvent fills chatRoomInfo.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import syrator.hzy.app.R
import syrator.hzy.app.util.isNoLoginToLogin

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.headerrecycler.LinearItemDecoration

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PaipaibangLiushuiListFragment : BaseFragment() {


    private var chatRoomInfo: DataInfoBean? = null
    /**
     * Holds the latest response. Every bound row reads its kbsc, zls, zrls and jrls fields, so
     * rows bound before the first response show 0 for these.
     */
    var liushuiInfo: PersonInfoBean? = null
    private var mAdapter: BaseRecyclerAdapter<PersonInfoBean>? = null
    /**
     * The adapter is built on this same list instance, so rows change only by mutating it and then
     * sending an adapter notification.
     */
    private val mList: java.util.ArrayList<PersonInfoBean> = java.util.ArrayList<PersonInfoBean>()
    private var objectId = 0
    private var entryType = 0 //进入房间方式

    override fun getEmptyLayout(): View? {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // Bundle.getInt returns 0 when the key is absent, so a fragment created without
            // newInstance queries objectId 0.
            objectId = bundle.getInt("objectId")
            entryType = bundle.getInt("entryType")
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Visibility changes that arrive before the view exists are ignored. onCreateView then
        // checks visibility itself.
        if (!isInitView) {
            return
        }
        // The isInitRoot check means only the first visible call triggers initRootLayout. Later
        // tab switches do not reload.
        if (isVisibleToUser && !isInitRoot) {
            initRootLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // If the fragment is already visible when its view is created, set-up happens now.
        // Otherwise it waits for setUserVisibleHint(true).
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    /**
     * Because the subscription is sticky, it also receives a ChatRoomInfoEvent that was posted
     * before this fragment registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UserInfoDialogFragment.ChatRoomInfoEvent) {
        chatRoomInfo = event.chatRoomInfo
    }

    override fun onStart() {
        super.onStart()
        EventBusUtil.removeAllSticky()
    }

    override fun initView(mView: View) {
        if (emptyLayout() != null) {
            // The 60dp margin matches the marginTop value that newInstance puts into the
            // arguments.
            emptyLayout()!!.setLoadingContentLayoutMargin(AppUtil.dp2px(60f))
        }
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        mAdapter = initMainRecyclerAdapter(recyclerView, mList)
        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), true)
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)!!.setOnRefreshListener(object : OnRefreshListener {
            override fun onRefresh(it: RefreshLayout) {
                // A refresh resets pageNum to 1. Load-more passes false and keeps the current
                // page.
                requestData(true)
            }
        })
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)!!.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore(it: RefreshLayout) {
                requestData(false)
            }
        })
    }

    override fun getLayoutId(): Int {
        return R.layout.chat_room_fragment_paipaibang_list_liushui
    }

    override fun initData() {
        showEmptyLoading()
        requestData(true)
    }

    private var isFirstResume = true
    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {
            return
        }
        isFirstResume = false
    }

    override fun retry() {
        // Reloads only when isNoLoginToLogin returns true. Otherwise retry does nothing.
        if (mContext.isNoLoginToLogin()) {
            showEmptyLoading()
            requestData(true)
        }
    }

    /**
     * The API call takes only objectId, not pageNum, so refresh and load-more both fetch the same
     * full response.
     */
    private fun requestData(isFirst: Boolean = true) {
        if (isFirst) {
            pageNum = 1
        }

        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().getPaipaiLiushuiInfo(objectId), mContext, this, object : HttpObserver<PersonInfoBean>(mContext) {
            override fun next(t: BaseResponse<PersonInfoBean>) {
                // The response can arrive after the fragment is detached. Returning early avoids
                // touching mView or the context at that point.
                if (activity == null || !isAdded) {
                    return
                }
                BaseRequestUtil.nextInfoCommon(mContext, this@PaipaibangLiushuiListFragment, mView.findViewById(R.id.srl))
                // If the response has no data, the list and liushuiInfo keep their previous
                // contents.
                t.data?.apply {
                    // This is assigned before initViewData because the notification there rebinds
                    // the rows, and they read the summary from liushuiInfo.
                    liushuiInfo = t.data
                    // Each response carries the whole list in jrList, so it replaces the rows and
                    // counts as the last page.
                    initViewData(true, jrList.size, java.util.ArrayList<PersonInfoBean>(jrList))
                }
            }

            override fun error(errorInfo: String) {
                BaseRequestUtil.errorInfoCommon(mContext, this@PaipaibangLiushuiListFragment, errorInfo, mView.findViewById(R.id.srl))
            }
        })
    }

    /*
     * 添加数据
     * */
    private fun initViewData(isFirst: Boolean, total: Int, data: java.util.ArrayList<PersonInfoBean>) {
        // pageNum rises on every call, including a refresh. So after a refresh it is 2.
        ++pageNum
        if (isFirst) {
            // On a refresh the old rows are dropped, so a repeated response replaces the list and
            // is not appended.
            mList.clear()
        }
        // The old size is captured before addAll so that the insert notification starts at the old
        // end. For example, with 10 rows and 5 new ones this calls notifyItemRangeInserted(10, 5).
        val position: Int = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            mAdapter?.notifyItemRangeInserted(position, data.size)
        }
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // 2.是否是最后一页
        val isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        this.isLastPage = isLastPage
        // 3.设置是否可以上拉加载
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)!!.setEnableLoadMore(!isLastPage)
    }

    private fun initMainRecyclerAdapter(recyclerView: RecyclerView, list: java.util.ArrayList<PersonInfoBean>): BaseRecyclerAdapter<PersonInfoBean> {
        recyclerView.setClipToPadding(false)
        recyclerView.setPadding(0, 0, 0, 0)
        // The adapter binds from the same list passed in, which is mList.
        val mAdapter: BaseRecyclerAdapter<PersonInfoBean> = object : BaseRecyclerAdapter<PersonInfoBean>(R.layout.chat_room_item_paipaibang_list_liushui, list) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder? {
                return MainViewHolder(view)
            }

            override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
                if (holder is MainViewHolder) {
                    val position: Int = holder.getAdapterPosition()
                    LogUtil.show("holder.adapterPosition:" + position, "onViewAttachedToWindow")
                    // getAdapterPosition can be -1 while the layout is changing, and a stale index
                    // could exceed the list. This check returns before list.get for both cases.
                    if (position < 0 || position >= list.size) {
                        return
                    }
                    val dataInfoBean: PersonInfoBean = list.get(position)
                }
            }

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                if (holder is MainViewHolder) {
                    val itemView: View = holder.itemView
                    val dataInfoBean: PersonInfoBean = list[position]

                    // Only row 0 shows the summary block. Row views are recycled, so the else
                    // branch has to hide it again, or a reused row-0 view would show the block on
                    // another row.
                    if (position == 0) {
                        itemView.findViewById<LinearLayout>(R.id.liushui_tip_layout_top).setVisibility(View.VISIBLE)
                    } else {
                        itemView.findViewById<LinearLayout>(R.id.liushui_tip_layout_top).setVisibility(View.GONE)
                    }
                    itemView.findViewById<LinearLayout>(R.id.kaiboshichang_layout).setVisibility(View.VISIBLE)
                    // Opening hours and the three totals all fall back to 0.0 when no response has
                    // arrived.
                    itemView.findViewById<TextViewApp>(R.id.kaiboshichang_text_item).setText("房间已开播时长:" + AppUtil.formatPrice(liushuiInfo?.kbsc ?: 0.0) + "小时")
                    itemView.findViewById<TextViewApp>(R.id.zongliushui_text).setText(AppUtil.formatPrice(liushuiInfo?.zls ?: 0.0))
                    itemView.findViewById<TextViewApp>(R.id.zuori_liushui_text).setText(AppUtil.formatPrice(liushuiInfo?.zrls
                            ?: 0.0))
                    itemView.findViewById<TextViewApp>(R.id.jinri_liushui_text).setText(AppUtil.formatPrice(liushuiInfo?.jrls
                            ?: 0.0))
                    // Each row shows its own entry's dateStr and its ls amount.
                    itemView.findViewById<TextViewApp>(R.id.title_tip_text).setText(dataInfoBean.dateStr)
                    itemView.findViewById<TextViewApp>(R.id.content_tip_text).setText("单个小时房间流水")
                    itemView.findViewById<TextViewApp>(R.id.liushui_tip_text_item).setText(AppUtil.formatPrice(dataInfoBean.ls))
                }
            }
        }
        mAdapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            }

            override fun onItemLongClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                super.onItemLongClickListener(position, holder)
            }
        })
        val mLayoutManager = LinearLayoutManager(mContext)
        mLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // The divider is inset on both sides and is not drawn after the last row.
        recyclerView.addItemDecoration(LinearItemDecoration.Builder(mContext)
                .setSpan(R.dimen.dp_05)
                .setLeftPadding(R.dimen.dp_12)
                .setRightPadding(R.dimen.dp_12)
                .setShowLastLine(false)
                .setColorResource(R.color.gray_e1)
                .build())
        if (recyclerView.getItemAnimator() != null) {
            // Setting the change duration to zero removes the cross-fade that change notifications
            // would otherwise animate on rows.
            recyclerView.getItemAnimator()!!.changeDuration = 0
        }
        recyclerView.setLayoutManager(mLayoutManager)
        recyclerView.setAdapter(mAdapter)
        return mAdapter
    }

    companion object {
        /**
         * objectId and entryType are read back in onCreate. marginTop is stored in the arguments,
         * but onCreate does not read it.
         */
        fun newInstance(objectId: Int = 0, entryType: Int = 0) = PaipaibangLiushuiListFragment().apply {
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("objectId", objectId)
            bundle.putInt("marginTop", AppUtil.dp2px(60f))
            arguments = bundle
        }
    }
}
