/*
 * Shows one shop order loaded by id and turns each action button on or off from the flags in its
 * buttonInfo. requestData fetches the order, and initViewData rebinds every view and listener from
 * the result. Order-changing actions either reload directly or post RefreshListEvent, which this
 * activity also subscribes to and answers with requestData. Payment runs through a dialog that
 * sets paymentType, then requestPay fetches a PayInfoBean and dealPay hands it to Alipay or
 * WeChat. Results come back as events tagged with a hashCode string: SearchAddressEvent for
 * address changes and WxPayEvent for WeChat payments.
 */
package syrator.hzy.app.good

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.ViewPagerActivity
import syrator.hzy.app.common.ZhifuDialogFragment
import syrator.hzy.app.custom.ChatActivityCustom
import syrator.hzy.app.good.address.AddressListActivity

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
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
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import kotlinx.android.synthetic.main.good_activity_order_detail.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * The views used below are the synthetic properties of good_activity_order_detail, which is the
 * layout getLayoutId returns, so they can only be touched once that layout has been set.
 */
class OrderDetailActivity : AppBaseActivity() {

    companion object {
        /**
         * Only launches the screen and returns nothing; entryType defaults to 0. No
         * FLAG_ACTIVITY_NEW_TASK is added, so mContext should be an Activity context.
         */
        fun newInstance(mContext: Context, objectId: Int, entryType: Int = 0) {
            mContext.startActivity(
                Intent(mContext, OrderDetailActivity::class.java).putExtra("objectId", objectId)
                    .putExtra("entryType", entryType)
            )
        }
    }

    /**
     * Order id sent to orderInfo; it stays 0 if the intent carries no "objectId" extra, because
     * the current value is the fallback.
     */
    private var objectId = 0
    private var entryType = 0

    /**
     * Last payOrder response, kept so requestZhifuSuccess can send its queryPayStatusNo; null
     * until a payment request has succeeded.
     */
    private var payInfo: PayInfoBean? = null
    private var isFirstResume = true
    /**
     * Set from the pay dialog's confirm type just before requestPay reads it; sent as payType and
     * used to pick the branch in dealPay (0 or 1, any other value does nothing there).
     */
    private var paymentType = 1

    private var mAdapterInfo: BaseRecyclerAdapter<DataInfoBean>? = null
    /**
     * Backing list shared with mAdapterInfo; initViewData clears it and adds exactly one goods
     * item per load, so the adapter sees the change after notifyDataSetChanged.
     */
    private var mListInfo = arrayListOf<DataInfoBean>()

    private var mAdapterGoodTuijian: BaseRecyclerAdapter<DataInfoBean>? = null
    private val mListGoodTuijian = arrayListOf<DataInfoBean>()

    override fun getEmptyLayout(): View {
        return root_layout
    }

