/*
 * Base activity that screens extend to get shared handling of account-level callbacks and startup
 * language. BaseActivity calls in with tokenInvalid, jubaoFenghao, renzhengTipDialog and
 * shareResult; this class answers with a tip dialog, a session teardown that ends on the login
 * screen, or a request that posts an event. Each tip dialog keeps a boolean flag and a fragment
 * reference. The flag is set before show and cleared in the listener's onDestroy, so only one of
 * each kind is open at a time. onCreate sets the locale before the base class runs, and onResume
 * restarts the floating views when startFloatView() allows it.
 */
package syrator.hzy.app.base

import android.content.Context
import android.os.Bundle

import cn.zalrozo.picture.lib.MultiLanguageUtils

import syrator.hzy.app.R
import syrator.hzy.app.chatcall.ChatCallInstance
import syrator.hzy.app.chatcall.FloatChatCallUtil
import syrator.hzy.app.chatroom.ChatRoomInstance
import syrator.hzy.app.chatroom.FloatGiftMsgUtil
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.custom.FloatMsgUtil
import syrator.hzy.app.float_.FloatUtil
import syrator.hzy.app.login.LoginLayoutTaskActivity
import syrator.hzy.app.login.LoginUtil
import syrator.hzy.app.main.LocationTipDialogFragment
import syrator.hzy.app.mine.UploadInfoActivity
import syrator.hzy.app.video.TxVideoPlayFragment
import syrator.hzy.app.websocket.WebSocketChatRoomUtil
import syrator.hzy.app.websocket.WebSocketChatRoomUtilLts

import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainAct
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainActLts
import hzy.app.networklibrary.util.setCloseWebSocketFromMainAct

import java.util.Locale

abstract class AppBaseActivity : BaseActivity() {
    /**
     * Re-entry guards, one per tip dialog kind; each is set just before its dialog is shown and
     * reset only by that dialog's onDestroy callback.
     */
    private var isOpenJubaoTipDialog = false
    private var isOpenRenzhengTipDialog = false
    private var isOpenFengjinTipDialog = false
    private var isOpenLoginTip = false
    private var isOpenBindPhoneTipDialog = false
    private var isOpenUpdateUserInfoTipDialog = false
    /**
     * References kept so a later request can check whether the matching dialog is still showing;
     * each is set to null again when its dialog is destroyed.
     */
    private var mFragmentFengjinTip: AppTipWhiteDialogFragment? = null
    private var mFragmentJubaoTip: LocationTipDialogFragment? = null
    private var mFragmentRenzhengTip: AppTipWhiteDialogFragment? = null
    private var mFragmentBindPhoneTip: AppTipWhiteDialogFragment? = null
    private var mFragmentUpdateUserInfoTip: AppTipWhiteDialogFragment? = null
    override fun onDestroy() {
        super.onDestroy()
    }

    override fun restartAllAct(): Boolean {
        return false
    }

