package hzy.app.osslibrary

import android.content.Context
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.webkit.MimeTypeMap
import java.io.File
import java.util.UUID

/**
 * Uploads a local file (a path or a content uri) into a folder of the app's object store. The cloud store itself
 * can't be reached here, so the store is a folder of the app's own files ("oss/<dir>"): the file is copied there
 * under a new unique name, off the main thread, and the result comes back on the main thread.
 */
object OSSUploadUtil {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun storeDir(context: Context): File = File(context.filesDir, "oss")

    fun uploadOss(context: Context, localPath: String, dir: String, callback: OSSUploadProgressCallback) {
        Thread {
            // A picked item of the device's media comes as a content uri, which the resolver opens.
            val uri = if (localPath.startsWith("content://")) Uri.parse(localPath) else null
            val source = File(localPath)
            if (uri == null && !source.isFile) {
                mainHandler.post { callback.onFail() }
                return@Thread
            }
            try {
                val extension = if (uri == null) source.name.substringAfterLast('.', "")
                        else MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri)).orEmpty()
                val fileName = dir.trim('/') + "/" + UUID.randomUUID().toString().replace("-", "") +
                        extension.let { if (it.isEmpty()) "" else ".$it" }
                val target = File(storeDir(context), fileName)
                target.parentFile?.mkdirs()
                if (uri == null) {
                    source.copyTo(target, overwrite = true)
                } else {
                    context.contentResolver.openInputStream(uri)!!.use { input -> target.outputStream().use { input.copyTo(it) } }
                }
                val size = target.length().toString()
                mainHandler.post {
                    callback.onUploading(100, size, size)
                    callback.onSuccess(fileName, localPath)
                }
            } catch (e: Exception) {
                mainHandler.post { callback.onFail() }
            }
        }.start()
    }
}
