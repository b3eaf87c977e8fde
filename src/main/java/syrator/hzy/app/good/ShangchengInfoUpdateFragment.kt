/*
 * Loads the current user's shop name and logo into an edit form, lets the user pick a new logo
 * image, and submits both. On first load or retry, requestData fetches the shop info, and
 * initViewData fills the name field and the logo view while storing the logo value in
 * headIconLogo. Picking an image replaces headIconLogo with a local file path. On confirm,
 * uploadPhotoLogo either uploads that file and swaps in the name returned by the upload, or goes
 * straight to requestUpdateInfo when the value is empty or starts with "http". A successful update
 * posts UpdateUserInfoEvent and finishes the hosting activity.
 */
package syrator.hzy.app.good

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import cn.zalrozo.picture.lib.PictureSelector
import cn.zalrozo.picture.lib.config.PictureConfig
import cn.zalrozo.picture.lib.config.PictureMimeType

import syrator.hzy.app.R
import syrator.hzy.app.util.ModuleUtil

import hzy.app.networklibrary.basbean.DataInfoBean
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestBody
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.viewSetLayoutParamsMarginLinear
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.CircleImageView
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutHeader
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil

/**
 *      编辑店铺资料
 */
class ShangchengInfoUpdateFragment : BaseFragment() {
    companion object {
        /**
         * Stores entryType in the arguments Bundle so that onCreate can read it back after the
         * fragment is recreated; it defaults to 0.
         */
        fun newInstance(entryType: Int = 0): ShangchengInfoUpdateFragment {
            val fragment = ShangchengInfoUpdateFragment()
            val args = Bundle()
            args.putInt("entryType", entryType)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Copied from the arguments in onCreate; it stays 0 when no arguments were set.
     */
    private var entryType = 0

    override fun getEmptyLayout(): View {
        // Uses root_layout from the inflated view; mView must already be set, or the !! throws.
        return mView!!.findViewById(R.id.root_layout)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 拿到传过来的值
        arguments?.let {
            entryType = it.getInt("entryType", 0)
        }
    }


    /**
     * 点击空布局
     */
    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot()){
        }
    }

