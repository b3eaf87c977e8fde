/*
 * Binds each row's image, name and price from a DataInfoBean. The image is the first masterImg
 * entry or a placeholder, and the price is the first specification's price formatted by
 * AppUtil.formatPriceWithRmb. Rows use the MainViewHolder created in getViewHolder.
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
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

/**
 * 推荐商品
 */
class ShopTuijianAdapter(var list: ArrayList<DataInfoBean>, layout: Int, dataList: MutableList<DataInfoBean>) :
    BaseRecyclerAdapter<DataInfoBean>(layout, dataList) {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            // The bean is read from the list property by adapter position, so list needs an entry
            // for every position the base adapter binds.
            val mBean = list[position]

            // An empty masterImg uses the default_placeholder drawable instead of indexing [0].
            if (mBean.masterImg.isNotEmpty()) {
                holder.itemView.findViewById<CircleImageView>(R.id.good_img_shop_tj).setImageURLRound(mBean.masterImg[0])
            } else {
                holder.itemView.findViewById<CircleImageView>(R.id.good_img_shop_tj).setImageURLRound(R.drawable.default_placeholder)
            }
            holder.itemView.findViewById<TextViewApp>(R.id.title_text_shop_tj).text = mBean.goodsName
            // With no specifications the price becomes formatPriceWithRmb(0.0).
            if (mBean.specificationList.isNotEmpty()) {
                holder.itemView.findViewById<TextViewApp>(R.id.price_text_shop_tj).text =
                    AppUtil.formatPriceWithRmb(mBean.specificationList[0].price)
            } else {
                holder.itemView.findViewById<TextViewApp>(R.id.price_text_shop_tj).text =
                    AppUtil.formatPriceWithRmb(0.toDouble())
            }
        }
    }

}