    /**
     * Extras are read before super.onCreate, so objectId is already set if the base class's
     * onCreate leads into initView and the first orderInfo request.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        entryType = intent.getIntExtra("entryType", entryType)
        objectId = intent.getIntExtra("objectId", objectId)

        super.onCreate(savedInstanceState)
    }

    /**
     * Both adapters are built over the field lists, so later clear/add calls on those lists plus a
     * notify are enough to update them; the first load starts only after that.
     */
    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, layout_header, true, true)
        layout_header.setTitle(getString(R.string.dingdan_xiangqing_str))

        mAdapterInfo = initMainInfoRecyclerAdapter(recycler_view_info, mListInfo)
        mAdapterGoodTuijian = initGoodTuijianRecyclerAdapter(recycler_view_good_tj, mListGoodTuijian)
        initData()
    }

    override fun onResume() {
        super.onResume()
        isFirstResume = false
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun initData() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Repeats the first load, showing the loading state again before the request.
     */
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**
     * On success, the common handler runs first, then initViewData; a response with null data
     * leaves the screen as it was. Failures go to errorInfoCommon with the error text.
     */
    private fun requestData() {
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApiGood.orderInfo(objectId),
            mContext, this, object : HttpObserver<DataInfoBean>(mContext) {

                override fun next(t: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@OrderDetailActivity, null)

                    t.data?.let {
                        initViewData(it)
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderDetailActivity, errorInfo, null)
                }

            })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SearchAddressEvent) {
        // Only events whose eventType equals this context's hashCode string are handled, which is
        // the tag xiugai_dizhi passes to AddressListActivity, so address picks made for other
        // screens are ignored. The order id comes back inside the event.
        if (event.eventType == mContext.hashCode().toString()) {
            val addressInfo = event.addressInfo

            requestUpdateOrderAddress(event.orderId, addressInfo.id)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshListEvent) {
        // Any RefreshListEvent re-fetches the order, including the ones this class posts after
        // cancel, delete, logistics upload and payment, so the detail view follows those actions
        // without further code.
        requestData()
    }

    /**
     * Both ids are sent as strings; on success the order is reloaded directly instead of through
     * RefreshListEvent.
     */
    private fun requestUpdateOrderAddress(orderId: Int, addressId: Int) {
        mContext.showDialogLoading(true)
        val info = BaseRequestBody.ShopInfo()
        info.orderId = orderId.toString()
        info.addressId = addressId.toString()
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApiGood.orderUpdateAddress(info),
            mContext, this, object : HttpObserver<Any>(mContext) {

                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@OrderDetailActivity, null, 1)

                    requestData()
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderDetailActivity, errorInfo, null, 1)
                }

            })
    }

    /**
     * Runs after every successful load and rebinds everything. Each setOnClickListener replaces
     * the previous listener, so repeated reloads do not stack handlers and each handler captures
     * the latest info.
     */
    private fun initViewData(info: DataInfoBean) {
        mListInfo.clear()
        // The shop info is copied onto the goods item because the row adapter receives only
        // goodsInfo.
        info.goodsInfo.shopInfo = info.shopInfo
        mListInfo.add(info.goodsInfo)
        mAdapterInfo?.notifyDataSetChanged()

        address_name_text.text = info.consignee
        address_phone_text.text = info.mobile
        address_address_text.text = info.address

        // Shown only when orderStatus is exactly 11; a null reason is shown as an empty string.
        shouhou_jujue_info_layout.visibility =
            if (info.orderStatus == 11) View.VISIBLE else View.GONE
        shouhou_jujue_yuanyin_text.text = info.afterSaleRefusedReason ?: ""

        order_status_text.text = info.orderStatusName
        shangpin_zongjia_text.text = AppUtil.formatPriceWithRmb(info.goodsPrice)
        dingdan_yunfei_text.text = AppUtil.formatPriceWithRmb(info.freightPrice)
        xufukuan_text.text = AppUtil.formatPriceWithRmb(info.orderPrice)
        shiji_fukuan_text.text = AppUtil.formatPriceWithRmb(info.actualPrice)
        order_bianhao_text.text = info.orderOn
        // Tapping the order number copies orderOn. Each click handler in this method returns early
        // when AppUtil.isFastClick() is true.
        order_bianhao_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick()) return
                AppUtil.copy(mContext, info.orderOn, getString(R.string.yifuzhi_str))
            }
        })
        beizhu_text.text = info.message
        // The == true comparison makes a null message count as empty, so both null and "" hide the
        // layout.
        beizhu_text_layout.visibility =
            if (info.message?.isNotEmpty() == true) View.VISIBLE else View.GONE
        xiadan_shijian_text.text = info.createTime

        lianxi_kefu_text.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick()) return

                // Opens chat with an empty first argument and the shop's shopUserId converted to a
                // string.
                ChatActivityCustom.newInstance(mContext, "", info.shopInfo.shopUserId.toString())
            }
        })

        //售后信息
        if (info.orderStatus in 7..11) {
            // The range 7..11 is inclusive, so statuses 7, 8, 9, 10 and 11 show this panel; status
            // 11 also shows shouhou_jujue_info_layout above.
            shouhou_info_layout.visibility = View.VISIBLE
            // applyAfterSaleType 1 selects jintuikuan_str; every other value, including 0, selects
            // tuihuo_tuikuan_str.
            tuikuan_shenqing_yuanyin_text.text =
                getString(if (info.applyAfterSaleType == 1) R.string.jintuikuan_str else R.string.tuihuo_tuikuan_str)
            tuikuan_content_text.text =
                getString(
                    R.string.tuihuo_yuanyin_shuliang_jine_f_str,
                    AppUtil.formatPriceWithRmb(info.actualPrice)
                )

            // getPingjiaBean may return null, so content falls back to "" and the photo string to
            // "", which gives an empty photo list and hides photo_info_layout.
            val pingjiaBean = AppUtil.getPingjiaBean(info.afterSaleDescribe)
            buchong_content_text.text =
                getString(R.string.buchong_shuoming_f_str, pingjiaBean?.content ?: "")

            val photoRealList =
                AppUtil.getPhotoRealList(pingjiaBean?.photo ?: "")
            if (photoRealList.isEmpty()) {
                photo_info_layout.visibility = View.GONE
            } else {
                photo_info_layout.visibility = View.VISIBLE
                // A new photo adapter is built on every reload that has photos; it is not kept in
                // a field.
                initMainPhotoRecyclerAdapter(recycler_view_photo, photoRealList)
            }
        } else {
            shouhou_info_layout.visibility = View.GONE
        }


        // Every action button follows the same rule: visible only when its buttonInfo flag is
        // nonzero, with the listener set whatever the visibility. For example, cancel = 0 hides
        // quxiao_dingdan.
        shenqing_shouhou.visibility =
            if (info.buttonInfo.applyAfterSale != 0) View.VISIBLE else View.GONE
        shenqing_shouhou.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick()) return
                // info.id is a String here and is converted with toInt(), which throws
                // NumberFormatException if it is not a decimal integer; the same conversion is
                // used by the other buttons below.
                OrderTuikuanActivity.newInstance(mContext, info.id.toInt(), info)
            }
        })
        quxiao_shouhou_shenqing.visibility =
            if (info.buttonInfo.cancelApplyAfterSale != 0) View.VISIBLE else View.GONE
        quxiao_shouhou_shenqing.setOnClickListener(CancelAfterSaleClickListener(this, info))
        quxiao_dingdan.visibility = if (info.buttonInfo.cancel != 0) View.VISIBLE else View.GONE
        quxiao_dingdan.setOnClickListener(CancelOrderClickListener(this, info))
        shanchu_dingdan.visibility = if (info.buttonInfo.delete != 0) View.VISIBLE else View.GONE
        shanchu_dingdan.setOnClickListener(DeleteOrderClickListener(this, info))
        xiugai_dizhi.visibility = if (info.buttonInfo.updateAddress != 0) View.VISIBLE else View.GONE
        xiugai_dizhi.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick()) return

                // The third argument is the hashCode tag that eventInfo(SearchAddressEvent)
                // checks, and the fourth is the order id that comes back as event.orderId.
                AddressListActivity.newInstance(
                    mContext, 1, mContext.hashCode().toString(), info.id.toInt()
                )
            }
        })
        chakan_pingjia.visibility =
            if (info.buttonInfo.queryEvaluation != 0) View.VISIBLE else View.GONE
        chakan_pingjia.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick()) return
                ViewPagerActivity.newInstance(
                    mContext,
                    45,
                    info.id.toInt()
                )
            }
        })
        chakan_wuliu.visibility =
            if (info.buttonInfo.queryLogistics != 0) View.VISIBLE else View.GONE
        chakan_wuliu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick()) return
                // This call and the one from chakan_tuihuo_wuliu open the same activity and differ
                // only in the first argument: 1 here, 2 there.
                WuliuInfoActivity.newInstance(mContext, 1, info.id.toInt())
            }
        })
        shangchuan_tuihuo_wuliu.visibility =
            if (info.buttonInfo.uploadReturnLogistics != 0) View.VISIBLE else View.GONE
        shangchuan_tuihuo_wuliu.setOnClickListener(
            WuliuInputClickListener(
                this,
                info
            )
        )
        chakan_tuihuo_wuliu.visibility =
            if (info.buttonInfo.queryReturnLogistics != 0) View.VISIBLE else View.GONE
        chakan_tuihuo_wuliu.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick()) return
                WuliuInfoActivity.newInstance(mContext, 2, info.id.toInt())
            }
        })
        // Always hidden, whatever buttonInfo holds, although its listener is still set.
        chakan_xiangqing.visibility = View.GONE
        chakan_xiangqing.setOnClickListener(ChakanXiangqingClickListener())
        // jujue_shouhou_shenqing and tongyi_shouhou_shenqing both read handleAfterSaleApply, so
        // they always appear and disappear together.
        jujue_shouhou_shenqing.visibility =
            if (info.buttonInfo.handleAfterSaleApply != 0) View.VISIBLE else View.GONE
        jujue_shouhou_shenqing.setOnClickListener(JujueShouhouClickListener())
        tongyi_shouhou_shenqing.visibility =
            if (info.buttonInfo.handleAfterSaleApply != 0) View.VISIBLE else View.GONE
        tongyi_shouhou_shenqing.setOnClickListener(TongyiShouhouClickListener())
        fahuo_shangjia.visibility =
            if (info.buttonInfo.shipment != 0) View.VISIBLE else View.GONE
        fahuo_shangjia.setOnClickListener(FahuoShangjiaClickListener())
        queren_shouhuo.visibility =
            if (info.buttonInfo.receiveGoods != 0) View.VISIBLE else View.GONE
        queren_shouhuo.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick()) return
                requestOrderQuerenshouhuo(info)
            }
        })
        queren_tuihui_shouhuo.visibility =
            if (info.buttonInfo.afterSaleReceiveGoods != 0) View.VISIBLE else View.GONE
        queren_tuihui_shouhuo.setOnClickListener(QuerenTuihuiShouhuoClickListener())
        pingjia_dingdan.visibility =
            if (info.buttonInfo.evaluation != 0) View.VISIBLE else View.GONE
        pingjia_dingdan.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick()) return
                val infoEvent = OrderPingjiaFragment.OrderInfoEvent()
                infoEvent.info = info
                // Posted as sticky before the target screen is launched, because EventBus keeps
                // sticky events for subscribers that register later; a plain post would reach no
                // one, since the receiving fragment does not exist yet.
                EventBusUtil.postSticky(infoEvent)
                ViewPagerActivity.newInstance(
                    mContext,
                    38,
                    info.id.toInt()
                )
            }
        })
        zailaiyidan.visibility =
            if (info.buttonInfo.buyOneOrder != 0) View.VISIBLE else View.GONE
        zailaiyidan.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick()) return

                // Opens the goods page by goodsInfo.goodsId rather than by the order id.
                GoodInfoActivity.newInstance(mContext, info.goodsInfo.goodsId)
            }
        })
        zhifu_dingdan.visibility =
            if (info.buttonInfo.pay != 0) View.VISIBLE else View.GONE
        zhifu_dingdan.setOnClickListener(object : View.OnClickListener {
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick()) return
                requestPayOrder(info)
            }
        })
    }

    /**
     * Public so code outside this class can call it with the entered shipCode and shipSn. On
     * success, the server's msg is shown and RefreshListEvent is posted, which brings the reload
     * back into eventInfo(RefreshListEvent).
     */
    fun requestOrderTuihuowuliu(info: DataInfoBean, shipCode: String, shipSn: String) {
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.ShopInfo()
        body.orderId = info.id
        body.shipCode = shipCode
        body.shipSn = shipSn
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApiGood.uploadTuihuoWuliu(body),
            mContext, this, object : HttpObserver<Any>(mContext) {

                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@OrderDetailActivity, null, 1)

                    mContext.showToastCenterText(t.msg)
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderDetailActivity, errorInfo, null, 1)
                }

            })
    }

    /**
     * Same flow as requestOrderTuihuowuliu, with only orderId in the body and the
     * cancelShenqingTuikuan endpoint.
     */
    fun requestCancelShouhou(info: DataInfoBean) {
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.ShopInfo()
        body.orderId = info.id
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApiGood.cancelShenqingTuikuan(body),
            mContext, this, object : HttpObserver<Any>(mContext) {

                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@OrderDetailActivity, null, 1)

                    mContext.showToastCenterText(t.msg)
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderDetailActivity, errorInfo, null, 1)
                }

            })
    }

    /**
     * Same flow, using the orderCancelOrder endpoint; the reload after success comes from the
     * posted RefreshListEvent.
     */
    fun requestCancelData(info: DataInfoBean) {
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.ShopInfo()
        body.orderId = info.id
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApiGood.orderCancelOrder(body),
            mContext, this, object : HttpObserver<Any>(mContext) {

                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@OrderDetailActivity, null, 1)

                    mContext.showToastCenterText(t.msg)
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderDetailActivity, errorInfo, null, 1)
                }

            })
    }

    /**
     * Same flow, using the orderDeleteOrder endpoint; the order is re-fetched through
     * RefreshListEvent once the server confirms.
     */
    fun requestDeleteData(info: DataInfoBean) {
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.ShopInfo()
        body.orderId = info.id
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApiGood.orderDeleteOrder(body),
            mContext, this, object : HttpObserver<Any>(mContext) {

                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@OrderDetailActivity, null, 1)

                    mContext.showToastCenterText(t.msg)
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderDetailActivity, errorInfo, null, 1)
                }

            })
    }

    /**
     * Sends nothing itself; it only shows the confirm dialog, and whatever follows is left to the
     * dismiss listener built with this activity and info.
     */
    private fun requestOrderQuerenshouhuo(info: DataInfoBean) {
        val dialog =
            AppTipWhiteDialogFragment.newInstance(getString(R.string.queding_yishoudao_shangpin_str))
        dialog.setMOnDismissListener(RequestOrderQuerenshouhuoListener(this, info))
        dialog.show(
            mContext.supportFragmentManager,
            AppTipWhiteDialogFragment::class.java.name
        )
    }

    private fun initMainInfoRecyclerAdapter(
        mRecyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // Nested scrolling is turned off so this list moves with the enclosing page instead of
        // scrolling on its own.
        mRecyclerView.isNestedScrollingEnabled = false

        val allWidth = AppUtil.dp2px(8f)
        val adapter: BaseRecyclerAdapter<DataInfoBean> =
            MainInfoAdapter(
                this,
                list,
                allWidth,
                R.layout.good_item_order_sure_good_list,
                list
            )
        // The item listener gets the same list object, so it sees whatever initViewData last put
        // there.
        adapter.setOnItemClickListener(MainInfoItemListener(list))

        //创建并设置布局管理器
        val manager = LinearLayoutManager(mContext)
        manager.orientation = LinearLayoutManager.VERTICAL
        // A change duration of 0 turns off the fade RecyclerView would run when an item is
        // rebound.
        mRecyclerView.itemAnimator?.changeDuration = 0
        //设置布局管理器
        mRecyclerView.layoutManager = manager
        //设置adapter
        mRecyclerView.adapter = adapter

        return adapter
    }

    private fun initMainPhotoRecyclerAdapter(
        mRecyclerView: RecyclerView,
        list: ArrayList<String>
    ): BaseRecyclerAdapter<String> {
        // All padding is cleared; with clipToPadding false, the horizontal strip draws edge to
        // edge.
        mRecyclerView.clipToPadding = false
        mRecyclerView.setPadding(0, 0, 0, 0)

        val allWidth = AppUtil.dp2px(4f)
        val adapter: BaseRecyclerAdapter<String> =
            MainPhotoAdapter(
                this,
                list,
                allWidth,
                R.layout.good_item_tuikuan_tip_photo,
                list
            )
        adapter.setOnItemClickListener(MainPhotoItemClickListener())

        //创建并设置布局管理器
        val manager = LinearLayoutManager(mContext)
        // Photos are laid out in one horizontal row.
        manager.orientation = LinearLayoutManager.HORIZONTAL
        mRecyclerView.itemAnimator?.changeDuration = 0
        //设置布局管理器
        mRecyclerView.layoutManager = manager
        //设置adapter
        mRecyclerView.adapter = adapter

        return adapter
    }

    private fun requestPayOrder(info: DataInfoBean) {
        // The dialog shows orderPrice. On confirm, paymentType is stored before requestPay runs,
        // because requestPay and dealPay both read the field, not the dialog type.
        val dialog = ZhifuDialogFragment.newInstance(info.orderPrice, 0)
        dialog.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
            override fun onConfirmClick(type: Int) {
                paymentType = type
                requestPay(info)
            }
        })
        dialog.show(
            mContext.supportFragmentManager,
            ZhifuDialogFragment::class.java.name
        )
    }

    private fun requestPay(info: DataInfoBean) {
        mContext.showDialogLoading(true)
        val body = BaseRequestBody.ShopInfo()
        body.orderId = info.id
        body.payType = paymentType.toString()
        // On success, the response is saved in payInfo for requestZhifuSuccess and then passed to
        // dealPay; null data stops the flow silently.
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApiGood.payOrder(body),
            mContext, this, object : HttpObserver<PayInfoBean>(mContext) {

                override fun next(t: BaseResponse<PayInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@OrderDetailActivity, null, 1)

                    t.data?.let { payInfo ->
                        this@OrderDetailActivity.payInfo = payInfo

                        dealPay(payInfo)
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderDetailActivity, errorInfo, null, 1)
                }

            })
    }

    private fun requestZhifuSuccess() {
        val body = BaseRequestBody.ShopInfo()
        // Uses the payInfo saved by requestPay; if no payment has been requested yet,
        // queryPayStatusNo is sent as null.
        body.queryPayStatusNo = payInfo?.queryPayStatusNo
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApiGood.zhifuSuccessMoni(body),
            mContext, this, object : HttpObserver<Any>(mContext) {

                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@OrderDetailActivity, null, 1)

                    paySuccess()
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@OrderDetailActivity, errorInfo, null, 1)
                }

            })
    }

    private fun dealPay(data: PayInfoBean) {
        // No payment data to hand over means nothing is left to pay
        if (data.payInfo == null) {
            paySuccess()
            return
        }
        // 支付宝支付
        when (paymentType) {
            0 -> {
                // With no key, the Alipay branch returns without any message.
                if (data.key.isNullOrEmpty()) {
                    return
                }

                if (AppUtilJava.checkAliPayInstalled(mContext)) {
                    // PayRunnable runs on a new thread, off the main thread.
                    Thread(PayRunnable(this, data))
                        .start()
                } else {
                    mContext.showToast(getString(R.string.xuyao_anzhuang_zhifb_str))
                }
            }
            //微信支付
            1 -> {
                // The WeChat branch needs info, a JSON string of payment fields; an empty or null
                // one returns silently.
                if (data.info.isNullOrEmpty()) {
                    return
                }

                // The same id string is passed to createWXAPI, registerApp and req.appId, so
                // changing it means changing all three.
                val api =
                    WXAPIFactory.createWXAPI(mContext.applicationContext, "WX_APP_ID_PLACEHOLDER", true)
                if (api.isWXAppInstalled) {
                    Thread(object : Runnable {
                        override fun run() {
                            api.registerApp("WX_APP_ID_PLACEHOLDER")
                            val req = PayReq()
                            // A malformed info string makes JSONObject throw JSONException inside
                            // this background thread, where nothing catches it.
                            val json = JSONObject(data.info)
                            req.appId = "WX_APP_ID_PLACEHOLDER"
                            // Both lowercase and camelCase key spellings are accepted; the
                            // camelCase check runs second, so it wins when both exist. For
                            // example, {"prepayid":"a","prepayId":"b"} leaves prepayId as "b".
                            if (json.has("partnerid")) {
                                req.partnerId = json.getString("partnerid")
                            }
                            if (json.has("partnerId")) {
                                req.partnerId = json.getString("partnerId")
                            }
                            if (json.has("prepayid")) {
                                req.prepayId = json.getString("prepayid")
                            }
                            if (json.has("prepayId")) {
                                req.prepayId = json.getString("prepayId")
                            }
                            if (json.has("noncestr")) {
                                req.nonceStr = json.getString("noncestr")
                            }
                            if (json.has("nonceStr")) {
                                req.nonceStr = json.getString("nonceStr")
                            }
                            if (json.has("timestamp")) {
                                req.timeStamp = json.getString("timestamp")
                            }
                            if (json.has("timeStamp")) {
                                req.timeStamp = json.getString("timeStamp")
                            }
                            if (json.has("package")) {
                                req.packageValue = json.getString("package")
                            }
                            if (json.has("packageValue")) {
                                req.packageValue = json.getString("packageValue")
                            }
                            // sign is read only under its lowercase key.
                            if (json.has("sign")) {
                                req.sign = json.getString("sign")
                            }
                            // extData carries this activity's hashCode so that eventPay can tell
                            // its own payment result from results meant for other screens.
                            req.extData = this@OrderDetailActivity.hashCode().toString()
                            LogUtil.show("==req.extData:${req.extData}", "WxPayEvent")
                            api.sendReq(req)
                        }
                    }).start()
                } else {
                    mContext.showToast(getString(R.string.xuyao_anzhuang_weixin_str))
                }
            }
        }
    }

    /**
     * Besides the toast, it posts RefreshListEvent, which reloads this order and any other
     * subscriber's list.
     */
    fun paySuccess() {
        mContext.showToast(getString(R.string.zhifu_chenggong_str))
        EventBusUtil.post(RefreshListEvent())
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventPay(eventBus: WxPayEvent) {
        LogUtil.show("==eventBus.extData:${eventBus.extData}", "WxPayEvent")
        // Only events whose extData matches the tag set in dealPay and whose type is 1 are
        // handled. errCode 0 is success, and -2 is the WeChat SDK's user-cancel code; any other
        // code shows the failure toast.
        if (eventBus.extData == hashCode().toString() && eventBus.type == 1) {
            if (eventBus.errCode == 0) {
                paySuccess()
            } else if (eventBus.errCode == -2) {
                mContext.showToast(getString(R.string.quxiao_zhifu_str))
            } else {
                mContext.showToast(getString(R.string.zhifu_shibai_str))
            }
        }
    }

    private fun initGoodTuijianRecyclerAdapter(
        mRecyclerView: RecyclerView,
        list: ArrayList<DataInfoBean>
    ): BaseRecyclerAdapter<DataInfoBean> {
        // Nested scrolling is off so the grid scrolls with the page. The 8dp side padding, with
        // clipToPadding false, insets the items while letting them scroll through the padding.
        mRecyclerView.isNestedScrollingEnabled = false
        mRecyclerView.clipToPadding = false
        val padding = AppUtil.dp2px(8f)
        mRecyclerView.setPadding(padding, 0, padding, 0)

        // The 10dp spacing is handed to the adapter rather than set as an ItemDecoration here.
        val spacing = AppUtil.dp2px(10f)
        val adapter: BaseRecyclerAdapter<DataInfoBean> =
            GoodTuijianAdapter(
                this,
                list,
                spacing,
                R.layout.good_item_good_list,
                list
            )
        adapter.setOnItemClickListener(GoodTuijianItemClickListener())

        //创建并设置布局管理器
        val manager = GridLayoutManager(mContext, 2)
        manager.orientation = LinearLayoutManager.VERTICAL
        mRecyclerView.itemAnimator?.changeDuration = 0
        //设置布局管理器
        mRecyclerView.layoutManager = manager
        //设置adapter
        mRecyclerView.adapter = adapter

        return adapter
    }

    override fun getLayoutId(): Int {
        return R.layout.good_activity_order_detail
    }

}