    /**
     * Shows only when the message contains the literal 异地 and no earlier call set isOpenLoginTip.
     * Nothing here resets that flag, so it shows at most once per activity instance.
     */
    private fun openLoginTipDialog(loginTipMsg: String) {
        if (this.isOpenLoginTip) {
            return
        } else if (!loginTipMsg.contains("异地")) {
            return
        }
        this.isOpenLoginTip = true
        AppTipWhiteDialogFragment.newInstance(
                "你的账号在另一台设备登录，如非你本人操作，请修改密码或忽略",
                "登录提示",
                R.color.gray_3, true, false,
                "修改密码",
                "忽略",
                R.color.main_color, R.color.gray_6,
                R.drawable.maincolor_big_bg_selector,
                R.drawable.corner_big_gray_ec_gradient,
                false, 0, 16
        ).also {
            // Both buttons open LoginLayoutTaskActivity with the same arguments; only the confirm
            // path also passes loginTipMsg through.
            it.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    LoginLayoutTaskActivity.newInstance(this@AppBaseActivity, 1, 2, true, true,
                            loginTipMsg)
                }

                override fun onDismissClick() {
                    LoginLayoutTaskActivity.newInstance(this@AppBaseActivity, 1, 2, true, true)
                }
            }
        }.show(supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
    }

    /**
     * Full session teardown: it clears the stored login, closes the sockets, stops music, leaves
     * the chat room and the call, and clears every floating window before opening the login screen
     * as the last step.
     */
    override fun tokenInvalid(msg: String?) {
        requestTuichuDenglu()
        val mContext = this@AppBaseActivity
        LoginUtil.clearLoginInfo(mContext)
        val application = application
        // The main socket is closed only when the Application object is App; under any other
        // Application type this step is skipped.
        if (application is App) {
            setCloseWebSocketFromMainAct(true)
            application.webSocketUtil?.closeConnect()
        }
        //删除音乐
        ChatRoomInstance.musicFragmentIsShowing = false
        // The current music id must be read for stopPlayMusic before it is reset to 0 on the next
        // line; swapping the order would stop id 0 instead.
        ChatRoomInstance.TRTCCloud.audioEffectManager.stopPlayMusic(ChatRoomInstance.currentMusicId)
        ChatRoomInstance.currentMusicId = 0
        ChatRoomInstance.currentMusicInfo = null
        //关闭房间
        ChatRoomInstance.exitRoom(mContext)
        // Both chat-room close flags are set before their closeConnect calls. If getInstance
        // returns null, the ?. call skips that socket.
        setCloseWebSocketChatRoomFromMainAct(true)
        setCloseWebSocketChatRoomFromMainActLts(true)
        WebSocketChatRoomUtil.getInstance()?.closeConnect()
        WebSocketChatRoomUtilLts.getInstance()?.closeConnect()
        FloatUtil.requestTuichuRoom(mContext)
        ExecutorObj.destroy()
        FloatUtil.setChatRoomInfo(null)
        FloatUtil.stopFloatView()
        // Call state and the three floating message views are each cleared with null first and
        // then stopped.
        ChatCallInstance.exitRoom(mContext)
        FloatChatCallUtil.setCallPersonInfo(null)
        FloatChatCallUtil.stopFloatView()
        FloatMsgUtil.setChatInfo(null)
        FloatMsgUtil.stopFloatView()
        FloatGiftMsgUtil.setChatInfo(null)
        FloatGiftMsgUtil.stopFloatView()
        LoginLayoutTaskActivity.newInstance(mContext, 1, 2, true, true)
    }

    /**
     * Forwards the ban notice with its end time and cause unchanged.
     */
    override fun jubaoFenghao(msg: String?, bannedEndTime: String?, bannedCause: String?) {
        openJubaoTipDialog(msg, bannedEndTime, bannedCause)
    }

    /**
     * Three guards, in order: this activity must be in the foreground, the flag must be clear, and
     * no earlier dialog may still be showing. For example, a second ban callback that arrives
     * while the first dialog is open returns at the flag check.
     */
    private fun openJubaoTipDialog(msg: String?, bannedEndTime: String?, bannedCause: String?) {
        if (!AppManager.isForeground(this@AppBaseActivity, this@AppBaseActivity.javaClass.name)) {
            return
        }
        if (this@AppBaseActivity.isOpenJubaoTipDialog) {
            return
        } else if (this@AppBaseActivity.mFragmentJubaoTip != null && mFragmentJubaoTip!!.dialog != null && mFragmentJubaoTip!!.dialog!!.isShowing) {
            return
        }
        this@AppBaseActivity.isOpenJubaoTipDialog = true
        this@AppBaseActivity.mFragmentJubaoTip = LocationTipDialogFragment.newInstance(
            3,
            null,
            false,
            bannedEndTime,
            bannedCause
        )
        this@AppBaseActivity.mFragmentJubaoTip?.let {
            it.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    // Confirming runs the whole tokenInvalid teardown, so the user lands on the
                    // login screen.
                    tokenInvalid(msg)
                }

                // Clearing both fields here is what lets a later ban notice open a new dialog.
                override fun onDestroy() {
                    this@AppBaseActivity.isOpenJubaoTipDialog = false
                    this@AppBaseActivity.mFragmentJubaoTip = null
                }
            }
        }
        this@AppBaseActivity.mFragmentJubaoTip?.show(
            supportFragmentManager,
            LocationTipDialogFragment::class.java.name
        )
    }

    override fun renzhengTipDialog(msg: String?) {
        openRenzhengTipDialog(msg)
    }

    private fun openRenzhengTipDialog(msg: String?) {
        if (!AppManager.isForeground(this@AppBaseActivity, this@AppBaseActivity.javaClass.name)) {
            return
        }
        if (this@AppBaseActivity.isOpenRenzhengTipDialog) {
            return
        } else if (this@AppBaseActivity.mFragmentRenzhengTip != null && mFragmentRenzhengTip!!.dialog != null && mFragmentRenzhengTip!!.dialog!!.isShowing) {
            return
        }
        this@AppBaseActivity.isOpenRenzhengTipDialog = true
        // A null or empty message falls back to the default text 请先完成实名认证.
        this@AppBaseActivity.mFragmentRenzhengTip = AppTipWhiteDialogFragment.newInstance(
            if (msg.isNullOrEmpty()) "请先完成实名认证" else msg,
            "提示",
            R.color.gray_3, true, true,
            "实名认证",
            "取消"
        )
        this@AppBaseActivity.mFragmentRenzhengTip?.let {
            it.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    UploadInfoActivity.newInstance(this@AppBaseActivity, "实名认证")
                }

                override fun onDestroy() {
                    this@AppBaseActivity.isOpenRenzhengTipDialog = false
                    this@AppBaseActivity.mFragmentRenzhengTip = null
                }

                // Cancel does nothing itself; the flag reset still happens through onDestroy when
                // the dialog goes away.
                override fun onDismissClick() {
                }
            }
        }
        this@AppBaseActivity.mFragmentRenzhengTip?.show(
            supportFragmentManager,
            AppTipWhiteDialogFragment::class.java.name
        )
    }

    /**
     * Uses the same single-instance pattern as the other tip dialogs. A null msg becomes an empty
     * string through orEmpty, and both buttons only close the dialog.
     */
    private fun openFengjinTipDialog(msg: String?) {
        if (!AppManager.isForeground(this@AppBaseActivity, this@AppBaseActivity.javaClass.name)) {
            return
        }
        if (this@AppBaseActivity.isOpenFengjinTipDialog) {
            return
        } else if (this@AppBaseActivity.mFragmentFengjinTip != null && mFragmentFengjinTip!!.dialog != null && mFragmentFengjinTip!!.dialog!!.isShowing) {
            return
        }
        this@AppBaseActivity.isOpenFengjinTipDialog = true
        this@AppBaseActivity.mFragmentFengjinTip = AppTipWhiteDialogFragment.newInstance(
            msg.orEmpty(),
            getString(R.string.tishi_str),
            R.color.gray_3, true, true,
            getString(R.string.zhidaole_str),
            getString(R.string.quxiao_str),
            0, 0, 0, 0, true
        )
        this@AppBaseActivity.mFragmentFengjinTip?.let {
            it.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onDestroy() {
                    this@AppBaseActivity.isOpenFengjinTipDialog = false
                    this@AppBaseActivity.mFragmentFengjinTip = null
                }

                override fun onConfirmClick() {
                }

                override fun onDismissClick() {
                }
            }
        }
        this@AppBaseActivity.mFragmentFengjinTip?.show(
            supportFragmentManager,
            AppTipWhiteDialogFragment::class.java.name
        )
    }

    override fun updateUserInfoTipDialog(msg: String?) {
        openUpdateUserInfoTipDialog(msg)
    }

    private fun openUpdateUserInfoTipDialog(msg: String?) {
    }

    override fun bindPhoneTipDialog(msg: String?) {
        openBindPhoneTipDialog(msg)
    }

    private fun openBindPhoneTipDialog(msg: String?) {
    }

    private fun requestGuanxiInfo(gxId: Int) {
    }

    /**
     * The floating room and call views are restarted on every resume, but only when
     * startFloatView() returns true.
     */
    override fun onResume() {
        super.onResume()
        anzhuangCallBack()
        if (startFloatView()) {
            FloatUtil.startFloatView(this)
            FloatChatCallUtil.startFloatView(this)
        }
        AppUtilJava.memoryData()
    }

    /**
     * 在onpause被执行时判断是否强制回收。
     */
    override fun onPause() {
        super.onPause()
        // isDestroyActOnPause returns false here, so destroyActOnPause runs only in subclasses
        // that override it to return true.
        if (isDestroyActOnPause()) {
            destroyActOnPause()
        }
    }

    /**
     * 默认返回不进行强制回收
     */
    override fun isDestroyActOnPause(): Boolean = false

    /**
     * Only a non-null, non-zero vodId sends the share-count request; for example, vodId 0 or null
     * does nothing. On success it posts a FenxiangNumEvent carrying vodId and userId, with userId
     * defaulting to 0. Errors are ignored.
     */
    override fun shareResult(vodId: Int?, userId: Int?) {
        vodId?.let { vodId ->
            if (vodId != 0) {
                BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().vodZhuanfa(vodId), this, this@AppBaseActivity, object : HttpObserver<String>(this) {
                    override fun next(t: BaseResponse<String>) {
                        TxVideoPlayFragment.FenxiangNumEvent().apply {
                            this.vodId = vodId
                            this.userId = userId ?: 0
                        }.let {
                            EventBusUtil.post(it)
                        }
                    }

                    override fun error(errorInfo: String?) {
                    }
                })
            }
        }
    }

    private fun anzhuangCallBack() {
    }

    override fun requestTuichuDenglu() {

    }

    /**
     * setLanguage runs before super.onCreate, so the locale is already changed when the base
     * class's creation work runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        setLanguage()
        super.onCreate(savedInstanceState)
    }

    /**
     * Picks the locale and applies it to both the activity and the application context. With no
     * stored language it always chooses Chinese. With a stored one it follows the app locale: a
     * language containing zh gives Chinese, en gives English, and anything else, including null,
     * gives Chinese. For example, stored "en" with app locale "en" gives English, but an empty
     * stored value with locale "en" gives Chinese.
     */
    private fun setLanguage() {
        val localeApp = MultiLanguageUtils.getAppLocale(applicationContext)
        val spLanguage = MultiLanguageUtils.getAppSpLanguage(applicationContext)
        LogUtil.show("${this::class.java.name}==localeApp.language:${localeApp?.language}==localeApp.country:${localeApp?.country}===spLanguage：$spLanguage", "localeApp")
        if (spLanguage.isNullOrEmpty()) {
            MultiLanguageUtils.changeLanguage(this, Locale.CHINESE.language, Locale.CHINESE.country)
            MultiLanguageUtils.changeLanguage(applicationContext, Locale.CHINESE.language, Locale.CHINESE.country)
        } else {
            // contains is called with ignoreCase true, so "ZH" or "En" match as well.
            if (!localeApp?.language.isNullOrEmpty() && localeApp?.language!!.contains("zh", true)) {
                MultiLanguageUtils.changeLanguage(this, Locale.CHINESE.language, Locale.CHINESE.country)
                MultiLanguageUtils.changeLanguage(applicationContext, Locale.CHINESE.language, Locale.CHINESE.country)
            } else if (!localeApp?.language.isNullOrEmpty() && localeApp?.language!!.contains("en", true)) {
                MultiLanguageUtils.changeLanguage(this, Locale.ENGLISH.language, Locale.ENGLISH.country)
                MultiLanguageUtils.changeLanguage(applicationContext, Locale.ENGLISH.language, Locale.ENGLISH.country)
            } else {
                MultiLanguageUtils.changeLanguage(this, Locale.CHINESE.language, Locale.CHINESE.country)
                MultiLanguageUtils.changeLanguage(applicationContext, Locale.CHINESE.language, Locale.CHINESE.country)
            }
        }
    }
}
