package syrator.hzy.app.xiaoshipin.videochoose

/** Picks one video of the device to publish. */
class TCVideoPickerActivity : TCMediaPickerBaseActivity() {
    override val isVideo: Boolean = true
    override val maxCount: Int = 1
}
