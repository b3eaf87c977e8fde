/*
 * Drives one form whose visible fields depend on type. initView reads the extras that newInstance
 * put in the intent and hides rows; requestConfirm checks the fields and sends the request, and
 * its observer acts on the answer. Delete-account skips the phone and code checks and goes to its
 * own request; the other types need a phone and a code, and all but change-phone need a password.
 * The send-code button restarts a CountDownTimer kept in codeTimer, which onDestroy cancels.
 */
package syrator.hzy.app.login

import android.content.Context
import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import android.widget.EditText
import android.widget.TextView

import syrator.hzy.app.R
import syrator.hzy.app.base.App
import syrator.hzy.app.base.AppBaseActivity

import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.setCloseWebSocketFromMainAct
import hzy.app.networklibrary.util.setPhone
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.LayoutHeader

/**
 * Account pages reached from login: type 4 重设密码 (phone, SMS code, new password) and type 5
 * 绑定手机号 (an account signed in without a phone binds one with an SMS code; then the login
 * completes). From account security: type 6 更换手机号 (new phone and its SMS code) and type 7
 * 注销账号 (the password confirms it; then the login screen opens).
 */
class LoginDealActivity : AppBaseActivity() {

    /**
     * Read once in initView from the intent; every branch below keys off it.
     */
    private var type = 0
    private var entryType = 0
    /**
     * Kept so a new code request and onDestroy can stop the running countdown.
     */
    private var codeTimer: CountDownTimer? = null