    /**
     * 当前页面是否可见
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Before onCreateView has built the view there is nothing to initialise, so a visibility
        // change that arrives early is ignored; onCreateView covers that case instead.
        if (!isInitView())
            return

        if (isVisibleToUser){
            // The isInitRoot check makes sure initRootLayout runs at most once, however often the
            // page becomes visible again.
            if (!isInitRoot()){
                initRootLayout()
            }
        }
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)

        // Covers a fragment that is already visible when its view is created, since
        // setUserVisibleHint may have fired before the view existed.
        if (isUserVisible())
            initRootLayout()

        return mView
    }


    override fun onResume() {
        super.onResume()
        // Nothing is logged until the root layout has been initialised.
        if (!isInitRoot()){
            return
        }
        LogUtil.show("实名认证 onResume","实名认证")
    }

    override fun getLayoutId(): Int {
        return R.layout.good_fragment_shangcheng_info_update
    }

    override fun initView(mView: View) {
        // Sets the header's top margin to the status bar height, leaving the other margins at 0.
        viewSetLayoutParamsMarginLinear(mView.findViewById<LayoutHeader>(R.id.layout_header), 0, AppUtil.getStatusHeight(mContext), 0, 0)

        mView.findViewById<LayoutHeader>(R.id.layout_header).setTitle(getString(R.string.bianji_dianpu_ziliao_str))

        mView.findViewById<CircleImageView>(R.id.shop_logo_img).setOnClickListener(object : View.OnClickListener{
            override fun onClick(p0: View?) {
                // Ignores taps that come too soon after the previous one, so the picker is not
                // opened twice.
                if (AppUtil.isFastClick()) {
                    return
                }

                initPictureSelector(requestTypePhotoLogo)
            }
        })

        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener (object : View.OnClickListener{
            override fun onClick(p0: View?) {
                if (AppUtil.isFastClick()) {
                    return
                }
                // Submission always goes through uploadPhotoLogo, which decides whether an upload
                // is needed before it calls requestUpdateInfo.
                uploadPhotoLogo(headIconLogo)
            }
        })
    }

    /**
     * 提交店铺资料
     */
    private fun requestUpdateInfo() {
        // The loading dialog was already shown by uploadPhotoLogo; it is requested again here
        // before the network call.
        mContext.showDialogLoading(true)

        var shopInfo = BaseRequestBody.ShopInfo()
        shopInfo.shopName = mView!!.findViewById<EditTextApp>(R.id.dianpumingcheng_edit).text.toString()
        // By this point headIconLogo holds the value loaded from the server, an empty string, or
        // the file name returned by a successful upload.
        shopInfo.shopLogo = headIconLogo


        BaseRequestUtil.requestApiAny(BaseRequestUtil.getHttpApiGood().updateShopInfoLogoName(shopInfo), mContext, this, object : HttpObserver<Any>(
            mContext
        ) {
            override fun next(t: BaseResponse<Any>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ShangchengInfoUpdateFragment, null, 1)

                (mContext as Activity).showToastCenterText(t.msg)

                // Lets any subscriber to UpdateUserInfoEvent react to the changed shop data before
                // this screen closes.
                val userInfoEvent = UpdateUserInfoEvent()
                EventBusUtil.post(userInfoEvent)

                // Closes the hosting activity, so a successful save also leaves the edit screen.
                mContext.finish()
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(
                    mContext,
                    this@ShangchengInfoUpdateFragment,
                    errorInfo,
                    null,
                    1
                )
            }
        })
    }


    /**
     * Request code that tags the picker's result, so onActivityResult can tell it apart from other
     * results.
     */
    private var requestTypePhotoLogo = 35//头像
    /**
     * Holds the logo as the loaded server value, a local path after picking, or the uploaded file
     * name after an upload succeeds.
     */
    private var headIconLogo = ""//头像


    private fun initPictureSelector(requestCode: Int) {
        // The picker opens only when the storage read and write permissions are granted; both
        // denial callbacks show the same permission dialog.
        ModuleUtil.requestPermissions(mContext!!, object : BasePermission() {
            override fun grantPermission(name: String) {
                // Opens a single-selection image picker with a camera button and no cropping or
                // compression; the chosen file comes back through onActivityResult with
                // requestCode.
                PictureSelector.create(this@ShangchengInfoUpdateFragment)
                    .openGallery(PictureMimeType.ofImage())//全部.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                    .theme(R.style.picture_QQ_style)// 主题样式(不设置为默认样式) 也可参考demo values/styles下 例如：R.style.picture.white.style
                    .selectionMode(
                        PictureConfig.SINGLE
                    )// 多选 or 单选
                    .previewImage(true)// 是否可预览图片
                    .imageSpanCount(3)// 每行显示个数
                    .isCamera(true)// 是否显示拍照按钮
                    .isGif(false)// 是否显示gif图片
                    .isZoomAnim(true)// 是否开启预览图片过渡动画
                    .enableCrop(false)// 是否裁剪
                    .freeStyleCropEnabled(true)// 裁剪框是否可拖拽
                    .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false
                    .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false
                    .compress(false)// 是否压缩
                    .synOrAsy(true)//同步true或异步false 压缩 默认同步
                    .minimumCompressSize(100)// 小于100kb的图片不压缩
                    .forResult(requestCode)//结果回调onActivityResult code
            }

            override fun deniedAskPermission(name: String) {
                PermissionUtil.showPermissionDialog(mContext as Activity, getString(R.string.quanxian_cunchu_str))
            }

            override fun deniedNoAskPermission(name: String) {
                PermissionUtil.showPermissionDialog(mContext as Activity, getString(R.string.quanxian_cunchu_str))
            }
        }, getString(R.string.xuanze_tupian_quanxian_str), Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Cancelled picks or a missing Intent are ignored, so headIconLogo keeps its previous
        // value.
        if ((data != null && resultCode == Activity.RESULT_OK)) {
            if (requestCode == requestTypePhotoLogo) {
                val localMediaList = PictureSelector.obtainMultipleResult(data)
                // Every returned item is checked, so if several images came back, the last one
                // would win.
                for (localMedia in localMediaList) {
                    // Case-insensitive check that keeps only media whose type contains "image",
                    // for example "image/jpeg".
                    if (localMedia.pictureType.contains(
                            "image",
                            true
                        )
                    ) {
                        headIconLogo = localMedia.path

                        // Clears the background so that only the newly loaded image shows in the
                        // view.
                        mView!!.findViewById<CircleImageView>(R.id.shop_logo_img).setBackgroundResource(
                            0
                        )
                        mView!!.findViewById<CircleImageView>(R.id.shop_logo_img).setImageURLRound(
                            headIconLogo,
                            0
                        )
                    }
                }
            }
        }
    }

    /**
     * 上传头像
     */
    private fun uploadPhotoLogo(fileName: String) {
        // The loading dialog is shown before every branch; only onFail below hides it directly.
        mContext.showDialogLoading(true)
        // An empty value means no logo was loaded or picked, so the name is submitted with an
        // empty logo.
        if (fileName.isEmpty()){
            requestUpdateInfo()
            return
        }
        if (fileName.startsWith("http",true)){
            requestUpdateInfo()
            return
        }

        // Any other value is treated as a local file path and uploaded to the Constant.DIR_IMG
        // directory before submission.
        OSSUploadUtil.uploadOss(mContext as Activity, fileName, Constant.DIR_IMG, object : OSSUploadProgressCallback {
            override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                LogUtil.show("=======current=======$current===========currentSize======$currentSize==========totalSize=======$totalSize========${Thread.currentThread().name}",this@ShangchengInfoUpdateFragment)
            }

            override fun onSuccess(fileName: String, filePath: String) {
                LogUtil.show("====fileName=====$fileName=======filePath=======$filePath========${Thread.currentThread().name}",this@ShangchengInfoUpdateFragment)
                // The returned name replaces the local path, so requestUpdateInfo sends the
                // uploaded name instead of the device path.
                headIconLogo = fileName

                requestUpdateInfo()
            }

            override fun onFail() {
                LogUtil.show("========${Thread.currentThread().name}",this@ShangchengInfoUpdateFragment)

                // On failure headIconLogo keeps the local path, so pressing confirm again retries
                // the upload.
                mContext.showDialogLoading(false)

                (mContext as Activity).showToast(getString(R.string.shangchuan_shibai_str))
            }
        })
    }


    override fun initData() {
        // Shows the empty-layout loading state, then fetches the shop info; retry takes the same
        // path.
        showEmptyLoading()

        requestData()
    }

    override fun retry() {
        showEmptyLoading()

        requestData()
    }

    private fun requestData() {
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApiGood().getShopInfoMine(), mContext, this, object : HttpObserver<DataInfoBean>(
            mContext
        ) {
            override fun next(t: BaseResponse<DataInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext, this@ShangchengInfoUpdateFragment, null)
                // A response with null data leaves the form as it was.
                t.data?.let {
                    initViewData(it)
                }
            }

            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(
                    mContext,
                    this@ShangchengInfoUpdateFragment,
                    errorInfo,
                    null
                )
            }
        })
    }

    private fun initViewData(data: DataInfoBean) {
        // When userShopInfo is null, the fields stay untouched and headIconLogo keeps its current
        // value.
        data.userShopInfo?.let { userShopInfo->
            mView!!.findViewById<EditTextApp>(R.id.dianpumingcheng_edit).setText(userShopInfo.shopName ?:"")

            headIconLogo=userShopInfo.shopLogo?:""
            // An empty logo shows the tianjia_yingyezhizhao placeholder drawable; otherwise the
            // stored logo value is loaded. Both branches clear the background first.
            if (headIconLogo.isEmpty()) {
                mView!!.findViewById<CircleImageView>(R.id.shop_logo_img).setBackgroundResource(
                    0
                )
                mView!!.findViewById<CircleImageView>(R.id.shop_logo_img).setImageURLRound(
                    R.drawable.tianjia_yingyezhizhao,
                    0
                )
            } else {
                mView!!.findViewById<CircleImageView>(R.id.shop_logo_img).setBackgroundResource(
                    0
                )
                mView!!.findViewById<CircleImageView>(R.id.shop_logo_img).setImageURLRound(
                    headIconLogo,
                    0
                )
            }
        }

    }
}
