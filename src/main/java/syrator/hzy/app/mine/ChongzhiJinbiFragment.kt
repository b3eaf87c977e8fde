/*
 * Lists recharge packages and turns a tap into a paid order in three steps. requestOrder asks the
 * server for an order and its payment string. pay hands that string to the Alipay SDK on a worker
 * thread and comes back to the UI thread with the outcome. requestOrderStatus then asks the server
 * whether the order is paid before announcing success. Each step starts the next only when its own
 * result is good; any failure ends the flow with a toast or the common error handling and leaves
 * the page open.
 */
package syrator.hzy.app.mine

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

/**
 * Coin recharge (ViewPagerListActivity code 18, "充值花币"): the server's coin packages (name = coins,
 * content = price); a tap places a coin order and pays it through Alipay. Only Alipay's "9000" and then the
 * server's order status 1 count as paid; then PaySuccessEvent refreshes the balance shown elsewhere.
 */
class ChongzhiJinbiFragment : BaseFragment() {

    companion object {
        /** The pay channel of Alipay in submitOrder. */
        const val PAY_CHANNEL_ZHIFUBAO = "1"

        fun newInstance(): ChongzhiJinbiFragment = ChongzhiJinbiFragment()
    }

    /**
     * Filled only by requestData; the row binder reads items from here by position.
     */
    private val mList = ArrayList<KindInfoBean>()
    private var mAdapter: BaseRecyclerAdapter<KindInfoBean>? = null

    override fun getLayoutId(): Int = R.layout.common_fragment_recycler_srl

    override fun getEmptyLayout(): View? = mView.findViewById<CustomSmartRefreshLayout>(R.id.srl)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        ViewUtil.initSrlRecycler(mView.findViewById(R.id.srl), mView.findViewById(R.id.recycler_view), false)
        val recyclerView = mView.findViewById<RecyclerView>(R.id.recycler_view)
        val adapter = object : BaseRecyclerAdapter<KindInfoBean>(R.layout.mine_item_chongzhi, mList) {
            override fun getViewHolder(view: View): RecyclerView.ViewHolder = MainViewHolder(view)

            override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                val item = mList[position]
                holder.itemView.findViewById<TextViewApp>(R.id.name_text).text = getString(R.string.mine_jinbi_num_str, item.name ?: "")
                // content holds the price as text; a missing or non-numeric value shows as 0.0.
                holder.itemView.findViewById<TextViewApp>(R.id.price_text).text = AppUtil.formatPriceWithRmb(item.content?.toDoubleOrNull() ?: 0.0)
                holder.itemView.setOnClickListener {
                    if (AppUtil.isFastClick()) return@setOnClickListener
                    // item is captured at bind time, so the tap orders the package shown in that
                    // row.
                    requestOrder(item)
                }
            }
        }
        mAdapter = adapter
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        recyclerView.adapter = adapter
        // Refresh only: no load-more listener is set, because the packages come as one list.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener { requestData() }
    }

    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        initData()
    }

    private fun requestData() {
        BaseRequestUtil.requestApiList(BaseRequestUtil.httpApi.jinbiChongzhiConfigList(), mContext, this,
            object : HttpObserver<ArrayList<KindInfoBean>>(mContext) {
                override fun next(t: BaseResponse<ArrayList<KindInfoBean>>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChongzhiJinbiFragment, mView.findViewById(R.id.srl))
                    mList.clear()
                    // A null list from the server counts as empty and leads to the no-data view.
                    mList.addAll(t.data ?: ArrayList())
                    mAdapter?.notifyDataSetChanged()
                    if (mList.isEmpty()) showEmptyNoDataView()
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChongzhiJinbiFragment, errorInfo, mView.findViewById(R.id.srl))
                }
            })
    }

    private fun requestOrder(item: KindInfoBean) {
        val body = BaseRequestBody.ChongzhiVipInfo()
        // One unit of the chosen package is ordered; orderType tells the shared order endpoint
        // which kind of order this is.
        body.goodsId = item.id.toString()
        body.payChannelType = PAY_CHANNEL_ZHIFUBAO
        body.orderType = BaseRequestBody.ChongzhiVipInfo.ORDER_TYPE_CHONGZHI_JINBI
        body.buyNum = "1"
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.chongzhiVip(body), mContext, this,
            object : HttpObserver<PayInfoBean>(mContext) {
                override fun next(t: BaseResponse<PayInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChongzhiJinbiFragment, null, 1)
                    // A response without data stops here, after the common success handling.
                    t.data?.let { pay(it) }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChongzhiJinbiFragment, errorInfo, null, 1)
                }
            })
    }

    private fun pay(data: PayInfoBean) {
        // An order without a payment string cannot be paid, so the flow stops without a message.
        if (data.key.isNullOrEmpty()) {
            return
        }
        // Without the Alipay app the cashier cannot open, so the user is told to install it
        // instead.
        if (!AppUtilJava.checkAliPayInstalled(mContext)) {
            mContext.showToast(getString(R.string.xuyao_anzhuang_zhifb_str))
            return
        }
        // payV2 blocks until the cashier closes, so it runs on its own thread.
        Thread {
            // The second argument asks the SDK to show its own loading indicator; the returned map
            // carries resultStatus.
            val result = PayTask(mContext).payV2(data.key, true)
            // The toast and the next request must run on the UI thread, not on the worker.
            mContext.runOnUiThread {
                if (result["resultStatus"] == "9000") {
                    // The status query uses queryPayStatusNo and falls back to orderId when it is
                    // absent.
                    requestOrderStatus(data.queryPayStatusNo ?: data.orderId)
                } else {
                    mContext.showToast(getString(R.string.zhifu_shibai_str))
                }
            }
        }.start()
    }

    /** Alipay said paid: the server, told by Alipay, must hold the order as paid (1) before the coins count. */
    private fun requestOrderStatus(orderId: String?) {
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.getOrderStatus(orderId), mContext, this,
            object : HttpObserver<Int>(mContext) {
                override fun next(t: BaseResponse<Int>) {
                    // Any other status, such as an order the server has not yet marked paid, shows
                    // the failure toast and keeps the page open.
                    if (t.data == 1) {
                        EventBusUtil.post(PaySuccessEvent())
                        mContext.finish()
                    } else {
                        mContext.showToast(getString(R.string.zhifu_shibai_str))
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ChongzhiJinbiFragment, errorInfo, null, 1)
                }
            })
    }
}
