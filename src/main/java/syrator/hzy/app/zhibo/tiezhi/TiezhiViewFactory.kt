package syrator.hzy.app.zhibo.tiezhi

import android.content.Context

/**
 * Makes the sticker views placed on the live preview.
 */
object TiezhiViewFactory {
    fun newOperationView(context: Context): TiezhiView = TiezhiView(context)
}
