package syrator.hzy.app.xiaoshipin.videochoose

/** Picks up to 9 photos of the device to publish. */
class TCPicturePickerActivity : TCMediaPickerBaseActivity() {
    override val isVideo: Boolean = false
    override val maxCount: Int = 9
}
