/*
 * Shows a shop's orders as a paged, pull-to-refresh list, filtered by the entry type and an
 * optional keyword, and lets the shop act on each order. onCreate reads the arguments that
 * newInstance packed, and initView wires the refresh layout and the outer adapter. The first load,
 * retry, search, pull-to-refresh, load-more and RefreshListEvent all go through requestData, and
 * its observer hands each page back to initViewData. pageNum, isLastPage and keyWord come from
 * BaseFragment and are shared by these methods, while mList is the one list the adapters read and
 * initViewData fills. Each order action sends one request and shows the server message; every
 * action except the address change then posts RefreshListEvent, which reloads page 1 here through
 * eventInfo.
 */
package syrator.hzy.app.good

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.custom.ChatActivityCustom

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.RefreshListEvent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.CustomSmartRefreshLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 商家订单列表
 */
class OrderListShopFragment : BaseFragment() {

    /**
     * Entry types pick the status filter. ENTRY_TYPE_ORDER_LIST_ALL (-10) sends no status at all,
     * and every other value, -1 included, is sent to the server as the status itself.
     */
    companion object {

        const val ENTRY_TYPE_ORDER_LIST_SHOUHOU = -1
        const val ENTRY_TYPE_ORDER_LIST_ALL = -10
        const val ENTRY_TYPE_ORDER_LIST_DAIFK = 0
        const val ENTRY_TYPE_ORDER_LIST_DAIFAHUO = 1
        const val ENTRY_TYPE_ORDER_LIST_DAISHOUHUO = 2

        /**
         * The bundle keys must match the ones read back in onCreate. objectId defaults to 0 and
         * isSearch to false, so a plain list loads at once.
         */
        fun newInstance(position: Int, entryType: Int, objectId: Int = 0, isSearch: Boolean = false): OrderListShopFragment =
            OrderListShopFragment().apply {
                arguments = Bundle().apply {
                    putInt("position", position)
                    putInt("objectId", objectId)
                    putInt("entryType", entryType)
                    putBoolean("isSearch", isSearch)
                }
            }
    }

    private var objectId = 0
    /**
     * Becomes the status argument of orderListShop unless it equals ENTRY_TYPE_ORDER_LIST_ALL.
     */
    private var entryType = 0
    private var position = 0
    /**
     * While true, initData skips the first load. requestSearchData sets it back to false, so later
     * loads behave like a normal list.
     */
    private var isSearch = false

    /** Receives the row actions of OrderListShopMainAdapter; while null its taps do nothing. */
    interface CallBackListener {
        fun sixinKefu(info: DataInfoBean, position: Int)
        fun copyNumber(info: DataInfoBean, position: Int)
        fun cancelOrder(info: DataInfoBean, position: Int)
        fun updateAddress(info: DataInfoBean, position: Int)
        fun shipment(info: DataInfoBean, position: Int)
        fun viewDetails(info: DataInfoBean, position: Int)
        fun viewLogistics(info: DataInfoBean, position: Int)
        fun viewEvaluation(info: DataInfoBean, position: Int)
        fun agreeAfterSale(info: DataInfoBean, position: Int)
        fun refuseAfterSale(info: DataInfoBean, position: Int)
        fun viewReturnLogistics(info: DataInfoBean, position: Int)
        fun confirmReturnReceipt(info: DataInfoBean, position: Int)
    }

    /**
     * Public so a host can set its own listener. If it is still null when the outer adapter is
     * built, initMainRecyclerAdapter fills it with rowActions.
     */
    var callBackListener: CallBackListener? = null

    //适配器
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * The single backing list, handed to both the outer adapter and OrderListShopMainAdapter. It
     * has to be changed in place and never replaced, or the adapters would keep showing the old
     * list.
     */
    private val mList = ArrayList<DataInfoBean>()

    override fun getLayoutId(): Int = R.layout.common_fragment_recycler_srl

