package syrator.hzy.app.zhibo

import android.Manifest
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.tencent.liteav.audiosettingkit.AudioEffectPanel
import com.tencent.liteav.demo.beauty.view.BeautyPanel
import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.util.ModuleUtil
import syrator.hzy.app.websocket.WebSocketChatRoomEvent
import syrator.hzy.app.websocket.WebSocketChatRoomUtil
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZhiboActivityCustom : AppBaseActivity() {

    companion object {
        /**
         * The activity starts only after CAMERA and RECORD_AUDIO are both granted; a refusal
         * leaves the caller where it is.
         */
        fun newInstance(mContext: FragmentActivity) {
            ModuleUtil.requestPermissions(mContext, object : BasePermission {
                override fun onRequestPermissionSuccess() {
                    mContext.startActivity(Intent(mContext, ZhiboActivityCustom::class.java))
                }

                override fun onRequestPermissionFailure() {
                }
            }, mContext.getString(R.string.kaiqi_zhibo_quanxian_str),
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        }
    }

    private var mIsPushing = false

    private var mWebSocketUtil: WebSocketChatRoomUtil? = null

    internal var pkInfo: ZhiboRoomInfo? = null

    internal var zhiboRoomId = ""

    private var content: String? = null

    private val mListComment = ArrayList<JPushBean>()

    /**
     * Back closes open panels one at a time, audio first, then beauty, before asking to end the
     * live session, so one press never does both.
     */
    override fun onBackPressed() {
        if (findViewById<AudioEffectPanel>(R.id.mAudioEffectPanel).visibility != View.GONE) {
            findViewById<AudioEffectPanel>(R.id.mAudioEffectPanel).setVisibility(View.GONE)
            findViewById<AudioEffectPanel>(R.id.mAudioEffectPanel).hideAudioPanel()
        } else if (findViewById<BeautyPanel>(R.id.mBeautyPanelView).visibility != View.GONE) {
            findViewById<BeautyPanel>(R.id.mBeautyPanelView).visibility = View.GONE
        } else if (findViewById<FrameLayout>(R.id.zhibo_info_layout).visibility == View.VISIBLE || mIsPushing) {
            AppTipWhiteDialogFragment.newInstance(
                getString(R.string.queding_jieshu_zhibo_str),
                getString(R.string.jieshu_zhibo_str)
            ).apply {
                mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        // With a PK in progress, confirming goes through startPk(false, ...)
                        // instead of requestCloseZhibo().
                        if (pkInfo != null) {
                            startPk(false, pkInfo!!, true, true)
                        } else {
                            requestCloseZhibo()
                        }
                    }
                }
            }.show(
                supportFragmentManager, AppTipWhiteDialogFragment::class.java.name
            )
        } else {
            backPress()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: ShenqingDengjiActivity.ShenqingDengjiActionEvent) {
        requestData(false, true)
    }

    private var isZhudongClose = false

    /**
     * Read-only view of the chat room connection held by this activity.
     */
    val webSocketUtil: WebSocketChatRoomUtil?
        get() = mWebSocketUtil

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketChatRoomEvent) {
        val webSocketBean = AppUtil.getWebSocketBean(event.message)
        var data = webSocketBean?.data
        if (data != null) {
            // Only messages for this room, or for a PK room matching it, are handled; a null or
            // empty pkRoomId never matches through the second test.
            if (data.roomId == zhiboRoomId || (!data.pkRoomId.isNullOrEmpty() && data.pkRoomId == zhiboRoomId)) {
                LogUtil.show(
                    "WebSocketEvent zhiboActivityCustom  推送data.type:" + data.pushType
                            + "   data.content:" + data.content
                            + "   data.title:" + data.title,
                    "WebSocketUtil"
                )
                if (data.pushType == 3) {
                    if (data.type == 0) {
                        mListComment.add(data)
                        notifyCommentData()
                    } else {
                        val info = AppUtil.getChatExtBean(data.content)
                        if (info != null) {
                            // true once the message has been shown by an animation instead of the comment list
                            var isShowTxt = false
                            if (info.msgType == 3) {
                                isShowTxt = true
                                data.chatInfoExtBean = info
                                loadJinruRoomAnim(data)
                            } else if (info.msgType == 4) {
                                isShowTxt = true
                            } else if (info.msgType == -18 || (info.giftInfoBean != null && !info.giftInfoBean!!.name.isNullOrEmpty())) {
                                isShowTxt = true
                                data.chatInfoExtBean = info

                                // Gift tips pick a slot: when both are visible the top one is
                                // reused, when only the top is busy the bottom takes it, otherwise
                                // the top.
                                if (findViewById<LinearLayout>(R.id.liwu_tip_layout_bot).visibility == View.VISIBLE && findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility == View.VISIBLE) {
                                    loadLiwuTopRoomAnim(data)
                                } else if (findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility == View.VISIBLE) {
                                    loadLiwuBotRoomAnim(data)
                                } else {
                                    loadLiwuTopRoomAnim(data)
                                }

                                if (info.giftInfoBean != null && !info.giftInfoBean!!.name.isNullOrEmpty()) {
                                    loadGiftAnimation(info.giftInfoBean!!)
                                }
                            }

                            // Any ext message with a nonzero msgType also refreshes the room data.
                            if (info.msgType != 0) {
                                requestData(false, true)
                            }
                            // These PK types open a dialog only when sent by another user; the
                            // user's own ones are dropped here.
                            if (info.msgType == -10 || info.msgType == -11 || info.msgType == -12 || info.msgType == -13 || info.msgType == -14) {
                                if (data.sendUserDetails.userId != getUserId(mContext as Context)) {
                                    data.chatInfoExtBean = info
                                    openPkDialog(data)
                                }
                            } else if (!(info.msgType == -15 || info.msgType == -16 || info.msgType == -17)){
                                if (!isShowTxt){
                                    mListComment.add(data)
                                    notifyCommentData()
                                }
                            }
                        } else {
                            mListComment.add(data)
                            notifyCommentData()
                        }
                    }
                } else if (data.pushType == 4) {
                    requestData(false, true)
                } else if (data.pushType == 11) {

                    // When isZhudongClose is set, this close push is consumed without toast or
                    // finish; the flag is cleared either way, so it covers a single push.
                    if (!isZhudongClose) {
                        requestData(false, true)
                        mContext.showToast(getString(R.string.zhibo_yiguanbi_str))
                        mContext.finish()
                    }
                    isZhudongClose = false
                } else if (data.pushType == 21) {
                    // The push title is shown when present, otherwise the default string.
                    mContext.showToast(if (data.title.isNullOrEmpty()) getString(R.string.ninde_zhibojian_beifengjin_str) else data.title);
                    requestCloseZhibo();
                } else if (data.pushType == 101) {
                    // 101 is both listed as a comment and triggers a refresh.
                    mListComment.add(data)
                    notifyCommentData()
                    requestData(false, true)
                } else if (data.pushType == 102) {
                    requestData(false, true)
                } else if (data.pushType == 312) { // 拒绝连线
                    mContext.showToastCenterText(getString(R.string.yonghu_jujue_lianxian_str))
                } else if (data.pushType == 200
                    || data.pushType == 201
                    || data.pushType == 202
                    || data.pushType == 203
                    || data.pushType == 204
                    || data.pushType == 205
                    || data.pushType == 206
                    || data.pushType == 207
                    || data.pushType == 208
                    || data.pushType == 209
                    || data.pushType == 210
                    || data.pushType == 211
                    || data.pushType == 212
                    || data.pushType == 400
                    || data.pushType == 300
                ) {
                    // Every pushType not handled above also just refreshes the room data.
                    requestData(false, true)
                } else {
                    requestData(false, true)
                }
            }
        }
    }
}
