package syrator.hzy.app.login

import android.content.Context

/**
 * "其他登录方式": the login screen without the one-tap page, opened when the user leaves the one-tap
 * page for another way to sign in. It is LoginLayoutTaskActivity showing the form of entryType.
 */
object LoginLayoutActivity {

    fun newInstance(mContext: Context, entryType: Int, dealType: Int, loginTipMsg: String) {
        LoginLayoutTaskActivity.newInstance(mContext, entryType, dealType, true, false, loginTipMsg)
    }
}
