package syrator.hzy.app.zhibo

import com.tencent.live2.V2TXLivePusherObserver

/**
 * 自定义给 TXLivePusher 设置的回调
 */
class MicrophoneVolumeObserver : V2TXLivePusherObserver() {


    //当前麦克风音量大小
    override fun onMicrophoneVolumeUpdate(volume: Int) {
    }
}
