/*
 * Binds one chat-room message row for a RecyclerView. Each bind takes the JPushBean at the bound
 * position in `list`, hides every row section, then shows and fills only the section that matches
 * the bean's push type. Full binds go through initView. onBindViewHolder with payloads re-runs the
 * full bind only for a "refreshSVGAView" payload. Images that arrive later, such as bubble
 * backgrounds and inline gift icons, are requested through callback objects that receive the item
 * view, this adapter, the bean and the current context hash string; a placeholder drawable fills
 * the text until then. A drawable already held on the bean is reused only when the bean's stored
 * context hash equals the current one and the drawable is present and not recycled, and initView
 * stamps the current hash onto the bean as its last step.
 */
package syrator.hzy.app.chatroom

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.load.resource.gif.GifDrawable

import syrator.hzy.app.R
import syrator.hzy.app.util.ModuleUtil

import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MainViewHolder
import hzy.app.networklibrary.util.image.getDrawableByUrl
import hzy.app.networklibrary.util.image.getPhotoPathByUrl
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.image.setImageURLGifLoopCount
import hzy.app.networklibrary.util.image.setImageURLRoundGif
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

// 继承 BaseRecyclerAdapter，传入 JPushBean
class MainCommentRecyclerAdapter(
    // 外部的 CommentUtilInstance
    val commentUtil: CommentUtilInstance,
    // 业务数据列表
    private val list: ArrayList<Any>,
    private val guanfangWidth: Int,
    private val guanfangHeight: Int,
    private val guanfangDrawable: Drawable,
    private val dp28: Int,
    internal val liwuSize: Int,
    private val placeholderDrawable: Drawable,
    private val cornerRadius: Int,
    layoutId: Int,
    data: MutableList<JPushBean>,
) : BaseRecyclerAdapter<JPushBean>(layoutId, data) {

    /**
     * Every row is wrapped in a MainViewHolder. initView and onViewAttachedToWindow act only on
     * holders of that type, so any other holder type would make them skip the row.
     */
    override fun getViewHolder(view: View): RecyclerView.ViewHolder {
        return MainViewHolder(view)
    }

    // ===== onBindViewHolder 部分刷新 =====

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        // With no payload, RecyclerView expects a complete bind, so the call goes to the
        // two-argument overload. That path is the one that fills the row from scratch.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
        } else {
            // The range check that follows uses the position reported by getRealPosition for this
            // holder, not the `position` argument.
            val trueAdapterPosition = getRealPosition(holder)
            // Logs the holder position next to commentUtil's first and last visible positions
            // under the tag "onBindViewHolder刷新", which makes partial refreshes traceable in the
            // log.
            LogUtil.show(
                "holder.adapterPosition:" + trueAdapterPosition + "  firstVisiblePos:" + commentUtil.firstVisiblePos + "  lastVisiblePos:" + commentUtil.lastVisiblePos,
                "onBindViewHolder刷新"
            )
            // Accepts only positions 0 through list.size - 1. An empty list, or a negative
            // position such as RecyclerView's NO_POSITION (-1), skips the payload handling
            // entirely and leaves the row as it was.
            if (trueAdapterPosition >= 0 && trueAdapterPosition <= list.size - 1) {
                if (commentUtil.firstVisiblePos <= 0 && commentUtil.lastVisiblePos <= 0) {
                    // 没有可见范围
                } else {
                    val first = commentUtil.firstVisiblePos
                    val last = commentUtil.lastVisiblePos
                }
                val info = list[position] as JPushBean
                // Each payload equal to "refreshSVGAView" triggers a complete rebind. Any other
                // payload value does nothing. If the same string arrives twice in one batch, the
                // row is rebound twice.
                for (i in payloads) {
                    if (i == "refreshSVGAView") {
                        onBindViewHolder(holder, position)
                    }
                }
            }
        }
    }

    /**
     * Called when a row enters the window. Only MainViewHolder rows are looked at. The method logs
     * the holder's adapter position with commentUtil's visible range under the tag
     * "onViewAttachedToWindow刷新".
     */
    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder is MainViewHolder) {
            // getAdapterPosition returns -1 (NO_POSITION) while the holder has no bound position.
            // The check below rejects that value.
            val trueAdapterPosition = holder.getAdapterPosition()
            LogUtil.show(
                "holder.adapterPosition:" + trueAdapterPosition + "  firstVisiblePos:" + commentUtil.firstVisiblePos + "  lastVisiblePos:" + commentUtil.lastVisiblePos,
                "onViewAttachedToWindow刷新"
            )
            // Same range rule as the payload path, written with `< list.size`. For example, with 5
            // items, positions 0 to 4 pass and -1 or 5 do not.
            if (trueAdapterPosition >= 0 && trueAdapterPosition < list.size) {
                if (commentUtil.firstVisiblePos <= 0 && commentUtil.lastVisiblePos <= 0) {
                    // 没有可见范围
                } else {
                    val first = commentUtil.firstVisiblePos
                    val last = commentUtil.lastVisiblePos
                }
                // The cast is unchecked. An entry in `list` that is not a JPushBean throws
                // ClassCastException here.
                val info = list[trueAdapterPosition] as JPushBean
            }
        }
    }

    // ===== initView =====

    override fun initView(holder: RecyclerView.ViewHolder, position: Int) {
        // Only MainViewHolder rows are bound. For any other holder the bean is not touched, and
        // its context hash is not updated either.
        if (holder is MainViewHolder) {
            val itemView = holder.itemView
            // Rows are read from `list`, not from the `data` list given to the base adapter.
            // `list` must therefore hold a JPushBean at every position the base class asks
            // initView to bind, or the index or the cast fails.
            val info = list[position] as JPushBean
            // The string form of the current context's hashCode identifies which context the
            // bean's cached drawables were made under. It is compared against the bean's stored
            // value before any cached drawable is reused, and it is written back onto the bean at
            // the end of this method.
            val contextHashCode = commentUtil.mContext.hashCode().toString()
            // Logs the bean's stored context hash beside the current one under the tag
            // "drawableIsRecycled". A mismatch in this log explains why a cached drawable was
            // reloaded rather than reused.
            LogUtil.show(
                "info.contextHashCode :" + info.getContextHashCode() + "  contextHashCode:" + contextHashCode,
                "drawableIsRecycled"
            )
            // Rows are recycled, so every bind starts by resetting sections to a known state. The
            // chat, notice, tip and enter-room layouts are hidden, and the inner content and
            // bottom text are made visible. Without this reset, a recycled row could still show
            // the section of the message it held before.
            itemView.findViewById<LinearLayout>(R.id.putongliaotian_layout).setVisibility(View.GONE)
            itemView.findViewById<LinearLayout>(R.id.putongliaotian_layout_content_inner)
                .setVisibility(View.VISIBLE)
            itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                .setVisibility(View.VISIBLE)
            itemView.findViewById<LinearLayout>(R.id.jiaru_fensituan_tip_layout)
                .setVisibility(View.GONE)
            itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment).setVisibility(View.GONE)
            itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_baoxiang)
                .setVisibility(View.GONE)
            itemView.findViewById<ImageView>(R.id.photo_comment_tip).setVisibility(View.GONE)
            itemView.findViewById<FrameLayout>(R.id.tongzhixiaoxi_layout).setVisibility(View.GONE)
            itemView.findViewById<FrameLayout>(R.id.jinrufangjian_layout_zuoqi)
                .setVisibility(View.GONE)
            itemView.findViewById<FrameLayout>(R.id.jinrufangjian_layout).setVisibility(View.GONE)
            itemView.findViewById<LinearLayout>(R.id.fudai_tip_layout_content).setVisibility(View.GONE)

            // Branch order matters. pushType 15 is tested before any getPushTypeAll value, so a
            // bean with pushType 15 always gets the notice layout, whatever its pushTypeAll is.
            // After that, pushTypeAll values 306, 310 and 311 are tested in turn, and every other
            // bean falls through to the chat or enter-room branch.
            if (info.getPushType() == 15) {
                itemView.findViewById<FrameLayout>(R.id.tongzhixiaoxi_layout).setVisibility(View.VISIBLE)
                // The notice text is the bean's content as given, with no highlighting applied.
                itemView.findViewById<TextViewApp>(R.id.content_text_tz_comment).setText(info.getContent())

                // The long-click handler gets the item view, this adapter, the bean and the
                // context hash, the same arguments that the other row listeners receive.
                itemView.findViewById<FrameLayout>(R.id.tongzhixiaoxi_layout)
                    .setOnLongClickListener(
                        TongzhiLongClickListener(
                            itemView, this, info, contextHashCode
                        )
                    )
            } else if (info.getPushTypeAll() == 306) {
                // pushTypeAll 306, 310 and 311 all reuse the same tip layout and text view. They
                // differ only in the name used, the trailing phrase and the click listener
                // attached.
                itemView.findViewById<LinearLayout>(R.id.fudai_tip_layout_content)
                    .setVisibility(View.VISIBLE)
                // The text begins with AppUtil.getBlankTip() followed by a space, then the
                // sender's nickname and a fixed phrase. For example, a sender named "Mia" gives
                // the blank tip, a space, then "Mia的福袋即将开启，快去试试手气吧！".
                var text: String =
                    AppUtil.getBlankTip() + " " + info.getDetails().sendUserInfo.nickname + "的福袋即将开启，快去试试手气吧！"
                // The plain string must be set first, because the next call reads it back with
                // getText() before adding the drawable.
                itemView.findViewById<TextViewApp>(R.id.content_text_fudai_tip).setText(text)
                // The call passes guanfangWidth, guanfangHeight and guanfangDrawable with offsets
                // 0 and 1, which is where the getBlankTip() text starts. The result replaces the
                // plain text set just before.
                itemView.findViewById<TextViewApp>(R.id.content_text_fudai_tip).setText(
                    AppUtil.setTextWithDrawable(
                        guanfangWidth,
                        guanfangHeight,
                        guanfangDrawable,
                        itemView.findViewById<TextViewApp>(R.id.content_text_fudai_tip).getText(),
                        0,
                        1
                    )
                )

                // A 306 tip is tied to RoomPasswordClickListener, which receives this adapter, the
                // bean and the context hash.
                itemView.findViewById<LinearLayout>(R.id.fudai_tip_layout_content)
                    .setOnClickListener(
                        RoomPasswordClickListener(
                            this,
                            info,
                            contextHashCode
                        )
                    )
            } else if (info.getPushTypeAll() == 310) {
                itemView.findViewById<LinearLayout>(R.id.fudai_tip_layout_content)
                    .setVisibility(View.VISIBLE)
                // Same text layout as the 306 case, except that the name comes from
                // getChatRoomName() instead of the sender's nickname.
                var text: String =
                    AppUtil.getBlankTip() + " " + info.getChatRoomName() + "的福袋即将开启，快去试试手气吧！"
                itemView.findViewById<TextViewApp>(R.id.content_text_fudai_tip).setText(text)
                // Adds the same guanfang drawable at offsets 0 to 1 to the text that was just set.
                // The order of the two setText calls matters here, as it does in the 306 case.
                itemView.findViewById<TextViewApp>(R.id.content_text_fudai_tip).setText(
                    AppUtil.setTextWithDrawable(
                        guanfangWidth,
                        guanfangHeight,
                        guanfangDrawable,
                        itemView.findViewById<TextViewApp>(R.id.content_text_fudai_tip).getText(),
                        0,
                        1
                    )
                )

                // A 310 tip uses RoomFudaiTipClickListener. Everything else about this row matches
                // the 306 layout.
                itemView.findViewById<LinearLayout>(R.id.fudai_tip_layout_content)
                    .setOnClickListener(
                        RoomFudaiTipClickListener(
                            this, info, contextHashCode
                        )
                    )
            } else if (info.getPushTypeAll() == 311) {
                itemView.findViewById<LinearLayout>(R.id.fudai_tip_layout_content)
                    .setVisibility(View.VISIBLE)
                // Uses the chat-room name with the "红包雨" phrase, and goes through the same
                // two-step setText with the guanfang drawable at offsets 0 to 1.
                var text: String =
                    AppUtil.getBlankTip() + " " + info.getChatRoomName() + "的红包雨即将开启，快去试试手气吧！"
                itemView.findViewById<TextViewApp>(R.id.content_text_fudai_tip).setText(text)
                itemView.findViewById<TextViewApp>(R.id.content_text_fudai_tip).setText(
                    AppUtil.setTextWithDrawable(
                        guanfangWidth,
                        guanfangHeight,
                        guanfangDrawable,
                        itemView.findViewById<TextViewApp>(R.id.content_text_fudai_tip).getText(),
                        0,
                        1
                    )
                )

                // A 311 tip uses RoomHongbaoyuTipClickListener, with the same three arguments as
                // the other tip listeners.
                itemView.findViewById<LinearLayout>(R.id.fudai_tip_layout_content)
                    .setOnClickListener(
                        RoomHongbaoyuTipClickListener(
                            this,
                            info,
                            contextHashCode
                        )
                    )
            } else {
                // 普通聊天消息；其余（-1、38 或无发送者）走进入房间样式
                if (info.getPushType() != -1 && info.getPushType() != 38 && info.getDetails().sendUserId > 0) {
                    // Chat branch. It is reached when pushType is neither -1 nor 38 and the sender
                    // id is positive. The sender header, avatar, badges and message body are
                    // filled below.
                    itemView.findViewById<LinearLayout>(R.id.putongliaotian_layout)
                        .setVisibility(View.VISIBLE)
                    // The sex image is hidden here, yet its selected state is still set further
                    // down from the sender's sex. Only the selected state changes while it stays
                    // hidden.
                    itemView.findViewById<ImageView>(R.id.sex_tip_img_ptxx).setVisibility(View.GONE)
                    itemView.findViewById<CircleImageView>(R.id.header_icon_img_ptxx_comment)
                        .setVisibility(View.VISIBLE)
                    // The avatar is loaded from the sender's headIcon through the
                    // setCircleImageUrl extension.
                    itemView.findViewById<CircleImageView>(R.id.header_icon_img_ptxx_comment)
                        .setCircleImageUrl(info.getDetails().sendUserInfo.headIcon)
                    // Bubble background. A null bubbleInfo, or a bubble url that is null or empty,
                    // falls back to the corner_small_dp12_black_alpha80 background. Only a
                    // non-empty url leads to the cached-drawable check or to a load.
                    if (info.getDetails().sendUserInfo.bubbleInfo == null) {
                        itemView.findViewById<LinearLayout>(R.id.putongliaotian_layout_content)
                            .setBackgroundResource(R.drawable.corner_small_dp12_black_alpha80)
                    } else if (info.getDetails().sendUserInfo.bubbleInfo.url == null || info.getDetails().sendUserInfo.bubbleInfo.url.isEmpty()) {
                        itemView.findViewById<LinearLayout>(R.id.putongliaotian_layout_content)
                            .setBackgroundResource(R.drawable.corner_small_dp12_black_alpha80)
                    } else {
                        // The drawable held on the bean is reloaded when any of these holds: the
                        // stored hash is null or empty, the stored hash differs from the current
                        // context's hash, or getDrawableNine is null or reported recycled by
                        // AppUtil.drawableIsRecycled. For example, the first bind under a new
                        // context always reloads, because the stored hash does not match yet.
                        if (info.getContextHashCode() == null || info.getContextHashCode()
                                .isEmpty() || (info.getContextHashCode() != contextHashCode) || (info.getDrawableNine() == null || AppUtil.drawableIsRecycled(
                                info.getDrawableNine()
                            ))
                        ) {
                            // getPhotoPathByUrl fetches the bubble image asynchronously.
                            // BubblePhotoPathCallBack receives the item view, this adapter, the
                            // bean and the hash, so the result can be applied to this row when it
                            // arrives.
                            getPhotoPathByUrl(
                                commentUtil.mContext,
                                info.getDetails().sendUserInfo.bubbleInfo.url,
                                BubblePhotoPathCallBack(itemView, this, info, contextHashCode)
                            )
                        } else {
                            // Reuse path: the bean's existing nine-patch drawable is set straight
                            // onto the content layout, with no fetch.
                            itemView.findViewById<LinearLayout>(R.id.putongliaotian_layout_content)
                                .setBackground(info.getDrawableNine())
                        }
                    }

                    // Both extra name tip views are hidden in the chat branch, so only the
                    // nickname and the badges show in the header.
                    itemView.findViewById<TextViewApp>(R.id.name_text_ptxx_comment_tip_first)
                        .setVisibility(View.GONE)
                    itemView.findViewById<TextViewApp>(R.id.name_text_ptxx_comment_tip)
                        .setVisibility(View.GONE)

                    itemView.findViewById<TextViewApp>(R.id.name_text_ptxx_comment)
                        .setText(info.getDetails().sendUserInfo.nickname)
                    // When the sender has a colored-nickname entry, AppUtil.setNichengYanse gets
                    // its colorValue together with R.color.white. Without such an entry the
                    // nickname is set to plain white directly.
                    if (info.getDetails().sendUserInfo.useInColorNickName != null) {
                        AppUtil.setNichengYanse(
                            commentUtil.mContext,
                            info.getDetails().sendUserInfo.useInColorNickName.colorValue,
                            itemView.findViewById<TextViewApp>(R.id.name_text_ptxx_comment),
                            R.color.white
                        )
                    } else {
                        itemView.findViewById<TextViewApp>(R.id.name_text_ptxx_comment)
                            .setTextColor(itemView.getResources().getColor(R.color.white))
                    }

                    // Badge flags are integers and any non-zero value counts as set. For example,
                    // isGoodNumber 2 shows the badge just as 1 does.
                    itemView.findViewById<ImageView>(R.id.lianghao_tip_img_ptxx)
                        .setVisibility(
                            if (info.getDetails().sendUserInfo.isGoodNumber != 0) View.VISIBLE else View.GONE
                        )

                    // The sex icon switches through its selected state: a non-zero sex selects it
                    // and 0 clears it.
                    itemView.findViewById<ImageView>(R.id.sex_tip_img_ptxx)
                        .setSelected(info.getDetails().sendUserInfo.sex != 0)

                    // This badge shows when the sender is the fragment's hostUserId, or when isFz
                    // is non-zero. Either condition alone is enough.
                    itemView.findViewById<ImageView>(R.id.zhubo_tip_img_ptxx_comment)
                        .setVisibility(
                            if (info.getDetails().sendUserId == commentUtil.mFragment.hostUserId || info.getDetails().sendUserInfo.isFz != 0) View.VISIBLE else View.GONE
                        )

                    itemView.findViewById<ImageView>(R.id.guanli_tip_img_ptxx_comment)
                        .setVisibility(
                            if (info.getDetails().sendUserInfo.isGly != 0) View.VISIBLE else View.GONE
                        )
                    itemView.findViewById<ImageView>(R.id.qianyuezhubo_tip_img_ptxx_comment)
                        .setVisibility(
                            if (info.getDetails().sendUserInfo.isQyZb != 0) View.VISIBLE else View.GONE
                        )

                    // The currentIcoUrl icon is hidden when its url is null or empty. setImageURL
                    // is still called afterwards with the same value.
                    itemView.findViewById<ImageView>(R.id.juewei_tip_img_ptxx)
                        .setVisibility(
                            if (info.getDetails().sendUserInfo.currentIcoUrl == null || info.getDetails().sendUserInfo.currentIcoUrl.isEmpty()) View.GONE else View.VISIBLE
                        )
                    itemView.findViewById<ImageView>(R.id.juewei_tip_img_ptxx)
                        .setImageURL(info.getDetails().sendUserInfo.currentIcoUrl)

                    // The medal image shows only when useInXzInfo exists and its url is non-null
                    // and non-empty. Otherwise the image view is hidden and no image is loaded.
                    if (info.getDetails().sendUserInfo.useInXzInfo != null && info.getDetails().sendUserInfo.useInXzInfo.url != null && !info.getDetails().sendUserInfo.useInXzInfo.url.isEmpty()) {
                        itemView.findViewById<ImageView>(R.id.xunzhang_tip_img_ptxx)
                            .setVisibility(View.VISIBLE)
                        itemView.findViewById<ImageView>(R.id.xunzhang_tip_img_ptxx)
                            .setImageURL(info.getDetails().sendUserInfo.useInXzInfo.url)
                    } else {
                        itemView.findViewById<ImageView>(R.id.xunzhang_tip_img_ptxx)
                            .setVisibility(View.GONE)
                    }

                    // The light-board badge shows when vermicelliLightBoardInfo exists and isUse
                    // is non-zero. Its background comes from
                    // ModuleUtil.getGradeBgRes(lightBoardGrade), and the grade number and the
                    // board name fill the two text views.
                    if (info.getDetails().sendUserInfo.vermicelliLightBoardInfo != null && info.getDetails().sendUserInfo.vermicelliLightBoardInfo.isUse != 0) {
                        itemView.findViewById<LinearLayout>(R.id.fensituan_tip_layout_comment)
                            .setVisibility(View.VISIBLE)
                        var mBgRes: Int = ModuleUtil.getGradeBgRes(
                            info.getDetails().sendUserInfo.vermicelliLightBoardInfo.lightBoardGrade
                        )
                        itemView.findViewById<LinearLayout>(R.id.fensituan_tip_layout_comment)
                            .setBackgroundResource(mBgRes)
                        itemView.findViewById<TextViewApp>(R.id.dengji_tip_text_fst_comment)
                            .setText(info.getDetails().sendUserInfo.vermicelliLightBoardInfo.lightBoardGrade.toString())
                        itemView.findViewById<TextViewApp>(R.id.name_tip_text_fst_comment)
                            .setText(info.getDetails().sendUserInfo.vermicelliLightBoardInfo.lightBoardName)
                    } else {
                        itemView.findViewById<LinearLayout>(R.id.fensituan_tip_layout_comment)
                            .setVisibility(View.GONE)
                    }

                    // These push types get a gift-style body: pushType 407, 16, 29, 32 or 39, or
                    // pushTypeAll 16, 17 or 24. Any other chat message goes to the plain-message
                    // branch near the end. Both gift layouts are made visible before the sub-case
                    // is chosen.
                    if (info.getPushType() == 407 || info.getPushType() == 16 || info.getPushType() == 29 || info.getPushTypeAll() == 16 || info.getPushTypeAll() == 17 || info.getPushTypeAll() == 24 || info.getPushType() == 32 || info.getPushType() == 39) {
                        itemView.findViewById<LinearLayout>(R.id.gift_image_layout)
                            .setVisibility(View.VISIBLE)
                        itemView.findViewById<TextViewApp>(R.id.gift_num_text_comment)
                            .setVisibility(View.VISIBLE)

                        // Picks between two gift layouts. The inline-text layout is used when
                        // there is no openGift and no openGiftList, and the type's own list data
                        // is also missing. That means no giftInfo for pushTypeAll 16, and no
                        // giftInfoList for pushTypeAll 17 or 24 or pushType 32 or 39. For example,
                        // pushTypeAll 17 with a two-item giftInfoList makes the condition false
                        // and goes to the turntable layout. pushType 407 with no extra data makes
                        // it true.
                        if (info.getDetails().openGift == null && (info.getDetails().openGiftList == null || info.getDetails().openGiftList.isEmpty()) && (info.getPushTypeAll() != 16 || info.getDetails().giftInfo == null) && (info.getPushTypeAll() != 17 || info.getDetails().giftInfoList == null || info.getDetails().giftInfoList.isEmpty()) && (info.getPushTypeAll() != 24 || info.getDetails().giftInfoList == null || info.getDetails().giftInfoList.isEmpty()) && (info.getPushType() != 32 || info.getDetails().giftInfoList == null || info.getDetails().giftInfoList.isEmpty()) && (info.getPushType() != 39 || info.getDetails().giftInfoList == null || info.getDetails().giftInfoList.isEmpty())) {
                            // Within the inline layout, a non-empty giftList adds a "获得" line that
                            // lists what was received. Without giftList, the simpler send or
                            // return-gift text is used instead.
                            if (info.getDetails().giftList != null && !info.getDetails().giftList.isEmpty()) {
                                itemView.findViewById<LinearLayout>(R.id.gift_image_layout_baox)
                                    .setVisibility(View.GONE)

                                var giftTxt: String = ""
                                // Joins the entries as name plus "X" plus count, separated by
                                // single spaces, with a null name treated as empty and each count
                                // raised to at least 1. For example, [{A, 0}, {B, 3}] becomes "AX1
                                // BX3".
                                for (i in 0 until info.getDetails().giftList.size) {
                                    var giftName: String =
                                        if (info.getDetails().giftList.get(i).name == null) "" else info.getDetails().giftList.get(
                                            i
                                        ).name
                                    var num: String =
                                        "X" + Math.max(1, info.getDetails().giftList.get(i).num)
                                    var image: String =
                                        if (info.getDetails().giftList.get(i).url == null) "" else info.getDetails().giftList.get(
                                            i
                                        ).url
                                    if (giftTxt.isEmpty()) {
                                        giftTxt = "$giftName$num"
                                    } else {
                                        giftTxt += " $giftName$num"
                                    }
                                }
                                // The sent count is clamped to at least 1. tipTextAll is "送给" +
                                // receiver nickname + "：" + gift name. For example, receiver "Bo"
                                // with gift "Rose" gives a length of 2 + 2 + 1 + 4 = 9.
                                var numInt: Int = Math.max(1, info.getDetails().num)
                                var tipTextAll: String =
                                    "送给" + info.getDetails().toUserInfo.nickname + "：" + info.getDetails().giftInfo.name
                                // When giftList yields no text, the "获得" line is left out
                                // entirely. Otherwise a newline starts it.
                                var getText: String = if (giftTxt.isEmpty()) "" else "\n获得：" + giftTxt
                                var tipTextAll2: String =
                                    tipTextAll + AppUtil.getBlankTip() + "X" + numInt + getText

                                // Colors "送给" with color_f09. The next call reads that styled text
                                // back and colors "获得" too, so these two calls must keep their
                                // order.
                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                    .setText(
                                        AppUtil.putStrSearch(
                                            commentUtil.mContext,
                                            "送给",
                                            tipTextAll2,
                                            R.color.color_f09
                                        )
                                    )
                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                    .setText(
                                        AppUtil.putStrSearch(
                                            commentUtil.mContext,
                                            "获得",
                                            itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot).getText(),
                                            R.color.color_f09
                                        )
                                    )

                                // When the receiver has a colored nickname, putStrSearchParseColor
                                // is applied last, to the already-styled text, with that nickname
                                // and its colorValue.
                                if (info.getDetails().toUserInfo.useInColorNickName != null) {
                                    itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                        .setText(
                                            AppUtil.putStrSearchParseColor(
                                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot),
                                                info.getDetails().toUserInfo.nickname,
                                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot).getText(),
                                                info.getDetails().toUserInfo.useInColorNickName.colorValue,
                                                false, true
                                            )
                                        )
                                }

                                var giftImageUrl: String =
                                    if (info.getDetails().giftInfo.url == null) "" else info.getDetails().giftInfo.url
                                if (!giftImageUrl.isEmpty()) {
                                    // Same cached-drawable rule as the bubble background, but
                                    // checked against getLiwuDrawable. A stale hash, a null
                                    // drawable or a recycled drawable all lead to a reload.
                                    if (info.getContextHashCode() == null || info.getContextHashCode()
                                            .isEmpty() || (info.getContextHashCode() != contextHashCode) || (info.getLiwuDrawable() == null || AppUtil.drawableIsRecycled(
                                            info.getLiwuDrawable()
                                        ))
                                    ) {
                                        // The placeholder goes at offsets tipTextAll.length to
                                        // tipTextAll.length + 1, which is the character right
                                        // after the gift name where getBlankTip() starts. In the
                                        // earlier example that is offsets 9 to 10.
                                        itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                            .setText(
                                                AppUtil.setTextWithDrawable(
                                                    liwuSize,
                                                    liwuSize,
                                                    placeholderDrawable,
                                                    itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot).getText(),
                                                    tipTextAll.length,
                                                    tipTextAll.length + 1
                                                )
                                            )
                                        // GiftListDrawableCallBack receives tipTextAll, so the
                                        // loaded icon can be placed at the same offset that the
                                        // placeholder used.
                                        getDrawableByUrl(
                                            commentUtil.mContext,
                                            giftImageUrl,
                                            GiftListDrawableCallBack(itemView, tipTextAll, this, info, contextHashCode)
                                        )
                                    } else {
                                        // Reuse path: the bean's liwu drawable is placed at the
                                        // same offset as the placeholder would have been, and no
                                        // request is made.
                                        itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                            .setText(
                                                AppUtil.setTextWithDrawable(
                                                    liwuSize,
                                                    liwuSize,
                                                    info.getLiwuDrawable(),
                                                    itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot).getText(),
                                                    tipTextAll.length,
                                                    tipTextAll.length + 1
                                                )
                                            )
                                    }
                                }
                            } else {
                                // pushType 407 switches the opening word to "回赠". Every other type
                                // in this path uses "送给". The same word is then passed as the
                                // search key, so the highlight always matches the text actually
                                // shown.
                                var isHuisong: Boolean = info.getPushType() == 407

                                itemView.findViewById<LinearLayout>(R.id.gift_image_layout_baox)
                                    .setVisibility(View.GONE)

                                var startText: String = if (isHuisong) "回赠" else "送给"
                                var numInt: Int = Math.max(1, info.getDetails().num)
                                // The text is the opening word + receiver nickname + "：" + gift
                                // name, then getBlankTip() and "X" with the count clamped to 1.
                                // There is no "获得" line in this path.
                                var tipTextAll: String =
                                    startText + info.getDetails().toUserInfo.nickname + "：" + info.getDetails().giftInfo.name
                                var tipTextAll2: String =
                                    tipTextAll + AppUtil.getBlankTip() + "X" + numInt

                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                    .setText(
                                        AppUtil.putStrSearch(
                                            commentUtil.mContext,
                                            startText,
                                            tipTextAll2,
                                            R.color.color_f09
                                        )
                                    )

                                // The receiver's nickname color is applied as the last styling
                                // pass, exactly as in the giftList path.
                                if (info.getDetails().toUserInfo.useInColorNickName != null) {
                                    itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                        .setText(
                                            AppUtil.putStrSearchParseColor(
                                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot),
                                                info.getDetails().toUserInfo.nickname,
                                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot).getText(),
                                                info.getDetails().toUserInfo.useInColorNickName.colorValue,
                                                false, true
                                            )
                                        )
                                }

                                var giftImageUrl: String =
                                    if (info.getDetails().giftInfo.url == null) "" else info.getDetails().giftInfo.url
                                if (giftImageUrl != null && !giftImageUrl.isEmpty()) {
                                    // Cached-icon check and placeholder offsets match the giftList
                                    // path. The only difference is that GiftDrawableCallBack is
                                    // the callback used here.
                                    if (info.getContextHashCode() == null || info.getContextHashCode()
                                            .isEmpty() || (info.getContextHashCode() != contextHashCode) || (info.getLiwuDrawable() == null || AppUtil.drawableIsRecycled(
                                            info.getLiwuDrawable()
                                        ))
                                    ) {
                                        itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                            .setText(
                                                AppUtil.setTextWithDrawable(
                                                    liwuSize,
                                                    liwuSize,
                                                    placeholderDrawable,
                                                    itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot).getText(),
                                                    tipTextAll.length,
                                                    tipTextAll.length + 1
                                                )
                                            )
                                        getDrawableByUrl(
                                            commentUtil.mContext,
                                            giftImageUrl,
                                            GiftDrawableCallBack(itemView, tipTextAll, this, info, contextHashCode)
                                        )
                                    } else {
                                        itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                            .setText(
                                                AppUtil.setTextWithDrawable(
                                                    liwuSize,
                                                    liwuSize,
                                                    info.getLiwuDrawable(),
                                                    itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot).getText(),
                                                    tipTextAll.length,
                                                    tipTextAll.length + 1
                                                )
                                            )
                                    }
                                }
                            }
                        } else {
                            // The list-style gift layout gets a top padding of dp28 and is made
                            // visible before one of the sub-layouts below fills it.
                            itemView.findViewById<LinearLayout>(R.id.gift_image_layout_baox)
                                .setPadding(0, dp28, 0, 0)
                            itemView.findViewById<LinearLayout>(R.id.gift_image_layout_baox)
                                .setVisibility(View.VISIBLE)

                            // Sub-layout order: pushType 29 first, then pushTypeAll 17 or pushType
                            // 32, then pushTypeAll 24 or pushType 39, then pushTypeAll 16, and
                            // everything else last. For example, a bean with pushType 29 and
                            // pushTypeAll 17 shows the box text.
                            if (info.getPushType() == 29) {
                                // These sub-layouts hide the inner content and the bottom text,
                                // and put all their text into content_text_ptxx_comment_baoxiang.
                                itemView.findViewById<LinearLayout>(R.id.putongliaotian_layout_content_inner)
                                    .setVisibility(View.GONE)
                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                    .setVisibility(View.GONE)
                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_baoxiang)
                                    .setVisibility(View.VISIBLE)
                                // A non-empty giftInfo.name is always used as the box name. Only
                                // when it is null or empty does giftInfo.id choose the fallback:
                                // 79 gives "青铜宝箱", 80 gives "白银宝箱", and any other id gives "黄金宝箱".
                                var boxName: String =
                                    if (info.getDetails().giftInfo.id == 79) {
                                        if (info.getDetails().giftInfo.name == null || info.getDetails().giftInfo.name.isEmpty()) "青铜宝箱" else info.getDetails().giftInfo.name
                                    } else if (info.getDetails().giftInfo.id == 80) {
                                        if (info.getDetails().giftInfo.name == null || info.getDetails().giftInfo.name.isEmpty()) "白银宝箱" else info.getDetails().giftInfo.name
                                    } else {
                                        if (info.getDetails().giftInfo.name == null || info.getDetails().giftInfo.name.isEmpty()) "黄金宝箱" else info.getDetails().giftInfo.name
                                    }

                                var giftTxt: String = ""
                                // When openGiftList has entries, giftTxt joins each one as name,
                                // "X" and the count clamped to 1, separated by spaces. For
                                // example, [{Ring, 2}] gives "RingX2".
                                if (info.getDetails().openGiftList != null && !info.getDetails().openGiftList.isEmpty()) {
                                    for (i in 0 until info.getDetails().openGiftList.size) {
                                        var giftName: String =
                                            if (info.getDetails().openGiftList.get(i).name == null) "" else info.getDetails().openGiftList.get(
                                                i
                                            ).name
                                        var num: String =
                                            "X" + Math.max(1, info.getDetails().openGiftList.get(i).num)
                                        var image: String =
                                            if (info.getDetails().openGiftList.get(i).url == null) "" else info.getDetails().openGiftList.get(
                                                i
                                            ).url
                                        if (giftTxt.isEmpty()) {
                                            giftTxt = "$giftName$num"
                                        } else {
                                            giftTxt += " $giftName$num"
                                        }
                                    }
                                } else {
                                    // Without openGiftList, the single entry comes from openGift
                                    // when present. Otherwise it comes from giftInfo's name
                                    // together with details.num, each count clamped to at least 1.
                                    var giftName: String =
                                        if (info.getDetails().openGift != null) {
                                            if (info.getDetails().openGift.name == null) "" else info.getDetails().openGift.name
                                        } else if (info.getDetails().giftInfo.name == null) "" else info.getDetails().giftInfo.name
                                    var num: String =
                                        if (info.getDetails().openGift != null) "X" + Math.max(
                                            1,
                                            info.getDetails().openGift.num
                                        ) else "X" + Math.max(1, info.getDetails().num)
                                    var image: String =
                                        if (info.getDetails().openGift != null) {
                                            if (info.getDetails().openGift.url == null) "" else info.getDetails().openGift.url
                                        } else {
                                            if (info.getDetails().giftInfo.url == null) "" else info.getDetails().giftInfo.url
                                        }
                                    // giftTxt is still empty at this point, so it always becomes
                                    // name plus count, with no leading space.
                                    giftTxt = if (giftTxt.isEmpty()) "$giftName$num" else " $giftName$num"
                                }
                                var blankStr: String = " "
                                // Builds nickname + "从" + boxName + "开出", a space, then giftTxt.
                                // For example, "Mia", "黄金宝箱" and "RingX2" give "Mia从黄金宝箱开出
                                // RingX2".
                                var tipTextAll: String =
                                    info.getDetails().sendUserInfo.nickname + "从" + boxName + "开出"
                                var tipTextAll2: String =
                                    tipTextAll + blankStr + giftTxt
                                // Two highlight passes in main_color: the first marks giftTxt, and
                                // the second reads that result back and marks the sender's
                                // nickname.
                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_baoxiang)
                                    .setText(
                                        AppUtil.putStrSearch(
                                            commentUtil.mContext,
                                            giftTxt,
                                            tipTextAll2,
                                            R.color.main_color
                                        )
                                    )
                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_baoxiang)
                                    .setText(
                                        AppUtil.putStrSearch(
                                            commentUtil.mContext,
                                            info.getDetails().sendUserInfo.nickname,
                                            itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_baoxiang).getText(),
                                            R.color.main_color
                                        )
                                    )
                            } else if (info.getPushTypeAll() == 17 || info.getPushType() == 32) {
                                itemView.findViewById<LinearLayout>(R.id.putongliaotian_layout_content_inner)
                                    .setVisibility(View.GONE)
                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                    .setVisibility(View.GONE)
                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_baoxiang)
                                    .setVisibility(View.VISIBLE)

                                // giftTxt stays empty when giftInfoList is null or empty. That can
                                // happen when this sub-layout was reached because openGift or
                                // openGiftList was set instead. In that case the first highlight
                                // pass searches for an empty key.
                                var giftTxt: String = ""
                                if (info.getDetails().giftInfoList != null && !info.getDetails().giftInfoList.isEmpty()) {
                                    for (p in 0 until info.getDetails().giftInfoList.size) {
                                        var giftName: String =
                                            if (info.getDetails().giftInfoList.get(p).name == null) "" else info.getDetails().giftInfoList.get(
                                                p
                                            ).name
                                        var num: String =
                                            "X" + Math.max(1, info.getDetails().giftInfoList.get(p).num)
                                        var image: String =
                                            if (info.getDetails().giftInfoList.get(p).url == null) "" else info.getDetails().giftInfoList.get(
                                                p
                                            ).url
                                        if (giftTxt.isEmpty()) {
                                            giftTxt = "$giftName$num"
                                        } else {
                                            giftTxt += " $giftName$num"
                                        }
                                    }
                                }
                                var blankStr: String = " "
                                var otherStr: String = "通过转盘获得奖励："
                                // The text is the sender's nickname + "通过转盘获得奖励：", a space, then
                                // the joined gifts. Both highlight passes use color_c512.
                                var tipTextAll: String =
                                    info.getDetails().sendUserInfo.nickname + otherStr
                                var tipTextAll2: String =
                                    tipTextAll + blankStr + giftTxt
                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_baoxiang)
                                    .setText(
                                        AppUtil.putStrSearch(
                                            commentUtil.mContext,
                                            giftTxt,
                                            tipTextAll2,
                                            R.color.color_c512
                                        )
                                    )
                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_baoxiang)
                                    .setText(
                                        AppUtil.putStrSearch(
                                            commentUtil.mContext,
                                            info.getDetails().sendUserInfo.nickname,
                                            itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_baoxiang).getText(),
                                            R.color.color_c512
                                        )
                                    )
                            } else if (info.getPushTypeAll() == 24 || info.getPushType() == 39) {
                                itemView.findViewById<LinearLayout>(R.id.putongliaotian_layout_content_inner)
                                    .setVisibility(View.GONE)
                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                    .setVisibility(View.GONE)
                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_baoxiang)
                                    .setVisibility(View.VISIBLE)

                                // Same joining as the turntable case, but the text reads nickname
                                // + "通过梦幻城堡获得奖励：".
                                var giftTxt: String = ""
                                if (info.getDetails().giftInfoList != null && !info.getDetails().giftInfoList.isEmpty()) {
                                    for (p in 0 until info.getDetails().giftInfoList.size) {
                                        var giftName: String =
                                            if (info.getDetails().giftInfoList.get(p).name == null) "" else info.getDetails().giftInfoList.get(
                                                p
                                            ).name
                                        var num: String =
                                            "X" + Math.max(1, info.getDetails().giftInfoList.get(p).num)
                                        var image: String =
                                            if (info.getDetails().giftInfoList.get(p).url == null) "" else info.getDetails().giftInfoList.get(
                                                p
                                            ).url
                                        if (giftTxt.isEmpty()) {
                                            giftTxt = "$giftName$num"
                                        } else {
                                            giftTxt += " $giftName$num"
                                        }
                                    }
                                }
                                var blankStr: String = " "
                                var otherStr: String = "通过梦幻城堡获得奖励："
                                var tipTextAll: String =
                                    info.getDetails().sendUserInfo.nickname + otherStr
                                var tipTextAll2: String =
                                    tipTextAll + blankStr + giftTxt
                                // Highlights the gift text and then the nickname, each pass
                                // reading back the text left by the previous call.
                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_baoxiang)
                                    .setText(
                                        AppUtil.putStrSearch(
                                            commentUtil.mContext,
                                            giftTxt,
                                            tipTextAll2,
                                            R.color.color_c512
                                        )
                                    )
                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_baoxiang)
                                    .setText(
                                        AppUtil.putStrSearch(
                                            commentUtil.mContext,
                                            info.getDetails().sendUserInfo.nickname,
                                            itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_baoxiang).getText(),
                                            R.color.color_c512
                                        )
                                    )
                            } else if (info.getPushTypeAll() == 16) {
                                itemView.findViewById<LinearLayout>(R.id.putongliaotian_layout_content_inner)
                                    .setVisibility(View.GONE)
                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                    .setVisibility(View.GONE)
                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_baoxiang)
                                    .setVisibility(View.VISIBLE)

                                var giftTxt: String = ""
                                // Only the single giftInfo is used here. giftTxt is empty when
                                // giftInfo is null, and otherwise it is giftInfo's name plus its
                                // count clamped to 1.
                                if (info.getDetails().giftInfo != null) {
                                    var giftName: String =
                                        if (info.getDetails().giftInfo.name == null) "" else info.getDetails().giftInfo.name
                                    var num: String =
                                        "X" + Math.max(1, info.getDetails().giftInfo.num)
                                    var image: String =
                                        if (info.getDetails().giftInfo.url == null) "" else info.getDetails().giftInfo.url
                                    giftTxt = if (giftTxt.isEmpty()) "$giftName$num" else " $giftName$num"
                                }
                                // The text is "恭喜" + nickname + "通过转盘获得幸运奖励：", a space, then the
                                // gift text. It is highlighted with color_c512 in the same two
                                // passes.
                                var tipTextAll: String =
                                    "恭喜" + info.getDetails().sendUserInfo.nickname + "通过转盘获得幸运奖励："
                                var tipTextAll2: String =
                                    tipTextAll + " " + giftTxt
                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_baoxiang)
                                    .setText(
                                        AppUtil.putStrSearch(
                                            commentUtil.mContext,
                                            giftTxt,
                                            tipTextAll2,
                                            R.color.color_c512
                                        )
                                    )
                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_baoxiang)
                                    .setText(
                                        AppUtil.putStrSearch(
                                            commentUtil.mContext,
                                            info.getDetails().sendUserInfo.nickname,
                                            itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_baoxiang).getText(),
                                            R.color.color_c512
                                        )
                                    )
                            } else {
                                // Fallback for the remaining gift types, for example pushType 407
                                // when openGift or openGiftList is set. The text is "送给" +
                                // receiver + "：" + gift name, then a blank tip and "获得", then
                                // another blank tip and the count of openGift. The count is "X1"
                                // when there is no openGift.
                                var blankStr: String = AppUtil.getBlankTip()
                                var tipTextAll: String =
                                    "送给" + info.getDetails().toUserInfo.nickname + "：" + info.getDetails().giftInfo.name
                                var tipTextAll2: String =
                                    tipTextAll + blankStr + "获得"
                                var numText: String
                                if (info.getDetails().openGift != null) {
                                    var num: Int = Math.max(1, info.getDetails().openGift.num)
                                    numText = "X" + num
                                } else {
                                    numText = "X" + 1
                                }
                                // tipTextAll2 ends right after "获得", so its length marks where the
                                // second blank tip starts. That is the slot for the opened gift's
                                // icon.
                                var tipTextAll3: String = tipTextAll2 + blankStr + numText
                                // Colors "送给" and then "获得" with color_f09 on the bottom text. The
                                // receiver's nickname color, when present, is applied as the last
                                // styling pass.
                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                    .setText(
                                        AppUtil.putStrSearch(
                                            commentUtil.mContext,
                                            "送给",
                                            tipTextAll3,
                                            R.color.color_f09
                                        )
                                    )
                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                    .setText(
                                        AppUtil.putStrSearch(
                                            commentUtil.mContext,
                                            "获得",
                                            itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot).getText(),
                                            R.color.color_f09
                                        )
                                    )
                                if (info.getDetails().toUserInfo.useInColorNickName != null) {
                                    itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                        .setText(
                                            AppUtil.putStrSearchParseColor(
                                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot),
                                                info.getDetails().toUserInfo.nickname,
                                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot).getText(),
                                                info.getDetails().toUserInfo.useInColorNickName.colorValue,
                                                false, true
                                            )
                                        )
                                }
                                var giftImageUrl2: String =
                                    if (info.getDetails().giftInfo.url == null) "" else info.getDetails().giftInfo.url
                                if (giftImageUrl2 != null && !giftImageUrl2.isEmpty()) {
                                    // The first icon, the one sent, follows the usual liwu
                                    // drawable check and goes at offsets tipTextAll.length to +1.
                                    // BaoxGiftDrawableCallBack fills it when it has loaded.
                                    if (info.getContextHashCode() == null || info.getContextHashCode()
                                            .isEmpty() || (info.getContextHashCode() != contextHashCode) || (info.getLiwuDrawable() == null || AppUtil.drawableIsRecycled(
                                            info.getLiwuDrawable()
                                        ))
                                    ) {
                                        itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                            .setText(
                                                AppUtil.setTextWithDrawable(
                                                    liwuSize,
                                                    liwuSize,
                                                    placeholderDrawable,
                                                    itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot).getText(),
                                                    tipTextAll.length,
                                                    tipTextAll.length + 1
                                                )
                                            )
                                        getDrawableByUrl(
                                            commentUtil.mContext,
                                            giftImageUrl2,
                                            BaoxGiftDrawableCallBack(itemView, tipTextAll, this, info, contextHashCode)
                                        )
                                    } else {
                                        itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                            .setText(
                                                AppUtil.setTextWithDrawable(
                                                    liwuSize,
                                                    liwuSize,
                                                    info.getLiwuDrawable(),
                                                    itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot).getText(),
                                                    tipTextAll.length,
                                                    tipTextAll.length + 1
                                                )
                                            )
                                    }
                                }
                                // The second icon, the one opened, exists only when openGift is
                                // set. It uses getLiwuDrawableOpen, sits at offsets
                                // tipTextAll2.length to +1, and is loaded through
                                // BaoxOpenGiftDrawableCallBack.
                                if (info.getDetails().openGift != null) {
                                    var giftImageUrl3: String =
                                        if (info.getDetails().openGift.url == null) "" else info.getDetails().openGift.url
                                    if (giftImageUrl3 != null && !giftImageUrl3.isEmpty()) {
                                        // This check is independent of the first icon's check. One
                                        // icon can come from the cache while the other is still
                                        // being fetched.
                                        if (info.getContextHashCode() == null || info.getContextHashCode()
                                                .isEmpty() || (info.getContextHashCode() != contextHashCode) || (info.getLiwuDrawableOpen() == null || AppUtil.drawableIsRecycled(
                                                info.getLiwuDrawableOpen()
                                            ))
                                        ) {
                                            itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                                .setText(
                                                    AppUtil.setTextWithDrawable(
                                                        liwuSize,
                                                        liwuSize,
                                                        placeholderDrawable,
                                                        itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot).getText(),
                                                        tipTextAll2.length,
                                                        tipTextAll2.length + 1
                                                    )
                                                )
                                            getDrawableByUrl(
                                                commentUtil.mContext,
                                                giftImageUrl3,
                                                BaoxOpenGiftDrawableCallBack(itemView, tipTextAll2, this, info, contextHashCode)
                                            )
                                        } else {
                                            itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                                .setText(
                                                    AppUtil.setTextWithDrawable(
                                                        liwuSize,
                                                        liwuSize,
                                                        info.getLiwuDrawableOpen(),
                                                        itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot).getText(),
                                                        tipTextAll2.length,
                                                        tipTextAll2.length + 1
                                                    )
                                                )
                                        }
                                    }
                                }
                            }
                        }
                    } else {
                        // Chat types without gifts hide both gift layouts. They then split by
                        // pushType into 1, 2, or parsed content.
                        itemView.findViewById<LinearLayout>(R.id.gift_image_layout_baox)
                            .setVisibility(View.GONE)
                        itemView.findViewById<LinearLayout>(R.id.gift_image_layout)
                            .setVisibility(View.GONE)
                        // pushType 1 shows "欢迎" + nickname + "进入房间" in the bottom text with the
                        // nickname in main_color. content_text_ptxx_comment receives " 进入房间" but
                        // stays hidden.
                        if (info.getPushType() == 1) {
                            itemView.findViewById<TextViewApp>(R.id.name_text_ptxx_comment_tip_first)
                                .setVisibility(View.GONE)
                            itemView.findViewById<TextViewApp>(R.id.name_text_ptxx_comment_tip)
                                .setVisibility(View.GONE)
                            itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment)
                                .setVisibility(View.GONE)
                            itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment)
                                .setText(" 进入房间")
                            itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                .setVisibility(View.VISIBLE)
                            itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                .setText(
                                    AppUtil.putStrSearch(
                                        commentUtil.mContext,
                                        info.getDetails().sendUserInfo.nickname,
                                        "欢迎" + info.getDetails().sendUserInfo.nickname + "进入房间",
                                        R.color.main_color,
                                        false,
                                        true
                                    )
                                )
                        } else if (info.getPushType() == 2) {
                            // pushType 2 shows a fixed "离开房间" in the bottom text. The hidden
                            // content view gets " 离开房间" as well.
                            itemView.findViewById<TextViewApp>(R.id.name_text_ptxx_comment_tip_first)
                                .setVisibility(View.GONE)
                            itemView.findViewById<TextViewApp>(R.id.name_text_ptxx_comment_tip)
                                .setVisibility(View.GONE)
                            itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment)
                                .setVisibility(View.GONE)
                            itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                .setVisibility(View.VISIBLE)
                            itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment)
                                .setText(" 离开房间")
                            itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                .setText("离开房间")
                        } else {
                            // Any other type parses the bean's content with AppUtil.getJpushBean.
                            // If parsing returns null, the raw content is shown instead.
                            val jpushInfo = AppUtil.getJpushBean(info.getContent())
                            if (jpushInfo != null) {
                                // Order of checks on the parsed bean: an @-user first, then a
                                // photo, then a daoju, and otherwise the raw content. For the @
                                // case, "@" + realNickname is highlighted in main_color inside the
                                // parsed content, with a null content treated as an empty string.
                                if (jpushInfo.getAteUserInfo() != null) {
                                    var ateText: String = "@" + jpushInfo.getAteUserInfo().realNickname
                                    var contentText: String = jpushInfo.getContent() ?: ""
                                    itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                        .setText(
                                            AppUtil.putStrSearch(
                                                commentUtil.mContext,
                                                ateText,
                                                contentText,
                                                R.color.main_color
                                            )
                                        )
                                } else if (jpushInfo.getPhotoInfo() != null) {
                                    // Photo and daoju messages hide both text views and show
                                    // photo_comment_tip. A photo goes through setImageURLRoundGif
                                    // with cornerRadius.
                                    itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                        .setVisibility(View.GONE)
                                    itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_baoxiang)
                                        .setVisibility(View.GONE)
                                    itemView.findViewById<ImageView>(R.id.photo_comment_tip)
                                        .setVisibility(View.VISIBLE)
                                    itemView.findViewById<ImageView>(R.id.photo_comment_tip)
                                        .setImageURLRoundGif(jpushInfo.getPhotoInfo().url, cornerRadius)
                                } else if (jpushInfo.getDaojuInfo() != null) {
                                    itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                        .setVisibility(View.GONE)
                                    itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_baoxiang)
                                        .setVisibility(View.GONE)
                                    itemView.findViewById<ImageView>(R.id.photo_comment_tip)
                                        .setVisibility(View.VISIBLE)
                                    // Game types 3 and 4 skip the animation and load daojuUrl as a
                                    // rounded image. Every other game type runs the animated
                                    // sequence described below, which is driven by the bean's
                                    // isShowDaojuGif state.
                                    if (jpushInfo.getDaojuInfo().gameType != 3 && jpushInfo.getDaojuInfo().gameType != 4) {
                                        val photoView: ImageView? = itemView.findViewById(R.id.photo_comment_tip)
                                        // When isShowDaojuGif is -1, the animation plays. Any
                                        // executor left from an earlier bind is destroyed first,
                                        // so its pending callback cannot fire on a row that has
                                        // been reused. Type 1 loads caiquan_gif, type 2 loads
                                        // touzi_gif, and other types default to caiquan_gif, each
                                        // with loop count 0.
                                        if (info.getIsShowDaojuGif() == -1) {
                                            // 先播放动图，延时后再显示结果
                                            info.getExecutorObjInstanceDaoju()?.destroy()
                                            when (jpushInfo.getDaojuInfo().gameType) {
                                                1 -> photoView?.setImageURLGifLoopCount(R.drawable.caiquan_gif, 0)
                                                2 -> photoView?.setImageURLGifLoopCount(R.drawable.touzi_gif, 0)
                                                3 -> photoView?.setImageURLGifLoopCount(R.drawable.baodeng_gif, 0)
                                                4 -> {
                                                    var daojuUrl: String? = jpushInfo.getDaojuInfo().daojuUrl
                                                    if (daojuUrl != null && !daojuUrl.isEmpty()) {
                                                        photoView?.setImageURLRoundGif(jpushInfo.getDaojuInfo().daojuUrl)
                                                    }
                                                }
                                                else -> photoView?.setImageURLGifLoopCount(R.drawable.caiquan_gif, 0)
                                            }
                                            // A new ExecutorObjInstance is created only when the
                                            // bean has none. After destroy() the existing instance
                                            // stays on the bean and is reused for the new delay.
                                            if (info.getExecutorObjInstanceDaoju() == null) {
                                                info.setExecutorObjInstanceDaoju(ExecutorObjInstance())
                                            }
                                            // After 2000 ms, DaojuDelayCallBack receives the item
                                            // view, the parsed bean, this adapter, the bean and
                                            // the hash, so it can move this row on to the result.
                                            info.getExecutorObjInstanceDaoju()?.delayInvoke(
                                                commentUtil.mContext,
                                                2000L,
                                                DaojuDelayCallBack(itemView, jpushInfo, this, info, contextHashCode)
                                            )
                                        } else {
                                            // Result state, for any isShowDaojuGif value other
                                            // than -1. The pending timer is cancelled, a
                                            // GifDrawable that is still shown is stopped, and
                                            // isShowDaojuGif becomes 2. A later rebind therefore
                                            // stays on the result and does not replay the
                                            // animation.
                                            info.getExecutorObjInstanceDaoju()?.destroy()
                                            if (photoView?.drawable is GifDrawable) {
                                                (photoView?.drawable as? GifDrawable)?.stop()
                                            }
                                            info.setIsShowDaojuGif(2)
                                            // The still image is chosen by resultNum. For type 1,
                                            // 1 gives caiquan_jiandao, 2 gives caiquan_shitou and
                                            // 3 gives caiquan_bu, and anything else also gives
                                            // caiquan_bu. For type 2, values 1 to 6 give touzi_1
                                            // to touzi_6, and anything else gives touzi_3.
                                            if (jpushInfo.getDaojuInfo().gameType == 1) {
                                                when (jpushInfo.getDaojuInfo().resultNum) {
                                                    1 -> photoView?.setImageURL(R.drawable.caiquan_jiandao, 0)
                                                    2 -> photoView?.setImageURL(R.drawable.caiquan_shitou, 0)
                                                    3 -> photoView?.setImageURL(R.drawable.caiquan_bu, 0)
                                                    else -> photoView?.setImageURL(R.drawable.caiquan_bu, 0)
                                                }
                                            } else if (jpushInfo.getDaojuInfo().gameType == 2) {
                                                when (jpushInfo.getDaojuInfo().resultNum) {
                                                    1 -> photoView?.setImageURL(R.drawable.touzi_1, 0)
                                                    2 -> photoView?.setImageURL(R.drawable.touzi_2, 0)
                                                    3 -> photoView?.setImageURL(R.drawable.touzi_3, 0)
                                                    4 -> photoView?.setImageURL(R.drawable.touzi_4, 0)
                                                    5 -> photoView?.setImageURL(R.drawable.touzi_5, 0)
                                                    6 -> photoView?.setImageURL(R.drawable.touzi_6, 0)
                                                    else -> photoView?.setImageURL(R.drawable.touzi_3, 0)
                                                }
                                            }
                                        }
                                    } else {
                                        itemView.findViewById<ImageView>(R.id.photo_comment_tip)
                                            .setImageURLRoundGif(jpushInfo.getDaojuInfo().daojuUrl, cornerRadius)
                                    }
                                } else {
                                    // A parsed bean with no @-user, no photo and no daoju shows
                                    // the bean's raw content, not the parsed content.
                                    itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                        .setText(info.getContent())
                                }
                            } else {
                                itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
                                    .setText(info.getContent())
                            }
                        }
                    }
                    // Click listeners are attached on every chat bind, to the nickname area and to
                    // the whole chat layout, each with this adapter, the bean and the hash. The
                    // long-click listener on the chat layout also receives the item view.
                    itemView.findViewById<LinearLayout>(R.id.nicheng_tip_layout)
                        .setOnClickListener(
                            UserInfoClickListener(
                                this,
                                info,
                                contextHashCode
                            )
                        )
                    itemView.findViewById<LinearLayout>(R.id.putongliaotian_layout)
                        .setOnClickListener(
                            ChatMessageUserInfoClickListener(this, info, contextHashCode)
                        )
                    itemView.findViewById<LinearLayout>(R.id.putongliaotian_layout)
                        .setOnLongClickListener(
                            CopyLongClickListener(
                                itemView, this, info, contextHashCode
                            )
                        )
                } else {
                    // Enter-room style, used for pushType -1, pushType 38, or any bean whose
                    // sender id is not positive. pushType -1 gets chatroom_comment_tip_bg, and
                    // every other type gets the rounded corner_small_dp12_black_alpha80
                    // background.
                    itemView.findViewById<FrameLayout>(R.id.jinrufangjian_layout)
                        .setVisibility(View.VISIBLE)
                    if (info.getPushType() == -1) {
                        itemView.findViewById<FrameLayout>(R.id.jinrufangjian_layout)
                            .setBackgroundResource(R.drawable.chatroom_comment_tip_bg)
                    } else {
                        itemView.findViewById<FrameLayout>(R.id.jinrufangjian_layout)
                            .setBackgroundResource(R.drawable.corner_small_dp12_black_alpha80)
                    }

                    if (info.getPushType() == 38) {
                        // For pushType 38 the name order depends on userinfo1.sex. When it is 0,
                        // userinfo1 comes first; otherwise userinfo2 does. For example, users "A"
                        // and "B", relation "R" and 3 days give "A和B达成R关系3天" when userinfo1.sex is
                        // 0.
                        var text: String = if (info.getDetails().userinfo1.sex == 0) {
                            info.getDetails().userinfo1.nickname + "和" + info.getDetails().userinfo2.nickname + "达成" + info.getDetails().relationTypeName + "关系" + info.getDetails().days + "天"
                        } else {
                            info.getDetails().userinfo2.nickname + "和" + info.getDetails().userinfo1.nickname + "达成" + info.getDetails().relationTypeName + "关系" + info.getDetails().days + "天"
                        }
                        // Three styling passes, each reading the text back from the previous one.
                        // First the userinfo1 nickname is colored main_color, then the userinfo2
                        // nickname, then the relation name in color_fense_guimi.
                        itemView.findViewById<TextViewApp>(R.id.content_text_jrfj_comment)
                            .setText(
                                AppUtil.putStrSearch(
                                    commentUtil.mContext,
                                    info.getDetails().userinfo1.nickname,
                                    text,
                                    R.color.main_color
                                )
                            )
                        itemView.findViewById<TextViewApp>(R.id.content_text_jrfj_comment)
                            .setText(
                                AppUtil.putStrSearch(
                                    commentUtil.mContext,
                                    info.getDetails().userinfo2.nickname,
                                    itemView.findViewById<TextViewApp>(R.id.content_text_jrfj_comment).getText(),
                                    R.color.main_color
                                )
                            )
                        itemView.findViewById<TextViewApp>(R.id.content_text_jrfj_comment)
                            .setText(
                                AppUtil.putStrSearch(
                                    commentUtil.mContext,
                                    info.getDetails().relationTypeName,
                                    itemView.findViewById<TextViewApp>(R.id.content_text_jrfj_comment).getText(),
                                    R.color.color_fense_guimi
                                )
                            )
                    } else {
                        // Other types in this style show the bean's content without styling.
                        itemView.findViewById<TextViewApp>(R.id.content_text_jrfj_comment)
                            .setText(info.getContent())
                    }

                    // The enter-room layout gets JinrufangClickListener and
                    // JinrufangLongClickListener, with the item view also passed to the long-click
                    // listener.
                    itemView.findViewById<FrameLayout>(R.id.jinrufangjian_layout)
                        .setOnClickListener(
                            JinrufangClickListener(
                                this, info, contextHashCode
                            )
                        )
                    itemView.findViewById<FrameLayout>(R.id.jinrufangjian_layout)
                        .setOnLongClickListener(
                            JinrufangLongClickListener(
                                itemView, this, info, contextHashCode
                            )
                        )
                }
            }
            // Runs last for every MainViewHolder bind. It records the current context's hash on
            // the bean, so a later bind under the same context can reuse the bubble and liwu
            // drawables held on the bean. The checks earlier in this method compare against the
            // value stored by the previous bind.
            info.setContextHashCode(contextHashCode)
        }
    }
}
