/*
 * Shows the merchant's view of one order's details. It reads the order id from the launching
 * intent, fetches the order through the goods API and fills the address, buyer, after-sale, goods,
 * price and action-button sections from the returned DataInfoBean. Each action button is visible
 * only when its buttonInfo flag is nonzero. Its click either opens another screen or reaches one
 * of the request methods here, and several listeners are built with this activity and the order.
 * Reject, approve, cancel and ship post a RefreshListEvent on success, which eventInfo turns into
 * a reload; the address update reloads directly.
 */
package syrator.hzy.app.good

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.ViewPagerActivity
import syrator.hzy.app.custom.ChatActivityCustom

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.RefreshListEvent
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

//订单 详情 商家
class OrderDetailShopActivity : AppBaseActivity() {
    /**
     * Defaults to 0 and is replaced in onCreate by the "entryType" extra when present.
     */
    private var entryType = 0//进入方式
    /**
     * Sent to orderInfoShop on every requestData, so it must be set before the first request; it
     * stays 0 if the launching intent has no "objectId" extra.
     */
    private var objectId = 0//订单id

    /**
     * Starts true and is set to false at the end of every onResume, so it is true only until the
     * first resume finishes.
     */
    private var isFirstResume = true//首次

    /**
     * Hands the base class the root layout as this screen's empty layout; showEmptyLoading is
     * called before the first load and before each retry.
     */
    override fun getEmptyLayout(): View? {
        return findViewById(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The extras are read before super.onCreate, so objectId is already set if the base setup
        // calls initView, which starts the first request.
        entryType = intent.getIntExtra("entryType", entryType)
        objectId = intent.getIntExtra("objectId", objectId)
        super.onCreate(savedInstanceState)

    }

    override fun getLayoutId(): Int {
        return R.layout.good_activity_order_detail_shop
    }

    override fun initView() {
        // Applies full-screen immersion and adjusts the header's margin; the two true flags are
        // passed through unchanged.
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(),
            mContext,
            findViewById<LayoutHeader>(R.id.layout_header),
            true, true
        )

        findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.dingdan_xiangqing_str))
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

    /**
     * Runs on the main thread for any RefreshListEvent, including the ones this activity posts
     * after reject, approve, cancel or ship, and reloads the whole order.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshListEvent) {
        requestData()
    }

    /**
     * First load: shows the full-page loading state, then requests the order.
     */
    private fun initData() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Same sequence as initData, used when the base class asks to reload after a failed load.
     */
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    //请求网络
    private fun requestData() {
        // Captures the activity, because inside the anonymous HttpObserver `this` would refer to
        // the observer.
        val mView = this
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApiGood().orderInfoShop(objectId),
            mContext,
            mView,
            object : HttpObserver<DataInfoBean>(mContext) {

                // Common success handling runs first; the views are filled only when data is
                // non-null, so a null body leaves whatever was shown before.
                override fun next(t: BaseResponse<DataInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, mView, null)
                    val info = t.data
                    if (info != null) {
                        initViewData(info)
                    }
                }

                // Failures go through the shared error handler with no extra callback.
                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, mView, errorInfo, null)

                }
            }
        )
    }

    //加载网络数据
    private fun initViewData(info: DataInfoBean) {
        //地址
        findViewById<TextViewApp>(R.id.address_name_text).setText(info.consignee)
        findViewById<TextViewApp>(R.id.address_phone_text).setText(info.mobile)
        findViewById<TextViewApp>(R.id.address_address_text).setText(info.address)
        //用户
        val isAfterSale = info.orderStatus in 7..11
        findViewById<CircleImageView>(R.id.header_icon_img_user).setCircleImageUrl(info.userInfo.headIcon)
        findViewById<TextViewApp>(R.id.name_text_user).setText(info.userInfo.nickname)
        // The text is built even when recodeCode is null or empty, but the next statement hides
        // the view in that case, so a literal "ID:null" is never visible.
        findViewById<TextViewApp>(R.id.id_text_user).setText("ID:" + info.userInfo.recodeCode)
        findViewById<TextViewApp>(R.id.id_text_user).visibility =
            if (info.userInfo.recodeCode.isNullOrEmpty()) View.GONE else View.VISIBLE
        //私信
        findViewById<ImageView>(R.id.sixin_tip_img).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Opens a chat with the buyer, using the buyer's nickname and the buyer's userId as a
            // string.
            ChatActivityCustom.newInstance(mContext as Activity,
                info.userInfo.nickname,info.userInfo.userId.toString())
        }
        //售后申请原因
        if (isAfterSale) {
            findViewById<LinearLayout>(R.id.shouhou_info_layout).visibility = View.VISIBLE
            // An applyAfterSaleType of 1 selects the refund-only label; any other value, including
            // 0, selects the return-and-refund label.
            findViewById<TextViewApp>(R.id.tuikuan_shenqing_yuanyin_text)
                .setText(if (info.applyAfterSaleType == 1) R.string.jintuikuan_str else R.string.tuihuo_tuikuan_str)
            findViewById<TextViewApp>(R.id.tuikuan_content_text).setText(
                getString(
                    R.string.tuihuo_yuanyin_shuliang_jine_f_str,
                    AppUtil.formatPriceWithRmb(info.actualPrice)
                )
            )
            // The after-sale description is parsed into a bean that may be null; its content and
            // photo fall back to "" below, so a missing description shows an empty supplement and
            // no photos.
            val pingjiaBean =   AppUtil.getPingjiaBean(info.afterSaleDescribe)
            findViewById<TextViewApp>(R.id.buchong_content_text).setText(
                getString(R.string.buchong_shuoming_f_str, pingjiaBean?.content ?: "")
            )
            val photoList = AppUtil.getPhotoRealList(pingjiaBean?.photo ?: "")
            // The photo row is hidden when the parsed list is empty, and the adapter is only built
            // when there is at least one photo.
            if (photoList.isEmpty()) {
                findViewById<LinearLayout>(R.id.photo_info_layout).visibility = View.GONE
            } else {
                findViewById<LinearLayout>(R.id.photo_info_layout).visibility = View.VISIBLE
                initMainPhotoRecyclerAdapter(
                    findViewById(R.id.recycler_view_photo),
                    photoList
                )
            }
        } else {
            findViewById<LinearLayout>(R.id.shouhou_info_layout).visibility = View.GONE
        }

        //商品

        val photoList = AppUtil.getPhotoRealList(  info.goodsInfo.specificationImg)
        val radius = AppUtil.dp2px(6f)
        if (photoList.isNotEmpty()) {
            findViewById<ImageView>(R.id.good_img)
                .setImageURLRound(photoList[0],radius)
        } else {
            findViewById<ImageView>(R.id.good_img)
                .setImageURLRound(R.drawable.default_placeholder,radius)
        }
        findViewById<TextViewApp>(R.id.name_text).setText(info.goodsInfo.goodsName)

        findViewById<TextViewApp>(R.id.guige_tip_text)
            .setText(getString(R.string.guige_f_str, info.goodsInfo.specificationName))

        // The quantity is shown with an "x" prefix; a num of 2 displays as "x2".
        findViewById<TextViewApp>(R.id.shuliang_tip_text)
            .setText(getString(R.string.shuliang_f_str, "x" + info.goodsInfo.num))

        findViewById<TextViewApp>(R.id.price_text)
            .setText(AppUtil.formatPriceWithRmb(info.goodsInfo.sumPrice))

        findViewById<TextViewApp>(R.id.shangpin_num_text)
            .setText(getString(R.string.shangpin_num_f_str, info.goodsInfo.num.toString()))
        // The amount received shows actualPrice, the same value as the paid amount further down.
        findViewById<TextViewApp>(R.id.shishou_price_text)
            .setText(AppUtil.formatPriceWithRmb(info.actualPrice))
        //售后拒绝理由
        findViewById<LinearLayout>(R.id.shouhou_jujue_info_layout).visibility =
            if (info.orderStatus == 11) View.VISIBLE else View.GONE
        findViewById<TextViewApp>(R.id.shouhou_jujue_yuanyin_text)
            .setText(info.afterSaleRefusedReason ?: "")

        //状态
        findViewById<TextViewApp>(R.id.order_status_text)
            .setText(info.orderStatusName)
        //商品总价
        findViewById<TextViewApp>(R.id.shangpin_zongjia_text)
            .setText(AppUtil.formatPriceWithRmb(info.goodsPrice))

        //运费
        findViewById<TextViewApp>(R.id.dingdan_yunfei_text)
            .setText( AppUtil.formatPriceWithRmb(info.freightPrice))
        //需付款
        findViewById<TextViewApp>(R.id.xufukuan_text)
            .setText(  AppUtil.formatPriceWithRmb(info.orderPrice))
        //实付款
        findViewById<TextViewApp>(R.id.shiji_fukuan_text)
            .setText(  AppUtil.formatPriceWithRmb(info.actualPrice))
        //订单编号
        findViewById<TextViewApp>(R.id.order_bianhao_text)
            .setText(info.orderOn)
        // Tapping the order number copies orderOn to the clipboard and passes the copied-message
        // string for the confirmation.
        findViewById<TextViewApp>(R.id.order_bianhao_text).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            AppUtil.copy(mContext, info.orderOn, getString(R.string.yifuzhi_str))
        }
        //备注
        findViewById<TextViewApp>(R.id.beizhu_text).setText(info.message)
        // The remark row is hidden when the message is null or empty.
        findViewById<LinearLayout>(R.id.beizhu_text_layout).visibility =
            if (info.message.isNullOrEmpty()) View.GONE else View.VISIBLE
        //下单时间
        findViewById<TextViewApp>(R.id.xiadan_shijian_text)
            .setText(info.createTime)
        //联系客服
        findViewById<TextViewApp>(R.id.lianxi_kefu_text).setOnClickListener {
            // Opens a chat with the same userId as the private-message icon, but with an empty
            // name.
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            ChatActivityCustom.newInstance(mContext as  Activity,
            "",info.userInfo.userId.toString())
        }
        //按钮
        findViewById<TextViewApp>(R.id.shenqing_shouhou).visibility =
            if (info.buttonInfo.applyAfterSale != 0) View.VISIBLE else View.GONE
        findViewById<TextViewApp>(R.id.shenqing_shouhou).setOnClickListener(ShenqingShouhouListener())

        findViewById<TextViewApp>(R.id.quxiao_shouhou_shenqing).visibility =
            if (info.buttonInfo.cancelApplyAfterSale != 0) View.VISIBLE else View.GONE
        findViewById<TextViewApp>(R.id.quxiao_shouhou_shenqing).setOnClickListener(QuxiaoShouhouShenqingListener())

        findViewById<TextViewApp>(R.id.quxiao_dingdan).visibility =
            if (info.buttonInfo.cancel != 0) View.VISIBLE else View.GONE
        findViewById<TextViewApp>(R.id.quxiao_dingdan).setOnClickListener(
            QuxiaoDingdanListener(this, info)
        )

        findViewById<TextViewApp>(R.id.shanchu_dingdan).visibility =
            if (info.buttonInfo.delete != 0) View.VISIBLE else View.GONE
        findViewById<TextViewApp>(R.id.shanchu_dingdan).setOnClickListener(ShanchuDingdanListener())

        findViewById<TextViewApp>(R.id.xiugai_dizhi).visibility =
            if (info.buttonInfo.updateAddress != 0) View.VISIBLE else View.GONE
        findViewById<TextViewApp>(R.id.xiugai_dizhi).setOnClickListener(EditAddressClickListener(this, info))

        findViewById<TextViewApp>(R.id.chakan_pingjia).visibility =
            if (info.buttonInfo.queryEvaluation != 0) View.VISIBLE else View.GONE
        findViewById<TextViewApp>(R.id.chakan_pingjia).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Opens the pager screen with 46 and the order id converted to Int.
            ViewPagerActivity.newInstance(mContext as Context, 46, info.id.toInt())
        }

        findViewById<TextViewApp>(R.id.chakan_wuliu).visibility =
            if (info.buttonInfo.queryLogistics != 0) View.VISIBLE else View.GONE
        findViewById<TextViewApp>(R.id.chakan_wuliu).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Opens the logistics screen for this order with 3 as the second argument.
            WuliuInfoActivity.newInstance(mContext as Context, 3, info.id.toInt())
        }

        findViewById<TextViewApp>(R.id.shangchuan_tuihuo_wuliu).visibility =
            if (info.buttonInfo.uploadReturnLogistics != 0) View.VISIBLE else View.GONE
        findViewById<TextViewApp>(R.id.shangchuan_tuihuo_wuliu).setOnClickListener(ShangchuanTuihuoWuliuListener())

        findViewById<TextViewApp>(R.id.chakan_tuihuo_wuliu).visibility =
            if (info.buttonInfo.queryReturnLogistics != 0) View.VISIBLE else View.GONE
        findViewById<TextViewApp>(R.id.chakan_tuihuo_wuliu).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // Same screen as chakan_wuliu but with 4 as the second argument.
            WuliuInfoActivity.newInstance(mContext as Context, 4, info.id.toInt())
        }
        /*
_.queryLogistics                物流信息
_.shipment                      发货
_.queryEvaluation               查看评价
_.evaluation                    评价
_.updateAddress                 修改地址
_.cancel                        取消
_.buyOneOrder                   再来一单
_.delete                        删除
_.pay                           支付

_.uploadReturnLogistics         上传退货物流
_.queryReturnLogistics          查看退货物流
_.handleAfterSaleApply          处理售后申请      同意和拒绝一起
_.cancelApplyAfterSale          撤销售后申请
_.receiveGoods                  确认收货
_.afterSaleReceiveGoods         退货；确认收货
_.applyAfterSale                申请售后
         */
        findViewById<TextViewApp>(R.id.chakan_xiangqing).visibility = View.GONE
        findViewById<TextViewApp>(R.id.chakan_xiangqing).setOnClickListener(ChakanXiangqingListener())

        // Reject and approve share the handleAfterSaleApply flag, so they always appear and
        // disappear together.
        findViewById<TextViewApp>(R.id.jujue_shouhou_shenqing).visibility =
            if (info.buttonInfo.handleAfterSaleApply != 0) View.VISIBLE else View.GONE
        findViewById<TextViewApp>(R.id.jujue_shouhou_shenqing).setOnClickListener(JujueClickListener(this, info))

        findViewById<TextViewApp>(R.id.tongyi_shouhou_shenqing).visibility =
            if (info.buttonInfo.handleAfterSaleApply != 0) View.VISIBLE else View.GONE
        findViewById<TextViewApp>(R.id.tongyi_shouhou_shenqing).setOnClickListener(TongyiClickListener(this, info))

        findViewById<TextViewApp>(R.id.fahuo_shangjia).visibility =
            if (info.buttonInfo.shipment != 0) View.VISIBLE else View.GONE
        // Shipping goes through InputWuliuClickListener, which is given this activity and the
        // order.
        findViewById<TextViewApp>(R.id.fahuo_shangjia).setOnClickListener(InputWuliuClickListener(this, info))

        findViewById<TextViewApp>(R.id.queren_shouhuo).visibility =
            if (info.buttonInfo.receiveGoods != 0) View.VISIBLE else View.GONE
        findViewById<TextViewApp>(R.id.queren_shouhuo).setOnClickListener(QuerenShouhuoListener())

        findViewById<TextViewApp>(R.id.queren_tuihui_shouhuo).visibility =
            if (info.buttonInfo.afterSaleReceiveGoods != 0) View.VISIBLE else View.GONE
        // Confirming receipt of returned goods first shows a confirmation dialog through
        // requestOrderQuerenshouhuoShop.
        findViewById<TextViewApp>(R.id.queren_tuihui_shouhuo).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            requestOrderQuerenshouhuoShop(info)
        }

        findViewById<TextViewApp>(R.id.pingjia_dingdan).visibility =
            if (info.buttonInfo.evaluation != 0) View.VISIBLE else View.GONE
        findViewById<TextViewApp>(R.id.pingjia_dingdan).setOnClickListener(PingjiaDingdanListener())

        findViewById<TextViewApp>(R.id.zailaiyidan).visibility =
            if (info.buttonInfo.buyOneOrder != 0) View.VISIBLE else View.GONE
        findViewById<TextViewApp>(R.id.zailaiyidan).setOnClickListener(ZailaiyidanListener())

        findViewById<TextViewApp>(R.id.zhifu_dingdan).visibility =
            if (info.buttonInfo.pay != 0) View.VISIBLE else View.GONE
        findViewById<TextViewApp>(R.id.zhifu_dingdan).setOnClickListener(ZhifuDingdanListener())
    }
    //拒绝=0
    //请求拒绝
    fun requestJujueShenqing(info: DataInfoBean, msg: String) {
        // A loading dialog covers the request; the trailing 1 passed to both common handlers is
        // shared by all request methods below.
        mContext.showDialogLoading(true)
        val bean = BaseRequestBody.ShopInfo()
        bean.orderId = info.id
        bean.status = "0"
        bean.msg = msg
        val mView = this
        val httpObservable = BaseRequestUtil.getHttpApiGood().chuliShouhouShenqingShop(bean)
        BaseRequestUtil.requestApiAny(
            httpObservable, mContext, mView,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, mView, null, 1)
                    (mContext as Activity).showToastCenterText(t.msg)
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, mView, errorInfo, null, 1)
                }
            }
        )
    }

    //同意1
