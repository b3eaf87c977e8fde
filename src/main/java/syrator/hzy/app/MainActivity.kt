/*
 * Hosts the two-page main screen with its side drawer, and receives EventBus events for the whole
 * app: socket messages, location fixes, chat-room music and publish actions raised from other
 * screens. A location request goes from requestLocation to the location client and comes back as a
 * RefreshLocation event, which requestUploadLocation sends to the server. Chat-room push messages
 * for the room held in FloatUtil change its comment list, role, mute and exit state while
 * ChatRoomActivity is not running. A finished track passes through completeMusic and nextMusicPlay
 * and comes back to the SelectMusicInfoEvent handler. ChatRoomInstance, FloatUtil and the socket
 * close flags are shared state, and destroyAct resets all of them once the activity is finishing.
 */
package syrator.hzy.app

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.core.app.ActivityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager

import cn.zalrozo.picture.lib.PictureSelector
import cn.zalrozo.picture.lib.config.PictureConfig
import cn.zalrozo.picture.lib.config.PictureMimeType

import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationListener
import com.google.gson.Gson
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.tencent.liteav.audio.TXAudioEffectManager
import com.tencent.qcloud.ugckit.UGCKit
import com.tencent.qcloud.ugckit.component.dialog.ProgressDialogUtil
import com.tencent.qcloud.ugckit.module.record.draft.RecordDraftManager
import com.tencent.qcloud.ugckit.utils.FileUtils
import com.tencent.ugc.TXUGCRecord

import syrator.hzy.app.base.App
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.chatcall.ChatCallInfoActivity
import syrator.hzy.app.chatcall.ChatCallInstance
import syrator.hzy.app.chatcall.FloatChatCallUtil
import syrator.hzy.app.chatroom.ChatRoomActivity
import syrator.hzy.app.chatroom.ChatRoomInstance
import syrator.hzy.app.chatroom.ChatRoomMusicListFragment.MusicPlayInfoEvent
import syrator.hzy.app.chatroom.ChatRoomMusicListFragment.SelectMusicInfoEvent
import syrator.hzy.app.chatroom.CreateChatRoomInfoActivity
import syrator.hzy.app.chatroom.FloatGiftMsgUtil
import syrator.hzy.app.common.UpdateAppOperateUtil
import syrator.hzy.app.common.XieyiActivity
import syrator.hzy.app.custom.ChatActivityCustom
import syrator.hzy.app.custom.FloatMsgUtil
import syrator.hzy.app.float_.FloatUtil
import syrator.hzy.app.main.LocationTipDialogFragment
import syrator.hzy.app.main.MainTabParentFragment
import syrator.hzy.app.mine.MineDrawFragment
import syrator.hzy.app.mine.UserInfoFragment
import syrator.hzy.app.util.isNoLoginToLogin
import syrator.hzy.app.util.ModuleUtil
import syrator.hzy.app.video.SelectPhotoVodDialogFragment
import syrator.hzy.app.video.TxVideoPlayFragment
import syrator.hzy.app.video.VideoBaseDialogFragment
import syrator.hzy.app.websocket.WebSocketChatRoomEventLts
import syrator.hzy.app.websocket.WebSocketChatRoomUtil
import syrator.hzy.app.websocket.WebSocketChatRoomUtilLts
import syrator.hzy.app.websocket.WebSocketEvent
import syrator.hzy.app.xiaoshipin.videochoose.TCPicturePickerActivity
import syrator.hzy.app.xiaoshipin.videochoose.TCVideoPickerActivity
import syrator.hzy.app.xiaoshipin.videorecord.TCVideoRecordActivity

import hyz.app.gaodemaplibrary.GaodeUtil
import hyz.app.gaodemaplibrary.OptionData

import hzy.app.chatlibrary.chat.MessageEvent
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.UpgradeInfoBean
import hzy.app.networklibrary.basbean.XieyiBean
import hzy.app.networklibrary.base.API
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.bean.TxOperateEvent
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.AudioVibratorUtils
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ExecutorObjInstance
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.FormatTimeUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.MinganciUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.RefreshLocation
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.getProvinceLocation
import hzy.app.networklibrary.util.getCityLocation
import hzy.app.networklibrary.util.getDistrictLocation
import hzy.app.networklibrary.util.getLocationPoiName
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.getJujueQuxianTimeLocation
import hzy.app.networklibrary.util.setJujueQuxianTimeLocation
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainAct
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainActLts
import hzy.app.networklibrary.util.setCloseWebSocketFromMainAct
import hzy.app.networklibrary.util.setInputPhone
import hzy.app.networklibrary.util.image.getProxyUrl

import kotlinx.android.synthetic.main.activity_main_tab.*

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import com.google.gson.reflect.TypeToken

/**
 * Lifecycle order matters: onCreate closes other activities before calling super, initView builds
 * the shared helpers and pages, and each onResume clears drafts, resets the stored publish fields
 * and restarts the socket service.
 */
class MainActivity : AppBaseActivity() {

    private var mFragmentLocation: LocationTipDialogFragment? = null
    private var isOpenLocationDialog: Boolean = false

    /**
     * Time in ms of the last back press that showed the exit toast. It starts at 0, so the first
     * press always shows the toast and never exits.
     */
    private var exitTime: Long = 0

    private var mTabFragment1: MainTabParentFragment? = null
    private var mFragmentNotify: LocationTipDialogFragment? = null
    private var isOpenNotifyDialog: Boolean = false
    private var mTabFragment2: UserInfoFragment? = null
    /**
     * Page index last selected in the ViewPager, set by onPageSelected. onBackPressed goes back to
     * page 0 while it is not 0.
     */
    private var currentPosition = 0

    private var mineDrawFragment: MineDrawFragment? = null
    /**
     * Created in initView and destroyed in destroyAct.
     */
    private var executorObjInstance: ExecutorObjInstance? = null

    private var mAdapter: FragmentAdapter? = null
    private var gaodeUtil: GaodeUtil? = null
    private var mLocationClientGaode: AMapLocationClient? = null

