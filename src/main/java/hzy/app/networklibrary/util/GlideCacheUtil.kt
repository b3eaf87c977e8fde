package hzy.app.networklibrary.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.bumptech.glide.Glide
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * The size of Glide's image cache on disk, and clearing it (disk and memory).
 */
class GlideCacheUtil private constructor() {

    companion object {
        private val instance = GlideCacheUtil()

        @JvmStatic
        fun getInstance(): GlideCacheUtil = instance
    }

    /** The disk cache's size as shown to the user: "0KB", "12.5KB", "3.2MB", "1.05GB". */
    fun getCacheSize(context: Context): String {
        val dir = Glide.getPhotoCacheDir(context) ?: return formatSize(0L)
        return formatSize(folderSize(dir))
    }

    /**
     * Empties the memory cache now and the disk cache in the background (Glide allows each only on that
     * thread).
     */
    fun clearImageAllCache(context: Context) {
        val appContext = context.applicationContext
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Glide.get(appContext).clearMemory()
            ExecutorObj.newExecutorService().execute { Glide.get(appContext).clearDiskCache() }
        } else {
            Glide.get(appContext).clearDiskCache()
            Handler(Looper.getMainLooper()).post { Glide.get(appContext).clearMemory() }
        }
    }

    private fun folderSize(file: File): Long {
        if (file.isFile) {
            return file.length()
        }
        return file.listFiles()?.sumOf { folderSize(it) } ?: 0L
    }

    private fun formatSize(size: Long): String {
        val kb = size / 1024.0
        if (kb < 1) {
            return "0KB"
        }
        val units = arrayOf("KB", "MB", "GB", "TB")
        var value = kb
        var unit = 0
        while (value >= 1024 && unit < units.size - 1) {
            value /= 1024
            unit++
        }
        return BigDecimal(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() + units[unit]
    }
}
