/*
 * Runs a one-key phone-number login through the gateway auth SDK and turns the SDK token into an
 * app session. onCreate reads the launch extras, then initView creates the helper and its result
 * listener, builds the auth page config and starts an environment check. From then on the listener
 * drives the flow by result code: the supported-terminal code asks for the login token, the token
 * code sends it to the server, and a server login stores the session and closes the page. Most
 * failure paths end in getPhoneInfoFail, which opens LoginLayoutTaskActivity and finishes this
 * activity.
 */
package syrator.hzy.app.login.auth

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View

import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.login.LoginDealActivity
import syrator.hzy.app.login.LoginLayoutActivity
import syrator.hzy.app.login.LoginLayoutTaskActivity
import syrator.hzy.app.login.LoginUtil

import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.showToast

import kotlinx.android.synthetic.main.demo_activity_login.*

/**
 * 一键登录
 */
class OneKeyLoginActivity : AppBaseActivity() {

    companion object {
        private val TAG = OneKeyLoginActivity::class.java.simpleName

        /**
         * Puts the four extras that onCreate reads back, and stores a null loginTipMsg as an empty
         * string. A non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity, and
         * the transition can only be overridden on an Activity, so both steps share the isActivity
         * test.
         */
        public fun newInstance(mContext: Context, entryType: Int, dealType: Int, isFinishAll: Boolean = true, loginTipMsg: String?="") {
            val intent = Intent(mContext, OneKeyLoginActivity::class.java)
                    .putExtra("entryType", entryType)
                    .putExtra("dealType", dealType)
                    .putExtra("isFinishAll", isFinishAll)
                    .putExtra("loginTipMsg", loginTipMsg ?: "")
            var isActivity = mContext is Activity
            if (!isActivity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            mContext.startActivity(intent)
            if (isActivity) {
                (mContext as Activity).overridePendingTransition(R.anim.start_anim, R.anim.out_anim)
            }
        }

    }

    /**
     * 入口页面类型
     */
    private var entryType: Int = 0
    /**
     * 处理方式，为2且isFinishAll时先关闭所有页面
     */
    private var dealType: Int = 0
    // Created in sdkInit and fetched again in oneKeyLogin with the same listener. Every call
    // through it is null-safe.
    private var mPhoneNumberAuthHelper: PhoneNumberAuthHelper? = null
    private var mTokenResultListener: TokenResultListener? = null
    // Built in initView from the helper. It configures the auth page and is also told about
    // onResume.
    private var mUIConfig: BaseUIConfig? = null
    private var isFinishAll = true
    private var loginTipMsg = ""

    override fun getLayoutId(): Int {
        return R.layout.demo_activity_login
    }

    override fun getEmptyLayout(): View {
        return root_layout
    }

    // Every exit path goes through here: success, switching, closing and failure. So each one
    // leaves with the same animation.
    override fun finish() {
        super.finish()
        getMContext().overridePendingTransition(R.anim.start_anim, R.anim.out_anim)//设置退出动画
    }

    override fun startFloatView(): Boolean {
        return false
    }

    // The extras are read before super.onCreate, so the fields are set before any base-class setup
    // runs. With dealType 2 and isFinishAll true (the newInstance default), every activity
    // AppManager tracks is finished first.
    override fun onCreate(savedInstanceState: Bundle?) {
        entryType = intent.getIntExtra("entryType", entryType)
        dealType = intent.getIntExtra("dealType", dealType)
        loginTipMsg = intent.getStringExtra("loginTipMsg") ?: ""
        isFinishAll = intent.getBooleanExtra("isFinishAll", isFinishAll)
        if (isFinishAll && dealType == 2) {
            AppManager.finishAllActivity()
        }
        super.onCreate(savedInstanceState)
    }

    // Order matters here. sdkInit must create the helper before BaseUIConfig.init receives it, and
    // oneKeyLogin needs both the listener and mUIConfig.
    override fun initView() {
        AppUtil.setFullScreenImmersion(immersionBar(), getMContext(), true, true)
        //初始化SDK
        sdkInit("YOUR_AUTH_SDK_INFO")
        //初始化控件
        mUIConfig = BaseUIConfig.init(1, this, mPhoneNumberAuthHelper)
        //发起一键登录
        oneKeyLogin()
    }

    /**
     * 获取手机号信息失败
     */
    private fun getPhoneInfoFail(errorInfo:String?="") {
        //未知问题导致失败
        LoginLayoutTaskActivity.newInstance(this, entryType, dealType, isFinishAll, false,errorInfo ?: "")

        //如果提示信息包含异地登录，就跳转到重设密码页
        if (loginTipMsg.contains(getString(R.string.yidi_str))) {
            // This is started after the fallback page, so with a tip containing R.string.yidi_str
            // the reset screen (type 4, 1) opens on top of it.
            LoginDealActivity.newInstance(this, getString(R.string.chongshemima_str), 4, 1)

        }
        // The SDK auth page is quit before finishing, so it does not stay over the page that
        // replaces this one.
        mPhoneNumberAuthHelper?.quitLoginPage()
        finish()
    }

    // Builds the listener that every SDK result reaches, then gets the helper with it and turns on
    // SDK logging before setting the secret info.
    fun sdkInit(secretInfo: String) {
        mTokenResultListener = object : TokenResultListener {
            override fun onTokenSuccess(s: String) {
                Log.e(TAG, "获取token成功")
                try {
                    var ret = TokenRet.fromJson(s)
                    // Each code is checked with its own if, since this callback is reached with
                    // several codes. 600001 only opens the forced reset screen when the tip
                    // contains R.string.yidi_str, and the auth page stays.
                    if ("600001" == ret?.code) {
                        Log.i(TAG, "唤起授权页成功：" + s)
                        if (loginTipMsg.contains(getString(R.string.yidi_str))) {
                            //跳转到修改密码（强制修改密码）
                            LoginDealActivity.newInstance(this@OneKeyLoginActivity,getString(R.string.chongshemima_str), 4, 1)
                        }
                    }
                    // 600024 follows the environment check from oneKeyLogin. Only then is the
                    // token requested, with a 5000 ms timeout.
                    if ("600024" == ret?.code) {
                        Log.i(TAG, "终端支持认证：" + s)
                        //获取登陆token
                        getLoginToken(5000)
                    }
                    // 600000 carries the token in ret.token, and that token is passed on to the
                    // server login.
                    if ("600000" == ret?.code) {
                        Log.i(TAG, "获取token成功")
                        requestGetPhone(ret.token)
                    }
                    // 700001 opens LoginLayoutActivity with both types set to 1, then quits the
                    // auth page and leaves.
                    if ("700001" == ret?.code) {//切换到其他登录方式
                        LoginLayoutActivity.newInstance(this@OneKeyLoginActivity, 1, 1,"")
                        mPhoneNumberAuthHelper?.quitLoginPage()
                        finish()
                    }
                } catch (e: Exception) {
                    // A JSON parse error, or a throw inside any branch, lands here and takes the
                    // fallback path.
                    e.printStackTrace()
                    getPhoneInfoFail()
                }
            }

            // 700000 only quits and leaves, and 700001 switches the same way as in onTokenSuccess.
            // Any other failure code opens the fallback page without an error message.
            override fun onTokenFailed(s: String) {
                Log.e(TAG, "获取token失败：" + s)
                try {
                    var ret = TokenRet.fromJson(s)
                    if ("700000" == ret?.code) {//关闭页面
                        mPhoneNumberAuthHelper?.quitLoginPage()
                        finish()
                    }else if ("700001" == ret?.code) {//切换到其他登录方式
                        LoginLayoutActivity.newInstance(this@OneKeyLoginActivity, 1, 1,"")
                        mPhoneNumberAuthHelper?.quitLoginPage()
                        finish()
                    }else{
                        getPhoneInfoFail()
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    getPhoneInfoFail()
                }
            }
        }
        mPhoneNumberAuthHelper =
            PhoneNumberAuthHelper.getInstance(getApplicationContext(), mTokenResultListener)
        mPhoneNumberAuthHelper?.getReporter()?.setLoggerEnable(true)

        //设置控制台中的密钥
        mPhoneNumberAuthHelper?.setAuthSDKInfo(secretInfo)
    }

    /**
     * 获取token成功之后的处理逻辑
     */
    private fun requestGetPhone(token: String) {
        //登录验证-验证后获取手机
        requestLoginByCode(token)
    }

    /**
     * 登录验证-根据accesstoken
     */
    private fun requestLoginByCode(token: String) {
        // Posts the SDK token to loginByAliyun. A response with data logs in; null data, an error
        // or a banned user all end in getPhoneInfoFail.
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().loginByAliyun(token),
            getMContext(), this, object : HttpObserver<LoginInfoBean>(getMContext()) {
                override fun next(t: BaseResponse<LoginInfoBean>) {
                    t.data?.apply {
                        initViewData(this)
                    } ?: let {
                        getMContext().showToast(getString(R.string.denglushibai_str))
                        getPhoneInfoFail()
                    }
                }

                // Only an error containing R.string.fengjin_str is passed to the fallback page as
                // its message, with no toast. Other errors are toasted first, using the generic
                // failure text when the error is empty.
                override fun error(errorInfo: String?) {
                    //用户被封禁
                    if (!errorInfo.isNullOrEmpty() && errorInfo.contains(getString(R.string.fengjin_str))) {
                        getPhoneInfoFail(errorInfo)
                        return
                    }
                    getMContext().showToast(
                        if (errorInfo.isNullOrEmpty()) getString(R.string.denglushibai_str) else errorInfo
                    )
                    getPhoneInfoFail()
                }
            })
    }

    /**
     * 设置登陆信息
     * @param data LoginInfoBean
     */
    private fun initViewData(data: LoginInfoBean) {
        // Old login info is cleared before the new bean is stored. The account is then saved and
        // dealLoginData runs, all before the auth page is quit and the activity finishes.
        LoginUtil.clearLoginInfo(getMContext())
        LoginUtil.setLoginInfo(getMContext(), data)
        AppUtil.saveLoginedAccount(getMContext(), data)
        LoginUtil.dealLoginData(getMContext(), data)
        //关闭当前授权页并且退出
        mPhoneNumberAuthHelper?.quitLoginPage()
        finish()
    }

    private fun oneKeyLogin() {
        //创建SDK实例，请确保在使用multiprocess模式的时候，尽可能的早初始化
        mPhoneNumberAuthHelper = PhoneNumberAuthHelper.getInstance(getApplicationContext(), mTokenResultListener)
        // 检查当前手机网络环境是否支持认证（登录服务）
        // The token is asked for once it is (600024), so a device that isn't falls back to the login form once.
        mPhoneNumberAuthHelper?.checkEnvAvailable(2)
        //配置授权页
        mUIConfig?.configAuthPage()
    }

    // Detaching the listener means later SDK results no longer call back into this destroyed
    // activity.
    override fun onDestroy() {
        super.onDestroy()
        mPhoneNumberAuthHelper?.setAuthListener(null)
        mPhoneNumberAuthHelper?.quitLoginPage()
    }

    fun getLoginToken(timeout:Int) {
        // The auth page is requested with the given timeout, here 5000 once the environment check
        // passed. The loading view then covers this page while it waits.
        mPhoneNumberAuthHelper?.getLoginToken(this, timeout)
        showEmptyLoading()
    }

    // Forwards the resume to the UI config, if initView has already built it.
    override fun onResume() {
        super.onResume()
        mUIConfig?.onResume();
    }

    // Logs the class name of the top activity of the first running task. It logs nothing when the
    // list is null or empty.
    fun getTopActivity() {
        val activityManager : ActivityManager =  (getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        val runningTaskInfos = activityManager.getRunningTasks(1)
        if (runningTaskInfos != null && runningTaskInfos.size > 0) {
            val cpn: ComponentName?  = runningTaskInfos[0].topActivity
            LogUtil.show("cpn?.className:${cpn?.className}",TAG)
        }
    }

    // A loading dialog covers the weixinLogin request and is hidden on each outcome. Login info is
    // stored first. If the phone is null or empty, the bind-phone screen (type 5, 1) opens;
    // otherwise dealLoginData completes the login. This activity is not finished on success.
    override fun requestWxLogin(platformAccount: String, name: String, url: String) {
        showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().weixinLogin(platformAccount, name, url),
            getMContext(), this, object : HttpObserver<LoginInfoBean>(getMContext()) {
                override fun next(t: BaseResponse<LoginInfoBean>) {
                    showDialogLoading(false)
                    t.data?.apply {
                        LoginUtil.setLoginInfo(getMContext(), this)

                        // 是否绑定过手机号
                        if (phone.isNullOrEmpty()) {
                            // 未绑定过，跳转到绑定手机页面
                            LoginDealActivity.newInstance(getMContext(),getString(R.string.bind_phone_str), 5, 1)
                        } else {
                            //直接到首页
                            LoginUtil.dealLoginData(getMContext(), this)
                        }

                    }

                }

                // Uses the same banned-user rule as requestLoginByCode. Other errors are toasted
                // as given, with no default text, before the fallback page opens.
                override fun error(errorInfo: String?) {
                    //用户被封禁
                    if (!errorInfo.isNullOrEmpty() && errorInfo.contains(getString(R.string.fengjin_str))) {
                        showDialogLoading(false)
                        getPhoneInfoFail(errorInfo)
                        return
                    }
                    showDialogLoading(false)
                    getMContext().showToast(
                         errorInfo
                    )
                    getPhoneInfoFail()
                }
            })

    }

}
