package syrator.hzy.app.zhibo

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.github.florent37.viewanimator.ViewAnimator
import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.ChatInfoExtBean
import hzy.app.networklibrary.basbean.GiftListInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.MarqueeText
import hzy.app.networklibrary.view.TextViewApp

class ZhiboActivityCustom : AppBaseActivity() {
    var zhiboRoomId = ""

    /***********进入直播间动画布局 */
    private var mAnimatorJinruZhiboStart: ViewAnimator? = null
    var mAnimatorJinruZhiboMid: ViewAnimator? = null
    var mAnimatorJinruZhiboEnd: ViewAnimator? = null
    var isAnimRunningJinru = false

    /*****底部直播间动画布局 */
    private var mAnimatorLiwuBotStart: ViewAnimator? = null
    var mAnimatorLiwuBotMid: ViewAnimator? = null
    var mAnimatorLiwuBotEnd: ViewAnimator? = null
    var isAnimRunningLiwuBot = false

    /**
     * 加载底部的礼物动画
     */
    private fun loadLiwuBotRoomAnim(info: JPushBean) {
        if (info.chatInfoExtBean == null) {
            return
        }
        //------------------1、增加底部动画展示---------------------------------------------------
        //1、底部点击,展示用户个人信息
        if (info.chatInfoExtBean.msgType != -18) {
            // Type -18 needs no gift info. Every other type needs a gift with a non-empty name, or
            // nothing is shown.
            if (info.chatInfoExtBean.giftInfoBean == null) {
                return
            }
            if (!(info.chatInfoExtBean.giftInfoBean.name != null && info.chatInfoExtBean.giftInfoBean.name
                        .length != 0)
            ) {
                return
            }
        }
        // The listener is replaced on each message, so a click opens the latest sender, including
        // in mid mode.
        findViewById<LinearLayout>(R.id.liwu_tip_layout_bot).setOnClickListener { //点击底部送礼动画，打开用户对话框
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            openPersonInfoDialog(info.sendUserDetails)
        }

        //2、滚动动画展示
        val isMidMode = isAnimRunningLiwuBot//是否走中间
        // The running flag was read into isMidMode above, before any animator is cancelled. All
        // three animators are then cancelled so only the new one moves the layout.
        if (mAnimatorLiwuBotStart != null) {
            mAnimatorLiwuBotStart!!.cancel()
        }
        if (mAnimatorLiwuBotMid != null) {
            mAnimatorLiwuBotMid!!.cancel()
        }
        if (mAnimatorLiwuBotEnd != null) {
            mAnimatorLiwuBotEnd!!.cancel()
        }
        if (isMidMode) {
            //如果有动画，直接延长时间
            findViewById<LinearLayout>(R.id.liwu_tip_layout_bot).visibility = View.VISIBLE
            // A tip is already showing, so it slides back from wherever it is now to 0 in 300 ms.
            // The avatar and texts are not rewritten here; info goes to the mid stop listener
            // instead.
            mAnimatorLiwuBotMid =
                ViewAnimator //展示在中间--》再消失在右边
                    .animate(findViewById<LinearLayout>(R.id.liwu_tip_layout_bot))
                    .translationX(findViewById<LinearLayout>(R.id.liwu_tip_layout_bot).translationX, 0f)
                    .duration(300)
                    .accelerate()
                    .onStop(LiwuBotMidStopListener(this, info))
                    .start()
        } else {
            //说明无动画，则开起新动画
            findViewById<LinearLayout>(R.id.liwu_tip_layout_bot).visibility = View.VISIBLE
            // A new tip starts one full display width to the right, off screen, then slides to 0
            // in 500 ms.
            findViewById<LinearLayout>(R.id.liwu_tip_layout_bot).translationX = AppUtil.displayW
            findViewById<CircleImageView>(R.id.header_icon_img_comment_bot).setCircleImageUrl(info.sendUserDetails.headIcon)
            findViewById<MarqueeText>(R.id.name_text_comment_bot).setText(info.sendUserDetails.nickname)
            // Type -18 shows its content text and a fixed drawable, with no count badge.
            if (info.chatInfoExtBean.msgType == -18) {
                findViewById<MarqueeText>(R.id.liwu_text_comment_bot).setText(info.chatInfoExtBean.content ?: "")
                findViewById<ImageView>(R.id.liwu_tip_img_bot).setImageURL(R.drawable.sp_fx_mh_z)
                findViewById<TextViewApp>(R.id.liwu_num_img_bot).visibility = View.GONE
            } else {
                // The count is at least 1: giftNum 0 shows "x1", and 5 shows "x5".
                findViewById<MarqueeText>(R.id.liwu_text_comment_bot).setText(
                    getString(R.string.songchu_str) + info.chatInfoExtBean.giftInfoBean.name + " x"
                            + Math.max(info.chatInfoExtBean.giftInfoBean.giftNum, 1)
                )
                findViewById<ImageView>(R.id.liwu_tip_img_bot).setImageURL(info.chatInfoExtBean.giftInfoBean.url)
                findViewById<TextViewApp>(R.id.liwu_num_img_bot).visibility = View.VISIBLE
                findViewById<TextViewApp>(R.id.liwu_num_img_bot).text =
                    "x" + Math.max(info.chatInfoExtBean.giftInfoBean.giftNum, 1)
            }
            // Set before the slide starts, so a message arriving during the slide takes the mid
            // path instead of restarting from off screen.
            isAnimRunningLiwuBot = true
            mAnimatorLiwuBotStart =
                ViewAnimator
                    .animate(findViewById<LinearLayout>(R.id.liwu_tip_layout_bot))
                    .translationX(AppUtil.displayW, 0f)
                    .duration(500)
                    .accelerate()
                    .onStop(LiwuBotStartStopListener(this))
                    .start()
        }
    }

