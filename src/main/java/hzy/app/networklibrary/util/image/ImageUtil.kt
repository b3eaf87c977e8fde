package hzy.app.networklibrary.util.image

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Looper
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.LogUtil
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest

/*
 * Image loading of the app's views, on Glide. An errorIcon of 0 means none: a failed load leaves the view empty.
 */

/** Whether Glide may load for this context: not an activity that is finishing or gone. */
fun contextIsActAndNoFinish(context: Context?): Boolean =
    context != null && (context !is Activity || (!context.isFinishing && !context.isDestroyed))

@JvmName("contextIsActAndNoFinishOf")
fun Context?.contextIsActAndNoFinish(): Boolean = contextIsActAndNoFinish(this)

private fun <T> RequestBuilder<T>.withErrorIcon(errorIcon: Int): RequestBuilder<T> =
    if (errorIcon != 0) placeholder(errorIcon).error(errorIcon) else this

/* ---------------------------------------------------------------- plain */

fun ImageView.setImageURL(url: String?, errorIcon: Int = 0) {
    if (contextIsActAndNoFinish(context)) {
        Glide.with(this).load(url).withErrorIcon(errorIcon).into(this)
    }
}

fun ImageView.setImageURL(resource: Int, errorIcon: Int = 0) {
    if (contextIsActAndNoFinish(context)) {
        Glide.with(this).load(resource).withErrorIcon(errorIcon).into(this)
    }
}

@JvmName("setImageURLOf")
fun setImageURL(imageView: ImageView?, url: String?, errorIcon: Int = 0) {
    imageView?.setImageURL(url, errorIcon)
}

@JvmName("setImageURLOf")
fun setImageURL(imageView: ImageView?, resource: Int, errorIcon: Int = 0) {
    imageView?.setImageURL(resource, errorIcon)
}

/* ---------------------------------------------------------------- rounded corners */

/**
 * The image with round corners of radiusDP (the corner radius in px; fileType: all four, or only the top ones),
 * cropped to the view when isCenterCrop, else fitted in it. With isLoadSizeWH the image is decoded at
 * loadImageWidthReal x loadImageHeightReal instead of the view's size.
 */
fun ImageView.setImageURLRound(url: String?, radiusDP: Int = 0, isCenterCrop: Boolean = true,
                               loadImageWidthReal: Int = 0, loadImageHeightReal: Int = 0, errorIcon: Int = 0,
                               fileType: RoundedCornersTransformation2.CornerType = RoundedCornersTransformation2.CornerType.ALL,
                               isLoadSizeWH: Boolean = false) {
    if (contextIsActAndNoFinish(context)) {
        roundRequest(Glide.with(this).load(url), radiusDP, isCenterCrop, loadImageWidthReal, loadImageHeightReal,
            errorIcon, fileType, isLoadSizeWH).into(this)
    }
}

fun ImageView.setImageURLRound(resource: Int, radiusDP: Int = 0, isCenterCrop: Boolean = true,
                               loadImageWidthReal: Int = 0, loadImageHeightReal: Int = 0, errorIcon: Int = 0,
                               fileType: RoundedCornersTransformation2.CornerType = RoundedCornersTransformation2.CornerType.ALL,
                               isLoadSizeWH: Boolean = false) {
    if (contextIsActAndNoFinish(context)) {
        roundRequest(Glide.with(this).load(resource), radiusDP, isCenterCrop, loadImageWidthReal, loadImageHeightReal,
            errorIcon, fileType, isLoadSizeWH).into(this)
    }
}

fun ImageView.setImageURLRound(bitmap: Bitmap?, radius: Int = 0) {
    if (contextIsActAndNoFinish(context)) {
        roundRequest(Glide.with(this).load(bitmap), radius, true, 0, 0, 0,
            RoundedCornersTransformation2.CornerType.ALL, false).into(this)
    }
}

@JvmName("setImageURLRoundOf")
fun setImageURLRound(imageView: ImageView?, url: String?, radius: Int = 0, isCenterCrop: Boolean = true,
                     loadImageWidthReal: Int = 0, loadImageHeightReal: Int = 0, errorIcon: Int = 0) {
    imageView?.setImageURLRound(url, radius, isCenterCrop, loadImageWidthReal, loadImageHeightReal, errorIcon)
}

