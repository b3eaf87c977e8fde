/*
 * Runs the screen for SMS-code login, password login or registration, chosen by the launch extras.
 * The companion launcher either forwards to OneKeyLoginActivity or starts this activity with
 * entryType, dealType, isFinishAll and loginTipMsg as extras. onCreate reads those extras before
 * the base setup runs. initView then starts keyboard tracking, wires the header, agreement and
 * WeChat controls, and fills the ViewPager with one fragment. Keyboard callbacks resize the login
 * area using heights measured after the first layout. requestWxLogin stores the WeChat login
 * result and then either asks for phone binding or hands off to LoginUtil.
 */
package syrator.hzy.app.login

import hzy.app.networklibrary.base.HttpClient
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.WebViewActivity
import syrator.hzy.app.common.XieyiActivity
import syrator.hzy.app.login.auth.OneKeyLoginActivity
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.basbean.LoginInfoBean
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.service.ForegroundService
import hzy.app.networklibrary.util.AppManager
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.keyboard.KeyboardHeightProvider
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.viewSetLayoutParamsWh
import hzy.app.networklibrary.util.weixinLogin
import hzy.app.networklibrary.util.setHttpUrlLocal
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

class LoginLayoutTaskActivity : AppBaseActivity(), KeyboardHeightProvider.KeyboardHeightObserver {
    /**
     * Answers the base activity's float-view query with false for this screen.
     */
    override fun startFloatView(): Boolean {
        return false
    }

    override fun getLayoutId(): Int {
        return R.layout.login_activity_tab_viewpager_login_register
    }

    /**
     * The root FrameLayout is handed to the base activity as the container for its empty-state
     * layout.
     */
    override fun getEmptyLayout(): View? {
        return findViewById<FrameLayout>(R.id.root_layout)
    }

    /**
     * Assigned only in initViewpager, so reading it before initView has run throws.
     */
    private lateinit var mAdapter: FragmentAdapter
    private var entryType : Int = 0//1验证码登录；2密码登录，3注册
    private var dealType : Int = 0//操作类型：1绑定手机号；2切换账号登录；3：退出账号登录；4被迫退出登录
    private var isShowKeyboard = false
    /**
     * Height of login_parent_layout_parent, taken once after the first layout pass. It stays 0
     * until then, and keyboard callbacks skip resizing while it is 0.
     */
    private var loginHeight = 0
    /**
     * Natural height of xieyi_layout, measured with unspecified size in the same post block as
     * loginHeight.
     */
    private var xieyiHeight = 0
    private var isFinishAll = true//是否关闭所有页面(true:关闭;false:不关闭)

    /**
     * Filled from the launch extras. Checks for the yidi_str and fengjin_str texts decide whether
     * an extra screen or a dialog appears.
     */
    private var loginTipMsg = ""

    /**
     * Holds exactly one fragment when entryType is 1, 2 or 3, and stays empty for any other value.
     */
    private val mList = ArrayList<BaseFragment>()

    /**
     * Created and started in initView, and closed in onDestroy.
     */
    private var keyboardHeightProvider: KeyboardHeightProvider? = null

    /**
     * When the screen was opened without closing everything, the same custom animation pair is
     * applied on exit as on entry.
     */
    override fun finish() {
        super.finish()
        if(!isFinishAll){
            mContext.overridePendingTransition(R.anim.start_anim, R.anim.out_anim)
        }
    }

