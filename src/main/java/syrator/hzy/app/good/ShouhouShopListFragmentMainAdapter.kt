/*
 * Binds after-sale order rows for ShouhouShopListFragment. Each bind reads one DataInfoBean from
 * `list` by position and fills the buyer header, goods summary, prices and after-sale section. It
 * then shows or hides each action button according to a `buttonInfo` flag. Click handlers call
 * back into the fragment (cancelOrder, querenTuihuiShouhuo, initMainPhotoRecyclerAdapter,
 * childFragmentManager) or start activities through AppRouter and other helpers, so the adapter
 * keeps no state beyond its list and corner radius. Rows are recycled, so every bind sets each
 * view's text, visibility and listener again rather than relying on earlier values.
 */
package syrator.hzy.app.good

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.OrderPingjiaBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

/**
 * Binding indexes `list` with the position the base adapter supplies, while `list1` is what the
 * base class receives. `list` must therefore hold at least as many items, in the same order, as
 * the base adapter counts. `radius` is the corner radius used for the goods image.
 */
class ShouhouShopListFragmentMainAdapter(
    private val fragment: ShouhouShopListFragment,
    private val list: ArrayList<DataInfoBean>,
    private val radius: Int,
    layoutId: Int,
    list1: MutableList<DataInfoBean>?
) : BaseRecyclerAdapter<DataInfoBean>(layoutId, list1) {

    /**
     * Every row is wrapped in a MainViewHolder, which is the only holder type that initView binds.
     */
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * Any holder that is not a MainViewHolder is left untouched.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val itemView = holder.itemView
            // `get` throws IndexOutOfBoundsException if `list` is shorter than the position passed
            // in.
            val infoBean = list.get(position)
            itemView.findViewById<CircleImageView>(R.id.header_icon_img_user).setCircleImageUrl(infoBean.userInfo.headIcon)
            itemView.findViewById<TextViewApp>(R.id.name_text_user).text = infoBean.userInfo.nickname
            // The text is always set, even when recodeCode is null (the template then yields
            // "ID:null"), but the next line hides the view in that case, so a bare or null ID
            // label is never visible.
            itemView.findViewById<TextViewApp>(R.id.id_text_user).text = "ID:${infoBean.userInfo.recodeCode}"
            itemView.findViewById<TextViewApp>(R.id.id_text_user).visibility = if (infoBean.userInfo.recodeCode.isNullOrEmpty()) View.GONE else View.VISIBLE
            // Opens a one-to-one chat whose target PersonInfoBean carries only recodeCode; all its
            // other fields keep their defaults.
            itemView.findViewById<ImageView>(R.id.sixin_tip_img).setOnClickListener {
                fragment.startActivity(
                    AppRouter.getInstance().getRouterChatSingleActivity(fragment.mActivity).apply {
                        putExtra(
                            SearchUserActivity.INTENT_USER_INFO_CONTENT_KEY,
                            PersonInfoBean().let {
                                it.recodeCode = infoBean.userInfo.recodeCode
                                it
                            }
                        )
                    })
            }
            itemView.findViewById<TextViewApp>(R.id.dingdanhao_text).text = fragment.getString(R.string.dingdanhao_f_str, infoBean.orderOn)
            // Tapping the order number copies orderOn to the clipboard and shows a completion
            // toast.
            itemView.findViewById<TextViewApp>(R.id.dingdanhao_text).setOnClickListener {
                infoBean.orderOn.toClipboard()
                baseSetCompletedToast("已复制")
            }
            // specificationImg is split into a photo list; only the first entry is shown, and an
            // empty list falls back to the placeholder drawable with the same radius.
            val imgs = AppUtil.getPhotoRealList(infoBean.goodsInfo.specificationImg)
            if (imgs.isNotEmpty()) {
                itemView.findViewById<ImageView>(R.id.good_img).setImageURLRound(imgs[0], radius)
            } else {
                itemView.findViewById<ImageView>(R.id.good_img).setImageURLRound(R.drawable.default_placeholder, radius)
            }
            itemView.findViewById<TextViewApp>(R.id.name_text).text = infoBean.goodsInfo.goodsName
            itemView.findViewById<TextViewApp>(R.id.guige_tip_text).text = fragment.getString(R.string.guige_f_str, infoBean.goodsInfo.specificationName)
            // The quantity is prefixed here, so num 3 shows as "x3", while the item count on the
            // shangpin_num line formats the same 3 without a prefix.
            itemView.findViewById<TextViewApp>(R.id.shuliang_tip_text).text = fragment.getString(R.string.shuliang_f_str, "x${infoBean.goodsInfo.num}")
            itemView.findViewById<TextViewApp>(R.id.price_text).text = AppUtil.formatPriceWithRmb(infoBean.goodsInfo.sumPrice)
            itemView.findViewById<TextViewApp>(R.id.shangpin_num_text).text = fragment.getString(R.string.shangpin_num_f_str, infoBean.goodsInfo.num.toString())
            itemView.findViewById<TextViewApp>(R.id.shishou_price_text).text = AppUtil.formatPriceWithRmb(infoBean.actualPrice)

            // The after-sale block is forced visible because every row in this list is an
            // after-sale order.
            itemView.findViewById<LinearLayout>(R.id.shouhou_info_layout).visibility = View.VISIBLE
            // applyAfterSaleType 1 selects jintuikuan_str; any other value, including 0, selects
            // tuihuo_tuikuan_str.
            itemView.findViewById<TextViewApp>(R.id.tuikuan_shenqing_yuanyin_text).text = fragment.getString(if (infoBean.applyAfterSaleType == 1) R.string.jintuikuan_str else R.string.tuihuo_tuikuan_str)
            itemView.findViewById<TextViewApp>(R.id.tuikuan_content_text).text = fragment.getString(R.string.tuihuo_yuanyin_shuliang_jine_f_str, AppUtil.formatPriceWithRmb(infoBean.actualPrice))
            // afterSaleDescribe is parsed into an OrderPingjiaBean; a null result yields an empty
            // supplementary text and an empty photo list below.
            val bean: OrderPingjiaBean? = AppUtil.getPingjiaBean(infoBean.afterSaleDescribe)
            itemView.findViewById<TextViewApp>(R.id.buchong_content_text).text = fragment.getString(R.string.buchong_shuoming_f_str, bean?.content ?: "")
            val photos = AppUtil.getPhotoRealList(bean?.photo ?: "")
            // The photo strip is hidden when there are no photos; otherwise the fragment sets up
            // the nested RecyclerView for this row's photos on every bind.
            if (photos.isEmpty()) {
                itemView.findViewById<LinearLayout>(R.id.photo_info_layout).visibility = View.GONE
            } else {
                itemView.findViewById<LinearLayout>(R.id.photo_info_layout).visibility = View.VISIBLE
                fragment.initMainPhotoRecyclerAdapter(itemView.findViewById<RecyclerView>(R.id.recycler_view_photo), photos)
            }
            //申请售后
            itemView.findViewById<TextViewApp>(R.id.shenqing_shouhou).visibility = if (infoBean.buttonInfo.applyAfterSale != 0) View.VISIBLE else View.GONE
            // Each button from here down follows one rule: its visibility line shows it only when
            // its buttonInfo flag is non-zero (1 shows, 0 hides). Setting a listener on each bind
            // replaces whatever listener the recycled row held for its previous item.
            itemView.findViewById<TextViewApp>(R.id.shenqing_shouhou).setOnClickListener {
            }
            //取消售后申请
            itemView.findViewById<TextViewApp>(R.id.quxiao_shouhou_shenqing).visibility = if (infoBean.buttonInfo.cancelApplyAfterSale != 0) View.VISIBLE else View.GONE
            itemView.findViewById<TextViewApp>(R.id.quxiao_shouhou_shenqing).setOnClickListener {
            }
            //取消订单
            itemView.findViewById<TextViewApp>(R.id.quxiao_dingdan).visibility = if (infoBean.buttonInfo.cancel != 0) View.VISIBLE else View.GONE
            itemView.findViewById<TextViewApp>(R.id.quxiao_dingdan).setOnClickListener {
                // Sends orderId, cancelType 1 and a fixed description string to the fragment's
                // cancelOrder, together with this row's position.
                fragment.cancelOrder(
                    BaseStateInfoBean().initPramsMap(fragment.context).apply {
                        put("orderId", infoBean.id)
                        put("cancelType", 1)
                        put("cancelDescribe", fragment.getString(R.string.yonghushenqingquxiaoDingdan))
                    },
                    position
                )
            }
            //删除订单
            itemView.findViewById<TextViewApp>(R.id.shanchu_dingdan).visibility = if (infoBean.buttonInfo.delete != 0) View.VISIBLE else View.GONE
            itemView.findViewById<TextViewApp>(R.id.shanchu_dingdan).setOnClickListener {
            }
            //修改地址
            itemView.findViewById<TextViewApp>(R.id.xiugai_dizhi).visibility = if (infoBean.buttonInfo.updateAddress != 0) View.VISIBLE else View.GONE
            itemView.findViewById<TextViewApp>(R.id.xiugai_dizhi).setOnClickListener {
                // Opens the confirm-order result screen with a one-item list holding this bean,
                // its current recodeAddressInfo and the row position under
                // INTENT_MODIFY_ORDER_POSITION.
                fragment.startActivity(
                    AppRouter.getInstance()
                        .getRouterConfirmOrderResultActivity(fragment.mActivity)
                        .apply {
                            this.putParcelableArrayListExtra(
                                AppRouter.INTENT_CONFIRM_ORDER_SHOPPING_CART_CONTENT_DATA_KEY,
                                arrayListOf(infoBean)
                            )
                            this.putExtra(
                                AppRouter.INTENT_CONFIRM_ORDER_RECODEADDRESS_CONTENT_KEY,
                                infoBean.orderAddressInfo.recodeAddressInfo
                            )
                            this.putExtra(
                                AppRouter.INTENT_MODIFY_ORDER_POSITION,
                                position
                            )
                        }
                )
            }
            //查看评价
            itemView.findViewById<TextViewApp>(R.id.chakan_pingjia).visibility = if (infoBean.buttonInfo.queryEvaluation != 0) View.VISIBLE else View.GONE
            itemView.findViewById<TextViewApp>(R.id.chakan_pingjia).setOnClickListener {
                // The evaluation dialog is shown from the clicked view with the order's
                // evaluation, id, row position and status id.
                it.showPingjiaListDialog(
                    infoBean.evaluation,
                    infoBean.id,
                    position,
                    infoBean.statusInfo.id
                )
            }
            //查看物流
            itemView.findViewById<TextViewApp>(R.id.chakan_wuliu).visibility = if (infoBean.buttonInfo.queryLogistics != 0) View.VISIBLE else View.GONE
            itemView.findViewById<TextViewApp>(R.id.chakan_wuliu).setOnClickListener {
                // The order id is sent both as a single orderId value and as a one-element
                // orderIds array. The intent returned by startToWuliuDetailActivity for this
                // statusInfo is started from the clicked view's context.
                it.context.startActivity(
                    FastjsonUtil.getInstance().fastjsonBuidler()
                        .initPramsMap(it.context)
                        .put(
                            "orderId",
                            infoBean.id
                        )
                        .put("orderIds", arrayOf(infoBean.id))
                        .build()
                        .startToWuliuDetailActivity(it.context, infoBean.statusInfo)
                )
            }
            //上传退货物流
            itemView.findViewById<TextViewApp>(R.id.shangchuan_tuihuo_wuliu).visibility = if (infoBean.buttonInfo.uploadReturnLogistics != 0) View.VISIBLE else View.GONE
            itemView.findViewById<TextViewApp>(R.id.shangchuan_tuihuo_wuliu).setOnClickListener {
            }
            //查看售后物流
            itemView.findViewById<TextViewApp>(R.id.chakan_tuihuo_wuliu).visibility = if (infoBean.buttonInfo.queryReturnLogistics != 0) View.VISIBLE else View.GONE
            itemView.findViewById<TextViewApp>(R.id.chakan_tuihuo_wuliu).setOnClickListener {
                // afterSaleDescribe is parsed again at tap time, so the bean's current field value
                // is used rather than the one parsed during bind.
                val returnBean = AppUtil.getPingjiaBean(infoBean.afterSaleDescribe)
                var title: String? = null
                var appid: String? = null
                // wlKey is lowercased before matching, so "SF" and "sf" pick the same branch. A
                // null or unmatched key falls to else, which leaves both title and appid null.
                when (returnBean?.wlKey?.lowercase()) {
                    "yt" -> {
                        title = "圆通快递"
                        appid = "YOUR_YT_APP_ID"
                    }

                    "zto" -> {
                        title = "中通快递"
                        appid = "YOUR_ZTO_APP_ID"
                    }

                    "sto" -> {
                        title = "申通快递"
                        appid = "YOUR_STO_APP_ID"
                    }

                    "sf" -> {
                        title = "顺丰快递"
                        appid = "YOUR_SF_APP_ID"
                    }

                    "yd" -> {
                        title = "韵达快递"
                        appid = "YOUR_YD_APP_ID"
                    }

                    else -> {
                        title = null
                        appid = null
                    }
                }
                // When no branch matched, a tip toast shows the raw wlKey, which may be null.
                if (title.isNullOrEmpty() || appid.isNullOrEmpty()) {
                    it.context.baseSetTipToast(returnBean?.wlKey)
                } else {
                    // The request payload is a JSON string holding wlNum (empty when absent),
                    // state "0" and a key. It is passed to the mini-program launcher with the page
                    // path, the matched appid and the title.
                    val content =
                        "{\"shipping_note_number\":\"${returnBean?.wlNum ?: ""}\",\"state\":\"0\",\"key\":\"YOUR_API_KEY\"}"
                    CommonWebViewActivity.startMiniProgramWithRelativePath(
                        it.context,
                        "/pages/brief/brief",
                        content,
                        appid,
                        title
                    )
                }
            }
            //查看详情
            itemView.findViewById<TextViewApp>(R.id.chakan_xiangqing).visibility = View.GONE
            // The details button is hidden unconditionally, whatever the buttonInfo flags say.
            itemView.findViewById<TextViewApp>(R.id.chakan_xiangqing).setOnClickListener {
            }
            //拒绝售后申请
            itemView.findViewById<TextViewApp>(R.id.jujue_shouhou_shenqing).visibility = if (infoBean.buttonInfo.handleAfterSaleApply != 0) View.VISIBLE else View.GONE
            // Reject and accept both read handleAfterSaleApply, so the two buttons always appear
            // or disappear together.
            itemView.findViewById<TextViewApp>(R.id.jujue_shouhou_shenqing).setOnClickListener {
            }
            //同意售后申请
            itemView.findViewById<TextViewApp>(R.id.tongyi_shouhou_shenqing).visibility = if (infoBean.buttonInfo.handleAfterSaleApply != 0) View.VISIBLE else View.GONE
            itemView.findViewById<TextViewApp>(R.id.tongyi_shouhou_shenqing).setOnClickListener {
            }
            //发货商家
            itemView.findViewById<TextViewApp>(R.id.fahuo_shangjia).visibility = if (infoBean.buttonInfo.shipment != 0) View.VISIBLE else View.GONE
            itemView.findViewById<TextViewApp>(R.id.fahuo_shangjia).setOnClickListener {
                // The shipping dialog receives the receiver info, the row position as a string and
                // shopSendType. It is shown with the adapter's own list under the fragment's
                // childFragmentManager, tagged with the dialog class's simple name.
                LulianshopOrderFahuoDialogFragment.dialogFragment(
                    infoBean.receiverInfo,
                    position.toString(),
                    infoBean.orderSend.shopSendType
                ).showFragmentDialog(
                    this@ShouhouShopListFragmentMainAdapter.list,
                    fragment.childFragmentManager,
                    LulianshopOrderFahuoDialogFragment::class.java.simpleName
                )
            }
            //确认收货
            itemView.findViewById<TextViewApp>(R.id.queren_shouhuo).visibility = if (infoBean.buttonInfo.receiveGoods != 0) View.VISIBLE else View.GONE
            itemView.findViewById<TextViewApp>(R.id.queren_shouhuo).setOnClickListener {
            }
            //确认退回收货
            itemView.findViewById<TextViewApp>(R.id.queren_tuihui_shouhuo).visibility = if (infoBean.buttonInfo.afterSaleReceiveGoods != 0) View.VISIBLE else View.GONE
            itemView.findViewById<TextViewApp>(R.id.queren_tuihui_shouhuo).setOnClickListener {
                // Confirming receipt of returned goods sends only afterSaleId, together with this
                // row's position, to the fragment.
                fragment.querenTuihuiShouhuo(
                    BaseStateInfoBean().initPramsMap(fragment.context).apply {
                        put("afterSaleId", infoBean.afterSale.afterSaleId)
                    },
                    position
                )
            }
            //评价订单
            itemView.findViewById<TextViewApp>(R.id.pingjia_dingdan).visibility = if (infoBean.buttonInfo.evaluation != 0) View.VISIBLE else View.GONE
            itemView.findViewById<TextViewApp>(R.id.pingjia_dingdan).setOnClickListener {
            }
            //再来一单
            itemView.findViewById<TextViewApp>(R.id.zailaiyidan).visibility = if (infoBean.buttonInfo.buyOneOrder != 0) View.VISIBLE else View.GONE
            itemView.findViewById<TextViewApp>(R.id.zailaiyidan).setOnClickListener {
            }
            //支付订单
            itemView.findViewById<TextViewApp>(R.id.zhifu_dingdan).visibility = if (infoBean.buttonInfo.pay != 0) View.VISIBLE else View.GONE
            itemView.findViewById<TextViewApp>(R.id.zhifu_dingdan).setOnClickListener {
            }
        }
    }
}
