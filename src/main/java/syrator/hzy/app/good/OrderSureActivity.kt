/*
 * Runs the order confirmation screen for either a single product or a set of cart items. A caller
 * hands over the item through a sticky GoodInfoEvent and an entryType extra; the activity then
 * loads the user's address list and an order preview from the server and shows them. Pressing
 * confirm needs a chosen address, opens a payment dialog, and sends a buy request whose reply goes
 * to Alipay or WeChat Pay depending on paymentType. Address picks and WeChat Pay results arrive as
 * EventBus events matched to this screen by its context's hashCode string, and address list
 * refreshes trigger a reload.
 */
package syrator.hzy.app.good

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alipay.sdk.app.PayTask
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.common.ViewPagerActivity
import syrator.hzy.app.common.ZhifuDialogFragment
import syrator.hzy.app.custom.ChatActivityCustom
import syrator.hzy.app.good.address.AddressListActivity
import syrator.hzy.app.good.address.AddressListFragment

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.AddressListBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PayInfoBean
import hzy.app.networklibrary.basbean.RefreshListEvent
import hzy.app.networklibrary.basbean.SearchAddressEvent
import hzy.app.networklibrary.basbean.WxPayEvent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.image.RoundedCornersTransformation2
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.TextViewApp

import kotlinx.android.synthetic.main.good_activity_order_sure.*
import kotlinx.android.synthetic.main.good_item_good_list.view.*
import kotlinx.android.synthetic.main.good_item_order_sure_good_list.view.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

class OrderSureActivity : AppBaseActivity() {
    //商品详情进入，购物车列表进入
    companion object {
        /**
         * entryType decides which endpoints requestData and requestPay call. 0 sends one
         * specificationId and num, and 1 sends the whole specificationList as buyVoList.
         */
        const val ENTRY_TYPE_GOOD_INFO = 0
        const val ENTRY_TYPE_CAR_LIST = 1
        /**
         * The item travels as a sticky event, not an intent extra. A null info posts nothing, so
         * the screen then opens with info still null and requestData loads only the address list.
         * entryType defaults to ENTRY_TYPE_GOOD_INFO.
         */
        fun newInstance(mContext: Context, info: DataInfoBean?,entryType:Int=0) {
            info?.let {
                val event =  GoodInfoEvent()
                event.info = info
                EventBusUtil.postSticky(event)
            }
            mContext.startActivity(Intent(mContext, OrderSureActivity::class.java).putExtra("entryType",entryType))
        }
    }

    /**
     * Gives the base class root_layout whenever it asks for the empty layout.
     */
    override fun getEmptyLayout(): View? {
        return findViewById<LinearLayout>(R.id.root_layout)
    }

    /**
     * Overwritten in onCreate from the "entryType" extra. If the extra is missing, the value read
     * falls back to ENTRY_TYPE_GOOD_INFO.
     */
    private var entryType = ENTRY_TYPE_GOOD_INFO
    /**
     * The item handed over by newInstance, set only by eventInfo(GoodInfoEvent). When it is null,
     * requestData skips the order preview and requestPay does nothing.
     */
    private var info: DataInfoBean? = null
    private fun isFromCarList():Boolean{
        return entryType == ENTRY_TYPE_CAR_LIST
    }

    /**
     * Being sticky, this handler also receives the GoodInfoEvent posted before the activity
     * existed, as soon as onCreate registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: GoodInfoEvent) {
        info = event.info
    }

    /**
     * Runs after onCreate's register has already handed the sticky GoodInfoEvent to eventInfo.
     * Clearing sticky events here keeps a later launch without info from picking up this item
     * again.
     */
    override fun onStart() {
        super.onStart()
        EventBusUtil.removeAllSticky()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so isFromCarList already returns the right answer when
        // initView runs.
        entryType = intent.getIntExtra("entryType",entryType)
        // Registered here, before initView reads it, so the sticky event posted by newInstance has arrived by then.
        EventBusUtil.register(this)
        super.onCreate(savedInstanceState)
    }

    /**
     * Carrier for the item between newInstance and this activity. It holds nothing but the
     * DataInfoBean.
     */
    class GoodInfoEvent{
        var info: DataInfoBean? = null
    }

    override fun getLayoutId(): Int {
        return R.layout.good_activity_order_sure
    }

