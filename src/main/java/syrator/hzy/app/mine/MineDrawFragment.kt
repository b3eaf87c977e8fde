/*
 * Builds a side-drawer panel of profile and settings entries, where most rows, after a fast-click
 * guard, open another screen or post an event that closes the drawer. Building the root layout is
 * deferred: onCreateView and setUserVisibleHint call initRootLayout only once the fragment is
 * user-visible, and refreshData and onResume check isInitRoot before touching views. The scan row
 * asks for the camera permission, then starts a ZXing scan with request code 113. onActivityResult
 * sends the decoded text either to a user profile, for in-app links that carry an objectId, or to
 * a VIEW intent for other text. The image-cache size label is read from GlideCacheUtil at setup
 * and on refresh, and is set to "0KB" after a confirmed clear.
 */
package syrator.hzy.app.mine

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentActivity

import com.google.zxing.integration.android.IntentIntegrator

import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.base.App
import syrator.hzy.app.common.AppTipWhiteDialogFragment
import syrator.hzy.app.common.ViewPagerActivity
import syrator.hzy.app.common.ViewPagerListActivity
import syrator.hzy.app.login.LoginLayoutTaskActivity
import syrator.hzy.app.login.LoginUtil
import syrator.hzy.app.qrcode.MyCodeCaptureActivity
import syrator.hzy.app.qrcode.QRCodeActivity
import syrator.hzy.app.util.ModuleUtil

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseDialogFragment
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.GlideCacheUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.ViewUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.setCloseWebSocketFromMainAct
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.view.CustomSmartRefreshLayout
import hzy.app.networklibrary.view.TextViewApp

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 侧滑栏个人信息页面
 */
