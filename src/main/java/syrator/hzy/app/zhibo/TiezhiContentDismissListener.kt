/*
 * Handles a confirm click on the sticker dialog by writing the entered text into the sticker text
 * view. It hides the editing parent layout, shows the image layout, draws the sticker content
 * layout into a bitmap and displays that bitmap in the image view. Finally it logs the image
 * layout's margins and submits a TiezhiUploadRunnable, given this listener and the bitmap, to a
 * newly created executor.
 */
package syrator.hzy.app.zhibo

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import syrator.hzy.app.R
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.view.TextViewApp

class TiezhiContentDismissListener(activity: ZhiboActivityCustom) : BaseDialogFragment.OnDismissListener {
    val activity: ZhiboActivityCustom = activity

    override fun onConfirmClick(content: String) {
        val app = activity.findViewById<TextViewApp>(R.id.tiezhi_view_text)
        app.text = content
        val parentLayout = activity.findViewById<FrameLayout>(R.id.tiezhi_view_layout_parent)
        parentLayout.visibility = View.GONE
        val imgLayout = activity.findViewById<FrameLayout>(R.id.tiezhi_show_img_layout)
        imgLayout.visibility = View.VISIBLE
        val contentLayout = activity.findViewById<FrameLayout>(R.id.tiezhi_view_layout)
        // The text was set above, before this draw, so the bitmap is made with the confirmed
        // content.
        val bitmap = AppUtil.loadBitmapFromViewByCanvasNoLayout(contentLayout)
        val iv = activity.findViewById<ImageView>(R.id.tiezhi_show_img)
        iv.setImageBitmap(bitmap)
        val imgLayoutAgain = activity.findViewById<FrameLayout>(R.id.tiezhi_show_img_layout)
        // The cast holds only when the layout's params are FrameLayout.LayoutParams. Any other
        // type throws ClassCastException.
        val paramsLayout = imgLayoutAgain.layoutParams as FrameLayout.LayoutParams
        LogUtil.show("paramsLayout.leftMargin:" + paramsLayout.leftMargin + "   paramsLayout.topMargin:" + paramsLayout.topMargin, "LayoutParams")
        // The same bitmap shown in the image view goes to the runnable off the calling thread.
        // Through this listener the runnable can reach the public activity field.
        ExecutorObj.newExecutorService().execute(TiezhiUploadRunnable(this, bitmap))
    }

}
