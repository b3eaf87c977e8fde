/*
 * Handles upload results for the spec photos of a FabuGoodFragment, counting down the remaining
 * uploads in imgSize. Each success swaps the local path for the uploaded name in every spec's
 * image string. When the count reaches zero, it starts the scxk photo upload. A failure posts
 * ShowUploadFailRunnable to the UI thread.
 */
package syrator.hzy.app.good

import android.text.TextUtils
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.GuigeInfo
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.LayoutPhotoSelect
import hzy.app.osslibrary.OSSUploadProgressCallback
import kotlin.jvm.internal.Ref

class GuigePhotoUploadCallback(val fragment: FabuGoodFragment, private val imgSize: Ref.IntRef) : OSSUploadProgressCallback {
    override fun onSuccess(fileName: String, filePath: String) {
        imgSize.element--
        // Swap the local path for the uploaded file name in every spec's image list
        for (guigeInfo in fragment.mListGuige) {
            val photoRealList = AppUtil.getPhotoRealList(guigeInfo.specificationImg)
            if (photoRealList.contains(filePath)) {
                // Only the first match of filePath in this spec's list is replaced.
                photoRealList[photoRealList.indexOf(filePath)] = fileName
            }
            // The list is joined back with commas, e.g. [a, b] becomes "a,b". An empty list gives
            // an empty string.
            var s = ""
            for (photo in photoRealList) {
                if (TextUtils.isEmpty(s)) s = s + photo
                else s = s + "," + photo

            }
            guigeInfo.specificationImg = s
        }
        // Only the callback that brings the count to zero starts the upload of the next photo
        // group.
        if (imgSize.element == 0) {
            fragment.mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_scxk).requestUploadPhoto(fragment.mContext, fragment)
        }
    }


    override fun onUploading(current: Int, currentSize: String, totalSize: String) {
    }

    override fun onFail() {
        fragment.mContext.runOnUiThread(ShowUploadFailRunnable(this))
    }
}