    private fun loadJinruRoomAnim(info: JPushBean) {
        //------------------1、增加进入直播间角标---------------------------------------------------
        //1、底部点击,展示用户个人信息
        findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout).setOnClickListener { //点击进入直播间提示，打开用户对话框
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            openPersonInfoDialog(info.sendUserDetails)
        }

        //2、滚动动画展示
        val isMidMode = isAnimRunningJinru//是否走中间
        if (mAnimatorJinruZhiboStart != null) {
            mAnimatorJinruZhiboStart!!.cancel()
        }
        if (mAnimatorJinruZhiboMid != null) {
            mAnimatorJinruZhiboMid!!.cancel()
        }
        if (mAnimatorJinruZhiboEnd != null) {
            mAnimatorJinruZhiboEnd!!.cancel()
        }
        if (isMidMode) {
            //如果有动画，直接延长时间
            findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout).visibility = View.VISIBLE
            mAnimatorJinruZhiboMid =
                ViewAnimator //展示在中间--》再消失在右边
                    .animate(findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout))
                    .translationX(findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout).translationX, 0f)
                    .duration(300)
                    .accelerate()
                    .onStop(JinruMidStopListener(this, info))
                    .start()
        } else {
            //说明无动画，则开起新动画
            findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout).visibility = View.VISIBLE
            // The nickname goes through AppUtil.subNickname before the joined text is appended.
            findViewById<TextViewApp>(R.id.jinru_zhibo_tip_text).text = AppUtil.subNickname(info.sendUserDetails.nickname) + " " + getString(
                R.string.jinrule_zhibojian_str
            )
            findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout).translationX = AppUtil.displayW
            isAnimRunningJinru = true
            // The enter tip settles 12dp right of its start position, not at 0. Only the mid path
            // slides it to 0.
            mAnimatorJinruZhiboStart =
                ViewAnimator
                    .animate(findViewById<LinearLayout>(R.id.jinru_zhibo_tip_layout))
                    .translationX(
                        AppUtil.displayW,
                        AppUtil.dp2px(
                            12f
                        ).toFloat()
                    )
                    .duration(300)
                    .accelerate()
                    .onStop(JinruStartStopListener(this))
                    .start()
        }
    }

    private var content: String? = null

    //----------------------5、发送聊天信息-------------------------------------------------------

    /**
     * 发送聊天室消息
     */
    private fun requestSendMsgChatRoom(
        zhiboPKRoomId: String, content: String, msgType: Int = 0, giftInfo: GiftListInfoBean.GiftListBean? = null,
        zhiboInfo: ZhiboRoomInfo? = null, ateUserInfo: PersonInfoBean? = null
    ) {
        // A local copy, because special messages replace the text with the JSON of their
        // ChatInfoExtBean.
        var content = content
        if (!isAllowSendMessage()) {
            return
        }

        //1、过滤昵称
        var contentNoAite = content
        LogUtil.show("移除艾特前：$content", "消息输入")
        if (ateUserInfo != null) {
            // Every "@nickname" occurrence is removed. The stripped text is what gets checked for
            // banned words and sent as the second text.
            contentNoAite = content.replace("@" + ateUserInfo.nickname, "")
            LogUtil.show("移除艾特后：$contentNoAite", "消息输入")
        }
        //2、敏感词汇
        if (msgType == 0 && MinganciUtil.isContainMinganci(mContext, contentNoAite)) {
            (mContext as Activity).showToast(getString(R.string.baohan_weijin_str))
            return
        }

        //1、启动WebSocket服务
        startWebSocketService(zhiboRoomId)
        // Flag sent to the server: 0 for plain text, 1 for a special-type JSON payload.
        var isSpecialMsg = 0
        showEmptyContentView()

        //1、特殊消息，则处理对应实体
        if (msgType != 0) {
            val specialInfoExtBean = ChatInfoExtBean()
            specialInfoExtBean.content = content
            specialInfoExtBean.msgType = msgType
            if (giftInfo != null) {
                specialInfoExtBean.giftInfoBean = giftInfo
            }
            if (zhiboInfo != null) {
                specialInfoExtBean.zhiboInfo = zhiboInfo
            }
            if (ateUserInfo != null) {
                specialInfoExtBean.ateUserInfo = ateUserInfo
            }
            isSpecialMsg = 1
            // Special messages send the JSON as content, while contentNoAite still carries the
            // typed text.
            content = AppUtil.toJsonCustom(specialInfoExtBean)
        }
        //2、发送消息
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.sendChatRoomContent(
                zhiboRoomId,
                zhiboPKRoomId,
                isSpecialMsg, content, contentNoAite
            ),
            mContext,
            this,
            object : HttpObserver<ChatInfoBean?>(mContext) {
                override fun next(t: BaseResponse<ChatInfoBean?>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboActivityCustom, null, 1)
                    // Clears the activity property, not the local parameter of the same name.
                    this@ZhiboActivityCustom.content = ""
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboActivityCustom, errorInfo, null, 1)
                }
            },
            false
        )

        //3、特殊消息类型(-10到-14除外)则刷新数据
        if (msgType != 0 &&
            msgType != -10 && msgType != -11
            && msgType != -12 && msgType != -13 && msgType != -14
        ) {
            // This runs as soon as the request is issued, not after it succeeds. Type 0 and types
            // -10 to -14 never trigger a refresh.
            requestData(false, true)
        }
    }

    /**
     * 申请怼台
     */
    private fun requesTongyiZhiboPk(info: ChatInfoExtBean) {
        // The request needs info.zhiboInfo and its userInfo to be set.
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiString(
            BaseRequestUtil.httpApi.tongyiZhiboPk(
                getUserId(mContext),
                zhiboRoomId,
                info.zhiboInfo.userInfo.userId,
                info.zhiboInfo.id
            ),
            mContext,
            this,
            object : HttpObserver<String?>(mContext) {
                override fun next(t: BaseResponse<String?>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboActivityCustom, null, 1)
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboActivityCustom, errorInfo, null, 1)
                }
            })
    }
}
