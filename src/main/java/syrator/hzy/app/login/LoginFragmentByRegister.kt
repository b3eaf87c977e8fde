/*
 * Creates an account from a phone number, an SMS code, a password and an optional invite code. It
 * shows both the password and invite rows and sets up the code row with the register action.
 * requestRegister checks the inputs in order and posts register. A success is stored through
 * loginSuccess, so the new account is signed in without a separate login.
 */
package syrator.hzy.app.login

import android.os.Bundle
import android.view.View
import android.widget.TextView

import syrator.hzy.app.R

import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast

/**
 * 注册: phone, SMS code, password (at least 6 characters) and an optional invite code; the new
 * account is signed in at once.
 */
class LoginFragmentByRegister : LoginFormBaseFragment() {

    companion object {
        /**
         * A password shorter than this is refused before any request; "12345" (5 characters)
         * fails, "123456" passes.
         */
        private const val MIN_PWD_LENGTH = 6

        fun newInstance(entryType: Int): LoginFragmentByRegister {
            val fragment = LoginFragmentByRegister()
            fragment.arguments = Bundle().apply { putInt("entryType", entryType) }
            return fragment
        }
    }

    override fun initView(mView: View) {
        // Action 2 (CODE_ACTION_REGISTER) tells the server the SMS is for a new account.
        initCodeRow(LoginFormUtil.CODE_ACTION_REGISTER)
        mView.findViewById<View>(R.id.pwd_layout_login).visibility = View.VISIBLE
        // The invite row is shown only on this form; its value is optional.
        mView.findViewById<View>(R.id.invite_layout_login).visibility = View.VISIBLE
        mView.findViewById<TextView>(R.id.title_text_login).text = getString(R.string.zhuce_str)
        mView.findViewById<TextView>(R.id.confirm_text_login).apply {
            text = getString(R.string.zhuce_str)
            setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                requestRegister()
            }
        }
        mView.findViewById<TextView>(R.id.switch_left_text_login).apply {
            text = getString(R.string.yanzhengma_denglu_str)
            // Links to the other forms by number; this form passes 1 and 2.
            setOnClickListener { switchForm(1) }
        }
        mView.findViewById<TextView>(R.id.switch_right_text_login).apply {
            text = getString(R.string.mima_denglu_str)
            setOnClickListener { switchForm(2) }
        }
    }

    private fun requestRegister() {
        if (!checkPhone()) return
        if (code().isEmpty()) {
            mContext.showToast(getString(R.string.qingshuru_yanzhengma_str))
            return
        }
        // This check also covers an empty password, since length 0 is below 6, so no separate
        // empty check is needed.
        if (password().length < MIN_PWD_LENGTH) {
            mContext.showToast(getString(R.string.mima_zhishao_liuwei_str))
            return
        }
        if (!isAgreeXieyi()) return
        mContext.showDialogLoading(true)
        // An empty invite code is sent as null rather than "", so leaving the field blank sends no
        // code.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().register(phone(), code(), password(), inviteCode().ifEmpty { null }),
                mContext, this, object : HttpObserver<LoginInfoBean>(mContext, true, this) {
                    override fun next(t: BaseResponse<LoginInfoBean>) {
                        mContext.showDialogLoading(false)
                        // The register answer carries a LoginInfoBean like a login answer, so the
                        // same loginSuccess stores it.
                        t.data?.let { LoginFormUtil.loginSuccess(mContext, it) }
                    }

                    override fun error(errorInfo: String?) {
                        // Refusals, bans included, are shown the same way as for a login.
                        LoginFormUtil.loginError(mContext, errorInfo)
                    }
                })
    }
}