    private var mLocationListenerGaode: AMapLocationListener? = null
    /**
     * Set by every requestLocation call and cleared by the first successful fix that follows.
     */
    private var isForceRequest = false
    private var isFromTongchengGrant = false
    /**
     * Counts failed fixes in a row. It goes back to 0 on success and limits automatic retries to
     * 10.
     */
    var retryNum = 0
    private var unReadNum = 0
    /**
     * Makes onResume skip the location refresh on the first resume only.
     */
    private var isFirstResume = true

    /**
     * Location results arrive here. A latitude of exactly 0.0 counts as a failed fix.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun eventInfo(event: RefreshLocation) {
        if (event.latitude == 0.0) {
            // Example: failures 1 to 10 each start a new request with the event's force flag. The
            // 11th and later failures only log, so locating stops until a fix succeeds or
            // requestLocation is called from elsewhere.
            if (++retryNum <= 10) {
                requestLocation(event.isForceRequest)//定位失败重新定位
            }
            LogUtil.show("定位失败 retryNum:$retryNum   event.isForceRequest:${event.isForceRequest}", "请求定位address")
        } else {
            LogUtil.show("定位成功 retryNum:$retryNum  Mainactivity.isForceRequest:$isForceRequest     event.isForceRequest:${event.isForceRequest}", "请求定位address")
            retryNum = 0
            // Province, city, district and place name come from the stored location values through
            // mContext, while the coordinates come from the event.
            var province: String = getProvinceLocation(mContext)
            var city: String = getCityLocation(mContext)
            val county: String = getDistrictLocation(mContext)
            requestUploadLocation(event.longitude, event.latitude, province, city, county, getLocationPoiName(mContext), isForceRequest);
            if (isForceRequest) {
                isForceRequest = false
            }
            // This flag is set only by the grant callback in requestLocation when isFromtongcheng
            // was true, and cleared here, so only the first fix that follows such a grant refreshes
            // the list.
            if (isFromTongchengGrant) {
                isFromTongchengGrant = false
                EventBusUtil.post(TxVideoPlayFragment.RefreshTongchengListEvent())
            }
        }
    }

    /**
     * Sends the fix only when isLoginOnly is true, formatting both coordinates with
     * API.formatLatLon. The call passes weidu (the event latitude) before jingdu (the longitude).
     * Both callbacks are empty, so a failed upload is neither retried nor reported.
     */
    private fun requestUploadLocation(jingdu: Double, weidu: Double, province: String, city: String, county: String, address: String, isForceRequest: Boolean = false) {
        if (mContext.isLoginOnly()) {
            BaseRequestUtil.requestApiString(BaseRequestUtil.httpApi.updateLocation(getUserId(mContext), API.formatLatLon.format(weidu), API.formatLatLon.format(jingdu), province, city, county, address), mContext, this@MainActivity, object : HttpObserver<String>(mContext) {
                override fun next(t: BaseResponse<String>) {}

                override fun error(errorInfo: String?) {}
            })
        }
    }

    /**
     * Stores isForceRequest for the next fix, then either starts locating or asks for permission.
     * Both coarse and fine location must be granted; if either is missing, the permission branch
     * runs.
     */
    fun requestLocation(isForceRequest: Boolean = false, isFromtongcheng: Boolean = false) {
        this.isForceRequest = isForceRequest
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // The first call creates the client through gaodeUtil with the listener set in
            // initView. Later calls stop and restart the existing client to get a fresh fix. If
            // gaodeUtil is still null, the client stays null and the next call tries again.
            if (mLocationClientGaode == null) {
                mLocationClientGaode = gaodeUtil?.initLocation(mLocationListenerGaode)
            } else {
                mLocationClientGaode?.stopLocation()
                mLocationClientGaode?.startLocation()
            }
        } else {
            // Milliseconds since the time stored by setJujueQuxianTimeLocation, which both denial
            // callbacks set to the moment of that denial.
            val juejueTime: Long = System.currentTimeMillis() - getJujueQuxianTimeLocation(mContext)
            // Example: a denial 30 hours ago gives 30 < 48, so no prompt appears unless
            // isForceRequest is true. At 50 hours the prompt is shown again.
            if (isForceRequest || FormatTimeUtil.getHoursByMs(juejueTime) >= 48) {
                //从未拒绝或两天内未拒绝时再请求
                ModuleUtil.requestPermissions(mContext as FragmentActivity, object : BasePermission() {
                    override fun grantPermission(name: String) {
                        if (mLocationClientGaode == null) {
                            mLocationClientGaode = gaodeUtil?.initLocation(mLocationListenerGaode)
                        } else {
                            mLocationClientGaode?.stopLocation()
                            mLocationClientGaode?.startLocation()
                        }
                        if (isFromtongcheng) {
                            isFromTongchengGrant = true
                        }
                    }

                    override fun deniedAskPermission(name: String) {
                        // Both kinds of denial record the time, which holds back the automatic
                        // prompt for the next 48 hours, and both show the same explanation dialog.
                        setJujueQuxianTimeLocation(mContext, System.currentTimeMillis())
                        PermissionUtil.showPermissionDialog(mContext as Activity, getString(R.string.weizhi_quanxian_jujue_str))
                    }

                    override fun deniedNoAskPermission(name: String) {
                        setJujueQuxianTimeLocation(mContext, System.currentTimeMillis())
                        PermissionUtil.showPermissionDialog(mContext as Activity, getString(R.string.weizhi_quanxian_jujue_str))
                    }
                }, getString(R.string.tongcheng_weizhi_qx_str), Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }
    }

    /**
     * Returns the root FrameLayout of activity_main_tab as this screen's empty-layout container
     * for the base class.
     */
    override fun getEmptyLayout(): View? {
        return findViewById<FrameLayout>(R.id.root_layout_main_tab)
    }

    /**
     * Reloads the drawer fragment's data. openDraw calls this before every opening.
     */
    fun refreshMindDrawFragment() {
        mineDrawFragment?.refreshData()
    }

    fun getUnreadNum(): Int {
        return unReadNum
    }

    /**
     * Stores the count and passes it on to the first tab. eventInfo(WebSocketEvent) calls this
     * with the server's notRead value.
     */
    fun setUnreadNum(unreadNum: Int) {
        this.unReadNum = unreadNum
        mTabFragment1?.setUnreadNum(unreadNum)
    }

    /**
     * gaodeUtil and the location listener must exist before any requestLocation call, or the
     * location client cannot be created.
     */
    override fun initView() {
        executorObjInstance = ExecutorObjInstance()
        (getApplication() as? App)?.initJpush()
        AudioVibratorUtils.initPlayVoice(mContext.applicationContext)

        gaodeUtil = GaodeUtil()
        mLocationListenerGaode = GaodeUtil.LocationListener(this)
        openNotifyTipDialog()
        // The area list loads on an executor thread, off the main thread.
        ExecutorObj.newExecutorService().execute {
            OptionData.getAreaList(mContext)
        }

        // Locked closed, so a swipe cannot open the drawer; openDraw and closeDraw still control
        // it from code.
        draw_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
        draw_layout.setScrimColor(resources.getColor(R.color.black_alpha_80))
        // The drawer is three quarters of the display wide, with height -1 (match parent). For a
        // 1080 px wide display that is 810 px.
        viewSetLayoutParamsWh(navigation_view, (AppUtil.getDisplayW() * 3) / 4, -1)
        mineDrawFragment = MineDrawFragment.newInstance()
        // Committed now rather than later, so mineDrawFragment is already attached when
        // refreshMindDrawFragment reaches it.
        supportFragmentManager.beginTransaction().replace(R.id.navigation_view, mineDrawFragment as MineDrawFragment, MineDrawFragment::class.java.name).commitNowAllowingStateLoss()
        draw_layout.addDrawerListener(object : DrawerLayout.DrawerListener {
            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
            }

            override fun onDrawerOpened(drawerView: View) {
            }

            override fun onDrawerClosed(drawerView: View) {
            }

            override fun onDrawerStateChanged(newState: Int) {
            }
        })
        AppUtil.setFullScreenImmersion(immersionBar(), mContext, fitSystemWindow = true, statusBarView = true, statusBar = R.color.white, navigationBar = false)

        // Adjust-nothing stops the keyboard from resizing or panning the pager pages.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        // The upgrade check and intent handling run before initViewpager, so the pager and its tab
        // fragments are built last.
        requestUpgrade()
        initData()
        initViewpager()
    }

