/*
 * Binds each order entry of a shop's order list into a RecyclerView row, filling in buyer info,
 * after-sale details, a goods summary, prices and a set of action buttons. The base adapter calls
 * getViewHolder to wrap each inflated row in a MainViewHolder, then calls initView to fill that
 * row for a position. initView reads the entry from the list given to this class, not from the
 * data handed to the base class. The fragment supplies string resources and the photo grid setup,
 * and it carries clicks: each wired button passes the entry and its position to the fragment's
 * callBackListener. Each entry's buttonInfo flags decide which buttons are shown.
 */
package syrator.hzy.app.good

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

/**
 * Adapter for the order rows. The fragment supplies strings, the photo-grid setup and the click
 * callbacks, and defaultCorner is the corner radius used when loading the goods image.
 */
class OrderListShopMainAdapter(
    val fragment: OrderListShopFragment,
    private val list: ArrayList<*>,
    private val defaultCorner: Int,
    layoutId: Int,
    data: List<DataInfoBean>,
) : BaseRecyclerAdapter<DataInfoBean>(layoutId, data) {

    /**
     * Wraps every row in a MainViewHolder, so initView's type check passes for rows made here.
     */
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * Fills one row. Rows are recycled, so every view whose visibility depends on the entry is set
     * both ways. That way a reused row never keeps the visible or hidden state of an earlier
     * order.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        // Rows held by any other holder type are left unbound.
        if (holder !is MainViewHolder) return

        val itemView: View = holder.itemView
        // The cast requires list to hold DataInfoBean items and position to be inside list's
        // bounds. Otherwise it throws here.
        val dataBean = list[position] as DataInfoBean

        // 售后中的订单状态
        val isShowState = dataBean.orderStatus in 7..11

        itemView.findViewById<CircleImageView>(R.id.header_icon_img_user)
            .setCircleImageUrl(dataBean.userInfo.headIcon)
        itemView.findViewById<TextViewApp>(R.id.name_text_user).text = dataBean.userInfo.nickname
        // The ID text always gets the "ID:" prefix, but the next statement hides the view when
        // recodeCode is null or empty. So only a real code is ever seen.
        itemView.findViewById<TextViewApp>(R.id.id_text_user).text =
            "ID:" + dataBean.userInfo.recodeCode

        itemView.findViewById<TextViewApp>(R.id.id_text_user).visibility =
            if (dataBean.userInfo.recodeCode.isNullOrEmpty()) View.GONE else View.VISIBLE

        // Tapping the message icon hands the entry and position to sixinKefu. If callBackListener
        // is null the tap does nothing, as with every callback in this method.
        itemView.findViewById<ImageView>(R.id.sixin_tip_img).setOnClickListener {
            fragment.callBackListener?.sixinKefu(dataBean, position)
        }

        // The after-sale block shows only for orderStatus 7 through 11 inclusive. For example, 9
        // shows it, while 6 or 12 hide it.
        if (isShowState) {
            itemView.findViewById<LinearLayout>(R.id.shouhou_info_layout).visibility = View.VISIBLE
            // applyAfterSaleType 1 selects jintuikuan_str. Any other value falls through to
            // tuihuo_tuikuan_str.
            itemView.findViewById<TextViewApp>(R.id.tuikuan_shenqing_yuanyin_text).text =
                if (dataBean.applyAfterSaleType == 1) {
                    fragment.getString(R.string.jintuikuan_str)
                } else {
                    fragment.getString(R.string.tuihuo_tuikuan_str)
                }
            // The refund line puts the actual paid price, formatted with the RMB sign, into the
            // format string.
            itemView.findViewById<TextViewApp>(R.id.tuikuan_content_text).text =
                fragment.getString(
                    R.string.tuihuo_yuanyin_shuliang_jine_f_str,
                    AppUtil.formatPriceWithRmb(dataBean.actualPrice)
                )
            // getPingjiaBean parses afterSaleDescribe. When it yields null, both the supplementary
            // text and the photo source fall back to an empty string instead of failing.
            val pingjiaBean =
                AppUtil.getPingjiaBean(dataBean.afterSaleDescribe)
            itemView.findViewById<TextViewApp>(R.id.buchong_content_text).text =
                fragment.getString(R.string.buchong_shuoming_f_str, pingjiaBean?.content ?: "")

            val photoList = AppUtil.getPhotoRealList(pingjiaBean?.photo ?: "")
            // With no photos the photo area is collapsed. Otherwise it is shown and the fragment
            // fills the row's photo RecyclerView with the list, so a recycled row gets a fresh
            // photo set.
            if (photoList.isEmpty()) {
                itemView.findViewById<LinearLayout>(R.id.photo_info_layout).visibility = View.GONE
            } else {
                itemView.findViewById<LinearLayout>(R.id.photo_info_layout).visibility = View.VISIBLE
                fragment.initMainPhotoRecyclerAdapter(itemView.findViewById(R.id.recycler_view_photo),
                    photoList)
            }


        } else {
            // Hiding the whole after-sale block also hides any photo area left over from a
            // recycled row, so the inner views need no reset in this branch.
            itemView.findViewById<LinearLayout>(R.id.shouhou_info_layout).visibility = View.GONE
        }

        itemView.findViewById<TextViewApp>(R.id.dingdanhao_text).apply {
            //订单号
            text = dataBean.orderOn
            setOnClickListener {
                // Tapping the order number sends the entry to copyNumber.
                fragment.callBackListener?.copyNumber(dataBean, position)
            }
        }

        //订单状态
        itemView.findViewById<TextViewApp>(R.id.order_status_text).text = dataBean.orderStatusName

        // 获取照片列表
        val photoList = AppUtil.getPhotoRealList(dataBean.goodsInfo.specificationImg)
        // Only the first specification image is shown. With no images, the placeholder drawable is
        // drawn with the same corner radius, so a reused row never shows another order's picture.
        if (photoList.isNotEmpty()) {
            itemView.findViewById<ImageView>(R.id.good_img)
                .setImageURLRound(photoList[0], defaultCorner)
        } else {
            itemView.findViewById<ImageView>(R.id.good_img)
                .setImageURLRound(R.drawable.default_placeholder, defaultCorner)
        }

        //商品名称、规格、数量
        itemView.findViewById<TextViewApp>(R.id.name_text).text =
            dataBean.goodsInfo.goodsName
        //规格
        itemView.findViewById<TextViewApp>(R.id.guige_tip_text).text =
            fragment.getString(R.string.guige_f_str, dataBean.goodsInfo.specificationName)
        // The quantity is prefixed with "x", so a num of 3 reads "x3". The goods count below shows
        // num without the prefix.
        itemView.findViewById<TextViewApp>(R.id.shuliang_tip_text).text =
            fragment.getString(R.string.shuliang_f_str, "x" + dataBean.goodsInfo.num)

        //商品价格
        itemView.findViewById<TextViewApp>(R.id.price_text).text =
            AppUtil.formatPriceWithRmb(dataBean.goodsInfo.sumPrice)

        //共多少件商品
        itemView.findViewById<TextViewApp>(R.id.shangpin_num_text).text =
            fragment.getString(R.string.shangpin_num_f_str,
                dataBean.goodsInfo.num.toString())

        //实付价格
        itemView.findViewById<TextViewApp>(R.id.shishou_price_text).text =
            AppUtil.formatPriceWithRmb(dataBean.actualPrice)
        //申请售后
        itemView.findViewById<TextViewApp>(R.id.shenqing_shouhou).apply {
            // Every action button below follows the same rule: a flag of 0 hides the button and
            // any other value, including negatives, shows it.
            visibility = if (dataBean.buttonInfo.applyAfterSale == 0) View.GONE
            else View.VISIBLE
            setOnClickListener { }
        }

        //取消售后
        itemView.findViewById<TextViewApp>(R.id.quxiao_shouhou_shenqing).apply {
            visibility = if (dataBean.buttonInfo.cancelApplyAfterSale == 0) View.GONE
            else View.VISIBLE
            setOnClickListener { }
        }

        //取消订单
        itemView.findViewById<TextViewApp>(R.id.quxiao_dingdan).apply {
            visibility =
                if (dataBean.buttonInfo.cancel == 0) View.GONE else View.VISIBLE
            setOnClickListener {
                fragment.callBackListener?.cancelOrder(dataBean, position)
            }
        }

        //删除订单
        itemView.findViewById<TextViewApp>(R.id.shanchu_dingdan).apply {
            visibility = if (dataBean.buttonInfo.delete == 0) View.GONE
            else View.VISIBLE
            setOnClickListener { }
        }

        //修改地址
        itemView.findViewById<TextViewApp>(R.id.xiugai_dizhi).apply {
            visibility = if (dataBean.buttonInfo.updateAddress == 0) View.GONE
            else View.VISIBLE
            setOnClickListener {
                fragment.callBackListener?.updateAddress(dataBean, position)
            }
        }

        //查看评价
        itemView.findViewById<TextViewApp>(R.id.chakan_pingjia).apply {
            visibility = if (dataBean.buttonInfo.queryEvaluation == 0) View.GONE
            else View.VISIBLE
            setOnClickListener {
                fragment.callBackListener?.viewEvaluation(dataBean, position)
            }
        }

        //查看物流
        itemView.findViewById<TextViewApp>(R.id.chakan_wuliu).apply {
            visibility = if (dataBean.buttonInfo.queryLogistics == 0) View.GONE
            else View.VISIBLE
            setOnClickListener {
                fragment.callBackListener?.viewLogistics(dataBean, position)
            }
        }


        //上传退货物流
        val shangchuan_tuihuo_wuliu = itemView.findViewById<TextViewApp>(R.id.shangchuan_tuihuo_wuliu)
        shangchuan_tuihuo_wuliu.apply {
            visibility = if (dataBean.buttonInfo.uploadReturnLogistics == 0) View.GONE
            else View.VISIBLE
            setOnClickListener { }
        }

        //查看退货物流
        itemView.findViewById<TextViewApp>(R.id.chakan_tuihuo_wuliu).apply {
            // The return-logistics view button reads its own flag, queryReturnLogistics, separate
            // from the upload flag above, so either button can appear without the other.
            visibility = if (dataBean.buttonInfo.queryReturnLogistics == 0) View.GONE
            else View.VISIBLE
            setOnClickListener {
                fragment.callBackListener?.viewReturnLogistics(dataBean, position)
            }
        }

        //查看详情
        itemView.findViewById<TextViewApp>(R.id.chakan_xiangqing).apply {
            visibility = if (dataBean.buttonInfo.queryDetails == 0) View.GONE
            else View.VISIBLE
            setOnClickListener {
                fragment.callBackListener?.viewDetails(dataBean, position)
            }
        }

        //拒绝售后申请
        itemView.findViewById<TextViewApp>(R.id.jujue_shouhou_shenqing).apply {
            // Refuse and agree both read handleAfterSaleApply, so these two buttons always appear
            // or disappear together.
            visibility =
                if (dataBean.buttonInfo.handleAfterSaleApply == 0) View.GONE
                else View.VISIBLE
            setOnClickListener {
                fragment.callBackListener?.refuseAfterSale(dataBean, position)
            }
        }

        //同意售后申请
        itemView.findViewById<TextViewApp>(R.id.tongyi_shouhou_shenqing).apply {
            visibility =
                if (dataBean.buttonInfo.handleAfterSaleApply == 0) View.GONE
                else View.VISIBLE
            setOnClickListener {
                fragment.callBackListener?.agreeAfterSale(dataBean, position)
            }
        }


        //发货商家
        itemView.findViewById<TextViewApp>(R.id.fahuo_shangjia).apply {
            // The shipment button shows whenever the shipment flag is non-zero, whatever the
            // orderStatus is, because status only governs the after-sale block.
            visibility =
                if (dataBean.buttonInfo.shipment == 0) View.GONE
                else View.VISIBLE
            setOnClickListener {
                fragment.callBackListener?.shipment(dataBean, position)
            }
        }

        //确认收货
        itemView.findViewById<TextViewApp>(R.id.queren_shouhuo).apply {
            visibility =
                if (dataBean.buttonInfo.receiveGoods == 0) View.GONE
                else View.VISIBLE
            setOnClickListener { }
        }

        //确认退货收货
        itemView.findViewById<TextViewApp>(R.id.queren_tuihui_shouhuo).apply {
            // Confirming receipt of returned goods uses afterSaleReceiveGoods, a flag separate
            // from receiveGoods above, so the two receipt buttons are controlled independently.
            visibility =
                if (dataBean.buttonInfo.afterSaleReceiveGoods == 0) View.GONE
                else View.VISIBLE
            setOnClickListener {
                fragment.callBackListener?.confirmReturnReceipt(dataBean, position)
            }
        }

        //评价订单
        itemView.findViewById<TextViewApp>(R.id.pingjia_dingdan).apply {
            visibility =
                if (dataBean.buttonInfo.evaluation == 0) View.GONE
                else View.VISIBLE
            setOnClickListener { }

        }

        //再来一单
        itemView.findViewById<TextViewApp>(R.id.zailaiyidan).apply {
            visibility =
                if (dataBean.buttonInfo.buyOneOrder == 0) View.GONE
                else View.VISIBLE
            setOnClickListener { }

        }

        //支付订单
        itemView.findViewById<TextViewApp>(R.id.zhifu_dingdan).apply {
            visibility =
                if (dataBean.buttonInfo.pay == 0) View.GONE
                else View.VISIBLE
            setOnClickListener { }

        }
    }

}