    /**
     * The refresh layout is what BaseFragment is given as the view for the loading and empty
     * states.
     */
    override fun getEmptyLayout(): View? = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without arguments the fields keep their defaults, so entryType stays 0 and the list
        // filters as ENTRY_TYPE_ORDER_LIST_DAIFK.
        val data = arguments
        if (data != null) {
            objectId = data.getInt("objectId")
            entryType = data.getInt("entryType")
            position = data.getInt("position")
            isSearch = data.getBoolean("isSearch")
        }
    }

    //是否全部订单
    private fun isFromQuanbu(): Boolean = entryType == ENTRY_TYPE_ORDER_LIST_ALL

    /**
     * 点击底部导航，返回顶部刷新
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Before the root layout exists there is no list to scroll or refresh.
        if (!isInitRoot()) return
        mView.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
        //头部滚动最大距离
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1f)
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).autoRefresh(0)
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The root is built lazily the first time the page becomes visible, once the view is
        // ready; isInitRoot keeps it from being built twice.
        if (!isInitView()) return
        if (isVisibleToUser) {
            if (!isInitRoot()) {
                initRootLayout()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // The root is also built here when the view is created, so the check in setUserVisibleHint
        // normally finds it already done.
        initRootLayout()
        return mView
    }


    /**
     * Pull-to-refresh is enabled because isDisAllowRefresh returns false. The refresh listener
     * reloads page 1 and the load-more listener asks for pageNum.
     */
    override fun initView(mView: View) {
        mView.apply {
            //内容页
            ViewUtil.initSrlRecycler(this.findViewById(R.id.srl), this.findViewById(R.id.recycler_view), !isDisAllowRefresh())
            //初始化适配器
            mAdapter = initMainRecyclerAdapter(
                this.findViewById(R.id.recycler_view),
                mList
            )
            //刷新
            this.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener(object : OnRefreshListener {
                override fun onRefresh(refreshLayout: RefreshLayout) {
                    requestData(true)
                }
            })
            //加载
            this.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener(object : OnLoadMoreListener {
                override fun onLoadMore(refreshLayout: RefreshLayout) {
                    requestData(false)
                }
            })
        }
    }

    override fun initData() {
        // A search page waits for requestSearchData instead of loading on its own.
        if (!isSearch) {
            showEmptyLoading()
            requestData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) return
    }

    /**
     * 重试
     */
    override fun retry() {
        // Shows the full-page loading state and starts again from page 1.
        showEmptyLoading()
        requestData(true)
    }

    override fun requestSearchData(isFirst: Boolean) {
        // Clearing the flag first means that a later initData or retry loads normally.
        isSearch = false
        if (!isInitRoot()) return
        // An empty list gets the full-page loader. A filled list gets a dialog only if the page is
        // visible, so a hidden page refreshes quietly.
        if (mList.isEmpty()) {
            showEmptyLoading()
        } else if (isUserVisible()) {
            mContext.showDialogLoading(true)
        }
        requestData(isFirst)
    }


    /**
     * 获取数据
     */
    fun requestData(isFirst: Boolean, pageSize: Int = 10) {
        // A first load restarts at page 1. An empty keyword is sent as null, and the status is
        // null for the all-orders list. For example, entryType 1 with no keyword on a refresh
        // sends (1, null, 1, 10).
        if (isFirst) pageNum = 1
        val requestApi = BaseRequestUtil.httpApiGood.orderListShop(
            pageNum,
            if (keyWord.isEmpty()) null else keyWord,
            if (!isFromQuanbu()) entryType else null,
            pageSize
        )
        // The answer ends the loading state, the refresh and the load-more before the rows are shown.
        BaseRequestUtil.requestApiList(requestApi, mContext, this, OrderListShopDataObserver(this, isFirst, mContext))
    }

    /**
     * 数据加载完成
     */
    internal fun initViewData(isRefresh: Boolean, total: Int, data: ArrayList<DataInfoBean>) {
        // pageNum moves on after every answer, so a refresh that asked for page 1 leaves it at 2
        // for the next load-more.
        pageNum++
        //刷新移除之前的数据
        if (isRefresh) mList.clear()
        //原始长度
        val preLen = mList.size
        //添加新数据
        mList.addAll(data)
        // A refresh redraws everything. An append only inserts the new range; for example, 10 rows
        // plus 10 new ones gives notifyItemRangeInserted(10, 10).
        if (isRefresh) {
            mAdapter?.notifyDataSetChanged()
        } else {
            //recyclerview更新列表
            mAdapter?.notifyItemRangeInserted(preLen, data.size)
        }
        //显示空布局
        if (mList.isEmpty()) showEmptyNoDataView()
        //是否是最后一页
        isLastPage = mList.isEmpty() || mList.size >= total || data.isEmpty()
        //设置是否填充更多
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }

    /**
     * 接收event刷新订单列表
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshListEvent) {
        // Events that arrive before the root layout exists are ignored. Otherwise the list always
        // reloads from page 1.
        if (!isInitRoot()) return
        requestData(true)
    }

    /**
     * 初始化主要的recyclerAdapter
     */
    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        //允许内容超出边界
        recyclerView.clipToPadding = false
        //列表项间距
        val dp2px = AppUtil.dp2px(6f)
        // OrderListShopMainAdapter binds the buyer, goods, prices and the action buttons of a row; its taps go to
        // callBackListener.
        val rows = OrderListShopMainAdapter(this, list, AppUtil.dp2px(4f), R.layout.good_item_order_list_shop, list)
        // Only fills the listener when none was set, so a listener supplied by the host is kept.
        if (callBackListener == null) callBackListener = rowActions(rows)
        //适配器
        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.good_item_order_list_shop, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                // rows.initView binds the row first. The lines after it then set the padding, the
                // nested goods list and the cancel listener on the same item view.
                rows.initView(holder, position)
                val info = list[position]
                holder.itemView.apply {
                    //首项顶部间距
                    setPadding(0, if (position == 0) dp2px else 0, 0, dp2px)
                    //商品列表
                    initMainItemRecyclerAdapter(findViewById(R.id.recycler_goods_item_view), info.orderGoods, info)
                    //取消订单
                    findViewById<View>(R.id.order_daifk_list_tv).setOnClickListener {
                        // Sends the cancel request at once. On success the posted RefreshListEvent
                        // reloads the whole list.
                        requestCancelData(info, position)
                    }
                }
            }
        }
        //点击
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // isFastClick drops repeated taps, so a double tap opens the detail page only
                // once.
                if (AppUtil.isFastClick()) return
                val info = list[position]

                OrderDetailShopActivity.newInstance(
                    mContext,
                    info.id.toInt()
                )
            }

        })
        //屏蔽系统默认动画
        recyclerView.getItemAnimator()?.setChangeDuration(0)
        //初始化recyclerview，必须按照这个顺序
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * The actions of a row, each through the listener written for its button.
     */
    private fun rowActions(rows: OrderListShopMainAdapter) = object : CallBackListener {
        override fun sixinKefu(info: DataInfoBean, position: Int) {
            if (AppUtil.isFastClick()) return
            // Casts mContext to Activity and opens a chat with the buyer's nickname and userId as
            // a string.
            ChatActivityCustom.newInstance(mContext as Activity, info.userInfo.nickname, info.userInfo.userId.toString())
        }
        override fun copyNumber(info: DataInfoBean, position: Int) = OrderShopCopyClickListener(rows, info, position).onClick(null)
        override fun cancelOrder(info: DataInfoBean, position: Int) = OrderShopCancelClickListener(rows, info, position).onClick(null)
        override fun updateAddress(info: DataInfoBean, position: Int) = AddressInputClickListener(rows, info, position).onClick(null)
        override fun shipment(info: DataInfoBean, position: Int) = OrderShopWuliuClickListener(rows, info, position).onClick(null)
        override fun viewDetails(info: DataInfoBean, position: Int) = OrderDetailShopClickListener(rows, info, position).onClick(null)
        override fun viewLogistics(info: DataInfoBean, position: Int) = WuliuInfoType3ClickListener(rows, info, position).onClick(null)
        override fun viewEvaluation(info: DataInfoBean, position: Int) = OrderListShopViewPagerClickListener(rows, info, position).onClick(null)
        override fun agreeAfterSale(info: DataInfoBean, position: Int) = RefundConfirmClickListener(rows, info, position).onClick(null)
        override fun refuseAfterSale(info: DataInfoBean, position: Int) = RefuseReasonClickListener(rows, info, position).onClick(null)
        override fun viewReturnLogistics(info: DataInfoBean, position: Int) = WuliuInfoType4ClickListener(rows, info, position).onClick(null)
        override fun confirmReturnReceipt(info: DataInfoBean, position: Int) = OrderShopConfirmReceiptClickListener(rows, info, position).onClick(null)
    }

    /**
     * 商品列表点击
     */
    private fun initMainItemRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>,
        outInfo: DataInfoBean
    ): BaseRecyclerAdapter<DataInfoBean> {
        //recyclerview嵌套需要
        recyclerView.setNestedScrollingEnabled(false)
        //允许内容超出边界
        recyclerView.clipToPadding = false
        //父布局左右间距
        val parentH = AppUtil.dp2px(6f)
        //适配器
        val adapter = object : BaseRecyclerAdapter<DataInfoBean>(R.layout.good_item_order_good_list_shop, list) {
            // Binds only the goods name and the specification name of each item.
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val info = list[position]
                holder.itemView.apply {
                    findViewById<TextView>(R.id.good_title_tv).text = info.goodsName
                    //规格
                    findViewById<TextView>(R.id.good_sub_title_tv).text = info.specificationName
                }
            }
        }
        //点击
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                if (AppUtil.isFastClick()) return
                // Tapping any goods item opens the enclosing order's detail through outInfo, not
                // the goods item's own data.
                OrderDetailShopActivity.newInstance(
                    mContext,
                    outInfo.id.toInt()
                )
            }

        })
        //屏蔽系统默认动画
        recyclerView.getItemAnimator()?.setChangeDuration(0)
        //初始化recyclerview，必须按照这个顺序
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.VERTICAL
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * 售后图片列表
     */
    internal fun initMainPhotoRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<String>
    ): BaseRecyclerAdapter<String> {
        //允许内容超出边界
        recyclerView.clipToPadding = false
        // Zero padding drops any padding from the layout. Each image after the first gets a 4dp
        // left gap, so the first one sits flush with the edge.
        recyclerView.setPadding(0, 0, 0, 0)
        //图片间距
        val dp2px = AppUtil.dp2px(4f)
        //适配器
        val adapter = object : BaseRecyclerAdapter<String>(R.layout.good_item_tuikuan_tip_photo, list) {
            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                holder.itemView.setPadding(if (position == 0) 0 else dp2px, 0, 0, 0)
            }
        }
        //点击
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            }
        })
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = RecyclerView.HORIZONTAL
        //屏蔽系统默认动画
        recyclerView.getItemAnimator()?.setChangeDuration(0)
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * 拒绝申请
     */
    internal fun requestJujueShenqing(info: DataInfoBean, msg: String) {
        // Refusing uses the same endpoint as agreeing, with status "0" and the reason in msg;
        // requestTongyiShenqing sends "1".
        mContext.showDialogLoading(true)
        val data = BaseRequestBody.ShopInfo()
        data.apply {
            orderId = info.id
            status = "0"
            //理由
            data.msg = msg
        }
        val requestApi = BaseRequestUtil.httpApiGood.chuliShouhouShenqingShop(data)
        BaseRequestUtil.requestApiAny(
            requestApi,
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    // Both outcomes go through BaseRequestUtil's common handlers with this
                    // fragment before any message is shown.
                    BaseRequestUtil.nextInfoCommon(mContext, this@OrderListShopFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                    // The posted RefreshListEvent reloads page 1 so the order shows its new state.
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderListShopFragment, errorInfo, null, 1)
                }
            }
        )
    }

    /**
     * 同意申请
     */
    internal fun requestTongyiShenqing(info: DataInfoBean) {
        mContext.showDialogLoading(true)
        val data = BaseRequestBody.ShopInfo()
        data.apply {
            orderId = info.id
            status = "1"
        }
        val requestApi = BaseRequestUtil.httpApiGood.chuliShouhouShenqingShop(data)
        BaseRequestUtil.requestApiAny(
            requestApi,
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@OrderListShopFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderListShopFragment, errorInfo, null, 1)
                }
            }
        )
    }

    /**
     * 修改订单地址
     */
    internal fun requestUpdateOrderAddress(info: DataInfoBean, address: String) {
        // Unlike the other actions, success posts no RefreshListEvent, so the row keeps showing
        // the old address until the next reload.
        mContext.showDialogLoading(true)
        val data = BaseRequestBody.ShopInfo()
        data.apply {
            orderId = info.id
            this.address = address
        }

        val requestApi = BaseRequestUtil.httpApiGood.orderUpdateAddressShop(data)
        BaseRequestUtil.requestApiAny(
            requestApi,
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@OrderListShopFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderListShopFragment, errorInfo, null, 1)
                }
            }
        )
    }

    /**
     * 订单发货
     */
    internal fun requestOrderFahuo(info: DataInfoBean, shipCode: String, shipSn: String) {
        // Sends the order id with the shipping company code and tracking number entered for the
        // shipment.
        mContext.showDialogLoading(true)
        val data = BaseRequestBody.ShopInfo()
        data.apply {
            orderId = info.id
            this.shipCode = shipCode
            this.shipSn = shipSn
        }
        val requestApi = BaseRequestUtil.httpApiGood.orderFahuoShop(data)
        BaseRequestUtil.requestApiAny(
            requestApi,
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@OrderListShopFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderListShopFragment, errorInfo, null, 1)
                }
            }
        )
    }

    /**
     * 确认收货
     */
    internal fun requestOrderQuerenshouhuoShop(info: DataInfoBean) {
        //弹窗确认操作
        val dialog = AppTipWhiteDialogFragment.newInstance(getString(R.string.queding_yishoudao_shangpin_str))
        //设置弹窗消失回调
        dialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            // The dialog's confirm button reports onConfirmClick; it is the dismissal with result 1.
            override fun onConfirmClick() = onDismiss(dialog, 1)

            override fun onDismiss(dialog: Any, any: Any?) {
                // Only the dismissal result 1, which onConfirmClick produces, sends the request.
                // Closing the dialog any other way does nothing.
                if (any == 1) {
                    mContext.showDialogLoading(true)
                    val data = BaseRequestBody.ShopInfo()
                    data.orderId = info.id
                    val requestApi = BaseRequestUtil.httpApiGood.orderQuerenshouhuoShop(data)
                    BaseRequestUtil.requestApiAny(
                        requestApi,
                        mContext,
                        this@OrderListShopFragment,
                        object : HttpObserver<Any>(mContext) {
                            override fun next(t: BaseResponse<Any>) {
                                BaseRequestUtil.nextInfoCommon(mContext, this@OrderListShopFragment, null, 1)
                                mContext.showToastCenterText(t.msg)
                                EventBusUtil.post(RefreshListEvent())
                            }

                            override fun error(errorInfo: String) {
                                BaseRequestUtil.errorInfoCommon(mContext, this@OrderListShopFragment, errorInfo, null, 1)
                            }
                        }
                    )
                }
            }
        }
        // The class name is used as the fragment tag for the confirmation dialog.
        dialog.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }

    /**
     * 取消订单
     */
    internal fun requestCancelData(info: DataInfoBean, position: Int) {
        // The loading dialog opens before the request, and the common next and error handlers run
        // on both outcomes.
        mContext.showDialogLoading(true)
        val data = BaseRequestBody.ShopInfo()
        data.orderId = info.id
        val requestApi = BaseRequestUtil.httpApiGood.orderCancelOrderShop(data)
        BaseRequestUtil.requestApiAny(
            requestApi,
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@OrderListShopFragment, null, 1)
                    mContext.showToastCenterText(t.msg)
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderListShopFragment, errorInfo, null, 1)
                }
            }
        )
    }

    /**
     * Always false, so initView enables pull-to-refresh.
     */
    private fun isDisAllowRefresh(): Boolean = false
}
