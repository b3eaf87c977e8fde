/*
 * Applies the live room info returned by the server to the broadcaster's activity held in custom.
 * A non-null room is stored with its id and push/pull URLs, a heartbeat timer and follow-up
 * requests are started, and PK state is rebuilt from the room's PK info. When isStartZhibo is set,
 * verifyStatus chooses between starting the push, re-requesting with a toast, or re-requesting
 * behind a dialog that closes the activity. Then the views are filled and a request counter is
 * bumped, which can clear subscriptions when free memory is low. isRequesting is reset on both
 * success and error.
 */
package syrator.hzy.app.zhibo

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment

import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtilJava
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.view.TextViewApp

class RequestDataObserver(private val custom: ZhiboActivityCustom,
                          private val isAuto: Boolean,
                          private val isStartZhibo: Boolean,
                          activity: BaseActivity) : HttpObserver<ZhiboRoomInfo>(activity) {


    override fun next(t: BaseResponse<ZhiboRoomInfo>) {
        BaseRequestUtil.nextInfoCommon(mContext, custom, null)
        val info = t.data

        if (info != null) {
            custom.zhiboInfo = info
            // A null id is stored as an empty string, so the calls that follow always get a
            // non-null room id.
            custom.zhiboRoomId = info.id ?: ""
            custom.startTimerZhiboInfoXintiao()
            custom.requestGetMangheByVod(custom.zhiboRoomId)
            custom.pushUrl = info.getPushUrl() ?: ""
            custom.pullUrl = info.getPullUrl() ?: ""
            custom.requestZhiboGoodList()
            // Only a room already marked as started opens the WebSocket here; the first successful
            // start opens it in status 1 below, after setting the flag.
            if (custom.isStartedZhiboSuccess) {
                custom.startWebSocketService(custom.zhiboRoomId)
            }

            //自动请求时，接口中没有PK信息而本地仍有PK信息，重新设置PK
            if (isAuto && TextUtils.isEmpty(info.getLiveRoomPkInfo().id) && custom.pkInfo != null) {
                custom.startPk(false, custom.pkInfo)
            }

            if (isStartZhibo) {
                //判断直播审核状态
                when (info.verifyStatus.toInt()) {
                    // Status 1 starts the stream, status 2 re-requests and shows a toast, and any
                    // other value re-requests and shows the review dialog.
                    1 -> {
                        val textViewApp = custom.findViewById<TextViewApp>(R.id.tuichu_qingping_text)
                        // The four layouts change visibility only while tuichu_qingping_text is
                        // not visible; otherwise the current layout is kept.
                        if (textViewApp.visibility != View.VISIBLE) {
                            val zhiboInfoLayout = custom.findViewById<FrameLayout>(R.id.zhibo_info_layout)
                            zhiboInfoLayout.visibility = View.VISIBLE
                            val actionInfoLayout = custom.findViewById<LinearLayout>(R.id.action_info_layout)
                            actionInfoLayout.visibility = View.VISIBLE
                            val backInfoTipLayout = custom.findViewById<LinearLayout>(R.id.back_info_tip_layout)
                            backInfoTipLayout.visibility = View.INVISIBLE
                            val inputInfoLayout = custom.findViewById<NestedScrollView>(R.id.input_info_layout)
                            inputInfoLayout.visibility = View.INVISIBLE
                        }

                        //开始推流
                        custom.startPush()
                        //开始PK
                        if (!TextUtils.isEmpty(info.getLiveRoomPkInfo().id)) {
                            // The PK opponent is chosen by user id: if targetRoomInfo belongs to
                            // this room's user, the other side is roomInfo. For example, with room
                            // user 7 and target userId 7, roomInfo is taken; with target userId 9,
                            // targetRoomInfo is.
                            custom.pkInfo = if (info.getLiveRoomPkInfo().targetRoomInfo.userId == info.getUserInfo().userId) info.getLiveRoomPkInfo().roomInfo else info.getLiveRoomPkInfo().targetRoomInfo
                            custom.pkInfo?.soundStatus = info.getLiveRoomPkInfo().soundStatus
                            // The string PK id is parsed and written to both pkInfo and zhiboInfo,
                            // so both carry the same pkId.
                            custom.pkInfo?.pkId = info.getLiveRoomPkInfo().id.toInt()
                            custom.zhiboInfo?.pkId = info.getLiveRoomPkInfo().id.toInt()
                            custom.startPk(true, custom.pkInfo)
                        }
                        // Setting this before the WebSocket call lets later replies that lack
                        // isStartZhibo reopen the socket through the check above.
                        custom.isStartedZhiboSuccess = true
                        custom.startWebSocketService(custom.zhiboRoomId)
                    }
                    2 -> {
                        custom.requestData()
                        (mContext as Activity).showToastCenterText(custom.getString(R.string.shenhe_wtg_cxtj_str))
                    }
                    else -> {
                        custom.requestData()
                        // The broadcast is under review. Its "leave the page" button (the
                        // dialog's confirm) closes the activity; "OK" only closes the dialog.
                        val fragment = AppTipWhiteDialogFragment.newInstance(custom.getString(R.string.zhibo_kt_ht_shz_qsh_str), custom.getString(R.string.wenxin_tishi_str), R.color.black,
                                true, true, custom.getString(R.string.likai_yemian_str), custom.getString(R.string.haode_str), R.color.white, R.color.white)
                        // Confirm, cancel and plain dismissal all finish the activity; only
                        // onSubmitBack does nothing.
                        fragment.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                            override fun onConfirmClick() {
                                custom.finish()
                            }

                            override fun onDismiss(bundle: Bundle?) {
                                custom.finish()
                            }

                            override fun onCancelBack(v: View?) {
                                custom.finish()
                            }

                            override fun onSubmitBack(v: View?) {}
                        }
                        fragment.show(custom.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
                    }
                }
            } else {
                //此时在PK中需要重新打开PK
                if (!TextUtils.isEmpty(info.getLiveRoomPkInfo().id)) {
                    // Same opponent selection as in status 1, but startPk also receives isAuto, so
                    // auto refreshes can reopen a running PK differently from manual ones.
                    custom.pkInfo = if (info.getLiveRoomPkInfo().targetRoomInfo.userId == info.getUserInfo().userId) info.getLiveRoomPkInfo().roomInfo else info.getLiveRoomPkInfo().targetRoomInfo
                    custom.pkInfo?.soundStatus = info.getLiveRoomPkInfo().soundStatus
                    custom.pkInfo?.pkId = info.getLiveRoomPkInfo().id.toInt()
                    custom.zhiboInfo?.pkId = info.getLiveRoomPkInfo().id.toInt()
                    custom.startPk(true, custom.pkInfo, true, false, isAuto)
                }
            }
        }

        // initViewData takes a non-null room, so a reply without data leaves the views as they are.
        info?.let { custom.initViewData(it, isAuto) }
        // Counted on every successful reply, whether or not it carried a room.
        custom.requestNum++
        /*未跳过清理、请求次数已经大于等于5次、总内存大于200且可用内存小于50时，清除订阅*/
        if (!custom.isSkipClear && custom.requestNum >= 5 && AppUtilJava.getTotalMemory() > 200 && AppUtilJava.getFreeMemory() < 50) {
            // For example, with requestNum 5, total memory 512 and free memory 40, the
            // subscriptions are cleared; with free memory 60 they are kept.
            custom.subscription.clear()
        }

        // Reset only after the reply has been fully applied, so a new room request cannot overlap
        // with this one.
        custom.isRequesting = false
    }

    override fun error(errorInfo: String) {
        BaseRequestUtil.errorInfoCommon(mContext, custom, errorInfo, null)
        // Reset on failure as well; otherwise isRequesting would stay set after an error.
        custom.isRequesting = false
    }
}
