/*
 * Binds recommendation cards in a RecyclerView for OrderDetailActivity. Each row shows an image
 * with only its top corners rounded by radius, a title, a row of service tip chips, a price and a
 * sold count. Tapping a card passes that row's DataInfoBean to GoodTuijianClickListener. Apart
 * from that bean, every value shown comes from fixed text, fixed numbers or string resources, so
 * all rows look alike.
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

/**
 * Suppresses lint's SetTextI18n warning for the class, since text is assigned from code rather
 * than only from resources.
 */
@SuppressLint("SetTextI18n")
class GoodTuijianAdapter(val activity: OrderDetailActivity, private val list: ArrayList<DataInfoBean>, private val radius: Int, layoutId: Int, items: List<DataInfoBean>) : BaseRecyclerAdapter<DataInfoBean>(layoutId, items) {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            // position indexes list, not the items given to BaseRecyclerAdapter, so list must hold
            // an entry for every row shown or this throws IndexOutOfBoundsException.
            val info = list[position]
            val itemView = holder.itemView
            itemView.findViewById<CircleImageView>(R.id.content_image).setImageURLRound("https://5b0988e595225.cdn.sohucs.com/images/20200117/8947fae834454a80bc0e3438889a1dfc.jpeg", radius, true, 0, 0, R.drawable.default_placeholder, RoundedCornersTransformation2.CornerType.TOP)
            itemView.findViewById<TextViewApp>(R.id.title_text).text = "千帐灯吸顶灯LED卧室书房间现代简约过道阳台走廊智能护眼儿童创意灯具"
            // Rows are recycled, so chips from an earlier bind are cleared first; without this
            // each rebind would add three more.
            itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good).removeAllViews()
            val tuijianTipList = arrayOf(activity.getString(R.string.qitian_wuliyou_str), activity.getString(R.string.jisutuikuan_str), activity.getString(R.string.yunfeixian_str))
            tuijianTipList.forEach {
                // An empty resource string adds no chip.
                if (it.isNotEmpty()){
                    val inflate = GoodFuwuLayout(activity.mContext)
                    inflate.findViewById<TextViewApp>(R.id.fuwu_text_good).text = it
                    itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good).addView(inflate)
                }
            }
            // Hides the chip row when nothing was added, so no blank gap remains; if all three
            // strings are empty, childCount is 0 and the row becomes GONE.
            itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good).visibility = if (itemView.findViewById<AutoLineLayout>(R.id.auto_layout_good).childCount > 0){
                View.VISIBLE
            }else{
                View.GONE
            }
            itemView.findViewById<TextViewApp>(R.id.price_text_danwei).text = AppUtil.getRMBTip()
            itemView.findViewById<TextViewApp>(R.id.price_text).text = AppUtil.formatPrice(59.99)
            itemView.findViewById<TextViewApp>(R.id.buy_num_text).text =  activity.getString(R.string.yishou_num_f_str, AppUtil.getFormatNumber(300))
            itemView.findViewById<LinearLayout>(R.id.good_root_layout).setOnClickListener(GoodTuijianClickListener(this, info))
        }
    }
}
