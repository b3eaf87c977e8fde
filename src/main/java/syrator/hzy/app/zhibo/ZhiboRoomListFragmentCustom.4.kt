package syrator.hzy.app.zhibo

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import syrator.hzy.app.R
import syrator.hzy.app.util.ModuleUtil
import syrator.hzy.app.websocket.WebSocketChatRoomUtil
import hzy.app.networklibrary.basbean.ZhiboRoomInfo
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText

class ZhiboRoomListFragmentCustom : BaseFragment() {
    private var zhiboRoomId = ""
    private var zhiboInfo:ZhiboRoomInfo? = null

    companion object {

        /**
         * Argument keys are "entryType" and "zhiboRoomId". Anything that reads them must use the
         * same strings.
         */
        fun newInstance(entryType:Int,zhiboRoomId:String):ZhiboRoomListFragmentCustom{
            val newFragmentInstance = ZhiboRoomListFragmentCustom()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putString("zhiboRoomId", zhiboRoomId)
            newFragmentInstance.arguments = bundle
            return newFragmentInstance
        }
    }

    /**
     * 请求打开麦克风
     */
    private fun requestDakaiMaikefeng(){
        // The cast throws ClassCastException if mContext is not a FragmentActivity. The same
        // applies to the other permission requests.
        ModuleUtil.requestPermissions(mContext as FragmentActivity, DakaiMaikefengPermission(this), getString(R.string.yuyin_lianxian_quanxian_str),  "android.permission.RECORD_AUDIO")
    }

    /**
     * 请求关闭麦克风
     */
    private fun requestGuanbiMaikefeng(){
        BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApi.yonghuGuanbiZjMaikefeng(zhiboRoomId), mContext, this, object : HttpObserver<Any>(mContext) {
            override fun next(t: BaseResponse<Any>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, null, 1)
                // On success the toast shows the server's msg as it is.
                mContext.showToastCenterText(t.msg)
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, errorInfo, null, 1)
            }
        })
    }


    /**
     * 请求打开摄像头
     */
    private fun requestDakaiShext(){
        ModuleUtil.requestPermissions(mContext as FragmentActivity, DakaiShextPermission(this), getString(R.string.shipin_lianxian_quanxian_str),  "android.permission.CAMERA")
    }

    /**
     * 请求关闭摄像头
     */
    private fun requestGuanbiShext(){
        BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApi.yonghuGuanbiZjShexiangtou(zhiboRoomId), mContext, this, object : HttpObserver<Any>(mContext) {
            override fun next(t: BaseResponse<Any>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, null, 1)
                mContext.showToastCenterText(t.msg)
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, errorInfo, null, 1)
            }
        })
    }

    /** 是否打开 关注连麦的dialog */
    private var isOpenOnlyFensi = false
    private var mFragmentOnlyFensi: LianmaiOnlyFensiDialogFragment? = null

    /**
     * 打开关注连麦的dialog
     */
    private fun openGuanzhulianxianDialog(){
        // The flag is set before show() and cleared only in onDestroy, so repeated calls return
        // early until the dialog has really shown. Without it, a second dialog could be added
        // before the first one is showing.
        if(isOpenOnlyFensi){
            return
        }
        // This check catches a dialog that is still on screen.
        if(mFragmentOnlyFensi?.dialog?.isShowing == true){
            return
        }
        // Set before the instance is built, so a call made while this method is still running
        // returns at the first guard.
        isOpenOnlyFensi = true
        LogUtil.show("openChongzhiJinbiDialog","openChongzhiJinbiDialog")

        // While zhiboInfo or its userInfo is null, the dialog gets null for the avatar and
        // nickname.
        mFragmentOnlyFensi = LianmaiOnlyFensiDialogFragment.newInstance(zhiboInfo?.userInfo?.headIcon, zhiboInfo?.userInfo?.nickname)
        mFragmentOnlyFensi?.setMOnDismissListener(
            object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick(type:Int) {

                }
                // This is the only place that clears the reference and the flag. If it never runs,
                // this dialog cannot be opened again.
                override fun onDestroy() {
                    mFragmentOnlyFensi = null
                    isOpenOnlyFensi = false
                }
            })
        mFragmentOnlyFensi?.show(mContext.supportFragmentManager, LianmaiOnlyFensiDialogFragment::class.java.name)
    }

    /** 是否打开 连麦邀请的dialog */
    private var isOpenYaoqingMaikf = false
    private var mFragmentYaoqingMaikf: LianmaiOpenCameraDialogFragment? = null

    /**
     * 打开连麦邀请Dialog
     */
    private fun openMaikf(){
        if(isOpenYaoqingMaikf){
            return
        }
        if(mFragmentYaoqingMaikf?.dialog?.isShowing == true){
            return
        }
        isOpenYaoqingMaikf = true
        LogUtil.show("openChongzhiJinbiDialog","openChongzhiJinbiDialog")

        mFragmentYaoqingMaikf = LianmaiOpenCameraDialogFragment.newInstance(false)
        mFragmentYaoqingMaikf?.setMOnDismissListener(
                object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick(type:Int) {
                        // Only confirm type 1 leads to the microphone permission request. Other
                        // types just let the dialog close.
                        if(type == 1){
                            requestDakaiMaikefeng()
                        }
                    }

                    override fun onDestroy() {
                        mFragmentYaoqingMaikf = null
                        isOpenYaoqingMaikf = false
                    }
                })
        mFragmentYaoqingMaikf?.show(mContext.supportFragmentManager, LianmaiOpenCameraDialogFragment::class.java.name)
    }
    private fun requestChuliLianmaiShenqing(status: Int) {
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApi.yonghuChuliLianmaiYaoqing(zhiboRoomId,status), mContext, this, object : HttpObserver<Any>(mContext) {
            override fun next(t: BaseResponse<Any>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, null, 1)
                mContext.showToastCenterText(t.msg)
            }
            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, errorInfo, null, 1)
            }
        })
    }

    private fun requestLianmaiShenqing(isCare:Int? = 0) {
        // If a link is already active, only a toast is shown and no permission is requested.
        if(isLianxianzhong()){
            mContext.showToast(getString(R.string.zhengzai_lianxianzhong_str))
            return
        }
        // Camera and audio are requested together, and isCare (default 0) is passed on to the
        // permission callback.
        ModuleUtil.requestPermissions(mContext as FragmentActivity, LianmaiShenqingPermission(this,isCare), getString(R.string.zhibo_lianxian_quanxian_str), "android.permission.CAMERA","android.permission.RECORD_AUDIO")
    }

    /**
     * 请求退出连麦
     */
    private fun requestLianmaiTuichu() {
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiAny(BaseRequestUtil.httpApi.yonghuTuichuLianmai(zhiboRoomId), mContext, this, object : HttpObserver<Any>(mContext) {
            override fun next(t: BaseResponse<Any>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, null, 1)
                mContext.showToastCenterText(t.msg)
            }
            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext, this@ZhiboRoomListFragmentCustom, errorInfo, null, 1)
            }
        })
    }

    /** 直播间聊天室的WebSocket */
    private var mWebSocketUtil: WebSocketChatRoomUtil? = null

    /**
     * Returns null until mWebSocketUtil is assigned.
     */
    fun getWebSocketUtil():WebSocketChatRoomUtil?{
        return mWebSocketUtil
    }

    private var content: String? = null
}
