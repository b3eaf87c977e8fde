package syrator.hzy.app.login

import android.os.CountDownTimer
import android.widget.TextView

import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment

import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.base.BaseActivity
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.BaseView
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToast

/**
 * What the login, register and account screens share: the SMS code request with its 60 s wait, the
 * phone check, and storing a successful login.
 */
internal object LoginFormUtil {

    /** user/send_code "action": what the code is for. */
    const val CODE_ACTION_LOGIN = 1
    const val CODE_ACTION_REGISTER = 2
    const val CODE_ACTION_RESET_PWD = 3
    const val CODE_ACTION_BIND_PHONE = 4

    private const val WAIT_MS = 60_000L

    /** An 11-digit mainland mobile number starting with 1. */
    fun isPhone(phone: String): Boolean = Regex("1\\d{10}").matches(phone)

    /**
     * Asks the server to send a code to phone. While waiting, the button shows the seconds left and
     * can't be tapped; a refused request frees it at once.
     */
    fun requestSendCode(mContext: BaseActivity, baseView: BaseView, phone: String, action: Int, sendText: TextView): CountDownTimer? {
        if (phone.isEmpty()) {
            mContext.showToast(mContext.getString(R.string.qingshuru_shoujihao_str))
            return null
        }
        if (!isPhone(phone)) {
            mContext.showToast(mContext.getString(R.string.shoujihao_geshi_cuowu_str))
            return null
        }
        val timer = object : CountDownTimer(WAIT_MS, 1000L) {
            override fun onTick(millisUntilFinished: Long) {
                sendText.text = mContext.getString(R.string.chongxin_huoqu_miao_str, (millisUntilFinished / 1000).toInt())
            }

            override fun onFinish() {
                sendText.isEnabled = true
                sendText.text = mContext.getString(R.string.huoqu_yanzhengma_str)
            }
        }
        sendText.isEnabled = false
        timer.start()
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().sendCode(phone, action), mContext, baseView, object : HttpObserver<String>(mContext) {
            override fun next(t: BaseResponse<String>) {
                mContext.showDialogLoading(false)
                mContext.showToast(t.msg)
            }

            override fun error(errorInfo: String?) {
                mContext.showDialogLoading(false)
                mContext.showToast(errorInfo)
                timer.cancel()
                timer.onFinish()
            }
        })
        return timer
    }

    /**
     * A refused login or register: a ban is shown in a dialog that the user has to close, any
     * other reason as a toast.
     */
    fun loginError(mContext: BaseActivity, errorInfo: String?) {
        mContext.showDialogLoading(false)
        if (!errorInfo.isNullOrEmpty() && errorInfo.contains(mContext.getString(R.string.fengjin_str))) {
            AppTipWhiteDialogFragment.newInstance(errorInfo, "", R.color.gray_3, true, true,
                    mContext.getString(R.string.zhidaole_str), mContext.getString(R.string.quxiao_str),
                    R.color.main_color, R.color.gray_6, R.drawable.maincolor_big_bg_selector,
                    R.drawable.corner_big_gray_ec_gradient, true)
                    .show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
            return
        }
        mContext.showToast(errorInfo)
    }

    /**
     * A login or register answer: the session is stored and, when the account has a phone, the
     * home screen opens; an account without a phone is asked to bind one first.
     */
    fun loginSuccess(mContext: BaseActivity, data: LoginInfoBean) {
        LoginUtil.clearLoginInfo(mContext)
        LoginUtil.setLoginInfo(mContext, data)
        AppUtil.saveLoginedAccount(mContext, data)
        if (data.phone.isNullOrEmpty()) {
            LoginDealActivity.newInstance(mContext, mContext.getString(R.string.bind_phone_str), 5, 1)
        } else {
            LoginUtil.dealLoginData(mContext, data)
        }
    }
}