    /**
     * Handles intents delivered to the existing instance. Here the URI is read before the push
     * extra, while initData reads the launch intent the other way round.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        LogUtil.show("====onNewIntent=========", "scheme")
        getSchemeData(intent)
        jPush(intent)

    }

    private fun initData() {
        jPush(intent)
        getSchemeData(intent)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketEvent) {
        // The private-letter socket: a letter arrived (open chats and the list take it), the unread
        // count changed (the 消息 badge), or someone calls (the answer screen opens).
        val baseResponse: BaseResponse<JPushBean?>? = AppUtil.getWebSocketBean(event.message)
        LogUtil.show("WebSocketEvent ${this@MainActivity::class.java.name}  推送baseResponse?.status:${baseResponse?.status} ", "WebSocketUtil")
        val data = baseResponse?.data ?: return
        // Push types not listed here are ignored.
        when (data.pushType) {
            WebSocketEvent.WEB_SOCKET_TYPE_XINXIAOXI -> {
                setUnreadNum(data.notRead)
                // The letter's details become the chatInfo of a MessageEvent posted on the
                // EventBus.
                EventBusUtil.post(MessageEvent().apply { chatInfo = data.details })
            }
            WebSocketEvent.WEB_SOCKET_TYPE_YIDU_XIAOXI -> setUnreadNum(data.notRead)
            // Opens the call screen for the sender. A data.type of 2 is passed as 3 and any other
            // type as 1, along with the call id from communicateTelephoneId.
            WebSocketEvent.WEB_SOCKET_TYPE_TONGHUA_YAOQING -> ChatCallInfoActivity.newInstance(this, data.details.sendUserId,
                    data.details.sendUserInfo, if (data.type == 2) 3 else 1, data.details.communicateTelephoneId)
        }
    }

    /**
     * Handles chat-room socket messages only while ChatRoomActivity is not running, so it acts for
     * the room held in FloatUtil after that screen has been left.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketChatRoomEventLts) {
        if (AppManager.isActivityRunning(this@MainActivity, ChatRoomActivity::class.java.name)) {
            return
        }
        // With no saved room, every message is dropped.
        val chatRoomInfo: DataInfoBean? = FloatUtil.getChatRoomInfo()
        chatRoomInfo?.let { lastRoom ->
            val baseResponse: BaseResponse<JPushBean?>? = AppUtil.getWebSocketBean(event.message)
            val data: JPushBean? = baseResponse?.data
            if (data != null) {
                // Room ids are compared as strings, and messages for another room are ignored.
                // Example: a saved room 12 and a message chatRoomId of "13" returns here.
                if (data.chatRoomId != lastRoom.chatRoomDetails.chatRoomId.toString()) {
                    return
                }
                // Read once before the when, so a type 40 message that changes the status affects
                // only later messages.
                val publicScreenStatus = lastRoom.chatRoomDetails.publicScreenStatus
                LogUtil.show("WebSocketEvent ChatRoomFragment  推送data.type:${data.pushType}   data.content:${data.content}   data.title:${data.title}", "WebSocketUtil")
                //通知公屏
                when (data.pushType) {
                    1 -> { //直播公告
                        // Types 1, 3, 14, 15, 16, 22, 23, 25 and 29 are appended to the comment
                        // list only while publicScreenStatus is non-zero; when it is 0 they are
                        // dropped.
                        if(publicScreenStatus!=0){
                            FloatUtil.getCommentList().add(data)
                        }
                    }
                    14 -> {//公屏关闭连麦
                        if(publicScreenStatus!=0){
                            FloatUtil.getCommentList().add(data)
                        }
                    }
                    15 -> {//公屏连麦功能开关
                        if(publicScreenStatus!=0){
                            FloatUtil.getCommentList().add(data)
                        }
                    }
                    16 -> {//公屏直播间通知
                        // The room id and name are copied into details before the message is
                        // stored, so the list entry carries its room.
                        data.details.chatRoomId = data.chatRoomId
                        data.details.chatRoomName = data.chatRoomName
                        if(publicScreenStatus!=0){
                            FloatUtil.getCommentList().add(data)
                        }
                    }
                    21 -> {//已关闭
                        // Type 21 runs the full exit. Music is stopped and cleared, the room is
                        // left, the close flag is set before the room socket closes, the server is
                        // told through requestTuichuRoom, and the saved room and floating view are
                        // removed.
                        showToastCenterText(mContext as Activity, getString(R.string.fangjian_yiguanbi_str))
                        ChatRoomInstance.tRTCCloud.audioEffectManager.stopPlayMusic(ChatRoomInstance.currentMusicId)
                        ChatRoomInstance.currentMusicId = 0
                        ChatRoomInstance.currentMusicInfo = null
                        ChatRoomInstance.exitRoom(mContext)
                        setCloseWebSocketChatRoomFromMainAct(mContext, true)
                        WebSocketChatRoomUtil.getInstance()?.closeConnect()
                        FloatUtil.requestTuichuRoom(mContext)
                        FloatUtil.setChatRoomInfo(null)
                        FloatUtil.stopFloatView()
                    }
                    22 -> {//公屏交友房
                        if(publicScreenStatus!=0){
                            FloatUtil.getCommentList().add(data)
                        }
                    }
                    23 -> {//公屏男女交友房
                        if(publicScreenStatus!=0){
                            FloatUtil.getCommentList().add(data)
                        }
                    }
                    25 -> {//礼物飘屏
                        if(publicScreenStatus!=0){
                            FloatUtil.getCommentList().add(data)
                        }
                    }
                    29 -> {//公屏设置开关
                        if(publicScreenStatus!=0){
                            FloatUtil.getCommentList().add(data)
                        }
                    }
                    30 -> {//公屏清屏
                        // Clears the list whatever publicScreenStatus is.
                        FloatUtil.getCommentList().clear()
                    }
                    38->{//公屏提示
                        // Type 38 also needs isPush and relationTypeId in details to be non-zero.
                        if(publicScreenStatus!=0&&data.details.isPush!=0&&data.details.relationTypeId!=0){
                            FloatUtil.getCommentList().add(data)
                        }
                    }
                    40->{//开启/关闭公屏
                        // Stores the new status on the saved room for later messages. When the
                        // status becomes 0, the list holds one local entry with only its content
                        // set.
                        FloatUtil.getCommentList().clear()
                        lastRoom.chatRoomDetails.publicScreenStatus = data.details.publicScreenStatus
                        if(data.details.publicScreenStatus==0){
                            val jPushBean:JPushBean= JPushBean()
                            jPushBean.content = getString(R.string.fangjian_gongp_gb_str)
                            FloatUtil.getCommentList().add(jPushBean)
                        }
                    }
                    //***************************连麦*****************************************************************
                    3 -> { //申请连麦
                        if(publicScreenStatus!=0){
                            FloatUtil.getCommentList().add(data)
                        }
                    }
                    4 -> { //主播同意
                        // Only the user named by sendUserId switches role, to 20.
                        if (data.details.sendUserId == getUserId(mContext)) {
                            ChatRoomInstance.switchRole(mContext, 20)
                        }
                    }
                    5 -> { //主播断开选中的连麦对象
                        // Only the target user switches role, to 21. A playing track is then
                        // stopped and cleared; music is left alone when no track id or info is
                        // set.
                        if (data.details.toUserId == getUserId(mContext)) {
                            ChatRoomInstance.switchRole(mContext, 21)
                            if (ChatRoomInstance.currentMusicId != 0 && ChatRoomInstance.currentMusicInfo != null) {
                                ChatRoomInstance.tRTCCloud.audioEffectManager.stopPlayMusic(ChatRoomInstance.currentMusicId)
                                ChatRoomInstance.currentMusicId = 0
                                ChatRoomInstance.currentMusicInfo = null
                            }
                        }
                    }
                    //***************************************禁言*********************************************************************************
                    6 -> {
                        if (data.details.toUserId == getUserId(mContext)) {
                            // Types 6 and 7 mute and unmute local audio, for the target user only.
                            ChatRoomInstance.muteLocalAudio(mContext, true)
                        }
                    }
                    7 -> {
                        if (data.details.toUserId == getUserId(mContext)) {
                            ChatRoomInstance.muteLocalAudio(mContext, false)
                        }
                    }
                    12 -> {//踢出房间
                        // A kick is shown in the list like other messages, then acted on only when
                        // the target is this user.
                        if(publicScreenStatus!=0){
                            FloatUtil.getCommentList().add(data)
                        }
                        if (data.details.toUserId == getUserId(mContext)) {
                            showToastCenterText(mContext as Activity, getString(R.string.nibei_tcfjl_str))
                            // Same teardown as type 21, except that requestTuichuRoom is not
                            // called.
                            ChatRoomInstance.tRTCCloud.audioEffectManager.stopPlayMusic(ChatRoomInstance.currentMusicId)
                            ChatRoomInstance.currentMusicId = 0
                            ChatRoomInstance.currentMusicInfo = null
                            ChatRoomInstance.exitRoom(mContext)
                            setCloseWebSocketChatRoomFromMainAct(mContext, true)
                            WebSocketChatRoomUtil.getInstance()?.closeConnect()
                            FloatUtil.setChatRoomInfo(null)
                            FloatUtil.stopFloatView()
                        }
                    }
                }
            }
        }
    }

    /**
     * Starts a track chosen in the music list, or the next track posted by nextMusicPlay. An event
     * with null info does nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: SelectMusicInfoEvent) {
        val info = event.info
        info?.let {
            // The track still held in currentMusicId is stopped before the new id replaces it.
            if (ChatRoomInstance.currentMusicId != 0) {
                ChatRoomInstance.tRTCCloud.audioEffectManager.stopPlayMusic(ChatRoomInstance.currentMusicId)
            }
            ChatRoomInstance.currentMusicInfo = info
            ChatRoomInstance.currentMusicId = info.musicId
            // Both the local playout volume and the published volume take currentMusicVolume.
            ChatRoomInstance.tRTCCloud.audioEffectManager.setMusicPlayoutVolume(ChatRoomInstance.currentMusicId, ChatRoomInstance.currentMusicVolume)
            ChatRoomInstance.tRTCCloud.audioEffectManager.setMusicPublishVolume(ChatRoomInstance.currentMusicId, ChatRoomInstance.currentMusicVolume)
            if (ChatRoomInstance.currentMusicId != 0) {
                // The observer is attached only for a non-zero id; it posts progress and completion
                // as MusicPlayInfoEvents, and a completed track makes way for the next.
                ChatRoomInstance.tRTCCloud.audioEffectManager.setMusicObserver(ChatRoomInstance.currentMusicId, MainActivityEventInfoListener())
            }
            // The URL goes through getProxyUrl, and the param uses the same id the observer was
            // set for.
            var musicParam: TXAudioEffectManager.AudioMusicParam = TXAudioEffectManager.AudioMusicParam(ChatRoomInstance.currentMusicId, getProxyUrl(mContext, info!!.getMusicUrl(), false))
            musicParam.publish = true //若 publish = true，音乐在本地播放的同时，会传到云端，主播与观众都可以听到此音乐；
            //若 publish = false，表示只在本地播放，主播可以听到此音乐，观众听不到此音乐。
            ChatRoomInstance.tRTCCloud.audioEffectManager.startPlayMusic(musicParam)
        }
    }

    /**
     * Handles progress and completion reports. While the music list fragment is showing this
     * handler returns, so the next track is not started from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: MusicPlayInfoEvent) {
        if (ChatRoomInstance.musicFragmentIsShowing) {
            return
        }
        //音乐列表停止播放
        if (event.isComplete != 0) {
            completeMusic()
        }
    }

    /**
     * A musicPlayType of 1 on the current track selects musicListPerson. Otherwise musicList is
     * used, including when no track is set.
     */
    private fun getMusicList(): ArrayList<DataInfoBean> {
        if (ChatRoomInstance.currentMusicInfo != null) {
            if (ChatRoomInstance.currentMusicInfo!!.musicPlayType == 1) {
                return ChatRoomInstance.musicListPerson
            }
        }
        return ChatRoomInstance.musicList
    }

