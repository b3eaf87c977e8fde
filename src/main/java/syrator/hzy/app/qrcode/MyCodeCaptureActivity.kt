/*
 * Runs a camera barcode scanner and can also decode a QR code from a gallery image.
 * MyCaptureManager is built in onCreate around the layout's scanner view. The lifecycle,
 * saved-state and permission callbacks are then passed to it, so onCreate must run before any of
 * them. The header's text button checks storage permission and opens a single-image picker. The
 * chosen image is decoded on a background thread. A non-empty result is returned to the caller
 * under the extra "content" with RESULT_OK. Either outcome closes the screen.
 */
package syrator.hzy.app.qrcode

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.view.KeyEvent
import android.view.View

import androidx.fragment.app.FragmentActivity

import cn.zalrozo.picture.lib.PictureSelector
import cn.zalrozo.picture.lib.config.PictureConfig
import cn.zalrozo.picture.lib.config.PictureMimeType

import syrator.hzy.app.R
import syrator.hzy.app.base.AppBaseActivity
import syrator.hzy.app.qrcode.zxing.MyCaptureManager
import syrator.hzy.app.qrcode.zxing.MyDecoratedBarcodeView
import syrator.hzy.app.qrcode.zxing.QRCodeUtil
import syrator.hzy.app.util.ModuleUtil

import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.ExecutorObj
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginRelative

import kotlinx.android.synthetic.main.qrcode_activity_my_code_capture.*

class MyCodeCaptureActivity : AppBaseActivity() {

    // Set only in onCreate; every forwarding callback below reads it, so touching it before
    // onCreate throws UninitializedPropertyAccessException.
    private lateinit var capture: MyCaptureManager

    // The same view instance handed to the capture manager; key presses are offered to it first.
    private lateinit var barcodeScannerView: MyDecoratedBarcodeView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        barcodeScannerView = findViewById(R.id.barcode_scanner)
        capture = MyCaptureManager(this, barcodeScannerView)
        // Intent settings and any saved state are passed to the manager before decode() is called.
        capture.initializeFromIntent(intent,savedInstanceState)
        capture.decode()
    }

    override fun onResume() {
        super.onResume()
        capture.onResume()
    }

    override fun onPause() {
        super.onPause()
        capture.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        capture.onDestroy()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        capture.onSaveInstanceState(outState)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        // Super is not called, so the permission result goes only to the capture manager.
        capture.onRequestPermissionsResult(requestCode,permissions,grantResults)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // True means the scanner view consumed the key; otherwise the activity's default key
        // handling runs.
        return barcodeScannerView.onKeyDown(keyCode,event) || super.onKeyDown(keyCode,event)
    }

    override fun getLayoutId(): Int {
        return R.layout.qrcode_activity_my_code_capture
    }

    override fun initView() {
        layout_header.setTitle(getString(R.string.saomiao_erweima_str))
        layout_header.getFabiaoText().text = getString(R.string.xiangce_str)
        layout_header.getFabiaoText().visibility = View.VISIBLE
        layout_header.getFabiaoText().setOnClickListener {
            // Drops rapid repeat taps so the picker is not opened twice.
            if (AppUtil.isFastClick()){
                return@setOnClickListener
            }
            // 188 is the request code that onActivityResult matches to read the picked image.
            initPictureSelector(188)
        }

        //设置透明状态栏,不设置只有状态栏透明效果，不能沉浸
        AppUtil.setFullScreenImmersion(
            immersionBar(),
            mContext,
            true,
            false
        )
        // Immersion lets content draw under the status bar, so the header is pushed down by the
        // status bar height to stay visible.
        layout_header.viewSetLayoutParamsMarginRelative(
            0,
            AppUtil.getStatusHeight(mContext),
            0,
            0
        )

    }

    /**
     * 申请图片选择权限
     */
    private fun initPictureSelector(requestCode: Int){
        // Asks for both storage permissions. When granted, the gallery opens. Both denial paths
        // show the same explanatory dialog.
        ModuleUtil.requestPermissions(mContext as FragmentActivity,object : BasePermission(){
            override fun grantPermission(name: String) {
                // Single selection, with camera, GIFs, cropping and compression off. The chosen
                // item comes back through onActivityResult with the given requestCode.
                PictureSelector.create(mContext as Activity)
                    .openGallery(PictureMimeType.ofImage())//图片
                    .theme(R.style.picture_QQ_style)
                    .selectionMode(PictureConfig.SINGLE)
                    .previewImage(true)
                    .imageSpanCount(3)
                    .isCamera(false)
                    .isGif(false)
                    .isZoomAnim(true)
                    .enableCrop(false)
                    .freeStyleCropEnabled(true)
                    .showCropFrame(true)
                    .showCropGrid(false)
                    .compress(false)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(requestCode)
            }

            override fun deniedNoAskPermission(name: String) {
                PermissionUtil.showPermissionDialog(mContext as Activity,getString(R.string.duxie_quxian_jujue_tip_text))
            }

            override fun deniedAskPermission(name: String) {
                PermissionUtil.showPermissionDialog(mContext as Activity,getString(R.string.duxie_quxian_jujue_tip_text))
            }

        },getString(R.string.xuanze_tupian_quanxian_str),Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only code 188 is handled; other codes get just the super call.
        when (requestCode) {
            188 -> {
                if (resultCode == Activity.RESULT_OK){
                    // Single selection mode makes index 0 the picked image; an empty list would
                    // throw at that read.
                    val pictureList = PictureSelector.obtainMultipleResult(data)
                    // The loading dialog is hidden in both callbacks, just before finishing.
                    mContext.showDialogLoading(true)
                    // Decoding runs off the UI thread; each callback switches back with
                    // runOnUiThread before touching views or finishing.
                    ExecutorObj.newExecutorService().execute {
                        val localMedia = pictureList[0]
                        QRCodeUtil.analyzeBitmap(localMedia.path,object : QRCodeUtil.AnalyzeCallback{
                            override fun onAnalyzeSuccess(mBitmap: Bitmap?, result: String?) {
                                runOnUiThread {
                                    // A null or empty result counts as unreadable. Only a toast is
                                    // shown and setResult is not called, so the caller gets the
                                    // default RESULT_CANCELED.
                                    if (result==null||result.isEmpty()){
                                        mContext.showToast(getString(R.string.wufa_shibie_erweima_str))
                                    } else{
                                        var intent = Intent()
                                        // The caller reads the decoded text from the "content"
                                        // extra.
                                        intent.putExtra("content",result)
                                        setResult(Activity.RESULT_OK,intent)
                                    }
                                    mContext.showDialogLoading(false)
                                    finish()
                                }

                            }

                            // A decode failure behaves like an empty result: toast, hide loading,
                            // finish with no result.
                            override fun onAnalyzeFailed() {
                                runOnUiThread {
                                    showToast(getString(R.string.wufa_shibie_erweima_str))
                                    mContext.showDialogLoading(false)
                                    finish()
                                }
                            }

                        })
                    }
                }
            }
        }
    }

    override fun getEmptyLayout(): View? {
        // Root view handed to the base class for its empty-state layout.
        return findViewById(R.id.root_layout)
    }
}
