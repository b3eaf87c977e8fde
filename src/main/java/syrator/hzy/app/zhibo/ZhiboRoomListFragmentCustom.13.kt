package syrator.hzy.app.zhibo

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.github.florent37.viewanimator.ViewAnimator
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MarqueeText
import hzy.app.networklibrary.view.TextViewApp

class ZhiboRoomListFragmentCustom : BaseFragment() {
    /**
     * This is passed as the room id to the socket service and to every send request.
     */
    var zhiboRoomId: String = ""
    private var content: String? = null
    private var mAnimatorLiwuBotStart: ViewAnimator? = null
    private var mAnimatorJinruZhiboStart: ViewAnimator? = null
    var mAnimatorLiwuBotMid: ViewAnimator? = null
    var mAnimatorJinruZhiboMid: ViewAnimator? = null
    var mAnimatorLiwuBotEnd: ViewAnimator? = null
    var mAnimatorJinruZhiboEnd: ViewAnimator? = null
    /**
     * These are true from the start of an entry animation. They decide whether a new event
     * restarts the tip or only moves the visible one.
     */
    var isAnimRunningJinru: Boolean = false
    var isAnimRunningLiwuBot: Boolean = false

    /**
     * 加载用户进入直播间提示动画
     */
    private fun loadJinruRoomAnim(info: JPushBean) {
        // This throws if the fragment has no view yet.
        val view = (mView as View)
        view.findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout)
            .setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    // Rapid repeat taps are dropped, so the dialog opens only once.
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    openPersonInfoDialog(info.getSendUserDetails())

                }
            })

        // 取消动画前先记下运行状态
        val isAnimRunning = isAnimRunningJinru
        mAnimatorJinruZhiboStart?.cancel()
        mAnimatorJinruZhiboMid?.cancel()
        mAnimatorJinruZhiboEnd?.cancel()

        // While a tip is already on screen, it slides from its current offset to 0 instead of
        // re-entering from the right edge.
        if (isAnimRunning) {
            view.findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout).visibility = View.VISIBLE
            mAnimatorJinruZhiboMid = ViewAnimator
                .animate(view.findViewById(R.id.jinru_zhibo_tip_layout))
                .translationX(
                    view.findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout)
                        .getTranslationX(), 0f
                )
                .duration(300)
                .accelerate()
                .onStop(JinruRoomAnimStopListener(mView, this, info))
                .start()
        } else {
            view.findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout).visibility = View.VISIBLE
            view.findViewById<TextViewApp>(R.id.jinru_zhibo_tip_text)
                .setText(
                    "${AppUtil.subNickname(info.sendUserDetails.nickname)} ${getString(
                        R.string.jinrule_zhibojian_str
                    )}"
                )
            view.findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout)
                .translationX = AppUtil.getDisplayW().toFloat()
            isAnimRunningJinru = true
            // A fresh tip enters from one screen width to the right and stops 12dp from the left.
            // The running branch settles at 0 instead.
            mAnimatorJinruZhiboStart = ViewAnimator
                .animate(view.findViewById(R.id.jinru_zhibo_tip_layout))
                .translationX(
                    (AppUtil.getDisplayW().toFloat()),
                    (AppUtil.dp2px(12f).toFloat())
                )
                .duration(300)
                .accelerate()
                .onStop(JinruRoomAnimStartStopListener(mView, this, info))
                .start()
        }
    }

    /**
     * 加载送出礼物提示动画
     */
    private fun loadLiwuBotRoomAnim(info: JPushBean) {
        val view = (mView as View)

        // A gift tip needs ext data. msgType -18 may come without gift info. Any other type needs
        // a gift with a non-empty name.
        if (info.chatInfoExtBean == null) {
            return
        }
        if (info.chatInfoExtBean!!.msgType != -18 && info.chatInfoExtBean!!.giftInfoBean == null) {
            return
        }

        if (info.chatInfoExtBean!!.msgType != -18 && (info.chatInfoExtBean!!.giftInfoBean?.name.isNullOrEmpty())) {
            return
        }

        view.findViewById<LinearLayout>(R.id.liwu_tip_layout_bot)
            .setOnClickListener(object :
                View.OnClickListener {
                override fun onClick(v: View) {
                    if (AppUtil.isFastClick()) {
                        return
                    }
                    openPersonInfoDialog(info.sendUserDetails)

                }
            })

        // 取消动画前先记下运行状态
        val isAnimRunning = isAnimRunningLiwuBot
        mAnimatorLiwuBotStart?.cancel()
        mAnimatorLiwuBotMid?.cancel()
        mAnimatorLiwuBotEnd?.cancel()

        if (isAnimRunning) {
            view.findViewById<LinearLayout>(R.id.liwu_tip_layout_bot).visibility = View.VISIBLE
            mAnimatorLiwuBotMid = ViewAnimator
                .animate(view.findViewById(R.id.liwu_tip_layout_bot))
                .translationX(
                    view.findViewById<LinearLayout>(R.id.liwu_tip_layout_bot)
                        .getTranslationX(), 0f
                )
                .duration(300)
                .accelerate()
                .onStop(LiwuBotRoomAnimStopListener(mView, this, info))
                .start()
        } else {
            view.findViewById<LinearLayout>(R.id.liwu_tip_layout_bot).visibility = View.VISIBLE
            view.findViewById<LinearLayout>(R.id.liwu_tip_layout_bot)
                .translationX = AppUtil.getDisplayW().toFloat()

            view.findViewById<CircleImageView>(R.id.header_icon_img_comment_bot).setCircleImageUrl(
                info.sendUserDetails.headIcon
            )
            view.findViewById<MarqueeText>(R.id.name_text_comment_bot).setText(info.sendUserDetails.nickname)
            if (info.chatInfoExtBean!!.msgType == -18) {
                view.findViewById<MarqueeText>(R.id.liwu_text_comment_bot)
                    .setText(info.chatInfoExtBean?.content ?: "")
                view.findViewById<ImageView>(R.id.liwu_tip_img_bot)
                    .setImageURL(R.drawable.sp_fx_mh_z)
                view.findViewById<TextViewApp>(R.id.liwu_num_img_bot).visibility = View.GONE
            } else {
                view.findViewById<MarqueeText>(R.id.liwu_text_comment_bot)
                    .setText(getString(R.string.songchu_str) + "${info.chatInfoExtBean!!.giftInfoBean.name} x${
                        Math.max(
                            info.chatInfoExtBean!!.giftInfoBean.giftNum,
                            1
                        )
                    }")
                view.findViewById<ImageView>(R.id.liwu_tip_img_bot)
                    .setImageURL(info.chatInfoExtBean!!.giftInfoBean.url)
                view.findViewById<TextViewApp>(R.id.liwu_num_img_bot).visibility = View.VISIBLE
                view.findViewById<TextViewApp>(R.id.liwu_num_img_bot)
                    .setText("x${Math.max(info.chatInfoExtBean!!.giftInfoBean.giftNum, 1)}")
            }
            isAnimRunningLiwuBot = true
            mAnimatorLiwuBotStart = ViewAnimator
                .animate(view.findViewById(R.id.liwu_tip_layout_bot))
                .translationX(
                    AppUtil.getDisplayW().toFloat(),
                    0f
                )
                .duration(500)
                .accelerate()
                .onStop(LiwuBotRoomAnimStartStopListener(mView, this, info))
                .start()
        }
    }

    /**
     * 发送消息到直播间
     */
    private fun requestSendMsgChatRoom(
        content: String,
        msgType: Int = 0, // 消息类型
        giftInfo: GiftListInfoBean.GiftListBean? = null,
        ateUserInfo: PersonInfoBean? = null
    ) {
        if (!isAllowSendMessage()) {
            return
        }

        LogUtil.show("移除艾特前：$content", "消息输入")

        // Every "@nickname" of the mentioned user is removed for the word filter and for the last
        // request field. For example, "@Tom hi" becomes " hi". The text sent as content keeps the
        // mention.
        var msg = content
        if (ateUserInfo != null) {
            msg = content.replace("@${ateUserInfo.nickname}", "")
            LogUtil.show("移除艾特后：$msg", "消息输入")
        }

        // Only plain text (msgType 0) is checked for banned words. Gift and other typed messages
        // skip the filter.
        if (msgType == 0 && MinganciUtil.isContainMinganci(mContext, msg)) {
            mContext.showToast(getString(R.string.baohan_weijin_str))
            return
        }

        // The socket service for this room is started before sending, so the room's messages can
        // be received.
        startWebSocketService(zhiboRoomId)

        showEmptyContentView()
        var type: Int = 0
        var textContent = content
        // A non-zero msgType is sent as type 1, with a JSON ChatInfoExtBean in place of the raw
        // text. Type 0 sends the text as it is.
        if (msgType != 0) {
            type = 1
            var bean = ChatInfoExtBean()
            bean.content = content
            bean.msgType = msgType
            if (giftInfo != null) {
                bean.giftInfoBean = giftInfo
            }
            if (ateUserInfo != null) {
                bean.ateUserInfo = ateUserInfo
            }

            textContent = AppUtil.toJsonCustom(bean)
        }

        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.sendChatRoomContent(
                zhiboRoomId,
                null,
                type,
                textContent,
                msg
            ),
            mContext,
            this,
            object : HttpObserver<ChatInfoBean>(mContext) {
                override fun next(t: BaseResponse<ChatInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, null, 1)
                    // This clears the fragment's stored content field, not the parameter, and only
                    // after the server accepts the message.
                    this@ZhiboRoomListFragmentCustom.content = ""
                }

                override fun error(errorInfo: String) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@ZhiboRoomListFragmentCustom,
                        errorInfo,
                        null,
                        1
                    )
                }
            },
            false
        )

        // This runs right after the request is queued and does not wait for the response, so the
        // refresh may not include the message just sent.
        if (msgType != 0) {
            requestData(true)
        }
    }
}
