/*
 * Signs in with a phone number and a password on the shared login layout. It reveals the password
 * row and the forget-password link, which the code form does not touch. Neither initCodeRow nor an
 * SMS request is used here. requestLogin checks the phone, the password and the agreement, then
 * posts loginByPwdPhone. LoginFormUtil stores a successful session or shows the refusal.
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
 * 密码登录: phone and password; "忘记密码" opens the reset page.
 */
class LoginFragmentByPwd : LoginFormBaseFragment() {

    companion object {
        fun newInstance(entryType: Int): LoginFragmentByPwd {
            val fragment = LoginFragmentByPwd()
            fragment.arguments = Bundle().apply { putInt("entryType", entryType) }
            return fragment
        }
    }

    override fun initView(mView: View) {
        // The password row is made visible here because this form needs it; the code form never
        // sets it.
        mView.findViewById<View>(R.id.pwd_layout_login).visibility = View.VISIBLE
        mView.findViewById<TextView>(R.id.title_text_login).text = getString(R.string.mima_denglu_str)
        mView.findViewById<TextView>(R.id.confirm_text_login).apply {
            text = getString(R.string.denglu_str)
            setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                requestLogin()
            }
        }
        // Shows the reset link and opens LoginDealActivity with 4, 1. loginSuccess opens the same
        // activity with 5, 1 for binding a phone.
        mView.findViewById<TextView>(R.id.forget_pwd_text_login).apply {
            visibility = View.VISIBLE
            setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                LoginDealActivity.newInstance(mContext, getString(R.string.chongshemima_str), 4, 1)
            }
        }
        mView.findViewById<TextView>(R.id.switch_left_text_login).apply {
            text = getString(R.string.yanzhengma_denglu_str)
            // Links to the other forms by number; this form passes 1 and 3.
            setOnClickListener { switchForm(1) }
        }
        mView.findViewById<TextView>(R.id.switch_right_text_login).apply {
            text = getString(R.string.zhuce_str)
            setOnClickListener { switchForm(3) }
        }
    }

    private fun requestLogin() {
        if (!checkPhone()) return
        // Only emptiness is checked at login; the six-character minimum is enforced only by the
        // register form.
        if (password().isEmpty()) {
            mContext.showToast(getString(R.string.qingshuru_mima_str))
            return
        }
        // The agreement check comes last, so its prompt appears only once the phone and password
        // are filled in.
        if (!isAgreeXieyi()) return
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().loginByPwdPhone(phone(), password(), null), mContext, this,
                object : HttpObserver<LoginInfoBean>(mContext, true, this) {
                    override fun next(t: BaseResponse<LoginInfoBean>) {
                        mContext.showDialogLoading(false)
                        // Same success path as the code form: the dialog closes, then a non-null
                        // data is stored through loginSuccess.
                        t.data?.let { LoginFormUtil.loginSuccess(mContext, it) }
                    }

                    override fun error(errorInfo: String?) {
                        // A ban text opens a dialog the user must close; any other error becomes a
                        // toast.
                        LoginFormUtil.loginError(mContext, errorInfo)
                    }
                })
    }
}
