/*
 * Turns a downloaded bubble image into the background of a chat row. It decodes the file and wraps
 * it as a nine-patch when the bitmap carries a chunk. The drawable and context hash are cached on
 * the message bean before it is applied to the row.
 */
package syrator.hzy.app.chatroom

import android.graphics.BitmapFactory
import android.graphics.NinePatch
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.NinePatchDrawable
import android.view.View
import android.widget.LinearLayout
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.image.PhotoPathCallBack
import syrator.hzy.app.R

/**
 * 公屏聊天气泡：气泡图下载好后做成（点九）背景，缓存到消息上并设给气泡布局
 */
class BubblePhotoPathCallBack(private val itemView: View, private val adapter: MainCommentRecyclerAdapter, private val info: JPushBean, private val contextHashCode: String) : PhotoPathCallBack {
    override fun pathCallback(path: String) {
        // An unreadable file leaves the message uncached and the background unchanged.
        val bitmap = BitmapFactory.decodeFile(path) ?: return
        val resources = itemView.resources
        val chunk = bitmap.ninePatchChunk
        // Only a compiled nine-patch PNG carries a valid chunk and stretches at its marked edges;
        // any other image is stretched whole.
        val drawable: Drawable = if (chunk != null && NinePatch.isNinePatchChunk(chunk)) {
            NinePatchDrawable(resources, bitmap, chunk, Rect(), null)
        } else {
            BitmapDrawable(resources, bitmap)
        }
        info.setDrawableNine(drawable)
        info.setContextHashCode(contextHashCode)
        itemView.findViewById<LinearLayout>(R.id.putongliaotian_layout_content).background = drawable
    }
}
