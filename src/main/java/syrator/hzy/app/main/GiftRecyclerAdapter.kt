/*
 * Binds each gift cell in a grid whose shared selection state lives on the GiftDialogFragmentSvga
 * instance svga. For each bean it first works out defultIcon, which marks the gift as locked. For
 * giftType 1 that happens when svga.isJoinFensituan is 0, and for giftType 2 when
 * svga.currentLevel is below bean.level. That flag picks the lock drawable, decides whether the
 * zengsong tip or the name shows on the selected cell, and chooses how gift_layout takes input. A
 * locked cell gets a plain click listener that only moves the selection or shows a toast. An
 * unlocked cell sends its touches through a GestureDetector built with
 * GiftDialogFragmentSvga.GestureListener.
 */
package syrator.hzy.app.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.GestureDetector
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.TextViewApp

class GiftRecyclerAdapter(val svga: GiftDialogFragmentSvga,
                          val list: ArrayList<GiftListInfoBean.GiftListBean>
                          , val giftType: Int,
                          val itemWidth: Int
                          , layoutId: Int, data: MutableList<GiftListInfoBean.GiftListBean>) :
        BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>(layoutId, data) {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    @SuppressLint("SetTextI18n")
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val bean = list.get(position)
            // Hidden at the start of every bind because views are recycled; only the giftType 2
            // branch shows it again, so a reused row cannot keep an old level tag.
            holder.itemView.findViewById<TextViewApp>(R.id.dengji_tip_text_liwu).visibility = View.GONE

            // Stays false for any giftType other than 1 or 2, so those gifts are always
            // selectable.
            var defultIcon=false
            if (giftType==1){//粉丝团礼物
                if (svga.isJoinFensituan!=0){
                    defultIcon=false
                }else{
                    defultIcon=true
                }

                holder.itemView.findViewById<TextViewApp>(R.id.gift_name).setCompoundDrawablesWithIntrinsicBounds(
                        if (svga.isJoinFensituan==0){
                            R.drawable.liwu_suo
                        }else{
                            0
                        }
                    , 0, 0, 0)
            }else if (giftType==2){//vip礼物

                // Example: currentLevel 3 with bean.level 5 gives a locked cell, the lock drawable
                // and a gray Lv5 tag; currentLevel 5 unlocks it, since the test is >=.
                if (svga.currentLevel>=bean.level){
                    defultIcon=false

                }else{
                    defultIcon=true
                }


                holder.itemView.findViewById<TextViewApp>(R.id.dengji_tip_text_liwu).visibility=View.VISIBLE
                holder.itemView.findViewById<TextViewApp>(R.id.dengji_tip_text_liwu).text="Lv${bean.level}"
                holder.itemView.findViewById<TextViewApp>(R.id.dengji_tip_text_liwu).setTextColor(if (svga.currentLevel>=bean.level)
                    holder.itemView.resources.getColor(R.color.white)
                        else holder.itemView.resources.getColor(R.color.gray_3))
                holder.itemView.findViewById<TextViewApp>(R.id.dengji_tip_text_liwu).setBackgroundResource(
                    if (svga.currentLevel>=bean.level){
                        R.drawable.corner_white_dp2
                    }else{
                        R.drawable.corner_whitealpha_dp2
                    }
                )

                holder.itemView.findViewById<TextViewApp>(R.id.gift_name).setCompoundDrawablesWithIntrinsicBounds(
                    if (svga.currentLevel>=bean.level)
                        0
                    else R.drawable.liwu_suo
                        , 0, 0, 0)

            }else{
                // Cleared explicitly so a recycled cell that once had the lock drawable loses it.
                holder.itemView.findViewById<TextViewApp>(R.id.gift_name).setCompoundDrawablesWithIntrinsicBounds(
                      0
                    ,0, 0, 0)

            }


            viewSetLayoutParamsWh(holder.itemView.findViewById<FrameLayout>(R.id.gift_layout), itemWidth, -2)
            holder.itemView.findViewById<ImageView>(R.id.img_gift).setImageURL(bean.url)
            holder.itemView.findViewById<FrameLayout>(R.id.gift_layout).isSelected = bean.isSelectBase //设置选中
            holder.itemView.findViewById<TextViewApp>(R.id.gift_name).text = bean.name
            holder.itemView.findViewById<TextViewApp>(R.id.gift_num).text = "${AppUtil.formatPrice(bean.sellPrice)}花币"

            // Hidden on every bind; the adapter never shows it itself but passes it to the
            // GestureListener below.
            holder.itemView.findViewById<LinearLayout>(R.id.lianji_tip_layout).visibility = View.GONE
            // Only a selected, unlocked cell shows the zengsong tip, and that same cell hides its
            // name, so exactly one of the two is visible.
            holder.itemView.findViewById<LinearLayout>(R.id.zengsong_tip_layout).visibility =
                    if (bean.isSelectBase && !defultIcon) View.VISIBLE else View.GONE

            holder.itemView.findViewById<TextViewApp>(R.id.gift_name).visibility = if (bean.isSelectBase && !defultIcon) View.GONE else View.VISIBLE
            // Bound on every cell, though the tip can only be visible on a selected unlocked one;
            // isFastClick drops rapid repeat taps.
            holder.itemView.findViewById<LinearLayout>(R.id.zengsong_tip_layout).setOnClickListener {//点击赠送礼物
                if(AppUtil.isFastClick())return@setOnClickListener

                // defultIcon is captured when the row is bound, so the choice between toast,
                // selection and svga.clickSendGift(true) uses the lock state from that bind.
                if (defultIcon){
                    if (bean.isSelectBase){//点击同一个图标
                        (svga.mContext as Activity).showToast(svga.getString(if (giftType==1) R.string.qingxianjiaru_fensituan_str else R.string.dangqian_dengji_wmz_yq_str))
                    }else{
                        // Clearing every bean before flagging this one keeps a single selected
                        // gift in list; notifyDataSetChanged then rebinds all rows so tips and
                        // names follow.
                        run { list.forEach {
                            it.isSelectBase=false
                        } }
                        bean.isSelectBase =true
                        svga.isFirstClickSelected=true
                        // Both counters go back to 0, and price, id and the bean are stored, so
                        // svga's state matches the newly selected gift.
                        svga.lianjiNumReal=0
                        svga.lianjiNum=0
                        svga.price = bean.sellPrice
                        svga.giftId=bean.id
                        svga.giftInfo=bean
                        notifyDataSetChanged()//选择礼物item
                    }
                }else{
                    svga.clickSendGift(true)
                }
            }


            if (defultIcon){//vip礼物 或者 粉丝团礼物都没有达到
                // Removing the touch listener matters on a reused cell, because a GestureDetector
                // from an earlier unlocked bind would otherwise keep getting this cell's touches.
                holder.itemView.findViewById<FrameLayout>(R.id.gift_layout).setOnTouchListener(null)//清除触摸监听
                holder.itemView.findViewById<FrameLayout>(R.id.gift_layout).setOnClickListener {//设置点击监听
                    if(AppUtil.isFastClick())return@setOnClickListener
                    // Tapping the locked gift that is already selected only shows the
                    // giftType-specific message; tapping any other locked gift selects it.
                    if (bean.isSelectBase){//点击同一个图标
                        (svga.mContext as Activity).showToast(svga.getString(if (giftType==1) R.string.qingxianjiaru_fensituan_str else R.string.dangqian_dengji_wmz_yq_str))
                    }else{
                        run { list.forEach {
                            it.isSelectBase=false
                        } }
                        bean.isSelectBase =true
                        svga.isFirstClickSelected=true
                        svga.lianjiNumReal=0
                        svga.lianjiNum=0
                        svga.price = bean.sellPrice
                        svga.giftId=bean.id
                        svga.giftInfo=bean
                        notifyDataSetChanged()//选择礼物item
                    }
                }
            }else{//达到判断，礼物可选择
                // A new GestureDetector is built on every bind, capturing this row's views and
                // bean, so gestures act on the current row contents.
                val appCompatActivity = svga.mContext as Context
                val gestureDetector = GestureDetector(
                        appCompatActivity, GiftDialogFragmentSvga.GestureListener(
                            holder.itemView.findViewById<FrameLayout>(R.id.gift_layout),
                            svga , bean,
                            holder.itemView.findViewById<LinearLayout>(R.id.lianji_tip_layout),
                            holder.itemView.findViewById<TextViewApp>(R.id.lianji_tip_text),
                            holder.itemView.findViewById<LinearLayout>(R.id.zengsong_tip_layout)
                        )
                    )
                holder.itemView.findViewById<FrameLayout>(R.id.gift_layout).setOnTouchListener { _, event ->
                    gestureDetector.onTouchEvent(event)
                }//设置触摸监听并且传递item相关view给手势监听实现类，整个礼物选择逻辑核心

                // Dropping the click listener leaves the touch listener as the only handler, so a
                // click listener left from a locked bind cannot also fire.
                holder.itemView.findViewById<FrameLayout>(R.id.gift_layout).setOnClickListener(null)//清除点击监听
            }
        }

    }
}