class MineDrawFragment : BaseFragment() {
    /**
     * Filled from the "entryType" argument in onCreate, and stays 0 when the fragment was created
     * without arguments.
     */
    private var entryType:Int = 0//入口来源

    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_drawer
    }

    override fun getEmptyLayout(): View {
        return mView.findViewById<LinearLayout>(R.id.root_layout)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if(bundle!=null){
            // Bundle.getInt returns 0 when the key is absent, which matches the default that
            // newInstance passes.
            entryType = bundle.getInt("entryType")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // When the fragment is not yet visible here, building the root layout is left to
        // setUserVisibleHint, which runs once visibility changes.
        if(isUserVisible()){
            initRootLayout()
        }
        return mView
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The visibility hint can arrive before the view exists, so nothing is built until
        // isInitView reports true; onCreateView covers a fragment that is already visible at
        // creation.
        if(!isInitView())return
        if(isUserVisible()){
            // The isInitRoot check stops initRootLayout from running a second time when the
            // fragment is hidden and shown again.
            if(!isInitRoot()){
                initRootLayout()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event:UpdateUserInfoEvent){
        if(!isInitRoot())
            return
    }


    override fun initView(mView: View) {
        ViewUtil.initSrlNestScroll(
            mView.findViewById<CustomSmartRefreshLayout>(
                R.id.srl
            ), mView.findViewById<NestedScrollView>(R.id.nest_scroll_view), false, false
        )

        //状态栏高度view
        val tempH = AppUtil.getStatusHeight(mContext)
        // Gives the spacer a top margin equal to the status bar height, so the drawer content
        // starts below the status bar; for example, a 72 px status bar gives a 72 px top margin.
        viewSetLayoutParamsMarginLinear(mView.findViewById(R.id.view_temp), 0, tempH, 0, 0)
        mView.findViewById<LinearLayout>(R.id.root_layout)
            .setOnClickListener {//防止点击穿透关闭了

            }
        //关闭侧滑抽屉
        mView.findViewById<ImageView>(R.id.close_draw_img).setOnClickListener {
            // isFastClick returns early on a click that comes too soon after the previous one, so
            // a double tap cannot open the same screen twice; every row below uses the same guard.
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The fragment keeps no reference to the drawer, so closing is asked for through the
            // event bus.
            EventBusUtil.post(MainActivity.CloseDrawerEvent())
        }
        //刷新
        mView.findViewById<CustomSmartRefreshLayout>(R.id.srl).setOnRefreshListener {
            // A pull on the refresh layout runs the same requestData that initData and refreshData
            // call.
            requestData()
        }
        //设置==选项
        mView.findViewById<TextViewApp>(R.id.setting_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            SettingActivity.newInstance(mContext)
        }
        //扫一扫
        mView.findViewById<TextViewApp>(R.id.saoyisao_img_mine).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // mContext is cast to FragmentActivity for the permission helper; the rationale string
            // and CAMERA are passed last, and exactly one of the three callbacks below handles the
            // outcome.
            ModuleUtil.requestPermissions(mContext as FragmentActivity,object :
                BasePermission() {
                override fun grantPermission(name: String) {
                    //ONE_D_CODE_TYPES :全部一维码
                    val desiredBarcodeFormats: MutableCollection<String> = ArrayList<String>()
                    desiredBarcodeFormats.add(IntentIntegrator.QR_CODE)
                    desiredBarcodeFormats.add(IntentIntegrator.DATA_MATRIX)
                    // The scanner is limited to QR, Data Matrix and every one-dimensional type, so
                    // other two-dimensional formats are not decoded.
                    desiredBarcodeFormats.addAll(IntentIntegrator.ONE_D_CODE_TYPES)

                    // forSupportFragment sends the result to this fragment's onActivityResult
                    // rather than the activity's; request code 113 must stay equal to the check
                    // there, or scan results fall through to super.
                    IntentIntegrator.forSupportFragment(this@MineDrawFragment).setCaptureActivity(MyCodeCaptureActivity::class.java)
                        .setDesiredBarcodeFormats(desiredBarcodeFormats)
                        .setPrompt(getString(R.string.qing_duizhun_erweima_str))
                        .setBeepEnabled(false)//扫描成功是否有声音
                        .setRequestCode(113)
                        .setBarcodeImageEnabled(false)//true时扫描成功后会生成扫描截图并给出路径
                        .initiateScan()
                }

                // Both denial paths show the same dialog, whether or not the system will ask for
                // the permission again.
                override fun deniedAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(mContext as Activity, getString(R.string.saomiao_ewm_qx_jujue_str))
                }

                override fun deniedNoAskPermission(name: String) {
                    PermissionUtil.showPermissionDialog(mContext as Activity, getString(R.string.saomiao_ewm_qx_jujue_str))
                }

            },getString(R.string.saomiao_ewm_sxt_qx_str),Manifest.permission.CAMERA)
        }
        //查看,修改资料
        mView.findViewById<TextViewApp>(R.id.update_info_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            UpdateUserInfoActivity.newInstance(mContext)
        }
        //点击我的钱包
        mView.findViewById<TextViewApp>(R.id.qianbao_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The integer and title are passed to ViewPagerListActivity unchanged; the blacklist
            // row below uses the same activity with 9.
            ViewPagerListActivity.newInstance(mContext,17,getString(R.string.qianbao_str))
        }
        //等级
        mView.findViewById<TextViewApp>(R.id.dengji_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext,10)
        }
        //黑名单
        mView.findViewById<TextViewApp>(R.id.heimingdan_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerListActivity.newInstance(mContext,9,getString(R.string.heimingdan_str))
        }
        //账号安全
        mView.findViewById<TextViewApp>(R.id.zhanghao_anquan_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            ZhanghaoanquanActivity.newInstance(mContext)
        }
        //我的二维码名片
        mView.findViewById<TextViewApp>(R.id.erweima_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            // The QR card opened is always the current user's, taken from getUserId on the
            // context.
            QRCodeActivity.newInstance(mContext,mContext.getUserId())
        }
        //意见反馈
        mView.findViewById<TextViewApp>(R.id.fankui_bangzhu_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            TousuJianyiActivity.newInstance(mContext)
        }
        //青少年模式
        mView.findViewById<TextViewApp>(R.id.qingshaomian_moshi_text)
            .setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                QingshaonianMoshiActivity.newInstance(mContext)
            }
        //个性化选项
        mView.findViewById<TextViewApp>(R.id.gexinghuaxuanxiang).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            GexinghuaActivity.newInstance(mContext)
        }
        //关于我们
        mView.findViewById<TextViewApp>(R.id.about_us)
            .setOnClickListener {
                if(AppUtil.isFastClick()) return@setOnClickListener
                AboutUsActivity.newInstance(mContext)
            }

        //缓存
        val imgCacheSize = GlideCacheUtil.getInstance().getCacheSize(mContext)
        // The label shows the size string exactly as GlideCacheUtil formats it.
        mView.findViewById<TextViewApp>(R.id.qingchuhuancun).text = imgCacheSize
        //清除缓存
        mView.findViewById<LinearLayout>(R.id.qingchuhuancun_layout)
            .setOnClickListener {
                if (AppUtil.isFastClick()) return@setOnClickListener
                val tipDialogFragment = AppTipWhiteDialogFragment.newInstance(getString(R.string.queding_qingchu_huancun_str))
                tipDialogFragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {
                    override fun onConfirmClick() {
                        super.onConfirmClick()
                        // After the cache is cleared, the label is set straight to "0KB" rather
                        // than being read again from GlideCacheUtil.
                        GlideCacheUtil.getInstance().clearImageAllCache(mContext)
                        mView.findViewById<TextViewApp>(R.id.qingchuhuancun).text = "0KB"
                    }
                })
                // Showing the dialog uses mContext.supportFragmentManager, so mContext has to be a
                // FragmentActivity here, as the permission cast above also assumes.
                tipDialogFragment.show(
                    mContext.supportFragmentManager,
                    AppTipWhiteDialogFragment::class.java.name
                )
            }
        //退出登录
        mView.findViewById<TextViewApp>(R.id.logout_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            val tipDialogFragment = AppTipWhiteDialogFragment.newInstance(
                getString(R.string.setting_tuichu_denglu_tip_str),
                getString(R.string.tuichu_denglu_str),
                R.color.gray_3,
                true,
                true,
                getString(R.string.tuichu_denglu_str),
                getString(R.string.quxiao_str)
            )
            tipDialogFragment.setMOnDismissListener(object : BaseDialogFragment.OnDismissListener {

                override fun onConfirmClick() {
                    // Logout steps run in order: the logout request, then clearing local login
                    // data, then closing the socket, then opening the login screen, and finally
                    // finishing the current activity so the user cannot go back into the logged-in
                    // screens.
                    mContext.requestTuichuDenglu()
                    LoginUtil.clearLoginInfo(mContext)
                    if(mContext.application is App){//用户主动注销登录
                        // The flag is set before closeConnect so it is already in place when the
                        // connection shuts; if getWebSocketUtil returns null, the safe call skips
                        // the close, but the flag is still set.
                        mContext.setCloseWebSocketFromMainAct(true)
                        (mContext.application as App).getWebSocketUtil()?.closeConnect()
                    }
                    // The two integer arguments are passed through to LoginLayoutTaskActivity
                    // unchanged.
                    LoginLayoutTaskActivity.newInstance(mContext,1,2)
                    mContext.finish()
                }
            })
            tipDialogFragment.show(
                mContext.supportFragmentManager,
                AppTipWhiteDialogFragment::class.java.name
            )
        }
        //商城入驻
        mView.findViewById<TextViewApp>(R.id.shangcheng_ruzhu_text).setOnClickListener {
            if(AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext,26)
        }
        //我的店铺
        mView.findViewById<TextViewApp>(R.id.wode_dianpu_text).setOnClickListener {
            if(AppUtil.isFastClick()) return@setOnClickListener
            ViewPagerActivity.newInstance(mContext,27)
        }
    }

    override fun refreshData(){
        // refreshData can be called before the root layout exists; it returns without touching
        // mView in that case.
        if(!isInitRoot()) return
        LogUtil.show("mineDrawFragment refreshData","请求")
        //1.缓存
        val imgCacheSize = GlideCacheUtil.getInstance().getCacheSize(mContext)
        // The cache label is read again on each refresh, so a size that grew since setup is shown.
        mView.findViewById<TextViewApp>(R.id.qingchuhuancun).text = imgCacheSize
        //2.刷新
        requestData()
    }

    override fun onResume() {
        super.onResume()
        if(!isInitRoot())return
    }

    override fun initData() {
        requestData()
    }

    private fun requestData() {

    }

    private fun initViewData(info: DataInfoBean){

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //二维码扫描返回
        val result = IntentIntegrator.parseActivityResult(resultCode, data)
        // The two-argument parse does not look at the request code, so the comparison with 113 is
        // what keeps other requests out of this branch.
        if (result != null && requestCode == 113) {
            try {
                // content is only filled on the photo-album path further down; a live scan reads
                // result.contents instead.
                var content:String? = null
                // An empty result.contents means the live scan was cancelled or the code came from
                // the album, and control goes to the album check after this if.
                if(!TextUtils.isEmpty(result.contents)){
                    LogUtil.show("=====扫描结果=========${result.contents}","zxing")
                    //扫描结果
                    if(result.contents.startsWith("http")){
                        val uri = Uri.parse(result.contents)
                        val syrator = uri.getQueryParameter("syrator")
                        if(!TextUtils.isEmpty(syrator)&&syrator!!.startsWith("syrator://")){//应用内链接
                            LogUtil.show("=====二维码扫描结果===syrator======$syrator","zxing")
                            val syratorUri = Uri.parse(syrator)
                            val objectId = syratorUri.getQueryParameter("objectId")
                            LogUtil.show("==objectId==="+objectId+"===scheme="+syratorUri.scheme+"===host====="
                                    +syratorUri.host+"=port==="+syratorUri.port+"==path==="+syratorUri.path+"==query==="+syratorUri.query,"zxing")
                            // An objectId that is missing or equal to "0" is treated as an invalid
                            // code: a toast is shown and no screen opens.
                            if(TextUtils.isEmpty(objectId)|| objectId =="0"){
                                mContext.showToast(getString(R.string.wuxiao_erweima_str))
                                return
                            }
                            //跳用户详情
                            if(objectId == mContext.getUserId().toString()){
                                LogUtil.show("====这是自己的二维码,待处理","zxing")
                                // A non-numeric objectId makes toInt throw. The outer catch then
                                // shows the invalid-code toast, and no profile opens.
                                UserInfoActivity.newInstance(mContext,objectId!!.toInt())
                            }else{
                                LogUtil.show("====这是其他人的二维码,待处理","zxing")
                                UserInfoActivity.newInstance(mContext,objectId!!.toInt())
                            }
                            return
                        }else{//网页链接
                            // Any http link without an in-app syrator value is passed to the
                            // system VIEW intent; if no app can handle it, the exception leads to
                            // the invalid-code toast.
                            try {
                                startActivity(Intent(Intent.ACTION_VIEW, uri))
                                mContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_no)
                            }catch (e:Exception){
                                try {
                                    LogUtil.show("无效或链接地址错误","zxing")
                                    mContext.showToast(getString(R.string.wuxiao_erweima_str))
                                }catch (e:Exception){
                                    e.printStackTrace()
                                }
                            }
                            return
                        }
                    }else{
                        // Text without an http prefix is still parsed as a URI and passed to VIEW,
                        // so plain text with no handling app also ends in the invalid-code toast.
                        try {
                            val uri = Uri.parse(result.contents)
                            startActivity(Intent(Intent.ACTION_VIEW, uri))
                            mContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_no)
                        }catch (e:Exception){
                            try {
                                LogUtil.show("无效或链接地址错误","zxing")
                                mContext.showToast(getString(R.string.wuxiao_erweima_str))
                            }catch (e:Exception){
                                e.printStackTrace()
                            }
                        }

                        return
                    }
                }else{
                    LogUtil.show("=====扫描结果========取消或不是直接扫描二维码,扫描的是相册中的二维码","zxing")
                }
                /*
         *  如果是相册扫描,解析相册中二维码的内容
         */
                if (resultCode == Activity.RESULT_OK && data != null) {
                    content = data.getStringExtra("content")
                    if(!TextUtils.isEmpty(content)){
                        LogUtil.show("=====相册 二维码扫描结果=========$content","zxing")
                        if(content!!.startsWith("http")){
                            val uri = Uri.parse(content)
                            val syrator = uri.getQueryParameter("syrator")
                            // The test is the inverse of the live-scan one, so web links are
                            // handled first here; the outcomes for each kind of link are the same
                            // as on the live-scan path.
                            if(TextUtils.isEmpty(syrator)||!syrator!!.startsWith("syrator://")){//网页链接
                                try {
                                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                                    mContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_no)
                                }catch (e:Exception){
                                    try {
                                        LogUtil.show("无效或链接地址错误","zxing")
                                        mContext.showToast(getString(R.string.wuxiao_erweima_str))
                                    }catch (e:Exception){
                                        e.printStackTrace()
                                    }
                                }
                                return
                            }else{
                                LogUtil.show("=====相册 二维码扫描结果===syrator======$syrator","zxing")
                                val syratorUri = Uri.parse(syrator)
                                val objectId = syratorUri.getQueryParameter("objectId")
                                LogUtil.show("==objectId==="+objectId+"===scheme="+syratorUri.scheme+"===host====="+syratorUri.host+"=port==="+syratorUri.port+"==path==="+syratorUri.path+"==query==="+syratorUri.query,"zxing")
                                if(TextUtils.isEmpty(objectId)|| objectId =="0"){
                                    mContext.showToast(getString(R.string.wuxiao_erweima_str))
                                    return
                                }
                                //跳用户详情
                                if(objectId == mContext.getUserId().toString()){
                                    LogUtil.show("====这是自己的二维码,待处理","zxing")
                                    // A non-numeric objectId makes toInt throw here too, and the
                                    // outer catch shows the invalid-code toast.
                                    UserInfoActivity.newInstance(mContext,objectId!!.toInt())
                                }else{
                                    LogUtil.show("====这是其他人的二维码,待处理","zxing")
                                    UserInfoActivity.newInstance(mContext,objectId!!.toInt())
                                }
                                return
                            }
                        }else{
                            try {
                                val uri = Uri.parse(content)
                                startActivity(Intent(Intent.ACTION_VIEW, uri))
                                mContext.overridePendingTransition(R.anim.push_bottom_in, R.anim.push_bottom_no)
                            }catch (e:Exception){
                                try {
                                    LogUtil.show("无效或链接地址错误","zxing")
                                    mContext.showToast(getString(R.string.wuxiao_erweima_str))
                                }catch (e:Exception){
                                    e.printStackTrace()
                                }
                            }
                            return
                        }
                    }
                    // Reached when the result is RESULT_OK but has no content, meaning the album
                    // image held no readable code; a cancelled scan that is not RESULT_OK ends
                    // silently.
                    mContext.showToast(getString(R.string.xiaoxi_weishibie_ewm_str))
                    return
                }
            }catch (e: java.lang.Exception) {
                e.printStackTrace()
                mContext.showToast(getString(R.string.wuxiao_erweima_str))
            }
        }else{//其它类型也走这里回调在此处理
            // Every other request code, and any 113 result whose parse returned null, goes to the
            // base implementation.
            super.onActivityResult(requestCode, resultCode, data)
        }
    }



    companion object {
        /**
         * @param entryType Int 入口来源
         * @return MineDrawFragment
         */
        fun newInstance(entryType:Int = 0): MineDrawFragment {
            val args = Bundle()
            // The key must match the one onCreate reads; for example, newInstance() stores 0, and
            // onCreate reads 0 back into entryType.
            args.putInt("entryType", entryType)
            val fragment = MineDrawFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
