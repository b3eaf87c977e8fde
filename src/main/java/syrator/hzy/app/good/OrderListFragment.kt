/*
 * Shows a paged, pull-to-refresh list of orders filtered by the entry type from the fragment
 * arguments, and runs the per-order actions: cancel, delete, address change, return shipping,
 * confirm receipt and payment. Loading starts in requestData, which hands the response to
 * RequestDataObserver together with isFirst; initViewData then fills mList, the list shared with
 * the adapter, and advances pageNum. Each shown action except the address change posts a
 * RefreshListEvent when it succeeds, and every subscribed instance reloads page one on that event.
 * Payment goes from requestPayOrder to the payment dialog, then requestPay and dealPay, and ends
 * either in paySuccess or in a hand-off to Alipay or WeChat; a WeChat result comes back as a
 * WxPayEvent matched by this fragment's hashCode.
 */
package syrator.hzy.app.good

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.ZhifuDialogFragment

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.basbean.RefreshListEvent
import hzy.app.networklibrary.basbean.SearchAddressEvent
import hzy.app.networklibrary.basbean.WxPayEvent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.CustomSmartRefreshLayout

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * 订单列表界面
 */
class OrderListFragment : BaseFragment() {
    /**
     * Created in initView and null before that, so the list code reaches it with safe calls.
     */
    private var mAdapter: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * This same instance is given to the adapter and to the item click listener, so it is only
     * changed in place with clear and addAll; assigning a new list would leave the adapter showing
     * the old one.
     */
    private val mList: ArrayList<DataInfoBean> = ArrayList()
    /**
     * When true, initData skips the first load and the list stays empty until requestSearchData
     * clears the flag and loads.
     */
    private var isSearch: Boolean = false

    private var objectId = 0
    /**
     * Holds one of the ENTRY_TYPE_ constants; requestData sends it as the status filter unless it
     * is ENTRY_TYPE_ORDER_LIST_ALL.
     */
    private var entryType = 0

