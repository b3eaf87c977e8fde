package hzy.app.networklibrary.util

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import hzy.app.networklibrary.view.imagepick.ImageInfo
import java.io.File

/** Sets the view's width and height in px. */
fun View.viewSetLayoutParamsWh(width: Int, height: Int) {
    val params = layoutParams
    if (params == null) {
        return
    }
    params.width = width
    params.height = height
    layoutParams = params
}

/** The same for a view passed in (nothing for null). */
@JvmName("viewSetLayoutParamsWhOf")
fun viewSetLayoutParamsWh(mChamge: View?, width: Int, height: Int) {
    mChamge?.viewSetLayoutParamsWh(width, height)
}

/** Sets the margins (px) of a view whose parent lays it out with margins. */
private fun View.setMargins(left: Int, top: Int, right: Int, bottom: Int) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.setMargins(left, top, right, bottom)
    layoutParams = params
}

/** The margins (px) of a view in a FrameLayout. */
fun View.viewSetLayoutParamsMarginFrame(left: Int, top: Int, right: Int, bottom: Int) = setMargins(left, top, right, bottom)

@JvmName("viewSetLayoutParamsMarginFrameOf")
fun viewSetLayoutParamsMarginFrame(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
    view?.setMargins(left, top, right, bottom)
}

/** The margins (px) of a view in a LinearLayout. */
fun View.viewSetLayoutParamsMarginLinear(left: Int, top: Int, right: Int, bottom: Int) = setMargins(left, top, right, bottom)

@JvmName("viewSetLayoutParamsMarginLinearOf")
fun viewSetLayoutParamsMarginLinear(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
    view?.setMargins(left, top, right, bottom)
}

/** The margins (px) of a view in a RelativeLayout. */
fun View.viewSetLayoutParamsMarginRelative(left: Int, top: Int, right: Int, bottom: Int) = setMargins(left, top, right, bottom)

/** The margins (px) of a list row's view (RecyclerView.LayoutParams are margin params too). */
fun viewSetLayoutParamsMarginRecycler(view: View?, left: Int, top: Int, right: Int, bottom: Int) {
    view?.setMargins(left, top, right, bottom)
}

/**
 * Shows the image at index of the list full screen, in the device's image viewer. isDownload: whether the
 * viewer may save it (the system viewer decides that itself).
 */
fun Context.startPreviewImageActivity(list: List<*>, index: Int, isDownload: Boolean = true) {
    val item = list.getOrNull(index) ?: return
    val path = (item as? ImageInfo)?.url ?: item.toString()
    val uri = if (path.startsWith("/")) FileProvider.getUriForFile(this, "$packageName.fileprovider", File(path)) else Uri.parse(path)
    val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "image/*")
        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
    if (intent.resolveActivity(packageManager) != null) {
        startActivity(intent)
    }
}

/** The same for a context passed in. */
fun startPreviewImageActivity(context: Context, list: List<*>, index: Int) = context.startPreviewImageActivity(list, index)

/** The picture at url, as shown by imageView, for the image preview. */
fun Context.getImageInfo(url: String?, imageView: View?): ImageInfo = ImageInfo(url)

@JvmName("getImageInfoOf")
fun getImageInfo(context: Context, url: String?, imageView: View?): ImageInfo = context.getImageInfo(url, imageView)

/** Shows the one picture imageView shows (at url) full screen; nothing for an empty url. */
fun Context.clickSinglePhoto(imageView: ImageView?, url: String?) {
    if (url.isNullOrEmpty()) {
        return
    }
    startPreviewImageActivity(listOf(getImageInfo(url, imageView)), 0)
}

@JvmName("clickSinglePhotoOf")
fun clickSinglePhoto(context: Context, imageView: ImageView?, url: String?) = context.clickSinglePhoto(imageView, url)

/**
 * A search box's clear button: the drawable resId at the box's end while it holds text, none when it is empty.
 * Call it on every text change; setRect makes the button clear the box.
 */
@JvmName("setDrawableOf")
fun setDrawable(activity: Context?, context: Context?, editText: EditText?, resId: Int) {
    val box = editText ?: return
    val owner = context ?: activity ?: return
    val end: Drawable? = if (box.text.isNullOrEmpty()) null else ContextCompat.getDrawable(owner, resId)
    val drawables = box.compoundDrawablesRelative
    box.setCompoundDrawablesRelativeWithIntrinsicBounds(drawables[0], drawables[1], end, drawables[3])
}

fun Context.setDrawable(context: Context?, editText: EditText?, resId: Int) = setDrawable(this, context, editText, resId)

/** Clears the search box when a touch is released on its clear button (see setDrawable). */
@JvmName("setRectOf")
fun setRect(context: Context?, editText: EditText?, event: MotionEvent?) {
    val box = editText ?: return
    if (event == null || event.action != MotionEvent.ACTION_UP) {
        return
    }
    val end = box.compoundDrawablesRelative[2] ?: return
    val isRtl = box.layoutDirection == View.LAYOUT_DIRECTION_RTL
    val buttonWidth = end.bounds.width() + box.paddingEnd
    val isOnButton = if (isRtl) event.x <= buttonWidth else event.x >= box.width - buttonWidth
    if (isOnButton) {
        box.setText("")
    }
}

fun Context.setRect(editText: EditText?, event: MotionEvent?) = setRect(this, editText, event)