@JvmName("setImageURLRoundOf")
fun setImageURLRound(imageView: ImageView?, resource: Int, radius: Int = 0, isCenterCrop: Boolean = true,
                     loadImageWidthReal: Int = 0, loadImageHeightReal: Int = 0, errorIcon: Int = 0) {
    imageView?.setImageURLRound(resource, radius, isCenterCrop, loadImageWidthReal, loadImageHeightReal, errorIcon)
}

private fun <T> roundRequest(request: RequestBuilder<T>, radius: Int, isCenterCrop: Boolean, width: Int, height: Int,
                             errorIcon: Int, fileType: RoundedCornersTransformation2.CornerType,
                             isLoadSizeWH: Boolean): RequestBuilder<T> {
    val transformations = ArrayList<Transformation<Bitmap>>()
    transformations.add(if (isCenterCrop) CenterCrop() else FitCenter())
    if (radius > 0) {
        transformations.add(if (fileType == RoundedCornersTransformation2.CornerType.ALL) RoundedCorners(radius)
        else RoundedCornersTransformation2(radius, 0, fileType))
    }
    var result = request.transform(*transformations.toTypedArray()).withErrorIcon(errorIcon)
    if (isLoadSizeWH && width > 0 && height > 0) {
        result = result.override(width, height)
    }
    return result
}

/* ---------------------------------------------------------------- circle */

/** The image cut to a circle. */
fun ImageView.setCircleImageUrl(url: String?, errorIcon: Int = 0) {
    if (contextIsActAndNoFinish(context)) {
        Glide.with(this).load(url).circleCrop().withErrorIcon(errorIcon).into(this)
    }
}

fun ImageView.setCircleImageUrl(resource: Int, errorIcon: Int = 0) {
    if (contextIsActAndNoFinish(context)) {
        Glide.with(this).load(resource).circleCrop().withErrorIcon(errorIcon).into(this)
    }
}

@JvmName("setCircleImageUrlOf")
fun setCircleImageUrl(imageView: ImageView?, url: String?, errorIcon: Int = 0) {
    imageView?.setCircleImageUrl(url, errorIcon)
}

/* ---------------------------------------------------------------- animated */

/** An animated GIF, playing (a still image shows as one). */
fun ImageView.setImageURLGif(url: String?) {
    if (contextIsActAndNoFinish(context)) {
        Glide.with(this).load(url).into(this)
    }
}

/**
 * The GIF resource, played loopCount times (0: as many times as the file says, -1: without end). A still image
 * shows as it is.
 */
fun ImageView.setImageURLGifLoopCount(resource: Int, loopCount: Int) {
    if (!contextIsActAndNoFinish(context)) {
        return
    }
    Glide.with(this).load(resource).listener(object : RequestListener<Drawable> {
        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?,
                                  isFirstResource: Boolean): Boolean = false

        override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?,
                                     dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            (resource as? GifDrawable)?.setLoopCount(loopCount)
            return false
        }
    }).into(this)
}

/** setImageURLRound for an image that may be an animated GIF: it plays, cropped with round corners. */
fun ImageView.setImageURLRoundGif(url: String?, radius: Int = 0) {
    if (contextIsActAndNoFinish(context)) {
        roundRequest(Glide.with(this).load(url), radius, true, 0, 0, 0,
            RoundedCornersTransformation2.CornerType.ALL, false).into(this)
    }
}

/* ---------------------------------------------------------------- blurred */

/** The image blurred (a Gaussian-like blur), e.g. a locked room's cover; cropped to the view when isCenterCrop. */
fun ImageView.setImageURLGs(url: String?, errorIcon: Int = 0, isCenterCrop: Boolean = true) {
    if (contextIsActAndNoFinish(context)) {
        Glide.with(this).load(url)
            .transform(if (isCenterCrop) CenterCrop() else FitCenter(), BlurTransformation())
            .withErrorIcon(errorIcon)
            .into(this)
    }
}

/**
 * Blurs by shrinking the image 8 times and running a box blur of radius 6 three times over it (which comes
 * close to a Gaussian blur); the view scales it back up.
 */
