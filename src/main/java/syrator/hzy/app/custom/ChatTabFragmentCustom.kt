package syrator.hzy.app.custom

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.viewpager.widget.ViewPager
import com.google.zxing.integration.android.IntentIntegrator
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.SearchActivity
import syrator.hzy.app.main.FriendListFragment
import syrator.hzy.app.main.HaoyouzaiwanActivity
import syrator.hzy.app.mine.UserInfoActivity
import syrator.hzy.app.qrcode.MyCodeCaptureActivity
import syrator.hzy.app.util.ModuleUtil
import syrator.hzy.app.util.isNoLoginToLogin
import hzy.app.networklibrary.adapter.FragmentAdapter
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.xtablayout.XTabLayout

class ChatTabFragmentCustom : BaseFragment() {

    private var isFirstResume = true

    /**
     * Filled from the arguments in onCreate. Each stays 0 (or false for isSearch) when newInstance
     * was called without that value.
     */
    private var entryType = 0
    private var categoryId = 0
    private var objectId = 0
    private var isSearch = false

    /**
     * Page fragments in pager order: index 0 is the chat page and index 1 is the friend page.
     * onPageSelected and the tab titles depend on this order.
     */
    private val mList = ArrayList<BaseFragment>()
    private lateinit var mAdapter: FragmentAdapter

    /**
     * Assigned only in initViewpager. Reading it before initData has run throws
     * UninitializedPropertyAccessException, so setUserVisibleHint and requestClearWeidu rely on
     * the pager already being built.
     */
    private lateinit var mFragment: ChatFragmentCustom
    private lateinit var mFragment2: FriendListFragment

    override fun getLayoutId(): Int {
        return R.layout.custom_chat_fragment_chat_tab
    }

