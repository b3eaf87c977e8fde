/*
 * Binds each order row of a RecyclerView: shop name, status, the first goods image or a
 * placeholder, goods name, spec, quantity, unit price, guarantee tags, paid amount and a set of
 * action buttons. Rows are read by position from the `list` constructor argument, not from
 * `listData` handed to the base adapter. Each button is shown only when its `buttonInfo` flag is
 * non-zero, and most get a listener built from this adapter, the row's `DataInfoBean` and its
 * position. Because row views are recycled, every bind resets images, tag children and visibility.
 */
package syrator.hzy.app.good

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.AutoLineLayout
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

/**
 * 订单列表适配器
 */
class MainOrderAdapter(val fragment: OrderListFragment, val list: ArrayList<DataInfoBean>, val radius: Int, listId: Int, listData: MutableList<DataInfoBean>) : BaseRecyclerAdapter<DataInfoBean>(listId, listData) {

    /**
     * Wraps the inflated row in a `MainViewHolder`, the only holder type that `initView` binds.
     */
    override fun getViewHolder(viewItem: View): RecyclerView.ViewHolder {
        return MainViewHolder(viewItem)
    }

    /**
     * Holders of any other type are left untouched, so a row would keep whatever it last showed.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val viewItem = holder.itemView
            // `position` must be a valid index into `list`, otherwise this throws, even if
            // `listData` is longer.
            val dataInfo = list[position]

            viewItem.findViewById<TextViewApp>(R.id.shop_name_text).let {
                it.text = dataInfo.shopInfo.shopName
                // The listener captures the row data and the position as they were at bind time.
                it.setOnClickListener(ShopNameClickListener(this,dataInfo,position))
            }
            viewItem.findViewById<TextViewApp>(R.id.order_status_text).let {
                it.text = dataInfo.orderStatusName
            }
            // Only the first entry of the parsed photo list is displayed, with corners rounded by
            // `radius`.
            val photos = AppUtil.getPhotoRealList(dataInfo.goodsInfo.specificationImg)
            if (photos.isNotEmpty()) {
                viewItem.findViewById<CircleImageView>(R.id.good_img).let {
                    it.setImageURLRound(photos[0], radius)
                }
            } else {
                // An explicit placeholder stops a recycled row from showing the previous order's
                // image.
                viewItem.findViewById<CircleImageView>(R.id.good_img).let {
                    it.setImageURLRound(R.drawable.default_placeholder, radius)
                }
            }
            viewItem.findViewById<TextViewApp>(R.id.name_text_sure).let {
                it.text = dataInfo.goodsInfo.goodsName
            }
            viewItem.findViewById<TextViewApp>(R.id.guige_tip_text).let {
                it.text = dataInfo.goodsInfo.specificationName
            }
            viewItem.findViewById<TextViewApp>(R.id.num_tip_text_sure).let {
                // The quantity is prefixed with "x", so a `num` of 3 shows as "x3".
                it.text = "x${dataInfo.goodsInfo.num}"
            }
            viewItem.findViewById<TextViewApp>(R.id.price_text_sure).let {
                it.text = AppUtil.formatPriceWithRmb(dataInfo.goodsInfo.price)
            }
            viewItem.findViewById<AutoLineLayout>(R.id.auto_layout_good_sure).let {
                // Cleared first, because a recycled row still holds the tag views added for
                // another order.
                it.removeAllViews()
            }
            dataInfo.goodsInfo.guarantee.forEach { guarantee ->
                if (!guarantee.isNullOrEmpty()) {
                    // A new tag view is inflated per guarantee using the fragment's context, so
                    // the cost grows with the tag count on every bind.
                    val goodFuwuLayout = GoodFuwuLayout(fragment.mContext)
                    goodFuwuLayout.findViewById<TextViewApp>(R.id.fuwu_text_good).let {
                        it.text = guarantee
                    }
                    viewItem.findViewById<AutoLineLayout>(R.id.auto_layout_good_sure).let {
                        it.addView(goodFuwuLayout)
                    }
                }
            }
            viewItem.findViewById<AutoLineLayout>(R.id.auto_layout_good_sure).let {
                // Hidden when no tag was added, for example when the list is empty or every entry
                // is blank.
                it.visibility = if (it.childCount > 0) View.VISIBLE else View.GONE
            }
            viewItem.findViewById<TextViewApp>(R.id.shishou_price_text).let {
                it.text = AppUtil.formatPriceWithRmb(dataInfo.orderPrice)
            }
            //申请售后
            viewItem.findViewById<TextViewApp>(R.id.shenqing_shouhou).let {
                // Any non-zero flag shows the button and 0 hides it. The listener is attached
                // either way, so it only matters while the button is visible.
                it.visibility = if (dataInfo.buttonInfo.applyAfterSale != 0) View.VISIBLE else View.GONE
                it.setOnClickListener(ApplyAfterSaleClickListener(this,dataInfo,position))
            }
            //取消售后
            viewItem.findViewById<TextViewApp>(R.id.quxiao_shouhou_shenqing).let {
                it.visibility = if (dataInfo.buttonInfo.cancelApplyAfterSale != 0) View.VISIBLE else View.GONE
                // Each order-specific button receives the same adapter, row and position triple,
                // so its handler can act on this order.
                it.setOnClickListener(OrderListCancelAfterSaleClickListener(this,dataInfo,position))
            }
            //取消订单
            viewItem.findViewById<TextViewApp>(R.id.quxiao_dingdan).let {
                it.visibility = if (dataInfo.buttonInfo.cancel != 0) View.VISIBLE else View.GONE
                it.setOnClickListener(OrderListCancelOrderClickListener(this,dataInfo,position))
            }
            //删除订单
            viewItem.findViewById<TextViewApp>(R.id.shanchu_dingdan).let {
                it.visibility = if (dataInfo.buttonInfo.delete != 0) View.VISIBLE else View.GONE
                it.setOnClickListener(OrderListDeleteOrderClickListener(this,dataInfo,position))
            }
            //修改地址
            viewItem.findViewById<TextViewApp>(R.id.xiugai_dizhi).let {
                it.visibility = if (dataInfo.buttonInfo.updateAddress != 0) View.VISIBLE else View.GONE
                it.setOnClickListener(AddressListClickListener(this,dataInfo,position))
            }
            //查看评价
            viewItem.findViewById<TextViewApp>(R.id.chakan_pingjia).let {
                it.visibility = if (dataInfo.buttonInfo.queryEvaluation != 0) View.VISIBLE else View.GONE
                it.setOnClickListener(ViewPagerClickListener(this,dataInfo,position))
            }
            //查看物流
            viewItem.findViewById<TextViewApp>(R.id.chakan_wuliu).let {
                it.visibility = if (dataInfo.buttonInfo.queryLogistics != 0) View.VISIBLE else View.GONE
                it.setOnClickListener(WuliuInfoClickListener(this,dataInfo,position))
            }
            //上传退货物流
            viewItem.findViewById<TextViewApp>(R.id.shangchuan_tuihuo_wuliu).let {
                it.visibility = if (dataInfo.buttonInfo.uploadReturnLogistics != 0) View.VISIBLE else View.GONE
                it.setOnClickListener(OrderListWuliuClickListener(this,dataInfo,position))
            }
            //查看退货物流
            viewItem.findViewById<TextViewApp>(R.id.chakan_tuihuo_wuliu).let {
                it.visibility = if (dataInfo.buttonInfo.queryReturnLogistics != 0) View.VISIBLE else View.GONE
                it.setOnClickListener(ViewReturnLogisticsClickListener(this,dataInfo,position))
            }
            //查看详情
            viewItem.findViewById<TextViewApp>(R.id.chakan_xiangqing).let {
                it.visibility = if (dataInfo.buttonInfo.queryDetails != 0) View.VISIBLE else View.GONE
                it.setOnClickListener(ViewDetailsClickListener(this,dataInfo,position))
            }
            //拒绝售后
            viewItem.findViewById<TextViewApp>(R.id.jujue_shouhou_shenqing).let {
                // This button and the next share `handleAfterSaleApply`, so they always appear or
                // hide together.
                it.visibility = if (dataInfo.buttonInfo.handleAfterSaleApply != 0) View.VISIBLE else View.GONE
                // A shared listener object with no row data is attached here, unlike the buttons
                // that receive this order.
                it.setOnClickListener(NoOpClickListener12)
            }
            //同意售后
            viewItem.findViewById<TextViewApp>(R.id.tongyi_shouhou_shenqing).let {
                it.visibility = if (dataInfo.buttonInfo.handleAfterSaleApply != 0) View.VISIBLE else View.GONE
                it.setOnClickListener(NoOpClickListener13)
            }
            //发货商家
            viewItem.findViewById<TextViewApp>(R.id.fahuo_shangjia).let {
                it.visibility = if (dataInfo.buttonInfo.shipment != 0) View.VISIBLE else View.GONE
                // Visibility depends on `shipment`, and the listener again carries no row data.
                it.setOnClickListener(NoOpClickListener14)
            }
            //确认收货
            viewItem.findViewById<TextViewApp>(R.id.queren_shouhuo).let {
                it.visibility = if (dataInfo.buttonInfo.receiveGoods != 0) View.VISIBLE else View.GONE
                it.setOnClickListener(ReceiveGoodsClickListener(this,dataInfo,position))
            }
            //确认退回收货
            viewItem.findViewById<TextViewApp>(R.id.queren_tuihui_shouhuo).let {
                it.visibility = if (dataInfo.buttonInfo.afterSaleReceiveGoods != 0) View.VISIBLE else View.GONE
                // The `afterSaleReceiveGoods` flag controls this button, and its listener takes no
                // position.
                it.setOnClickListener(NoOpClickListener15)
            }
            //评价订单
            viewItem.findViewById<TextViewApp>(R.id.pingjia_dingdan).let {
                it.visibility = if (dataInfo.buttonInfo.evaluation != 0) View.VISIBLE else View.GONE
                it.setOnClickListener(EvaluateOrderClickListener(this,dataInfo,position))
            }
            //再来一单
            viewItem.findViewById<TextViewApp>(R.id.zailaiyidan).let {
                it.visibility = if (dataInfo.buttonInfo.buyOneOrder != 0) View.VISIBLE else View.GONE
                it.setOnClickListener(BuyAgainClickListener(this,dataInfo,position))
            }
            //支付订单
            viewItem.findViewById<TextViewApp>(R.id.zhifu_dingdan).let {
                it.visibility = if (dataInfo.buttonInfo.pay != 0) View.VISIBLE else View.GONE
                // The last button bound. Together, these flags decide which actions a row offers.
                it.setOnClickListener(PayOrderClickListener(this,dataInfo,position))
            }
        }
    }
}
