/*
 * Binds the recommended-goods cards shown on a product page. Each card shows the first main image
 * with rounded top corners, the name, the service tags, and price and sales taken from the first
 * specification. Tapping a card opens another GoodInfoActivity for that item's goodsId. Fields
 * that are missing fall back to a placeholder image, a price of 0 and a sales count of "0".
 */
package syrator.hzy.app.good

import android.annotation.SuppressLint
import android.view.View
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.RoundedCornersTransformation2
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.AutoLineLayout
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

@SuppressLint("SetTextI18n")
class GoodTuijianRecyclerAdapter(
    private val activity: GoodInfoActivity,
    private val list: ArrayList<DataInfoBean>,
    private val radius: Int,
    layoutId: Int, listBean: MutableList<DataInfoBean>
) : BaseRecyclerAdapter<DataInfoBean>(layoutId, listBean) {

    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            holder.apply {
                // Rows come from list, not listBean.
                val dataParams = list[position]
                val itemView = holder.itemView
                // Only the first entry of masterImg is shown; an empty list loads the placeholder
                // drawable with the same rounding, so a recycled view never keeps the previous
                // item's image.
                if (dataParams.masterImg.isNotEmpty()) {
                    itemView.findViewById<CircleImageView>(R.id.content_image).setImageURLRound(dataParams.masterImg[0], radius, isCenterCrop = true, errorIcon = R.drawable.default_placeholder, fileType = RoundedCornersTransformation2.CornerType.TOP)
                } else {
                    itemView.findViewById<CircleImageView>(R.id.content_image).setImageURLRound(R.drawable.default_placeholder, radius, isCenterCrop = true, errorIcon = R.drawable.default_placeholder, fileType = RoundedCornersTransformation2.CornerType.TOP)
                }
                itemView.findViewById<TextViewApp>(R.id.title_text).text = dataParams.goodsName

                // Recycled rows still hold the previous item's tags, so the layout is cleared
                // before new tags are added.
                itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good).removeAllViews()
                dataParams.guarantee.forEach {
                    // Null or empty guarantee strings are skipped, so they add no empty chips.
                    if (!it.isNullOrEmpty()) {
                        val tagItemView = GoodFuwuLayout(activity.mContext)
                        tagItemView.findViewById<TextViewApp>(R.id.fuwu_text_good).text = it
                        itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good).addView(tagItemView)
                    }
                }
                // The tag row is hidden when no tags were added, for example when guarantee is
                // empty or every entry in it is blank.
                itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good).visibility = if (itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good).childCount > 0) View.VISIBLE else View.GONE

                itemView.findViewById<TextViewApp>(R.id.price_text_danwei).text = AppUtil.RMBTip
                // Price and sales count come only from the first specification; for example, a
                // first spec with price 0.0 and an empty list both show the price formatted from
                // 0.0.
                if (dataParams.specificationList.isNotEmpty()) {
                    itemView.findViewById<TextViewApp>(R.id.price_text).text = AppUtil.formatPrice(dataParams.specificationList[0].price)
                    itemView.findViewById<TextViewApp>(R.id.buy_num_text).text = activity.getString(R.string.yishou_num_f_str, AppUtil.getFormatNumber(dataParams.specificationList[0].salesVolume))
                } else {
                    itemView.findViewById<TextViewApp>(R.id.price_text).text = AppUtil.formatPrice(0.0)
                    itemView.findViewById<TextViewApp>(R.id.buy_num_text).text = activity.getString(R.string.yishou_num_f_str, "0")
                }
                itemView.findViewById<LinearLayout>(R.id.good_root_layout).setOnClickListener {
                    if (AppUtil.isFastClick()) {
                        return@setOnClickListener
                    }
                    // The click opens a new GoodInfoActivity on top of the current one, not the
                    // same screen reused.
                    GoodInfoActivity.newInstance(activity.mContext, dataParams.goodsId)
                }
            }
        }
    }
}
