/*
 * Shows the upload failure toast on the UI thread and closes the loading dialog, reaching both
 * through the callback's fragment.
 */
package syrator.hzy.app.good

import android.app.Activity
import syrator.hzy.app.R
import hzy.app.networklibrary.util.showToast

class ShowUploadFailRunnable(private val callback: GuigePhotoUploadCallback) : Runnable {
    override fun run() {
        showToast(callback.fragment.mContext as Activity, callback.fragment.getString(R.string.shangchuan_tupian_shibai_str))
        callback.fragment.mContext.showDialogLoading(false)
    }
}
