/*
 * A bottom dialog for inviting a user onto the mic. It shows the nickname from its arguments,
 * formatted into room_yaoqing_shangmai_name, on a tappable text. Tapping that text calls
 * mOnDismissListener.onConfirmClick() with no argument and closes the dialog, while the cancel
 * text only closes it. Outside taps always close it, and the window wraps its content height.
 */
package syrator.hzy.app.chatroom

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import syrator.hzy.app.R
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.view.TextViewApp

/**
 * 资料卡里邀请上麦：确认（onConfirmClick()）/ 取消
 */
class YaoqingShangmMoreDialogFragment : BaseDialogFragment() {

    /**
     * Set from the arguments in onCreate. A missing value stays empty, and the invite line is
     * formatted with an empty name.
     */
    private var nickname = ""

    companion object {
        fun newInstance(nickname: String): YaoqingShangmMoreDialogFragment {
            val fragment = YaoqingShangmMoreDialogFragment()
            val bundle = Bundle()
            bundle.putString("nickname", nickname)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.chatroom_fragment_dialog_yaoqing_shangmai_more

    /**
     * No view is handed over as the empty layout.
     */
    override fun getEmptyLayout(): View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        nickname = arguments?.getString("nickname") ?: ""
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initView(mView: View) {
        dialog?.setCanceledOnTouchOutside(true)
        mView.findViewById<TextViewApp>(R.id.yaoqing_text).text = getString(R.string.room_yaoqing_shangmai_name, nickname)
        mView.findViewById<TextViewApp>(R.id.yaoqing_text).setOnClickListener {
            // Only the confirm tap filters fast repeats; cancel calls dismiss directly.
            if (AppUtil.isFastClick()) return@setOnClickListener
            mOnDismissListener?.onConfirmClick()
            dismiss()
        }
        mView.findViewById<TextViewApp>(R.id.cancel_text).setOnClickListener {
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // The window wraps its content and fills the screen width, sliding up from the bottom.
        setDialogHeight(ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, ViewGroup.LayoutParams.MATCH_PARENT, R.style.AnimToUp, 0, 0, true)
    }
}
