/*
 * A "mine"/profile screen fragment that shows the signed-in user's avatar, name, ID, fan and
 * follow counts and wallet balance, plus buttons that open the related screens. requestData()
 * sends two independent requests: the guild info goes into gonghuiInfo and the stored guild IDs,
 * and the user profile is rendered by initViewData(). A reload is triggered by initData,
 * pull-to-refresh, becoming visible in a pager, each resume after the first, and three EventBus
 * events. The scan icon asks for camera permission, then starts the scanner with request code 115;
 * onActivityResult reads the result and opens a user profile or a link.
 */
package syrator.hzy.app.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.fragment.app.FragmentActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.integration.android.IntentIntegrator
import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.common.ViewPagerActivity
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.gonghui.WodeqianyueInfoActivity
import syrator.hzy.app.gonghui.ZhuboRenzhengInfoActivity
import syrator.hzy.app.login.LoginUtil
import syrator.hzy.app.qrcode.MyCodeCaptureActivity
import syrator.hzy.app.util.ModuleUtil
import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.PaySuccessEvent
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.PublishSuccessEvent
import hzy.app.networklibrary.basbean.RefreshUserInfoEvent
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.setGonghuiIdMine
import hzy.app.networklibrary.util.setGonghuiUserId
import hzy.app.networklibrary.util.setUserInfo
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp
import java.util.ArrayList
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Holds the last fetched guild and profile data, which the click handlers and refresh paths use.
 */
class MineFragmentNew : BaseFragment() {

    /**
     * Read from the "entryType" argument in onCreate; it stays 0 when there are no arguments or
     * the key is absent.
     */
    private var entryType: Int = 0

