package hzy.app.networklibrary.util.image

import android.graphics.drawable.Drawable

/** Answer of getIsGifWH: whether the image is a GIF, and its size in px (0 when unknown). */
interface GifCallBack {
    fun gifCallback(isGif: Boolean, width: Int, height: Int)
}

/** Answer of getDrawableByUrl: the loaded image. */
interface DrawableCallBack {
    fun drawableCallback(drawable: Drawable)
}

/** Answer of getPhotoPathByUrl: the local path of the downloaded file. */
interface PhotoPathCallBack {
    fun pathCallback(path: String)
}
