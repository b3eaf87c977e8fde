/*
 * Loads a user's real-name verification record into a form and submits a new or updated record
 * from it. Picked images return through onActivityResult by request code and are kept in path
 * fields or in the photo layouts. A submit checks the visible fields, uploads the hand-held photo
 * to OSS when it is a new local file, then asks the photo layouts to upload one after another.
 * eventInfo receives each completion and starts the next visible layout's upload until
 * requestRenlianshibie sends the form. renzhengId, set from the loaded record, decides between
 * update and add.
 */
package syrator.hzy.app.mine

import hzy.app.networklibrary.base.HttpClient
import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.fragment.app.FragmentActivity

import cn.zalrozo.picture.lib.PictureSelector
import cn.zalrozo.picture.lib.config.PictureConfig
import cn.zalrozo.picture.lib.config.PictureMimeType
import cn.zalrozo.picture.lib.entity.LocalMedia

import syrator.hzy.app.MainActivity
import syrator.hzy.app.R
import syrator.hzy.app.common.WebViewActivity
import syrator.hzy.app.common.XieyiActivity
import syrator.hzy.app.util.ModuleUtil

import hzy.app.networklibrary.basbean.PersonInfoBean
import hzy.app.networklibrary.basbean.PhotoListBean
import hzy.app.networklibrary.basbean.PhotoSelectEvent
import hzy.app.networklibrary.basbean.UpdateUserInfoEvent
import hzy.app.networklibrary.base.BaseFragment
import hzy.app.networklibrary.base.BasePermission
import hzy.app.networklibrary.base.BaseRequestUtil
import hzy.app.networklibrary.base.BaseResponse
import hzy.app.networklibrary.base.Constant
import hzy.app.networklibrary.base.HttpObserver
import hzy.app.networklibrary.util.AppUtil
import hzy.app.networklibrary.util.EventBusUtil
import hzy.app.networklibrary.util.LogUtil
import hzy.app.networklibrary.util.PermissionUtil
import hzy.app.networklibrary.util.StringUtil
import hzy.app.networklibrary.util.showToast
import hzy.app.networklibrary.util.showToastCenterText
import hzy.app.networklibrary.util.image.setImageURLRound
import hzy.app.networklibrary.view.EditTextApp
import hzy.app.networklibrary.view.LayoutPhotoSelect
import hzy.app.networklibrary.view.LayoutPhotoUpload
import hzy.app.networklibrary.view.TextViewApp
import hzy.app.osslibrary.OSSUploadProgressCallback
import hzy.app.osslibrary.OSSUploadUtil

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The fragment is passed as the host to its photo layouts. onActivityResult and eventInfo tell
 * their pickers and uploads apart only by request code: 1, 2 and 188, plus the requestType values
 * below.
 */
class UploadInfoZhiboFragment: BaseFragment(){

    private var isConfirmUpdate = false
    private var entryType = 0
    private var renzhengType = 0
    /**
     * Id of an existing verification record, 0 while none has been loaded. requestUpdateInfo sends
     * an update for a non-zero id and an add for 0.
     */
    private var renzhengId = 0
    /**
     * initView resets this to false. So the confirm label, the camera-permission path and the
     * sections chosen in initViewShow all follow the branch without face recognition.
     */
    private var isNeedRenlianshibie = false
    private var isDisallowEdit = false
    /**
     * Set just before picked business images are uploaded on their own. The 188 completion event
     * then goes to requestGetYyzzInfo instead of continuing the submit chain, and eventInfo clears
     * the flag after that one use.
     */
    private var isUploadYyzzOnly = false

    /**
     * Front and back ID-card images, either local paths from picker codes 1 and 2 or values loaded
     * from the server. uploadInfo checks them only while shenfenzheng_layout is visible.
     */
    private var headIconJust = ""
    private var headIconBack = ""

    /**
     * The same pair for the second upload layout, filled from codes requestTypeJustJsz and
     * requestTypeBackJsz.
     */
    private var headIconJustJsz = ""
    private var headIconBackJsz = ""