    /**
     * Null until the first guild response arrives, or when that response has no data. The 主播中心
     * button passes it to openZhuboZhongxin to pick the target screen.
     */
    private var gonghuiInfo: DataInfoBean? = null
    /**
     * The profile most recently passed to initViewData.
     */
    private var userInfo: PersonInfoBean? = null


    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_mine_new
    }


    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }


    companion object {
        fun newInstance(
            entryType  : Int = 0
        ): MineFragmentNew {
            // Storing entryType in the arguments bundle, rather than a field, lets Android restore
            // it when it recreates the fragment.
            val mfn = MineFragmentNew()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            mfn.arguments = bundle
            return mfn
        }

        /** 主播中心 (also MineFragment's). */
        fun openZhuboZhongxin(mContext: Activity, gonghuiInfo: DataInfoBean?) {
            // Only a non-null guild record with a non-zero memberStatus opens the signed-contract
            // page for its guildId and returns early. For example, memberStatus 2 leads there,
            // while a null record or memberStatus 0 falls through to the certification page below.
            gonghuiInfo?.let {
                if(it.memberStatus!=0){
                    WodeqianyueInfoActivity.newInstance(mContext,it.guildId)
                    return
                }
            }
            ZhuboRenzhengInfoActivity.newInstance(mContext)
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The default of 0 matches newInstance's default, so both a missing bundle and a
            // missing key give 0.
            entryType = it.getInt("entryType",0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // initRootLayout runs on every view creation. setUserVisibleHint may also call it when the
        // page becomes visible before the root is set up.
        initRootLayout()
        return mView
    }



    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // A pager can call the hint before the view exists, so nothing happens until isInitView()
        // is true.
        if(!isInitView()){
            return
        }
        if(isUserVisible()){
            // The first time the page becomes visible it only builds the root. Later visible hints
            // reload the data instead.
            if(!isInitRoot()){
                initRootLayout()
            }else{
                requestData()
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PaySuccessEvent) {
        // A payment success refreshes the balance and counts. The guild is skipped until the root
        // is initialised, so no request runs against views that are not ready.
        if(!isInitRoot()){
            return
        }
        requestData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PublishSuccessEvent) {
        // The same guard and reload, triggered when a publish succeeds.
        if(!isInitRoot()){
            return
        }
        requestData()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: UpdateUserInfoEvent) {
        // The same guard and reload after the user info is edited. This class has no handler for
        // the RefreshUserInfoEvent that initViewData posts, so that post does not loop back into
        // requestData here.
        if(!isInitRoot()){
            return
        }
        requestData()
    }


    override fun initView(mView: View) {
        // Adds a top margin equal to the status bar height to view_temp_mine, so the content below
        // starts under the status bar.
        mView.findViewById<View>(R.id.view_temp_mine).viewSetLayoutParamsMarginLinear(0,AppUtil.getStatusHeight(mContext),0 ,0)

        ViewUtil.initSrlNestScroll(mView.findViewById(R.id.srl),mView.findViewById(R.id.nest_scroll_view), true, false)
        // Pull-to-refresh reruns both requests. The srl view is passed to nextInfoCommon and
        // errorInfoCommon in the profile callbacks, whichever one fires.
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            requestData()
        }


        mView.findViewById<LinearLayout>(R.id.fensi_tip_layout).setOnClickListener {
            // Every handler in this class starts with this check, so a repeated tap is ignored
            // rather than opening the screen twice.
            if(AppUtil.isFastClick()){
                return@setOnClickListener
            }
            // The fans list and the follow list below open the same list screen code 36 with the
            // current user's id passed twice. They differ only in the title and the value 3 here
            // versus 2 for follows.
            ViewPagerListActivity.newInstance(
                mContext,
                36,
                getString(R.string.fensi_str),
                3,
                getUserId(mContext),
                getUserId(mContext),
                getString(R.string.sousuo_str),
            )
        }

        mView.findViewById<LinearLayout>(R.id.guanzhu_tip_layout).setOnClickListener {
            if(AppUtil.isFastClick()){
                return@setOnClickListener
            }
            ViewPagerListActivity.newInstance(
                mContext,
                36,
                getString(R.string.guanzhu_str),
                2,
                getUserId(mContext),
                getUserId(mContext),
                getString(R.string.sousuo_str),
            )
        }

        // The wallet row and the earnings text below both open screen code 17 with the wallet
        // title.
        mView.findViewById<LinearLayout>(R.id.qianbao_info_layout).setOnClickListener {
            if(AppUtil.isFastClick()){
                return@setOnClickListener
            }
            ViewPagerListActivity.newInstance(
                mContext,
                17,
                getString(R.string.qianbao_str),
            )
        }

        mView.findViewById<TextViewApp>(R.id.chongzhi_text_mine).setOnClickListener {
            if(AppUtil.isFastClick()){
                return@setOnClickListener
            }
            // Recharge opens screen code 18 with the coin-recharge title.
            ViewPagerListActivity.newInstance(
                mContext,
                18,
                getString(R.string.chongzhi_jinbi_str),
            )
        }

        mView.findViewById<TextViewApp>(R.id.shouyi_text_mine).setOnClickListener {
            if(AppUtil.isFastClick()){
                return@setOnClickListener
            }
            ViewPagerListActivity.newInstance(
                mContext,
                17,
                getString(R.string.qianbao_str),
            )
        }

        mView.findViewById<TextViewApp>(R.id.zhubo_zhongxin_text).setOnClickListener {
            if(AppUtil.isFastClick()){
                return@setOnClickListener
            }
            // Uses whatever gonghuiInfo holds at tap time. A tap before the guild request returns
            // goes to the certification page.
            openZhuboZhongxin(mContext, gonghuiInfo)
        }

        mView.findViewById<TextViewApp>(R.id.renzhengzhongxin_text).setOnClickListener {
            if(AppUtil.isFastClick()){
                return@setOnClickListener
            }
            // The cast throws ClassCastException if the hosting context is not a FragmentActivity.
            UploadInfoActivity.newInstance( mContext as FragmentActivity, "认证中心")
        }

        mView.findViewById<TextViewApp>(R.id.yonghu_dengji_text).setOnClickListener {
            if(AppUtil.isFastClick()){
                return@setOnClickListener
            }
            // Opens pager screen code 10; the family center below uses code 47.
            ViewPagerActivity.newInstance(
                mContext,
                10,
            )
        }

        mView.findViewById<ImageView>(R.id.saoyisao_mine).setOnClickListener {
            if(AppUtil.isFastClick()){
                return@setOnClickListener
            }
            // Requests the CAMERA permission with an explanation string. Only a grant starts the
            // scanner; both kinds of denial show the same permission dialog.
            ModuleUtil.requestPermissions(mContext as FragmentActivity,object : BasePermission() {
                override fun grantPermission(name: String) {
                    // Accepts QR and Data Matrix codes plus every one-dimensional type that
                    // IntentIntegrator lists.
                    val formats = ArrayList<String?>()
                    formats.add(BarcodeFormat.QR_CODE.name)
                    formats.add(BarcodeFormat.DATA_MATRIX.name)
                    formats.addAll(IntentIntegrator.ONE_D_CODE_TYPES)
                    // forSupportFragment sends the result back to this fragment's
                    // onActivityResult. Request code 115 must match the check there, or the result
                    // falls through to super.
                    IntentIntegrator.forSupportFragment(this@MineFragmentNew)
                        .setCaptureActivity(MyCodeCaptureActivity::class.java)
                        .setDesiredBarcodeFormats(formats)
                        .setPrompt(getString(R.string.qing_duizhun_erweima_str))
                        .setBeepEnabled(false)
                        .setRequestCode(115)
                        .setBarcodeImageEnabled(false)
                        .initiateScan()
                }

                override fun deniedAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(mContext,getString(R.string.saomiao_ewm_qx_jujue_str))
                }

                override fun deniedNoAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(mContext,getString(R.string.saomiao_ewm_qx_jujue_str))
                }

            },getString(R.string.saomiao_ewm_sxt_qx_str),Manifest.permission.CAMERA)
        }

        mView.findViewById<TextViewApp>(R.id.jiazuzhongxin_text).setOnClickListener {
            if(AppUtil.isFastClick()){
                return@setOnClickListener
            }
            ViewPagerActivity.newInstance(
                mContext,
                47,
            )
        }

        //反馈
        mView.findViewById<TextViewApp>(R.id.bangzhu_fankui_text).setOnClickListener {
            if(AppUtil.isFastClick()){
                return@setOnClickListener
            }
            TousuJianyiActivity.newInstance(mContext)
        }

        //设置
        mView.findViewById<ImageView>(R.id.setting_img_top).setOnClickListener {
            if(AppUtil.isFastClick()){
                return@setOnClickListener
            }
            SettingActivity.newInstance(mContext)
        }

        mView.findViewById<TextViewApp>(R.id.setting_text).setOnClickListener {
            if(AppUtil.isFastClick()){
                return@setOnClickListener
            }
            SettingActivity.newInstance(mContext)
        }



    }


    override fun initData() {
        // The first load after the view is set up sends both requests.
        requestData()
    }

    /**
     * Lets the first onResume pass without a request, leaving the initial load to initData. Every
     * later resume, for example returning from settings, reloads.
     */
    private var isFirstResume = true

    override fun onResume() {
        super.onResume()
        if(!isInitRoot()){
            return
        }
        if(!isFirstResume){
            requestData()
        }
        // The flag is cleared only after the check, so the reload starts from the second resume
        // that passes the root guard.
        isFirstResume = false
    }




    /**
     * Loads the current user's guild record and stores it. Failures are ignored, so gonghuiInfo
     * and the stored IDs keep their previous values.
     */
    private fun requestGonghuiInfoMine() {
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().gonghuiInfoMine(),
            mContext,this,
            object :HttpObserver<DataInfoBean>(mContext){
                override fun next(t: BaseResponse<DataInfoBean>) {
                    gonghuiInfo = t.data
                    gonghuiInfo.let {
                        // Only status 1 stores the real IDs; for example, guildId 12 and userId 7
                        // are stored as 12 and 7. Any other status, or null data, stores 0 for
                        // both. gonghuiInfo is still replaced either way, so memberStatus can
                        // still route the 主播中心 button.
                        if(it!=null && it.status==1){
                            setGonghuiIdMine(mContext,it.guildId)
                            setGonghuiUserId(mContext,it.userId)
                        }else{
                            setGonghuiIdMine(mContext,0)
                            setGonghuiUserId(mContext,0)
                        }
                    }
                }

                override fun error(errorInfo: String?) {}
            })
    }


    private fun requestData() {
        // The guild request is sent first but not awaited. The two responses can arrive in either
        // order, and neither depends on the other.
        requestGonghuiInfoMine()
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().userInfo(getUserId(mContext)),
            mContext, this,
            object :HttpObserver<PersonInfoBean>(mContext){
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    // Called before the null check on the data, so the refresh layout is settled
                    // even when the profile comes back empty.
                    BaseRequestUtil.nextInfoCommon(
                        mContext,this@MineFragmentNew,mView.findViewById(
                            R.id.srl),1,)
                    // Null data leaves the previous view contents and listeners as they were.
                    t.data?.let {
                        initViewData(it)
                    }
                }
                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@MineFragmentNew,errorInfo, mView.findViewById(
                        R.id.srl),1,)
                }
            }
        )
    }


    /**
     * Besides filling the views, each successful load saves the user locally, logs into Tencent
     * IM, posts RefreshUserInfoEvent and, when hosted by MainActivity, starts the WebSocket
     * service. Each of these repeats on every reload.
     */
    private fun initViewData(info: PersonInfoBean) {
        userInfo = info
        setUserInfo(mContext, info)

        LoginUtil.loginIMTencent(mContext, info)

        EventBusUtil.post(RefreshUserInfoEvent())
        mView.let {
            (mContext as? MainActivity)?.startWebSocketService()

            // 用户信息
            it.findViewById<LinearLayout>(R.id.user_info_layout).setOnClickListener {view->
                if(AppUtil.isFastClick()){
                    return@setOnClickListener
                }
                UpdateUserInfoActivity.newInstance(mContext)
            }

            it.findViewById<TextViewApp>(R.id.zhuye_tip_text).setOnClickListener {
                if(AppUtil.isFastClick()){
                    return@setOnClickListener
                }
                UserInfoActivity.newInstance(mContext, getUserId(mContext))
            }


            // Tapping the avatar opens the same edit screen as tapping the user info block.
            it.findViewById<CircleImageView>(R.id.header_icon_img_mine).setOnClickListener { avatarView ->
                if(AppUtil.isFastClick()){
                    return@setOnClickListener
                }
                UpdateUserInfoActivity.newInstance(mContext)
            }

            it.findViewById<CircleImageView>(R.id.header_icon_img_mine).setCircleImageUrl(info.headIcon)
            it.findViewById<TextViewApp>(R.id.name_text_mine).setText(info.nickname)
            it.findViewById<TextViewApp>(R.id.id_text_mine).visibility = View.VISIBLE
            // The label shows username, not the numeric user id that is used to open the profile
            // page.
            it.findViewById<TextViewApp>(R.id.id_text_mine).text = "ID：${info.username}"
            it.findViewById<TextViewApp>(R.id.id_text_mine).setOnClickListener {
                if(AppUtil.isFastClick()){
                    return@setOnClickListener
                }
                // The ID text and the copy button below both copy username with the same toast.
                AppUtil.copy(mContext, info.username, "ID已复制")
            }

            it.findViewById<TextViewApp>(R.id.copy_id_text).setOnClickListener {
                if(AppUtil.isFastClick()){
                    return@setOnClickListener
                }
                AppUtil.copy(mContext, info.username, "ID已复制")
            }

            it.findViewById<TextViewApp>(R.id.fensi_num_tip_text).setText(info.fansNum.toString())
            it.findViewById<TextViewApp>(R.id.guanzhu_num_tip_text).setText(info.caresNum.toString())
            // The balance comes from walletInfo.availableMmb and is formatted by formatPrice; the
            // fan and follow counts above are shown as plain integers.
            it.findViewById<TextViewApp>(R.id.yue_tip_text_mine).setText(AppUtil.formatPrice(info.walletInfo.availableMmb))


        }

    }


    /**
     * parseActivityResult returns null for results that did not come from the scanner. Only a
     * non-null scanner result with request code 115 is handled here; everything else goes to
     * super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val result = IntentIntegrator.parseActivityResult(resultCode, data)
        if (result != null && requestCode == 115) {
            try {
                // Empty contents mean the scan was cancelled or the code was picked from the
                // gallery. In the gallery case the capture activity returns RESULT_OK with the
                // decoded text in the "content" extra.
                if (result.contents == null || result.contents.isEmpty()) {
                    LogUtil.show("=====扫描结果========取消或不是直接扫描二维码,扫描的是相册中的二维码", "zxing")
                    if (resultCode == Activity.RESULT_OK && data != null) {
                        val pathSaved = data.getStringExtra("content")
                        if (!pathSaved.isNullOrEmpty()) {
                            LogUtil.show("=====相册 二维码扫描结果=========$pathSaved", "zxing")
                            if(pathSaved.startsWith("http")){
                                val uri = Uri.parse(pathSaved)
                                val syrator = uri.getQueryParameter("syrator")
                                if(!syrator.isNullOrEmpty() && syrator.startsWith("syrator://")){
                                    LogUtil.show("=====相册 二维码扫描结果===syrator======$syrator", "zxing")
                                    val uriSyrator = Uri.parse(syrator)
                                    val objectId = uriSyrator.getQueryParameter("objectId")
                                    LogUtil.show("==objectId===${objectId}===scheme=${uriSyrator.scheme}===host=====${uriSyrator.host}=port===${uriSyrator.port}==path===${uriSyrator.path}==query===${uriSyrator.query}", "zxing")
                                    // objectId must be present, not "0" and parse as an Int. For
                                    // example, "25" opens profile 25, while "0" or "abc" shows the
                                    // invalid-code toast.
                                    if(!objectId.isNullOrEmpty() && objectId != "0" && objectId.toIntOrNull() != null){
                                        // Both branches open UserInfoActivity with the same id;
                                        // only the log line differs.
                                        if(objectId == getUserId(mContext).toString()){
                                            LogUtil.show("====这是自己的二维码,待处理", "zxing")
                                            //跳转到自己的主页
                                            UserInfoActivity.newInstance(mContext,objectId.toInt())
                                        }else{
                                            //跳转到对方的主页
                                            LogUtil.show("====这是其他人的二维码,待处理", "zxing")
                                            UserInfoActivity.newInstance(mContext,objectId.toInt())
                                        }
                                    }else{
                                        mContext.showToast(getString(R.string.wuxiao_erweima_str))
                                    }
                                    // An in-app code never falls through to the generic link
                                    // handling below.
                                    return
                                }
                                // Other http links go to the system viewer. The catch turns a
                                // failure, such as having no activity to handle the link, into the
                                // invalid-code toast.
                                try {
                                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                                    mContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_no)
                                } catch (e: Exception) {
                                    LogUtil.show("无效或链接地址错误", "zxing")
                                    mContext.showToast(getString(R.string.wuxiao_erweima_str))
                                }
                            }else{
                                // Non-http text is also parsed as a URI and offered to
                                // ACTION_VIEW, with the same toast on failure.
                                try {
                                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(pathSaved)))
                                    mContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_no)
                                } catch (e: Exception) {
                                    LogUtil.show("无效或链接地址错误", "zxing")
                                    mContext.showToast(getString(R.string.wuxiao_erweima_str))
                                }
                            }
                        } else {
                            // A gallery result with RESULT_OK but no text shows the
                            // unrecognised-code toast.
                            mContext.showToast(getString(R.string.xiaoxi_weishibie_ewm_str))
                        }
                    }
                    // A cancelled scan, meaning not RESULT_OK or no data, ends here without any
                    // message.
                    return
                }
                LogUtil.show("=====扫描结果=========" + result.contents, "zxing")
                // A camera scan goes through the same three routes as the gallery path: an in-app
                // profile link, another http link, or any other text.
                if (result.contents.startsWith("http")) {
                    val uri = Uri.parse(result.contents)
                    val syrator = uri.getQueryParameter("syrator")
                    if(!syrator.isNullOrEmpty() && syrator.startsWith("syrator://")){
                        LogUtil.show("=====二维码扫描结果===syrator======$syrator", "zxing")
                        val uriSyrator = Uri.parse(syrator)
                        val objectId = uriSyrator.getQueryParameter("objectId")
                        LogUtil.show("==objectId===${objectId}===scheme=${uriSyrator.scheme}===host=====${uriSyrator.host}=port===${uriSyrator.port}==path===${uriSyrator.path}==query===${uriSyrator.query}", "zxing")
                        // The same objectId checks as the gallery path: a present, non-"0" integer
                        // opens that profile; anything else shows the invalid-code toast.
                        if(!objectId.isNullOrEmpty() && objectId != "0" && objectId.toIntOrNull() != null){
                            if(objectId == getUserId(mContext).toString()){
                                LogUtil.show("====这是自己的二维码,待处理", "zxing")
                                //跳转到自己的主页
                                UserInfoActivity.newInstance(mContext,objectId.toInt())
                            }else{
                                //跳转到对方的主页
                                LogUtil.show("====这是其他人的二维码,待处理", "zxing")
                                UserInfoActivity.newInstance(mContext,objectId.toInt())
                            }
                        }else{
                            mContext.showToast(getString(R.string.wuxiao_erweima_str))
                        }
                        return
                    }
                    // An http link without an in-app profile code opens in the system viewer; a
                    // failure shows the invalid-code toast.
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, uri))
                        mContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_no)
                    } catch (e: Exception) {
                        LogUtil.show("无效或链接地址错误", "zxing")
                        mContext.showToast(getString(R.string.wuxiao_erweima_str))
                    }
                } else {
                    try {
                        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(result.contents)))
                        mContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_no)
                    } catch (e: Exception) {
                        LogUtil.show("无效或链接地址错误", "zxing")
                        mContext.showToast(getString(R.string.wuxiao_erweima_str))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            // Results from other request codes, or ones the scanner library did not recognise, are
            // passed on to the base class.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

}
