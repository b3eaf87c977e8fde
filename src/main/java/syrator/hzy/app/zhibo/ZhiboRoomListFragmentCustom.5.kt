package syrator.hzy.app.zhibo

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import syrator.hzy.app.R
import syrator.hzy.app.websocket.WebSocketChatRoomUtil
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.basbean.BasePageInfoBean
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpClient
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setImageURL
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainAct
import hzy.app.networklibrary.view.TextViewApp

class ZhiboRoomListFragmentCustom : BaseFragment() {

    var zhiboRoomId = ""
    var zhiboInfo: ZhiboRoomInfo? = null
    var isRequesting = false
    var isRequestingLike = false
    var xinyuandanInfo : DataInfoBean? = null
    private var executorObjInstanceRequest: ExecutorObjInstance? = null
    private val requestDelayDuration = 200L

    /**
     * Connects only for a logged-in user with a non-zero id. Any other state marks the chat room
     * as closed from the main activity and drops an existing connection.
     */
    fun startWebSocketService(lastZhiboId: String) {
        if (StringUtil.getIsLoginOnly() && StringUtil.getUserId() != 0) {
            // Cleared before reconnecting so the main activity does not treat the new connection
            // as one to close.
            mContext.setCloseWebSocketChatRoomFromMainAct(false)
            val client = mWebSocketUtil?.getClient()
            // Already connected for the same user and room: keep the current connection
            if (mWebSocketUtil != null
                && client != null && !client.isClosed
                && mWebSocketUtil?.getLastUserId() == StringUtil.getUserId()
                && mWebSocketUtil?.getLastZhiboId() == lastZhiboId
            ) {
                LogUtil.show(
                    "心跳包检测WebSocket连接状态：已连接  ${HttpClient.getWebSocketChatRoomUrl(zhiboRoomId)}",
                    "WebSocketChatRoomUtil"
                )
                return
            }
            // The old connection is closed before the shared instance starts a new one for this
            // room. An exception here is only printed, so the fragment can be left with no open
            // connection.
            try {
                mWebSocketUtil?.closeConnect()
                mWebSocketUtil = WebSocketChatRoomUtil.getInstance()
                mWebSocketUtil?.startWebSocket(lastZhiboId)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            mContext.setCloseWebSocketChatRoomFromMainAct(true)
            mWebSocketUtil?.closeConnect()
        }
    }

    override fun initData() {
        showEmptyLoading()
        MinganciUtil.refreshMinganci(mContext)
        requestData(false, false)
    }

    override fun retry() {
        showEmptyLoading()
        requestData(false, false)
    }

    /**
     * 退出直播间
     */
    private fun requestTuichuZhibo() {
        // This endpoint serves both leaving and liking; the third argument picks the action (0
        // here, 1 in requestDianzanZhibo).
        val api = BaseRequestUtil.getHttpApi().dianzanTuichuZhibo(zhiboRoomId, mContext.getUserId(), 0)
        BaseRequestUtil.requestApiString(api, mContext, this, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                // On success the leave message is requested before the connection is closed.
                BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, null, 1)
                requestSendMsgChatRoom("离开直播间", -15)
                mContext.setCloseWebSocketChatRoomFromMainAct(true)
                getWebSocketUtil()?.closeConnect()
            }

            // A failed leave request still closes the connection, so leaving never keeps the
            // socket open.
            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(
                    mContext,
                    this@ZhiboRoomListFragmentCustom,
                    errorInfo,
                    null,
                    1
                )
                mContext.setCloseWebSocketChatRoomFromMainAct(true)
                getWebSocketUtil()?.closeConnect()
            }
        }, false)
    }

    /**
     * 点赞
     */
    private fun requestDianzanZhibo(count: Int = 1, info: ZhiboRoomInfo? = null) {
        // Set for the whole request and cleared on both success and error, so callers can skip
        // taps while a like is in flight.
        isRequestingLike = true
        // count is sent as the number of likes, 1 by default.
        val api = BaseRequestUtil.getHttpApi().dianzanTuichuZhibo(zhiboRoomId, mContext.getUserId(), 1, count)
        BaseRequestUtil.requestApiString(
            api,
            mContext,
            this,
            object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {
                    isRequestingLike = false
                }

                override fun error(errorInfo: String?) {
                    isRequestingLike = false
                }
            }
        )
    }

    /**
     * 观众列表
     */
    private val mListPerson = ArrayList<PersonInfoBean>()
    private var mAdapterPerson: BaseRecyclerAdapter<PersonInfoBean>? = null
    private fun requestGuanzhongList() {
        val api = BaseRequestUtil.getHttpApi().zhiboGuanzhongList(0, zhiboRoomId, 0, null, 3)
        BaseRequestUtil.requestApiPageList(
            api,
            mContext,
            this,
            object : HttpObserver<BasePageInfoBean<PersonInfoBean>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
                    val data = t.data
                    // The list is replaced, not appended. When data is null the old list and count
                    // stay on screen.
                    if (data != null) {
                        mListPerson.clear()
                        mListPerson.addAll(data.list)
                        mAdapterPerson?.notifyDataSetChanged()
                        // total is the full audience count, not the size of the returned list.
                        mView.findViewById<TextViewApp>(R.id.person_num_text).text =
                            AppUtil.getFormatNumber(data.total)
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, errorInfo, null, 1)
                }
            }
        )
    }

    /************************PK主播列表************************/
    /**
     * PK主播列表
     */
    internal fun requestPkPersonList(roomId: String, pkId: Int, isLeft: Boolean) {
        val api = BaseRequestUtil.getHttpApi().zhiboPKPersonList(0, roomId, pkId, 5)
        BaseRequestUtil.requestApiPageList(
            api,
            mContext,
            this,
            object : HttpObserver<BasePageInfoBean<PersonInfoBean>>(mContext) {
                override fun next(t: BaseResponse<BasePageInfoBean<PersonInfoBean>>) {
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, errorInfo, null, 1)
                }
            }
        )
    }

    /**************************PK信息*****************************/
    /**
     * PK信息
     */
    private fun requestZhiboPKInfo(pkId: Int) {
        // A pkId of zero or below means no PK, so no request is made.
        if (pkId <= 0) {
            return
        }
        val rightLayout = mView.findViewById<FrameLayout>(R.id.video_view_layout_right_layout)
        // PK info is fetched only while the right video layout is shown.
        if (rightLayout.visibility == View.VISIBLE) {
            val api = BaseRequestUtil.getHttpApi().zhiboPKInfo(pkId)
            BaseRequestUtil.requestApiEntity(
                api,
                mContext,
                this,
                object : HttpObserver<DataInfoBean>(mContext) {
                    override fun next(t: BaseResponse<DataInfoBean>) {
                    }

                    override fun error(errorInfo: String?) {
                        BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, errorInfo, null, 1)
                    }
                }
            )
        }
    }

    private fun requestXinyuandanInfo(userId: Int) {
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().xinyuandanInfo(userId),mContext,this,object : HttpObserver<DataInfoBean>(mContext) {
                override fun next(t: BaseResponse<DataInfoBean>) {
                    xinyuandanInfo = t.data
                    // A null result or an empty wish list hides the whole wish panel.
                    if (xinyuandanInfo == null || xinyuandanInfo!!.wishList.isEmpty()) {
                        mView.findViewById<LinearLayout>(R.id.zhibo_xinyuandan_layout).visibility = View.GONE
                        return
                    }
                    // Only the first wish is shown. For example, receiveNum 3 and num 10 show as
                    // "3" and "/10".
                    val wishGift = xinyuandanInfo!!.wishList[0]
                    mView.findViewById<LinearLayout>(R.id.zhibo_xinyuandan_layout).visibility = View.VISIBLE
                    mView.findViewById<ImageView>(R.id.xinyuandan_image).visibility = View.VISIBLE
                    mView.findViewById<LinearLayout>(R.id.xinyuan_info_layout).visibility = View.VISIBLE
                    mView.findViewById<ImageView>(R.id.xinyuandan_image).setImageURL(wishGift.gift.url)
                    mView.findViewById<TextViewApp>(R.id.xinyuandan_name).text =
                        wishGift.gift.name
                    mView.findViewById<TextViewApp>(R.id.xinyuandan_num_current).text =
                        wishGift.receiveNum.toString()
                    mView.findViewById<TextViewApp>(R.id.xinyuandan_num_total).text =
                        "/"+wishGift.num
                }
                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, errorInfo, null, 1)
                }
            })
    }

    /**
     * 主播实时信息
     */
    internal fun requestData(isAuto: Boolean = false, isNeedDelay: Boolean = false) {
        // With a delay, the real request runs 200 ms later on executorObjInstanceRequest instead
        // of at once.
        if (isNeedDelay) {
            executorObjInstanceRequest?.delayInvoke(
                mContext,
                requestDelayDuration,
                object : ExecutorObj.DelayCallBack {
                    override fun callBack() {
                        requestDataReal(isAuto)
                    }
                }
            )
        } else {
            requestDataReal(isAuto)
        }
    }
    private fun requestDataReal(isAuto: Boolean = false) {
        // The wish panel is loaded only after room info exists, keyed by the host's user id.
        zhiboInfo?.let {
            requestXinyuandanInfo(it.userInfo.userId)
        }
        // These side requests run on every call, even while the main request below is still
        // pending.
        requestGetDianzanGiftInfo()
        requestVipConfig()
        requestGetMangheByVod(zhiboRoomId)
        requestGuanzhongList()
        requestZhiboGoodList()
        // Only the viewing request is guarded, so at most one is in flight. isRequesting is
        // cleared on both success and error.
        if (isRequesting) {
            return
        }
        isRequesting = true
        val api = BaseRequestUtil.getHttpApi().guankanZhibo(mContext.getUserId(), zhiboRoomId)
        BaseRequestUtil.requestApiEntity(
            api,
            mContext,
            this,
            object : HttpObserver<ZhiboRoomInfo>(mContext) {
                override fun next(t: BaseResponse<ZhiboRoomInfo>) {
                    isRequesting = false
                }

                override fun error(errorInfo: String?) {
                    isRequesting = false
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, errorInfo, null, 1)
                }
            }
        )
    }

    private var mWebSocketUtil: WebSocketChatRoomUtil? = null

    /**
     * 个人信息
     */
    private fun requestTargetUserInfo(userId: Int) {
        val api = BaseRequestUtil.getHttpApi().userInfo(userId)
        BaseRequestUtil.requestApiEntity(
            api,
            mContext,
            this,
            object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, errorInfo, null, 1)
                }
            }
        )
    }

}
