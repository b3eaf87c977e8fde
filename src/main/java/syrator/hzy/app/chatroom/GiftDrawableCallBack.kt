package syrator.hzy.app.chatroom

import android.graphics.drawable.Drawable
import android.view.View
import hzy.app.networklibrary.basbean.JPushBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.image.DrawableCallBack
import hzy.app.networklibrary.view.TextViewApp
import syrator.hzy.app.R

/**
 * 公屏礼物消息：礼物图下载好后缓存到消息上，并替换文字里 tipText 之后那一格的占位图
 */
class GiftDrawableCallBack(private val itemView: View, private val tipText: String, private val adapter: MainCommentRecyclerAdapter, private val info: JPushBean, private val contextHashCode: String) : DrawableCallBack {
    override fun drawableCallback(drawable: Drawable) {
        info.setLiwuDrawable(drawable)
        info.setContextHashCode(contextHashCode)
        val textView = itemView.findViewById<TextViewApp>(R.id.content_text_ptxx_comment_bot)
        // The row may have been rebound to a shorter text meanwhile; then the next bind uses the cache.
        if (textView.text.length <= tipText.length) return
        textView.text = AppUtil.setTextWithDrawable(adapter.liwuSize, adapter.liwuSize, drawable, textView.text, tipText.length, tipText.length + 1)
    }
}