    /**
     * Both adapters are built before initData, so the product list is bound when the first preview
     * response calls notifyDataSetChanged.
     */
    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), getMContext(), layout_header, true,true)
        layout_header.setTitle(getString(R.string.queren_dingdan_str))
        mAdapterInfo = initMainInfoRecyclerAdapter(recycler_view_info, mListInfo)
        mAdapterGoodTuijian =
            initGoodTuijianRecyclerAdapter(recycler_view_good_tj, mListGoodTuijian)
        initData()
    }

    private var isFirstResume = true
    override fun onResume() {
        super.onResume()
        if (isFirstResume) {
            isFirstResume = false
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * initData and retry do the same thing: show the loading state, then fire both requests again.
     */
    private fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Reloads the address list from the server. This puts the list's first entry back in place of
     * any address picked through SearchAddressEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(requestEvent: AddressListFragment.RefreshAddressList) {
        //刷新地址
        requestAddressList()
    }

    /**
     * The address request and the order preview request are sent one after the other, but nothing
     * orders their responses. Each one fills only its own part of the screen.
     */
    private fun requestData() {
        //获取地址
        requestAddressList()
        //获取信息
        info?.let {
            // Cart entry sends the whole specificationList. The response is expected to carry one
            // DataInfoBean per product in goodsList.
            if(isFromCarList()){
                val shopInfo = BaseRequestBody.ShopInfo()
                shopInfo.buyVoList = it.specificationList
                BaseRequestUtil.requestApiEntity(
                    BaseRequestUtil.getHttpApiGood().getOrderSureInfoCarList(
                        shopInfo
                    ), getMContext(), this@OrderSureActivity, object :
                        HttpObserver<DataInfoBean>(getMContext()) {
                        override fun next(t: BaseResponse<DataInfoBean>) {
                            BaseRequestUtil.nextInfoCommon(getMContext(), this@OrderSureActivity, null)
                            t.data?.let {
                                initViewData(it)
                            }
                        }

                        override fun error(errorInfo: String?) {
                            BaseRequestUtil.errorInfoCommon(
                                getMContext(),
                                this@OrderSureActivity, errorInfo, null
                            )
                        }
                    })
            }else {
                // Single product entry sends just specificationId and num from the handed-over
                // item.
                BaseRequestUtil.requestApiEntity(
                    BaseRequestUtil.getHttpApiGood().getOrderSureInfo(
                        it.specificationId, it.num
                    ), getMContext(), this@OrderSureActivity, object :
                        HttpObserver<DataInfoBean>(getMContext()) {
                        override fun next(t: BaseResponse<DataInfoBean>) {
                            BaseRequestUtil.nextInfoCommon(getMContext(), this@OrderSureActivity, null)
                            t.data?.let {
                                initViewData(it)
                            }
                        }

                        override fun error(errorInfo: String?) {
                            BaseRequestUtil.errorInfoCommon(
                                getMContext(),
                                this@OrderSureActivity, errorInfo, null
                            )
                        }
                    })
            }
        }
    }

    /**
     * 0 means no address is chosen, and confirm_text refuses to continue. It is set from the first
     * listed address, from a SearchAddressEvent, or reset to 0 on an empty list or an error.
     */
    var addressId = 0
    private fun requestAddressList() {
        BaseRequestUtil.requestApiList(
            BaseRequestUtil.getHttpApiGood().addressList(),
            getMContext(), this@OrderSureActivity, object :
                HttpObserver<ArrayList<AddressListBean>>(getMContext()) {
                override fun next(t: BaseResponse<ArrayList<AddressListBean>>) {
                    BaseRequestUtil.nextInfoCommon(getMContext(), this@OrderSureActivity, null, 1)
                    val data = t.data
                    if (!data.isNullOrEmpty()) {
                        no_address_tip_text.visibility = View.INVISIBLE
                        address_content_layout.visibility = View.VISIBLE
                        // The first address in the server's list is taken as the default.
                        val addressInfo = data.get(0)
                        addressId = addressInfo.id
                        address_name_text.text = addressInfo.linkman
                        address_phone_text.text = addressInfo.mobile
                        // The parts are joined with no separator. For example, province "A", city
                        // "B", area "C" and address "D" show as "ABCD".
                        address_address_text.text =
                            addressInfo.province + addressInfo.city + addressInfo.area + addressInfo.address
                    } else {
                        // An empty or null list leaves no usable address. The tip is shown, and
                        // INVISIBLE keeps the content's space in the layout.
                        addressId = 0
                        no_address_tip_text.visibility = View.VISIBLE
                        address_content_layout.visibility = View.INVISIBLE
                    }

                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(
                        getMContext(),
                        this@OrderSureActivity, errorInfo, null, 1
                    )
                    // A failed load ends in the same no-address state as an empty list, so confirm
                    // stays blocked until an address arrives.
                    addressId = 0
                    no_address_tip_text.visibility = View.VISIBLE
                    address_content_layout.visibility = View.INVISIBLE
                }
            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SearchAddressEvent) {
        // Only events whose eventType equals this context's hashCode string are applied. That is
        // the tag passed to AddressListActivity at the address_info_layout click, so picks made
        // for other screens are ignored.
        if (event.eventType == getMContext().hashCode().toString()) {
            event.addressInfo.let { addressInfo ->
                addressId = addressInfo.id
                no_address_tip_text.visibility = View.INVISIBLE
                address_content_layout.visibility = View.VISIBLE
                address_name_text.text = addressInfo.linkman
                address_phone_text.text = addressInfo.mobile
                address_address_text.text =
                    addressInfo.province + addressInfo.city + addressInfo.area + addressInfo.address
            }
        }
    }

    /**
     * The adapter holds this same list object. initViewData clears and refills it in place rather
     * than replacing it, so the adapter keeps seeing the current data.
     */
    private var mListInfo = ArrayList<DataInfoBean>()
    private var mAdapterInfo: BaseRecyclerAdapter<DataInfoBean>? = null

    private var couponId = 0
    private var couponMoney = 0.0
    /**
     * The last buy response. It is stored before dealPay runs, so paySuccess and
     * requestZhifuSuccess can read its order ids and queryPayStatusNo.
     */
    private var payInfo: PayInfoBean? = null
    @SuppressLint("SetTextI18n")
    private fun initViewData(info: DataInfoBean) {
        //商品
        mListInfo.clear()
        // Cart entry lists every product from goodsList. Single entry shows the response itself as
        // the only row.
        if(isFromCarList()){
            mListInfo.addAll(info.goodsList)
        }else {
            mListInfo.add(info)
        }
        mAdapterInfo?.notifyDataSetChanged()

        // All three totals are shown exactly as the server computed them; nothing is summed
        // locally.
        shangpin_zongjia_text.text = AppUtil.formatPriceWithRmb(info.sumGoodsPrice)
        dingdan_yunfei_text.text = AppUtil.formatPriceWithRmb(info.sumFreightCharges)
        xufukuan_text.text = AppUtil.formatPriceWithRmb(info.orderPrice)
        // These listeners are set again on every preview response, and each set replaces the
        // previous one. They therefore always act on the newest response.
        address_info_layout.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // The hashCode string goes out as the tag that comes back in
            // SearchAddressEvent.eventType.
            AddressListActivity.newInstance(getMContext(), 1, getMContext().hashCode().toString())
        }
        lianxi_kefu_text.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Opens a chat with the shop user id taken from the response's shopInfo.
            ChatActivityCustom.newInstance(
                getMContext(),
                "",
                info.shopInfo.shopUserId.toString()
            )
        }

        confirm_text.setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // A zero addressId stops here with a toast, so no payment dialog opens without an
            // address.
            if(addressId==0){
                getMContext().showToast(
                    getString(R.string.qingxuanze_shouhuo_dizhi_str)
                )
                return@setOnClickListener
            }
            // The dialog shows the server's orderPrice. Its confirm callback, not this click,
            // starts the purchase.
            val zhifuDialog = ZhifuDialogFragment.newInstance(info.orderPrice,0)
            zhifuDialog.setMOnDismissListener(object :BaseDialogFragment.OnDismissListener{
                // The chosen type is stored in paymentType before requestPay runs, and dealPay
                // reads it later: 0 goes to Alipay, 1 to WeChat Pay.
                override fun onConfirmClick(type: Int) {
                    paymentType = type
                    requestPay()
                }
            })
            zhifuDialog.show(supportFragmentManager,ZhifuDialogFragment::class.java.name)
        }
    }

    /**
     * Binds one row per product. It shows the shop name as a group header, the first
     * specification's image, name, count and price, and the product's guarantee tags.
     */
    private fun initMainInfoRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.isNestedScrollingEnabled = false
        val imageW = AppUtil.dp2px(8f)
        val adapter =
            object : BaseRecyclerAdapter<DataInfoBean>(
                R.layout.good_item_order_sure_good_list,
                list
            ) {
                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view)
                }

                @SuppressLint("SetTextI18n")
                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is MainViewHolder) {
                        holder.itemView.run {
                            val info = list.get(position)
                            // The shop header shows on the first row and wherever the shop changes
                            // from the row above. For example, shops A, A, B show headers on rows
                            // 0 and 2 only, which assumes rows of one shop sit next to each other.
                            if (position == 0) {
                                shop_name_text.visibility = View.VISIBLE
                            } else {
                                val infoForFront = list.get(position - 1)
                                if (info.shopInfo.shopId == infoForFront.shopInfo.shopId) {
                                    shop_name_text.visibility = View.GONE
                                } else {
                                    shop_name_text.visibility = View.VISIBLE
                                }
                            }
                            shop_name_text.text = info.shopInfo.shopName
                            shop_name_text.setOnClickListener {
                                if (AppUtil.isFastClick()) {
                                    return@setOnClickListener
                                }
                                ViewPagerActivity.newInstance(getMContext(),36,info.shopInfo.shopId)
                            }
                            // Only the first specification of a row is shown. With no
                            // specifications, the row gets the placeholder image, empty texts and
                            // a zero price.
                            if(info.specificationList.isNotEmpty()) {
                                val goodInfo = info.specificationList.get(0)
                                // The first photo from the specification's image list is used.
                                // With no photos, the placeholder is shown instead.
                                AppUtil.getPhotoRealList(goodInfo.specificationImg).let {
                                    if (it.isNotEmpty()) {
                                        good_img.setImageURLRound(
                                            it[0], imageW
                                        )
                                    } else {
                                        good_img.setImageURLRound(
                                            R.drawable.default_placeholder, imageW
                                        )
                                    }
                                }
                                guige_tip_text.text = info.specificationList.get(0).specificationName
                                num_tip_text_sure.text = "x" + info.specificationList.get(0).num
                                price_text_sure.text =
                                    AppUtil.formatPriceWithRmb(info.specificationList.get(0).price)
                            }else{
                                good_img.setImageURLRound(
                                    R.drawable.default_placeholder, imageW
                                )
                                guige_tip_text.text =""
                                num_tip_text_sure.text = ""
                                price_text_sure.text =
                                    AppUtil.formatPriceWithRmb(0.0)
                            }
                            name_text_sure.text = info.goodsName

                            // Old tags are removed first because recycled row views still hold the
                            // tags of their previous product.
                            auto_layout_good_sure.removeAllViews()
                            // Null or empty guarantee strings are skipped. If none remain, the tag
                            // layout is hidden.
                            info.guarantee.forEach {
                                if (!it.isNullOrEmpty()) {
                                    val fuwuLayout = GoodFuwuLayout(getMContext())
                                    fuwuLayout.findViewById<TextViewApp>(R.id.fuwu_text_good)
                                        .setText(it!!)
                                    auto_layout_good_sure.addView(fuwuLayout)
                                }
                            }

                            auto_layout_good_sure.visibility =
                                if (auto_layout_good_sure.childCount > 0) View.VISIBLE else View.GONE
                        }
                    }
                }
            }
        adapter.onItemClickListener =
            object : BaseRecyclerAdapter.OnItemClickListener {
                override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    val info = list.get(position)
                }
            }

        val linearLayoutManager = LinearLayoutManager(getMContext())
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        // A zero change duration stops notifyDataSetChanged from playing a change animation on
        // every refill.
        recyclerView?.itemAnimator?.let {
            it.changeDuration = 0
        }
        recyclerView?.layoutManager = linearLayoutManager
        recyclerView?.adapter = adapter

        return adapter
    }

    /**
     * Replaced by the dialog's choice before each requestPay. dealPay acts only on 0 and 1.
     */
    var paymentType = 1

    /**
     * Builds the buy request from the item handed in through newInstance, not from the preview
     * response. It adds the chosen payType, addressId and the text from beizhu_edit.
     */
    internal  fun requestPay() {
        info?.let { info->
            getMContext().showDialogLoading(true)
            if(isFromCarList()){
                val shopInfo = BaseRequestBody.ShopInfo()
                shopInfo.buyVoList = info.specificationList
                // Both ids are sent as strings. A zero addressId cannot get here because
                // confirm_text checks it first.
                shopInfo.payType = paymentType.toString()
                shopInfo.addressId = addressId.toString()
                shopInfo.message = beizhu_edit.text.toString()
                BaseRequestUtil.requestApiEntity(
                    BaseRequestUtil.getHttpApiGood().buyGoodCar(
                        shopInfo
                    ),
                    getMContext(), this,
                    object : HttpObserver<PayInfoBean>(getMContext()) {
                        override fun next(t: BaseResponse<PayInfoBean>) {
                            BaseRequestUtil.nextInfoCommon(getMContext(), this@OrderSureActivity, null, 1)
                            t.data?.let {
                                // Stored before dealPay so the success path can find the new order
                                // ids.
                                payInfo = it
                                dealPay(it)
                            }
                        }

                        override fun error(errorInfo: String?) {
                            BaseRequestUtil.errorInfoCommon(getMContext(), this@OrderSureActivity, errorInfo,null,1)
                        }
                    })
            }else {
                val shopInfo = BaseRequestBody.ShopInfo()
                // Single product purchase sends the specificationId and num of the handed-in item.
                shopInfo.specificationId = info.specificationId.toString()
                shopInfo.num = info.num.toString()
                shopInfo.payType = paymentType.toString()
                shopInfo.addressId = addressId.toString()
                shopInfo.message = beizhu_edit.text.toString()
                BaseRequestUtil.requestApiEntity(
                    BaseRequestUtil.getHttpApiGood().buyGood(
                        shopInfo
                    ),
                    getMContext(), this@OrderSureActivity,
                    object : HttpObserver<PayInfoBean>(getMContext()) {
                        override fun next(t: BaseResponse<PayInfoBean>) {
                            BaseRequestUtil.nextInfoCommon(getMContext(), this@OrderSureActivity, null, 1)
                            t.data?.let {
                                payInfo = it
                                dealPay(it)
                            }
                        }

                        override fun error(errorInfo: String?) {
                            BaseRequestUtil.errorInfoCommon(getMContext(), this@OrderSureActivity, errorInfo, null, 1)
                        }
                    })
            }
        }
    }

    /**
     * Routes the buy response. With no payInfo it goes straight to paySuccess; otherwise it starts
     * Alipay for paymentType 0 or WeChat Pay for 1, and does nothing for any other value.
     */
    private fun dealPay(data: PayInfoBean) {
        // A null payInfo in the response skips the payment step entirely.
        if (data.payInfo == null) {
            //此笔订单不需要支付
            paySuccess()
            return
        }
        when (paymentType) {
            0 -> {
                // An empty key returns without any message.
                if (data.key.isNullOrEmpty()) {
                    return
                }
                if (AppUtilJava.checkAliPayInstalled(getMContext())) {
                    // payV2 blocks until Alipay returns, so it runs on a new thread. The outcome
                    // is posted back with runOnUiThread before touching any views.
                    object : Thread() {
                        override fun run() {
                            val payTask = PayTask(getMContext())
                            val result = payTask.payV2(data.key, true)
                            // Only a resultStatus of exactly "9000" counts as paid. Any other
                            // value, or a missing one, shows the failure toast.
                            val payFlag = (result["resultStatus"] == "9000")

                            getMContext().runOnUiThread {
                                if (payFlag) {
                                    paySuccess()
                                } else {
                                    getMContext().showToast(
                                        getString(R.string.zhifu_shibai_str)
                                    )
                                }
                            }
                        }
                    }.start()
                } else {
                    getMContext().showToast(getString(R.string.xuyao_anzhuang_zhifb_str))
                }
            }
            1 -> {
                // Without the info JSON there is nothing to build a PayReq from, so it returns
                // silently.
                if (data.info.isNullOrEmpty()) {
                    return
                }
                val api = WXAPIFactory.createWXAPI(
                    getMContext().applicationContext,
                    "YOUR_WX_APP_ID",
                    true
                )
                if (api.isWXAppInstalled) {
                    object : Thread() {
                        @SuppressLint("WrongConstant")
                        override fun run() {
                            val appId = "YOUR_WX_APP_ID"
                            api.registerApp(appId)
                            val request = PayReq()
                            // The payment JSON may spell each key in lowercase or camelCase. The
                            // camelCase check runs second and wins when both exist, so
                            // {"prepayid":"a","prepayId":"b"} gives prepayId "b".
                            val dataObj = JSONObject(data.info)
                            request.appId = appId
                            if (dataObj.has("partnerid")) {
                                request.partnerId = dataObj.getString("partnerid")
                            }
                            if (dataObj.has("partnerId")) {
                                request.partnerId = dataObj.getString("partnerId")
                            }
                            if (dataObj.has("prepayid")) {
                                request.prepayId = dataObj.getString("prepayid")
                            }
                            if (dataObj.has("prepayId")) {
                                request.prepayId = dataObj.getString("prepayId")
                            }
                            if (dataObj.has("noncestr")) {
                                request.nonceStr = dataObj.getString("noncestr")
                            }
                            if (dataObj.has("nonceStr")) {
                                request.nonceStr = dataObj.getString("nonceStr")
                            }
                            if (dataObj.has("timestamp")) {
                                request.timeStamp = dataObj.getString("timestamp")
                            }
                            if (dataObj.has("timeStamp")) {
                                request.timeStamp = dataObj.getString("timeStamp")
                            }
                            if (dataObj.has("package")) {
                                request.packageValue = dataObj.getString("package")
                            }
                            if (dataObj.has("packageValue")) {
                                request.packageValue = dataObj.getString("packageValue")
                            }
                            if (dataObj.has("sign")) {
                                request.sign = dataObj.getString("sign")
                            }
                            // The hashCode tag rides along in extData so eventPay can tell this
                            // screen's result from others.
                            request.extData = getMContext().hashCode().toString()
                            LogUtil.show("==req.extData:" + request.extData, "WxPayEvent")
                            // sendReq only hands the request to WeChat. The outcome arrives later
                            // through eventPay, not from this call.
                            api.sendReq(request)
                        }
                    }.start()
                } else {
                    getMContext().showToast(getString(R.string.xuyao_anzhuang_weixin_str))
                }
            }
        }
    }

    /**
     * Shows the success toast, opens the new order, asks other screens to refresh through
     * RefreshListEvent, then closes this one.
     */
    internal fun paySuccess() {
        getMContext().showToast(getString(R.string.zhifu_chenggong_str))
        if(isFromCarList()){
            // Exactly one order id opens that order's detail. For example, [12] opens order 12,
            // while [12, 13] or null opens ViewPagerActivity with 25.
            if(payInfo?.orderIds!=null&&payInfo?.orderIds!!.size==1){
                OrderDetailActivity.newInstance(getMContext(),payInfo?.orderIds!!.get(0))
            }else {
                ViewPagerActivity.newInstance(getMContext(), 25)
            }
        }else {
            // A missing orderId falls back to "0", so the detail screen then gets 0.
            OrderDetailActivity.newInstance(getMContext(), (payInfo?.orderId ?: "0").toInt())
        }
        EventBusUtil.post(RefreshListEvent())
        finish()
    }

    /**
     * Sends the stored queryPayStatusNo to zhifuSuccessMoni. A successful reply goes through the
     * same paySuccess path as a real payment.
     */
    private fun requestZhifuSuccess() {
        val shopInfo = BaseRequestBody.ShopInfo()
        shopInfo.queryPayStatusNo = payInfo?.queryPayStatusNo
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.getHttpApiGood().zhifuSuccessMoni(
                shopInfo
            ),
            getMContext(),
            this,
            object : HttpObserver<Any>(getMContext()) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(getMContext(), this@OrderSureActivity, null, 1)
                    paySuccess()
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(getMContext(), this@OrderSureActivity, errorInfo,null,1)
                }
            })
    }

    /**
     * Handles WeChat Pay results that carry this screen's extData tag and have type 1. errCode 0
     * calls paySuccess, -2 shows its own toast, and any other code shows the failure toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: WxPayEvent) {//微信支付
        LogUtil.show("==eventBus.extData:" + eventBus.extData, "WxPayEvent")
        // Results for other screens or for other type values are dropped before any toast.
        if (eventBus.extData != getMContext().hashCode().toString() || eventBus.type != 1) {
            return
        }
        if (eventBus.errCode == 0) {
            paySuccess()
        } else if (eventBus.errCode == -2) {
            getMContext().showToast(
                getString(R.string.quxiao_zhifu_str)
            )
        } else {
            getMContext().showToast(
                getString(R.string.zhifu_shibai_str)
            )
        }
    }

    private val mListGoodTuijian = ArrayList<DataInfoBean>()
    private var mAdapterGoodTuijian: BaseRecyclerAdapter<DataInfoBean>? = null

    /**
     * Sets up a two-column grid for the recommended products. Tapping a card opens that product's
     * GoodInfoActivity.
     */
    private fun initGoodTuijianRecyclerAdapter(
        recyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.clipToPadding = false
        val dp8 = AppUtil.dp2px(8f)
        // Side padding with clipToPadding off insets the cards by 8dp while still letting content
        // draw into the padded area during scrolling.
        recyclerView.setPadding(dp8, 0, dp8, 0)
        val imageW = AppUtil.dp2px(10f)
        val adapter =
            object : BaseRecyclerAdapter<DataInfoBean>(
                R.layout.good_item_good_list,
                list
            ) {
                override fun getViewHolder(view: View): RecyclerView.ViewHolder {
                    return MainViewHolder(view)
                }

                // Each card's image, title, tags, price and sold count come from fixed values and
                // string resources. Only the tap handler reads the row's own info.id.
                override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
                    if (holder is MainViewHolder) {
                        val info = list.get(position)
                        holder.itemView.run {
                            content_image.setImageURLRound(
                                "https://5b0988e595225.cdn.sohucs.com/images/20200117/8947fae834454a80bc0e3438889a1dfc.jpeg",
                                imageW, true, 0, 0, R.drawable.default_placeholder,
                                RoundedCornersTransformation2.CornerType.TOP
                            )
                            title_text.text =
                                "千帐灯吸顶灯LED卧室书房间现代简约过道阳台走廊智能护眼儿童创意灯具"

                            auto_layout_good.removeAllViews()
                            var array = arrayOf(
                                getString(R.string.qitian_wuliyou_str),
                                getString(R.string.jisutuikuan_str),
                                getString(R.string.yunfeixian_str)
                            )
                            // Empty strings are skipped, and the tag layout is hidden if no tag
                            // was added.
                            for (index in 0 until array.size) {
                                val tiaoliStr: CharSequence = array.get(index)
                                if (tiaoliStr.isNotEmpty()) {
                                    val fuwuLayout = GoodFuwuLayout(getMContext())
                                    fuwuLayout.findViewById<TextViewApp>(R.id.fuwu_text_good)
                                        .setText(tiaoliStr)
                                    auto_layout_good.addView(fuwuLayout)
                                }
                            }

                            auto_layout_good.visibility =
                                if (auto_layout_good.childCount > 0) View.VISIBLE else View.GONE

                            price_text_danwei.text = AppUtil.getRMBTip()
                            price_text.text = AppUtil.formatPrice(59.99)
                            buy_num_text.text =
                                getString(R.string.yishou_num_f_str,AppUtil.getFormatNumber(300))

                            // The product id is converted with toInt before being passed to
                            // GoodInfoActivity.
                            good_root_layout.setOnClickListener {
                                if (AppUtil.isFastClick()) {
                                    return@setOnClickListener
                                }
                                GoodInfoActivity.newInstance(
                                    getMContext(),
                                    info.id.toInt()
                                )
                            }

                        }
                    }
                }
            }
        adapter.setOnItemClickListener(object : BaseRecyclerAdapter.OnItemClickListener {
            override fun onItemClickListener(position: Int, holder: RecyclerView.ViewHolder) {
            }
        })

        // Two columns stacked vertically. changeDuration 0 below has the same job as in the
        // product list.
        val gridLayoutManager = GridLayoutManager(getMContext(), 2)
        gridLayoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView?.itemAnimator?.let {
            it.changeDuration = 0
        }
        recyclerView?.layoutManager = gridLayoutManager
        recyclerView?.adapter = adapter

        return adapter
    }
}
