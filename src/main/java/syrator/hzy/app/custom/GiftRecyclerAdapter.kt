/*
 * Binds each gift cell in the send-gift dialog's grid from a GiftListBean and turns taps on its
 * send buttons into SendGiftDialogFragment.requestSendGift calls. The cell reads fragment state on
 * every bind: isGuanxiWithConfig sets the top margin, isBeibaoSelect picks the backpack layout,
 * and numText sets the send label and count. Each bean's isSelectBase flag chooses one of three
 * visibility states. Because cells are recycled, every branch writes each view it touches, so no
 * state is left over from an earlier gift.
 */
package syrator.hzy.app.custom

import android.view.View
import android.widget.ImageView

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GiftListInfoBean.GiftListBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getSimpleDateFormat
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.util.toCustomFormat
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginRecycler
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp

import java.util.ArrayList

class GiftRecyclerAdapter(
    private val fragment: SendGiftDialogFragment,
    private val list: ArrayList<GiftListBean>,
    private val marginTop: Int,
    private val itemWidth: Int,
    layoutId: Int,
    items: List<GiftListBean>,
) :
    BaseRecyclerAdapter<GiftListBean?>(layoutId, items) {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * The position indexes the list field directly, so that list must hold an entry for every
     * position the adapter binds.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val bean = list[position]
            val itemView = holder.itemView
            // Only positions 0 to 4 get marginTop, and only when isGuanxiWithConfig is true. For
            // example, position 4 gets the margin and position 5 does not.
            if (fragment.isGuanxiWithConfig && position < 5) {
                viewSetLayoutParamsMarginRecycler(
                    itemView.findViewById(R.id.gift_layout), 0,
                    marginTop, 0, 0
                )
            } else {
                // The margin is reset to zero here, because a recycled cell that last showed one
                // of the first five items would otherwise keep its top margin.
                viewSetLayoutParamsMarginRecycler(
                    itemView.findViewById(R.id.gift_layout), 0,
                    0, 0, 0
                )
            }
            // The height of -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so itemWidth fixes only the
            // width.
            viewSetLayoutParamsWh(itemView.findViewById(R.id.gift_layout), itemWidth, -2)
            // Any nonzero flag shows the badge. INVISIBLE rather than GONE keeps the badge's space
            // in the layout, so the cell does not shift between gifts.
            itemView.findViewById<View>(R.id.suo_tip_img_liwu)
                .setVisibility(if (bean.isLock != 0) View.VISIBLE else View.INVISIBLE)
            itemView.findViewById<View>(R.id.zhouxing_tip_text)
                .setVisibility(if (bean.isZx != 0) View.VISIBLE else View.INVISIBLE)
            // A null or empty tag clears the text as well as hiding the view, so a recycled cell
            // never keeps an earlier gift's tag.
            if (bean.tagText == null || bean.tagText.isEmpty()) {
                itemView.findViewById<TextViewApp>(R.id.xin_liwu_tip_img)
                    .setText("")
                itemView.findViewById<View>(R.id.xin_liwu_tip_img)
                    .setVisibility(View.INVISIBLE)
            } else {
                itemView.findViewById<TextViewApp>(R.id.xin_liwu_tip_img)
                    .setText(bean.tagText)
                itemView.findViewById<View>(R.id.xin_liwu_tip_img)
                    .setVisibility(View.VISIBLE)
            }

            // Without an end time the label is GONE and takes no space. Otherwise endTime is
            // parsed to a long by timToLong, formatted as "MM.dd HH:mm" and followed by a fixed
            // suffix.
            if (bean.endTime == null || bean.endTime.isEmpty()) {
                itemView.findViewById<View>(R.id.liwu_xiaxian_time_text)
                    .setVisibility(View.GONE)
            } else {
                itemView.findViewById<View>(R.id.liwu_xiaxian_time_text)
                    .setVisibility(View.VISIBLE)
                itemView.findViewById<TextViewApp>(R.id.liwu_xiaxian_time_text).setText(
                    bean.endTime.timToLong().toCustomFormat(
                        getSimpleDateFormat("MM.dd HH:mm")
                    ) + "下线"
                )
            }
            //福袋礼物角标
            itemView.findViewById<View>(R.id.fudai_liwu_tip_img)
                .setVisibility(if (bean.isFd != 0) View.VISIBLE else View.INVISIBLE)
            // This loads the gift image from bean.url into img_gift.
            setImageURL(itemView.findViewById<ImageView>(R.id.img_gift), bean.url, 0)
            //使用Selected来控制选中和非选中两种状态
            itemView.findViewById<View>(R.id.gift_layout).isSelected = bean.isSelectBase
            // In backpack mode a positive count is appended to the name. For example, name "A"
            // with sumCount 3 shows "Ax3", while sumCount 0 shows just "A".
            if (fragment.isBeibaoSelect && bean.sumCount > 0) {
                itemView.findViewById<TextViewApp>(R.id.gift_name)
                    .setText(bean.name + "x" + bean.sumCount)
            } else {
                itemView.findViewById<TextViewApp>(R.id.gift_name)
                    .setText(bean.name)
            }
            // gift_num is hidden in every state.
            itemView.findViewById<View>(R.id.gift_num).visibility = View.GONE
            // Both price views get the same text; the state branch below decides which one is
            // visible.
            itemView.findViewById<TextViewApp>(R.id.gift_price_top)
                .setText(AppUtil.formatPrice(bean.price) + "花币")
            itemView.findViewById<TextViewApp>(R.id.gift_price)
                .setText(AppUtil.formatPrice(bean.price) + "花币")
            // The three states are as follows. Backpack plus selected shows the name and
            // gift_songchu. Selected only shows the top price and gift_songchu_select. Unselected
            // shows the name and the lower price with both buttons hidden.
            if (fragment.isBeibaoSelect && bean.isSelectBase) {
                itemView.findViewById<View>(R.id.gift_name)
                    .visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.gift_price_top)
                    .visibility = View.INVISIBLE
                itemView.findViewById<View>(R.id.gift_price)
                    .visibility = View.INVISIBLE
                itemView.findViewById<View>(R.id.gift_songchu)
                    .visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.gift_songchu_select)
                    .visibility = View.INVISIBLE

                // The listener is set again on each bind, so it always refers to the bean at the
                // current position.
                itemView.findViewById<View>(R.id.gift_songchu)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            // A tap is ignored when AppUtil.isFastClick reports true.
                            if (AppUtil.isFastClick()) {
                                return
                            }
                            // The backpack send uses the whole stored count, with a minimum of 1.
                            // For example, sumCount 7 sends 7 and sumCount 0 sends 1.
                            val num = Math.max(bean.sumCount, 1)
                            // The quantity is stored on the bean as well as passed as the third
                            // argument, so both carry the same number.
                            bean.num = num
                            fragment.requestSendGift(bean, bean.giftId, num)
                        }
                    })
            } else if (bean.isSelectBase) {
                itemView.findViewById<View>(R.id.gift_name)
                    .visibility = View.INVISIBLE
                itemView.findViewById<View>(R.id.gift_price_top)
                    .visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.gift_price)
                    .visibility = View.INVISIBLE
                itemView.findViewById<View>(R.id.gift_songchu)
                    .visibility = View.INVISIBLE
                itemView.findViewById<View>(R.id.gift_songchu_select)
                    .visibility = View.VISIBLE
                // The label shows fragment.numText as it was at bind time.
                itemView.findViewById<TextViewApp>(R.id.gift_songchu_select).text =
                    "送" + fragment.numText + "个"
                itemView.findViewById<View>(R.id.gift_songchu_select)
                    .setOnClickListener(object : View.OnClickListener {
                        override fun onClick(v: View) {
                            if (AppUtil.isFastClick()) {
                                return
                            }
                            // numText is read again at click time, so the request uses the
                            // fragment's current value even if the label was built earlier.
                            val num = fragment.numText
                            bean.num = num
                            fragment.requestSendGift(bean, bean.giftId, num)
                        }
                    })
            } else {
                // Unselected cells hide both send buttons.
                itemView.findViewById<View>(R.id.gift_name)
                    .visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.gift_price_top)
                    .visibility = View.INVISIBLE
                itemView.findViewById<View>(R.id.gift_price)
                    .visibility = View.VISIBLE
                itemView.findViewById<View>(R.id.gift_songchu)
                    .visibility = View.INVISIBLE
                itemView.findViewById<View>(R.id.gift_songchu_select)
                    .visibility = View.INVISIBLE
            }
        }
    }
}
