/*
 * Shows a user's QR business card and lets the user save it or scan another code. It loads the
 * profile of the objectId passed in the launching intent and draws a square QR code that puts that
 * id inside a share link. initView sizes the square card area, starts the profile request and
 * wires the scan and save buttons, each behind a runtime permission request. The shared width
 * field ties the layout size to the QR size, and getData must fill bitmapQR before dealData reads
 * it. Scan results come back through onActivityResult under request code 100: syrator links open a
 * profile screen, and other http or https links open in a browser.
 */
package syrator.hzy.app.qrcode

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.google.zxing.integration.android.IntentIntegrator
import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.mine.UserInfoActivity
import syrator.hzy.app.qrcode.zxing.QRCodeUtil
import syrator.hzy.app.util.ModuleUtil
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.ImageDownloadUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.getUserId
import hzy.app.networklibrary.util.image.setCircleImageUrl
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp

/**
 * 二维码名片
 */
class QRCodeActivity : AppBaseActivity() {

    /**
     * Id of the user whose card is shown, or 0 when the launching intent has no "objectId" extra.
     * It is sent to the userInfo request and also embedded in the QR payload.
     */
    private var objectId = 0
    /**
     * Assigned only in getData; reading it in dealData before getData has run throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var bitmapQR: Bitmap
    /**
     * Side length in pixels of the square card area, computed in initView and reused as the QR
     * bitmap size in getData.
     */
    private var width: Int = 0

    override fun getEmptyLayout(): View {
        return findViewById<View>(R.id.root_layout)
    }

    override fun getLayoutId(): Int {
        return R.layout.qrcode_activity_qr_code
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate, so the id is already set for any code the base class runs
        // during creation.
        objectId = intent.getIntExtra("objectId", 0)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        AppUtil.setFullScreenAndMarginImmersion(
            immersionBar(), mContext,
            findViewById<LayoutHeader>(R.id.layout_header),
            true, true
        )
        val mLyHeader = findViewById<LayoutHeader>(R.id.layout_header)
        mLyHeader.setTitle(getString(R.string.wode_erweima_str))

        var mleft = 20
        // Screen width minus 20dp per side, then minus another 20dp per side below; on a 1080px
        // screen at density 3, 1080 - 120 - 120 = 840px.
        width = AppUtil.getDisplayW() - StringUtil.dp2px(mleft.toFloat())!! * 2
        width -= StringUtil.dp2px(20f)!! * 2

        val rlBg = findViewById<RelativeLayout>(R.id.erweima_layout)
        val layoutParams1 = rlBg.layoutParams
        // Width and height get the same value, so the card area stays square and matches the QR
        // bitmap side.
        layoutParams1.width = width
        layoutParams1.height = width
        rlBg.layoutParams = layoutParams1

        initData()

        //扫一扫
        findViewById<TextViewApp>(R.id.saoyisao).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            ModuleUtil.requestPermissions(
                mContext as FragmentActivity,
                object : BasePermission() {
                    override fun grantPermission(name: String) {
                        // Accepted formats are QR codes, Data Matrix and every one-dimensional
                        // type that IntentIntegrator lists.
                        val formats: MutableList<String> = ArrayList()
                        formats.add("QR_CODE")
                        formats.add("DATA_MATRIX")
                        formats.addAll(IntentIntegrator.ONE_D_CODE_TYPES)

                        val integrator = IntentIntegrator(mContext as Activity)

                        integrator.setCaptureActivity(MyCodeCaptureActivity::class.java)//添加自定义扫码界面

                        integrator.setDesiredBarcodeFormats(formats) //扫描条形码类型
                        integrator.setPrompt(getString(R.string.qing_duizhun_erweima_str)) //扫描提示信息
                        integrator.setBeepEnabled(false) //是否需要扫描成功后的蜂鸣声
                        // Request code 100 is the value onActivityResult checks to tell scanner
                        // results apart from other results.
                        integrator.setRequestCode(100)
                        integrator.setBarcodeImageEnabled(false) //设置扫描成功后是否需要保存图片
                        integrator.initiateScan() //开启扫描
                    }

                    // Both denial callbacks show the same explanation dialog, whether or not the
                    // system will ask again.
                    override fun deniedAskPermission(name: String) {
                        PermissionUtil.showPermissionDialog(
                            mContext as Activity,
                            getString(R.string.saomiao_ewm_qx_jujue_str)
                        )
                    }

                    override fun deniedNoAskPermission(name: String) {
                        PermissionUtil.showPermissionDialog(
                            mContext as Activity,
                            getString(R.string.saomiao_ewm_qx_jujue_str)
                        )
                    }

                }, getString(R.string.saomiao_ewm_sxt_qx_str),
                Manifest.permission.CAMERA
            )
        }