    /**
     * Hand-held photo. It starts as a local path or a server value. After a successful OSS upload
     * in uploadPhoto it holds the uploaded file name, which requestUpdateInfo sends.
     */
    private var headIcon = ""
    /**
     * Last OSS file name produced for headIcon. uploadPhoto compares headIcon against it so a
     * repeated submit doesn't upload the same image again.
     */
    private var headIconUploadedName = ""
    /**
     * Picker request codes. They must stay distinct from each other and from 1, 2 and 188, because
     * each handler picks a branch by comparing the code alone. For example, a result with code 32
     * replaces headIcon and redraws header_view_layout.
     */
    private var requestTypeJustJsz = 30
    private var requestTypeBackJsz = 31
    private var requestTypeHeadIcon = 32
    private var requestTypeLogo = 33

    /**
     * Code for the picker opened from imageview_temp. initPictureSelector turns on compression
     * with a 50 KB threshold only for this code.
     */
    private var requestTypeHeadIconBase64 = 36
    /**
     * Path and encoded data of the self photo. uploadInfo requires both while
     * benrenphoto_tip_layout is visible, and requestUpdateInfoRenlian uploads the path.
     */
    private var headIconBase64PhotoPath = ""
    private var headIconBase64 = ""



    override fun getLayoutId(): Int {
        return R.layout.mine_fragment_upload_info_zhibo
    }

    /**
     * Hands root_layout to BaseFragment as the empty-state view. The result is null while mView
     * has not been created.
     */
    override fun getEmptyLayout(): View? {
        return mView?.findViewById<FrameLayout>(R.id.root_layout)
    }