//请求同意
    fun requestTongyiShenqing(info: DataInfoBean) {
        mContext.showDialogLoading(true)
        val bean = BaseRequestBody.ShopInfo()
        bean.orderId = info.id
        bean.status = "1"
        val mView = this

        val httpObservable = BaseRequestUtil.getHttpApiGood().chuliShouhouShenqingShop(bean)
        BaseRequestUtil.requestApiAny(
            httpObservable,
            mContext, mView,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, mView, null, 1)
                    (mContext as Activity).showToastCenterText(t.msg)
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, mView, errorInfo, null, 1)
                }
            }
        )
    }

    /**
     * Builds the horizontal row of after-sale photos. Padding is zeroed with clipping off, and
     * each item is drawn with 4dp corners.
     */
    private fun initMainPhotoRecyclerAdapter(
        recyclerView: RecyclerView, photoList: ArrayList<String>
    ): BaseRecyclerAdapter<String> {
        recyclerView.setClipToPadding(false)
        recyclerView.setPadding(0, 0, 0, 0)
        val radius = AppUtil.dp2px(4f)
        // photoList is passed twice, once as the adapter data and once as a separate argument;
        // item taps go to PhotoItemClickListener.
        val adapter = TuikuanTipPhotoAdapter(
            this, photoList, radius,
            R.layout.good_item_tuikuan_tip_photo, photoList
        )
        adapter.setOnItemClickListener(PhotoItemClickListener())
        val manager = LinearLayoutManager(mContext)
        manager.orientation = RecyclerView.HORIZONTAL
        //变更动画时长设为0
        val itemAnimator = recyclerView.itemAnimator
        if (itemAnimator != null) {
            // Setting the change duration to 0 stops changed items from cross-fading when they are
            // rebound; if there is no animator, this step is skipped.
            itemAnimator.changeDuration = 0
        }
        recyclerView.layoutManager = manager
        recyclerView.adapter = adapter
        return adapter
    }

    /**
     * Only shows a confirmation dialog. What happens after it closes is left to
     * OrderReceiveDismissListener, which receives this activity and the order.
     */
    private fun requestOrderQuerenshouhuoShop(info: DataInfoBean) {
        val content = getString(R.string.queding_yishoudao_shangpin_str)
        val titleTipDialog = AppTipWhiteDialogFragment.newInstance(content)
        titleTipDialog.mOnDismissListener = OrderReceiveDismissListener(this, info)
        val supportFragmentManager = mContext.supportFragmentManager
        titleTipDialog.show(supportFragmentManager, AppTipWhiteDialogFragment::class.java.getName())
    }

    //修改地址
    fun requestUpdateOrderAddress(info: DataInfoBean, address: String) {
        mContext.showDialogLoading(true)
        val bean = BaseRequestBody.ShopInfo()
        bean.orderId = info.id
        bean.address = address
        val mView = this

        val httpObservable = BaseRequestUtil.getHttpApiGood().orderUpdateAddressShop(bean)
        BaseRequestUtil.requestApiAny(
            httpObservable,
            mContext, mView,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, mView, null, 1)
                    (mContext as Activity).showToastCenterText(t.msg)
                    requestData()
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, mView, errorInfo, null, 1)
                }
            }
        )
    }

    //取消订单
    fun requestCancelData(info: DataInfoBean) {
        mContext.showDialogLoading(true)
        val bean = BaseRequestBody.ShopInfo()
        bean.orderId = info.id
        val mView = this

        val httpObservable = BaseRequestUtil.getHttpApiGood().orderCancelOrderShop(bean)
        BaseRequestUtil.requestApiAny(
            httpObservable,
            mContext, mView,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, mView, null, 1)
                    (mContext as Activity).showToastCenterText(t.msg)
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, mView, errorInfo, null, 1)
                }
            }
        )
    }

    //发货
    fun requestOrderFahuo(info: DataInfoBean, shipCode: String, shipSn: String) {
        mContext.showDialogLoading(true)
        val bean = BaseRequestBody.ShopInfo()
        bean.orderId = info.id
        bean.shipCode = shipCode
        bean.shipSn = shipSn
        val mView = this

        val httpObservable = BaseRequestUtil.getHttpApiGood().orderFahuoShop(bean)
        BaseRequestUtil.requestApiAny(
            httpObservable,
            mContext, mView,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, mView, null, 1)
                    (mContext as Activity).showToastCenterText(t.msg)
                    EventBusUtil.post(RefreshListEvent())
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, mView, errorInfo, null, 1)
                }
            }
        )
    }

    companion object {
        /**
         * Starts this screen with the order id and an entry type that defaults to 0; these are the
         * two extras onCreate reads back.
         */
        fun newInstance(
            mContext: Context,
            objectId: Int, entryType: Int = 0
        ) {
            mContext.startActivity(
                Intent(mContext, OrderDetailShopActivity::class.java)
                    .putExtra("objectId", objectId)
                    .putExtra("entryType", entryType)
            )
        }
    }
}