    override fun getEmptyLayout(): View? {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    companion object {
        /**
         * Puts the values in the arguments Bundle, which Android keeps when it recreates the
         * fragment. The key strings must match the ones read in onCreate.
         */
        fun newInstance(
            entryType: Int = 0,
            categoryId: Int = 0,
            objectId: Int = 0,
            isSearch: Boolean = false
        ): ChatTabFragmentCustom {
            val fragment = ChatTabFragmentCustom()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("categoryId", categoryId)
            bundle.putInt("objectId", objectId)
            bundle.putBoolean("isSearch", isSearch)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the fields keep their defaults, and a missing key reads back as 0 or
        // false.
        arguments?.let {
            entryType = it.getInt("entryType")
            categoryId = it.getInt("categoryId")
            objectId = it.getInt("objectId")
            isSearch = it.getBoolean("isSearch")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base setup runs first, then initRootLayout, and the fragment returns mView, the view
        // held by BaseFragment.
        super.onCreateView(inflater, container, savedInstanceState)
        initRootLayout()
        return mView
    }

    /**
     * Fragment显示或隐藏值发生变化,当fragment显示状态改变了,会调用这个方法
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The system may call this before the view exists, so nothing runs until isInitView
        // reports true.
        if (!isInitView()) return

        if (isUserVisible()) {//当前Fragment是否可见 包括(是否被主Activity添加，当前Fragment是否被主Activity显示)
            // The first visible call builds the root lazily. Later visible calls only make the
            // chat page fetch its data again.
            if (!isInitRoot()) {
                initRootLayout()
            } else {
                mFragment.requestData()
            }
            //开启websocket服务
            if (mContext is MainActivity) {
                (mContext as MainActivity).startWebSocketService()
            }
        }
    }

    /**
     * 主Fragment显示或隐藏发生变化
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Unlike setUserVisibleHint, this only builds the root lazily. It neither refreshes the
        // chat page nor starts the WebSocket service.
        if (!isInitView()) return

        if (isUserVisible()) {//当前Fragment是否可见 包括(是否被主Activity添加，当前Fragment是否被主Activity显示)
            if (!isInitRoot()) {
                initRootLayout()
            }
        }
    }

    override fun initView(mView: View) {
        // Gives the spacer view a top margin equal to the status bar height, so the header below
        // it clears the status bar.
        mView.findViewById<View>(R.id.view_temp_chat_tab).viewSetLayoutParamsMarginLinear(
            0, AppUtil.getStatusHeight(mContext), 0, 0
        )

        // The mark-all-read button starts hidden, and onPageSelected sets it to GONE on both pages
        // as well.
        mView.findViewById<ImageButton>(R.id.quanbuyidu_text).visibility = View.GONE

        mView.findViewById<ImageButton>(R.id.saoyisao_img_chat).setOnClickListener {
            // A repeated tap reported by AppUtil.isFastClick is ignored, so only one permission
            // request and scan start.
            if (AppUtil.isFastClick()) return@setOnClickListener

            //先判断有没有系统摄像头权限,没有就提示,并跳设置
            val mBasePermission = object : BasePermission() {
                // Runs once the camera permission is granted. The scan accepts QR codes, Data
                // Matrix codes and all the one-dimensional types in ONE_D_CODE_TYPES.
                override fun grantPermission(name: String) {
                    //扫码功能
                    val decodeFormats: ArrayList<String> =
                        ArrayList()// 扫描的条形码的编码 其中ONE_D_CODE_TYPES支持各种样式条码的识别.
                    //可以扫描二维码
                    decodeFormats.add(IntentIntegrator.QR_CODE)
                    //可以扫描条码
                    decodeFormats.add(IntentIntegrator.DATA_MATRIX)
                    decodeFormats.addAll(IntentIntegrator.ONE_D_CODE_TYPES)
                    // forSupportFragment sends the result to this fragment's onActivityResult
                    // instead of the activity's. The value passed to setRequestCode must equal the
                    // 112 checked there, or the scan result falls through to super.
                    IntentIntegrator.forSupportFragment(this@ChatTabFragmentCustom)
                        .setCaptureActivity(MyCodeCaptureActivity::class.java)
                        .setDesiredBarcodeFormats(decodeFormats)// 能够识别的条形码类型
                        .setPrompt(getString(R.string.qing_duizhun_erweima_str))// 设置提示语
                        .setBeepEnabled(false)// 成功识别是否发出声音
                        .setRequestCode(112)
                        .setBarcodeImageEnabled(false)//是否保存二维码图片
                        .initiateScan()// 打开扫描界面开始扫描
                }

                // Both denial callbacks show the same permission dialog, whether or not the system
                // will ask again.
                override fun deniedAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        mContext,
                        getString(R.string.saomiao_ewm_qx_jujue_str)
                    )
                }

                override fun deniedNoAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(
                        mContext,
                        getString(R.string.saomiao_ewm_qx_jujue_str)
                    )
                }
            }
            // Asks for CAMERA with an explanation string; the outcome picks one of the three
            // callbacks above.
            ModuleUtil.requestPermissions(
                mContext,
                mBasePermission,
                getString(R.string.saomiao_ewm_sxt_qx_str),
                Manifest.permission.CAMERA
            )
        }

        mView.findViewById<ImageButton>(R.id.sousuo_img_chat).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // Stops here whenever mContext.isNoLoginToLogin() returns false.
            if (!mContext.isNoLoginToLogin()) return@setOnClickListener

            val searchHintText = getString(R.string.sousuo_str)
            SearchActivity.newInstance(mContext, 0, 1, searchHintText)
        }

        mView.findViewById<ImageButton>(R.id.quanbuyidu_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            if (!mContext.isNoLoginToLogin()) return@setOnClickListener
            // The clear request runs only from onConfirmClick, so closing the dialog any other way
            // sends nothing.
            val dialog = AppTipWhiteDialogFragment.newInstance("确定清除所有未读吗？")
            dialog.mOnDismissListener = object : BaseDialogFragment.OnDismissListener {
                override fun onConfirmClick() {
                    requestClearWeidu()
                }
            }
            dialog.show(mContext.supportFragmentManager, AppTipWhiteDialogFragment::class.java.name)
        }

        // Beside the friends: those of them playing in a live room now.
        mView.findViewById<View>(R.id.haoyou_zaiwan_text).setOnClickListener {
            if (!AppUtil.isFastClick()) HaoyouzaiwanActivity.newInstance(mContext)
        }
    }

    /**
     *TODO ================================ 请求网络 ===========================================
     */
    fun requestClearWeidu() {
        // The loading dialog is shown before the call. The common next and error helpers below
        // receive this fragment and mContext to finish the request.
        mContext.showDialogLoading(true)
        BaseRequestUtil.requestApiAny(
            BaseRequestUtil.httpApi.setChatYiduAll(),
            mContext,
            this,
            object : HttpObserver<Any>(mContext) {
                override fun next(t: BaseResponse<Any>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@ChatTabFragmentCustom, null, 1)
                    // After the server accepts the mark-all-read request, the chat page fetches
                    // again so its list shows the new state.
                    this@ChatTabFragmentCustom.mFragment.requestData()
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(
                        mContext,
                        this@ChatTabFragmentCustom,
                        errorInfo,
                        null,
                        1
                    )
                }
            }
        )
    }

    override fun initData() {
        // The pager is built here, so mFragment and mFragment2 only exist after initData.
        initViewpager()
    }

    override fun onResume() {
        super.onResume()

        // Until the root is built, onResume does nothing beyond the base call. isFirstResume is
        // cleared only on the first resume after that.
        if (!isInitRoot()) return



        //第一次加载
        if (isFirstResume) {
            isFirstResume = false
        }

    }

    /**
     * viewpager初始化
     */
    private fun initViewpager() {
        // The list is cleared first so that a second call does not add duplicate pages to the
        // adapter.
        mList.clear()
        val mTitle = ArrayList<String>()
        mTitle.add(getString(R.string.xiaoxi_str))
        mTitle.add(getString(R.string.haoyou_str))

        mFragment = ChatFragmentCustom.newInstance()
        mList.add(mFragment)

        mFragment2 = FriendListFragment.newInstance(0)
        mList.add(mFragment2)

        // The limit equals the page count, 2, so swiping between the pages never destroys the one
        // off screen.
        mView.findViewById<ViewPager>(R.id.viewpager_chat_tab).offscreenPageLimit = mList.size
        // childFragmentManager is used because the pages are nested inside this fragment. mTitle
        // supplies the tab labels in the same order as mList.
        mAdapter = FragmentAdapter(childFragmentManager, mList, mTitle)
        mView.findViewById<ViewPager>(R.id.viewpager_chat_tab).adapter = mAdapter
        mView.findViewById<XTabLayout>(R.id.tab_layout_chat).setupWithViewPager(mView.findViewById<ViewPager>(R.id.viewpager_chat_tab))

        mView.findViewById<ViewPager>(R.id.viewpager_chat_tab).addOnPageChangeListener(object :
            ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                // The link to friends in a live room is shown only on the friend page, position 1.
                mView.findViewById<View>(R.id.haoyou_zaiwan_text).visibility = if (position == 1) View.VISIBLE else View.GONE
                if (position == 0) {
                    mView.findViewById<ImageButton>(R.id.quanbuyidu_text).visibility = View.GONE
                } else {
                    mView.findViewById<ImageButton>(R.id.quanbuyidu_text).visibility = View.GONE
                }
            }

        })
    }

