/*
 * Saves the bitmap through ImageDownloadUtil and passes the resulting path to the activity's
 * uploadPhotoTiezhi; a null or empty path skips the upload.
 */
package syrator.hzy.app.zhibo

import android.graphics.Bitmap
import hzy.app.networklibrary.util.ImageDownloadUtil

internal class TiezhiUploadRunnable(
    private val outer: TiezhiContentDismissListener,
    private val bitmap: Bitmap) : Runnable {

        override fun run() {
            val imagePath = ImageDownloadUtil.saveImageToGalleryCache(outer.activity.mContext, bitmap)
            if (!imagePath.isNullOrEmpty()) {
                outer.activity.uploadPhotoTiezhi(imagePath)
            }
        }
    }
