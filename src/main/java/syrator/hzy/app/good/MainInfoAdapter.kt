/*
 * Binds order line rows for OrderDetailActivity from each DataInfoBean: shop name, first goods
 * image, specification, quantity, price, goods name and a row of guarantee chips. The shop name is
 * the only tappable part, and MainInfoShopClickListener keeps the row's bean so the tap opens that
 * shop. Rows are read from list by position, so list must line up with the items given to
 * BaseRecyclerAdapter.
 */
package syrator.hzy.app.good

import android.annotation.SuppressLint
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

@SuppressLint("SetTextI18n")
class MainInfoAdapter(val activity: OrderDetailActivity, private val list: ArrayList<DataInfoBean>, private val radius: Int, layoutId: Int, items: List<DataInfoBean>) : BaseRecyclerAdapter<DataInfoBean>(layoutId, items) {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val itemView = holder.itemView
            val info = list[position]
            itemView.findViewById<TextViewApp>(R.id.shop_name_text).text = info.shopInfo.shopName
            itemView.findViewById<TextViewApp>(R.id.shop_name_text).setOnClickListener(MainInfoShopClickListener(this, info))
            val photoList = AppUtil.getPhotoRealList(info.specificationImg)//货物图片
            // Only the first photo is shown; an empty list falls back to the placeholder drawable
            // so a recycled row is not left with an earlier image.
            if (photoList.isNotEmpty()) {
                itemView.findViewById<CircleImageView>(R.id.good_img).setImageURLRound(photoList[0], radius)
            } else {
                itemView.findViewById<CircleImageView>(R.id.good_img).setImageURLRound(R.drawable.default_placeholder, radius)
            }
            itemView.findViewById<TextViewApp>(R.id.guige_tip_text).text = info.specificationName
            // Quantity gets an x prefix; for example, num 2 shows as x2.
            itemView.findViewById<TextViewApp>(R.id.num_tip_text_sure).text = "x" + info.num
            itemView.findViewById<TextViewApp>(R.id.price_text_sure).text = AppUtil.formatPriceWithRmb(info.price)
            itemView.findViewById<TextViewApp>(R.id.name_text_sure).text = info.goodsName
            val serverList = info.guarantee
            // Cleared before refilling, because recycled rows still hold chips from their previous
            // bind.
            itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good_sure).removeAllViews()
            serverList.forEach {
                // Null or empty guarantee entries are skipped rather than shown as blank chips.
                if (!it.isNullOrEmpty()) {
                    val inflate = GoodFuwuLayout(activity.mContext)
                    inflate.findViewById<TextViewApp>(R.id.fuwu_text_good).text = it
                    itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good_sure).addView(inflate)
                }
            }
            // Set to GONE when no guarantee produced a chip, so rows without guarantees take no
            // space.
            itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good_sure).visibility = if (itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good_sure).childCount > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }
}