    /**
     * Marks the selected entries and the current track as complete, then moves on. The list is
     * chosen by the current track, so this must run before currentMusicInfo changes.
     */
    private fun completeMusic() {
        getMusicList()?.forEach {
            if (it.isSelectBase) {
                it.isComplete = 1
            }
        }
        ChatRoomInstance.currentMusicInfo?.isComplete = 1
        nextMusicPlay()
    }

    /**
     * Finds the selected entry and selects the one after it, wrapping to the start. If several
     * entries are selected, the last one counts; if none is, nothing plays.
     */
    private fun nextMusicPlay() {
        var index = -1 //当前播放的音乐
        getMusicList()?.forEachIndexed { ind, it ->
            if (it.isSelectBase) {
                index = ind
            }
        }
        var info: DataInfoBean? = null
        //当前存在播放的音乐
        if (index != -1) {
            // Example: in a list of size 3 with index 1 selected, index 2 becomes selected. With
            // index 2 (the last) selected, it wraps to 0, so a one-track list replays its track.
            if (index < getMusicList()!!.size - 1) {
                index += 1
                // Every entry is rewritten, leaving only the target selected.
                getMusicList()?.forEachIndexed { ind, it ->
                    it.isSelectBase = ind == index
                    if (it.isSelectBase) {
                        info = it
                    }
                }
            } else {
                getMusicList()?.forEachIndexed { ind, it ->
                    it.isSelectBase = ind == 0
                    if (it.isSelectBase) {
                        info = it
                    }
                }
            }
            //开始播放下一首音乐
            info?.let { itInfo ->
                itInfo.isLoading = false
                itInfo.isComplete = 0
                val event = SelectMusicInfoEvent()
                event.info = itInfo
                EventBusUtil.post(event)
            }
        }
    }

