package syrator.hzy.app.zhibo

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.common.KindData
import syrator.hzy.app.util.ModuleUtil
import syrator.hzy.app.util.isNoLoginToLogin
import syrator.hzy.app.video.comment.PinglunDialogFragment
import syrator.hzy.app.websocket.WebSocketChatRoomUtil
import hzy.app.networklibrary.basbean.KindInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpClient
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainAct
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.view.EditTextApp
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZhiboActivityCustom : AppBaseActivity() {


    //直播房间ID，从接口获取，没有则为空字符串
    internal var zhiboRoomId = ""

    //直播分类的数据
    private lateinit var kindData: KindData
    private val optionZhibo = KindInfoBean()
    //是否是手动关闭直播
    private var isZhudongClose = false

    //评论输入框中保留的内容
    private var content = ""

    internal class EndLiveInfoEvent

    /**
     * WebSocket聊天室工具
     */
    private var mWebSocketUtil: WebSocketChatRoomUtil? = null

    fun startWebSocketService(lastZhiboId: String) {
        // Only login and a non-zero user id are checked; a non-empty room id is not required to
        // connect.
        if (StringUtil.getIsLoginOnly() && StringUtil.getUserId() != 0) {//这里只判断"用户登录了"就可以连接聊天室
            setCloseWebSocketChatRoomFromMainAct(getMContext(), false)
            // The existing connection is reused only when its client exists and is still open, and
            // it belongs to the same user and the same room. Any other state falls through to a
            // full reconnect.
            if (mWebSocketUtil != null
                    && mWebSocketUtil!!.client != null
                    && (mWebSocketUtil!!.client == null || !mWebSocketUtil!!.client!!.isClosed)
                    && mWebSocketUtil!!.lastUserId == StringUtil.getUserId()
                    && (if (mWebSocketUtil != null) mWebSocketUtil!!.lastZhiboId else null) == lastZhiboId) {
                //WebSocket聊天室连接中，且是同一个用户、同一个直播间
                LogUtil.show("心跳包检测WebSocket连接状态：已连接  " + HttpClient.getWebSocketChatRoomUrl(lastZhiboId), "WebSocketChatRoomUtil")
                return
            }
            try {
                // The old connection is closed before it is replaced, so two chat-room sockets are
                // never left open together.
                if (mWebSocketUtil != null) {
                    mWebSocketUtil!!.closeConnect()
                }
                mWebSocketUtil = WebSocketChatRoomUtil.getInstance()
                if (mWebSocketUtil != null) {
                    mWebSocketUtil!!.startWebSocket(lastZhiboId)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

        } else {//未登录，则直接关闭聊天室
            // When the user is not logged in, the chat room is flagged closed and any existing
            // socket is shut.
            setCloseWebSocketChatRoomFromMainAct(getMContext(), true)
            if (mWebSocketUtil != null) {
                mWebSocketUtil!!.closeConnect()
            }
        }
    }

    private fun initData() {
        showEmptyLoading()
        //刷新敏感词表
        MinganciUtil.refreshMinganci(getMContext())
        requestUserInfo()
    }

    //重新请求
    override fun retry() {
        showEmptyLoading()
        requestUserInfo()
    }

    private fun requestUserInfo() {
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.userInfo(getUserId(getMContext())),
            getMContext(), this, object : HttpObserver<PersonInfoBean>(getMContext()) {

        override fun next(t: BaseResponse<PersonInfoBean>) {
            // When a room id comes back, it is stored before requestData runs with flags. A
            // missing room id or a failed request falls back to the default requestData, so the
            // page still loads.
            if (t.data != null && !t.data!!.roomId.isNullOrEmpty()) {
                zhiboRoomId = t.data!!.roomId ?: ""
                requestData(true, false, true)
            } else {
                requestData()
            }
        }

        override fun error(errorInfo: String?) {
            requestData()
        }
    })
    }

    /**
     * 关闭直播
     */
    internal fun requestCloseZhibo() {
        // With no room there is nothing to close. Returning here also means no loading dialog is
        // shown.
        if (zhiboRoomId.isEmpty()) {
            return
        }
        getMContext().showDialogLoading(true)
        // This marks the close as manual before any reply arrives.
        isZhudongClose = true
        val content = getString(R.string.zhibo_jieshu_str)
        // The end-of-live message (type 4) is sent while the socket is still open. Both callbacks
        // below close the socket afterwards.
        requestSendMsgChatRoom(null, content, 4)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.httpApi.closeZhibo(zhiboRoomId, 2),
            getMContext(), this, object : HttpObserver<ZhiboRoomInfo>(getMContext(), false) {

        // The summary screen opens only when the reply carries room data. The page is left and the
        // chat room is closed either way.
        override fun next(t: BaseResponse<ZhiboRoomInfo>) {
            BaseRequestUtil.nextInfoCommon(getMContext(), this@ZhiboActivityCustom, null, 1)
            if (null != t.data) {
                ZhiboJieshuZhuboActivity.newInstance(getMContext(), t.data!!)
            }
            EventBusUtil.post(EndLiveInfoEvent())
            backPress()
            setCloseWebSocketChatRoomFromMainAct(getMContext(), true)//手动结束直播（主播），离开聊天室页面，则关闭聊天室服务
            if (webSocketUtil != null) {
                webSocketUtil!!.closeConnect()
            }
        }

        // A failed close still leaves the page and shuts the chat room, the same as success.
        override fun error(errorInfo: String?) {
            BaseRequestUtil.errorInfoCommon(getMContext(), this@ZhiboActivityCustom, errorInfo, null, 1)
            backPress()
            setCloseWebSocketChatRoomFromMainAct(getMContext(), true)//手动结束直播（主播），离开聊天室页面，则关闭聊天室服务
            if (webSocketUtil != null) {
                webSocketUtil!!.closeConnect()
            }
        }
    }, false)
    }

    //获取直播房间标题
    private fun requestGetRoomTitle(): String? {
        return if ((findViewById<View>(R.id.title_edit) as EditTextApp).getText() != null && !(findViewById<View>(R.id.title_edit) as EditTextApp).getText()!!.isEmpty())
            (findViewById<View>(R.id.title_edit) as EditTextApp).getText()!!.toString()
        else
            null
    }

    private var coverStr = ""//直播房间封面

    //获取直播房间封面
    private fun requestGetRoomCover(): String? {
        // An empty cover is returned as null instead of "".
        return if (coverStr.isEmpty()) null else coverStr
    }

    //获取直播房间分类
    private fun requestGetRoomCategory(): Int? {
        // An id of 0 means no category has been chosen.
        return if (optionZhibo.id == 0) null else optionZhibo.id
    }


    /**
     * 直播分类数据
     */
    private fun requestZhiboFenlei(tv: TextView, isShowDialog: Boolean, isClick: Boolean) {
        kindData.requestKindList(getMContext(), isShowDialog, isClick, 10, object : KindData.KindListListener {

            override fun kindList(type: Int, list: ArrayList<KindInfoBean>) {
                // The category picker is shown only for user clicks; other calls just load the
                // list.
                if (isClick) {
                    kindData.changeKindData(getMContext(), tv, kindData.mListZhibo, optionZhibo, getString(R.string.xuanze_zhibo_fenlei_str))
                }
            }
        }, 1, 0, 1)
    }

    /**
     * 直播聊天中@用户的事件，收到EventBus的通知后打开评论弹窗
     */
    class AteUserInfoEvent {
        var userInfo: PersonInfoBean? = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(infoEvent: AteUserInfoEvent) {
        // The saved draft is cleared so an @ reply starts with an empty input.
        content = ""
        initPinglunDialog(0, 0, getString(R.string.canyu_pinglun_str), infoEvent.userInfo)
    }

    /**
     * 评论弹窗
     * @param objectId 评论id
     * @param replyId 回复评论id
     * @param contentHint 输入框提示文字
     */
    private fun initPinglunDialog(objectId: Int = 0, replyId: Int = 0, contentHint: String = getString(R.string.canyu_pinglun_str), ateUserInfo: PersonInfoBean? = null) {
        if (!isNoLoginToLogin(getMContext())) {//未登录跳转登录页面
            return
        }

        val pinglunDialog = PinglunDialogFragment.newInstance(0, objectId, replyId, content, contentHint, true, ateUserInfo, false)

        pinglunDialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener{
            override fun onConfirmClick(objectId: Int, replyId: Int, content: String, ateId: String, objectType: Int, ateUserInfo: PersonInfoBean?) {
                // An @ message clears the draft. A text message keeps its content, which prefills
                // the input the next time the dialog opens.
                if (ateUserInfo != null) {//发送@消息
                    this@ZhiboActivityCustom.content = ""
                    requestSendMsgChatRoom(null, content, 5, null, null, ateUserInfo)
                } else {//发送文字消息
                    this@ZhiboActivityCustom.content = content
                    requestSendMsgChatRoom(null, content)//文字消息
                }
            }

            override fun onConfirmClick(content: String) {

            }
        }
        pinglunDialog.show(supportFragmentManager, PinglunDialogFragment::class.java.name)
    }


    companion object {

        /**
         * The activity starts only after camera and audio permissions are granted. Nothing else
         * happens here on denial.
         */
        fun newInstance(mContext: FragmentActivity) {
            //进行申请权限即可
            ModuleUtil.requestPermissions(mContext, object : BasePermission {
                override fun onGranted() {
                    mContext.startActivity(Intent(mContext, ZhiboActivityCustom::class.java))
                }
            },
                mContext.getString(R.string.kaiqi_zhibo_quanxian_str),
                android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO
            )
        }
    }
}