    companion object {
        /**
         * isYijiandenglu defaults to true, so callers reach OneKeyLoginActivity unless they pass
         * false. That route forwards every argument except isYijiandenglu itself.
         */
        fun newInstance(mContext : Context, entryType : Int, dealType : Int, isFinishAll: Boolean = true,
                        isYijiandenglu : Boolean = true,loginTipMsg:String = ""){
            if(isYijiandenglu){
                OneKeyLoginActivity.newInstance(mContext,entryType,dealType,isFinishAll,loginTipMsg)
            } else {
                val intent = Intent(mContext, LoginLayoutTaskActivity::class.java).putExtra("entryType", entryType)
                        .putExtra("dealType", dealType).putExtra("isFinishAll",isFinishAll).putExtra("loginTipMsg",loginTipMsg)
                // A non-Activity context cannot start an activity without FLAG_ACTIVITY_NEW_TASK.
                if (mContext !is Activity) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                mContext.startActivity(intent)
                // overridePendingTransition exists only on Activity, so a plain Context launch
                // gets the default animation.
                if(!isFinishAll && mContext is Activity){
                    mContext.overridePendingTransition(R.anim.start_anim, R.anim.out_anim)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extras are read before super.onCreate, so they are already set for anything the base
        // setup triggers. Missing extras keep the field defaults: 0, 0, "" and true.
        entryType = intent.getIntExtra("entryType",entryType)
        dealType = intent.getIntExtra("dealType",dealType)
        loginTipMsg = intent.getStringExtra("loginTipMsg") ?: ""
        isFinishAll = intent.getBooleanExtra("isFinishAll",isFinishAll)
        // Switching accounts (dealType 2) with isFinishAll closes every other activity except
        // OneKeyLoginActivity.
        if(isFinishAll && dealType == 2){//关闭所有界面
            AppManager.finishAllActivityExcludeAct(OneKeyLoginActivity::class.java.name)
        }
        // A message containing the yidi_str text opens LoginDealActivity with types 4 and 1. It is
        // started before this activity has finished creating.
        if(loginTipMsg.contains(getString(R.string.yidi_str))){
            LoginDealActivity.newInstance(this,getString(R.string.chongshemima_str),4,1)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onResume() {
        super.onResume()
        // The foreground service is stopped on every resume, not only the first one.
        ForegroundService.stopService(this)
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(immersionBar(), mContext, findViewById(R.id.view_temp_login),true,true)
        // This activity is the observer, so onKeyboardHeightChanged receives the provider's
        // updates.
        keyboardHeightProvider  = KeyboardHeightProvider((mContext as Activity), this).apply { start() }
        initViewType()
        initViewpager()
        initData()
        // A loginTipMsg containing the fengjin_str text is shown in full in a dialog over the
        // login page.
        if(loginTipMsg.contains(getString(R.string.fengjin_str))){
            val okStr = getString(R.string.zhidaole_str)
            val cancelStr = getString(R.string.quxiao_str)
            val dialogTip = AppTipWhiteDialogFragment.newInstance(loginTipMsg,"",R.color.gray_3,true,true,okStr,cancelStr,R.color.main_color,R.color.gray_6,R.drawable.maincolor_big_bg_selector,R.drawable.corner_big_gray_ec_gradient,true)
            dialogTip.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
        }
    }

    /**
     * The target height uses AppUtil.keyBoardHeight, not the height parameter. Example:
     * loginHeight 1200, xieyiHeight 150 and keyBoardHeight 700 give 500 while the keyboard is
     * shown and 1050 after it hides.
     */
    override fun onKeyboardHeightChanged(isShow: Boolean, height: Int) {
        LogUtil.show("showKeyBoard====isShow:${isShow}=====height:${height}","location")
        isShowKeyboard = isShow
        if(loginHeight != 0){
            if(isShow){
                viewSetLayoutParamsWh(findViewById<LinearLayout>(R.id.login_parent_layout),-1,loginHeight-AppUtil.keyBoardHeight)
            } else {
                viewSetLayoutParamsWh(findViewById<LinearLayout>(R.id.login_parent_layout),-1,loginHeight - xieyiHeight)
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Releases the keyboard provider and calls ExecutorObj.destroy when the screen is torn
        // down.
        keyboardHeightProvider?.close()
        ExecutorObj.destroy()
    }

    /**是否协议*/
    fun isAgreeXieyi(): Boolean {
        //信息处理协议
        if (findViewById<View>(R.id.xieyi_content_layout).visibility == View.VISIBLE && findViewById<View>(R.id.xieyi_layout).visibility == View.VISIBLE && findViewById<View>(R.id.agree_layout).visibility == View.VISIBLE) {
            // The checkbox is enforced only when all three agreement views have their own
            // visibility set to VISIBLE. If any of them is hidden, the method returns true.
            return findViewById<ImageView>(R.id.agree_img).isSelected
        }
        return true
    }

    private fun initViewType() {
        findViewById<LayoutHeader>(R.id.layout_header).apply {
            visibility = View.VISIBLE
        }
        findViewById<LayoutHeader>(R.id.layout_header).backImg.apply {
            visibility = View.VISIBLE
        }
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.apply {
            text = "本地"
            // These debug-only header buttons switch the app between the local and the online base
            // URL through setHttpUrlLocal. They are hidden unless LogUtil.DEBUG is set.
            visibility = if(LogUtil.DEBUG) View.VISIBLE else View.GONE
        }
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText2.apply {
            text = "线上"
            visibility = if(LogUtil.DEBUG) View.VISIBLE else View.GONE
        }
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText.setOnClickListener {
            // The isFastClick guard drops repeated taps, here and in the other click handlers.
            if(AppUtil.isFastClick())return@setOnClickListener
            mContext.setHttpUrlLocal(true)
            mContext.showToast("使用本地Url")
        }
        findViewById<LayoutHeader>(R.id.layout_header).fabiaoText2.setOnClickListener {
            if(AppUtil.isFastClick())return@setOnClickListener
            mContext.setHttpUrlLocal(false)
            mContext.showToast("使用线上Url")
        }

        findViewById<LinearLayout>(R.id.denglu_tip_layout).apply {
            this.visibility = View.VISIBLE
        }

        // 测量登录区域与协议区域高度
        findViewById<LinearLayout>(R.id.login_parent_layout_parent).post {
            loginHeight = findViewById<LinearLayout>(R.id.login_parent_layout_parent).height
            findViewById<LinearLayout>(R.id.xieyi_layout).apply {
                measure(0,0)
                xieyiHeight = measuredHeight
            }
            LogUtil.show("login_parent_layout_parent.height:${loginHeight} xieyi_layout.height:${xieyiHeight}","loginHeight")
            viewSetLayoutParamsWh(findViewById<LinearLayout>(R.id.login_parent_layout),-1,loginHeight - xieyiHeight)
        }

        findViewById<ImageView>(R.id.weixin_imgbtn).setOnClickListener {
            if(AppUtil.isFastClick())return@setOnClickListener
            // WeChat login is blocked with a toast until the agreement image is selected, whenever
            // the agreement views are visible.
            if (!isAgreeXieyi()) {
                mContext.showToast(getString(R.string.yuedu_tongyi_xieyi_str))
                return@setOnClickListener
            }
            weixinLogin(mContext)
        }

        findViewById<TextViewApp>(R.id.yonghuxieyi).setOnClickListener {
            if(AppUtil.isFastClick())return@setOnClickListener
            val title = getString(R.string.yonghu_xieyi_str_title)
            XieyiActivity.newInstance(mContext, 0, title)
        }
        findViewById<TextViewApp>(R.id.yinsizhengce).setOnClickListener {
            if(AppUtil.isFastClick())return@setOnClickListener
            val title = getString(R.string.yinsi_zhengce_str_title)
            WebViewActivity.newInstance(mContext,HttpClient.privacyUrl,title)
        }
        // The agreement starts unselected every time initView runs. Tapping agree_layout flips the
        // selection state that isAgreeXieyi reads.
        findViewById<ImageView>(R.id.agree_img).apply {
            isSelected = false
        }
        findViewById<FrameLayout>(R.id.agree_layout).setOnClickListener {
            findViewById<ImageView>(R.id.agree_img).apply {
                isSelected = !findViewById<ImageView>(R.id.agree_img).isSelected
            }
        }
    }

    private fun initViewpager() {
        // The list is cleared first so a repeated call does not stack fragments. entryType then
        // picks the single page to show.
        mList.clear()
        when(entryType){
            3 ->{//注册
                mList.add(LoginFragmentByRegister.newInstance(entryType))
            }
            2 ->{//账号登录
                mList.add(LoginFragmentByPwd.newInstance(entryType))
            }
            1 -> {//验证码登录
                mList.add(LoginFragmentByCode.newInstance(entryType))
            }
        }
        findViewById<ViewPager>(R.id.viewpager).apply {
            // The page limit is set to the list size, so the one fragment is never released.
            offscreenPageLimit = mList.size
        }
        mAdapter = FragmentAdapter(supportFragmentManager, mList)
        findViewById<ViewPager>(R.id.viewpager).adapter = mAdapter
    }

    /**
     * Shows the loading dialog and sends the WeChat account, name and url to the weixinLogin API.
     */
    override fun requestWxLogin(platformAccount: String, name: String,url : String) {
        showDialogLoading(true)
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.httpApi.weixinLogin(platformAccount, name,url), mContext, this,object :
                HttpObserver<LoginInfoBean>(mContext){
            override fun next(t: BaseResponse<LoginInfoBean>) {
                showDialogLoading(false)
                // If the response has null data, the loading dialog is dismissed and nothing else
                // happens.
                t.data?.let {
                    LoginUtil.setLoginInfo(mContext, it)
                    // An account with no phone number opens LoginDealActivity with types 5 and 1
                    // for phone binding. The login info has already been stored at this point.
                    if(it.phone.isNullOrEmpty()) {//未绑定手机号
                        LoginDealActivity.newInstance(mContext,getString(R.string.bind_phone_str),5,1)
                    } else {
                        LoginUtil.dealLoginData(mContext,it)
                    }
                }
            }
            override fun error(errorInfo: String?) {
                // Errors containing the fengjin_str text are shown in a dialog. All other errors,
                // including null ones, go to a toast. Both paths dismiss the loading dialog first.
                if(!errorInfo.isNullOrEmpty() && errorInfo.contains(getString(R.string.fengjin_str))) {
                    showDialogLoading(false)
                    val okStr = getString(R.string.zhidaole_str)
                    val cancelStr = getString(R.string.quxiao_str)
                    val dialogTip = AppTipWhiteDialogFragment.newInstance(errorInfo,"",R.color.gray_3,true,true,okStr,cancelStr,R.color.main_color,R.color.gray_6,R.drawable.maincolor_big_bg_selector,R.drawable.corner_big_gray_ec_gradient,true)
                    dialogTip.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
                    return
                }
                showDialogLoading(false)
                mContext.showToast(errorInfo)
            }
        })
    }

    private fun loginTemp() {
        MainActivity.newInstance(mContext)
    }

    private fun initData() {


    }



}