private class BlurTransformation : BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = Math.max(toTransform.width / SAMPLING, 1)
        val height = Math.max(toTransform.height / SAMPLING, 1)
        val small = Bitmap.createScaledBitmap(toTransform, width, height, true)
        val pixels = IntArray(width * height)
        small.getPixels(pixels, 0, width, 0, 0, width, height)
        repeat(3) {
            boxBlur(pixels, width, height, true)
            boxBlur(pixels, width, height, false)
        }
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        if (small !== toTransform) {
            small.recycle()
        }
        return result
    }

    /** One pass of a box blur of RADIUS along rows (horizontal) or columns. */
    private fun boxBlur(pixels: IntArray, width: Int, height: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        val line = IntArray(length)
        for (l in 0 until lines) {
            for (i in 0 until length) {
                line[i] = pixels[if (horizontal) l * width + i else i * width + l]
            }
            for (i in 0 until length) {
                var a = 0
                var r = 0
                var g = 0
                var b = 0
                var count = 0
                for (k in Math.max(0, i - RADIUS)..Math.min(length - 1, i + RADIUS)) {
                    val c = line[k]
                    a += c ushr 24
                    r += (c shr 16) and 0xFF
                    g += (c shr 8) and 0xFF
                    b += c and 0xFF
                    count++
                }
                pixels[if (horizontal) l * width + i else i * width + l] =
                    ((a / count) shl 24) or ((r / count) shl 16) or ((g / count) shl 8) or (b / count)
            }
        }
    }

    override fun equals(other: Any?): Boolean = other is BlurTransformation

    override fun hashCode(): Int = ID.hashCode()

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID.toByteArray(Charsets.UTF_8))
    }

    companion object {
        private const val ID = "hzy.app.networklibrary.util.image.BlurTransformation.1"
        private const val SAMPLING = 8
        private const val RADIUS = 6
    }
}

/* ---------------------------------------------------------------- loading for code */

/** Loads the image at url and hands it to callBack on the main thread (nothing when the load fails). */
fun getDrawableByUrl(context: Context?, url: String?, callBack: DrawableCallBack) {
    if (!contextIsActAndNoFinish(context) || url.isNullOrEmpty()) {
        return
    }
    Glide.with(context!!).load(url).into(object : CustomTarget<Drawable>() {
        override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
            if (contextIsActAndNoFinish(context)) {
                callBack.drawableCallback(resource)
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    })
}

/**
 * Downloads the file at url (into Glide's cache) and hands its local path to callBack on the main thread
 * (nothing when the download fails).
 */
fun getPhotoPathByUrl(context: Context?, url: String?, callBack: PhotoPathCallBack) {
    if (!contextIsActAndNoFinish(context) || url.isNullOrEmpty()) {
        return
    }
    Glide.with(context!!).downloadOnly().load(url).into(object : CustomTarget<File>() {
        override fun onResourceReady(resource: File, transition: Transition<in File>?) {
            if (contextIsActAndNoFinish(context)) {
                callBack.pathCallback(resource.absolutePath)
            }
        }

        override fun onLoadCleared(placeholder: Drawable?) {}
    })
}

/**
 * Finds out whether the image at url is a GIF and how big it is, and tells callBack (false, 0, 0 when it can't
 * be read). The download blocks, so it runs on the calling thread when that is a background one, else on a
 * background thread; callBack is called there.
 */
fun getIsGifWH(context: Context?, url: String?, callBack: GifCallBack) {
    val appContext = context?.applicationContext
    if (appContext == null || url.isNullOrEmpty()) {
        callBack.gifCallback(false, 0, 0)
        return
    }
    val work = Runnable {
        var isGif = false
        var width = 0
        var height = 0
        try {
            val file = Glide.with(appContext).downloadOnly().load(url).submit().get()
            FileInputStream(file).use { input ->
                val header = ByteArray(6)
                isGif = input.read(header) == 6 && String(header, Charsets.US_ASCII).startsWith("GIF8")
            }
            val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
            BitmapFactory.decodeFile(file.absolutePath, options)
            width = Math.max(options.outWidth, 0)
            height = Math.max(options.outHeight, 0)
        } catch (e: Exception) {
            LogUtil.show("getIsGifWH: ${e.message}", "ImageUtil")
        }
        callBack.gifCallback(isGif, width, height)
    }
    if (Looper.myLooper() == Looper.getMainLooper()) {
        ExecutorObj.newExecutorService().execute(work)
    } else {
        work.run()
    }
}

/**
 * The address to play a music file from. This app has no local caching proxy, so it is the file's own address
 * ("" for none); allowCachedFileUri would let a proxy answer with a cached copy's file uri.
 */
fun getProxyUrl(context: Context?, url: String?, allowCachedFileUri: Boolean): String = url.orEmpty()
