/*
 * Binds each live-room chat message into a row that shows one of three things: a text line with
 * inline badge images, a gift card, or a warning tip. initView takes the item from the
 * fragment-supplied list and resets the reused views. It builds the message text and prepends one
 * space per badge the sender qualifies for. Each badge FrameLayout is then drawn to a bitmap,
 * cached on the JPushBean, and spliced over its space in the fixed order fensi, dengji, zhubo,
 * guanli, fensituan, vip. Finally the gift and warning flags decide which of the three layouts
 * stays visible.
 */
package syrator.hzy.app.zhibo

import android.graphics.drawable.BitmapDrawable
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

/**
 * initView reads rows from list, not from the data handed to the base adapter. dp24 is the height
 * given to every inline badge image, and eventType is passed to AppUtil.putStrMultiAte as its
 * threadCode.
 */
class ZhiboRoomListFragmentCustomMainCommentAdapter(var fragment: ZhiboRoomListFragmentCustom, var list: ArrayList<*>, var eventType: String, var dp24: Int, resId: Int, data: MutableList<JPushBean>) : BaseRecyclerAdapter<JPushBean>(resId, data) {
    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MainViewHolder) {
            holder.apply {
                // Every bound position must hold a JPushBean in list, or the cast throws
                // ClassCastException.
                val item = list[position] as JPushBean
                itemView.apply {
                    // All six badge layouts are hidden on every bind, and nothing later in this
                    // method makes them visible again. They are only used as sources for the
                    // bitmaps spliced into the comment text.
                    findViewById<FrameLayout>(R.id.fensi_tip_layout).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.dengji_tip_layout).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.author_tip_zhibo_layout).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.guanliyuan_tip_zhibo_layout).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.dengji_tip_layout_fensi).visibility = View.GONE
                    findViewById<FrameLayout>(R.id.vip_tip_layout_comment).visibility = View.GONE
                    // The unit 2 is TypedValue.COMPLEX_UNIT_SP, so getZitiSize supplies a size in
                    // sp for both the comment text and the warning text.
                    findViewById<TextViewApp>(R.id.comment_text_zhibo).setTextSize(2, getZitiSize(fragment.mContext).toFloat())
                    findViewById<TextViewApp>(R.id.zhibo_warn_tip_text_comment).setTextSize(2, getZitiSize(fragment.mContext).toFloat())
                    // Clears any end drawable left by an earlier bind of a pushType 101 row,
                    // because this view may be recycled.
                    findViewById<TextViewApp>(R.id.comment_text_zhibo).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                    var nickName: String = item.sendUserDetails?.nickname ?: ""
                    // pushType 101 rows show only the nickname plus the jiaru_fensituan_str text,
                    // with the fensipai drawable at the end. The nickname is the only at-string
                    // passed with the blue color.
                    if (item.pushType == 101) {
                        //加入粉丝团
                        findViewById<TextViewApp>(R.id.comment_text_zhibo).setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.fensipai, 0)
                        var sss = fragment.getString(R.string.jiaru_fensituan_str)
                        if (nickName.isNotEmpty()) {
                            sss = "$nickName$sss"
                        }
                        findViewById<TextViewApp>(R.id.comment_text_zhibo).text = AppUtil.putStrMultiAte(mContext = fragment.mContext, atStrs = *arrayOf(nickName), allStr = sss, threadCode = eventType, colorRes = R.color.blue_a0e4)
                    } else {
                        // The text is chosen in this order. Type 0 uses the raw content.
                        // Otherwise, a named gift with msgType 2 gives songchu_str + name + " x" +
                        // count, where giftNum 0 becomes "x1" through max. Any other parsed
                        // message uses the extension content, and an unparseable one falls back to
                        // the raw content.
                        var content = run {
                            if (item.type != 0) {
                                if (item.chatInfoExtBean == null) {
                                    // The parsed bean is stored on the item, so later binds skip
                                    // parsing. A null result is parsed again on every bind.
                                    item.chatInfoExtBean = AppUtil.getChatExtBean(item.content)
                                }
                                if (item.chatInfoExtBean == null) {
                                    item.content ?: ""
                                } else if (item.chatInfoExtBean.msgType == 2 && item.chatInfoExtBean.giftInfoBean != null && !item.chatInfoExtBean.giftInfoBean.name.isNullOrEmpty()) {
                                    fragment.getString(R.string.songchu_str) + item.chatInfoExtBean.giftInfoBean.name + " x" + Math.max(item.chatInfoExtBean.giftInfoBean.giftNum, 1)
                                } else {
                                    if (item.chatInfoExtBean.msgType == -18) {
                                        item.chatInfoExtBean.content ?: ""
                                    } else {
                                        item.chatInfoExtBean.content ?: ""
                                    }
                                }
                            } else {
                                item.content ?: ""
                            }
                        }
                        if (nickName.isNotEmpty()) {
                            content = "$nickName：$content"
                        }
                        var fensiTip = ""
                        // The fan badge needs a nonzero fragment isAdmin. Because null != 0, a
                        // message with no sendUserDetails also passes the isFollow check.
                        if (fragment.isAdmin != 0) {
                            if (item.sendUserDetails?.isFollow != 0) {
                                findViewById<TextViewApp>(R.id.fensi_tip_text).text = fragment.getString(R.string.fensi_str)
                                fensiTip = " "
                            }
                        }
                        var dengjiTip = ""
                        if ((item.sendUserDetails?.level ?: 0) > 0) {
                            // The drawable name comes from the level, so level 5 looks up
                            // dengji_5. getIdentifier returns 0 when no such drawable exists.
                            findViewById<ImageView>(R.id.dengji_tip_img).setImageResource(resources.getIdentifier("dengji_" + item.sendUserDetails?.level, "drawable", fragment.mContext.packageName))
                            dengjiTip = " "
                        }
                        var zhuboTip = ""
                        if ((item.sendUserDetails?.isAnchor ?: 0) != 0) {
                            findViewById<TextViewApp>(R.id.author_tip_zhibo).text = fragment.getString(R.string.zhubo_str)
                            zhuboTip = " "
                        }
                        var guanliTip = ""
                        if ((item.sendUserDetails?.isAdmin ?: 0) != 0) {
                            findViewById<TextViewApp>(R.id.guanliyuan_tip_zhibo).text = fragment.getString(R.string.guan_str)
                            guanliTip = " "
                        }
                        var fensituanTip = ""
                        // The fan-club badge needs level info with a level above 0. The label
                        // falls back to fensituan_str when vermicelliName is null or empty.
                        if (((item.sendUserDetails?.vermicelliLevelInfo != null && item.sendUserDetails?.vermicelliLevelInfo?.level ?: 0 > 0))) {
                            findViewById<TextViewApp>(R.id.dengji_tip_text_fensi).text = item.sendUserDetails?.vermicelliLevelInfo?.level.toString()
                            findViewById<TextViewApp>(R.id.dengji_tip_text_fensi_name).text = if (item.sendUserDetails?.vermicelliLevelInfo?.vermicelliName.isNullOrEmpty()) fragment.getString(R.string.fensituan_str) else item.sendUserDetails?.vermicelliLevelInfo?.vermicelliName
                            fensituanTip = " "
                        }
                        var vipTip = ""
                        if ((item.sendUserDetails?.vipType ?: 0) > 0) {
                            // vipType 3 selects huiyuan_nian, and any other positive vipType
                            // selects huiyuan_yue.
                            findViewById<ImageView>(R.id.vip_tip_img_comment).setImageResource(if (item.sendUserDetails?.vipType == 3) R.drawable.huiyuan_nian else R.drawable.huiyuan_yue)
                            vipTip = " "
                        }
                        // The sender prefix is always an at-string, and a mentioned user adds "@"
                        // + nickname. With an empty nickname the first entry is just the colon.
                        var ateStr = if (item.chatInfoExtBean != null && item.chatInfoExtBean.ateUserInfo != null) {
                            val ateStr = "@" + item.chatInfoExtBean.ateUserInfo.nickname
                            arrayOf("$nickName：", ateStr)
                        } else {
                            arrayOf("$nickName：")
                        }
                        // Each qualifying badge adds exactly one space at the front. With only the
                        // fan and vip badges the text starts with two spaces: the fan image
                        // replaces index 0..1 and the vip image replaces 1..2.
                        content = fensiTip + dengjiTip + zhuboTip + guanliTip + fensituanTip + vipTip + content
                        findViewById<TextViewApp>(R.id.comment_text_zhibo).text = AppUtil.putStrMultiAte(mContext = fragment.mContext, atStrs = *ateStr, allStr = content, threadCode = eventType, colorRes = R.color.blue_a0e4)
                        if (fensiTip.isNotEmpty()) {
                            var drawable = item.fensiDrawable
                            if (drawable == null) {
                                drawable = BitmapDrawable(resources, AppUtil.loadBitmapFromViewByCanvas(findViewById<FrameLayout>(R.id.fensi_tip_layout)))
                                item.fensiDrawable = drawable
                            }
                            // The image keeps the bitmap's intrinsic width and takes dp24 as its
                            // height. It covers index 0 to 1, which is the fan placeholder.
                            findViewById<TextViewApp>(R.id.comment_text_zhibo).text = AppUtil.setTextWithDrawable(drawable.intrinsicWidth, dp24, drawable, findViewById<TextViewApp>(R.id.comment_text_zhibo).text, 0, 1)
                        }
                        if (dengjiTip.isNotEmpty()) {
                            var drawable = item.dengjiDrawable
                            if (drawable == null) {
                                drawable = BitmapDrawable(resources, AppUtil.loadBitmapFromViewByCanvas(findViewById<FrameLayout>(R.id.dengji_tip_layout)))
                                item.dengjiDrawable = drawable
                            }
                            // The level badge starts after the fan placeholder: offset 1 when the
                            // fan badge is present, 0 when it is absent.
                            findViewById<TextViewApp>(R.id.comment_text_zhibo).text = AppUtil.setTextWithDrawable(drawable.intrinsicWidth, dp24, drawable, findViewById<TextViewApp>(R.id.comment_text_zhibo).text, fensiTip.length, fensiTip.length + 1)
                        }
                        if (zhuboTip.isNotEmpty()) {
                            var drawable = item.zhuboDrawable
                            if (drawable == null) {
                                drawable = BitmapDrawable(resources, AppUtil.loadBitmapFromViewByCanvas(findViewById<FrameLayout>(R.id.author_tip_zhibo_layout)))
                                item.zhuboDrawable = drawable
                            }
                            // The offset sums the lengths of the placeholders before it. For
                            // example, fan absent and level present puts the anchor image at 1..2.
                            findViewById<TextViewApp>(R.id.comment_text_zhibo).text = AppUtil.setTextWithDrawable(drawable.intrinsicWidth, dp24, drawable, findViewById<TextViewApp>(R.id.comment_text_zhibo).text, fensiTip.length + dengjiTip.length, fensiTip.length + dengjiTip.length + 1)
                        }
                        if (guanliTip.isNotEmpty()) {
                            var drawable = item.guanliyuanDrawable
                            if (drawable == null) {
                                drawable = BitmapDrawable(resources, AppUtil.loadBitmapFromViewByCanvas(findViewById<FrameLayout>(R.id.guanliyuan_tip_zhibo_layout)))
                                item.guanliyuanDrawable = drawable
                            }
                            // The admin image sits after the fan, level and anchor placeholders.
                            // Each of these adds 0 or 1 to the offset.
                            findViewById<TextViewApp>(R.id.comment_text_zhibo).text = AppUtil.setTextWithDrawable(drawable.intrinsicWidth, dp24, drawable, findViewById<TextViewApp>(R.id.comment_text_zhibo).text, fensiTip.length + dengjiTip.length + zhuboTip.length, fensiTip.length + dengjiTip.length + zhuboTip.length + 1)
                        }
                        if (fensituanTip.isNotEmpty()) {
                            var drawable = item.fensituanDrawable
                            if (drawable == null) {
                                drawable = BitmapDrawable(resources, AppUtil.loadBitmapFromViewByCanvas(findViewById<FrameLayout>(R.id.dengji_tip_layout_fensi)))
                                item.fensituanDrawable = drawable
                            }
                            // The fan-club image offset counts the four earlier placeholders, so
                            // it can be anywhere from 0 to 4.
                            findViewById<TextViewApp>(R.id.comment_text_zhibo).text = AppUtil.setTextWithDrawable(drawable.intrinsicWidth, dp24, drawable, findViewById<TextViewApp>(R.id.comment_text_zhibo).text, fensiTip.length + dengjiTip.length + zhuboTip.length + guanliTip.length, fensiTip.length + dengjiTip.length + zhuboTip.length + guanliTip.length + 1)
                        }
                        if (vipTip.isNotEmpty()) {
                            var drawable = item.vipDrawable
                            if (drawable == null) {
                                drawable = BitmapDrawable(resources, AppUtil.loadBitmapFromViewByCanvas(findViewById<FrameLayout>(R.id.vip_tip_layout_comment)))
                                item.vipDrawable = drawable
                            }
                            // The vip image is always placed last. With all six badges present it
                            // replaces index 5..6.
                            findViewById<TextViewApp>(R.id.comment_text_zhibo).text = AppUtil.setTextWithDrawable(drawable.intrinsicWidth, dp24, drawable, findViewById<TextViewApp>(R.id.comment_text_zhibo).text, fensiTip.length + dengjiTip.length + zhuboTip.length + guanliTip.length + fensituanTip.length, fensiTip.length + dengjiTip.length + zhuboTip.length + guanliTip.length + fensituanTip.length + 1)
                        }
                    }
                    if (item.chatInfoExtBean != null && item.chatInfoExtBean.msgType == -18 || (item.chatInfoExtBean?.giftInfoBean != null && !item.chatInfoExtBean.giftInfoBean.name.isNullOrEmpty())) {
                        //礼物类消息显示礼物布局
                        findViewById<LinearLayout>(R.id.liwu_tip_layout).visibility = View.VISIBLE
                        findViewById<LinearLayout>(R.id.comment_text_zhibo_layout).visibility = View.GONE
                        // sendUserDetails is dereferenced here without a safe call.
                        setCircleImageUrl(findViewById<CircleImageView>(R.id.header_icon_img_comment), item.sendUserDetails.headIcon)
                        findViewById<TextViewApp>(R.id.name_text_comment).text = item.sendUserDetails?.nickname
                        // msgType -18 shows the extension content with the local sp_fx_mh_z image
                        // and hides the count view.
                        if (item.chatInfoExtBean.msgType == -18) {
                            findViewById<TextViewApp>(R.id.liwu_text_comment).text = item.chatInfoExtBean.content ?: ""
                            setImageURL(findViewById<ImageView>(R.id.liwu_tip_img), R.drawable.sp_fx_mh_z)
                            findViewById<TextViewApp>(R.id.liwu_num_img).visibility = View.GONE
                        } else {
//                            是普通礼物
                            findViewById<TextViewApp>(R.id.liwu_text_comment).text = fragment.getString(R.string.songchu_str) + item.chatInfoExtBean.giftInfoBean.name + " x" + Math.max(item.chatInfoExtBean.giftInfoBean.giftNum, 1)
                            // An ordinary gift loads its image from the gift url. Its count view
                            // repeats "x" + max(giftNum, 1), so giftNum 0 shows "x1".
                            setImageURL(findViewById<ImageView>(R.id.liwu_tip_img), item.chatInfoExtBean.giftInfoBean.url)
                            findViewById<TextViewApp>(R.id.liwu_num_img).visibility = View.VISIBLE
                            findViewById<TextViewApp>(R.id.liwu_num_img).text = "x" + Math.max(item.chatInfoExtBean.giftInfoBean.giftNum, 1)
                        }
                    } else {
                        // Non-gift rows restore the text layout, which may have been hidden by an
                        // earlier bind of this recycled view.
                        findViewById<LinearLayout>(R.id.liwu_tip_layout).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.comment_text_zhibo_layout).visibility = View.VISIBLE
                    }
                    // The warning text is hidden on every bind, so only items flagged on this bind
                    // show it.
                    findViewById<TextViewApp>(R.id.zhibo_warn_tip_text_comment).visibility = View.GONE
                    // This check runs last, so a nonzero isZhiboWarnTip overrides the gift and
                    // text choice made above. The composed text stays set on the hidden view.
                    if (item.isZhiboWarnTip != 0) {
                        findViewById<LinearLayout>(R.id.liwu_tip_layout).visibility = View.GONE
                        findViewById<LinearLayout>(R.id.comment_text_zhibo_layout).visibility = View.GONE
                        findViewById<TextViewApp>(R.id.zhibo_warn_tip_text_comment).visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    /**
     * initView binds only MainViewHolder instances, so returning any other holder type would leave
     * every row unbound.
     */
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }
}
