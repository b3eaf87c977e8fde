package syrator.hzy.app.zhibo

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import syrator.hzy.app.R
import syrator.hzy.app.util.RefreshCareInfoEvent
import syrator.hzy.app.websocket.WebSocketChatRoomEvent
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.setCloseWebSocketChatRoomFromMainAct
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ZhiboRoomListFragmentCustom : BaseFragment() {

    var isOpenYaoqingLianxian = false
    private var isOpenYaoqingShext = false
    var mFragmentYaoqingLianxian: LianmaiShoudaoYaoqingDialogFragment? = null
    private var mFragmentYaoqingShext: LianmaiOpenCameraDialogFragment? = null

    var zhiboInfo:ZhiboRoomInfo?=null
    var zhiboRoomId = ""
    private var content = ""

    companion object {
        fun newInstance(entryType: Int, zhiboRoomId: String):ZhiboRoomListFragmentCustom{
            val fragment = ZhiboRoomListFragmentCustom()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putString("zhiboRoomId", zhiboRoomId)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mListComment= ArrayList<JPushBean>()

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: RefreshCareInfoEvent) {
        // Refresh events can arrive before the view is built; those are dropped.
        if(!isInitRoot()) return
        requestData(isAuto = true, isNeedDelay = false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: WebSocketChatRoomEvent) {
        var webSocketBean = AppUtil.getWebSocketBean(event.message)
        var data = webSocketBean?.data
        if (data != null) {
            // Accept only pushes for this room or its PK partner room. The non-empty check stops a
            // blank pkRoomId from matching a blank zhiboRoomId.
            if (data.roomId == zhiboRoomId || (!data.pkRoomId.isNullOrEmpty()&&data.pkRoomId == zhiboRoomId)) {
                LogUtil.show(
                    "WebSocketEvent zhiboActivityCustom  推送data.type:" + (data.pushType) + "   data.content:" + data.content + "   data.title:" + data.title,
                    "WebSocketUtil"
                )
                if (data.pushType == 3) { //聊天信息
                    if (data.type == 0) {
                        mListComment.add(data)
                        notifyCommentData()
                    } else {
                        var chatExtBean = AppUtil.getChatExtBean(data.content)
                        if (chatExtBean != null) {
                            // Set only when a chat extension carries no usable gift (see the
                            // branch below). Only such messages can still reach the comment list.
                            var isStoped = false //是否弹幕上屏
                            if (chatExtBean.msgType == 3) {
                                data.chatInfoExtBean = chatExtBean
                                loadJinruRoomAnim(data)
                            } else if (chatExtBean.msgType == 4) {
                                //不加入评论列表
                            } else if (chatExtBean.msgType == -18) { //带送礼文字动画
                                data.chatInfoExtBean = chatExtBean
                                // Slot choice: if both banners are showing, the top one is reused.
                                // If only the top one is showing, the bottom one is used.
                                // Otherwise the top one is used.
                                val liwuTipLayout1 = mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_bot)
                                if (liwuTipLayout1.visibility == View.VISIBLE
                                    && mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility == View.VISIBLE){
                                    loadLiwuTopRoomAnim(data)
                                }else{
                                    val liwuTipLayout2 =
                                        mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top)
                                    if (liwuTipLayout2.visibility == View.VISIBLE){
                                        loadLiwuBotRoomAnim(data)
                                    }else{
                                        loadLiwuTopRoomAnim(data)
                                    }
                                }

                                // Unlike the plain gift branch, -18 shows its banner even without
                                // a gift and plays the animation only when a gift name is present.
                                if (chatExtBean.giftInfoBean != null && !chatExtBean.giftInfoBean.name.isNullOrEmpty()) {
                                    loadGiftAnimation(chatExtBean.giftInfoBean)
                                }
                            } else if (chatExtBean.giftInfoBean == null || chatExtBean.giftInfoBean.name.isNullOrEmpty()) {
                                isStoped = true
                            } else {
                                data.chatInfoExtBean = chatExtBean
                                val liwuTipLayout1 = mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_bot)
                                if (liwuTipLayout1.visibility == View.VISIBLE
                                    && mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top).visibility == View.VISIBLE){
                                    loadLiwuTopRoomAnim(data)
                                }else{
                                    val liwuTipLayout2 =
                                        mView!!.findViewById<LinearLayout>(R.id.liwu_tip_layout_top)
                                    if (liwuTipLayout2.visibility == View.VISIBLE){
                                        loadLiwuBotRoomAnim(data)
                                    }else{
                                        loadLiwuTopRoomAnim(data)
                                    }
                                }
                                // Reaching this branch means the else-if above failed, so
                                // giftInfoBean is non-null with a non-empty name.
                                loadGiftAnimation(chatExtBean.giftInfoBean)
                            }
                            // Every non-zero msgType refreshes room data; -11 and -13 refresh with
                            // isAuto = false.
                            if (chatExtBean.msgType != 0) {
                                if (chatExtBean.msgType == -11 || chatExtBean.msgType == -13) {
                                    requestData(isAuto = false)
                                } else {
                                    requestData(isAuto = true)
                                }
                            }

                            // Types -17..-10 only refresh and never enter the list. Types 3, 4,
                            // -18 and gift messages never enter it either, because isStoped stays
                            // false for them.
                            if (chatExtBean.msgType !in -17..-10 && isStoped) {
                                mListComment.add(data)
                                notifyCommentData()
                            }
                        } else {
                            // An extension that cannot be parsed is still shown as a plain
                            // comment.
                            mListComment.add(data)
                            notifyCommentData()
                        }
                    }
                } else if (data.pushType == 4) {
                    requestData(isAuto = true)
                } else if (data.pushType == 11) {
                    // 11 means the room has closed. After refreshing and showing the toast, the
                    // host activity is finished.
                    requestData(isAuto = false)
                    showToast(
                        mContext as Activity,
                        getString(R.string.zhibo_yiguanbi_str)
                    )
                    mContext.finish()
                } else if (data.pushType == 21) {
                    requestData(isAuto = false)
                } else if (data.pushType == 101) {
                    // 101 is shown in the comment list and also refreshes room data.
                    mListComment.add(data)
                    notifyCommentData()
                    requestData(true)
                } else if (data.pushType == 102) {
                    requestData(true)

                    var userInfoBean = data.sendUserDetails
                    // 102 is broadcast to the whole room, but only the user named in
                    // sendUserDetails is removed. That user's live session is ended, the chat-room
                    // socket is marked closed and closed, and the activity finishes.
                    if (userInfoBean.userId == getUserId(mContext)) {
                        showToastCenterText(
                            mContext as Activity,
                            getString(R.string.nibei_tichu_zhiboj_str)
                        )
                        EventBusUtil.post(ZhiboActivityCustom.EndLiveInfoEvent())
                        setCloseWebSocketChatRoomFromMainAct(mContext, true)
                        webSocketUtil?.closeConnect()
                        mContext.finish()
                    }
                } else if (data.pushType == 300) {
                    requestData(isAuto = true)
                } else if (data.pushType == 200) {
                    requestData(isAuto = true)
                } else if (data.pushType == 201) {
                    requestData(isAuto = true)
                } else if (data.pushType == 202) {
                    requestData(isAuto = true)
                } else if (data.pushType == 203) {
                    requestData(isAuto = true)
                } else if (data.pushType == 204) {
                    requestData(isAuto = true)
                } else if (data.pushType == 205) {
                    requestData(isAuto = true)
                } else if (data.pushType == 206) {
                    requestData(isAuto = true)
                } else if (data.pushType == 207) { //打开麦克风
                    openMaikf()
                } else if (data.pushType == 208) { //打开摄像头
                    openCamera()
                } else if (data.pushType == 209) {
                    requestData(isAuto = true)
                } else if (data.pushType == 210) { //拒绝连麦
                    showToastCenterText(
                        mContext as Activity,
                        getString(R.string.zhubo_jujue_nide_lianmai_str)
                    )
                } else if (data.pushType == 211) {
                    requestData(isAuto = true)
                } else if (data.pushType == 212) { //邀请连麦
                    openYaoqinglianxianDialog()
                } else {
                    requestData(isAuto = true)
                }
            }
        }
    }

    private fun openYaoqinglianxianDialog() {
        // The flag is set before show() and is cleared only by the dismiss listener. Repeated 212
        // pushes therefore open one dialog, even while the previous dialog object has no window
        // yet.
        if(isOpenYaoqingLianxian) return
        if (mFragmentYaoqingLianxian != null) {
            if ((mFragmentYaoqingLianxian!!.dialog != null && mFragmentYaoqingLianxian!!.dialog!!.isShowing)) {
                return
            }
        }
        isOpenYaoqingLianxian=true
        // The log tag is shared with the camera dialog below.
        LogUtil.show("openChongzhiJinbiDialog", "openChongzhiJinbiDialog")
        mFragmentYaoqingLianxian = LianmaiShoudaoYaoqingDialogFragment.newInstance(zhiboInfo?.userInfo?.headIcon)
        mFragmentYaoqingLianxian?.mOnDismissListener = object :BaseDialogFragment.OnDismissListener{
            // Clearing both the reference and the flag lets the next invitation open a new dialog.
            override fun onDestroy() {
                mFragmentYaoqingLianxian = null
                isOpenYaoqingLianxian=false
            }
        }
        if (mFragmentYaoqingLianxian != null) {
            mFragmentYaoqingLianxian!!.show(mContext.supportFragmentManager,LianmaiShoudaoYaoqingDialogFragment::class.java.name)
        }
    }

    private fun openCamera() {
        // Same single-instance guard as the invitation dialog, driven by 208 pushes.
        if(isOpenYaoqingShext) return
        if (mFragmentYaoqingShext != null) {
            if ((mFragmentYaoqingShext!!.dialog != null && mFragmentYaoqingShext!!.dialog!!.isShowing)) {
                return
            }
        }
        isOpenYaoqingShext=true
        LogUtil.show("openChongzhiJinbiDialog", "openChongzhiJinbiDialog")
        mFragmentYaoqingShext = LianmaiOpenCameraDialogFragment.newInstance(true)
        mFragmentYaoqingShext?.mOnDismissListener = object :BaseDialogFragment.OnDismissListener{
            override fun onDestroy() {
                mFragmentYaoqingShext = null
                isOpenYaoqingShext=false
            }
            override fun onConfirmClick(type: Int) {
                // Only a confirm of type 1 opens the camera; any other value is ignored.
                if (type==1){
                    requestDakaiShext()
                }
            }
        }
        if (mFragmentYaoqingShext != null) {
            mFragmentYaoqingShext!!.show(mContext.supportFragmentManager,LianmaiOpenCameraDialogFragment::class.java.name)
        }
    }
}
