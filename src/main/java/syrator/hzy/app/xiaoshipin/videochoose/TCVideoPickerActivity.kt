package syrator.hzy.app.xiaoshipin.videochoose

import android.net.Uri

import syrator.hzy.app.xiaoshipin.videopublish.TCVideoPublishActivity

/** Picks one video of the device to publish: it goes to the publish screen. */
class TCVideoPickerActivity : TCMediaPickerBaseActivity() {
    override val isVideo: Boolean = true
    override val maxCount: Int = 1

    override fun onPicked(uris: ArrayList<Uri>) {
        TCVideoPublishActivity.newInstance(mContext, uris[0].toString(), "", 0L)
    }
}