        //保存
        findViewById<TextViewApp>(R.id.baocun).setOnClickListener {
            if (AppUtil.isFastClick()) {
                return@setOnClickListener
            }
            // When storage write permission is already granted, the save runs at once without
            // going through the request flow.
            if (ActivityCompat.checkSelfPermission(
                    mContext as Context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                //权限开启
                saveQrPhoto()
            } else {
                ModuleUtil.requestPermissions(
                    mContext as FragmentActivity,
                    object : BasePermission() {
                        override fun grantPermission(name: String) {
                            //权限开启
                            saveQrPhoto()
                        }

                        override fun deniedAskPermission(name: String) {
                            PermissionUtil.showPermissionDialog(
                                mContext as Activity,
                                getString(R.string.baocun_tupian_qx_jujue_str)
                            )
                        }

                        override fun deniedNoAskPermission(name: String) {
                            PermissionUtil.showPermissionDialog(
                                mContext as Activity,
                                getString(R.string.baocun_tupian_qx_jujue_str)
                            )
                        }

                    }, getString(R.string.baocun_tupian_quanxian_str),
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        }
    }

    /**
     * 保存二维码图片
     */
    fun saveQrPhoto() {
        // The whole card frame is captured, so the saved image holds everything drawn in that
        // frame, not only the QR bitmap.
        val ivBg = findViewById<FrameLayout>(R.id.erweima_root_layout)
        val erweimaBitmap: Bitmap? = convertViewToBitmap(ivBg)
        if (erweimaBitmap != null) {
            // The gallery write runs on a background executor, and the toast is posted back with
            // runOnUiThread because it touches the UI.
            ExecutorObj.newExecutorService().execute {
                val flag: String? =
                    ImageDownloadUtil.saveImageToGallery(mContext as Context, erweimaBitmap)
                runOnUiThread {
                    // A null or empty return from saveImageToGallery counts as failure.
                    if (!TextUtils.isEmpty(flag)) {
                        showToast(getString(R.string.baocun_chenggong_str))
                    } else {
                        showToast(getString(R.string.baocun_shibai_str))
                    }
                }
            }
        } else {
            // A null capture reports failure at once, without starting any background work.
            showToast(getString(R.string.baocun_shibai_str))
        }
    }

    private fun initData() {
        // Shows the loading state over the root layout returned by getEmptyLayout before the first
        // request.
        showEmptyLoading()
        requestData()
    }

    /**
     * Repeats the initial sequence: loading state first, then a fresh request.
     */
    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    private fun requestData() {
        // queryDB runs first, then the userInfo request for objectId. On success the data goes to
        // initViewData; on failure the error goes to errorInfoCommon.
        queryDB()
        BaseRequestUtil.requestApiEntity(
            BaseRequestUtil.getHttpApi().userInfo(objectId), mContext,
            this, object : HttpObserver<PersonInfoBean>(mContext) {
                override fun next(t: BaseResponse<PersonInfoBean>) {
                    BaseRequestUtil.nextInfoCommon(mContext, this@QRCodeActivity, null)
                    // A response without data leaves the card views unchanged.
                    t.data?.let {
                        initViewData(it)
                    }
                }

                override fun error(errorInfo: String?) {
                    BaseRequestUtil.errorInfoCommon(mContext, this@QRCodeActivity, errorInfo, null)
                }
            }
        )
    }

    private fun initViewData(info: PersonInfoBean) {

        val logoImg = findViewById<ImageView>(R.id.logo_img)
        // The same head icon is used twice: as a logo with 6dp rounded corners and as a circular
        // header avatar. Both fall back to morentouxiang.
        logoImg.setImageURLRound(
            info.headIcon, StringUtil.dp2px(6f)!!, true,
            0, 0, R.drawable.morentouxiang
        )

        findViewById<CircleImageView>(R.id.header_icon)
            .setCircleImageUrl(info.headIcon, R.drawable.morentouxiang)

        findViewById<TextViewApp>(R.id.name_text).text =
            info.nickname
        findViewById<TextViewApp>(R.id.sex_age_text).text =
            info.age.toString()
        // The selected state is true for any sex value other than 0, so the view's selected
        // styling separates 0 from all other values.
        findViewById<TextViewApp>(R.id.sex_age_text).isSelected = info.sex != 0

        // Address fallback: area if it is non-empty; otherwise "province city" if province is
        // non-empty; otherwise city or "". Example: area null, province "A", city "B" gives "A B";
        // province empty and city null gives "".
        findViewById<TextViewApp>(R.id.address_text).text = if (info.area.isNullOrEmpty()) {
            if (info.province.isNullOrEmpty()) {
                (info.city ?: "")
            } else {
                "${info.province} ${info.city ?: ""}"
            }
        } else {
            info.area
        }
    }

    override fun getData(isFirst: Boolean) {
        super.getData(isFirst)
        bitmapQR = QRCodeUtil.createQRCodeBitmap(
            Constant.YAOQING_SHARE_URL + "?syrator=syrator://syrator/info?objectId=${objectId}",
            width
        )
    }

    override fun dealData(isFirst: Boolean) {
        super.dealData(isFirst)
        // Displays the bitmap that getData built.
        val ivBg = findViewById<ImageView>(R.id.erweima_img)

        ivBg.setImageBitmap(bitmapQR)
    }

    override fun dealError(isFirst: Boolean) {
        super.dealError(isFirst)
        // On failure, an error view with a retry message replaces the card.
        showEmptyFailView(getString(R.string.shengcheng_ewm_cuowu_qcs_str))
    }


    /**
     * 将视图转换为位图
     */
    private fun convertViewToBitmap(view: View): Bitmap? {
        // A null return here makes saveQrPhoto report failure.
        return AppUtil.loadBitmapFromView(view)
    }

    /**
     * 是否为网页链接
     */
    private fun isWebLink(uri: Uri): Boolean {
        // Text without a scheme, such as "hello", gives false. The scheme is compared without
        // regard to case, so "HTTPS" also passes.
        val scheme = uri.scheme ?: return false
        return "http".equals(scheme, ignoreCase = true) || "https".equals(scheme, ignoreCase = true)
    }


    /**
     * 扫描二维码结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        //如果是自定义二维码扫描回调
        val result = IntentIntegrator.parseActivityResult(resultCode, data)
        // Results with any other request code are passed to super.
        if (result != null && requestCode == 100) {
            try {
                // Non-empty contents come from a live camera scan; the else branch handles
                // cancellation and codes read from album images.
                if (!result.contents.isNullOrEmpty()) {
                    LogUtil.show("=====扫描结果=========" + result.contents, "zxing")
                    if (result.contents.startsWith("http")) {
                        val uri = Uri.parse(result.contents)
                        //检测协议
                        val syrator = uri.getQueryParameter("syrator")
                        if (!syrator.isNullOrEmpty() && syrator.startsWith("syrator://")) {
                            LogUtil.show("=====二维码扫描结果===syrator======$syrator", "zxing")
                            val uri = Uri.parse(syrator)
                            val objectId = uri.getQueryParameter("objectId")
                            LogUtil.show("==objectId===$objectId===scheme=${uri.scheme}===host=====${uri.host}=port===${uri.port}==path===${uri.path}==query===${uri.query}", "zxing")
                            // The id must be non-empty, not "0" and parse as an Int; "abc" or "0"
                            // shows the invalid code toast.
                            if (!objectId.isNullOrEmpty()
                                && objectId != "0"
                                && objectId.toIntOrNull() != null
                            ) {
                                // Both branches open the same profile screen.
                                if (objectId == getUserId(mContext).toString()) {
                                    //是自己的二维码,待处理
                                    LogUtil.show("====这是自己的二维码,待处理", "zxing")
                                    //跳转到用户详情
                                    UserInfoActivity.newInstance(mContext, objectId.toInt())

                                } else {
                                    //是其他人的二维码,待处理
                                    LogUtil.show("====这是其他人的二维码,待处理", "zxing")
                                    //跳转到用户详情
                                    UserInfoActivity.newInstance(mContext, objectId.toInt())
                                }
                            } else {
                                showToast(getString(R.string.wuxiao_erweima_str))
                            }
                            // Any syrator link ends handling here, valid or not, so it is never
                            // opened in a browser.
                            return
                        }
                    }

                    // This point is reached by text that does not start with "http" and by http
                    // links that carry no syrator parameter.
                    try {
                        val uri = Uri.parse(result.contents)
                        // Rejects anything whose scheme is not http or https, for example plain
                        // text or other URI schemes.
                        if (!isWebLink(uri)) {
                            LogUtil.show("无效或链接地址错误", "zxing")
                            showToast(getString(R.string.wuxiao_erweima_str))
                            return
                        }
                        // CATEGORY_BROWSABLE limits the targets to activities that declare that
                        // category for ACTION_VIEW links.
                        val intent = Intent(Intent.ACTION_VIEW, uri)
                            .addCategory(Intent.CATEGORY_BROWSABLE)
                        startActivity(intent)
                        // Applies the push_bottom enter and exit animations to the switch to the
                        // browser.
                        mContext.overridePendingTransition(
                            R.anim.push_bottom_in,
                            R.anim.push_bottom_no
                        );
                        return
                    } catch (e: Exception) {
                        // If parsing or startActivity throws, for example
                        // ActivityNotFoundException when no app takes the link, the invalid code
                        // toast is shown.
                        try {
                            LogUtil.show("无效或链接地址错误", "zxing")
                            showToast(getString(R.string.wuxiao_erweima_str))
                            return
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                } else {
                    LogUtil.show("=====扫描结果=========取消或不是直接扫描二维码,扫描的是相册中的二维码", "zxing")
                    // The album result is read only when the result is RESULT_OK and an intent
                    // came back; otherwise nothing is shown.
                    if (resultCode == Activity.RESULT_OK && null != data) {
                        // The album text comes from the "content" string extra of the returned
                        // intent.
                        val galleryPath = data.getStringExtra("content")
                        if (!galleryPath.isNullOrEmpty()) {
                            LogUtil.show("=====相册 二维码扫描结果=========$galleryPath", "zxing")
                            // Runs the same syrator check and id validation as the camera path, on
                            // the album text.
                            if (galleryPath.startsWith("http")) {
                                val uri = Uri.parse(galleryPath)
                                //检测协议
                                val syrator = uri.getQueryParameter("syrator")
                                if (!syrator.isNullOrEmpty() && syrator.startsWith("syrator://")) {
                                    LogUtil.show("=====相册 二维码扫描结果===syrator======$syrator", "zxing")
                                    val uri = Uri.parse(syrator)
                                    val objectId = uri.getQueryParameter("objectId")
                                    LogUtil.show("==objectId===$objectId===scheme=${uri.scheme}===host=====${uri.host}=port===${uri.port}==path===${uri.path}==query===${uri.query}", "zxing")
                                    if (!objectId.isNullOrEmpty()
                                        && objectId != "0"
                                        && objectId.toIntOrNull() != null
                                    ) {
                                        // The own-id and other-id branches both open
                                        // UserInfoActivity with the parsed id.
                                        if (objectId == getUserId(mContext).toString()) {
                                            //是自己的二维码,待处理
                                            LogUtil.show("====这是自己的二维码,待处理", "zxing")
                                            //跳转到用户详情
                                            UserInfoActivity.newInstance(mContext, objectId.toInt())
                                        } else {
                                            //是其他人的二维码,待处理
                                            LogUtil.show("====这是其他人的二维码,待处理", "zxing")
                                            //跳转到用户详情
                                            UserInfoActivity.newInstance(mContext, objectId.toInt())
                                        }
                                    } else {
                                        showToast(getString(R.string.wuxiao_erweima_str))
                                    }
                                    return
                                }
                            }
                            // Same browser fallback as the camera path, applied to the album text.
                            try {
                                val uri = Uri.parse(galleryPath)
                                if (!isWebLink(uri)) {
                                    LogUtil.show("无效或链接地址错误", "zxing")
                                    showToast(getString(R.string.wuxiao_erweima_str))
                                    return
                                }
                                val intent = Intent(Intent.ACTION_VIEW, uri)
                                    .addCategory(Intent.CATEGORY_BROWSABLE)
                                startActivity(intent)
                                mContext.overridePendingTransition(
                                    R.anim.push_bottom_in,
                                    R.anim.push_bottom_no
                                );
                                return
                            } catch (e: Exception) {
                                try {
                                    LogUtil.show("无效或链接地址错误", "zxing")
                                    showToast(getString(R.string.wuxiao_erweima_str))
                                    return
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        } else {
                            // A RESULT_OK intent without a "content" value shows the unrecognized
                            // code toast.
                            showToast(getString(R.string.xiaoxi_weishibie_ewm_str))
                        }
                    }
                }
            } catch (e: Exception) {
                // Any exception thrown while handling a result is printed and swallowed, so the
                // screen stays open.
                e.printStackTrace()
            }

        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    companion object {
        /**
         * Starts the activity with objectId under the same "objectId" key that onCreate reads.
         */
        fun newInstance(mContext: Context, objectId: Int) {
            mContext.startActivity(
                Intent(mContext, QRCodeActivity::class.java)
                    .putExtra("objectId", objectId)
            )
        }
    }
}
