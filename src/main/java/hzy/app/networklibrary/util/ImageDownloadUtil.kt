package hzy.app.networklibrary.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import hzy.app.networklibrary.R
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream

/**
 * Saves pictures: into the device's gallery (Pictures), or as a file in the app's cache for uploading.
 */
object ImageDownloadUtil {

    /**
     * Saves bitmap as a JPEG in the gallery and returns where it went (a content uri or a file path), null when
     * it could not be saved. Runs on the calling thread.
     */
    @JvmStatic
    fun saveImageToGallery(context: Context, bitmap: Bitmap?): String? {
        if (bitmap == null || bitmap.isRecycled) {
            return null
        }
        val name = "IMG_" + System.currentTimeMillis() + ".jpg"
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                saveToMediaStore(context, bitmap, name) ?: saveToAppPictures(context, bitmap, name)
            } else {
                saveToAppPictures(context, bitmap, name)
            }
        } catch (e: Exception) {
            LogUtil.show("saveImageToGallery: ${e.message}", "ImageDownloadUtil")
            null
        }
    }

    /**
     * Loads the picture at url and saves it in the gallery, then says with a toast whether it worked. The load
     * and the toast happen on the main thread, the writing in the background.
     */
    @JvmStatic
    fun saveImageToGallery(context: Context, url: String?) {
        val appContext = context.applicationContext
        if (url.isNullOrEmpty()) {
            appContext.showToast(appContext.getString(R.string.baocun_shibai_str))
            return
        }
        Handler(Looper.getMainLooper()).post {
            Glide.with(appContext).asBitmap().load(url).into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    ExecutorObj.newExecutorService().execute {
                        val saved = saveImageToGallery(appContext, resource)
                        Handler(Looper.getMainLooper()).post {
                            appContext.showToast(appContext.getString(
                                if (saved.isNullOrEmpty()) R.string.baocun_shibai_str else R.string.baocun_chenggong_str))
                        }
                    }
                }

                override fun onLoadFailed(errorDrawable: Drawable?) {
                    appContext.showToast(appContext.getString(R.string.baocun_shibai_str))
                }

                override fun onLoadCleared(placeholder: Drawable?) {}
            })
        }
    }

    /** Saves bitmap as a JPEG in the app's cache and returns the file's path, null when it could not be saved. */
    @JvmStatic
    fun saveImageToGalleryCache(context: Context, bitmap: Bitmap?): String? {
        if (bitmap == null || bitmap.isRecycled) {
            return null
        }
        val dir = File(context.externalCacheDir ?: context.cacheDir, "image")
        return try {
            dir.mkdirs()
            val file = File(dir, "IMG_" + System.currentTimeMillis() + ".jpg")
            FileOutputStream(file).use { writeJpeg(bitmap, it) }
            file.absolutePath
        } catch (e: Exception) {
            LogUtil.show("saveImageToGalleryCache: ${e.message}", "ImageDownloadUtil")
            null
        }
    }

    private fun saveToMediaStore(context: Context, bitmap: Bitmap, name: String): String? {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, name)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
        }
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values) ?: return null
        val out = resolver.openOutputStream(uri) ?: return null
        out.use { writeJpeg(bitmap, it) }
        return uri.toString()
    }

    /** The app's own Pictures folder, made known to the gallery by the media scanner. */
    private fun saveToAppPictures(context: Context, bitmap: Bitmap, name: String): String? {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: File(context.filesDir, "Pictures")
        dir.mkdirs()
        val file = File(dir, name)
        FileOutputStream(file).use { writeJpeg(bitmap, it) }
        MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("image/jpeg"), null)
        return file.absolutePath
    }

    private fun writeJpeg(bitmap: Bitmap, out: OutputStream) {
        if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
            throw java.io.IOException("compress failed")
        }
        out.flush()
    }
}
