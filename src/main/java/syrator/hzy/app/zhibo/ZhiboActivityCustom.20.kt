package syrator.hzy.app.zhibo

import android.Manifest
import android.graphics.Bitmap
import android.os.Bundle
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.live2.V2TXLiveDef
import com.tencent.live2.V2TXLivePusherObserver
import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.util.ModuleUtil
import hzy.app.networklibrary.adapter.BaseRecyclerAdapter
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import java.lang.ref.WeakReference

class ZhiboActivityCustom : AppBaseActivity() {

    companion object {
        /**
         * Nothing is started here directly. It asks for CAMERA and RECORD_AUDIO with the rationale
         * string and hands over a ZhiboPermission made from the caller.
         */
        fun newInstance(mContext: FragmentActivity) {
            val permission = ZhiboPermission(mContext)
            ModuleUtil.requestPermissions(
                mContext,
                permission,
                mContext.getString(R.string.kaiqi_zhibo_quanxian_str),
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
        }


    }

    /**
     * Floating co-host windows. The call-state listener pauses and resumes every entry in this
     * list and in mListLianmaiGg.
     */
    val mListLianmaiFloat = ArrayList<LianmaiInfoBean>()//小窗口
    val mListLianmaiGg = ArrayList<LianmaiInfoBean>()//宫格

    var zhiboRoomId = ""

    override fun getLayoutId(): Int {
        return R.layout.custom_zhibo_activity_zhibo
    }

    override fun startFloatView(): Boolean {
        return false
    }


    internal fun requestGetMangheByVod(zhiboRoomId: String) {
    }


    /**
     * Asks the server to open the camera of userId in the room zhiboRoomId. The loading dialog is
     * shown first. Both outcomes pass through the common handlers with code 1, and success also
     * shows the server message.
     */
    internal fun requestDakaiShext(userId: Int) {
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApi.fangzhuYaoqingYonghuOpenSxt(
                zhiboRoomId,
                userId
            ),
            mContext,
            this as BaseView,
            object : HttpObserver<Any>(mContext) {
                override fun next(
                    t: BaseResponse<Any>
                ) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboActivityCustom as BaseView, null, 1)
                    showToastCenterText(mContext, t.msg)
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@ZhiboActivityCustom as BaseView,
                        errorInfo,
                        null,
                        1
                    )
                }
            })
    }

    /**
     * Same flow as requestDakaiShext, but for the microphone of userId.
     */
    internal fun requestDakaimaikefeng(userId: Int) {
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApi.fangzhuYaoqingYonghuOpenMkf(
                zhiboRoomId,
                userId
            ),
            mContext,
            this as BaseView,
            object : HttpObserver<Any>(mContext) {
                override fun next(
                    t: BaseResponse<Any>
                ) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboActivityCustom as BaseView, null, 1)
                    showToastCenterText(mContext, t.msg)
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@ZhiboActivityCustom as BaseView,
                        errorInfo,
                        null,
                        1
                    )
                }
            })
    }

    /**
     * Builds a three-column vertical grid over mList. The same list backs the adapter and its
     * click listener, so changes to it show in both.
     */
    private fun initMainLianmaiGgRecyclerAdapter(
        recycle: RecyclerView,
        mList: ArrayList<LianmaiInfoBean>
    ): BaseRecyclerAdapter<LianmaiInfoBean> {
        // 显示连麦宫格列表
        val adapter = LianmaiGgAdapter(
            this, mList,
            R.layout.zhibo_item_lianmai_maiwei_list_zhubo_gongge,
            mList
        )
        adapter?.setOnItemClickListener(
            LianmaiGgClickListener(
                this,
                mList
            )
        )
        val layoutManager = GridLayoutManager(mContext, 3)
        layoutManager.orientation = GridLayoutManager.VERTICAL
        val animator = recycle.itemAnimator
        if (animator != null) {
            // Zero change duration drops the default cross-fade when an item is updated in place.
            animator.changeDuration = 0
        }
        recycle.layoutManager = layoutManager
        recycle.adapter = adapter
        return adapter
    }


    /**
     * Holds the activity only through a weak reference, so pusher callbacks never keep it alive.
     * Callbacks that arrive after it is collected do nothing.
     */
    private class MyPusherObserver internal constructor(activity: ZhiboActivityCustom) :
        V2TXLivePusherObserver() {
        private val weakReference: WeakReference<ZhiboActivityCustom>
        override fun onWarning(code: Int, msg: String?, extraInfo: Bundle?) {
            Log.w("zhiboActivityCustom", "[Pusher] onWarning errorCode: $code, msg $msg")
            // 1101: 网络繁忙
            if (code == 1101) {
                Log.w("zhiboActivityCustom", "网络不好")
            }
        }

        override fun onError(code: Int, msg: String?, extraInfo: Bundle?) {
            Log.e("zhiboActivityCustom", "[Pusher] onError: $msg, extraInfo $extraInfo")
        }

        override fun onCaptureFirstAudioFrame() {
            Log.i("zhiboActivityCustom", "[Pusher] onCaptureFirstAudioFrame")
        }

        override fun onCaptureFirstVideoFrame() {
            Log.i("zhiboActivityCustom", "[Pusher] onCaptureFirstVideoFrame")
        }

        override fun onPushStatusUpdate(
            status: V2TXLiveDef.V2TXLivePushStatus?,
            msg: String?,
            extraInfo: Bundle?
        ) {
            Log.i("zhiboActivityCustom", "[Pusher] onPushStatusUpdate,status:$status")
            // 推流断开后重新初始化推流
            if (status == V2TXLiveDef.V2TXLivePushStatus.V2TXLivePushStatusDisconnected) {
                // A disconnect triggers a fresh push init only while the activity is still
                // reachable.
                val activity: ZhiboActivityCustom? = weakReference.get()
                activity?.initPush()
            }
        }

        override fun onSnapshotComplete(bmp: Bitmap?) {
            val activity: ZhiboActivityCustom = weakReference.get() ?: return
            // The bitmap is saved only when isPushing returns 1 and the bitmap is non-null.
            // Otherwise one of two failure toasts tells the user which case failed.
            if (1 == activity.mLivePusher.isPushing()) {
                if (bmp != null) {
                    activity.saveSnapshotBitmap(bmp)
                } else {
                    showToast(
                        activity,
                        activity.getString(R.string.livepusher_screenshot_fail)
                    )
                }
            } else {
                showToast(
                    activity,
                    activity.getString(R.string.livepusher_screenshot_fail_push)
                )
            }
        }

        override fun onStatisticsUpdate(statistics: V2TXLiveDef.V2TXLivePusherStatistics?) {
            // This Bundle exists only to build the debug log line below.
            val value = Bundle()
            // A null statistics argument throws here.
            value.putInt("VIDEO_WIDTH", statistics!!.width)
            value.putInt("VIDEO_HEIGHT", statistics.height)
            value.putCharSequence(
                "CPU_USAGE",
                (statistics.appCpu / 10).toString() + "/" + statistics.systemCpu / 10 + "%"
            )
            value.putInt(
                "NET_SPEED",
                statistics.videoBitrate + statistics.audioBitrate
            )
            value.putInt("AUDIO_BITRATE", statistics.audioBitrate)
            value.putInt("VIDEO_BITRATE", statistics.videoBitrate)
            value.putInt("VIDEO_FPS", statistics.fps)
            // A fixed value, not taken from the statistics.
            value.putInt("VIDEO_GOP", 5)
            Log.d(
                "zhiboActivityCustom", "Current status, CPU:" + value.getString(
                    "CPU_USAGE"
                ) + ", RES:" + value.getInt(
                    "VIDEO_WIDTH"
                ) + "*" + value.getInt(
                    "VIDEO_HEIGHT"
                ) + ", SPD:" + value.getInt(
                    "NET_SPEED"
                ) + "Kbps" + ", FPS:" + value.getInt(
                    "VIDEO_FPS"
                ) + ", ARA:" + value.getInt(
                    "AUDIO_BITRATE"
                ) + "Kbps" + ", VRA:" + value.getInt("VIDEO_BITRATE") + "Kbps"
            )
        }

        override fun onMicrophoneVolumeUpdate(volume: Int) {}

        init {
            weakReference = WeakReference(activity)
        }
    }

    private fun initListener() {

    }


    private fun shangpinAction() {

    }

    private fun isAllowSendMessage(): Boolean {
        return true
    }

    private fun saveSnapshotBitmap(bitmap: Bitmap) {
    }

    private fun unInitPhoneListener() {
    }

    class AddGoodMhEvent {
        var info: DataInfoBean? = null
    }

    class EndLiveInfoEvent

    class AteUserInfoEvent {
        var userInfo: PersonInfoBean? = null
    }


    class AddTiezhiInfoEvent {
        var photoUrl: String? = null
        var entryType: Int = 0
    }

    class AdminRefreshEvent

    /**
     * Weakly held like MyPusherObserver, so a phone-state callback never keeps a finished activity
     * alive.
     */
    private class TXPhoneStateListener internal constructor(activity: ZhiboActivityCustom) :
        PhoneStateListener() {
        private val weakReference: WeakReference<ZhiboActivityCustom>
        /**
         * Ringing or off-hook pauses everything and idle resumes it. Any other state value is
         * ignored. The main push and video come first, then each floating co-host, then each grid
         * co-host.
         */
        override fun onCallStateChanged(state: Int, phoneNumber: String) {
            Log.i("zhiboActivityCustom", "onCallStateChanged: state -> $state")
            val activity: ZhiboActivityCustom = weakReference.get() ?: return
            when (state) {
                TelephonyManager.CALL_STATE_IDLE -> {
                    activity.resumePush()
                    activity.resumeVideo()

                    // Per co-host, video is resumed before push, and on pause video is likewise
                    // paused before push.
                    for (beans in activity.mListLianmaiFloat) {
                        activity.resumeVideoLianmai(beans)
                        activity.resumePushLianmai(beans)
                    }
                    for (beans in activity.mListLianmaiGg) {
                        activity.resumeVideoLianmai(beans)
                        activity.resumePushLianmai(beans)
                    }
                }
                TelephonyManager.CALL_STATE_OFFHOOK, TelephonyManager.CALL_STATE_RINGING -> {
                    activity.pausePush()
                    activity.pauseVideo()

                    for (beans in activity.mListLianmaiFloat) {
                        activity.pauseVideoLianmai(beans)
                        activity.pausePushLianmai(beans)
                    }

                    for (beans in activity.mListLianmaiGg) {
                        activity.pauseVideoLianmai(beans)
                        activity.pausePushLianmai(beans)
                    }
                }
            }
        }

        init {
            weakReference = WeakReference(activity)
        }
    }
}