    /**
     * The last successful payment response; requestZhifuSuccess reads its queryPayStatusNo.
     */
    private var payInfo: PayInfoBean? = null
    /**
     * Set by the payment dialog before requestPay runs; 0 and 1 choose the branch in dealPay and
     * the value is sent as the payType string.
     */
    private var paymentType = 1
    override fun getLayoutId(): Int = R.layout.common_fragment_recycler_srl
    override fun getEmptyLayout(): View? = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If no arguments were set, the fields keep their defaults, so entryType stays 0, which is
        // ENTRY_TYPE_ORDER_LIST_DAIFK and is sent as a status filter.
        arguments?.let {
            objectId = it.getInt("objectId")
            entryType = it.getInt("entryType")
            isSearch = it.getBoolean("isSearch")
        }
    }

    private fun isDisAllowRefresh(): Boolean {
        return false
    }

    /**
     * Only the value -10 drops the status filter; ENTRY_TYPE_ORDER_LIST_SHOUHOU (-1) is still sent
     * as -1.
     */
    private fun isFromQuanbu(): Boolean {
        return entryType == ENTRY_TYPE_ORDER_LIST_ALL
    }

    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        // Returns before the root layout is built, because the recycler and refresh views have not
        // been set up yet.
        if (!isInitRoot())
            return
        mView.findViewById<RecyclerView>(R.id.recycler_view).smoothScrollToPosition(0)
        // The drag rate is lowered to 1.0 for the refresh started here with zero delay, and then
        // set back to 2.5, which applies to pulls made by the user.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(1.0f)
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).autoRefresh(0)
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setHeaderMaxDragRate(2.5f)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {//viewpager  切换子界面会调
        super.setUserVisibleHint(isVisibleToUser)
        // Returns if the hint arrives before the view exists; onCreateView then makes the
        // visibility check itself.
        if (!isInitView())
            return
        // The root layout is built the first time the page becomes visible, and later visibility
        // changes do nothing here.
        if (isVisibleToUser && !isInitRoot()) {
            initRootLayout()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // Only a page that is already visible builds its layout at creation; other pages wait for
        // setUserVisibleHint.
        if (isUserVisible()) {
            initRootLayout()
        }
        return mView
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(
            mView.findViewById(R.id.srl),
            mView.findViewById(R.id.recycler_view),
            !isDisAllowRefresh()

        )
        mAdapter = initMainRecyclerAdapter(mView.findViewById(R.id.recycler_view), mList)

        // A refresh asks for page one again, and load-more asks for the page held in pageNum.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData(true)
        }
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnLoadMoreListener {
            requestData(false)
        }
    }

    override fun initData() {
        // In search mode no request is made here, so the list waits for requestSearchData.
        if (!isSearch) {
            showEmptyLoading()
            requestData(true)
        }
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot())
            return
    }

    override fun retry() {
        showEmptyLoading()
        requestData(true)
    }

    override fun requestSearchData(isFirst: Boolean) {
        isSearch = false
        if (!isInitRoot()) return
        // An empty list shows the full-page loading state; a list that has items shows a dialog
        // only when the page is visible, so hidden pages reload without a dialog.
        if (mList.isEmpty()) {
            showEmptyLoading()
        } else if (isUserVisible()) {
            mContext.showDialogLoading(true)
        }
        requestData(isFirst)
    }

    /**
     * Takes one loaded page and the server's total count, merges the page into mList and decides
     * whether load-more stays enabled.
     */
    internal fun initViewData(
        isFirst: Boolean,
        total: Int,
        data: ArrayList<DataInfoBean>,
    ) {
        // pageNum goes up after every page, so the next load-more asks for the following page.
        // Example: requestData(true) sets it to 1, page 1 is requested, and it becomes 2 here.
        pageNum++
        if (isFirst) {
            mList.clear()
        }
        val preSize = mList.size
        mList.addAll(data)
        if (isFirst) {
            mAdapter?.notifyDataSetChanged()
        } else {
            // Only the new rows are announced. Example: with 10 rows shown and 10 arriving,
            // preSize is 10 and rows 10 to 19 are inserted.
            mAdapter?.notifyItemRangeInserted(preSize, data.size)
        }
        if (mList.isEmpty()) {
            showEmptyNoDataView()
        }
        // Loading stops when the list is empty, when it has reached total, or when a page comes
        // back empty even though total is higher. Example: total 23 with pageSize 10 gives 10, 20
        // and then 23, and 23 >= 23 marks the last page.
        isLastPage = mList.isEmpty() || (mList.size >= total) || (data.isEmpty())

        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setEnableLoadMore(!isLastPage)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshListEvent) {
        // The event is ignored until the layout exists, because the lazy first load will fetch
        // fresh data anyway.
        if (!isInitRoot())
            return
        requestData(true)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SearchAddressEvent) {
        // Only events whose eventType equals this instance's hashCode string are handled, so other
        // order lists that are open ignore the address choice.
        if (event.eventType == hashCode().toString()) {
            val addressInfo = event.addressInfo
            val orderId = event.orderId
            requestUpdateOrderAddress(orderId, addressInfo.id)
        }
    }

    /**
     * 改地址
     */
    private fun requestUpdateOrderAddress(orderId: Int, addressId: Int) {
        mContext.showDialogLoading(true)
        var body = BaseRequestBody.ShopInfo()
        body.orderId = orderId.toString()
        body.addressId = addressId.toString()
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApiGood.orderUpdateAddress(body),
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    // On success there is no toast and no RefreshListEvent here, unlike the
                    // cancel, delete and return shipping requests.
                    BaseRequestUtil.nextInfoCommon(mContext, this@OrderListFragment, null, 1)
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderListFragment, errorInfo, null, 1)
                }
            }
        )
    }

    private fun requestGetStatus(): Int? {
        if (entryType < 0) return null
        return entryType
    }


    /**
     * An empty keyWord is sent as null, and the entry type is sent as null only for the all-orders
     * tab; the default pageSize of 10 is the size that isLastPage compares against.
     */
    fun requestData(isFirst: Boolean, pageSize: Int = 10) {
        if (isFirst) {
            // A first load restarts at page one; initViewData then moves pageNum on after the
            // response.
            pageNum = 1
        }

        BaseRequestUtil.requestApiList(
            BaseRequestUtil.httpApiGood.orderList(
                pageNum,
                if (keyWord.isEmpty()) null else keyWord,
                if (isFromQuanbu()) null else entryType,
                pageSize
            ),
            mContext,
            this,
            RequestDataObserver(this, isFirst,mContext)
        )
    }

    internal fun requestCancelShouhou(info: DataInfoBean) {
        mContext.showDialogLoading(true)
        var body = BaseRequestBody.ShopInfo()
        body.orderId = info.id
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApiGood.cancelShenqingTuikuan(body),
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@OrderListFragment,
                        null,
                        1
                    )
                    showToastCenterText(mContext, t.msg)
                    // The list is not edited locally; posting the event makes this list and any
                    // other subscribed order lists reload from page one.
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderListFragment, errorInfo, null, 1)
                }
            }
        )
    }
    //售后，退货物流
    internal fun requestOrderTuihuowuliu(info: DataInfoBean, shipCode: String, shipSn: String) {
        // Sends the order id together with the shipping company code and the tracking number that
        // the caller supplies.
        mContext.showDialogLoading(true)
        var body = BaseRequestBody.ShopInfo()
        body.orderId = info.id
        body.shipCode = shipCode
        body.shipSn = shipSn
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApiGood.uploadTuihuoWuliu(body),
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@OrderListFragment,
                        null,
                        1
                    )
                    showToastCenterText(mContext, t.msg)
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderListFragment, errorInfo, null, 1)
                }
            }
        )
    }


    /**
     * 取消订单
     */
    internal fun requestCancelData(info: DataInfoBean, position: Int) {
        // Cancels the order on the server; on success the result message is shown and every
        // subscribed list reloads.
        mContext.showDialogLoading(true)
        var body = BaseRequestBody.ShopInfo()
        body.orderId = info.id
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApiGood.orderCancelOrder(body),
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@OrderListFragment,
                        null,
                        1
                    )
                    showToastCenterText(mContext, t.msg)
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderListFragment, errorInfo, null, 1)
                }
            }
        )
    }

    internal fun requestDeleteData(info: DataInfoBean, position: Int) {
        // Deletes the order on the server; the row disappears only when the reload triggered by
        // RefreshListEvent comes back.
        mContext.showDialogLoading(true)
        var body = BaseRequestBody.ShopInfo()
        body.orderId = info.id
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApiGood.orderDeleteOrder(body),
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@OrderListFragment,
                        null,
                        1
                    )
                    showToastCenterText(mContext, t.msg)
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderListFragment, errorInfo, null, 1)
                }
            }
        )
    }

    private fun initMainRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // With clipToPadding off, items can draw into the recycler's padding; the 8dp value is
        // passed on to MainOrderAdapter.
        recyclerView.clipToPadding = false
        val paddingLeft: Int = AppUtil.dp2px(8f)
        val adapter = MainOrderAdapter(
            this, list,
            paddingLeft,
            R.layout.good_item_order_list,
            list
        )
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                // The fast-click check stops a double tap from opening the detail screen twice.
                if (AppUtil.isFastClick()) { return }
                val data = list[position]
                // The order id is a string converted with toInt, which throws
                // NumberFormatException if it is not numeric.
                OrderDetailActivity.newInstance(mContext,
                    data.id.toInt()
                    )
            }
        })
        val layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        // A change duration of zero turns off the cross-fade when an item is redrawn after
        // notifyItemChanged.
        recyclerView.itemAnimator?.changeDuration = 0
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = adapter
        return adapter
    }


    internal fun requestOrderQuerenshouhuo(info: DataInfoBean) {
        // No request is made here; what happens after the dialog closes is left to
        // ConfirmReceiptListener, which receives this fragment and the order.
        val dialogFragment =
            AppTipWhiteDialogFragment.newInstance(mContext.getString(R.string.queding_yishoudao_shangpin_str))
        dialogFragment.mOnDismissListener = ConfirmReceiptListener(this, info)
        dialogFragment.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }

    internal fun requestPayOrder(info: DataInfoBean) {
        val dialogFragment =
            ZhifuDialogFragment.newInstance(info.orderPrice ,0)
        // The chosen type is stored in paymentType before requestPay runs, because requestPay and
        // dealPay both read that field and not a parameter.
        dialogFragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(type: Int) {
                paymentType = type
                requestPay(info)
            }
        }
        dialogFragment.show(mContext.supportFragmentManager, ZhifuDialogFragment::class.java.name)
    }

    private fun requestPay(info: DataInfoBean) {
        mContext.showDialogLoading(true)
        var body = BaseRequestBody.ShopInfo()
        body.orderId = info.id
        body.payType = paymentType.toString()
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApiGood.payOrder(body),
            mContext,
            this,
            object : HttpObserver<PayInfoBean>(mContext) {
                override fun next(t: BaseResponse<PayInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@OrderListFragment,
                        null,
                        1
                    )
                    // When the response has no data, nothing further happens and no success
                    // message is shown.
                    t.data?.let {
                        payInfo = it
                        dealPay(it)
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@OrderListFragment,
                        errorInfo,
                        null,
                        1
                    )
                }
            }
        )
    }
    /**
     * Reports the payment through the queryPayStatusNo of the saved payInfo, then shows success
     * and reloads; if payInfo is null, the number is sent as null.
     */
    private fun requestZhifuSuccess() {
        var body = BaseRequestBody.ShopInfo()
        body.queryPayStatusNo = payInfo?.queryPayStatusNo
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApiGood.zhifuSuccessMoni(body),
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(
                        mContext,
                        this@OrderListFragment,
                        null,
                        1
                    )
                    paySuccess()
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@OrderListFragment,
                        errorInfo,
                        null,
                        1
                    )
                }
            }
        )
    }

    private fun dealPay(data: PayInfoBean) {
        // A response without payInfo is treated as already paid, so no app hand-off happens.
        if (data.payInfo == null) {
            paySuccess()
            return
        }

        when (paymentType) {//0：支付宝；  1：微信支付
            0 -> {//支付宝付款
                // An empty key ends the Alipay branch without any message.
                if (data.key.isNullOrEmpty())
                    return
                if (AppUtilJava.checkAliPayInstalled(mContext)) { //判断是否安装支付宝应用

                    // DealPayRunnable receives the fragment and the response and runs on a new
                    // thread, off the main thread.
                    Thread(
                        DealPayRunnable(
                            this,
                            data
                        )
                    ).start()
                } else {
                    showToast(mContext, mContext.getString(R.string.xuyao_anzhuang_zhifb_str))
                }
            }
            1 -> {//微信支付
                // An empty info string ends the WeChat branch without any message.
                if (data.info.isNullOrEmpty())
                    return
                //微信支付
                val api = WXAPIFactory.createWXAPI(mContext.applicationContext, APPID_WX, true)
                if (api.isWXAppInstalled) {
                    // The request is built from the JSON in info and sent from a background
                    // thread.
                    Thread {
                        val req = PayReq()
                        api.registerApp(APPID_WX);
                        val json = JSONObject(data.info)
                        req.appId = APPID_WX
                        // Every field accepts both the lower-case key and the camel-case key; if
                        // both are present, the camel-case value wins because it is assigned
                        // second.
                        if (json.has("partnerid"))
                            req.partnerId = json.getString("partnerid")
                        if (json.has("partnerId"))
                            req.partnerId = json.getString("partnerId")
                        if (json.has("prepayid"))
                            req.prepayId = json.getString("prepayid")
                        if (json.has("prepayId"))
                            req.prepayId = json.getString("prepayId")
                        if (json.has("noncestr"))
                            req.nonceStr = json.getString("noncestr")
                        if (json.has("nonceStr"))
                            req.nonceStr = json.getString("nonceStr")
                        if (json.has("timestamp"))
                            req.timeStamp = json.getString("timestamp")
                        if (json.has("timeStamp"))
                            req.timeStamp = json.getString("timeStamp")
                        if (json.has("package"))
                            req.packageValue = json.getString("package")
                        if (json.has("packageValue"))
                            req.packageValue = json.getString("packageValue")
                        if (json.has("sign"))
                            req.sign = json.getString("sign")
                        req.extData = hashCode().toString()//用于在支付回调里识别本界面
                        LogUtil.show("==req.extData:${req.extData}", "WxPayEvent")
                        api.sendReq(req)
                    }.start()
                } else {
                    showToast(mContext, mContext.getString(R.string.xuyao_anzhuang_weixin_str))
                }
            }
        }
    }

    /**
     * Shows the success toast and posts a RefreshListEvent so the list reloads and shows the new
     * order status.
     */
    internal fun paySuccess() {
        showToast(mContext, mContext.getString(R.string.zhifu_chenggong_str))
        EventBusUtil.post(RefreshListEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: WxPayEvent) {
        LogUtil.show("==eventBus.extData:${eventBus.extData}", "WxPayEvent")
        // The event is handled only if extData matches this instance and the type is 1.
        if (eventBus.extData == hashCode().toString() && eventBus.type == 1) {//只处理本界面发起的微信支付
            // An errCode of 0 counts as paid, -2 shows the cancel message, and any other code, for
            // example -1, shows the failure message.
            if (eventBus.errCode == 0) {
                paySuccess()
            } else if (eventBus.errCode == -2) {//用户取消
                showToast(mContext, mContext.getString(R.string.quxiao_zhifu_str))
            } else {
                showToast(mContext, mContext.getString(R.string.zhifu_shibai_str))
            }
        }
    }

    companion object {
        /**
         * The same id is used to create the WeChat API, to register the app and as appId in the
         * payment request.
         */
        private const val APPID_WX = "YOUR_WX_APP_ID"

        /**
         * Values from 0 to 4 and -1 are sent to the server as the status filter, while -10 means
         * no filter at all.
         */
        const val ENTRY_TYPE_ORDER_LIST_DAIFAHUO = 1//待发货
        const val ENTRY_TYPE_ORDER_LIST_DAISHOUHUO = 2//待收货
        const val ENTRY_TYPE_ORDER_LIST_PINGJIA = 3//待评价
        const val ENTRY_TYPE_ORDER_LIST_YIWANCHENG = 4//已完成

        const val ENTRY_TYPE_ORDER_LIST_DAIFK = 0//待付款
        const val ENTRY_TYPE_ORDER_LIST_ALL = -10//全部
        const val ENTRY_TYPE_ORDER_LIST_SHOUHOU = -1//售后

        /**
         * The values go into the fragment arguments, which onCreate reads; the system keeps
         * arguments when it recreates a fragment.
         */
        fun newInstance(entryType: Int, objectId: Int = 0, isSearch: Boolean = false): OrderListFragment {
            val detailFragment = OrderListFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isSearch", isSearch)
            detailFragment.arguments = bundle
            return detailFragment
        }
    }
}
