package syrator.hzy.app.xiaoshipin.videochoose

import android.net.Uri

import syrator.hzy.app.faxian.FabuPhotoVodActivity

/** Picks up to 9 photos of the device to publish: they go to a photo post. */
class TCPicturePickerActivity : TCMediaPickerBaseActivity() {
    override val isVideo: Boolean = false
    override val maxCount: Int = 9

    override fun onPicked(uris: ArrayList<Uri>) {
        FabuPhotoVodActivity.newInstance(mContext, ArrayList(uris.map { it.toString() }))
    }
}
