/*
 * Rounds a bitmap's corners for Glide. transform paints the source through a clamped BitmapShader
 * into a same-size bitmap from Glide's pool, shaped as a rounded rectangle inset by margin. For
 * TOP, a plain rectangle drawn over the lower part squares off the bottom corners. equals,
 * hashCode and updateDiskCacheKey all depend on radius, margin and cornerType, so Glide's caches
 * keep results of different settings apart.
 */
package hzy.app.networklibrary.util.image

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.security.MessageDigest

/**
 * Glide transformation that rounds the corners of cornerType (all four, or only the top two) with radius px,
 * the image inset by margin px.
 */
class RoundedCornersTransformation2(private val radius: Int, private val margin: Int = 0,
                                    private val cornerType: CornerType = CornerType.ALL) : BitmapTransformation() {

    enum class CornerType {
        ALL,
        TOP
    }

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        val bitmap = pool.get(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setHasAlpha(true)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val canvas = Canvas(bitmap)
        val right = (width - margin).toFloat()
        val bottom = (height - margin).toFloat()
        val r = radius.toFloat()
        when (cornerType) {
            CornerType.ALL -> canvas.drawRoundRect(RectF(margin.toFloat(), margin.toFloat(), right, bottom), r, r, paint)
            // With r 10 on a 100x80 image and margin 0, the rounded band spans y 0 to 20 and the
            // plain rect spans y 10 to 80, which covers the band's lower corners.
            CornerType.TOP -> {
                // Round the top band, square off everything below the corners.
                canvas.drawRoundRect(RectF(margin.toFloat(), margin.toFloat(), right, margin + 2 * r), r, r, paint)
                canvas.drawRect(RectF(margin.toFloat(), margin + r, right, bottom), paint)
            }
        }
        return bitmap
    }

    override fun equals(other: Any?): Boolean =
        other is RoundedCornersTransformation2 && other.radius == radius && other.margin == margin &&
            other.cornerType == cornerType

    /**
     * radius, margin and ordinal are scaled by 10000, 100 and 10, so equal objects hash alike;
     * unequal ones may still collide, and equals tells them apart.
     */
    override fun hashCode(): Int = ID.hashCode() + radius * 10000 + margin * 100 + cornerType.ordinal * 10

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update((ID + radius + margin + cornerType).toByteArray(Charsets.UTF_8))
    }

    companion object {
        private const val ID = "hzy.app.networklibrary.util.image.RoundedCornersTransformation2.1"
    }
}
