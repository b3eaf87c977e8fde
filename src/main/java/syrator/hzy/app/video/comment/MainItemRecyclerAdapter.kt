/*
 * Binds one reply row in a comment list. Each bind loads the avatar, resets the optional views,
 * and fills in the name, content, @-mentions, relative time and praise count, then attaches
 * listeners. Each listener receives this adapter and the row's DataInfoBean, and reaches the
 * fragment through the public fragment property to open a profile or call onLongClickOperate. Rows
 * are recycled, so every bind rewrites visibilities and listeners instead of relying on earlier
 * state.
 */
package syrator.hzy.app.video.comment

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import syrator.hzy.app.R
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.toSumTime
import hzy.app.networklibrary.util.timToLong
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.expandtextview.TextViewWithTime

/**
 * radius rounds the avatar. headerWidth and headerWidth2 are subtracted from the screen width to
 * size the content text, and eventType is passed through to the mention formatter.
 */
class MainItemRecyclerAdapter(
    val fragment: DongtaiCommentListFragment, private val list: java.util.ArrayList<out Any>, private val radius: Int,
    private val headerWidth: Int, private val headerWidth2: Int, private val eventType: String,
    layoutId: Int, data: MutableList<DataInfoBean>
) :
    BaseRecyclerAdapter<DataInfoBean>(
        layoutId, data
    ) {
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    /**
     * Content is built in order: setText(content), then mention formatting of that text, then
     * setTextWithTime on the result. Each step reads the text the previous step left.
     */
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is MainViewHolder) {
            return
        }
        val itemView = holder.itemView
        // The row is read from list, not from the data given to the base class, so list must hold
        // a DataInfoBean at every bound position or the cast throws ClassCastException.
        val info: DataInfoBean = list[position] as DataInfoBean
        // Only the first photo URL is shown. An empty result falls back to the default avatar
        // drawable.
        val headIcon = AppUtil.getPhotoRealList(info.headIcon)
        if (headIcon.isNotEmpty()) {
            itemView.findViewById<CircleImageView>(R.id.header_icon_person_huifu).setImageURLRound(
                headIcon[0],
                radius,
                true,
                0,
                0,
                R.drawable.morentouxiang
            )
        } else {
            itemView.findViewById<CircleImageView>(R.id.header_icon_person_huifu).setImageURLRound(
                R.drawable.morentouxiang,
                radius,
                true,
                0,
                0,
                R.drawable.morentouxiang
            )
        }
        itemView.findViewById<LinearLayout>(R.id.huifu_info_layout).setBackgroundColor(0)
        itemView.findViewById<TextViewApp>(R.id.name_person_huifu).text = info.nickname
        // Any non-zero sex selects the name view and 0 clears it, so a recycled view does not keep
        // an earlier row's state.
        itemView.findViewById<TextViewApp>(R.id.name_person_huifu).isSelected = info.sex != 0
        // Optional pieces are hidden first. Only the grade 3 branch turns the reply arrow and
        // target name back on.
        itemView.findViewById<ImageView>(R.id.zaixian_lixian_tip_img_huifu).visibility = View.GONE
        itemView.findViewById<TextViewApp>(R.id.zaixian_lixian_tip_text_huifu).visibility = View.GONE
        itemView.findViewById<TextViewApp>(R.id.author_tip_message_huifu).visibility = View.GONE
        // The content width is the screen width minus both header widths, e.g. 1080 - 120 - 60 =
        // 900.
        itemView.findViewById<TextViewWithTime>(R.id.content_text_huifu)
            .initWidth(AppUtil.displayW - headerWidth - headerWidth2)
        itemView.findViewById<ImageView>(R.id.huifu_tip_img).visibility = View.GONE
        itemView.findViewById<TextViewApp>(R.id.name_person_huifu_huifu_name).visibility = View.GONE
        itemView.findViewById<TextViewApp>(R.id.county_text_huifu).visibility = View.GONE

        if (info.grade == 3) {
            itemView.findViewById<ImageView>(R.id.huifu_tip_img).visibility = View.VISIBLE
            itemView.findViewById<TextViewApp>(R.id.name_person_huifu_huifu_name).visibility = View.VISIBLE
            itemView.findViewById<TextViewApp>(R.id.name_person_huifu_huifu_name).text = info.replyUserInfo.nickname
            itemView.findViewById<TextViewWithTime>(R.id.content_text_huifu).setText(info.content)
            itemView.findViewById<TextViewApp>(R.id.name_person_huifu_huifu_name).setOnClickListener(
                ItemReplyUserClickListener(
                    this,
                    info
                )
            )
        } else {
            itemView.findViewById<TextViewWithTime>(R.id.content_text_huifu).setText(info.content)
        }
        // Mentions become two parallel arrays in the same order, e.g. users A with id 5 and B with
        // id 9 give ["@A", "@B"] and [5, 9].
        if (info.atInfo.isNotEmpty()) {
            val atNames = arrayListOf<String>()
            val atIds = arrayListOf<Int>()
            for (at in info.atInfo) {
                atNames.add("@" + at.realNickname);
                atIds.add(at.userId)
            }
            val contentText = itemView.findViewById<TextViewWithTime>(R.id.content_text_huifu)
            contentText.text = AppUtil.putStrMultiAte(
                contentText, fragment.mContext, atNames.toTypedArray(),
                atIds.toTypedArray(), contentText.text, eventType, R.color.gray_6, true
            )
            // Both branches pass the current text and the createTime string after it has been
            // converted by timToLong and then toSumTime.
            contentText.setTextWithTime(
                contentText.text,
                info.createTime.timToLong().toSumTime()
            )
        } else {
            val contentText = itemView.findViewById<TextViewWithTime>(R.id.content_text_huifu)
            contentText.setTextWithTime(
                contentText.text,
                info.createTime.timToLong().toSumTime()
            )
        }

        itemView.findViewById<TextViewApp>(R.id.time_text_huifu).text = info.createTime.timToLong().toSumTime()
        //点赞
        itemView.findViewById<TextViewApp>(R.id.dianzan_text_huifu).isSelected = info.isPraise != 0
        // Zero praises shows an empty label rather than "0". For example, 12 shows "12".
        itemView.findViewById<TextViewApp>(R.id.dianzan_text_huifu).text =
            if (info.praiseNum == 0) "" else info.praiseNum.toString()
        // The praise label gets the shared ItemEmptyClickListener object, so no per-row instance
        // is created.
        itemView.findViewById<TextViewApp>(R.id.dianzan_text_huifu).setOnClickListener(ItemEmptyClickListener)
        itemView.findViewById<CircleImageView>(R.id.header_icon_person_huifu)
            .setOnClickListener(ItemUserClickListener(this, info))
        itemView.findViewById<TextViewApp>(R.id.name_person_huifu).setOnClickListener(ItemNameClickListener(this, info))
        itemView.findViewById<TextViewApp>(R.id.huifu_tip_text_huifu).visibility = View.GONE
        // Long presses on the time area and on the content both end in onLongClickOperate(info,
        // true).
        itemView.findViewById<LinearLayout>(R.id.time_tip_layout_huifu).setOnLongClickListener(
            ItemTimeTipLongClickListener(
                this,
                info
            )
        )
        itemView.findViewById<TextViewWithTime>(R.id.content_text_huifu)
            .setOnLongClickListener(ItemContentLongClickListener(this, info))
    }


}