    companion object {
        const val TYPE_RESET_PWD = 4
        const val TYPE_BIND_PHONE = 5
        const val TYPE_CHANGE_PHONE = 6
        const val TYPE_DELETE_ACCOUNT = 7
        /**
         * Passwords shorter than 6 are refused for reset and bind-phone; change-phone has no
         * password row, and delete-account only checks that the password is not empty.
         */
        private const val MIN_PWD_LENGTH = 6

        fun newInstance(mContext: Context, title: String, type: Int, entryType: Int) {
            val intent = Intent(mContext, LoginDealActivity::class.java)
                    .putExtra("title", title).putExtra("type", type).putExtra("entryType", entryType)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // Android throws.
            if (mContext !is android.app.Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            mContext.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.login_activity_deal

    override fun getEmptyLayout(): View? = findViewById(R.id.root_layout_login_deal)

    override fun startFloatView(): Boolean = false

    override fun initView() {
        type = intent.getIntExtra("type", 0)
        entryType = intent.getIntExtra("entryType", 0)
        findViewById<LayoutHeader>(R.id.layout_header_login_deal).setTitle(intent.getStringExtra("title") ?: "")
        // Delete-account hides the code row and change-phone hides the password row; types 4 and 5
        // show both.
        findViewById<View>(R.id.code_layout_login).visibility = if (type == TYPE_DELETE_ACCOUNT) View.GONE else View.VISIBLE
        findViewById<View>(R.id.pwd_layout_login).visibility = if (type == TYPE_CHANGE_PHONE) View.GONE else View.VISIBLE
        // Delete-account also hides the phone field, so only the password is asked for.
        if (type == TYPE_DELETE_ACCOUNT) {
            findViewById<View>(R.id.phone_edit_login).visibility = View.GONE
        }
        findViewById<TextView>(R.id.title_text_login).text = intent.getStringExtra("title") ?: ""
        // The hint asks for a new password on reset, the current one on delete-account, and a
        // password to set otherwise.
        findViewById<EditText>(R.id.pwd_edit_login).hint = getString(
                when (type) {
                    TYPE_RESET_PWD -> R.string.qingshuru_xinmima_str
                    TYPE_DELETE_ACCOUNT -> R.string.qingshuru_mima_str
                    else -> R.string.qingshezhi_mima_str
                })
        val sendText = findViewById<TextView>(R.id.send_code_text_login)
        sendText.setOnClickListener {
            // A second tap stops the running countdown before requestSendCode starts a new one, so
            // only the latest timer is kept and cancelled later.
            codeTimer?.cancel()
            codeTimer = LoginFormUtil.requestSendCode(mContext, this, phone(), codeAction(), sendText)
        }
        findViewById<TextView>(R.id.confirm_text_login).apply {
            text = getString(R.string.queding_tip_str)
            setOnClickListener {
                // Quick repeat taps are dropped, so one burst sends one request.
                if (AppUtil.isFastClick()) return@setOnClickListener
                requestConfirm()
            }
        }
        findViewById<View>(R.id.switch_left_text_login).visibility = View.GONE
        findViewById<View>(R.id.switch_right_text_login).visibility = View.GONE
    }

    override fun onDestroy() {
        codeTimer?.cancel()
        super.onDestroy()
    }

    /**
     * Every type other than reset uses the bind-phone code action, change-phone included.
     */
    private fun codeAction(): Int =
            if (type == TYPE_RESET_PWD) LoginFormUtil.CODE_ACTION_RESET_PWD else LoginFormUtil.CODE_ACTION_BIND_PHONE

    private fun phone(): String = findViewById<EditText>(R.id.phone_edit_login).text.toString().trim()

    private fun code(): String = findViewById<EditText>(R.id.code_edit_login).text.toString().trim()

    /**
     * Unlike phone and code, the password is not trimmed, so spaces count toward its length.
     */
    private fun password(): String = findViewById<EditText>(R.id.pwd_edit_login).text.toString()

    private fun requestConfirm() {
        if (type == TYPE_DELETE_ACCOUNT) {
            requestDeleteAccount()
            return
        }
        if (phone().isEmpty()) {
            showToast(getString(R.string.qingshuru_shoujihao_str))
            return
        }
        if (!LoginFormUtil.isPhone(phone())) {
            showToast(getString(R.string.shoujihao_geshi_cuowu_str))
            return
        }
        if (code().isEmpty()) {
            showToast(getString(R.string.qingshuru_yanzhengma_str))
            return
        }
        if (type != TYPE_CHANGE_PHONE && password().length < MIN_PWD_LENGTH) {
            showToast(getString(R.string.mima_zhishao_liuwei_str))
            return
        }
        showDialogLoading(true)
        // Reset calls updatePwd; bind-phone and change-phone both go to bindPhone, change-phone
        // with whatever the hidden password field holds.
        val observable = if (type == TYPE_RESET_PWD)
            BaseRequestUtil.getHttpApi().updatePwd(phone(), code(), password(), "")
        else
            BaseRequestUtil.getHttpApi().bindPhone(phone(), code(), password(), null)
        BaseRequestUtil.requestApiEntity(observable, mContext, this, object : HttpObserver<LoginInfoBean>(mContext) {
            override fun next(t: BaseResponse<LoginInfoBean>) {
                showDialogLoading(false)
                showToast(t.msg)
                if (type == TYPE_BIND_PHONE) {
                    // The session stays; the account now has its phone, so the login completes.
                    val data = t.data ?: LoginInfoBean()
                    // If the server sent no data, an empty LoginInfoBean carries only the phone
                    // into dealLoginData.
                    data.phone = phone()
                    setPhone(mContext, phone())
                    LoginUtil.dealLoginData(mContext, data)
                } else if (type == TYPE_CHANGE_PHONE) {
                    // Change-phone only updates the stored phone; the session is left as it is.
                    setPhone(mContext, phone())
                }
                // Every success closes the page, reset included.
                finish()
            }

            // On error the page stays open with the fields as typed.
            override fun error(errorInfo: String?) {
                showDialogLoading(false)
                showToast(errorInfo)
            }
        })
    }

    private fun requestDeleteAccount() {
        if (password().isEmpty()) {
            showToast(getString(R.string.qingshuru_mima_str))
            return
        }
        showDialogLoading(true)
        // getUserId supplies the account, and the password typed here goes with it.
        BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().zhuxiaoAccount(getUserId(mContext), password()), mContext, this,
                object : HttpObserver<String>(mContext) {
                    override fun next(t: BaseResponse<String>) {
                        showDialogLoading(false)
                        showToast(t.msg)
                        LoginUtil.clearLoginInfo(mContext)
                        val application = application
                        // The socket is closed only when application is an App, and only if its
                        // webSocketUtil is not null.
                        if (application is App) {
                            setCloseWebSocketFromMainAct(true)
                            application.webSocketUtil?.closeConnect()
                        }
                        LoginLayoutTaskActivity.newInstance(mContext, 1, 2)
                        finish()
                    }

                    override fun error(errorInfo: String?) {
                        showDialogLoading(false)
                        showToast(errorInfo)
                    }
                })
    }
}
