/*
 * Shows a dialog that asks for a four-character room password in a VerificationCodeView, passes a
 * complete entry to mOnDismissListener.onConfirmClick and then dismisses itself. newInstance puts
 * the flags in the arguments bundle, which onCreate reads back. It also posts any given
 * DataInfoBean as a sticky ChatRoomInfoEvent, which eventInfo copies into info. onStart clears all
 * sticky events and sizes the dialog from the measured root layout. A password can be completed by
 * filling the code view or by the confirm button, and both paths require exactly four characters.
 */
package syrator.hzy.app.mine

import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import syrator.hzy.app.R
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EditTextUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.networklibrary.view.codeview.VerificationCodeView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class InputPasswordRoomDialogFragment : BaseDialogFragment() {
    //进入房间方式
    private var entryType = 0

    /**
     * Holds a copy of the code view's text, refreshed on every completion and deletion callback.
     */
    var inputContent = ""

    /**
     * When false, outside touches and the back key do nothing, so only close, cancel or a valid
     * password ends the dialog.
     */
    private var isCancel = true

    private var info: DataInfoBean? = null

    override fun getEmptyLayout(): View? {
        return mView!!.findViewById(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // Missing keys read as false and 0, so a fragment made without newInstance cannot be
            // cancelled by back or outside touch.
            isCancel = it.getBoolean("isCancel")
            entryType = it.getInt("entryType")
        }
    }


    class ChatRoomInfoEvent {
        var info: DataInfoBean? = null
    }


    /**
     * Because the delivery is sticky, this subscriber can still receive the event that newInstance
     * posted before the fragment existed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventInfo(event: ChatRoomInfoEvent) {
        info = event.info
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Does nothing until the base class reports the view is ready. The root layout and data
        // are built only on the first visible call where the root is not yet set up.
        if (!isInitView) {
            return
        }
        if (isVisibleToUser) {
            if (!isInitRoot) {
                initRootLayout()
                initData()
            }
        }
    }

    override fun dismiss() {
        super.dismiss()
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        initData()
        return mView
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(this.isCancel)
        // Returning true consumes the back key when isCancel is false. Every other key returns
        // false and gets default handling.
        dialog?.setOnKeyListener(
            { dialog, keyCode, event ->

                if (keyCode == KeyEvent.KEYCODE_BACK && !this.isCancel) {
                    return@setOnKeyListener true
                }
                false
            }
        )

        val tip_text = mView.findViewById<TextViewApp>(R.id.content_num_tip_text)
        tip_text.text = "0/30"


        val codeView = mView.findViewById<VerificationCodeView>(R.id.code_view)
        codeView.setInputCompleteListener(object : VerificationCodeView.InputCompleteListener {
            override fun inputComplete() {

                LogUtil.show("input==========" + codeView.inputContent.length)
                inputContent = codeView.inputContent
                // The callback can fire at other lengths. Only four characters confirm: "1234" is
                // sent and the dialog closes, while "12" just stays in inputContent.
                if (inputContent.length == 4) {
                    if (mOnDismissListener != null) {
                        mOnDismissListener!!.onConfirmClick(inputContent)
                    }
                    dismiss()

                }
            }

            override fun deleteContent() {
                LogUtil.show("delete========" + codeView.inputContent.length)
                inputContent = codeView.inputContent
            }
        })

        // Posting delays the keyboard request until the view is attached, so the edit text can
        // take focus.
        codeView.post {
            //弹出输入法
            EditTextUtil.showSoft(mContext, codeView.editText)
        }

        mView.findViewById<ImageView>(R.id.close_img).setOnClickListener {
            dismiss()
        }

        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener {
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            // Taps inside AppUtil's fast-click window are ignored, so the listener is not called
            // twice for one entry.
            if (AppUtil.isFastClick())
                return@setOnClickListener

            val inputContent = codeView.inputContent
            // Uses the same four-character rule as the completion callback. Any other input shows
            // a toast asking for a 4-digit password.
            if (!TextUtils.isEmpty(inputContent) && inputContent.length == 4) {
                if (mOnDismissListener != null) {
                    mOnDismissListener!!.onConfirmClick(inputContent)
                }
                dismiss()

            } else {
                showToast(mContext, "请输入4位密码")

            }


        }

    }

    private fun initData() {

    }

    override fun onStart() {
        super.onStart()
        // Removes every sticky event, including the ChatRoomInfoEvent from newInstance, so a later
        // dialog cannot receive stale room info.
        EventBusUtil.removeAllSticky()
        // measure(0, 0) passes unspecified specs and gives the root's natural height, which the
        // centred dialog uses with the system dialog animation.
        mView!!.findViewById<FrameLayout>(R.id.root_layout).measure(0, 0)
        setDialogHeight(
            mView!!.findViewById<FrameLayout>(R.id.root_layout).measuredHeight,
            Gravity.CENTER, -1, android.R.style.Animation_Dialog
        )
    }


    override fun onResume() {
        super.onResume()
        if (!isInitRoot) {

        }
    }

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_dialog_password_input_room
    }

    companion object {
        fun newInstance(info: DataInfoBean?, entryType: Int = 0, isCancel: Boolean = true): InputPasswordRoomDialogFragment {
            // When info is null, no event is posted.
            info?.let {
                val event = ChatRoomInfoEvent()
                event.info = it
                EventBusUtil.postSticky(event)
            }

            val fragment = InputPasswordRoomDialogFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putBoolean("isCancel", isCancel)
            fragment.arguments = bundle

            return fragment

        }
    }
}
