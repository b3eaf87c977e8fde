/*
 * Click handler that toggles which camera this item's live pusher uses, skipping rapid repeat
 * clicks.
 */
package syrator.hzy.app.zhibo

import android.view.View
import hzy.app.networklibrary.util.AppUtil

internal class SwitchCameraClickListener(
    private val adapter: LianmaiFloatAdapter,
    private val info: LianmaiInfoBean,
    private val position: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (AppUtil.isFastClick()) {
            return
        }
        // The flag flips even when livePusher or its deviceManager is null, and then no switch is
        // made.
        info.isFrontCamera = !info.isFrontCamera
        // 切换摄像头
        info.livePusher?.deviceManager?.switchCamera(info.isFrontCamera)
    }
}
