package syrator.hzy.app.zhibo

/**
 * Callbacks of the dialogs shown by AlertDialogCustom.
 */
interface AlertDialogInterface {
    /** The confirm button was pressed. */
    interface DialogCallBackListener {
        fun onClickButton()
    }
}