    companion object{
        private const val TAG = "UploadInfoFragment"
        const val ENTRY_TYPE_SHIMINGRZ = 0
        /**
         * Both values go into the arguments bundle under the keys onCreate reads back. Android
         * keeps fragment arguments when it re-creates the fragment.
         */
        fun newInstance(entryType:Int = ENTRY_TYPE_SHIMINGRZ,renzhengType:Int = 0): UploadInfoZhiboFragment {
            val fragment = UploadInfoZhiboFragment()
            val bundle = Bundle()
            bundle.putInt("entryType", entryType)
            bundle.putInt("renzhengType", renzhengType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * With no arguments both fields keep their default of 0. A bundle without one of the keys also
     * yields 0 from getInt.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            entryType = arguments!!.getInt("entryType")
            renzhengType = arguments!!.getInt("renzhengType")
        }
    }


    override fun clickBottomRefresh() {
        super.clickBottomRefresh()
        if (!isInitRoot){
            return
        }
    }

    /**
     * Builds the root layout lazily the first time the fragment becomes visible, but only once its
     * view exists. onCreateView covers a fragment that is already visible when it is created.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (!isInitView){
            return
        }
        if (isVisibleToUser){
            if (!isInitRoot){
                initRootLayout()
            }
        }
    }

    /**
     * initRootLayout runs here only when the fragment is visible already. Otherwise
     * setUserVisibleHint runs it later.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        if (isUserVisible()){
            initRootLayout()
        }
        return mView
    }


    override fun onResume() {
        super.onResume()
        if (!isInitRoot){
            return
        }
    }


    /**
     * Wires the two upload layouts, the two select layouts, the photo clicks, the agreement toggle
     * and the confirm button. isNeedRenlianshibie is cleared first because initViewShow and the
     * confirm label read it.
     */
    override fun initView(mView: View) {
        isNeedRenlianshibie = false
        mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload).initData(mContext,R.drawable.add_img_bg,R.drawable.add_img_bg,this)
        mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload).renxiangmianTipText.text = getString(R.string.shangchuan_sfz_rxm_str)
        mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload).renxiangmianTipText.setTextColor(mView.resources.getColor(R.color.white))
        mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload).guohuimianTipText.text = getString(R.string.shangchuan_sfz_ghm_str)
        mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload).guohuimianTipText.setTextColor(mView.resources.getColor(R.color.white))

        AppUtil.setCardNoEditText(mView.findViewById(R.id.shenfenzhenghao_edit))
        // The second upload layout gets its own request codes, so its results don't fall into the
        // ID-card branches for codes 1 and 2.
        mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload_jsz).initData(mContext,R.drawable.add_img_bg,R.drawable.add_img_bg,this,requestTypeJustJsz,requestTypeBackJsz)


        // 188 is the code onActivityResult and eventInfo match for this business-image layout.
        mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select)
                .initData(mContext,1,188,null,AppUtil.getDisplayW(),4,R.drawable.default_add_img_photo,this)
        mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_logo)
                .initData(mContext,1,requestTypeLogo,null,AppUtil.getDisplayW(),4,R.drawable.default_add_img_photo,this)
        //点击图片初始化
        initClickPhoto()

        initViewShow()
        // The agreement links open the terms screen and the privacy page. isFastClick drops rapid
        // repeat taps.
        mView.findViewById<TextViewApp>(R.id.yonghuxieyi).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            XieyiActivity.newInstance(mContext,0,getString(R.string.yonghu_xieyi_str_title))
        }
        mView.findViewById<TextViewApp>(R.id.yinsizhengce).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            WebViewActivity.newInstance(mContext, HttpClient.privacyUrl, getString(R.string.yinsi_zhengce_str_title))
        }
        // The agreement starts unchecked and each tap flips isSelected. uploadInfo reads
        // isSelected as consent while xieyi_layout is shown.
        mView.findViewById<ImageView>(R.id.agree_img).isSelected = false
        mView.findViewById<FrameLayout>(R.id.agree_layout).setOnClickListener {
            mView.findViewById<ImageView>(R.id.agree_img).isSelected = !mView.findViewById<ImageView>(R.id.agree_img).isSelected
        }
        mView.findViewById<TextViewApp>(R.id.confirm_text).text = getString(if (isNeedRenlianshibie) R.string.renlianshibie_str else R.string.tijiao_shenhe_str)
        // With isNeedRenlianshibie false the tap goes straight to uploadInfo. Otherwise the camera
        // permission has to be granted first.
        mView.findViewById<TextViewApp>(R.id.confirm_text).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            if (isNeedRenlianshibie){
                uploadInfoRequestPermission()
            }else{
                uploadInfo()
            }
        }
    }

    /**
     * Asks for CAMERA. A grant continues to uploadInfo, and both kinds of denial show the same
     * permission dialog and stop there.
     */
    private fun uploadInfoRequestPermission() {
        StringUtil.requestPermissions(mContext as Activity,object : BasePermission(){
            override fun grantPermission(permissionName: String) {
                uploadInfo()
            }
            override fun deniedAskPermission(permissionName: String) {
                PermissionUtil.showPermissionDialog(mContext as Activity, getString(R.string.shexiangtou_quanxian_tip_str))
            }
            override fun deniedNoAskPermission(permissionName: String) {
                PermissionUtil.showPermissionDialog(mContext as Activity, getString(R.string.shexiangtou_quanxian_tip_str))
            }
        }, getString(R.string.renlianshibie_quanxian_str), Manifest.permission.CAMERA)
    }

    /**
     * Checks only the visible sections, in a fixed order, and stops at the first gap with a single
     * toast. For example, with shenfenzheng_layout gone and shouchi_photo_layout shown, an empty
     * headIcon stops the submit even though the card sides are never checked. When every check
     * passes, the upload chain starts from the hand-held photo.
     */
    private fun uploadInfo(){
        // Only null or empty text is rejected, so a name made only of spaces passes.
        if (mView.findViewById<EditTextApp>(R.id.xingming_edit).visibility == View.VISIBLE &&
                (mView.findViewById<EditTextApp>(R.id.xingming_edit).text == null || mView.findViewById<EditTextApp>(R.id.xingming_edit).text.isEmpty())){
            (mContext as Activity).showToast(getString(R.string.qingshuru_zhenshixm_str))
            return
        }
        if (mView.findViewById<EditTextApp>(R.id.shenfenzhenghao_edit).visibility == View.VISIBLE &&
                mView.findViewById<EditTextApp>(R.id.shenfenzhenghao_edit).text.isNullOrEmpty()){
            (mContext as Activity).showToast(getString(R.string.qingshuru_sfzh_str))
            return
        }
        // The self-photo check needs both the path and the encoded data to be set.
        if (mView.findViewById<LinearLayout>(R.id.benrenphoto_tip_layout).visibility == View.VISIBLE && (headIconBase64PhotoPath.isEmpty() || headIconBase64.isEmpty())){
            (mContext as Activity).showToast(getString(R.string.qingshangchuan_benren_zmzp_str))
            return
        }
        if (mView.findViewById<LinearLayout>(R.id.shenfenzheng_layout).visibility == View.VISIBLE && headIconJust.isEmpty()){
            (mContext as Activity).showToast(getString(R.string.qingshangchuan_sfzrxm_str))
            return
        }
        if (mView.findViewById<LinearLayout>(R.id.shenfenzheng_layout).visibility == View.VISIBLE && headIconBack.isEmpty()){
            (mContext as Activity).showToast(getString(R.string.qingshangchuan_sfzghm_str))
            return
        }
        if (mView.findViewById<LinearLayout>(R.id.shouchi_photo_layout).visibility == View.VISIBLE && headIcon.isEmpty()){
            (mContext as Activity).showToast(getString(R.string.qingshangchuan_scsfzzp_str))
            return
        }
        if (mView.findViewById<LinearLayout>(R.id.xieyi_layout).visibility == View.VISIBLE && !mView.findViewById<ImageView>(R.id.agree_img).isSelected){
            (mContext as Activity).showToast(getString(R.string.yuedu_tongyi_xieyi_str))
            return
        }
        uploadPhoto(headIcon)
    }


    /**
     * initData and retry both show the loading state and then fetch the existing record again.
     */
    override fun initData() {
        showEmptyLoading()
        requestData()
    }

    override fun retry() {
        showEmptyLoading()
        requestData()
    }

    /**
     * Fetches the current verification record. Only a non-null payload fills the form, and
     * failures go to the shared error handler together with this fragment.
     */
    private fun requestData() {
        BaseRequestUtil.requestApiEntity(BaseRequestUtil.getHttpApi().shimingrenzhengInfo(),mContext,this,object : HttpObserver<PersonInfoBean>(mContext){
            override fun next(t: BaseResponse<PersonInfoBean>) {
                BaseRequestUtil.nextInfoCommon(mContext,this@UploadInfoZhiboFragment,null)
                if (t.data != null){
                    initViewData(t.data!!)
                }
            }
            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext,this@UploadInfoZhiboFragment,errorInfo,null)
            }
        })
    }

    /**
     * Fills the form only when the record has a non-zero id. Otherwise renzhengId stays 0 and a
     * submit adds a new record. The confirm label follows status: 1 shows approved, 0 shows
     * waiting (or the face-recognition label), and any other value shows submit.
     */
    private fun initViewData(data: PersonInfoBean) {
        if (data.id != 0){
            renzhengId = data.id
            if (data.status == 1){
                mView.findViewById<TextViewApp>(R.id.confirm_text).text = getString(R.string.shenhe_yitongguo_str)
            }else if (data.status == 0){
                mView.findViewById<TextViewApp>(R.id.confirm_text).text = if (isNeedRenlianshibie)getString(R.string.renlianshibie_str) else getString(R.string.dengdai_shenhezhong_str)
            }else{
                mView.findViewById<TextViewApp>(R.id.confirm_text).text = if (isNeedRenlianshibie)getString(R.string.renlianshibie_str) else getString(R.string.tijiao_shenhe_str)
            }
            // Null or empty server values become empty text, and the cursor is placed after the
            // last character.
            var name = ""
            if (!data.cardName.isNullOrEmpty()){
                name = data.cardName!!
            }
            mView.findViewById<EditTextApp>(R.id.xingming_edit).setText(name)
            mView.findViewById<EditTextApp>(R.id.xingming_edit).setSelection(name.length)
            var cardNo = ""
            if (!data.cardNo.isNullOrEmpty()){
                cardNo = data.cardNo!!
            }
            mView.findViewById<EditTextApp>(R.id.shenfenzhenghao_edit).setText(cardNo)
            mView.findViewById<EditTextApp>(R.id.shenfenzhenghao_edit).setSelection(cardNo.length)

            // Server values replace any earlier local picks and become the image state that
            // uploadInfo validates and uploadPhoto receives.
            headIconJust = data.cardFront ?: ""
            headIconBack = data.cardBack ?: ""
            headIcon = data.cardHand ?: ""
            mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload).setData(headIconJust,headIconBack)

            // Background 0 removes the add placeholder so only the rounded image shows. With no
            // image the placeholder is put back.
            if (headIcon.isNotEmpty()){
                mView.findViewById<ImageView>(R.id.header_view_layout).setBackgroundResource(0)
                mView.findViewById<ImageView>(R.id.header_view_layout).setImageURLRound(headIcon,AppUtil.dp2px(8f))
            }else{
                mView.findViewById<ImageView>(R.id.header_view_layout).setBackgroundResource(R.drawable.add_img_bg)
            }
        }
    }


    /**
     * Routes a picker result by request code. A null intent or a result other than OK changes
     * nothing. The single-image branches take the first selected path and redraw their layout with
     * both current paths, so the other side of the pair is kept.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (data == null) return
        if (resultCode == Activity.RESULT_OK) {
            // Code 188 replaces the business layout's list with every selected path and uploads it
            // at once. isUploadYyzzOnly sends the resulting completion event to
            // requestGetYyzzInfo.
            if (requestCode == 188) {
                val selectList:MutableList<LocalMedia> =  PictureSelector.obtainMultipleResult(data)
                val dataList = ArrayList<PhotoListBean>()
                for(item in selectList){
                    val itemNew = PhotoListBean()
                    itemNew.photoPath = item.path
                    dataList.add(itemNew)
                }
                mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).setData(mContext,dataList,null,false,this)
                isUploadYyzzOnly = true
                mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).requestUploadPhoto(mContext,this)
            } else if (requestCode == requestTypeLogo){
                val selectList:MutableList<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                val dataList = ArrayList<PhotoListBean>()
                for(item in selectList){
                    val itemNew = PhotoListBean()
                    itemNew.photoPath = item.path
                    dataList.add(itemNew)
                }
                mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_logo).setData(mContext,dataList,null,false,this)

            } else if (requestCode == 1) {
                val selectList:MutableList<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                headIconJust = selectList[0].path
                mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload).setData(headIconJust,headIconBack)
            } else if (requestCode == 2) {
                val selectList:MutableList<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                headIconBack = selectList[0].path
                mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload).setData(headIconJust,headIconBack)
            }else if (requestCode == requestTypeJustJsz) {
                val selectList:MutableList<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                headIconJustJsz = selectList[0].path
                mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload_jsz).setData(headIconJustJsz,headIconBackJsz)
            }else if (requestCode == requestTypeBackJsz) {
                val selectList:MutableList<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                headIconBackJsz = selectList[0].path
                mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload_jsz).setData(headIconJustJsz,headIconBackJsz)
            }else if (requestCode == requestTypeHeadIcon) {
                val selectList:MutableList<LocalMedia> = PictureSelector.obtainMultipleResult(data)
                headIcon = selectList[0].path
                mView.findViewById<ImageView>(R.id.header_view_layout).setBackgroundResource(0)
                mView.findViewById<ImageView>(R.id.header_view_layout).setImageURLRound(headIcon,AppUtil.dp2px(8f))
            }
        }
    }

    /**
     * Both branches hide shenfenzheng_layout, and nothing in this fragment shows it again, so
     * uploadInfo skips the card-side checks. The face-recognition branch shows the self-photo
     * section. The other branch shows the hand-held section and hides the self-photo one.
     */
    private fun initViewShow() {
        if (isNeedRenlianshibie){
            mView.findViewById<TextViewApp>(R.id.shenfenzhenphoto_tip_text).visibility = View.GONE
            mView.findViewById<LinearLayout>(R.id.shenfenzheng_layout).visibility = View.GONE
            mView.findViewById<LinearLayout>(R.id.shouchi_photo_layout).visibility = View.GONE
            mView.findViewById<TextViewApp>(R.id.shenfenzheng_photo_tip_text).visibility = View.GONE

            mView.findViewById<TextViewApp>(R.id.benrenphoto_tip_text).visibility = View.VISIBLE
            mView.findViewById<LinearLayout>(R.id.benrenphoto_tip_layout).visibility = View.VISIBLE
        }else{
            mView.findViewById<TextViewApp>(R.id.shenfenzhenphoto_tip_text).visibility = View.GONE
            mView.findViewById<LinearLayout>(R.id.shenfenzheng_layout).visibility = View.GONE


            requestShiminrenzhengConfig()

            mView.findViewById<TextViewApp>(R.id.benrenphoto_tip_text).visibility = View.GONE
            mView.findViewById<LinearLayout>(R.id.benrenphoto_tip_layout).visibility = View.GONE
        }

    }
    /**
     * Shows the hand-held photo tip and section, which makes headIcon required in uploadInfo.
     */
    private fun requestShiminrenzhengConfig() {
        mView.findViewById<TextViewApp>(R.id.shenfenzheng_photo_tip_text).visibility = View.VISIBLE
        mView.findViewById<LinearLayout>(R.id.shouchi_photo_layout).visibility = View.VISIBLE
    }

    /**
     * The header image opens the hand-held photo picker unless disallowEdit blocks it.
     * imageview_temp opens the compressed self-photo picker.
     */
    private fun initClickPhoto() {
        mView.findViewById<ImageView>(R.id.header_view_layout).setBackgroundResource(R.drawable.add_img_bg)
        mView.findViewById<ImageView>(R.id.header_view_layout).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            if (disallowEdit()) return@setOnClickListener
            initPictureSelector(requestTypeHeadIcon)
        }
        mView.findViewById<ImageView>(R.id.imageview_temp).setOnClickListener {
            if (AppUtil.isFastClick()) return@setOnClickListener
            initPictureSelector(requestTypeHeadIconBase64)
        }
    }

    /**
     * Requests storage read and write first. Only after a grant does it open a single-image
     * gallery with a camera entry, whose result reaches onActivityResult with the given code. Both
     * kinds of denial show the same dialog.
     */
    private fun initPictureSelector(requestCode:Int){
        ModuleUtil.requestPermissions(mContext as FragmentActivity,object : BasePermission(){
            override fun grantPermission(permissionName: String) {
                PictureSelector.create(this@UploadInfoZhiboFragment)
                        .openGallery(PictureMimeType.ofImage())
                        .theme(R.style.picture_QQ_style)// 主题样式设置
                        .selectionMode(PictureConfig.SINGLE)
                        .previewImage(true)// 是否可预览图片 true or false
                        .imageSpanCount(3)// 设置照片一行显示几个
                        .isCamera(true)// 照片列表是否显示拍照按钮 true or false
                        .isGif(false)// 是否显示gif图片
                        .isZoomAnim(true)  //图片列表点击 缩放效果
                        .enableCrop(false)// 是否裁剪 true or false
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                        .showCropFrame(true)// 是否显示裁剪矩形边框 圆形裁剪时建议设为false   true or false
                        .showCropGrid(false)// 是否显示裁剪矩形网格 圆形裁剪时建议设为false    true or false
                        .compress(requestCode == requestTypeHeadIconBase64)
                        .synOrAsy(true)
                        .minimumCompressSize(if (requestCode == requestTypeHeadIconBase64)50 else 100)// 小于多少kb的图片不压缩
                        .forResult(requestCode)//结果回调onActivityResult code
            }
            override fun deniedAskPermission(permissionName: String) {
                PermissionUtil.showPermissionDialog(mContext as Activity, getString(R.string.duxie_quxian_jujue_tip_text))
            }
            override fun deniedNoAskPermission(permissionName: String) {
                PermissionUtil.showPermissionDialog(mContext as Activity, getString(R.string.duxie_quxian_jujue_tip_text))
            }
        },getString(R.string.xuanze_tupian_quanxian_str),Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE)
    }


    /**
     * Runs with the loading dialog on. Every successful branch ends in
     * layout_photo_upload.requestUploadPhoto, which leads to eventInfo, and only a new local path
     * goes to OSS first. Example: a first submit uploads a local path and stores the returned
     * name. If a later step fails and the user submits again, headIcon equals
     * headIconUploadedName, so OSS is skipped. On OSS failure the chain stops, the dialog is
     * hidden and a toast is shown.
     */
    private fun uploadPhoto(imageUrl:String){
        mContext.showDialogLoading(true)
        // An empty path, one starting with "http" (any case) or the name from the last upload is
        // not uploaded again. A value loaded from the server is sent as it is.
        if (imageUrl.isEmpty()){
            mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload).requestUploadPhoto(mContext,this@UploadInfoZhiboFragment)
        }else if (imageUrl.startsWith("http",true) || imageUrl == headIconUploadedName){
            mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload).requestUploadPhoto(mContext,this@UploadInfoZhiboFragment)
        }else{
            OSSUploadUtil.uploadOss(mContext as Activity,imageUrl, Constant.DIR_IMG,object : OSSUploadProgressCallback{
                override fun onSuccess(fileName: String, filePath: String) {
                    LogUtil.show("====fileName=====" + fileName + "=======filePath=======" + filePath +"========"+Thread.currentThread().name,this@UploadInfoZhiboFragment)
                    // headIcon now holds the OSS file name rather than the local path. The name is
                    // remembered so a later submit does not upload it again.
                    headIcon = fileName
                    headIconUploadedName = fileName
                    mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload).requestUploadPhoto(mContext,this@UploadInfoZhiboFragment)
                }
                override fun onFail() {
                    LogUtil.show("========"+Thread.currentThread().name,this@UploadInfoZhiboFragment)
                    mContext.showDialogLoading(false)
                    (mContext as Activity).showToast(getString(R.string.shangchuan_tupian_shibai_str))
                }

                // Progress is ignored; only success or failure moves the submit on.
                override fun onUploading(current: Int, currentSize: String, totalSize: String) {
                }
            })
        }
    }



    /**
     * Runs on the main thread and takes only events whose eventType equals this fragment's
     * hashCode as a string, so events tagged for other instances are ignored. Each branch starts
     * the next visible layout's upload, or calls requestRenlianshibie when none is left. Read from
     * the branches, the order is ID card (1), second card layout, business images (188), logo,
     * then the final request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventInfo(event: PhotoSelectEvent) {
        if (event.eventType == hashCode().toString()) {
            if (event.requestCode == 188) {
                if (isUploadYyzzOnly) {
                    isUploadYyzzOnly = false
                    requestGetYyzzInfo(mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).photo)
                }else{
                    if (mView.findViewById<LinearLayout>(R.id.logo_layout).visibility == View.VISIBLE){
                        mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_logo).requestUploadPhoto(mContext,this)
                    }else{
                        requestRenlianshibie()
                    }
                }
            } else if (event.requestCode == requestTypeLogo){
                requestRenlianshibie()
            } else if (event.requestCode == 1) {
                if (mView.findViewById<LinearLayout>(R.id.jsz_layout).visibility == View.VISIBLE){
                    mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload_jsz).requestUploadPhoto(mContext,this)
                }else if (mView.findViewById<LinearLayout>(R.id.yyzz_layout).visibility == View.VISIBLE){
                    mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).requestUploadPhoto(mContext,this)
                }else if (mView.findViewById<LinearLayout>(R.id.logo_layout).visibility == View.VISIBLE){
                    mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_logo).requestUploadPhoto(mContext,this)
                }else{
                    requestRenlianshibie()
                }
            } else if (event.requestCode == requestTypeJustJsz) {
                if (mView.findViewById<LinearLayout>(R.id.yyzz_layout).visibility == View.VISIBLE){
                    mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select).requestUploadPhoto(mContext,this)
                }else if (mView.findViewById<LinearLayout>(R.id.logo_layout).visibility == View.VISIBLE){
                    mView.findViewById<LayoutPhotoSelect>(R.id.layout_photo_select_logo).requestUploadPhoto(mContext,this)
                }else{
                    requestRenlianshibie()
                }
            }

        }

    }

    /**
     * Ends the upload chain by sending the form through requestUpdateInfo.
     */
    private fun requestRenlianshibie() {
        requestUpdateInfo()

    }

    /**
     * Uploads the self-photo path to OSS, then reports the OSS file name together with
     * authenticationId. Success follows the same steps as requestUpdateInfo. An OSS failure hides
     * the dialog and shows a toast without calling the server.
     */
    private fun requestUpdateInfoRenlian(authenticationId: String) {
        mContext.showDialogLoading(true)
        OSSUploadUtil.uploadOss(mContext as Activity,headIconBase64PhotoPath, Constant.DIR_IMG,object : OSSUploadProgressCallback{
            override fun onSuccess(fileName: String, filePath: String) {
                LogUtil.show("====fileName=====" + fileName + "=======filePath=======" + filePath +"========"+Thread.currentThread().name,this@UploadInfoZhiboFragment)
                BaseRequestUtil.requestApiString(BaseRequestUtil.getHttpApi().renlianshibieResult(authenticationId,fileName),mContext,this@UploadInfoZhiboFragment,object : HttpObserver<String>(mContext){
                    override fun next(t: BaseResponse<String>) {
                        BaseRequestUtil.nextInfoCommon(mContext,this@UploadInfoZhiboFragment,null,1)
                        (mContext as Activity).showToastCenterText(t.msg)
                        val event = UpdateUserInfoEvent()
                        event.eventType = UpdateUserInfoActivity::class.java.name
                        EventBusUtil.post(event)
                        MainActivity.newInstance(mContext)
                    }
                    override fun error(errorInfo: String?) {
                        BaseRequestUtil.errorInfoCommon(mContext,this@UploadInfoZhiboFragment,errorInfo,null,1)
                    }
                })
            }
            override fun onFail() {
                LogUtil.show("========"+Thread.currentThread().name,this@UploadInfoZhiboFragment)
                mContext.showDialogLoading(false)
                (mContext as Activity).showToast(getString(R.string.shangchuan_tupian_shibai_str))
            }

            override fun onUploading(current: Int, currentSize: String, totalSize: String) {
            }
        })
    }

    /**
     * Sends the name, the ID number, headIcon and the card sides read from layout_photo_upload's
     * own properties rather than from this fragment's fields. A non-zero renzhengId updates that
     * record and 0 adds a new one. On success it shows the server message, posts an
     * UpdateUserInfoEvent tagged with UpdateUserInfoActivity's class name and opens MainActivity.
     */
    private fun requestUpdateInfo() {
        mContext.showDialogLoading(true)
        val observable = if(renzhengId != 0){
            BaseRequestUtil.getHttpApi().updateShimingrenzheng(renzhengId,mView.findViewById<EditTextApp>(R.id.xingming_edit).text.toString(),mView.findViewById<EditTextApp>(R.id.shenfenzhenghao_edit).text.toString(),
                    mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload).headIconJust,mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload).headIconBack, headIcon)
        }else{
            BaseRequestUtil.getHttpApi().addShimingrenzheng(mView.findViewById<EditTextApp>(R.id.xingming_edit).text.toString(),mView.findViewById<EditTextApp>(R.id.shenfenzhenghao_edit).text.toString(),
                    mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload).headIconJust,mView.findViewById<LayoutPhotoUpload>(R.id.layout_photo_upload).headIconBack, headIcon)
        }
        BaseRequestUtil.requestApiString(observable,mContext,this,object : HttpObserver<String>(mContext){
            override fun next(t: BaseResponse<String>) {
                BaseRequestUtil.nextInfoCommon(mContext,this@UploadInfoZhiboFragment,null,1)
                (mContext as Activity).showToastCenterText(t.msg)
                val event = UpdateUserInfoEvent()
                event.eventType = UpdateUserInfoActivity::class.java.name
                EventBusUtil.post(event)
                MainActivity.newInstance(mContext)
            }
            override fun error(errorInfo: String?) {
                BaseRequestUtil.errorInfoCommon(mContext,this@UploadInfoZhiboFragment,errorInfo,null,1)
            }
        })
    }

    private fun requestGetYyzzInfo(photo: String) {
    }

    override fun onDestroy() {
        super.onDestroy()
    }
    /**
     * Always returns false, so the header image click is never blocked.
     */
    private fun disallowEdit(): Boolean {
        return false
    }

}
