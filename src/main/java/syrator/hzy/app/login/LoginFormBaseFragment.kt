package syrator.hzy.app.login

import android.os.Bundle
import android.os.CountDownTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import syrator.hzy.app.R

import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.util.showToast

/**
 * The form that LoginLayoutTaskActivity shows for entryType 1 (code login), 2 (password login)
 * and 3 (register): one layout, each screen shows the fields it needs.
 */
abstract class LoginFormBaseFragment : BaseFragment() {

    protected var entryType = 0
    private var codeTimer: CountDownTimer? = null

    override fun getLayoutId(): Int = R.layout.login_fragment_login

    override fun getEmptyLayout(): View? = mView?.findViewById(R.id.root_layout_login_form)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        entryType = arguments?.getInt("entryType") ?: 0
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    override fun initData() {
    }

    override fun onDestroy() {
        codeTimer?.cancel()
        super.onDestroy()
    }

    protected fun phone(): String = mView.findViewById<EditText>(R.id.phone_edit_login).text.toString().trim()

    protected fun code(): String = mView.findViewById<EditText>(R.id.code_edit_login).text.toString().trim()

    protected fun password(): String = mView.findViewById<EditText>(R.id.pwd_edit_login).text.toString()

    protected fun inviteCode(): String = mView.findViewById<EditText>(R.id.invite_edit_login).text.toString().trim()

    /** Shows the code row and lets its button request a code for action. */
    protected fun initCodeRow(action: Int) {
        mView.findViewById<View>(R.id.code_layout_login).visibility = View.VISIBLE
        val sendText = mView.findViewById<TextView>(R.id.send_code_text_login)
        sendText.setOnClickListener {
            codeTimer?.cancel()
            codeTimer = LoginFormUtil.requestSendCode(mContext, this, phone(), action, sendText)
        }
    }

    /** The agreement box of the host screen must be ticked. */
    protected fun isAgreeXieyi(): Boolean {
        val agreed = (mContext as? LoginLayoutTaskActivity)?.isAgreeXieyi() ?: true
        if (!agreed) {
            mContext.showToast(getString(R.string.yuedu_tongyi_xieyi_str))
        }
        return agreed
    }

    /** The phone field holds a valid number, else a toast says what is wrong. */
    protected fun checkPhone(): Boolean {
        val phone = phone()
        if (phone.isEmpty()) {
            mContext.showToast(getString(R.string.qingshuru_shoujihao_str))
            return false
        }
        if (!LoginFormUtil.isPhone(phone)) {
            mContext.showToast(getString(R.string.shoujihao_geshi_cuowu_str))
            return false
        }
        return true
    }

    /** Opens the form of another entryType in place of this screen. */
    protected fun switchForm(toEntryType: Int) {
        LoginLayoutTaskActivity.newInstance(mContext, toEntryType, 1, false, false)
        mContext.finish()
    }
}