    /**
     * 在使用二维码扫描需重写这个方法
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result = IntentIntegrator.parseActivityResult(resultCode, data)
        // Only a parsed result with request code 112 is handled here; every other result goes to
        // super.onActivityResult below.
        if (result != null && requestCode == 112) {
            try {
                // Empty contents mean the camera scan was cancelled or the code came from the
                // photo album. In the album case the text arrives as the "content" string extra of
                // a RESULT_OK intent.
                if (result.contents.isNullOrEmpty()) {
                    LogUtil.show("=====扫描结果========取消或不是直接扫描二维码,扫描的是相册中的二维码", "zxing")
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        val resultUrl = data.getStringExtra("content")
                        if (!resultUrl.isNullOrEmpty()) {
                            LogUtil.show("=====相册 二维码扫描结果=========${resultUrl}", "zxing")
                            if (resultUrl.startsWith("http")) {
                                //限定二维码
                                val uri = Uri.parse(resultUrl)
                                val syratorStr: String? = uri.getQueryParameter("syrator")
                                if (!syratorStr.isNullOrEmpty() && syratorStr.startsWith("syrator://")) {
                                    LogUtil.show("=====相册 二维码扫描结果===syrator======${syratorStr}", "zxing")
                                    val syratorUri = Uri.parse(syratorStr)
                                    val objectIdStr = syratorUri.getQueryParameter("objectId")
                                    LogUtil.show(
                                        "==objectId===${objectIdStr}===scheme=${syratorUri.scheme}===host=====${syratorUri.host}=port===${syratorUri.port}==path===${syratorUri.path}==query===${syratorUri.query}",
                                        "zxing"
                                    )
                                    // The objectId must be non-empty, not "0", and must parse as
                                    // an Int. "abc", "0" and "99999999999" (too large, so
                                    // toIntOrNull returns null) all show the invalid-code toast.
                                    if (!objectIdStr.isNullOrEmpty() && objectIdStr != "0" && objectIdStr.toIntOrNull() != null) {
                                        // Both branches open the same profile screen with the same
                                        // id; only the log line differs for the user's own code.
                                        if (objectIdStr == getUserId(mContext).toString()) {
                                            LogUtil.show(
                                                "====这是自己的二维码,待处理",
                                                "zxing"
                                            )
                                            UserInfoActivity.newInstance(
                                                mContext,
                                                objectIdStr.toInt()
                                            )
                                        } else {
                                            LogUtil.show(
                                                "====这是其他人的二维码,待处理",
                                                "zxing"
                                            )
                                            UserInfoActivity.newInstance(
                                                mContext,
                                                objectIdStr.toInt()
                                            )
                                        }
                                    } else {
                                        mContext.showToast(getString(R.string.wuxiao_erweima_str))
                                    }
                                } else {
                                    try {
                                        Uri.parse(resultUrl).apply {
                                            val intent = Intent(Intent.ACTION_VIEW, this)
                                            startActivity(intent)
                                            mContext.overridePendingTransition(
                                                R.anim.push_bottom_in,
                                                R.anim.push_bottom_no
                                            )
                                        }
                                    } catch (e: Exception) {
                                        LogUtil.show("无效或链接地址错误", "zxing")
                                        mContext.showToast(getString(R.string.wuxiao_erweima_str))
                                    }
                                }
                            } else {
                                // Text that does not start with "http" is also handed to
                                // ACTION_VIEW, with the same toast when nothing resolves it.
                                try {
                                    Uri.parse(resultUrl).apply {
                                        val intent = Intent(Intent.ACTION_VIEW, this)
                                        startActivity(intent)
                                        mContext.overridePendingTransition(
                                            R.anim.push_bottom_in,
                                            R.anim.push_bottom_no
                                        )
                                    }
                                } catch (e: Exception) {
                                    LogUtil.show("无效或链接地址错误", "zxing")
                                    mContext.showToast(getString(R.string.wuxiao_erweima_str))
                                }
                            }
                        } else {
                            // RESULT_OK came back without a usable "content" extra, so the code
                            // was not recognized.
                            mContext.showToast(getString(R.string.xiaoxi_weishibie_ewm_str))
                        }
                    }
                    // Ends the album path in every case, including a cancelled scan (not
                    // RESULT_OK), which finishes silently.
                    return
                }
                LogUtil.show("=====扫描结果=========${result.contents}", "zxing")//扫描完成的条码信息
                // The direct camera path repeats the album logic on result.contents, so a change
                // to one path must be copied to the other.
                if (result.contents.startsWith("http")) {
                    //限定二维码
                    val uri = Uri.parse(result.contents)
                    val syratorStr: String? = uri.getQueryParameter("syrator")
                    if (!syratorStr.isNullOrEmpty()) {
                        if (syratorStr.startsWith("syrator://")) {
                            LogUtil.show("=====二维码扫描结果===syrator======${syratorStr}", "zxing")
                            val syratorUri = Uri.parse(syratorStr)
                            val objectIdStr = syratorUri.getQueryParameter("objectId")
                            LogUtil.show(
                                "==objectId===${objectIdStr}===scheme=${syratorUri.scheme}===host=====${syratorUri.host}=port===${syratorUri.port}==path===${syratorUri.path}==query===${syratorUri.query}",
                                "zxing"
                            )
                            // Same objectId rule as the album path: non-empty, not "0", and
                            // parsable as an Int.
                            if (!objectIdStr.isNullOrEmpty() && objectIdStr != "0" && objectIdStr.toIntOrNull() != null) {
                                if (objectIdStr == getUserId(mContext).toString()) {
                                    LogUtil.show(
                                        "====这是自己的二维码,待处理",
                                        "zxing"
                                    )
                                    UserInfoActivity.newInstance(mContext, objectIdStr.toInt())
                                } else {
                                    LogUtil.show(
                                        "====这是其他人的二维码,待处理",
                                        "zxing"
                                    )
                                    UserInfoActivity.newInstance(mContext, objectIdStr.toInt())
                                }
                            } else {
                                mContext.showToast(getString(R.string.wuxiao_erweima_str))
                            }
                        } else {
                            // Opens the full scanned URL, not the "syrator" parameter value.
                            try {
                                Uri.parse(result.contents).apply {
                                    val intent = Intent(Intent.ACTION_VIEW, this)
                                    startActivity(intent)
                                    mContext.overridePendingTransition(
                                        R.anim.push_bottom_in,
                                        R.anim.push_bottom_no
                                    )
                                }
                            } catch (e: Exception) {
                                LogUtil.show("无效或链接地址错误", "zxing")
                                mContext.showToast(getString(R.string.wuxiao_erweima_str))
                            }
                        }
                    } else {
                        try {
                            Uri.parse(result.contents).apply {
                                val intent = Intent(Intent.ACTION_VIEW, this)
                                startActivity(intent)
                                mContext.overridePendingTransition(
                                    R.anim.push_bottom_in,
                                    R.anim.push_bottom_no
                                )
                            }
                        } catch (e: Exception) {
                            LogUtil.show("无效或链接地址错误", "zxing")
                            mContext.showToast(getString(R.string.wuxiao_erweima_str))
                        }
                    }
                } else {
                    // Non-http scan text follows the same ACTION_VIEW route with the invalid-code
                    // toast on failure.
                    try {
                        Uri.parse(result.contents).apply {
                            val intent = Intent(Intent.ACTION_VIEW, this)
                            startActivity(intent)
                            mContext.overridePendingTransition(
                                R.anim.push_bottom_in,
                                R.anim.push_bottom_no
                            )
                        }
                    } catch (e: Exception) {
                        LogUtil.show("无效或链接地址错误", "zxing")
                        mContext.showToast(getString(R.string.wuxiao_erweima_str))
                    }
                }
            } catch (e: Exception) {
                // Any exception not caught by the inner blocks ends here. It only prints the stack
                // trace and shows no toast.
                e.printStackTrace()
            }
        } else {
            // Results with other request codes or no parsed result are passed on so that the base
            // class and nested fragments still receive them.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    fun setQuanbuYiduVisibility(unReadMessageNum: Int) {
    }
}