    /**
     * Opens the chat named by the actionmessage extra. An absent or empty extra does nothing. So
     * does a value equal to ChatActivityCustom.conversationId while that screen is in the
     * foreground, which keeps the open chat from being opened twice.
     */
    private fun jPush(intent: Intent?) {
        if (intent != null) {
            if (intent.hasExtra("actionmessage")) {
                val bundle: String? = intent.getStringExtra("actionmessage")
                if (bundle.isNullOrEmpty()) {
                    return
                }
                if (AppManager.isForeground(mContext, ChatActivityCustom::class.java.name)) {
                    if (bundle == ChatActivityCustom.conversationId) {
                        return
                    }
                }
                ChatActivityCustom.newInstance(mContext as Activity, "", bundle.toString())
            }
        }
    }

    /**
     * Logs each part of the intent's URI and reads its id and type query parameters. A missing or
     * empty value for either ends the method.
     */
    private fun getSchemeData(intent: Intent?) {
        intent?.also {
            val uri = intent.data

            uri?.also {
                var str = uri?.toString()
                LogUtil.show("完整的url信息" + str, "scheme")
                str = uri?.scheme
                LogUtil.show("scheme部分" + str, "scheme")
                str = uri?.host
                LogUtil.show("host部分" + str, "scheme")
                val port = uri.port
                LogUtil.show("port部分" + port, "scheme")
                str = uri.authority
                LogUtil.show("authority部分" + str, "scheme")
                str = uri.path
                LogUtil.show("访问路径" + str, "scheme")
                val segments = uri.pathSegments
                var pathSegments = ""
                // Segments are joined with "+++" only for the log line; for example, a/b becomes
                // a+++b.
                segments?.forEach {
                    if (pathSegments.isEmpty()) {
                        pathSegments = it
                    } else {
                        pathSegments += "+++" + it
                    }
                }
                LogUtil.show("访问路径pathSegments" + "    " + pathSegments, "scheme")

                str = uri.query
                LogUtil.show("Query部分" + "    " + str, "scheme")
                val id = uri?.getQueryParameter("id")
                val type = uri?.getQueryParameter("type")

                if (id.isNullOrEmpty()) {
                    return
                }
                if (type.isNullOrEmpty()) {
                    return
                }
                LogUtil.show("获取指定参数值id" + "    " + id, "scheme")
                LogUtil.show("获取指定参数值type" + "    " + type, "scheme")
                // Types 0 and 1 parse id as an integer; a non-numeric id is caught and its stack
                // trace printed. Other types do nothing.
                when (type) {
                    "0" -> {
                        try {
                            val infoId = Integer.parseInt(id)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }
                    "1" -> {
                        try {
                            val goodsId = Integer.parseInt(id)
                        } catch (e: java.lang.Exception) {
                            e.printStackTrace()
                        }
                    }

                }

            }
        }
    }

    /**
     * Teardown runs here once isFinishing is true, so it happens as soon as the activity is
     * leaving instead of waiting for onDestroy. A pause that does not finish leaves all state
     * untouched.
     */
    override fun onPause() {
        super.onPause()
        if (isFinishing) {
            destroyAct()
        }
    }

    /**
     * Resets all shared music, chat-room, call, float, executor, socket and location state.
     */
    private fun destroyAct() {
        ChatRoomInstance.musicFragmentIsShowing = false
        ChatRoomInstance.tRTCCloud.audioEffectManager.stopPlayMusic(ChatRoomInstance.currentMusicId)
        ChatRoomInstance.currentMusicId = 0
        ChatRoomInstance.currentMusicInfo = null
        ChatRoomInstance.exitRoom(this@MainActivity)
        // Both chat-room close flags are stored before their connections are closed, so they are
        // already set when each connection shuts.
        setCloseWebSocketChatRoomFromMainAct(this@MainActivity, true)
        setCloseWebSocketChatRoomFromMainActLts(this@MainActivity, true)
        WebSocketChatRoomUtil.getInstance()?.closeConnect()
        WebSocketChatRoomUtilLts.getInstance()?.closeConnect()
        FloatUtil.requestTuichuRoom(this@MainActivity)
        stopWebSocketService()
        ExecutorObj.destroy()
        FloatUtil.setChatRoomInfo(null)
        FloatUtil.stopFloatView()
        ChatCallInstance.exitRoom(this@MainActivity)
        FloatChatCallUtil.setCallPersonInfo(null)
        FloatChatCallUtil.stopFloatView()
        FloatMsgUtil.setChatInfo(null)
        FloatMsgUtil.stopFloatView()
        FloatGiftMsgUtil.setChatInfo(null)
        FloatGiftMsgUtil.stopFloatView()
        executorObjInstance?.destroy()
        mLocationClientGaode?.onDestroy()
    }


    /**
     * Every resume discards recorder drafts, refreshes MinganciUtil data, resets the stored
     * publish action, music and topic ids to 0 and the topic name to empty, and clears the stored
     * input phone.
     */
    override fun onResume() {
        super.onResume()
        clearDraftVod()
        MinganciUtil.refreshMinganci(mContext)
        getPhoneInfo()
        StringUtil.setVodActionId(0)
        StringUtil.setVodMusicId(0)
        StringUtil.setVodTopicId(0)
        StringUtil.setVodTopicName("")
        setInputPhone(mContext, "")
        // Later resumes refresh location only when both permissions are already granted, without
        // prompting. The first resume skips this.
        if (!isFirstResume) {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                    && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                requestLocation()
            }
        }
        isFirstResume = false
        //角标清零
        AppUtilJava.setBadgeNum(mContext, 0)
        // Started on every resume; startWebSocketService clears the close flag first.
        startWebSocketService()
    }

