/*
 * Downloads the video at a url with FileDownloader into the app's Movies folder under a
 * timestamped name, then on a background thread copies or scans that file into the device gallery.
 * The gallery result returns to the main thread, where it drives the optional toasts and the
 * DownloadListener. extensionOf picks the file's extension from the url, and addToGallery does the
 * gallery step.
 */
package hzy.app.networklibrary.util

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import com.liulishuo.filedownloader.BaseDownloadTask
import com.liulishuo.filedownloader.FileDownloadListener
import com.liulishuo.filedownloader.FileDownloader
import hzy.app.networklibrary.R
import java.io.File
import java.io.FileInputStream

/**
 * Downloads (with FileDownloader, set up by the Application) into the app's Movies folder.
 */
object DownloadUtil {

    /** Told when a download has ended: whether the video was saved, and where (null when it wasn't). */
    interface DownloadListener {
        /**
         * isSuccess false always comes with a null path; on success the path is the downloaded
         * file in the app's folder, not the gallery copy.
         */
        fun downloadResult(isSuccess: Boolean, path: String?)
    }

    /**
     * Downloads the video at url and puts it in the device's gallery (Movies). With isShowTip toasts tell the
     * start, the saving and a failure. listener, when given, is told the result.
     */
    @JvmStatic
    fun downloadVodWithListener(context: Context, url: String?, isShowTip: Boolean, listener: DownloadListener?) {
        // The application context is kept because the callbacks run long after this call returns,
        // so they must not hold the caller's screen.
        val appContext = context.applicationContext
        // Brings the gallery result from the pool thread back to the main thread for the toast and
        // the listener.
        val mainHandler = Handler(Looper.getMainLooper())
        if (url.isNullOrEmpty()) {
            if (isShowTip) {
                appContext.showToast(appContext.getString(R.string.xiazai_shibai_str))
            }
            listener?.downloadResult(false, null)
            return
        }
        // Falls back to files/Movies in internal storage when external storage is unavailable.
        val dir = appContext.getExternalFilesDir(Environment.DIRECTORY_MOVIES) ?: File(appContext.filesDir, "Movies")
        dir.mkdirs()
        // The name is the current millisecond plus the url's extension, e.g. "VID_123.mp4"; two
        // downloads started in the same millisecond get the same path.
        val name = "VID_" + System.currentTimeMillis() + "." + extensionOf(url)
        val path = File(dir, name).absolutePath
        if (isShowTip) {
            appContext.showToast(appContext.getString(R.string.kaishi_xiazai_str))
        }
        FileDownloader.getImpl().create(url).setPath(path).setListener(object : FileDownloadListener() {
            override fun pending(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

            override fun progress(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

            override fun paused(task: BaseDownloadTask, soFarBytes: Int, totalBytes: Int) {}

            override fun completed(task: BaseDownloadTask) {
                // Copying into the gallery is file I/O, so it runs on ExecutorObj's shared pool
                // rather than in the download callback.
                ExecutorObj.newExecutorService().execute {
                    val saved = addToGallery(appContext, File(task.targetFilePath), name)
                    mainHandler.post {
                        if (isShowTip) {
                            appContext.showToast(appContext.getString(
                                if (saved) R.string.yibaocun_xiangce_str else R.string.xiazai_shibai_str))
                        }
                        listener?.downloadResult(saved, if (saved) task.targetFilePath else null)
                    }
                }
            }

            override fun error(task: BaseDownloadTask, e: Throwable) {
                LogUtil.show("downloadVod error: ${e.message}", "DownloadUtil")
                if (isShowTip) {
                    appContext.showToast(appContext.getString(R.string.xiazai_shibai_str))
                }
                listener?.downloadResult(false, null)
            }

            override fun warn(task: BaseDownloadTask) {}
        }).start()
    }

    private fun extensionOf(url: String): String {
        // The query is cut first, then the last path segment is taken: "h/v/clip.mov?t=1" gives
        // "clip.mov" and so "mov", while "h/v/play" has no dot and gets "mp4".
        val last = url.substringBefore('?').substringAfterLast('/')
        val ext = last.substringAfterLast('.', "")
        // An extension longer than 5 characters is taken as part of the name, not a real
        // extension, and also becomes "mp4".
        return if (ext.isEmpty() || ext.length > 5) "mp4" else ext
    }

    /** Copies the downloaded file into the gallery (MediaStore on Android 10+, the media scanner before). */
    private fun addToGallery(context: Context, file: File, name: String): Boolean {
        if (!file.exists()) {
            return false
        }
        return try {
            // On Android 10+ a MediaStore row is made under Movies and the bytes are copied into
            // it; the MIME type is always video/mp4, whatever the extension.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                val values = ContentValues().apply {
                    put(MediaStore.Video.Media.DISPLAY_NAME, name)
                    put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
                    put(MediaStore.Video.Media.RELATIVE_PATH, Environment.DIRECTORY_MOVIES)
                }
                val uri = context.contentResolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values)
                val out = uri?.let { context.contentResolver.openOutputStream(it) }
                // When no row or stream could be had, the app's own file is handed to the media
                // scanner instead.
                if (out == null) {
                    MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("video/mp4"), null)
                } else {
                    out.use { output -> FileInputStream(file).use { it.copyTo(output) } }
                }
            } else {
                MediaScannerConnection.scanFile(context, arrayOf(file.absolutePath), arrayOf("video/mp4"), null)
            }
            // Also true when only a scan was requested, since the scan is not awaited.
            true
        } catch (e: Exception) {
            // Any exception during insert, copy or scan is logged and reported as not saved.
            LogUtil.show("addToGallery: ${e.message}", "DownloadUtil")
            false
        }
    }
}
