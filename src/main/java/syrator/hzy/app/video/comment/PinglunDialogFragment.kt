/*
 * Collects comment text in a bottom dialog that raises the keyboard. newInstance stores the target
 * ids, draft and hints in the arguments, and initView copies them into fields and fills the input
 * box. Send trims the text, rejects it if empty or longer than MAX_LENGTH, then reports it and
 * dismisses. Any other close goes through onDismiss, which reports the unsent text as a draft. The
 * isSent field links the two paths, so the same text is never reported both as sent and as a
 * draft.
 */
package syrator.hzy.app.video.comment

import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast

/**
 * The comment input at the bottom: prefilled with the unsent draft, hinting who is replied to.
 * Send reports onConfirmClick(objectId, replyId, text, ateId, objectType, ateUserInfo); closing
 * without sending reports the draft as onConfirmClick(text). With ateUserInfo the text is a
 * message to that user (ateId is the user's id) and starts with "@nickname ".
 */
class PinglunDialogFragment : BaseDialogFragment() {

    /**
     * These four fields hold 0 or null until initView fills them from the arguments.
     */
    private var objectType = 0
    private var objectId = 0
    private var replyId = 0
    private var ateUserInfo: PersonInfoBean? = null
    /**
     * The send handler sets this just before dismiss, and onDismiss reads it.
     */
    private var isSent = false

    companion object {
        /**
         * The limit is checked against the trimmed text's length in UTF-16 chars.
         */
        private const val MAX_LENGTH = 300

        /** flag is passed by the live rooms and changes nothing here. */
        fun newInstance(objectType: Int, objectId: Int, replyId: Int, content: String, contentHint: String,
                        isClearAlpha: Boolean = false, ateUserInfo: PersonInfoBean? = null, flag: Boolean = false): PinglunDialogFragment {
            val fragment = PinglunDialogFragment()
            fragment.arguments = Bundle().apply {
                putInt("objectType", objectType)
                putInt("objectId", objectId)
                putInt("replyId", replyId)
                putString("content", content)
                putString("contentHint", contentHint)
                putBoolean("isClearAlpha", isClearAlpha)
                // flag is not stored, and a null ateUserInfo is stored as null.
                putSerializable("ateUserInfo", ateUserInfo)
            }
            return fragment
        }
    }

    override fun getLayoutId(): Int = R.layout.comment_fragment_dialog_pinglun

    override fun getEmptyLayout(): View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun onStart() {
        super.onStart()
        setDialogHeight(WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM, -1, 0)
        // The keyboard opens with the dialog, and the window resizes so the input stays above it.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE or WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun initView(mView: View) {
        val args = arguments ?: Bundle()
        objectType = args.getInt("objectType")
        objectId = args.getInt("objectId")
        replyId = args.getInt("replyId")
        // This sets the inherited isClearAlpha field.
        isClearAlpha = args.getBoolean("isClearAlpha")
        // The safe cast yields null if the entry is missing or of another type, which turns off
        // the @-reply behaviour.
        ateUserInfo = args.getSerializable("ateUserInfo") as? PersonInfoBean
        val edit = mView.findViewById<EditText>(R.id.content_edit_pinglun)
        val ate = ateUserInfo
        edit.hint = if (ate != null) "@" + ate.nickname else args.getString("contentHint").orEmpty()
        // An @-reply starts with "@nickname ", which the live rooms take out for the word filter.
        edit.setText(args.getString("content").orEmpty() + if (ate != null) "@${ate.nickname} " else "")
        // The cursor goes after the draft and the prefix; for example, draft "hi" with nickname
        // "Li" gives "hi@Li " with the cursor at 6.
        edit.setSelection(edit.text.length)
        edit.requestFocus()
        mView.findViewById<View>(R.id.send_text_pinglun).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Whitespace-only input trims to empty and gets the prompt toast.
            val text = edit.text.toString().trim()
            if (text.isEmpty()) {
                mContext.showToast(getString(R.string.qing_shuru_pinglun_str))
                return@setOnClickListener
            }
            // For example, 301 trimmed chars are refused, and the toast is formatted with 300.
            if (text.length > MAX_LENGTH) {
                mContext.showToast(getString(R.string.pinglun_zuiduo_str, MAX_LENGTH))
                return@setOnClickListener
            }
            // This must come before dismiss(), because dismissing runs onDismiss; if it came
            // after, the sent text would also be reported as a draft.
            isSent = true
            // Without an @-target, ateId is an empty string and the last argument is null.
            mOnDismissListener?.onConfirmClick(objectId, replyId, text, ate?.userId?.toString() ?: "", objectType, ate)
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The draft is the raw, untrimmed box content, including any "@nickname " prefix, and it
        // is not reported when isInitRoot() is false.
        if (!isSent && isInitRoot()) {
            mOnDismissListener?.onConfirmClick(mView.findViewById<EditText>(R.id.content_edit_pinglun).text.toString())
        }
        super.onDismiss(dialog)
    }
}
