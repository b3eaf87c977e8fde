/*
 * Runs one call as a small state machine over isConnected, isEnded, isDialRequesting and
 * isCancelPending. initData picks the start: back from the floating card it connects at once with
 * the saved time, dialing asks the server for a call id, answering shows the answer/refuse bar.
 * The call connects on the other side's call message (when dialing) or on a successful
 * requestChuliTonghua (when answering). From then on tick counts seconds and spends the balance.
 * Endings reach endCall, usually through hangUp, which first tells the server how the call ended
 * given the current state.
 */
package syrator.hzy.app.chatcall

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import hzy.app.chatlibrary.chat.MessageEvent

import syrator.hzy.app.R
import syrator.hzy.app.websocket.WebSocketEvent

import hzy.app.networklibrary.basbean.ChatInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AudioVibratorUtils
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.TextViewApp

/**
 * The voice or video call with one user (ChatCallInfoActivity's page). entryType 0/2 dials the
 * user (voice/video), 1/3 answers the user's call. Once connected the call time runs; the call ends
 * by hanging up, by the other side or when the balance allows no more time. Minimising keeps the
 * call going in a floating card (EndCallClickListener).
 */
class ChatCallInfoFragment : BaseFragment() {

    /** The other person; from the sticky ChatCallUserInfoEvent or loaded from the server. */
    var userInfo: PersonInfoBean? = null
    /**
     * 0 voice dial, 1 voice answer, 2 video dial, 3 video answer; isDialing and isFromYuyinTonghua
     * test it.
     */
    var entryType = 0
    /**
     * The server's id of this call. A dialer gets it from faqitonghua, so it stays 0 until then;
     * events and server requests are matched or skipped on it.
     */
    var communicateTelephoneId = 0

    /** Seconds the call has been connected. */
    var timeTotal = 0

    /** Seconds of call the balance still pays for; Int.MAX_VALUE while the server sets no limit. */
    var timeTotalYue = Int.MAX_VALUE

    /** Below this many seconds of balance the low-balance tip shows (and minimising is refused). */
    var timeTotalYueDaojishi = 60

    /** False when the screen closes only to float the call, which must then go on. */
    var isDestroyAct = true

    /**
     * The other user's id: the dial target and the key for loading their info.
     */
    private var objectId = 0
    /**
     * Non-zero when opened from the floating card.
     */
    private var isFromFloat = 0
    private var isConnected = false
    private var isEnded = false
    /**
     * True while the dial request is in flight and no call id exists yet.
     */
    private var isDialRequesting = false
    /**
     * Set by a hang-up during that flight; the dial reply then hangs up with the new id.
     */
    private var isCancelPending = false
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Once a second while connected. With timeTotalYue 62 and the tip threshold 60, the tip shows
     * on the third tick (59 left). The 62nd tick reaches 0, which toasts and hangs up. It stops
     * rescheduling once the call ends or disconnects.
     */
    private val tick = object : Runnable {
        override fun run() {
            if (!isConnected || isEnded) {
                return
            }
            timeTotal++
            if (timeTotalYue != Int.MAX_VALUE) {
                timeTotalYue--
                if (timeTotalYue <= 0) {
                    mContext.showToast(mContext.getString(R.string.room_yue_buzu_tonghua_jieshu))
                    hangUp()
                    return
                }
                if (timeTotalYue < timeTotalYueDaojishi) {
                    mView.findViewById<LinearLayout>(R.id.yue_buzu_tip_layout).visibility = View.VISIBLE
                }
            }
            // Shows mm:ss; e.g. 125 seconds shows as 02:05.
            showTime()
            handler.postDelayed(this, 1000)
        }
    }

