/*
 * Shows a one-line PK result in a centered dialog with a title, a message, an emoji image and a
 * confirm button. All of its inputs come from the arguments Bundle. isInner chooses between a
 * neutral announcement of which camp won and a personal win or loss message for the viewer.
 * Confirming notifies the dismiss listener before the dialog closes, and onStart sizes the dialog
 * to its measured content.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import syrator.hzy.app.R

import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil

import kotlinx.android.synthetic.main.chatroom_fragment_dialog_pk_result.view.*

class PkResultDialogFragment : BaseDialogFragment() {

    // When true, the text names the winning camp instead of addressing the viewer, and the smiling
    // image is always used.
    private var isInner = false

    private var objectId = 0

    private var isSuccess = 0

    private var isCancel = true

    companion object {
        fun newInstance(
            objectId: Int, isSuccess : Int, isInner :Boolean, isCancel: Boolean = true): PkResultDialogFragment {
            val fragment = PkResultDialogFragment()
            val bundle = Bundle()
            bundle.putInt("objectId", objectId)
            bundle.putInt("isSuccess", isSuccess)
            bundle.putBoolean("isInner", isInner)
            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getEmptyLayout(): View = mView.root_layout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // A missing key reads as false here, so the dialog cannot be cancelled unless the flag
            // was set through newInstance.
            isCancel = getBoolean("isCancel")
            isInner = getBoolean("isInner")
            objectId = getInt("objectId", 0)
            isSuccess = getInt("isSuccess", 0)
        }
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)


        if (!isInitView()) return

        if (isUserVisible() && !isInitRoot()) {
            initRootLayout()
            initData()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        initRootLayout()
        initData()

        return mView
    }


    override fun initView(mView: View) {
        LogUtil.show("========initview", "height")

        dialog?.setCanceledOnTouchOutside(isCancel)

        // Returning true swallows the back key, but only while the dialog is not cancellable.
        dialog?.setOnKeyListener { dialog, keyCode, event -> keyCode == KeyEvent.KEYCODE_BACK && !isCancel }

        if (isInner) {

            // With isSuccess = 0 the title congratulates the right camp and the message encourages
            // the left camp; any other value reverses the two sides.
            mView.title_text.text = if (isSuccess == 0) "恭喜右边阵营获胜" else "恭喜左边阵营获胜"
            mView.content_text.text = if (isSuccess == 0) "左边阵营再接再厉" else "右边阵营再接再厉"
            mView.result_tip_img.setImageResource(R.drawable.biaoqing_xiao_110)


        } else {

            // With isSuccess = 0 the viewer gets the encouraging text and the crying image; with a
            // non-zero value they get congratulations and the smiling image.
            mView.title_text.text = if (isSuccess == 0) "别灰心" else "恭喜您"
            mView.content_text.text = if (isSuccess == 0) "再接再厉" else "PK结果为胜"
            mView.result_tip_img.setImageResource(if (isSuccess == 0) R.drawable.biaoqiang_ku_110 else R.drawable.biaoqing_xiao_110)
        }

        // The listener is notified before dismiss, and a quick repeat tap is dropped by
        // isFastClick.
        mView.confirm_text.setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            if (mOnDismissListener != null) {
                mOnDismissListener?.onConfirmClick()
            }
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // A measure spec of 0 means UNSPECIFIED, so the measured height is the content's natural
        // height, and that height is passed to setDialogHeight.
        mView.root_layout.measure(0, 0)
        setDialogHeight(mView.root_layout.getMeasuredHeight(), Gravity.CENTER, -1, android.R.style.Animation_Dialog)
    }

    override fun onResume() {
        super.onResume()
        if (!isInitRoot()) return
    }

    override fun retry() {
        super.retry()
    }

    private fun initData() {


    }

    override fun getLayoutId(): Int {
        return R.layout.chatroom_fragment_dialog_pk_result
    }
}
