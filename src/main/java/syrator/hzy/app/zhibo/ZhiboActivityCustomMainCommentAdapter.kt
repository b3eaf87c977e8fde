/*
 * Binds live-room chat messages (JPushBean) into RecyclerView rows, each ending up as a fan-club
 * join line, a text comment with badge icons, a gift or type -18 card, or a warning tip. The row
 * data comes from the constructor's list by position; custom supplies the context, strings and the
 * viewer's isAdmin flag. Each badge (fan, level, anchor, admin, fan-club, VIP) is written into a
 * hidden FrameLayout, drawn to a bitmap, cached on the bean and spliced into the comment text over
 * a one-space placeholder. The badges are applied in a fixed order, and each one's text offset is
 * the sum of the placeholders before it.
 */
package syrator.hzy.app.zhibo

import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import syrator.hzy.app.R

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.getZitiSize
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

import kotlin.math.max

/**
 * Adapter whose rows are bound by initView; eventType, R.color.blue_a0e4 and dp24 are only passed
 * through to the AppUtil span helpers, and list must hold the same rows in the same order as the
 * items given to the base class, since binding indexes list by position.
 */
class ZhiboActivityCustomMainCommentAdapter(
    private val custom: ZhiboActivityCustom,
    private val list: ArrayList<JPushBean>,
    private val eventType: String,
    private val dp24: Int,
    layoutId: Int,
    items: List<JPushBean>
) : BaseRecyclerAdapter<JPushBean>(
    layoutId, items
) {

    /**
     * Wraps every row in a MainViewHolder, which is the only holder type initView acts on.
     */
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            val itemView = holder.itemView
            // Read from list, not from the base class items, so a position beyond list's size
            // would throw here.
            val chatInfoBean = list[position]
            // All badge layouts are reset to GONE on every bind because rows are recycled; nothing
            // below makes them visible again, as they serve only as sources for the bitmaps drawn
            // further down.
            itemView.findViewById<FrameLayout>(R.id.fensi_tip_layout).visibility = View.GONE
            itemView.findViewById<FrameLayout>(R.id.dengji_tip_layout).visibility = View.GONE
            itemView.findViewById<FrameLayout>(R.id.author_tip_zhibo_layout).visibility = View.GONE
            itemView.findViewById<FrameLayout>(R.id.guanliyuan_tip_zhibo_layout).visibility =
                View.GONE
            itemView.findViewById<FrameLayout>(R.id.dengji_tip_layout_fensi).visibility =
                View.GONE
            itemView.findViewById<FrameLayout>(R.id.vip_tip_layout_comment).visibility =
                View.GONE
            // Both text views take their size in sp from getZitiSize on each bind, so a changed
            // setting shows up as rows are rebound.
            itemView.findViewById<TextViewApp>(R.id.comment_text_zhibo).setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                getZitiSize(custom.mContext).toFloat()
            )
            itemView.findViewById<TextViewApp>(R.id.zhibo_warn_tip_text_comment).setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                getZitiSize(custom.mContext).toFloat()
            )
            // Clears any compound drawable, such as the fensipai icon a 101 row sets, so a
            // recycled row does not keep it.
            itemView.findViewById<TextViewApp>(R.id.comment_text_zhibo)
                .setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            // A null nickname becomes an empty string, so the prefixes below simply drop the name.
            val userName = if (chatInfoBean.sendUserDetails.nickname == null) {
                ""
            } else {
                chatInfoBean.sendUserDetails.nickname
            }
            //推送类型 101 粉丝团加入通知
            if (chatInfoBean.pushType == 101) {
                itemView.findViewById<TextViewApp>(R.id.comment_text_zhibo)
                    .setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fensipai, 0)
                var content: String = custom.getString(R.string.jiaru_fensituan_str)
                content = if (userName.isNotEmpty()) {
                    "$userName$content"
                } else {
                    content
                }
                // The result of putStrMultiAte, given the name as the single string to mark,
                // replaces the whole text of the comment view.
                var spannableString =
                    AppUtil.putStrMultiAte(
                        null,
                        custom.mContext,
                        arrayOf(userName),
                        null,
                        content,
                        eventType,
                        R.color.blue_a0e4,
                        false
                    )
                itemView.findViewById<TextViewApp>(R.id.comment_text_zhibo).text = spannableString
            } else {
                // Type 0 uses the raw content; other types parse an extension bean from the
                // content and show a gift line, the extension's own content, or the raw content if
                // parsing gives null.
                var content: String = if (chatInfoBean.type == 0) {
                    chatInfoBean.content
                        ?: ""
                } else {
                    // The parsed extension is cached on the bean, so later binds of the same
                    // message skip AppUtil.getChatExtBean.
                    if (chatInfoBean.chatInfoExtBean == null) {
                        chatInfoBean.chatInfoExtBean = AppUtil.getChatExtBean(chatInfoBean.content)
                    }
                    if (chatInfoBean.chatInfoExtBean != null) {
                        // A msgType 2 gift with a name reads, for example, "送出rose x3"; a giftNum
                        // of 0 or below still shows x1 because of max(…, 1).
                        if (chatInfoBean.chatInfoExtBean.msgType == 2
                            && chatInfoBean.chatInfoExtBean.giftInfoBean != null && !chatInfoBean.chatInfoExtBean.giftInfoBean.name.isNullOrEmpty()
                        ) {
                            "送出${chatInfoBean.chatInfoExtBean.giftInfoBean.name} x${
                                max(
                                    chatInfoBean.chatInfoExtBean.giftInfoBean.giftNum,
                                    1
                                )
                            }"
                        } else {
                            // msgType -18 and every other type both fall back to the extension
                            // content, or an empty string when it is null.
                            if (chatInfoBean.chatInfoExtBean.msgType == -18) {
                                chatInfoBean.chatInfoExtBean.content ?: ""
                            } else {
                                chatInfoBean.chatInfoExtBean.content ?: ""
                            }
                        }
                    } else {
                        chatInfoBean.content ?: ""
                    }
                }
                // Joins name and message with a full-width colon, e.g. "Tom：hi"; the same "Tom："
                // string is what strArray passes for marking below.
                content = if (userName.isNotEmpty()) {
                    "$userName：$content"
                } else {
                    content
                }
                // Each badge below sets its label in the hidden layout and records a one-space
                // placeholder; the fan badge needs both the viewer's custom.isAdmin and the
                // sender's isFollow to be nonzero.
                var fensiStr = ""
                if (custom.isAdmin != 0) {
                    if (chatInfoBean.sendUserDetails.isFollow != 0) {
                        fensiStr = " "
                        itemView.findViewById<TextViewApp>(R.id.fensi_tip_text).text =
                            custom.getString(R.string.fensi_str)
                    }
                }
                var dengjiStr = ""
                // The level icon is looked up by name, e.g. level 5 resolves to drawable dengji_5;
                // getIdentifier yields 0 when no such drawable exists.
                if (chatInfoBean.sendUserDetails.level > 0) {
                    dengjiStr = " "
                    itemView.findViewById<ImageView>(R.id.dengji_tip_img).setImageResource(
                        itemView.resources.getIdentifier(
                            "dengji_" + chatInfoBean.sendUserDetails.level,
                            "drawable",
                            custom.mContext.packageName
                        )
                    )
                }
                var authorStr = ""
                if (chatInfoBean.sendUserDetails.isAnchor != 0) {
                    authorStr = " "
                    itemView.findViewById<TextViewApp>(R.id.author_tip_zhibo).text =
                        custom.getString(R.string.zhubo_str)
                }
                var guanliyuanStr = ""
                if (chatInfoBean.sendUserDetails.isAdmin != 0) {
                    guanliyuanStr = " "
                    itemView.findViewById<TextViewApp>(R.id.guanliyuan_tip_zhibo).text =
                        custom.getString(R.string.guan_str)
                }
                var fensituanStr = ""
                // The fan-club badge shows its level as text and the club name, falling back to
                // the fensituan_str string when the name is null or empty.
                if (chatInfoBean.sendUserDetails.vermicelliLevelInfo != null && chatInfoBean.sendUserDetails.vermicelliLevelInfo.level > 0) {
                    fensituanStr = " "
                    itemView.findViewById<TextViewApp>(R.id.dengji_tip_text_fensi).text =
                        chatInfoBean.sendUserDetails.vermicelliLevelInfo.level.toString()
                    itemView.findViewById<TextViewApp>(R.id.dengji_tip_text_fensi_name).text =
                        if (chatInfoBean.sendUserDetails.vermicelliLevelInfo.vermicelliName.isNullOrEmpty()) {
                            custom.getString(R.string.fensituan_str)
                        } else {
                            chatInfoBean.sendUserDetails.vermicelliLevelInfo.vermicelliName
                        }
                }
                var huiyuanStr = ""
                // vipType 3 selects the huiyuan_nian image; any other positive value selects
                // huiyuan_yue.
                if (chatInfoBean.sendUserDetails.vipType > 0) {
                    huiyuanStr = " "
                    itemView.findViewById<ImageView>(R.id.vip_tip_img_comment)
                        .setImageResource(if (chatInfoBean.sendUserDetails.vipType == 3) R.drawable.huiyuan_nian else R.drawable.huiyuan_yue)
                }

                // The mentioned user's name, with an @ prefix, is added as a second string to mark
                // when the extension carries ateUserInfo.
                var atStr = if (chatInfoBean.chatInfoExtBean != null && chatInfoBean.chatInfoExtBean.ateUserInfo != null) {
                    "@" + chatInfoBean.chatInfoExtBean.ateUserInfo.nickname
                } else {
                    ""
                }
                var strArray = if (atStr.isNullOrEmpty()) {
                    arrayOf("$userName：")
                } else {
                    arrayOf("$userName：", atStr)
                }

                // Placeholders go before the text in the fixed order fan, level, anchor, admin,
                // fan-club, VIP; with only level and VIP set the text starts with two spaces,
                // level covering 0..1 and VIP 1..2.
                content = "$fensiStr$dengjiStr$authorStr$guanliyuanStr$fensituanStr$huiyuanStr$content"
                var spannableString =
                    AppUtil.putStrMultiAte(
                        null,
                        custom.mContext,
                        strArray,
                        null,
                        content,
                        eventType,
                        R.color.blue_a0e4,
                        false
                    )
                itemView.findViewById<TextViewApp>(R.id.comment_text_zhibo).text = spannableString
                // Each badge step reads the text the previous step left and writes it back, so the
                // images pile up in placeholder order, each sized by its bitmap's intrinsic width
                // and dp24.
                if (fensiStr.isNotEmpty()) {
                    var drawable: Drawable?
                    if (chatInfoBean.fensiDrawable != null) {
                        drawable = chatInfoBean.fensiDrawable
                    } else {
                        // The snapshot is taken after the label was set above; moving the label
                        // assignment after this call would capture stale content.
                        var bitmap = AppUtil.loadBitmapFromViewByCanvas(
                            itemView.findViewById<FrameLayout>(R.id.fensi_tip_layout)
                        )
                        drawable = BitmapDrawable(itemView.resources, bitmap)
                        chatInfoBean.fensiDrawable = drawable
                    }
                    itemView.findViewById<TextViewApp>(R.id.comment_text_zhibo).text =
                        AppUtil.setTextWithDrawable(
                            drawable!!.intrinsicWidth, dp24,
                            drawable,
                            itemView.findViewById<TextViewApp>(R.id.comment_text_zhibo).text, 0, 1
                        )
                }
                // The level badge starts after the fan placeholder, at offset 0 or 1.
                if (dengjiStr.isNotEmpty()) {
                    var drawable: Drawable?
                    if (chatInfoBean.dengjiDrawable != null) {
                        drawable = chatInfoBean.dengjiDrawable
                    } else {
                        var bitmap =
                            AppUtil.loadBitmapFromViewByCanvas(
                                itemView.findViewById<FrameLayout>(
                                    R.id.dengji_tip_layout
                                )
                            )
                        drawable = BitmapDrawable(itemView.resources, bitmap)
                        chatInfoBean.dengjiDrawable = drawable
                    }
                    itemView.findViewById<TextViewApp>(R.id.comment_text_zhibo).text =
                        AppUtil.setTextWithDrawable(
                            drawable!!.intrinsicWidth, dp24,
                            drawable,
                            itemView.findViewById<TextViewApp>(R.id.comment_text_zhibo).text,
                            fensiStr.length, fensiStr.length + 1
                        )
                }
                // The anchor badge sits after the fan and level placeholders; its offset is their
                // summed length.
                if (authorStr.isNotEmpty()) {
                    var drawable: Drawable?
                    if (chatInfoBean.zhuboDrawable != null) {
                        drawable = chatInfoBean.zhuboDrawable
                    } else {
                        var bitmap =
                            AppUtil.loadBitmapFromViewByCanvas(
                                itemView.findViewById<FrameLayout>(
                                    R.id.author_tip_zhibo_layout
                                )
                            )
                        drawable = BitmapDrawable(itemView.resources, bitmap)
                        chatInfoBean.zhuboDrawable = drawable
                    }
                    itemView.findViewById<TextViewApp>(R.id.comment_text_zhibo).text =
                        AppUtil.setTextWithDrawable(
                            drawable!!.intrinsicWidth, dp24,
                            drawable,
                            itemView.findViewById<TextViewApp>(R.id.comment_text_zhibo).text,
                            fensiStr.length + dengjiStr.length,
                            fensiStr.length + dengjiStr.length + 1
                        )
                }
                // The admin badge offset adds the anchor placeholder to the earlier ones.
                if (guanliyuanStr.isNotEmpty()) {
                    var drawable: Drawable?
                    if (chatInfoBean.guanliyuanDrawable != null) {
                        drawable = chatInfoBean.guanliyuanDrawable
                    } else {
                        var bitmap =
                            AppUtil.loadBitmapFromViewByCanvas(
                                itemView.findViewById<FrameLayout>(
                                    R.id.guanliyuan_tip_zhibo_layout
                                )
                            )
                        drawable = BitmapDrawable(itemView.resources, bitmap)
                        chatInfoBean.guanliyuanDrawable = drawable
                    }
                    itemView.findViewById<TextViewApp>(R.id.comment_text_zhibo).text =
                        AppUtil.setTextWithDrawable(
                            drawable!!.intrinsicWidth, dp24,
                            drawable,
                            itemView.findViewById<TextViewApp>(R.id.comment_text_zhibo).text,
                            fensiStr.length + dengjiStr.length + authorStr.length,
                            fensiStr.length + dengjiStr.length + authorStr.length + 1
                        )
                }
                // The fan-club badge offset counts the four earlier placeholders.
                if (fensituanStr.isNotEmpty()) {
                    var drawable: Drawable?
                    if (chatInfoBean.fensituanDrawable != null) {
                        drawable = chatInfoBean.fensituanDrawable
                    } else {
                        var bitmap =
                            AppUtil.loadBitmapFromViewByCanvas(
                                itemView.findViewById<FrameLayout>(
                                    R.id.dengji_tip_layout_fensi
                                )
                            )
                        drawable = BitmapDrawable(itemView.resources, bitmap)
                        chatInfoBean.fensituanDrawable = drawable
                    }
                    itemView.findViewById<TextViewApp>(R.id.comment_text_zhibo).text =
                        AppUtil.setTextWithDrawable(
                            drawable!!.intrinsicWidth, dp24,
                            drawable,
                            itemView.findViewById<TextViewApp>(R.id.comment_text_zhibo).text,
                            fensiStr.length + dengjiStr.length + authorStr.length + guanliyuanStr.length,
                            fensiStr.length + dengjiStr.length + authorStr.length + guanliyuanStr.length + 1
                        )
                }

                // The VIP badge is last, e.g. with all six badges present it covers offsets 5..6.
                if (huiyuanStr.isNotEmpty()) {
                    var drawable: Drawable?
                    if (chatInfoBean.vipDrawable != null) {
                        drawable = chatInfoBean.vipDrawable
                    } else {
                        var bitmap =
                            AppUtil.loadBitmapFromViewByCanvas(
                                itemView.findViewById<FrameLayout>(
                                    R.id.vip_tip_layout_comment
                                )
                            )
                        drawable = BitmapDrawable(itemView.resources, bitmap)
                        chatInfoBean.vipDrawable = drawable
                    }
                    itemView.findViewById<TextViewApp>(R.id.comment_text_zhibo).text =
                        AppUtil.setTextWithDrawable(
                            drawable!!.intrinsicWidth, dp24,
                            drawable,
                            itemView.findViewById<TextViewApp>(R.id.comment_text_zhibo).text,
                            fensiStr.length + dengjiStr.length + authorStr.length + guanliyuanStr.length + fensituanStr.length,
                            fensiStr.length + dengjiStr.length + authorStr.length + guanliyuanStr.length + fensituanStr.length + 1
                        )

                }
            }

            // The card layout replaces the text line when the extension has msgType -18 or a named
            // gift; unlike the text branch, this check does not require msgType 2, and it also
            // runs for pushType 101 rows.
            if (chatInfoBean.chatInfoExtBean != null && (((chatInfoBean.chatInfoExtBean.msgType == -18
                        || (chatInfoBean.chatInfoExtBean.giftInfoBean != null && !chatInfoBean.chatInfoExtBean.giftInfoBean.name.isNullOrEmpty()))
                    ))
            ) {
                // Showing the card hides the comment text layout, so the badge text built above
                // stays out of view.
                itemView.findViewById<LinearLayout>(R.id.liwu_tip_layout).visibility = View.VISIBLE
                itemView.findViewById<LinearLayout>(R.id.comment_text_zhibo_layout).visibility =
                    View.GONE
                // The card shows the sender's avatar and raw nickname, so a null nickname reaches
                // the name view directly instead of the empty fallback.
                itemView.findViewById<CircleImageView>(R.id.header_icon_img_comment)
                    .setCircleImageUrl(chatInfoBean.sendUserDetails.headIcon)
                itemView.findViewById<TextViewApp>(R.id.name_text_comment).text =
                    chatInfoBean.sendUserDetails.nickname
                // Type -18 cards show the extension content with the fixed sp_fx_mh_z image and
                // hide the count view.
                if (chatInfoBean.chatInfoExtBean.msgType == -18) {
                    itemView.findViewById<TextViewApp>(R.id.liwu_text_comment).text =
                        chatInfoBean.chatInfoExtBean.content ?: ""
                    itemView.findViewById<ImageView>(R.id.liwu_tip_img)
                        .setImageURL(R.drawable.sp_fx_mh_z)
                    itemView.findViewById<TextViewApp>(R.id.liwu_num_img).visibility = View.GONE
                } else {
                    // Gift cards show the songchu_str string, gift name and a count of at least 1,
                    // load the icon from the gift url, and repeat the count in liwu_num_img.
                    itemView.findViewById<TextViewApp>(R.id.liwu_text_comment).text =
                        "${custom.getString(R.string.songchu_str)}${chatInfoBean.chatInfoExtBean.giftInfoBean.name} x${
                            max(
                                chatInfoBean.chatInfoExtBean.giftInfoBean.giftNum,
                                1
                            )
                        }"
                    itemView.findViewById<ImageView>(R.id.liwu_tip_img)
                        .setImageURL(chatInfoBean.chatInfoExtBean.giftInfoBean.url)
                    itemView.findViewById<TextViewApp>(R.id.liwu_num_img).visibility = View.VISIBLE
                    itemView.findViewById<TextViewApp>(R.id.liwu_num_img).text =
                        "x${
                            max(
                                chatInfoBean.chatInfoExtBean.giftInfoBean.giftNum,
                                1
                            )
                        }"
                }
            } else {
                // Rows without a card restore the text layout, undoing a card left by a recycled
                // row.
                itemView.findViewById<LinearLayout>(R.id.liwu_tip_layout).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.comment_text_zhibo_layout).visibility =
                    View.VISIBLE
            }
            // The warning tip is hidden on each bind and shown only for rows flagged
            // isZhiboWarnTip.
            itemView.findViewById<TextViewApp>(R.id.zhibo_warn_tip_text_comment).visibility =
                View.GONE
            // This check runs last, so a nonzero flag hides both the card and the text layouts
            // whatever was chosen above.
            if (chatInfoBean.isZhiboWarnTip != 0) {
                itemView.findViewById<LinearLayout>(R.id.liwu_tip_layout).visibility = View.GONE
                itemView.findViewById<LinearLayout>(R.id.comment_text_zhibo_layout).visibility =
                    View.GONE
                itemView.findViewById<TextViewApp>(R.id.zhibo_warn_tip_text_comment).visibility =
                    View.VISIBLE
            }
        }
    }
}