    class ChatCallUserInfoEvent {
        var userInfo: PersonInfoBean? = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            objectId = it.getInt("objectId")
            entryType = it.getInt("entryType")
            communicateTelephoneId = it.getInt("communicateTelephoneId")
            isFromFloat = it.getInt("isFromFloat")
        }
        // Removing the sticky event keeps a later call screen from picking up this person.
        val event = EventBus.getDefault().removeStickyEvent(ChatCallUserInfoEvent::class.java)
        userInfo = event?.userInfo
        // Registered for both message and socket events until onDestroy.
        EventBusUtil.register(this)
    }

    /** The one called answered: their call message ("[语音通话]") of this call arrived. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        // Only a dialer that is still waiting reacts, and only to the message carrying this call's
        // non-zero id, so other chats' messages do not connect it.
        if (isDialing() && !isConnected && !isEnded && communicateTelephoneId != 0
            && event.chatInfo?.communicateTelephoneId == communicateTelephoneId) {
            startConnected()
        }
    }

    /** The other side hung up, refused or cancelled this call (private-letter socket). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWebSocketEvent(event: WebSocketEvent) {
        // Socket text that does not parse into a bean with data is ignored.
        val data = AppUtil.getWebSocketBean(event.message)?.data ?: return
        // Ends without a server request, since the server already announced the end.
        if (data.pushType == WebSocketEvent.WEB_SOCKET_TYPE_TONGHUAJIESHU_HOUTAI && communicateTelephoneId != 0
            && data.details.communicateTelephoneId == communicateTelephoneId && !isEnded) {
            endCall()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun getLayoutId(): Int = R.layout.chatcall_fragment_chatcall_info

    override fun getEmptyLayout(): View = mView.findViewById<FrameLayout>(R.id.root_layout)

    /** Voice call (dialing or answering); 2 and 3 are video calls. */
    fun isFromYuyinTonghua(): Boolean = entryType == 0 || entryType == 1

    private fun isDialing(): Boolean = entryType == 0 || entryType == 2

    override fun initView(mView: View) {
        mView.findViewById<TextViewApp>(R.id.jingyin_tip_text).setOnClickListener(MicMuteClickListener(mView, this))
        mView.findViewById<TextViewApp>(R.id.yangshengqi_tip_text).setOnClickListener(SpeakerClickListener(mView, this))
        mView.findViewById<TextViewApp>(R.id.jieting_text).setOnClickListener(ListeningStopClickListener(mView, this))
        mView.findViewById<TextViewApp>(R.id.qianbao_text).setOnClickListener(QianbaoClickListener(mView, this))
        mView.findViewById<TextViewApp>(R.id.hide_yue_tip_text).setOnClickListener(HideYueTipClickListener(mView))
        mView.findViewById<ImageView>(R.id.xuanfu_img).setOnClickListener(EndCallClickListener(mView, this))
        // Hang-up and refuse share hangUp, which picks the server call from the state; taps that
        // AppUtil.isFastClick flags are ignored.
        mView.findViewById<TextViewApp>(R.id.guaduan_text).setOnClickListener {
            if (!AppUtil.isFastClick()) {
                hangUp()
            }
        }
        mView.findViewById<TextViewApp>(R.id.jujue_text).setOnClickListener {
            if (!AppUtil.isFastClick()) {
                hangUp()
            }
        }
        showUserInfo()
    }

    override fun initData() {
        // Loaded only when no sticky event supplied the person.
        if (userInfo == null) {
            requestUserInfo()
        }
        if (isFromFloat != 0) {
            // Back from the floating card: the call is still connected, its time goes on.
            FloatChatCallUtil.setCallPersonInfo(null)
            FloatChatCallUtil.stopFloatView()
            // The elapsed time saved in the person bean continues from where the card left it.
            timeTotal = userInfo?.timeTotal ?: 0
            startConnected()
        } else if (isDialing()) {
            mView.findViewById<TextViewApp>(R.id.tip_text).text = getString(R.string.room_dengdai_jieting)
            requestFaqiTonghua()
        } else {
            mView.findViewById<TextViewApp>(R.id.tip_text).text =
                getString(if (isFromYuyinTonghua()) R.string.room_yaoqing_yuyin else R.string.room_yaoqing_shipin)
            mView.findViewById<LinearLayout>(R.id.jieting_tip_layout).visibility = View.VISIBLE
            mView.findViewById<LinearLayout>(R.id.caozuo_layout).visibility = View.GONE
        }
    }

    private fun showUserInfo() {
        val info = userInfo ?: return
        mView.findViewById<CircleImageView>(R.id.header_icon_img).setCircleImageUrl(info.headIcon)
        mView.findViewById<TextViewApp>(R.id.name_text).text = info.nickname
    }

    private fun showTime() {
        mView.findViewById<TextViewApp>(R.id.time_text).text =
            String.format("%02d:%02d", timeTotal / 60, timeTotal % 60)
    }

    private fun startConnected() {
        isConnected = true
        mView.findViewById<TextViewApp>(R.id.tip_text).text = getString(if (isFromYuyinTonghua()) R.string.room_yuyin_tonghua_zhong else R.string.room_shipin_tonghua_zhong)
        mView.findViewById<LinearLayout>(R.id.jieting_tip_layout).visibility = View.GONE
        mView.findViewById<LinearLayout>(R.id.caozuo_layout).visibility = View.VISIBLE
        showTime()
        handler.removeCallbacks(tick)
        handler.postDelayed(tick, 1000)
    }

    /** The seconds of call the server allows (ChatInfoBean.time), when it states them. */
    private fun readTimeLimit(data: ChatInfoBean?) {
        // A missing or non-numeric time keeps the current limit, e.g. "90" sets 90 seconds and
        // "abc" changes nothing.
        val seconds = data?.time?.toIntOrNull() ?: return
        timeTotalYue = seconds
    }

    private fun requestUserInfo() {
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().getTonghuaConfig(objectId), mContext, this,
            object : HttpObserver<PersonInfoBean>(mContext, true, this) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    if (userInfo == null && t.data != null) {
                        userInfo = t.data
                        showUserInfo()
                    }
                }

                override fun error(errorInfo: String?) {
                }
            }, false
        )
    }

    private fun requestFaqiTonghua() {
        val body = BaseRequestBody.DeleteChatInfo()
        body.receiveUserId = objectId.toString()
        body.type = if (isFromYuyinTonghua()) "1" else "2"
        // Cleared in both next and error, so hangUp can only be deferred while the reply is
        // pending.
        isDialRequesting = true
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().faqitonghua(body), mContext, this,
            object : HttpObserver<ChatInfoBean>(mContext, true, this) {
                override fun next(t: BaseResponse<ChatInfoBean>) {
                    isDialRequesting = false
                    // Without data the id stays 0, and request then skips every end-of-call call.
                    communicateTelephoneId = t.data?.communicateTelephoneId ?: 0
                    readTimeLimit(t.data)
                    // The deferred hang-up now runs with the new id, so the server can cancel this
                    // call.
                    if (isCancelPending) {
                        hangUp()
                    }
                }

                override fun error(errorInfo: String?) {
                    isDialRequesting = false
                    mContext.showToast(errorInfo ?: "")
                    // A failed dial ends the screen with no server request, as there is no call
                    // id.
                    endCall()
                }
            }, false
        )
    }

    /**
     * Answers (1) or refuses (2) the call offered to this user; answering connects the call.
     */
    fun requestChuliTonghua(type: Int) {
        val body = BaseRequestBody.DeleteChatInfo()
        body.communicateTelephoneId = communicateTelephoneId.toString()
        body.type = type.toString()
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().chuliTonghuaStatus(body), mContext, this,
            object : HttpObserver<ChatInfoBean>(mContext, true, this) {
                override fun next(t: BaseResponse<ChatInfoBean>) {
                    // 1 answers, so the limit is read and the timer starts; any other type ends
                    // the screen after the server accepts it.
                    if (type == 1) {
                        readTimeLimit(t.data)
                        startConnected()
                    } else {
                        endCall()
                    }
                }

                override fun error(errorInfo: String?) {
                    mContext.showToast(errorInfo ?: "")
                    endCall()
                }
            }, false
        )
    }

    /**
     * Puts a message of type [msgType] with [content] (e.g. "[语音通话]") into the private chat
     * with the other person, and tells open conversations about it.
     */
    fun requestSendAudioRequest(msgType: Int, content: String) {
        val body = BaseRequestBody.DeleteChatInfo()
        body.receiveUserId = objectId.toString()
        body.msgType = msgType.toString()
        body.content = content
        body.communicateTelephoneId = communicateTelephoneId.toString()
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().sendChatContent(body), mContext, this,
            object : HttpObserver<ChatInfoBean>(mContext, false, null) {
                override fun next(t: BaseResponse<ChatInfoBean>) {
                    val data = t.data ?: return
                    val event = MessageEvent()
                    event.chatInfo = data
                    EventBusUtil.post(event)
                }

                override fun error(errorInfo: String?) {
                }
            }, false
        )
    }

    /**
     * Hangs up: a connected call is ended, an unanswered outgoing call cancelled, an incoming one
     * refused; the screen then closes.
     */
    private fun hangUp() {
        // Once ended, repeated hang-ups, the balance tick and onDestroy do nothing.
        if (isEnded) {
            return
        }
        // While the dial reply is pending there is no id to send, so the hang-up is deferred. If
        // the activity is already finishing it goes through now, and request skips the server call
        // because the id is still 0.
        if (isDialRequesting && !isConnected && !mContext.isFinishing) {
            isCancelPending = true
            return
        }
        val body = BaseRequestBody.DeleteChatInfo()
        body.communicateTelephoneId = communicateTelephoneId.toString()
        val api = BaseRequestUtil.getHttpApi()
        when {
            // Connected: ends the call and reports the seconds talked. Dialing unanswered: cancels
            // it. Otherwise it is an incoming call, refused with type 2 as in requestChuliTonghua.
            isConnected -> {
                body.content = timeTotal.toString()
                request(api.jieshuTonghua(body))
            }
            isDialing() -> request(api.quxiaoTonghua(body))
            else -> {
                body.type = "2"
                request(api.chuliTonghuaStatus(body))
            }
        }
        // Runs without waiting for the server reply, which is ignored.
        endCall()
    }

    private fun request(observable: rx.Observable<BaseResponse<ChatInfoBean>>) {
        // With no call id there is nothing on the server to end or refuse.
        if (communicateTelephoneId == 0) {
            return
        }
        BaseRequestUtil.requestApiEntity(observable, mContext, this,
            object : HttpObserver<ChatInfoBean>(mContext, false, null) {
                override fun next(t: BaseResponse<ChatInfoBean>) {
                }

                override fun error(errorInfo: String?) {
                }
            }, false
        )
    }

    private fun endCall() {
        // Set first, so events and taps arriving afterwards are no-ops.
        isEnded = true
        isConnected = false
        handler.removeCallbacks(tick)
        AudioVibratorUtils.stopVoice(mContext.applicationContext)
        ChatCallInstance.exitRoom(mContext)
        // The guard keeps finish from being called again when this runs from onDestroy.
        if (!mContext.isFinishing) {
            mContext.finish()
        }
    }

    /**
     * Back press: the call is hung up and the screen closes; true, the press is handled.
     */
    fun finishRoom(): Boolean {
        hangUp()
        return true
    }

    override fun onDestroy() {
        // Unregistered first, so no event reaches a destroyed view.
        EventBusUtil.unregister(this)
        handler.removeCallbacks(tick)
        // When isDestroyAct is false the screen is closing only to float the call, so the call
        // goes on.
        if (isDestroyAct && !isEnded) {
            hangUp()
        }
        super.onDestroy()
    }

    companion object {
        /**
         * objectId is the other user, entryType 0 to 3, the call id (0 before one exists for a
         * dialer), and a non-zero isFromFloat when resuming from the floating card.
         */
        fun newInstance(objectId: Int, entryType: Int, communicateTelephoneId: Int, isFromFloat: Int): ChatCallInfoFragment {
            val fragment = ChatCallInfoFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            bundle.putInt("entryType", entryType)
            bundle.putInt("communicateTelephoneId", communicateTelephoneId)
            bundle.putInt("isFromFloat", isFromFloat)
            fragment.arguments = bundle
            return fragment
        }
    }
}