    /**
     * Only logs the device brand, model, app version, ids and OS version.
     */
    private fun getPhoneInfo() {
        val mManufacturer = Build.BRAND
        val mModel = Build.MODEL
        val info = hzy.app.networklibrary.base.App.instance().packageManager.getPackageInfo(hzy.app.networklibrary.base.App.instance().packageName, 0)
        var mVersion = info!!.versionName
        LogUtil.show("    手机品牌Build.BRAND:${mManufacturer}" +
                "\n    手机型号Build.MODEL:${mModel}" +
                "\n    操作系统:Android" +
                "\n    app版本号:${mVersion}" +
                "\n    设备号getAndroidId:${AppUtil.getAndroidId()}" +
                "\n    设备号getAndroidId UUID:${AppUtil.getAndroidUUID()}" +
                "\n   Android系统Build.VERSION.RELEASE:${android.os.Build.VERSION.RELEASE}" +
                "\n   系统SDK版本号Build.VERSION.SDK_INT:${android.os.Build.VERSION.SDK_INT}" +
                "\n", "getDeviceNameValue")
    }

    /**
     * The flag is cleared before starting. stopWebSocketService does the reverse: it sets the flag
     * before closing.
     */
    fun startWebSocketService() {
        setCloseWebSocketFromMainAct(this@MainActivity, false)
        (application as? App)?.startWebSocketService()
    }

