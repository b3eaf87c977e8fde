package syrator.hzy.app.zhibo

import android.app.AlertDialog
import android.content.Context

/**
 * A plain confirm dialog: title, message, a confirm button that calls the listener and a cancel
 * button that only closes it.
 */
object AlertDialogCustom {
    fun showDialogTips(context: Context, title: String, message: String, confirmText: String, cancelText: String,
                       listener: AlertDialogInterface.DialogCallBackListener? = null) {
        AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText) { dialog, _ ->
                    dialog.dismiss()
                    listener?.onClickButton()
                }
                .setNegativeButton(cancelText) { dialog, _ -> dialog.dismiss() }
                .show()
    }
}
