/*
 * Binds GiftListInfoBean.GiftListBean records to card views. Each card shows an image or GIF, a
 * pair of avatars, two message texts, the item content, a day term, a formatted price and the
 * creation time. dp6 comes from the caller and becomes each card's horizontal padding. Apart from
 * the constructor values, no state is kept between binds, and liveData is indexed by position each
 * time.
 */
package syrator.hzy.app.chatroom

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURLGif
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

class PaipaiRecyclerAdapter(
        private val liveData: ArrayList<GiftListInfoBean.GiftListBean>,
        private val dp6: Int,
        layoutId: Int
) : BaseRecyclerAdapter<GiftListInfoBean.GiftListBean>(layoutId, liveData) {

    override fun getViewHolder(inflate: View): RecyclerView.ViewHolder {
        return MainViewHolder(inflate)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is MainViewHolder -> {
                holder.itemView.apply {
                    val paipaika_content_layout = findViewById<FrameLayout>(R.id.paipaika_content_layout)
                    val delete_tip_img = findViewById<ImageView>(R.id.delete_tip_img)
                    val pk_jieguo_tip_img = findViewById<ImageView>(R.id.pk_jieguo_tip_img)
                    val header_icon_img_left = findViewById<CircleImageView>(R.id.header_icon_img_left)
                    val header_icon_img_right = findViewById<CircleImageView>(R.id.header_icon_img_right)
                    val content_tip_text_paipai = findViewById<TextViewApp>(R.id.content_tip_text_paipai)
                    val content_tip_text_paipai_bot = findViewById<TextViewApp>(R.id.content_tip_text_paipai_bot)
                    val wupin_tip_text = findViewById<TextViewApp>(R.id.wupin_tip_text)
                    val shijian_tip_text = findViewById<TextViewApp>(R.id.shijian_tip_text)
                    val price_tip_text = findViewById<TextViewApp>(R.id.price_tip_text)
                    val time_tip_text = findViewById<TextViewApp>(R.id.time_tip_text)

                    val item = liveData[position]
                    // On every bind the card layout is made to wrap its content both ways, with
                    // dp6 of padding left and right and none on top or bottom.
                    paipaika_content_layout.viewSetLayoutParamsWh(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    paipaika_content_layout.setPadding(dp6, 0, dp6, 0)

                    //拍品gif
                    delete_tip_img.visibility = View.INVISIBLE
                    // A null or empty gifUrlOne falls back to ppkImgUrlMin at scale 1f. A present
                    // gifUrlOne is drawn at 1.05f on both axes.
                    pk_jieguo_tip_img.setImageURLGif(if (item.gifUrlOne.isNullOrEmpty()) item.ppkImgUrlMin else item.gifUrlOne)
                    pk_jieguo_tip_img.scaleX = if (item.gifUrlOne.isNullOrEmpty()) 1f else 1.05f
                    pk_jieguo_tip_img.scaleY = if (item.gifUrlOne.isNullOrEmpty()) 1f else 1.05f

                    // When spUserId equals userId, the left avatar takes userInfo and the right
                    // one takes toUserInfo; otherwise the two swap. With spUserId 7, userId 7 puts
                    // userInfo on the left, while userId 9 puts toUserInfo there. The nickname
                    // always comes from the right-hand user.
                    val toUser = if (item.spUserId == item.userId) item.userInfo else item.toUserInfo
                    val visitor = if (item.spUserId == item.userId) item.toUserInfo else item.userInfo
                    // Avatars and texts are only set when both users are present; otherwise these
                    // views are cleared.
                    if (toUser != null && visitor != null) {
                        header_icon_img_left.setCircleImageUrl(toUser.headIcon)
                        header_icon_img_right.setCircleImageUrl(visitor.headIcon)
                        // Both message texts get content but are set to GONE here. The else branch
                        // changes only their text, not their visibility.
                        content_tip_text_paipai.visibility = View.GONE
                        content_tip_text_paipai.text = "恭喜${visitor.nickname}竞拍成功"
                        content_tip_text_paipai_bot.visibility = View.GONE
                        content_tip_text_paipai_bot.text = "恭喜${visitor.nickname}竞拍成功"
                    } else {
                        header_icon_img_left.setCircleImageUrl("")
                        header_icon_img_right.setCircleImageUrl("")
                        content_tip_text_paipai.text = ""
                        content_tip_text_paipai_bot.text = ""
                    }
                    wupin_tip_text.text = item.ppContent
                    shijian_tip_text.text = "期限:${item.ppkDays}天"
                    // The term text is filled first and hidden when ppkDays is 0 or less.
                    shijian_tip_text.visibility = if (item.ppkDays > 0) View.VISIBLE else View.GONE
                    // ppAmount passes through AppUtil.formatPrice, while createTime is shown as
                    // stored.
                    price_tip_text.text = "竞拍价值:${AppUtil.formatPrice(item.ppAmount)}"
                    time_tip_text.text = "成交时间:${item.createTime}"
                }
            }
        }
    }

}