    /**
     * On a fresh start (no saved state), every activity AppManager tracks is finished before
     * super.onCreate runs; a restored instance keeps the others. Any open PhoneNumberAuthHelper
     * login page is also closed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) {
            AppManager.finishAllActivity()
        }
        PhoneNumberAuthHelper.getInstance(applicationContext, null)?.quitLoginPage()
        super.onCreate(savedInstanceState)
    }

    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)


    }

    private fun stopWebSocketService() {
        (application as? App)?.apply {
            setCloseWebSocketFromMainAct(this@MainActivity, true)
            this.getWebSocketUtil()?.closeConnect()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_main_tab
    }

    /**
     * 清空草稿文件
     */
    private fun clearDraftVod() {
        // The recorder's parts are deleted on the calling thread. The saved draft and its files
        // are removed on an executor thread.
        TXUGCRecord.getInstance(UGCKit.getAppContext()).partsManager?.apply { deleteAllParts() }
        ExecutorObj.newExecutorService().execute {
            val recordDraftManager = RecordDraftManager(this@MainActivity)
            val recordDraft = recordDraftManager.lastDraftInfo
            if (recordDraft != null) {
                val partInfoList = recordDraft.partList
                if (partInfoList != null && partInfoList.size > 0) {
                    // The draft record is deleted first, then each part's file by path. A draft
                    // with no parts is left in place.
                    recordDraftManager.deleteLastRecordDraft()
                    for (partInfo in partInfoList) {
                        val filePath = partInfo.getPath()
                        //删除视频部件
                        FileUtils.deleteFile(filePath)
                    }
                }
            }
        }
    }

