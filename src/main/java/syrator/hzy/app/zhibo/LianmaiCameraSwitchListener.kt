/*
 * Toggles a linked-mic entry's front-camera flag on click, then switches its pusher's camera to
 * match.
 */
package syrator.hzy.app.zhibo

import android.view.View

import com.tencent.liteav.device.TXDeviceManager
import com.tencent.live2.V2TXLivePusher

import hzy.app.networklibrary.util.AppUtil

internal class LianmaiCameraSwitchListener(
    private val outer: LianmaiGgAdapter,
    private val position: Int,
    private val info: LianmaiInfoBean
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if(AppUtil.isFastClick()){
            return
        }
        info.isFrontCamera = !info.isFrontCamera
        // Without a pusher or device manager, the flag still flips.
        info.livePusher?.deviceManager?.switchCamera(info.isFrontCamera)
    }
}
