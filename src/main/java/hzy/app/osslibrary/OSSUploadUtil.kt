package hzy.app.osslibrary

import android.content.Context
import android.os.Handler
import android.os.Looper
import java.io.File
import java.util.UUID

/**
 * Uploads a local file into a folder of the app's object store. The cloud store itself can't be reached here,
 * so the store is a folder of the app's own files ("oss/<dir>"): the file is copied there under a new unique
 * name, off the main thread, and the result comes back on the main thread.
 */
object OSSUploadUtil {
    private val mainHandler = Handler(Looper.getMainLooper())

    fun storeDir(context: Context): File = File(context.filesDir, "oss")

    fun uploadOss(context: Context, localPath: String, dir: String, callback: OSSUploadProgressCallback) {
        Thread {
            val source = File(localPath)
            if (!source.isFile) {
                mainHandler.post { callback.onFail() }
                return@Thread
            }
            try {
                val fileName = dir.trim('/') + "/" + UUID.randomUUID().toString().replace("-", "") +
                        source.name.substringAfterLast('.', "").let { if (it.isEmpty()) "" else ".$it" }
                val target = File(storeDir(context), fileName)
                target.parentFile?.mkdirs()
                source.copyTo(target, overwrite = true)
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