    /**
     * Goes on only when isNoLoginToLogin returns true, then asks for storage, camera and
     * microphone permission. Any denial shows the same dialog and nothing opens.
     */
    fun fabuAction() {
        if (isNoLoginToLogin(mContext, false)) {
            ModuleUtil.requestPermissions(mContext as FragmentActivity, object : BasePermission() {
                override fun grantPermission(name: String) {
                    checkLastRecordPart()
                }

                override fun deniedAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(mContext as Activity, getString(R.string.paishipin_quanxian_jujue_str))
                }

                override fun deniedNoAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(mContext as Activity, getString(R.string.paishipin_quanxian_jujue_str))
                }
            }, getString(R.string.paishipin_quanxian_str), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        }
    }

    /**
     * 打开视频录制页
     */
    internal fun checkLastRecordPart() {
        // Only starts TCVideoRecordActivity; no draft is read here.
        val intent = Intent(this@MainActivity, TCVideoRecordActivity::class.java)
        startActivity(intent)
    }

    /**
     * Lets other screens close the drawer by posting CloseDrawerEvent.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: CloseDrawerEvent) {
        closeDraw()
    }


    fun setDrawerLockMode(lockMode: Int) {
        draw_layout.setDrawerLockMode(lockMode)
    }

    fun isDrawOpened(): Boolean {
        return draw_layout.isDrawerOpen(navigation_view)
    }

    fun closeDraw() {
        // Does nothing when the drawer is already closed.
        if (isDrawOpened()) {
            draw_layout.closeDrawer(navigation_view)
        }
    }

    fun openDraw() {
        refreshMindDrawFragment()
        draw_layout.openDrawer(navigation_view)

    }

    /**
     * Back handling goes in this order: from any page but the first, return to page 0; otherwise
     * close an open drawer; otherwise exit only on a second press within 2000 ms.
     */
    override fun onBackPressed() {
        if (currentPosition != 0) {
            viewpager_main_tab.setCurrentItem(0, true)
            return
        }
        if (isDrawOpened()) {
            closeDraw()
            return
        }
        // Example: with exitTime at 10000 ms, a press at 11500 ms exits. A press at 12500 ms shows
        // the toast again and resets exitTime.
        if (System.currentTimeMillis() - exitTime > 2000) {
            showToast(this, getString(R.string.zaici_dianji_tuichu_str) + mContext.getString(R.string.app_name))
            exitTime = System.currentTimeMillis()
        } else {
            super.onBackPressed()
        }

    }


    /**
     * Returns null for null or empty text, for text not starting with "{", and for JSON that Gson
     * fails to parse. Only the first character is checked before parsing.
     */
    private fun getUpgradeExt(upgradeExt: String?): UpgradeInfoBean? {
        return if (upgradeExt.isNullOrEmpty()) null else
            if (upgradeExt.startsWith("{")) {
                try {
                    Gson().fromJson<UpgradeInfoBean>(upgradeExt, object : TypeToken<UpgradeInfoBean>() {
                    }.type)
                } catch (e: Exception) {
                    e.printStackTrace()
                    null
                }
            } else null

    }

    class GotoRemenEvent
    /**
     * Fetches getXieyi(-10) and reads its content as the upgrade description; when it parses, it
     * goes to UpdateAppOperateUtil.checkAndroidO. Parse and check exceptions are caught and
     * printed, and request errors are ignored.
     */
    private fun requestUpgrade() {
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.getXieyi(-10), mContext, this@MainActivity, object : HttpObserver<XieyiBean>(mContext) {
            override fun next(t: BaseResponse<XieyiBean>) {
                t?.data?.also { infoData ->
                    if (!infoData!!.content.isNullOrEmpty()) {
                        try {
                            val upgradeInfoBean: UpgradeInfoBean? = getUpgradeExt(infoData.content)
                            upgradeInfoBean?.also {
                                UpdateAppOperateUtil.checkAndroidO(this@MainActivity, upgradeInfoBean!!)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            override fun error(errorInfo: String?) {
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful result for request code 10012 repeats the upgrade check.
        if (resultCode == Activity.RESULT_OK && requestCode == 10012) {
            requestUpgrade()
        }
    }


    fun setViewPagerIsDisAllowSlide(isDisAllowSlide: Boolean) {
        viewpager_main_tab.isDisallowSlide = isDisAllowSlide
    }

    /**
     * Ignores out-of-range pages. With the two pages built here, only 0 and 1 are accepted; 2 or
     * -1 return.
     */
    fun setCurrentItem(pos: Int = 0, smoothScroll: Boolean = false) {
        if (pos < 0 || pos > mList.size - 1) {
            return
        }
        viewpager_main_tab.setCurrentItem(pos, smoothScroll)
    }

    /**
     * Filled by initViewpager in page order: MainTabParentFragment, then UserInfoFragment(0).
     */
    private val mList = ArrayList<BaseFragment>()

    private fun initViewpager() {
        mList.clear()
        mTabFragment1 = MainTabParentFragment.newInstance()
        mTabFragment2 = UserInfoFragment.newInstance(0)
        mList.add(mTabFragment1!!)
        mList.add(mTabFragment2!!)
        // A limit equal to the page count keeps both fragments alive while the other page is
        // shown.
        viewpager_main_tab.setOffscreenPageLimit(mList.size) //预加载全部页面
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        viewpager_main_tab.setAdapter(mAdapter)
        viewpager_main_tab.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // onBackPressed reads this value.
                currentPosition = position
            }
        })
    }

    /**
     * Created once, from the activity of the first event that needs it, and reused for later
     * events.
     */
    internal var progressDialogUtil: ProgressDialogUtil? = null
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: TxOperateEvent) {
        when (event.operateType) {
            1 -> { //发视频须知
                if (event.activity == null) {
                    return
                }
                // Opens XieyiActivity with 3 and the publish-notice title.
                XieyiActivity.newInstance(event.activity!!, 3, getString(R.string.fashipin_xuzhi_title_str))
            }
            2 -> {
                if (event.activity == null) {
                    return
                }
                // The dialog's listener posts operateType 4 when the dialog is destroyed; this
                // handler has no branch for 4.
                var selectPhotoDialogFragment = SelectPhotoVodDialogFragment.newInstance()
                selectPhotoDialogFragment.apply {
                    mOnDismissListener = object : VideoBaseDialogFragment.OnDismissListener {
                        override fun onDestroy() {
                            val event = TxOperateEvent()
                            event.operateType = 4
                            EventBusUtil.post(event)
                        }

                        override fun onConfirmClick(type: Int) {
                            // Choice 1 opens the video picker, 2 the picture picker and 3 the
                            // gallery in video mode.
                            when (type) {
                                1 -> {
                                    // The picker is started from MainActivity; the event's
                                    // activity only gives the intent its package context.
                                    val intent = Intent(event.activity, TCVideoPickerActivity::class.java)
                                    this@MainActivity.startActivity(intent)
                                }
                                2 -> {
                                    val intent = Intent(event.activity, TCPicturePickerActivity::class.java)
                                    this@MainActivity.startActivity(intent)
                                }
                                3 -> {//拍摄
                                    initPhotoSelector(event.activity, true)
                                }
                            }
                        }
                    }
                }
                // Shown on the event activity's fragment manager, so it sits over that screen
                // rather than this one.
                selectPhotoDialogFragment.show(event.activity?.supportFragmentManager!!, SelectPhotoVodDialogFragment::class.java.name)
            }
            3 -> { //实名认证信息
                requestShimingrzInfo(event)
            }
            6 -> {
                if (event.activity == null) {
                    return
                }
                // Types 6 and 7 differ only in the extra arguments (null, 1) that type 7 passes.
                // Both post operateType 4 right after launching.
                CreateChatRoomInfoActivity.newInstance(event.activity as BaseActivity, 0, 0, 1)
                var event = TxOperateEvent()
                event.operateType = 4
                EventBusUtil.post(event)
            }
            7 -> {
                if (event.activity == null) {
                    return
                }
                CreateChatRoomInfoActivity.newInstance(event.activity as BaseActivity, 0, 0, 1, null, 1)
                var event = TxOperateEvent()
                event.operateType = 4
                EventBusUtil.post(event)
            }
        }
    }

    //打开相册选择视频或图片
    private fun initPhotoSelector(activity: Activity?, isVod: Boolean) {

        // The only caller passes isVod true: videos, single selection, one item, and no camera,
        // crop or compression. The result goes to the given activity under request code 188.
        if (activity == null) {
            return
        }
        PictureSelector.create(activity)
                .openGallery(if (isVod) PictureMimeType.ofVideo() else PictureMimeType.ofImage()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                .maxSelectNum(1) // 最大图片选择数量
                .theme(R.style.picture_QQ_style)//主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                .previewImage(true)// 是否可预览图片 true or false
                .previewVideo(true)// 是否可预览视频 true or false
                .imageSpanCount(3)// 每行显示个数 int
                .selectionMode(if (isVod) PictureConfig.SINGLE else PictureConfig.MULTIPLE)// 1单选 2多选
                .isCamera(false)// 是否显示拍照按钮 true or false
                .isGif(false)// 是否显示gif图片 true or false
                .isLimitVideo(true)
                .isZoomAnim(true)// 图片列表点击 缩放效果 默认true
                .enableCrop(false)// 是否裁剪 true or false
                .compress(false)// 是否压缩 true or false
                .synOrAsy(true)//同步true或异步false 压缩 默认同步
                .forResult(188)//结果回调onActivityResult code

    }

    /**
     * Shows a waiting dialog, then requests shimingrenzhengInfo. The response goes to
     * MainActivityShimingrzObserver along with this event.
     */
    private fun requestShimingrzInfo(event: TxOperateEvent) {
        if (event.activity == null) {
            return
        }
        if (this.progressDialogUtil == null) {
            this.progressDialogUtil = ProgressDialogUtil(event.activity)
        }
        progressDialogUtil?.showProgressDialog()
        progressDialogUtil?.setProgressDialogMessage(getString(R.string.qingshaohou_str))
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.shimingrenzhengInfo(), mContext, this@MainActivity, MainActivityShimingrzObserver(this@MainActivity, event, mContext))
    }

    /**
     * Marker event: any post of it closes the drawer through eventInfo(CloseDrawerEvent).
     */
    class CloseDrawerEvent


    private fun openNotifyTipDialog() {

    }

    private fun openLocationTipDialog() {

    }
    companion object {
        /**
         * Starts MainActivity from the given activity. When isRecreate is true, the start_anim and
         * out_anim transitions are used.
         */
        fun newInstance(mContext: BaseActivity, isRecreate: Boolean = false) {
            mContext.startActivity(Intent(mContext, MainActivity::class.java))
            if (isRecreate) {
                mContext.overridePendingTransition(R.anim.start_anim, R.anim.out_anim)
            }
        }
    }
}
