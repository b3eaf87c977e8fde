/*
 * Pusher observer that overrides the microphone volume callback with an empty body.
 */
package syrator.hzy.app.zhibo

import com.tencent.live2.V2TXLivePusherObserver

class LianmaiPusherObserver: V2TXLivePusherObserver() {
    override fun onMicrophoneVolumeUpdate(volume: Int) {
    }
}
