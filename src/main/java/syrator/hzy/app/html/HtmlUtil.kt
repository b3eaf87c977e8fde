/*
 * Turns an HTML string into styled text and returns it; the caller sets it on the TextView. While
 * the string is parsed, each <img> source is requested through Glide, and the ImageGetter hands
 * back an empty UrlDrawable at once, which the Glide callback later fills and sizes. Each URLSpan
 * is swapped for a ClickableSpan over the same range that opens WebViewActivity with the span's
 * url.
 */
package syrator.hzy.app.html

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import syrator.hzy.app.common.WebViewActivity

/**
 * Shows html text in a TextView: links open in the app's WebViewActivity, and <img> pictures are loaded
 * into the text where isLoadImage is set (scaled to the TextView's width where isFitWidth is set).
 */
object HtmlUtil {

    fun setTextLinkOpenByWebView(
        context: Context,
        html: String,
        textView: TextView,
        isLoadImage: Boolean,
        isFitWidth: Boolean
    ): CharSequence {
        val imageGetter = if (isLoadImage) Html.ImageGetter { source ->
            val holder = UrlDrawable()
            Glide.with(context).asDrawable().load(source).into(object : CustomTarget<Drawable>() {
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    val maxW = textView.width - textView.paddingLeft - textView.paddingRight
                    var w = resource.intrinsicWidth
                    var h = resource.intrinsicHeight
                    // Scaling keeps the aspect ratio in integer math: a 1200x800 picture in a
                    // 600-wide content area becomes 600x400. With isFitWidth off, a 300x200
                    // picture stays as it is; with it on, it grows to 600x400. If the TextView has
                    // no width yet, the picture keeps its own size.
                    if (w > 0 && h > 0 && maxW > 0 && (isFitWidth || w > maxW)) {
                        h = h * maxW / w
                        w = maxW
                    }
                    resource.setBounds(0, 0, w, h)
                    holder.inner = resource
                    holder.setBounds(0, 0, w, h)
                    // Sets the text again so the layout makes room for the picture.
                    textView.text = textView.text
                }

                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
            holder
        } else null
        val spanned = Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, imageGetter, null)
        val builder = SpannableStringBuilder(spanned)
        for (span in builder.getSpans(0, builder.length, URLSpan::class.java)) {
            val start = builder.getSpanStart(span)
            val end = builder.getSpanEnd(span)
            val url = span.url
            // The old span is removed before the new one is set, so LinkMovementMethod finds only
            // the ClickableSpan; url is read first so it outlives the removal.
            builder.removeSpan(span)
            builder.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.newInstance(context, url, "")
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        // LinkMovementMethod is what makes the ClickableSpans respond to taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
        return builder
    }

    /** Stands in the text for a picture until it has loaded, then draws it. */
    private class UrlDrawable : Drawable() {
        /**
         * Null until Glide delivers the picture; until then draw, alpha and color filter calls do
         * nothing.
         */
        var inner: Drawable? = null

        override fun draw(canvas: Canvas) {
            inner?.draw(canvas)
        }

        override fun setAlpha(alpha: Int) {
            inner?.alpha = alpha
        }

        override fun setColorFilter(colorFilter: ColorFilter?) {
            inner?.colorFilter = colorFilter
        }

        override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
    }
}
